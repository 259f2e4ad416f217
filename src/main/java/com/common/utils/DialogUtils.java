/*
 * Builds and shows a title-less dialog holding only a spinner, on a transparent background.
 */
package com.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class DialogUtils {

    /** Shows a small loading dialog (a ProgressBar) that a touch outside does not close, and returns it. */
    public static Dialog showLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        // getWindow can be null, so the background is only set when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Already showing when returned; the caller must dismiss it.
        dialog.show();
        return dialog;
    }

    public static Dialog loadingProgressDialog(Context context) {
        // Same dialog under another name.
        return showLoadingDialog(context);
    }
}
