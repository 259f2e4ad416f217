/*
 * Shows one button that logs in when the user is logged out and logs out when logged in. Its label
 * is refreshed on resume and whenever the fragment is unhidden. Logging out clears cookies and
 * cached user data, clears the push alias, ends the IM session, and then posts LOGOUT_SUCCESS on
 * RxBus for subscribers.
 */
package com.lanvovia.appdlg.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;

/**
 * 我的：已登录时显示“退出登录”，未登录时显示“登录”
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /** 退出时清掉的缓存（与 MyApplication.clearUserInfo 相同） */
    private static final String[] USER_KEYS = {"my_user_info", "name", "user_logo", "user_role", "preference_user_setting",
            "verify_state", "access_token", "entid", "3", "nick_name", "shouchi_sfz", "isbindbank", "no_or_yes_pwd",
            "news_status", "voice_status", "lastrechargetype", "lastwithdrawtype", "save_industry_ids"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The fragment itself handles the click and picks the action by the current login state.
        view.findViewById(R.id.btn_mine_login).setOnClickListener(this);
        return view;
    }

    /** 首页换角色时保留本页，所以每次显示时按登录状态更新按钮 */
    private void showLogInState() {
        ((Button) getView().findViewById(R.id.btn_mine_login)).setText(isLogIn() ? "退出登录" : "登录");
    }

    @Override
    public void onResume() {
        super.onResume();
        showLogInState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) showLogInState();
    }

    @Override
    public void onClick(View v) {
        // Logged out: login is started with an empty success callback, so this fragment takes no
        // action of its own on success.
        if (!isLogIn()) {
            // 登录成功后 HomeActivity 收到 LOGIN_SUCCESS 会重建标签页
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                }
            });
            return;
        }
        MApp.getCookieStore().removeAllCookie();
        // my_user_id is set to "0" rather than removed; HXOperationHelper.hxLogin treats "0" like
        // an empty id and skips the IM login.
        mACache.put("my_user_id", "0");
        for (String key : USER_KEYS) {
            mACache.remove(key);
        }
        // An empty alias unbinds this device from the user's push alias.
        JPushInterface.setAlias(mContext.getApplicationContext(), "", new JPushTagAliasCallBack());
        HXOperationHelper.getInstance(mContext.getApplicationContext()).logout();
        // Posted only after the local state is cleared, so subscribers already see the user as
        // logged out.
        RxBus.get().post("LOGOUT_SUCCESS", "退出登录");
        // Updates the label right away instead of waiting for the next resume or unhide.
        showLogInState();
    }
}
