package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.MsgDetailBean;

import java.util.List;

/** Receives a page of system messages. */
public interface SystemMsgPresenter {
    void getSystemMsgList(List<MsgDetailBean> list);
}
