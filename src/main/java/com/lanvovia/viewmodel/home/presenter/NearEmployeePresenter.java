package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.NearEmployeeBean;

/** Receives a page of employees. */
public interface NearEmployeePresenter {
    void getNearEmployeeListResult(NearEmployeeBean bean);
}
