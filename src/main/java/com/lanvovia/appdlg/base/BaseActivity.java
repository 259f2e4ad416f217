package com.lanvovia.appdlg.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.common.cache.ACache;
import com.common.utils.UConfig;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.BasePresenter;

import selnozo.com.dlg.login.activity.LoginActivity;

/**
 * Base of the app's activities: context and cache fields, the toolbar around the page, login
 * checks, the status bar colour and the default handling of view-model callbacks.
 */
public class BaseActivity extends AppCompatActivity implements BasePresenter {
    /** Request code of the login screen. */
    public static final int LOG_IN_REQUEST_CODE = 4002;

    protected Context mContext;
    protected ACache mACache;
    protected ToolBarHelper mToolBarHelper;
    /** Loading dialog of the page; requestError/requestComplete/logInError dismiss it. */
    protected Dialog dialog;
    private LogInRepository mLogInRepository;
    private long mLastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mACache = ACache.get(this);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, setStatusBarColor()));
        }
        if (Build.VERSION.SDK_INT >= 23 && isOpendDarkStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Colour resource of the status bar. */
    protected int setStatusBarColor() {
        return R.color.app_color_white;
    }

    /** true: dark status-bar icons (for a light status bar). */
    protected boolean isOpendDarkStatusBar() {
        return true;
    }

    /** Shows the layout under the default toolbar. */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, ToolBarType.Default);
    }

    public void setContentView(int layoutResID, ToolBarType type) {
        mToolBarHelper = new ToolBarHelper(this, layoutResID);
        super.setContentView(mToolBarHelper.getContentView());
    }

    public ToolBarHelper getToolBarHelper() {
        return mToolBarHelper;
    }

    public void addFragment(int containerViewId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment, tag).commit();
    }

    /** true when called again within 500 ms of the last accepted click. */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - mLastClickTime < 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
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
        startActivityForResult(new Intent(this, LoginActivity.class), LOG_IN_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOG_IN_REQUEST_CODE) {
            LogInRepository repository = mLogInRepository;
            mLogInRepository = null;
            if (resultCode == RESULT_OK && repository != null) {
                repository.logInSuccess();
            }
        }
    }

    /** Credit known and not below UConfig.Credit (same rule as ReleaseDialog.isCredit). */
    public boolean isCredit() {
        String credit = mACache.getAsString("credit");
        try {
            return !TextUtils.isEmpty(credit) && Double.parseDouble(credit) >= UConfig.Credit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** No swipe-back library is used, so there is nothing to switch. */
    public void setSwipeBackEnable(boolean enable) {
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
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
        dismissDialog();
    }

    @Override
    public void logInError() {
        dismissDialog();
    }

    @Override
    public void requestComplete() {
        dismissDialog();
    }
}
