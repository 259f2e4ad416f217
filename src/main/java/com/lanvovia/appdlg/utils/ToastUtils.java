/*
 * Wraps Toast creation: the show methods create and display a toast at once, and the centre
 * variant returns an unshown toast so the caller can show it or keep a reference.
 */
package com.lanvovia.appdlg.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast shortcuts.
 */
public class ToastUtils {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId must name a string resource.
     */
    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /** A short toast in the middle of the screen; the caller shows it. */
    public static Toast getCenterMessageToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Zero offsets keep the toast exactly at the centre of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
