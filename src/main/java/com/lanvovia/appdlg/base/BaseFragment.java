package com.lanvovia.appdlg.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.BasePresenter;

import selnozo.com.dlg.login.activity.LoginActivity;

/**
 * Base of the app's fragments: host activity and cache fields, login checks and the default
 * handling of view-model callbacks.
 */
public class BaseFragment extends Fragment implements BasePresenter {
    protected Context mContext;
    protected Activity mActivity;
    protected ACache mACache;
    /** Loading dialog of the page; requestError/requestComplete/logInError dismiss it. */
    protected Dialog loadingDiaLog;
    private LogInRepository mLogInRepository;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = mActivity;
        mACache = ACache.get(mActivity);
    }

    public boolean isLogIn() {
        String userId = mACache.getAsString("my_user_id");
        return !TextUtils.isEmpty(userId) && !"0".equals(userId) && !"null".equalsIgnoreCase(userId);
    }

    /** Runs the repository now when logged in, else after the login screen returns RESULT_OK. */
    public void startLogInForResult(LogInRepository repository) {
        if (isLogIn()) {
            repository.logInSuccess();
            return;
        }
        mLogInRepository = repository;
        startActivityForResult(new Intent(mContext, LoginActivity.class), BaseActivity.LOG_IN_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BaseActivity.LOG_IN_REQUEST_CODE) {
            LogInRepository repository = mLogInRepository;
            mLogInRepository = null;
            if (resultCode == Activity.RESULT_OK && repository != null) {
                repository.logInSuccess();
            }
        }
    }

    /** A page removed while its request runs gets no reply (its view models cancel), so no loading stays. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
    }

    @Override
    public void requestStart() {
    }

    @Override
    public void requestNext(String msg) {
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(mContext, msg);
        dismissLoading();
    }

    @Override
    public void logInError() {
        dismissLoading();
    }

    @Override
    public void requestComplete() {
        dismissLoading();
    }
}
