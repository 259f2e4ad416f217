/*
 * Builds a right-aligned horizontal row of fixed-size text buttons from a list of beans and
 * rebuilds the whole row on every setButtonListData call. Size and gap are converted to pixels
 * when setButtonParam runs, and the order flag is read only while building. Set both before
 * passing the list, because existing buttons are not updated. The first bean in the list is always
 * styled as the main button, wherever it ends up in the row.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.DimensUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;

import java.util.List;

/** A row of order buttons, one per ButtonsBean; the first (main) one is highlighted. */
public class NewOrderButtonView extends LinearLayout {

    /**
     * This view calls only buttonOnClick, passing the bean of the tapped button.
     */
    public interface onButtonClickListener {
        void buttonOnClick(ButtonsBean bean);

        void buttOnClick(ButtonBean bean);

        void assistButtOnClick(AssistButtonBean bean, ActionButtonsBean actionButtonsBean);
    }

    private int width, height, gap;
    private boolean mainRight;
    private onButtonClickListener listener;

    public NewOrderButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Defaults are 70 by 25 dp buttons with a 10 dp gap.
        setButtonParam(70, 25, 10);
    }

    /** Button width, height and the gap between buttons, in dp. */
    public void setButtonParam(float width, float height, float gap) {
        // Values are converted once with the current density, so later calls affect only buttons
        // built afterwards.
        this.width = DimensUtils.dip2px(getContext(), width);
        this.height = DimensUtils.dip2px(getContext(), height);
        this.gap = DimensUtils.dip2px(getContext(), gap);
    }

    /** true puts the main button last (rightmost). */
    public void setMainButtonRight(boolean mainRight) {
        this.mainRight = mainRight;
    }

    public void setButtonListData(List<ButtonsBean> list) {
        // Clearing first makes each call replace the row, and a null list leaves the row empty.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // With mainRight and three beans, i = 0, 1, 2 picks beans 2, 1, 0, so bean 0 is added
            // last and sits rightmost.
            int index = mainRight ? list.size() - 1 - i : i;
            final ButtonsBean bean = list.get(index);
            // Main is decided by list position, not by where the button is placed.
            boolean main = index == 0;
            TextView button = new TextView(getContext());
            button.setText(bean.getName());
            button.setTextSize(12);
            button.setGravity(Gravity.CENTER);
            button.setSingleLine(true);
            button.setTextColor(getResources().getColor(main ? R.color.app_color_white : R.color.color_text_33));
            button.setBackgroundColor(getResources().getColor(main ? R.color.orange_yellow : R.color.views_line));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.buttonOnClick(bean);
                    }
                }
            });
            LayoutParams params = new LayoutParams(width, height);
            // Only buttons after the first added one get the left gap, so there is no gap before
            // the row's first button.
            params.leftMargin = i == 0 ? 0 : gap;
            addView(button, params);
        }
    }

    public void setButtonClickListener(onButtonClickListener listener) {
        this.listener = listener;
    }
}
