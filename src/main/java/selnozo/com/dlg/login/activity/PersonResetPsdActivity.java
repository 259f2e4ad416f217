/*
 * Android screen for recovering a password with a phone verification code, styled for either a
 * personal or a company account by the "isfrom" extra. The user requests a code by SMS or by voice
 * call through SendCodePyViewModel. When a send succeeds, an SMS request starts a 60-second resend
 * countdown. The next button validates phone, code and password, then submits them through
 * ResetPsdPyViewModel, and on success navigates to the login screen. The countdown's remaining
 * milliseconds live in codetime, which is saved to the cache on pause and used on resume to
 * restart a timer.
 */
package selnozo.com.dlg.login.activity;

import android.graphics.Bitmap;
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

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.AndroidDes3Util;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.ContentWithSpaceEditText;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.common.SendCodePyViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.user.ResetPsdPyViewModel;
import com.lanvovia.viewmodel.user.presenter.ResetPsdPyPresenter;

import selnozo.com.dlg.R;

/**
 *         个人 忘记密码前一步重置密码
 */
public class PersonResetPsdActivity extends BaseActivity
        implements SuccessObjectPresenter, View.OnClickListener
        , ResetPsdPyPresenter,SuccessGetPicCodePyPresenter {
    ContentWithSpaceEditText phoneText;
    EditText codeText;
    TextView time;
    LinearLayout getcodeLayout;
    LinearLayout waitLayout;
    TextView getNew;
    EditText psdText;
    CheckBox cbEye;
    Button btnNext;
    private ResetPsdPyViewModel resetPsdViewModel;
    String phone;
    private String code;
    String psd;
    private String clienttype;
    private SendCodePyViewModel codeViewModel;
    private MyCount myCount;
    /**
     * Remaining countdown time in milliseconds; 0 means no countdown is running.
     */
    protected long codetime=0;
    private String isfrom;
    private String input_code;
    private EditText code_phone_text;
    private ImageView iv_code;
    private LinearLayout lin_xieyi;
    private LinearLayout lin_yuyin;
    private TextView tv_xieyi;
    private TextView tv_yuyin;
    /**
     * Channel of the most recent send request, either "duanxin" (SMS) or "yuyin" (voice);
     * onSendSuccess uses it to decide whether to start the countdown.
     */
    String isClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_reset_psd, ToolBarType.Default);
        mToolBarHelper.setToolbarTitle("找回密码");
        initView();
    }

    private void initView() {
        phoneText = (ContentWithSpaceEditText) findViewById(R.id.phone_text);
        codeText = (EditText) findViewById(R.id.code_text);
        code_phone_text= (EditText) findViewById(R.id.code_phone_text);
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

        phone=getIntent().getStringExtra("phone");
        isfrom=getIntent().getStringExtra("isfrom");//person个人   company企业
        phoneText.setText(phone);
        // Only "person" and "company" are themed; any other value keeps the layout's default
        // colors and backgrounds.
        if(isfrom.equals("person")){
            getNew.setTextColor(getResources().getColor(R.color.color_yellow));
            tv_xieyi.setTextColor(getResources().getColor(R.color.color_yellow));
            tv_yuyin.setTextColor(getResources().getColor(R.color.color_yellow));
            cbEye.setBackground(getResources().getDrawable(R.drawable.eye_py_persion_selector));
            btnNext.setBackground(getResources().getDrawable(R.drawable.bg_bantuoyuan_login_button));
        }else if(isfrom.equals("company")){
            getNew.setTextColor(getResources().getColor(R.color.color_blue));
            tv_xieyi.setTextColor(getResources().getColor(R.color.color_blue));
            tv_yuyin.setTextColor(getResources().getColor(R.color.color_blue));
            cbEye.setBackground(getResources().getDrawable(R.drawable.eye_py_company_selector));
            btnNext.setBackground(getResources().getDrawable(R.drawable.bg_bantuoyuan_loginco_button));
        }
        //密码可见开关
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                if (ischeck) {
                    //显示密码
                    psdText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //密码隐藏
                    psdText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                psdText.setSelection(psdText.getText().toString().length());
            }
        });
    }


    @Override
    public void onClick(View view) {

        code=codeText.getText().toString().trim();
        psd=psdText.getText().toString();
        phone=phoneText.getText().toString();
        // Spaces are stripped before validation and sending, so "138 0013 8000" becomes
        // "13800138000".
        phone = phone.replaceAll(" ", "");
        input_code=code_phone_text.getText().toString();
        switch (view.getId()){
            case R.id.getcode_layout:
                // The channel is recorded before validation, so a rejected tap still changes which
                // channel a later success callback assumes.
                isClick="duanxin";


                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showShort(mContext,"请输入手机号码");
                    return;
                }else if(!StringUtils.isPhoneNumber(phone)){
                    ToastUtils.showShort(mContext,"请输入正确的电话号码");
                    return;
                }
                if (codeViewModel == null) {
                    // Created lazily and reused; this activity serves as all three presenter
                    // callbacks.
                    codeViewModel = new SendCodePyViewModel(mContext, this, this, this);
                }
                String time = System.currentTimeMillis() / 1000 + "";
                // The timestamp is in whole seconds and is passed both inside the encrypted token
                // and as a separate argument; the token is the DES value wrapped in one random
                // character on each side. The third argument "1" selects SMS delivery.
                codeViewModel.sendPicMsg(phone, AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, phone, time) + AndroidDes3Util.getRandomChar(1), "1",time);
                break;
            case R.id.btn_next:
                if (!isFastDoubleClick()) {
                    go2Login();
                }
                break;
            case R.id.lin_yuyin:
                isClick="yuyin";
                input_code=code_phone_text.getText().toString();
                phone=phoneText.getText().toString();
                phone = phone.replaceAll(" ", "");
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showShort(mContext,"请输入手机号码");
                    return;
                }else if(!StringUtils.isPhoneNumber(phone)){
                    ToastUtils.showShort(mContext,"请输入正确的电话号码");
                    return;
                }
                if (codeViewModel == null) {
                    codeViewModel = new SendCodePyViewModel(mContext, this, this,this);
                }
                String times = System.currentTimeMillis() / 1000 + "";
                // Same request as the SMS branch, but "0" selects voice-call delivery and no
                // countdown follows.
                codeViewModel.sendPicMsg(phone, AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, phone, times) + AndroidDes3Util.getRandomChar(1), "0",times);
                break;
            case R.id.lin_xieyi:
                LogUtils.d("点击用户协议");
                Bundle bundle = new Bundle();
                bundle.putString("TITLE_NAME", H5WebType.agreement.getName());
                bundle.putString("H5_URL", CommonUrl.H5_USERLICENSE_URL);
                ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                break;

        }

    }

    private void go2Login() {
        //登录按钮
        code = codeText.getText().toString().trim();
        input_code=code_phone_text.getText().toString();
        psd = psdText.getText().toString();
        phone=phoneText.getText().toString();
        phone = phone.replaceAll(" ", "");
        // Checks run in order: phone empty, phone format, code empty, password empty, password
        // rule. The first failure shows a toast and stops.
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShort(mContext,"请输入手机号码");
            return;
        }else if(!StringUtils.isPhoneNumber(phone)){
            ToastUtils.showShort(mContext,"请输入正确的电话号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(mContext, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(psd)){
            ToastUtils.showShort(mContext, "请输入密码");
            return;
        }
        if (!StringUtils.isPassWord(psd)) {
            ToastUtils.showShort(mContext, "请输入6-16位密码");
            return;
        }
        if (resetPsdViewModel == null) {
            resetPsdViewModel = new ResetPsdPyViewModel(mContext, this, this);
        }
        // "person" maps to client type "0" and "company" to "1"; for any other isfrom value
        // clienttype keeps its previous value.
        if(isfrom.equals("person")){
            clienttype="0";
        }else if(isfrom.equals("company")){
            clienttype="1";
        }

        resetPsdViewModel.getReset(phone, psd, code,clienttype);
    }







    @Override
    public void onSuccess(boolean success) {
        ToastUtils.showShort(mContext,"验证码发送成功");
        getcodeLayout.setEnabled(false);
        myCount = new MyCount(60000,1000);
        myCount.start();
    }

    @Override
    public void onSendSuccess(boolean success) {
        // A voice-call send only shows a hint and does not start the countdown; an unsuccessful
        // send does nothing.
        if(success){
            if(isClick.equals("duanxin")){
                onSuccess(success);
            }
            if(isClick.equals("yuyin")){
                ToastUtils.showShort(mContext,"请注意接听语音电话 获取验证码");
            }
        }
    }



    @Override
    public void resetPsd(String msg) {
        ToastUtils.showShort(mContext,"密码修改成功，请重新登录");
        ActivityNavigator.navigator().navigateTo(LoginActivity.class,LOG_IN_REQUEST_CODE);

    }
    @Override
    public void getMsgPic(Bitmap bitmap) {
        iv_code.setImageBitmap(bitmap);
    }


    /**
     * Countdown that drives the resend UI and keeps codetime equal to the remaining milliseconds,
     * so onPause can save it.
     */
    private class MyCount extends CountDownTimer {

        private MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the get-code state and resets codetime to 0, so a later onResume will not
            // restart the timer.
            waitLayout.setVisibility(View.GONE);
            getcodeLayout.setEnabled(true);
            getNew.setText("重新获取");
            getNew.setVisibility(View.VISIBLE);
            codetime=0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            waitLayout.setVisibility(View.VISIBLE);
            // Integer division truncates, so 59998 ms remaining shows "59秒后".
            time.setText(millisUntilFinished / 1000 + "秒后");
            getNew.setVisibility(View.GONE);
            codetime=millisUntilFinished;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A missing or unparsable cache value is swallowed and codetime keeps its current
            // value.
            codetime=Long.parseLong(mACache.getAsString("CODE_TIME"));
        }catch(Exception e) {

        }
        // A timer restarts only when none exists in this instance, for example after the activity
        // is recreated. It counts down from the saved remainder. The timer is not cancelled in
        // onPause, so a running one keeps ticking and is not duplicated.
        if(codetime!=0&&myCount==null){
        getcodeLayout.setEnabled(false);
        myCount = new MyCount(codetime,1000);
        myCount.start();}
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the remaining time for onResume and broadcasts it under "CODE_TIME_TAG" for other
        // RxBus subscribers.
        mACache.put("CODE_TIME",codetime+"");
        RxBus.get().post("CODE_TIME_TAG", codetime);
    }







    @Override
    public void onDestroy() {
        super.onDestroy();
        if (codeViewModel != null) {
            // The view models are released and the timer is cancelled, so no callbacks reach this
            // destroyed activity's views.
            codeViewModel.onDestroy();
        }
        if (resetPsdViewModel != null) {
            resetPsdViewModel.onDestroy();
        }
        if (myCount != null) {
            myCount.cancel();
        }
    }

}
