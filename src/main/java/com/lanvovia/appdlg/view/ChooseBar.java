/*
 * Builds equal-width tabs from titles and keeps one checked flag per tab, and refresh repaints
 * colours and arrows from those flags. Taps go through onTab, which changes the flags and then
 * notifies the listener. Subclasses call setClosed when a popup closes so the arrow turns back,
 * and that call does not notify. Tabs below radioCount behave like radio buttons, and the rest
 * behave like independent toggles.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

/**
 * A bar of equal tabs (base of ListHomeChoose and ListEmployeeChoose). The first radioCount tabs
 * pick one of themselves; each other tab toggles open/closed and shows an arrow (up when open).
 */
public class ChooseBar extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int index, boolean checked);
    }

    private final TextView[] texts;
    private final ImageView[] arrows;
    private final boolean[] checked;
    private final int radioCount;
    private OnCheckedChangeListener listener;

    /**
     * Package-private, so only classes in this package pass titles and radioCount. With radioCount
     * 0 every tab is a toggle and none starts checked.
     */
    ChooseBar(Context context, AttributeSet attrs, String[] titles, int radioCount) {
        super(context, attrs);
        this.radioCount = radioCount;
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.app_color_white));
        texts = new TextView[titles.length];
        arrows = new ImageView[titles.length];
        checked = new boolean[titles.length];
        // 12 dp of vertical padding, truncated to whole pixels; the arrow's left padding is a
        // third of it.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(context);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            texts[i] = new TextView(context);
            texts[i].setText(titles[i]);
            texts[i].setTextSize(14);
            tab.addView(texts[i]);
            // Only toggle tabs get an arrow, so arrows[i] stays null for radio tabs and refresh
            // skips them.
            if (i >= radioCount) {
                arrows[i] = new ImageView(context);
                arrows[i].setPadding(pad / 3, 0, 0, 0);
                tab.addView(arrows[i]);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The first radio tab starts checked without a listener call.
        if (radioCount > 0) {
            checked[0] = true;
        }
        refresh();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * With radioCount 2 and four tabs, tapping tab 1 sets flags 0 and 1 to false and true, and
     * leaves tabs 2 and 3 as they were. Tapping tab 3 twice reports (3, true) and then (3, false).
     */
    private void onTab(int index) {
        if (index < radioCount) {
            for (int i = 0; i < radioCount; i++) {
                checked[i] = i == index;
            }
        } else {
            // Re-tapping an already checked radio tab still notifies with checked true, but only
            // toggle tabs can ever report false.
            checked[index] = !checked[index];
        }
        refresh();
        if (listener != null) {
            listener.onCheckedChanged(index, checked[index]);
        }
    }

    /** closed = true turns the tab's arrow back down (its popup has closed). */
    void setClosed(int index, boolean closed) {
        // Only the flag and the drawing change; the listener is not called.
        checked[index] = !closed;
        refresh();
    }

    void setTabText(int index, String text) {
        texts[index].setText(text);
    }

    /**
     * The whole tab is hidden, and because GONE takes no space, the remaining weighted tabs share
     * the width.
     */
    void setTabVisible(int index, boolean visible) {
        ((View) texts[index].getParent()).setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Checked tabs get orange text and an up arrow, unchecked ones dark text and a down arrow.
     */
    private void refresh() {
        for (int i = 0; i < texts.length; i++) {
            texts[i].setTextColor(getResources().getColor(checked[i] ? R.color.orange_yellow : R.color.color_text_33));
            if (arrows[i] != null) {
                arrows[i].setImageResource(checked[i] ? R.mipmap.up_gray_smalltriangle : R.mipmap.down_gray_smalltriangle);
            }
        }
    }
}
