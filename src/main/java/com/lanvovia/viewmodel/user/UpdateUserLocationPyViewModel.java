/*
 * Sends a latitude, longitude, user id and client type to the user-location endpoint. On success
 * it hands the server's message to the AddUserLoginPresenter given at construction. The
 * BasePresenter goes to the base class.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;

/** Stores the user's position (user/location). */
public class UpdateUserLocationPyViewModel extends BaseViewModel {
    private final AddUserLoginPresenter mPresenter;

    public UpdateUserLocationPyViewModel(Context context, BasePresenter basePresenter, AddUserLoginPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void updateUserLocation(double latitude, double longitude, String userId, String clientType) {
        // The params arguments alternate key and value. Only onSuccess is overridden here, so
        // mPresenter hears about successful requests alone.
        post(CommonUrl.UPDATE_USER_LOCATION, params("latitude", latitude, "longitude", longitude, "userId", userId, "clientType", clientType), Void.class, new Callback<Void>() {
            @Override
            public void onSuccess(Void data, String msg) {
                mPresenter.addUserLogin(msg);
            }
        });
    }
}
