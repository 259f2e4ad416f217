package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UserCountBean;

/** Receives the counts of the user's jobs and employees. */
public interface UserCountPresenter {
    void getUserInfoCount(UserCountBean bean);
}
