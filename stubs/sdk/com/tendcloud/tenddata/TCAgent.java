// Stand-in for the TalkingData analytics SDK (not served by any registry): takes its settings.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static boolean LOG_ON = true;

    public static void init(Context context, String appId, String channel) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void setAntiCheatingEnabled(Context context, boolean enabled) {
    }
}
