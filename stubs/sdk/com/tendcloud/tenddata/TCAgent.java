// Stand-in for the TalkingData analytics SDK (not served by any registry): keeps its settings.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static boolean LOG_ON = true;
    private static String appId;
    private static boolean reportUncaughtExceptions;
    private static boolean antiCheating;

    public static void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }

    public static void setAntiCheatingEnabled(Context context, boolean enabled) {
        antiCheating = enabled;
    }
}
