package com.lanvovia.appdlg.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Phone input that shows its 11 digits grouped as "138 0013 8000" while typing. getText() keeps
 * the spaces; callers remove them.
 */
public class ContentWithSpaceEditText extends EditText {

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String spaced = format(s.toString());
                if (!spaced.equals(s.toString())) {
                    // The replace triggers this watcher once more, which then finds nothing to change.
                    s.replace(0, s.length(), spaced);
                    setSelection(s.length());
                }
            }
        });
    }

    /** "13800138000" -> "138 0013 8000"; other characters are dropped, at most 11 digits kept. */
    private static String format(String text) {
        String digits = text.replaceAll("\\D", "");
        if (digits.length() > 11) {
            digits = digits.substring(0, 11);
        }
        StringBuilder sb = new StringBuilder(digits);
        if (sb.length() > 7) {
            sb.insert(7, ' ');
        }
        if (sb.length() > 3) {
            sb.insert(3, ' ');
        }
        return sb.toString();
    }
}
