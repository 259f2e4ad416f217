package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.LoginInPyBean;

/** Result of a login; logInErrorBack gets refusals such as code "FORBIDDEN". */
public interface LogInPyPresenter {
    void logInUserInfo(LoginInPyBean infoBean);
    void logInErrorBack(String msg, String code, LoginInPyBean infoBean);
}
