/*
 * Runs phone-number sign-up in a "person" or "company" theme, chosen by the isfrom extra. The user
 * asks for an SMS or voice code through SendCodePyViewModel, and a successful SMS send starts a
 * 60-second countdown and sets ifCode, which unlocks the register button. Registering sends the
 * phone, type, code, device and channel data through RegisterPyViewModel. The returned bean goes
 * to saveUserInfo, which caches tokens and opens the home, password-setup or enterprise-info
 * screen. The countdown's remaining time is saved to the cache in onPause and restarted from it in
 * onResume.
 */
package selnozo.com.dlg.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.AndroidDes3Util;
import com.common.utils.DeviceIdUtil;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.user.activity.IncUserInfoActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.PhoneWithSpaceEditText;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.viewmodel.common.SendCodePyViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.RegisterPyViewModel;
import com.lanvovia.viewmodel.user.UpdateUserLocationPyViewModel;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;
import com.lanvovia.viewmodel.user.presenter.LogInPyPresenter;
import com.lanvovia.viewmodel.user.presenter.RegisterPyPresenter;
import com.meituan.android.walle.WalleChannelReader;

import selnozo.com.dlg.MyApplication;
import selnozo.com.dlg.R;

/**
 * description: 注册页面
 */
public class RegisterActivity extends BaseActivity implements RegisterPyPresenter, LogInPyPresenter, SuccessObjectPresenter, View.OnClickListener, SuccessGetPicCodePyPresenter, AddUserLoginPresenter {

