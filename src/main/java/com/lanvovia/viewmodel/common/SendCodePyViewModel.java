/*
 * Posts a phone number with its signature, nonce and code type to the send-code address and tells
 * the SuccessGetPicCodePyPresenter once the backend accepts it. No picture is fetched here, so
 * getMsgPic is never called from this class.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;

/** Sends an SMS ("1") or voice ("0") verification code (sms/send). */
public class SendCodePyViewModel extends BaseViewModel {
    private final SuccessGetPicCodePyPresenter mPresenter;

    public SendCodePyViewModel(Context context, BasePresenter basePresenter, SuccessObjectPresenter successPresenter,
                               SuccessGetPicCodePyPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void sendPicMsg(String phone, String signed, String type, String nonce) {
        // The reply carries no body, so it is read as Void and only success is reported, always as
        // true.
        post(CommonUrl.SEND_CODE, params("phone", phone, "signed", signed, "type", type, "nonce", nonce), Void.class, new Callback<Void>() {
            @Override
            public void onSuccess(Void data, String msg) {
                mPresenter.onSendSuccess(true);
            }
        });
    }
}
