/*
 * Empty subclass that takes all its behavior from Umeng's WeChat callback activity,
 * WXCallbackActivity.
 */
package selnozo.agent.com.dlg.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
