package com.lanvovia.appdlg.view;

import android.content.Context;
import android.util.AttributeSet;

/** The employee list's bar: sorts 0 default, 1 trading volume, 2 credit (one chosen), 3 filter. */
public class ListEmployeeChoose extends ChooseBar {

    public ListEmployeeChoose(Context context, AttributeSet attrs) {
        super(context, attrs, new String[]{"默认排序", "成交量", "诚信值", "筛选"}, 3);
    }

    public void setRb04Img(boolean closed) {
        setClosed(3, closed);
    }

    public void setRb04Visibility(boolean visible) {
        setTabVisible(3, visible);
    }
}
