/*
 * Fetches pages of jobs for two lists: the market, filtered by an OddJobListParamsBean, and the
 * user's own jobs, filtered by status. Both results go to the same getListData of an
 * OddJobListPresenter, so the callback alone does not show which request answered.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.home.presenter.OddJobListPresenter;

/** Pages of the job market (job/list) and of the user's own jobs (job/mine). */
public class OddJobListViewModel extends BaseViewModel {
    private final OddJobListPresenter mPresenter;

    public OddJobListViewModel(Context context, BasePresenter basePresenter, OddJobListPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void getOddJobList(int pageIndex, int pageSize, OddJobListParamsBean params) {
        // Market filters come from the bean, with the page added on top of them.
        post(CommonUrl.ODD_JOB_LIST, beanParams(params).fluentPut("pageIndex", pageIndex).fluentPut("pageSize", pageSize), OddJobListBean.class, new Callback<OddJobListBean>() {
            @Override
            public void onSuccess(OddJobListBean data, String msg) {
                mPresenter.getListData(data);
            }
        });
    }

    /** status 0 全部, 1 招募中, 2 进行中, 3 已结束 */
    public void getMyOddJobList(int status, int pageIndex, int pageSize) {
        // status is sent as a number. For example, getMyOddJobList(1, 1, 20) asks for page 1 with
        // 20 jobs of status 1.
        post(CommonUrl.MY_ODD_JOB_LIST, params("status", status, "pageIndex", pageIndex, "pageSize", pageSize), OddJobListBean.class, new Callback<OddJobListBean>() {
            @Override
            public void onSuccess(OddJobListBean data, String msg) {
                mPresenter.getListData(data);
            }
        });
    }
}
