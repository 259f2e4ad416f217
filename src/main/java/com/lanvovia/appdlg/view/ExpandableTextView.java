/*
 * Stacks a text view above a toggle link. update applies the collapsed or expanded line limit and
 * the link label from one flag. setText resets to collapsed and decides after layout whether the
 * link is needed. Tapping the link flips the flag, but the decision to show the link is made only
 * in setText.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

/** Text collapsed to a few lines with a "展开/收起" toggle shown when the text is longer. */
public class ExpandableTextView extends LinearLayout {

    /**
     * Number of lines shown while collapsed, also the threshold for showing the toggle.
     */
    private static final int COLLAPSED_LINES = 3;
    private final TextView content;
    private final TextView toggle;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextColor(getResources().getColor(R.color.color_text_33));
        content.setTextSize(14);
        content.setLineSpacing(0, 1.2f);
        addView(content);
        toggle = new TextView(context);
        toggle.setTextColor(getResources().getColor(R.color.orange_yellow));
        toggle.setTextSize(13);
        toggle.setGravity(Gravity.END);
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the limit and label change here; the toggle's visibility is left as setText
                // decided.
                expanded = !expanded;
                update();
            }
        });
        addView(toggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        // New text always starts collapsed.
        expanded = false;
        content.setText(text);
        update();
        // The line count is known only after layout.
        content.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the text has been laid out, and the toggle appears only when the text
                // needs more than three lines.
                toggle.setVisibility(content.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE);
            }
        });
    }

    private void update() {
        // Integer.MAX_VALUE lifts the limit when expanded.
        content.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggle.setText(expanded ? "收起" : "展开");
    }
}
