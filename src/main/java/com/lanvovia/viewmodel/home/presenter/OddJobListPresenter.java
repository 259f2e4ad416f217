package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.OddJobListBean;

/** Receives a page of the job market. */
public interface OddJobListPresenter {
    void getListData(OddJobListBean bean);
}
