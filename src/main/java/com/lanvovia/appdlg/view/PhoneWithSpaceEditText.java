package com.lanvovia.appdlg.view;

import android.content.Context;
import android.util.AttributeSet;

/** The register screen's phone input: the same grouped display as ContentWithSpaceEditText. */
public class PhoneWithSpaceEditText extends ContentWithSpaceEditText {

    public PhoneWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
