/*
 * Resolves a scanned share key into the shared job's information through BaseViewModel.post and
 * hands the parsed QrScanShareJobInfoBean to its presenter's getShareJobInfoDate.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.data.common.model.QrScanShareJobInfoBean;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.common.presenter.QrScanShareJobInfoPresenter;

/** Job and sharer behind a scanned share key (share/job). */
public class QrScanShareJobInfoViewModel extends BaseViewModel {
    private final QrScanShareJobInfoPresenter mPresenter;

    public QrScanShareJobInfoViewModel(Context context, BasePresenter basePresenter, QrScanShareJobInfoPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void getQrScanShareJobInfo(String shareKey) {
        // The body key is the lowercase "sharekey" while the parameter is shareKey; onSuccess may
        // receive null data when the reply carries no data field, and errors stay with
        // BaseViewModel.
        post(CommonUrl.SHARE_JOB_INFO, params("sharekey", shareKey), QrScanShareJobInfoBean.class, new Callback<QrScanShareJobInfoBean>() {
            @Override
            public void onSuccess(QrScanShareJobInfoBean data, String msg) {
                mPresenter.getShareJobInfoDate(data);
            }
        });
    }
}
