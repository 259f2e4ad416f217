/*
 * Fetches one job by its id and passes the parsed OddJobDetailBean to an OddJobDetailPresenter.
 * The id is the only parameter of the request.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.home.presenter.OddJobDetailPresenter;

/** Detail of a job (job/detail). */
public class OddJobDetailViewModel extends BaseViewModel {
    private final OddJobDetailPresenter mPresenter;

    public OddJobDetailViewModel(Context context, BasePresenter basePresenter, OddJobDetailPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void getOddJobDetailDatas(String id) {
        // The reply is parsed as a single OddJobDetailBean and handed on unchanged to
        // getOddJobDetail.
        post(CommonUrl.ODD_JOB_DETAIL, params("id", id), OddJobDetailBean.class, new Callback<OddJobDetailBean>() {
            @Override
            public void onSuccess(OddJobDetailBean data, String msg) {
                mPresenter.getOddJobDetail(data);
            }
        });
    }
}
