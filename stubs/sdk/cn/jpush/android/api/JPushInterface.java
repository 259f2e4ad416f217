// Stand-in for the JPush SDK (a push service, not served by any registry): keeps the alias this
// device registered and reports success to the callback, as the service would.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private static String alias = "";

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias == null ? "" : alias;
        if (callback != null) {
            callback.gotResult(0, JPushInterface.alias, tags);
        }
    }

    public static String getAlias() {
        return alias;
    }
}
