package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.GetPhoneByUserIdBean;

/** Receives the phone number of a user. */
public interface GetPhoneByUserIdPresenter {
    void getPhoneByUserId(GetPhoneByUserIdBean bean);
}
