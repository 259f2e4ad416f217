package com.lanvovia.viewmodel.user.presenter;

/** Told that the password was reset. */
public interface ResetPsdPyPresenter {
    void resetPsd(String msg);
}
