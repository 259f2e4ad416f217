/*
 * Builds a scrolling grid from a two-level category list and tracks which children are picked.
 * setData rebuilds every view and clears the picks, and toggle and setSelectBeans change the
 * picks. Each of these ends in refresh, which recolors all items from the selected list. Each
 * item's tag holds its ClassifyBean, which is how clicks and repaint find it.
 */
package com.lanvovia.appdlg.view.classify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * First-level categories as headings, each followed by its children in rows of three. Tapping a
 * child selects or unselects it; at most maxCount are kept (the oldest choice gives way).
 */
public class ClassificationView extends ScrollView {

    private static final int COLUMNS = 3;
    private final LinearLayout content;
    private final List<TextView> items = new ArrayList<>();
    /**
     * Kept in choosing order, oldest first, which is the entry toggle evicts at index 0 when full.
     */
    private final List<ClassifyBean> selected = new ArrayList<>();
    /**
     * No cap until setMaxCount is called; changing it later does not trim picks already made.
     */
    private int maxCount = Integer.MAX_VALUE;

    public ClassificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(12);
        content.setPadding(pad, 0, pad, pad);
        addView(content);
    }

    public void setData(List<ClassifyBaseBean> list) {
        content.removeAllViews();
        items.clear();
        selected.clear();
        for (ClassifyBaseBean base : list) {
            TextView title = new TextView(getContext());
            title.setText(base.getCname());
            title.setTextColor(getResources().getColor(R.color.color_text_33));
            title.setTextSize(15);
            title.setPadding(0, dp(12), 0, dp(4));
            content.addView(title);
            List<ClassifyBean> children = base.getChildren() == null ? new ArrayList<ClassifyBean>() : base.getChildren();
            LinearLayout row = null;
            for (int i = 0; i < children.size(); i++) {
                // Indexes 0, 3, 6 and so on open a new row, so five children give a row of three
                // and a row of two.
                if (i % COLUMNS == 0) {
                    row = new LinearLayout(getContext());
                    content.addView(row);
                }
                final TextView item = new TextView(getContext());
                item.setTag(children.get(i));
                item.setText(children.get(i).getCname());
                item.setTextSize(13);
                item.setGravity(Gravity.CENTER);
                item.setSingleLine(true);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle((ClassifyBean) item.getTag());
                    }
                });
                row.addView(item, cellParams());
                items.add(item);
            }
            // Empty cells keep the last row's items as wide as the others.
            while (row != null && row.getChildCount() < COLUMNS) {
                row.addView(new View(getContext()), cellParams());
            }
        }
        refresh();
    }

    public void reset() {
        selected.clear();
        refresh();
    }

    public List<ClassifyBean> getSelectBean() {
        // Returns a copy, so a caller's changes never touch the selection.
        return new ArrayList<>(selected);
    }

    /** Selects the shown children whose codes match the given beans. */
    public void setSelectBeans(List<ClassifyBean> beans) {
        selected.clear();
        for (TextView item : items) {
            ClassifyBean bean = (ClassifyBean) item.getTag();
            for (ClassifyBean b : beans) {
                // Items are scanned in display order, so when matches exceed maxCount the earliest
                // shown cells win, not the earliest in beans. With maxCount 1 and matches at the
                // second and fifth cells, only the second is selected. The break keeps duplicate
                // codes from adding one item twice, and an item with a null code never matches.
                if (bean.getCcode() != null && bean.getCcode().equals(b.getCcode()) && selected.size() < maxCount) {
                    selected.add(bean);
                    break;
                }
            }
        }
        refresh();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    private void toggle(ClassifyBean bean) {
        // ClassifyBean defines no equals, so remove and contains match the very instance held in
        // the tag. A successful remove means the tap unselects; otherwise the oldest pick is
        // dropped when full, so with maxCount 1, choosing B while A is picked leaves just B.
        if (!selected.remove(bean)) {
            if (selected.size() >= maxCount) {
                selected.remove(0);
            }
            selected.add(bean);
        }
        refresh();
    }

    private void refresh() {
        for (TextView item : items) {
            boolean on = selected.contains(item.getTag());
            item.setTextColor(getResources().getColor(on ? R.color.orange_yellow : R.color.color_text_33));
            item.setBackgroundColor(getResources().getColor(on ? R.color.views_accent_light : R.color.views_line));
        }
    }

    private LinearLayout.LayoutParams cellParams() {
        // Zero width with weight 1 splits each row into equal thirds, spacers included.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(34), 1);
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        return params;
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 12dp at density 2.625 is 31.5, plus 0.5 is 32.0, truncated
        // to 32.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
