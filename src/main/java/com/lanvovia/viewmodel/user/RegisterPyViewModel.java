/*
 * Registers a phone number with a verification code and device and channel details, and passes the
 * resulting LoginInPyBean to a RegisterPyPresenter. A FORBIDDEN error is sent instead to the base
 * presenter, but only when that presenter also implements LogInPyPresenter.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.user.presenter.LogInPyPresenter;
import com.lanvovia.viewmodel.user.presenter.RegisterPyPresenter;

/** Registers with an SMS code (user/register); FORBIDDEN goes to logInErrorBack when the screen takes it. */
public class RegisterPyViewModel extends BaseViewModel {
    private final RegisterPyPresenter mPresenter;

    public RegisterPyViewModel(Context context, BasePresenter basePresenter, RegisterPyPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void getRegister(String phone, String type, String channel, String code, String imei, String walleChannel,
                            String versionName) {
        // All seven strings go out under their own names, and the reply is parsed like a login
        // reply, as LoginInPyBean.
        post(CommonUrl.REGISTER, params("phone", phone, "type", type, "channel", channel, "code", code, "imei", imei,
                "walleChannel", walleChannel, "versionName", versionName), LoginInPyBean.class, new Callback<LoginInPyBean>() {
            @Override
            public void onSuccess(LoginInPyBean data, String msg) {
                mPresenter.getRegister(data);
            }

            @Override
            public boolean onError(String code, String msg) {
                // Both checks must pass. For example, a FORBIDDEN code with a base presenter that
                // is not a LogInPyPresenter returns false; without the instanceof test, the cast
                // below would throw ClassCastException.
                if (!"FORBIDDEN".equals(code) || !(mBasePresenter instanceof LogInPyPresenter)) {
                    return false;
                }
                ((LogInPyPresenter) mBasePresenter).logInErrorBack(msg, code, null);
                return true;
            }
        });
    }
}
