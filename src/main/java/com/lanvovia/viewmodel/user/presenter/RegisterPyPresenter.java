package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.LoginInPyBean;

/** Receives the user created by registering. */
public interface RegisterPyPresenter {
    void getRegister(LoginInPyBean infoBean);
}
