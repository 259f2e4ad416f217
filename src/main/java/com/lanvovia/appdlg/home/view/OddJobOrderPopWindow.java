/*
 * Popup that lists a job's work shifts as radio buttons and reports the chosen index when 确定 is
 * tapped. setOddJobWorkTime rebuilds the buttons from a bean, so it must run before showAtLocation
 * whenever the job changes. Confirming only calls the listener; the popup stays open until the
 * caller calls dismiss.
 */
package com.lanvovia.appdlg.home.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.oddjob.model.Job_time;

/**
 * Bottom popup for applying: pick one of the job's work shifts, then 确定. It wraps a PopupWindow
 * instead of extending it: OddJobDetailActivity passes an uncast generic findViewById result to
 * showAtLocation, which PopupWindow's View/IBinder overloads would make ambiguous.
 */
public class OddJobOrderPopWindow {

    public interface onOddJobSingleOrderListener {
        /** position: index of the picked shift, -1 when none was picked. */
        void onOddJobSingleOrder(View view, int position);
    }

    private final PopupWindow window;
    private final RadioGroup rgJobTime;
    private onOddJobSingleOrderListener listener;

    public OddJobOrderPopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_odd_job_order, null);
        // Focusable true lets the popup take touch and key input, so it can close on the back key
        // or on a touch outside it.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background drawable set, touches outside the popup dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.app_color_white)));
        rgJobTime = (RadioGroup) view.findViewById(R.id.rg_job_time);
        view.findViewById(R.id.tv_job_time_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = rgJobTime.getCheckedRadioButtonId();
                if (listener != null) {
                    // indexOfChild turns the checked id back into a position: with ids i + 1, id 3
                    // gives index 2. No selection gives -1, and with no listener the tap does
                    // nothing.
                    listener.onOddJobSingleOrder(v, checked == View.NO_ID ? -1 : rgJobTime.indexOfChild(rgJobTime.findViewById(checked)));
                }
            }
        });
    }

    public void setOddJobWorkTime(OddJobDetailBean bean) {
        // Old buttons are removed first, so a null bean or a null shift list leaves the group
        // empty.
        rgJobTime.removeAllViews();
        if (bean == null || bean.getJob_time() == null) {
            return;
        }
        for (int i = 0; i < bean.getJob_time().size(); i++) {
            Job_time time = bean.getJob_time().get(i);
            RadioButton rb = new RadioButton(rgJobTime.getContext());
            // RadioGroup tracks the checked button by id; i + 1 keeps the ids distinct and
            // positive, so none equals View.NO_ID.
            rb.setId(i + 1);
            // Label: shift name plus two spaces when present, then start and end trimmed by hhmm,
            // e.g. "08:30 - 17:00".
            rb.setText((time.getWork_shift() == null ? "" : time.getWork_shift() + "  ")
                    + hhmm(time.getStart_time()) + " - " + hhmm(time.getEnd_time()));
            rb.setTextSize(15);
            rgJobTime.addView(rb, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnOddJobSingleOrderListener(onOddJobSingleOrderListener listener) {
        this.listener = listener;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Forwards to the wrapped PopupWindow's View overload.
        window.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }

    /** "08:30:00" -> "08:30". */
    private static String hhmm(String time) {
        // Null gives an empty string. Strings of up to 5 characters are kept as they are, e.g.
        // "8:30"; longer ones are cut to their first 5.
        return time == null ? "" : time.length() > 5 ? time.substring(0, 5) : time;
    }
}
