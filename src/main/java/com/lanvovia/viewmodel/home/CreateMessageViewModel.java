/*
 * Sends a job application with the chosen users and the share information to the order-creation
 * address and passes the returned order id to a CreateMessagePresenter.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.model.CreateMessageBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.home.presenter.CreateMessagePresenter;

import java.util.List;

/** Applies for a job, creating an order (order/apply). */
public class CreateMessageViewModel extends BaseViewModel {
    private final CreateMessagePresenter mPresenter;

    public CreateMessageViewModel(Context context, BasePresenter basePresenter, CreateMessagePresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void goToCreateMessage(List<CreateMessageBean> users, String jobId, String operCode, String workTimeIndex, String s5,
                                  String shareUserId, String shareClientType) {
        // users travels as a list of CreateMessageBean inside the parameters. s5, shareUserId and
        // shareClientType are sent as passed, and the reply body is read as a plain String, which
        // is the id given to goToCreateMessage.
        post(CommonUrl.CREATE_ORDER, params("users", users, "jobId", jobId, "operCode", operCode, "workTimeIndex", workTimeIndex,
                "s5", s5, "shareUserId", shareUserId, "shareClientType", shareClientType), String.class, new Callback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                mPresenter.goToCreateMessage(data);
            }
        });
    }
}
