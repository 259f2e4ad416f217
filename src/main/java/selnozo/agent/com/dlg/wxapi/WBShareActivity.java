/*
 * Empty subclass that takes all its behavior from Umeng's WBShareCallBackActivity, under this
 * package name.
 */
package selnozo.agent.com.dlg.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
