package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.QrScanShareJobInfoBean;

/** Receives the job behind a scanned share code. */
public interface QrScanShareJobInfoPresenter {
    void getShareJobInfoDate(QrScanShareJobInfoBean bean);
}
