/*
 * Posts an agent's transfer of a job with his pay terms and passes the backend's message to an
 * AgentOrderSharePresenter.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.AgentOrderSharePresenter;

/** An agent transfers a job with his share of the pay (job/agent_share). */
public class AgentOrderShareViewModel extends BaseViewModel {
    private final AgentOrderSharePresenter mPresenter;

    public AgentOrderShareViewModel(Context context, BasePresenter basePresenter, AgentOrderSharePresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void agentOrderShare(String jobId, String priceType, int price, int percent, int min, int hours) {
        // All six values go out as given, with price, percent, min and hours as ints. The reply
        // has no body, so onSuccess forwards the msg string instead of data.
        post(CommonUrl.AGENT_ORDER_SHARE, params("jobId", jobId, "priceType", priceType, "price", price, "percent", percent, "min", min, "hours", hours), Void.class, new Callback<Void>() {
            @Override
            public void onSuccess(Void data, String msg) {
                mPresenter.agentOrderShare(msg);
            }
        });
    }
}
