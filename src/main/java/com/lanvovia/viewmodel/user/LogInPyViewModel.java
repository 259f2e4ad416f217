/*
 * Logs in with phone, password and client type and passes the LoginInPyBean to a LogInPyPresenter.
 * One error code, FORBIDDEN, also goes to the presenter with its message.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.user.presenter.LogInPyPresenter;

/** Login by phone and password (user/login); FORBIDDEN goes to logInErrorBack. */
public class LogInPyViewModel extends BaseViewModel {
    private final LogInPyPresenter mPresenter;

    public LogInPyViewModel(Context context, BasePresenter basePresenter, LogInPyPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void logIn(String phone, String psd, String clienttype) {
        // The password goes out under the key password, although the parameter is named psd.
        post(CommonUrl.LOGIN, params("phone", phone, "password", psd, "clienttype", clienttype), LoginInPyBean.class, new Callback<LoginInPyBean>() {
            @Override
            public void onSuccess(LoginInPyBean data, String msg) {
                mPresenter.logInUserInfo(data);
            }

            @Override
            public boolean onError(String code, String msg) {
                // Any code but FORBIDDEN returns false and is not passed on. For FORBIDDEN,
                // logInErrorBack gets the message, the code and null as its third argument.
                if (!"FORBIDDEN".equals(code)) {
                    return false;
                }
                mPresenter.logInErrorBack(msg, code, null);
                return true;
            }
        });
    }
}
