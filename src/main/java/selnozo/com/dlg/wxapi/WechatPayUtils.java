/*
 * Holds one public static constant naming the WeChat app identifier.
 */
package selnozo.com.dlg.wxapi;

public class WechatPayUtils {

    // 微信AppId
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
