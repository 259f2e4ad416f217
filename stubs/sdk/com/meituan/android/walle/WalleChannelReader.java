// Stand-in for the Walle channel reader (not served by any registry). The channel is packed into a
// signed APK; an app run under Robolectric has none, so there is no channel to read.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
