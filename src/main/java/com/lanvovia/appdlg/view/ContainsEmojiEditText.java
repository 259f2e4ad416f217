package com.lanvovia.appdlg.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Pattern;

/** EditText that can refuse emoji and special characters. */
public class ContainsEmojiEditText extends EditText {

    /** Letters (Chinese included), digits and spaces pass; everything else is refused. */
    private static final Pattern REFUSED = Pattern.compile("[^\\p{L}\\p{N} ]");

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops typed or pasted emoji/special characters and limits the text to maxLength characters. */
    public void setEditTextInhibitInputSpeChat(int maxLength) {
        InputFilter special = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence typed = source.subSequence(start, end);
                String kept = REFUSED.matcher(typed).replaceAll("");
                return kept.length() == typed.length() ? null : kept;
            }
        };
        setFilters(new InputFilter[]{special, new InputFilter.LengthFilter(maxLength)});
    }
}
