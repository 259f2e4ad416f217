/*
 * Static helpers over Android system services. They read the process name and version name, check
 * connectivity, and start a phone call or the dialer. The lookups return a fallback value instead
 * of throwing when the service or package data is unavailable.
 */
package com.common.sys;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class SystemUtil {

    /** Name of the running process; falls back to the application's process name. */
    public static String getCurProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The manager or its list can be null, which skips straight to the fallbacks below.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // The entry whose pid matches this process names it, including any ":suffix"
                // process.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Application.getProcessName exists only from API 28; earlier versions use the manifest's
        // application process name.
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return name != null && !name.isEmpty() ? name : context.getApplicationInfo().processName;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure gives "" instead of an exception.
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Needs an active network that reports itself connected; no network gives false.
        return info != null && info.isConnected();
    }

    /** Dials at once (ACTION_CALL) with the CALL_PHONE permission, else opens the dialer with the number. */
    public static void callPhone(Context context, String phone) {
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof android.app.Activity)) {
            // A non-activity context cannot start an activity without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
