package com.lanvovia.appdlg.base;

/**
 * Kind of toolbar BaseActivity puts above a page.
 */
public enum ToolBarType {
    Default
}
