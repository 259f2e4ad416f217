package com.lanvovia.viewmodel.user.presenter;

/** Told that the user's location was stored. */
public interface AddUserLoginPresenter {
    void addUserLogin(String msg);
}
