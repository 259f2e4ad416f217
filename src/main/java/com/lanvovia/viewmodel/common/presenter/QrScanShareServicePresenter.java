package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.QrScanShareServiceBean;

/** Receives the service behind a scanned share code. */
public interface QrScanShareServicePresenter {
    void getShareServiceDate(QrScanShareServiceBean bean);
}
