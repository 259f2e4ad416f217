package com.lanvovia.viewmodel.common.presenter;

/** Told that a verification code went out. */
public interface SuccessObjectPresenter {
    void onSuccess(boolean success);
}
