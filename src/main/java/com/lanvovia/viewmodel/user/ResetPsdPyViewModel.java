/*
 * Changes a password in two ways: with phone and SMS code, or for the logged-in user with the new
 * password alone. Both report the backend's message through the same resetPsd of a
 * ResetPsdPyPresenter.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.user.presenter.ResetPsdPyPresenter;

/** Sets a new password with an SMS code (user/reset), or the logged-in user's first one (user/set_psd). */
public class ResetPsdPyViewModel extends BaseViewModel {
    private final ResetPsdPyPresenter mPresenter;

    public ResetPsdPyViewModel(Context context, BasePresenter basePresenter, ResetPsdPyPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void getReset(String phone, String psd, String code, String clienttype) {
        // The new password goes out under psd here, unlike the login request, which uses password.
        post(CommonUrl.RESET_PSD, params("phone", phone, "psd", psd, "code", code, "clienttype", clienttype), Void.class, new Callback<Void>() {
            @Override
            public void onSuccess(Void data, String msg) {
                mPresenter.resetPsd(msg);
            }
        });
    }

    public void setPsd(String psd) {
        // Only psd is sent; no phone or code goes with it.
        post(CommonUrl.SET_PSD, params("psd", psd), Void.class, new Callback<Void>() {
            @Override
            public void onSuccess(Void data, String msg) {
                mPresenter.resetPsd(msg);
            }
        });
    }
}
