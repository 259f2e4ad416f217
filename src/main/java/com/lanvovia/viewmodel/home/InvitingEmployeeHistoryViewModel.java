/*
 * Loads a page of employees the user has hired before and hands it to a NearEmployeePresenter. It
 * uses the same presenter and result type as NearEmployeeViewModel, so both lists arrive through
 * getNearEmployeeListResult.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.model.NearEmployeeBean;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.home.presenter.NearEmployeePresenter;

/** Employees once hired by the user, for inviting (employee/history). */
public class InvitingEmployeeHistoryViewModel extends BaseViewModel {
    private final NearEmployeePresenter mPresenter;

    public InvitingEmployeeHistoryViewModel(Context context, BasePresenter basePresenter, NearEmployeePresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void getInvitingEmployeeHistoryList(int pageIndex, int pageSize, OddJobListParamsBean params) {
        // The filter fields come from the OddJobListParamsBean, and pageIndex and pageSize are put
        // on top of them with fluentPut. Each fluentPut returns the parameter object again, which
        // lets the calls chain.
        post(CommonUrl.INVITING_EMPLOYEE_HISTORY, beanParams(params).fluentPut("pageIndex", pageIndex).fluentPut("pageSize", pageSize), NearEmployeeBean.class, new Callback<NearEmployeeBean>() {
            @Override
            public void onSuccess(NearEmployeeBean data, String msg) {
                mPresenter.getNearEmployeeListResult(data);
            }
        });
    }
}
