package com.lanvovia.appdlg.oddjob.view;

import android.content.Context;
import android.view.View;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.OddJobListBean;

/** The transfer dialog for hourly-plus-piece jobs (计时件): also asks for the hours and minutes. */
public class AgentOrderShareJishijianDialog extends AgentOrderShareDialog {

    public AgentOrderShareJishijianDialog(Context context, OddJobListBean.ListBean bean) {
        super(context, bean);
        findViewById(R.id.ll_share_time).setVisibility(View.VISIBLE);
    }
}
