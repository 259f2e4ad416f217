package selnozo.com.dlg;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import server.DlgServer;

/**
 * Starts the backend stand-in once per JVM on a free loopback port and points the app at it (the
 * app reads the "dlg.base.url" setting when CommonUrl loads), and waits for replies that arrive
 * on the main looper.
 */
public final class TestBackend {
    private static DlgServer server;

    private TestBackend() {
    }

    public static synchronized void start() {
        if (System.getProperty("dlg.base.url") != null) {
            return;
        }
        try {
            server = DlgServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("dlg.base.url", "http://127.0.0.1:" + server.port() + "/");
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        fail("condition not reached in time");
    }
}
