/*
 * Posts an empty parameter set to the user-count endpoint and passes the returned counts to the
 * UserCountPresenter given at construction. The base class receives null as its BasePresenter.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.user.model.UserCountBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.user.presenter.UserCountPresenter;

/** Counts of the user's jobs and employees (user/count); errors are not shown. */
public class UserCountViewModel extends BaseViewModel {
    private final UserCountPresenter mPresenter;

    public UserCountViewModel(Context context, UserCountPresenter presenter) {
        super(context, null);
        mPresenter = presenter;
    }

    public void queryUserinfoCount() {
        post(CommonUrl.USER_COUNT, params(), UserCountBean.class, new Callback<UserCountBean>() {
            @Override
            public void onSuccess(UserCountBean data, String msg) {
                // A null body still reaches the presenter as an empty UserCountBean, so
                // getUserInfoCount never receives null.
                mPresenter.getUserInfoCount(data == null ? new UserCountBean() : data);
            }
        });
    }
}