    EditText codeText;
    PhoneWithSpaceEditText phoneText;
    EditText psdText;
    LinearLayout waitLayout;
    LinearLayout getcodeLayout;
    TextView time;
    TextView getNew;
    CheckBox cbEye;
    Button btnNext;
    /**
     * Trimmed text of code_text, read on every click and sent as the verification code by
     * go2Login.
     */
    private String code;
    private SendCodePyViewModel codeViewModel;
    private RegisterPyViewModel registerViewModel;
    String phone;
    String psd;
    /**
     * Fixed "1" passed as the channel argument of getRegister; the distribution channel from
     * WalleChannelReader is sent separately.
     */
    private String channel = "1";
    private String type;  // 个人0 ；企业 1
    /**
     * Cache named "dlg_data", read once in initView for the "noADDPWD" flag.
     */
    private ACache firstEnterCache;
    /**
     * Loaded from "noADDPWD"; when true, saveUserInfo skips the password-setup screen.
     */
    boolean xianshiguo = false;
    private MyCount myCount;
    /**
     * Set true when an SMS send succeeds or a saved countdown resumes; btn_next refuses to
     * register while it is false.
     */
    private boolean ifCode = false;
    private String isfrom;
    private LoginInPyBean infoBean;
    private ImageView iv_code;  //图形验证码
    private LinearLayout lin_xieyi;
    private TextView tv_xieyi;
    private LinearLayout lin_yuyin;
    private TextView tv_yuyin;
    private EditText code_phone_text;
    private String input_code;
    /**
     * "duanxin" or "yuyin", set before a send so onSendSuccess knows which kind of request
     * succeeded.
     */
    String isClick;
    String clienttype;
    private UpdateUserLocationPyViewModel mUpdateUserLocationViewModel;
    /**
     * Milliseconds left on the countdown: updated on each tick, zeroed on finish, stored under
     * CODE_TIME in onPause.
     */
    protected long codetime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register, ToolBarType.Default);
        mToolBarHelper.setToolbarTitle("注册");
        initView();
    }

    /**
     * Binds the views, attaches click listeners, reads the isfrom and phone extras and applies the
     * theme colours.
     */
    private void initView() {
        firstEnterCache = ACache.get(mContext, "dlg_data");
        xianshiguo = firstEnterCache.getAsBoolean("noADDPWD");
        phoneText = (PhoneWithSpaceEditText) findViewById(R.id.phone_text);
        codeText = (EditText) findViewById(R.id.code_text);
        code_phone_text = (EditText) findViewById(R.id.code_phone_text);
        time = (TextView) findViewById(R.id.time);
        getcodeLayout = (LinearLayout) findViewById(R.id.getcode_layout);
        waitLayout = (LinearLayout) findViewById(R.id.wait_layout);
        time = (TextView) findViewById(R.id.time);
        getNew = (TextView) findViewById(R.id.getNew);
        psdText = (EditText) findViewById(R.id.psd_text);
        cbEye = (CheckBox) findViewById(R.id.cb_eye);
        btnNext = (Button) findViewById(R.id.btn_next);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        lin_xieyi = (LinearLayout) findViewById(R.id.lin_xieyi);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        lin_yuyin = (LinearLayout) findViewById(R.id.lin_yuyin);
        tv_yuyin = (TextView) findViewById(R.id.tv_yuyin);

        btnNext.setOnClickListener(this);
        iv_code.setOnClickListener(this);
        getcodeLayout.setOnClickListener(this);
        lin_yuyin.setOnClickListener(this);
        lin_xieyi.setOnClickListener(this);
        isfrom = getIntent().getStringExtra("isfrom");
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) phoneText.setText(phone);
        // Only "person" and "company" are styled; any other value keeps the layout's default look.
        if (isfrom.equals("person")) {
            getNew.setTextColor(getResources().getColor(R.color.color_yellow));
            tv_xieyi.setTextColor(getResources().getColor(R.color.color_yellow));
            tv_yuyin.setTextColor(getResources().getColor(R.color.color_yellow));
            cbEye.setBackground(getResources().getDrawable(R.drawable.eye_py_persion_selector));
            btnNext.setBackground(getResources().getDrawable(R.drawable.bg_bantuoyuan_login_button));
        } else if (isfrom.equals("company")) {
            getNew.setTextColor(getResources().getColor(R.color.color_blue));
            tv_xieyi.setTextColor(getResources().getColor(R.color.color_blue));
            tv_yuyin.setTextColor(getResources().getColor(R.color.color_blue));
            cbEye.setBackground(getResources().getDrawable(R.drawable.eye_py_company_selector));
            btnNext.setBackground(getResources().getDrawable(R.drawable.bg_bantuoyuan_loginco_button));
        }
        //是否显示密码
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示
                    psdText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏
                    psdText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end after the swap so typing continues after the
                // last character.
                psdText.setSelection(psdText.getText().toString().length());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click re-reads all fields; spaces are stripped from the phone, so "123 4567 8901"
        // becomes "12345678901".
        code = codeText.getText().toString().trim();
        psd = psdText.getText().toString();
        phone = phoneText.getText().toString();
        phone = phone.replaceAll(" ", "");
        //验证码
        input_code = code_phone_text.getText().toString();

        //发送验证码
        if (v.getId() == R.id.getcode_layout) {
            isClick = "duanxin";
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mContext, "请输入手机号码");
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtils.showShort(mContext, "请输入正确的电话号码");
                return;
            }
            // Created lazily on the first send and reused for later sends; the activity serves as
            // every callback presenter.
            if (codeViewModel == null) {
                codeViewModel = new SendCodePyViewModel(mContext, this, this, this);
            }
            // Nonce is whole seconds since the epoch as a string, e.g. 1700000000999 ms gives
            // "1700000000". It is sent as a plain argument and also fed into the encrypted value.
            String nonce = System.currentTimeMillis() / 1000 + "";
            // The encrypted value gets one random character on each side. The SMS path passes "1"
            // as the third argument and the voice path passes "0".
            codeViewModel.sendPicMsg(phone, AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, phone, nonce) + AndroidDes3Util.getRandomChar(1), "1", nonce);
        }
        //注册
        if (v.getId() == R.id.btn_next) {
            // Disabled to stop double submits. Each validation failure re-enables it, as do
            // getRegister and requestError.
            btnNext.setClickable(false);
            if (!ifCode) {
                Toast.makeText(mContext, "请先发送验证码", Toast.LENGTH_SHORT).show();
                btnNext.setClickable(true);
                return;
            }
            go2Login();
        }
        //点击语音验证码
        if (v.getId() == R.id.lin_yuyin) {
            // The voice request repeats the SMS checks but tags isClick as "yuyin".
            isClick = "yuyin";
            input_code = code_phone_text.getText().toString();
            phone = phoneText.getText().toString();
            phone = phone.replaceAll(" ", "");
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mContext, "请输入手机号码");
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtils.showShort(mContext, "请输入正确的电话号码");
                return;
            }
            if (codeViewModel == null) {
                codeViewModel = new SendCodePyViewModel(mContext, this, this, this);
            }
            String nonce = System.currentTimeMillis() / 1000 + "";
            codeViewModel.sendPicMsg(phone, AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, phone, nonce) + AndroidDes3Util.getRandomChar(1),"0", nonce);


        }

        //点击协议
        if (v.getId() == R.id.lin_xieyi) {
            // Opens the user agreement in DefaultWebActivity, passing the page title and H5 URL in
            // the bundle.
            LogUtils.d("点击用户协议");
            Bundle bundle = new Bundle();
            bundle.putString("TITLE_NAME", H5WebType.agreement.getName());
            bundle.putString("H5_URL", CommonUrl.H5_USERLICENSE_URL);
            ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
        }

    }

    //注册
    private void go2Login() {
        code = codeText.getText().toString().trim();
        input_code = code_phone_text.getText().toString();
        psd = psdText.getText().toString();

        phone = phoneText.getText().toString();
        phone = phone.replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "请输入手机号码");
            btnNext.setClickable(true);
            return;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(mContext, "请输入正确的电话号码");
            btnNext.setClickable(true);
            return;
        }
        // Only an empty code is rejected here; the password field is not checked before
        // registering.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(mContext, "请输入验证码");
            btnNext.setClickable(true);
            return;
        }
        //注册接口
        if (registerViewModel == null) {
            registerViewModel = new RegisterPyViewModel(mContext, this, this);
        }
        if (isfrom.equals("person")) {
            type = "0";
        } else if (isfrom.equals("company")) {
            type = "1";
        }
        // Arguments: phone, type, fixed channel, code, device IMEI, packaging channel and app
        // version name.
        registerViewModel.getRegister(phone, type, channel, code, DeviceIdUtil.getIMEI(mContext), WalleChannelReader.getChannel(mContext.getApplicationContext()), SystemUtil.getVersionName(mContext));
    }


    //获取验证码
    @Override
    public void onSuccess(boolean success) {
        ToastUtils.showShort(mContext, "验证码发送成功");
        ifCode = true;
        getcodeLayout.setEnabled(false);
        myCount = new MyCount(60000, 1000);
        myCount.start();
    }

    @Override
    public void onSendSuccess(boolean success) {
        // A successful voice request only shows a toast. It neither sets ifCode nor starts the
        // countdown.
        if (success){
            if(isClick.equals("duanxin")){
                onSuccess(success);
            }
            if(isClick.equals("yuyin")){
                ToastUtils.showShort(mContext,"请注意接听语音电话 获取验证码");
            }
        }
    }

    // 获取图形验证码成功回调
    @Override
    public void getMsgPic(Bitmap picCodeBitmap) {
        // Shows the bitmap delivered by the code view model in iv_code.
        iv_code.setImageBitmap(picCodeBitmap);
    }

    //注册回调
    @Override
    public void getRegister(LoginInPyBean infoBeans) {
        ToastUtils.showShort(mContext, "注册成功");
        infoBean = infoBeans;
        btnNext.setClickable(true);
        saveUserInfo();
        //上传用户地址
        if (mUpdateUserLocationViewModel == null) {
            mUpdateUserLocationViewModel = new UpdateUserLocationPyViewModel(this, this, this);
        }

        if (isfrom.equals("person")) {
            clienttype = "0";//个人
        } else if (isfrom.equals("company")) {
            clienttype = "1";//企业
        }
        // The location is uploaded only when the application holds a fix; without one the step is
        // skipped.
        if (MyApplication.getInstance().getMyLatLng() != null)
            mUpdateUserLocationViewModel.updateUserLocation(MyApplication.getInstance().getMyLatLng().latitude, MyApplication.getInstance().getMyLatLng().longitude, infoBean.getUserid(), clienttype);
    }

    @Override
    public void requestError(String msg) {
        // Re-enables the register button after the base class handles the error, so the user can
        // retry.
        super.requestError(msg);
        btnNext.setClickable(true);
    }

    @Override
    public void logInUserInfo(LoginInPyBean infoBeans) {
        infoBean = infoBeans;
        saveUserInfo();
        //上传用户地址
        if (mUpdateUserLocationViewModel == null) {
            mUpdateUserLocationViewModel = new UpdateUserLocationPyViewModel(this, this, this);
        }

        if (isfrom.equals("person")) {
            clienttype = "0";//个人
        } else if (isfrom.equals("company")) {
            clienttype = "1";//企业
        }
        if (MyApplication.getInstance().getMyLatLng() != null)
            mUpdateUserLocationViewModel.updateUserLocation(MyApplication.getInstance().getMyLatLng().latitude, MyApplication.getInstance().getMyLatLng().longitude, infoBeans.getUserid(), clienttype);

    }

    @Override
    public void logInErrorBack(String msg, String code, LoginInPyBean infoBean) {
        // Only the "FORBIDDEN" code shows the dialog; any other code does nothing here.
        if (code.equals("FORBIDDEN")) {
            new AlertView("提示", msg, "取消", null, new String[]{"联系客服"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Any position other than -1 opens the dialer with the service number.
                    if (position != -1) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }).show();
        }
    }

    /**
     * Required by AddUserLoginPresenter; nothing is done with the message.
     */
    @Override
    public void addUserLogin(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            codetime = Long.parseLong(mACache.getAsString("CODE_TIME"));
        }catch (Exception e){

        }
        if (codetime!= 0) {
            // Starts only when this instance has no timer yet, so a plain pause and resume never
            // runs two timers.
            if (myCount == null) {
                ifCode = true;
                getcodeLayout.setEnabled(false);
                // Continues from the saved remainder, e.g. 42000 ms gives 42 more one-second
                // ticks.
                myCount = new MyCount(codetime, 1000);
                myCount.start();
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Saves the remaining milliseconds as text and posts them on RxBus under "CODE_TIME_TAG"
        // for any subscriber.
        mACache.put("CODE_TIME",codetime +"");
        RxBus.get().post("CODE_TIME_TAG",codetime);
    }

    /**
     * 倒计时
     */
    private class MyCount extends CountDownTimer {
        private MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Hides the wait label, re-enables resend, shows "重新获取" and zeroes codetime so
            // onResume will not restart it.
            waitLayout.setVisibility(View.GONE);
            getcodeLayout.setEnabled(true);
            getNew.setText("重新获取");
            getNew.setVisibility(View.VISIBLE);
            codetime = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            waitLayout.setVisibility(View.VISIBLE);
            // Integer division of the milliseconds left, so 59999 shows "59秒后".
            time.setText(millisUntilFinished / 1000 + "秒后");
            getNew.setVisibility(View.GONE);
            // Kept in step on each tick so onPause stores an up-to-date remainder.
            codetime = millisUntilFinished;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (codeViewModel != null)
            codeViewModel.onDestroy();
        if (registerViewModel != null)
            registerViewModel.onDestroy();
        if (myCount != null)
            myCount.cancel();

    }

    /**
     * Stores the tokens and user id under both the "finger_" and plain keys, along with verify
     * state, enterprise id and phone, then marks a password as not set. It binds the push alias to
     * the user id, posts LOGIN_SUCCESS and picks the next screen from isfrom and xianshiguo.
     */
    private void saveUserInfo() {
        mACache.put("finger_access_token", infoBean.getAccess_token());
        mACache.put("finger_user_id", infoBean.getUserid());
        mACache.put("finger_access_token", infoBean.getAccess_token());
        mACache.put("finger_user_id", infoBean.getUserid());
        mACache.put("access_token", infoBean.getAccess_token());
        mACache.put("my_user_id", infoBean.getUserid());
        mACache.put("verify_state", infoBean.getPaudit());
        mACache.put("entid", infoBean.getEntid());
        mACache.put("no_or_yes_pwd", "0");
        phone = phoneText.getText().toString().trim();
        phone = phone.replaceAll(" ", "");
        mACache.put("user_phone", phone);
        JPushInterface.setAliasAndTags(mContext, infoBean.getUserid(), null, new JPushTagAliasCallBack());
        RxBus.get().post("LOGIN_SUCCESS","登录成功");
        if (isfrom.equals("person")) {  //个人
            // Person accounts always get role "1".
            mACache.put("user_role","1");
            if (xianshiguo) {//已设置过密码,进入首页
                Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                // CLEAR_TASK with NEW_TASK empties the back stack, so Back from home does not
                // return to registration.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {//没设置密码，进入设置密码
                Intent intent = new Intent(mContext, SettingLoginPwdActivity.class);
                intent.putExtra("isfrom", "person");
                intent.putExtra("phone", phone);
                // Forwards the isToReallyMeUrl flag to password setup only when the caller set it
                // true.
                if( getIntent().getExtras().getBoolean("isToReallyMeUrl",false)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isToReallyMeUrl", true);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        } else if (isfrom.equals("company")) {  //企业
            // isagent "0" stores the enterprise role and "1" the agent role, and an empty value
            // defaults to enterprise. Any other non-empty value leaves user_role unchanged.
            if(!TextUtils.isEmpty(infoBean.getIsagent())){
                if(infoBean.getIsagent().equals("0")){//企业
                    mACache.put("user_role",UserRole.enterprise.getRole()+"");
                }else if(infoBean.getIsagent().equals("1")){//劳务
                    mACache.put("user_role",UserRole.agent.getRole()+"");
                }
            }else{//默认企业
                mACache.put("user_role",UserRole.enterprise.getRole()+"");
            }
            if(xianshiguo){
                // An empty or "0" entid sends the user to IncUserInfoActivity with isForm "login"
                // instead of home.
                if (TextUtils.isEmpty(infoBean.getEntid()) || "0".equals(infoBean.getEntid())) {//没有认证企业信息
                    //进入实名认证
                    Intent intent = new Intent(mContext, IncUserInfoActivity.class);
                    intent.putExtra("isForm","login");
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);//清栈
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }else{//没有设置密码
                // Company accounts without a password go to password setup with the "company"
                // extra and the stripped phone.
                Intent intent = new Intent(mContext, SettingLoginPwdActivity.class);
                intent.putExtra("isfrom", "company");
                intent.putExtra("phone", phone);
                if( getIntent().getExtras().getBoolean("isToReallyMeUrl",false)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isToReallyMeUrl", true);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        }
    }
}
