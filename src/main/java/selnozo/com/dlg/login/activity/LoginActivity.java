/*
 * Checks the phone number and password typed in, then sends them through LogInPyViewModel together
 * with an account type. The activity is both the click listener and the LogInPyPresenter, so the
 * view model calls back into logInUserInfo or logInErrorBack. On success the returned profile is
 * copied into mACache, the user id is registered as the push alias, and LOGIN_SUCCESS is posted on
 * RxBus before the screen closes. The register and forgot-password links start other screens
 * carrying the chosen role and the cleaned phone number.
 */
package selnozo.com.dlg.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.jpush.android.api.JPushInterface;

import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.LogInPyViewModel;
import com.lanvovia.viewmodel.user.presenter.LogInPyPresenter;

import selnozo.com.dlg.R;

/**
 * 登录：手机号 + 密码，个人或企业。成功后写入缓存并以 RESULT_OK 返回调用方（无调用方时进入首页）。
 */
public class LoginActivity extends BaseActivity implements LogInPyPresenter, View.OnClickListener {

    private EditText phoneText;
    private EditText psdText;
    private RadioButton rbPerson;
    private LogInPyViewModel logInViewModel;
    /**
     * Set on every click to the typed number with spaces removed; logInUserInfo later caches it as
     * user_phone.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login, ToolBarType.Default);
        mToolBarHelper.setToolbarTitle("登录");
        phoneText = (EditText) findViewById(R.id.et_login_phone);
        psdText = (EditText) findViewById(R.id.et_login_psd);
        rbPerson = (RadioButton) findViewById(R.id.rb_login_person);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
        findViewById(R.id.tv_login_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Spaces are stripped before any check, so "138 0000 0001" passes as 13800000001. This
        // runs for all three buttons, so the links also carry the cleaned number.
        phone = phoneText.getText().toString().replaceAll(" ", "");
        if (v.getId() == R.id.btn_login) {
            String psd = psdText.getText().toString();
            // The checks run in order (empty, phone format, empty password), and the first failure
            // shows its own toast and stops.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mContext, "请输入手机号码");
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtils.showShort(mContext, "请输入正确的电话号码");
                return;
            }
            if (TextUtils.isEmpty(psd)) {
                ToastUtils.showShort(mContext, "请输入密码");
                return;
            }
            // Created on the first valid submit and reused afterwards; onDestroy releases it only
            // if it was made.
            if (logInViewModel == null) {
                logInViewModel = new LogInPyViewModel(mContext, this, this);
            }
            // The account type is "0" when the person button is checked and "1" otherwise.
            logInViewModel.logIn(phone, psd, rbPerson.isChecked() ? "0" : "1");
        } else {
            // 注册和忘记密码页都要求 extras 不为空，并读取 isfrom / phone / isToReallyMeUrl
            Intent intent = new Intent(mContext, v.getId() == R.id.tv_login_register ? RegisterActivity.class : PersonResetPsdActivity.class);
            Bundle bundle = new Bundle();
            // The target screen gets "person" or "company" from the radio button, matching the
            // account type used for login.
            bundle.putString("isfrom", rbPerson.isChecked() ? "person" : "company");
            bundle.putString("phone", phone);
            // Forwarded from this screen's own intent, and false when that intent lacks it.
            bundle.putBoolean("isToReallyMeUrl", getIntent().getBooleanExtra("isToReallyMeUrl", false));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void logInUserInfo(LoginInPyBean infoBean) {
        mACache.put("my_user_id", infoBean.getUserid());
        mACache.put("verify_state", infoBean.getPaudit());
        mACache.put("user_phone", phone);
        mACache.put("name", infoBean.getName());
        mACache.put("nick_name", infoBean.getNickname());
        // The key "3" holds the sex value.
        mACache.put("3", infoBean.getSex());
        mACache.put("credit", infoBean.getCredit());
        mACache.put("app_call_phone", infoBean.getApp_call_phone());
        // A person login stores role "1". Otherwise an isagent of "1" stores the agent role
        // number, and any other value, null included, stores the enterprise role number, each as a
        // string.
        if (rbPerson.isChecked()) {
            mACache.put("user_role", "1");
        } else if ("1".equals(infoBean.getIsagent())) {
            mACache.put("user_role", UserRole.agent.getRole() + "");
        } else {
            mACache.put("user_role", UserRole.enterprise.getRole() + "");
        }
        // The user id becomes the push alias, with no tags.
        JPushInterface.setAliasAndTags(mContext, infoBean.getUserid(), null, new JPushTagAliasCallBack());
        // RxBus delivers only to subscribers registered at the moment of posting, as
        // CommonLibraryTest shows, so listeners must already be subscribed.
        RxBus.get().post("LOGIN_SUCCESS", "登录成功");
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        if (isTaskRoot()) {
            // 重新登录时登录页是任务里唯一的页面：登录后进入首页，而不是关闭应用
            startActivity(new Intent(mContext, HomeActivity.class));
        }
        finish();
    }

    @Override
    public void logInErrorBack(String msg, String code, LoginInPyBean infoBean) {
        // Only the FORBIDDEN code opens a dialog; any other error code leaves this screen
        // unchanged here.
        if ("FORBIDDEN".equals(code)) {
            new AlertView("提示", msg, "取消", null, new String[]{"联系客服"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Any position other than -1 opens the dialer with the customer service
                    // number.
                    if (position != -1) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model exists only if a valid login was attempted.
        if (logInViewModel != null) logInViewModel.onDestroy();
    }
}
