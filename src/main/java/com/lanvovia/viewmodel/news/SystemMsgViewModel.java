/*
 * Loads pages of system messages and marks single messages as read. The list goes to a
 * SystemMsgPresenter, while marking a message as read reports nothing back.
 */
package com.lanvovia.viewmodel.news;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.news.model.MsgDetailBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.news.presenter.SystemMsgPresenter;

import java.util.List;

/** System messages of the user (message/list, message/read). */
public class SystemMsgViewModel extends BaseViewModel {
    private final SystemMsgPresenter mPresenter;

    public SystemMsgViewModel(Context context, BasePresenter basePresenter, SystemMsgPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void getSystemMsgList(int pageIndex, int pageSize) {
        // The reply is parsed as a list of MsgDetailBean and passed through as one page.
        postList(CommonUrl.SYSTEM_MSG_LIST, params("pageIndex", pageIndex, "pageSize", pageSize), MsgDetailBean.class, new Callback<List<MsgDetailBean>>() {
            @Override
            public void onSuccess(List<MsgDetailBean> data, String msg) {
                mPresenter.getSystemMsgList(data);
            }
        });
    }

    public void readMsg(String id) {
        // The reply has no body and the success callback is empty, so the presenter is not told.
        // Any read state shown on screen has to be updated by the caller.
        post(CommonUrl.READ_MSG, params("id", id), Void.class, new Callback<Void>() {
            @Override
            public void onSuccess(Void data, String msg) {
            }
        });
    }
}
