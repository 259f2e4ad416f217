/*
 * Collects employee filter choices in a popup whose height the caller sets. Three views act on the
 * shared controls: the exit area only dismisses, reset restores every control and calls revert,
 * and confirm reads every control and calls complte. Neither reset nor confirm dismisses, so the
 * caller decides when to close.
 */
package com.lanvovia.appdlg.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.lanvovia.appdlg.R;

import java.util.ArrayList;
import java.util.List;

/** Employee filter below the sort bar: sex, age and height ranges, characters (金木水火土 = 0..4). */
public class EmployeeFiltratePopWindow extends PopupWindow {

    public interface PopClickListener {
        /** Values not chosen are null. */
        void complte(Integer sex, Integer age_min, Integer age_max, Integer height_min, Integer height_max, List<Integer> characters);

        void revert();
    }

    private final RadioGroup rgSex;
    private final EditText etAgeMin, etAgeMax, etHeightMin, etHeightMax;
    /**
     * Must hold only CheckBoxes; reset and confirm both cast each child, and a child's index is
     * the character value sent.
     */
    private final LinearLayout llCharacters;

    public EmployeeFiltratePopWindow(Context context, int height, final PopClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_employee_filtrate, null), ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.views_dim)));
        View view = getContentView();
        rgSex = (RadioGroup) view.findViewById(R.id.rg_ef_sex);
        etAgeMin = (EditText) view.findViewById(R.id.et_ef_age_min);
        etAgeMax = (EditText) view.findViewById(R.id.et_ef_age_max);
        etHeightMin = (EditText) view.findViewById(R.id.et_ef_height_min);
        etHeightMax = (EditText) view.findViewById(R.id.et_ef_height_max);
        llCharacters = (LinearLayout) view.findViewById(R.id.ll_ef_characters);
        view.findViewById(R.id.view_ef_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_ef_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rb_ef_sex_all is the choice that confirm maps to a null sex.
                rgSex.check(R.id.rb_ef_sex_all);
                for (EditText et : new EditText[]{etAgeMin, etAgeMax, etHeightMin, etHeightMax}) {
                    et.setText("");
                }
                for (int i = 0; i < llCharacters.getChildCount(); i++) {
                    ((CheckBox) llCharacters.getChildAt(i)).setChecked(false);
                }
                listener.revert();
            }
        });
        view.findViewById(R.id.tv_ef_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sexId = rgSex.getCheckedRadioButtonId();
                // Man maps to 1 and woman to 2. Anything else, including no checked button (-1),
                // maps to null.
                Integer sex = sexId == R.id.rb_ef_sex_man ? Integer.valueOf(1) : sexId == R.id.rb_ef_sex_woman ? Integer.valueOf(2) : null;
                List<Integer> characters = new ArrayList<>();
                // Checked boxes at positions 0 and 3 give [0, 3].
                for (int i = 0; i < llCharacters.getChildCount(); i++) {
                    if (((CheckBox) llCharacters.getChildAt(i)).isChecked()) {
                        characters.add(i);
                    }
                }
                // Ranges pass through as typed, with no check that min is below max, so age 30 to
                // 20 arrives as 30 and 20. An empty character list is sent as null, matching the
                // other unset values.
                listener.complte(sex, number(etAgeMin), number(etAgeMax), number(etHeightMin), number(etHeightMax),
                        characters.isEmpty() ? null : characters);
            }
        });
    }

    private static Integer number(EditText et) {
        String text = et.getText().toString().trim();
        // Trims first, so " 25 " gives 25 and blank text gives null. Text that is not a whole
        // number makes Integer.valueOf throw NumberFormatException, which is not caught here.
        return TextUtils.isEmpty(text) ? null : Integer.valueOf(text);
    }
}
