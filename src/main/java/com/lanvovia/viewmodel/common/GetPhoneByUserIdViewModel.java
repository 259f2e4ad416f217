/*
 * Looks up a user's phone number by user id and client type via BaseViewModel.post and passes the
 * parsed GetPhoneByUserIdBean to its presenter; failures never reach this class.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.common.presenter.GetPhoneByUserIdPresenter;

/** Phone number of a user, for calling him (user/phone). */
public class GetPhoneByUserIdViewModel extends BaseViewModel {
    private final GetPhoneByUserIdPresenter mPresenter;

    public GetPhoneByUserIdViewModel(Context context, BasePresenter basePresenter, GetPhoneByUserIdPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    /**
     * Sends the JSON body keys "userId" and "clientType"; mPresenter must be non-null, since
     * onSuccess calls it with no check, and after onDestroy the reply is dropped and it is not
     * called.
     */
    public void getPhoneByUserId(String userId, String clientType) {
        post(CommonUrl.GET_PHONE_BY_USER_ID, params("userId", userId, "clientType", clientType), GetPhoneByUserIdBean.class, new Callback<GetPhoneByUserIdBean>() {
            @Override
            public void onSuccess(GetPhoneByUserIdBean data, String msg) {
                mPresenter.getPhoneByUserId(data);
            }
        });
    }
}
