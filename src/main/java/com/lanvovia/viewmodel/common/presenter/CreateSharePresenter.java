package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.CreateShareBean;

/** Receives the share link of a job. */
public interface CreateSharePresenter {
    void getCreateShareLink(CreateShareBean createShareBean);
}
