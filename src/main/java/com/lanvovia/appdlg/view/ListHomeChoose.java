/*
 * Three-tab bar for the job market built on ChooseBar: setRb01Img, setRb02Img and setRb03Img pass
 * a closed flag to tabs 0, 1 and 2 through setClosed, and setRb01Tv replaces the label of tab 0.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.util.AttributeSet;

/** The job market's bar: 0 sort, 1 type, 2 filter; each tap reports (index, open). */
public class ListHomeChoose extends ChooseBar {

    public ListHomeChoose(Context context, AttributeSet attrs) {
        super(context, attrs, new String[]{"智能排序", "类型", "筛选"}, 0);
    }

    public void setRb01Img(boolean closed) {
        setClosed(0, closed);
    }

    public void setRb02Img(boolean closed) {
        setClosed(1, closed);
    }

    public void setRb03Img(boolean closed) {
        setClosed(2, closed);
    }

    public void setRb01Tv(String text) {
        setTabText(0, text);
    }
}
