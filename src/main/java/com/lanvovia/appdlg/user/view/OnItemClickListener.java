package com.lanvovia.appdlg.user.view;

/**
 * Button taps of an AlertView: position -1 is the cancel button, otherwise the index among the
 * destructive buttons followed by the other buttons.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
