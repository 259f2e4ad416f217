/*
 * Lets a logged-in user set a login password. It validates the two entries, sends the password
 * through ResetPsdPyViewModel.setPsd, and on the resetPsd callback records in two caches that a
 * password now exists before moving on. The activity serves as both click listener and presenter.
 */
package selnozo.com.dlg.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.cache.ACache;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.user.activity.IncUserInfoActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.user.ResetPsdPyViewModel;
import com.lanvovia.viewmodel.user.presenter.ResetPsdPyPresenter;

import selnozo.com.dlg.R;

/**
 * 注册后设置登录密码（已登录）。设置成功后按 RegisterActivity 对已设置密码用户的去向继续：
 * 个人进首页；企业没有认证企业信息时进 IncUserInfoActivity，否则进首页。
 */
public class SettingLoginPwdActivity extends BaseActivity implements ResetPsdPyPresenter, View.OnClickListener {

    private EditText psdText;
    private EditText psdAgainText;
    private ResetPsdPyViewModel resetPsdViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_login_pwd);
        getToolBarHelper().setToolbarTitle("设置登录密码");
        psdText = (EditText) findViewById(R.id.psd_text);
        psdAgainText = (EditText) findViewById(R.id.psd_again_text);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The first failing check shows its toast and stops. isPassWord accepts 6 to 16 letters or
        // digits, as CommonLibraryTest shows, and the match check compares the raw text of both
        // fields.
        String psd = psdText.getText().toString();
        if (TextUtils.isEmpty(psd)) {
            ToastUtils.showShort(mContext, "请输入密码");
            return;
        }
        if (!StringUtils.isPassWord(psd)) {
            ToastUtils.showShort(mContext, "请输入6-16位密码");
            return;
        }
        if (!psd.equals(psdAgainText.getText().toString())) {
            ToastUtils.showShort(mContext, "两次输入的密码不一致");
            return;
        }
        // Created on the first valid submit and reused; onDestroy releases it only if it was made.
        if (resetPsdViewModel == null) {
            resetPsdViewModel = new ResetPsdPyViewModel(mContext, this, this);
        }
        resetPsdViewModel.setPsd(psd);
    }

    @Override
    public void resetPsd(String msg) {
        ToastUtils.showShort(mContext, msg);
        // Two flags are written to separate stores, "no_or_yes_pwd" in the default cache and
        // "noADDPWD" in "dlg_data". Stores do not share keys, so each flag must be read from its
        // own store.
        mACache.put("no_or_yes_pwd", "1");
        ACache.get(mContext, "dlg_data").put("noADDPWD", true);
        String entid = mACache.getAsString("entid");
        Intent intent;
        // The company route needs isfrom "company" in the starting intent and an entid that is
        // missing, empty or "0". For example, entid "0" opens IncUserInfoActivity with isForm
        // "login", while entid "57" or a person user goes home.
        if ("company".equals(getIntent().getStringExtra("isfrom")) && (TextUtils.isEmpty(entid) || "0".equals(entid))) {
            intent = new Intent(mContext, IncUserInfoActivity.class);
            intent.putExtra("isForm", "login");
        } else {
            intent = new Intent(mContext, HomeActivity.class);
            // Home opens in a new, cleared task, so the screens behind it are dropped and back
            // cannot return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resetPsdViewModel != null) resetPsdViewModel.onDestroy();
    }
}
