package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.OddJobDetailBean;

/** Receives the detail of a job. */
public interface OddJobDetailPresenter {
    void getOddJobDetail(OddJobDetailBean bean);
}
