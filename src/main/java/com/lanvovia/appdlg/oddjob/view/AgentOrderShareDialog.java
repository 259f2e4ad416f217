/*
 * Shows a job's title and price text, then reads four whole numbers from edit fields and passes
 * them to a confirm listener. Cancel only dismisses. Confirm reads the fields at the moment of the
 * tap and leaves the dialog open, so the listener decides whether to close it. The listener is
 * looked up on each tap, so it can be set after the dialog is built.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.adapter.OddJobMarketAdapter;
import com.lanvovia.data.home.model.OddJobListBean;

/** The agent's transfer dialog for hourly or piece-rate jobs: price and percent (empty = 0). */
public class AgentOrderShareDialog extends Dialog {

    /**
     * Receives the tapped view and the price, percent, minutes and hours fields in that order,
     * each already parsed to an int.
     */
    public interface OnConfirmOnClickListener {
        void OnClick(View view, int price, int percent, int min, int hours);
    }

    private OnConfirmOnClickListener listener;

    public AgentOrderShareDialog(Context context, OddJobListBean.ListBean bean) {
        super(context, R.style.buttomstype);
        setContentView(R.layout.dialog_agent_order_share);
        ((TextView) findViewById(R.id.tv_share_job_title)).setText(bean.getTask_title());
        ((TextView) findViewById(R.id.tv_share_job_price)).setText(OddJobMarketAdapter.priceText(bean));
        final EditText etPrice = (EditText) findViewById(R.id.et_share_price);
        final EditText etPercent = (EditText) findViewById(R.id.et_share_percent);
        final EditText etMin = (EditText) findViewById(R.id.et_share_min);
        final EditText etHours = (EditText) findViewById(R.id.et_share_hours);
        findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm does not dismiss the dialog, and with no listener set a tap does nothing.
        findViewById(R.id.tv_share_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The minutes and hours fields are read even when their row stays hidden, and
                    // then they usually report 0.
                    listener.OnClick(v, number(etPrice), number(etPercent), number(etMin), number(etHours));
                }
            }
        });
    }

    public void setOnConfirmOnClickListener(OnConfirmOnClickListener listener) {
        this.listener = listener;
    }

    private static int number(EditText et) {
        // Surrounding spaces are trimmed before parsing, so " 12 " gives 12 and a field holding
        // only spaces gives 0.
        String text = et.getText().toString().trim();
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }
}
