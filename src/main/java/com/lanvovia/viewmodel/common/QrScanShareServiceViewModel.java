/*
 * Asks the backend for the shared service behind a share key and hands the parsed
 * QrScanShareServiceBean to a QrScanShareServicePresenter. The request runs through
 * BaseViewModel's post, and only the success path reaches the presenter here.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.data.common.model.QrScanShareServiceBean;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.common.presenter.QrScanShareServicePresenter;

/** Service and sharer behind a scanned share key (share/service). */
public class QrScanShareServiceViewModel extends BaseViewModel {
    private final QrScanShareServicePresenter mPresenter;

    public QrScanShareServiceViewModel(Context context, BasePresenter basePresenter, QrScanShareServicePresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void getQrScanShareService(String shareKey) {
        // The key goes out under the lowercase name sharekey, and the reply is parsed as one
        // QrScanShareServiceBean, not a list.
        post(CommonUrl.SHARE_SERVICE_INFO, params("sharekey", shareKey), QrScanShareServiceBean.class, new Callback<QrScanShareServiceBean>() {
            @Override
            public void onSuccess(QrScanShareServiceBean data, String msg) {
                mPresenter.getShareServiceDate(data);
            }
        });
    }
}
