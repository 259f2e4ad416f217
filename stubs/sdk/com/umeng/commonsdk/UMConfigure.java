// Stand-in for the Umeng analytics SDK (not served by any registry): records that it was set up.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static String channel;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.channel = channel;
    }
}
