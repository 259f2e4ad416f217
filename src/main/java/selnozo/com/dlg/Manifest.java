package selnozo.com.dlg;

public final class Manifest {
  /**
   * These names use the selnozo.agent.com.dlg prefix, not this class's package.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="selnozo.agent.com.dlg.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE="selnozo.agent.com.dlg.permission.MIPUSH_RECEIVE";
  }
}
