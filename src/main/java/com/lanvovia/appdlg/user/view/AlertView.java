/*
 * Builds the whole dialog in the constructor: title and message are hidden when empty, the divider
 * under them is hidden when both are empty, and buttons are created in code inside one container.
 * In an alert, cancel joins the button row first. In an action sheet, cancel goes to a separate
 * view under the row. Nothing appears until show() is called, and each tap runs through
 * ClickListener, which closes the dialog and reports the tapped position. The others array must
 * not be null because its length is read.
 */
package com.lanvovia.appdlg.user.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

/**
 * A centred alert or a bottom action sheet with a title, a message and buttons. The cancel button
 * reports -1, the other buttons their index. The view dismisses itself after a tap. No caller
 * passes destructive buttons, so none are shown.
 */
public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    private final Context mContext;
    private final Dialog mDialog;
    /**
     * May be null, and then taps only close the dialog.
     */
    private final OnItemClickListener mListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
        mDialog = new Dialog(context, R.style.buttomstype);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_alertview, null);
        setText((TextView) view.findViewById(R.id.tv_alert_title), title);
        setText((TextView) view.findViewById(R.id.tv_alert_msg), msg);
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(msg)) {
            view.findViewById(R.id.view_alert_line).setVisibility(View.GONE);
        }
        LinearLayout buttons = view.findViewById(R.id.ll_alert_buttons);

        boolean sheet = style == Style.ActionSheet;
        // Only an alert places cancel inside the row; a sheet keeps it apart.
        boolean cancelInRow = !sheet && cancel != null;
        // An alert with cancel plus one other button counts 1 + 1 = 2, so the row is horizontal
        // with cancel (-1) on the left and that button (0) on the right. Cancel plus two others
        // counts 3 and stacks vertically. A sheet always stacks vertically.
        boolean horizontal = !sheet && others.length + (cancelInRow ? 1 : 0) == 2;
        buttons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (cancelInRow) {
            addButton(buttons, cancel, -1, R.color.color_text_33, horizontal);
        }
        for (int i = 0; i < others.length; i++) {
            addButton(buttons, others[i], i, R.color.orange_yellow, horizontal);
        }
        // The sheet's cancel view stays hidden unless a cancel text is given.
        if (sheet && cancel != null) {
            TextView cancelView = view.findViewById(R.id.tv_alert_cancel);
            cancelView.setText(cancel);
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setOnClickListener(new ClickListener(-1));
        }

        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (sheet) {
            // A sheet spans the screen width at the bottom with 10 dp side and bottom padding.
            view.setPadding(dp(10), 0, dp(10), dp(10));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // An alert uses a fixed width of 290 dp.
            window.setLayout(dp(290), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    private void addButton(LinearLayout parent, String text, int position, int colorRes, boolean horizontal) {
        // A 1 px divider goes before every button except the first, vertical in a row and
        // horizontal in a stack.
        if (parent.getChildCount() > 0) {
            View line = new View(mContext);
            line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_line));
            parent.addView(line, horizontal
                    ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(ContextCompat.getColor(mContext, colorRes));
        button.setOnClickListener(new ClickListener(position));
        // In a row each button has width 0 and weight 1, so buttons split the width equally, and
        // every button is 46 dp tall.
        parent.addView(button, horizontal
                ? new LinearLayout.LayoutParams(0, dp(46), 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(46)));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; at density 2.75, 46 dp gives 126.5 + 0.5 = 127 px.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    private class ClickListener implements View.OnClickListener {
        private final int position;

        ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes before the listener runs, and the listener receives this AlertView
            // as its first argument.
            mDialog.dismiss();
            if (mListener != null) {
                mListener.onItemClick(AlertView.this, position);
            }
        }
    }
}
