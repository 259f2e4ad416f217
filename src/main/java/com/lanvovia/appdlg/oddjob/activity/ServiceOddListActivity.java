package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.ServiceHireFragment;
import com.lanvovia.appdlg.oddjob.fragment.ServiceHireMessageFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.ArrayList;
import java.util.List;

/**
 * 我雇的人列表
 */
public class ServiceOddListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private RadioGroup mRgOrderact;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioButton mRb03;
    private RadioButton mRb04;
    private RadioButton mRb05;
    private NoScrollViewPager mOddViewpager;
    private List<Fragment> mFragments = new ArrayList<>();
    private EmployeeCardAdapter mCardAdapter;
    private PopupWindow pop;
    private View view_bg;
    private LinearLayout ll_pop_root;
    /**
     * Read from the "isComeFrom" intent extra, defaulting to 0; a value of 1 opens the screen on
     * position 1 instead of position 0.
     */
    private int isComeFrom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_odd_join);
        initView();
    }

    /**
     * Puts an up triangle (flag true) or a down triangle (flag false) to the right of the toolbar
     * title.
     */
    protected void setTriangleIcon(boolean flag) {
        Drawable rightDrawable = null;
        if (flag) {
            rightDrawable = getResources().getDrawable(R.mipmap.up_gray_smalltriangle); // 组合图标资源
        } else {
            rightDrawable = getResources().getDrawable(R.mipmap.down_gray_smalltriangle); // 组合图标资源
        }
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to the
        // image's minimum size first; without this the icon would have empty bounds.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        getToolBarHelper().getToolbarTitle().setCompoundDrawables(null, null, rightDrawable, null); // 显示图片
        getToolBarHelper().getToolbarTitle().setCompoundDrawablePadding(10);
    }

    private void initView() {
        isComeFrom = getIntent().getIntExtra("isComeFrom", 0);
        getToolBarHelper().getToolbarTitle().setText("我雇的人");
        TextView textRight = getToolBarHelper().getToolbarTextRight();
        // The right toolbar text starts out GONE, so its click handler below only runs if the view
        // is made visible.
        textRight.setVisibility(View.GONE);
        // 设置返回按钮
        getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reads the cached role; the parsed value here is kept only in a local.
        final String role = mACache.getAsString("user_role");
        if (!TextUtils.isEmpty(role)) {
            int user_role = Integer.parseInt(role); // 用户角色
        }
        textRight.setText("卖自己");
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果登录成功，就要判断员工是否认证过了,没有认证过的话跳转认证界面
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        if ("2".equals(mACache.getAsString("verify_state"))) {
                            ActivityNavigator.navigator().navigateTo(SeviceListActivity.class);
                        }
                        if ("0".equals(mACache.getAsString("verify_state"))) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE);
                            pDialog.setContentText("请先认证")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The role is read again when the button is pressed,
                                            // so the current cached value is used; an empty role
                                            // counts as 0, and a non-numeric one makes parseInt
                                            // throw.
                                            String role = mACache.getAsString("user_role");
                                            int user_role;
                                            if (TextUtils.isEmpty(role)) {
                                                user_role = 0;
                                            } else {
                                                user_role = Integer.parseInt(role); // 用户角色
                                            }
                                            // Any role other than agent or enterprise, including
                                            // the 0 default, goes to IdentificationActivity; agent
                                            // and enterprise go to LicenseActivity.
                                            if (user_role != UserRole.agent.getRole() && user_role != UserRole.enterprise.getRole()) {
                                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                                            } else {
                                                Intent intent = new Intent(mContext, LicenseActivity.class);
                                                ActivityNavigator.navigator().navigateTo(LicenseActivity.class, intent);
                                            }
                                            sDialog.dismiss();
                                        }
                                    })
                                    .setTitleText("提示:")
                                    .show();
                        }
                        if ("1".equals(mACache.getAsString("verify_state"))) {
                            ToastUtils.showShort(mContext, "身份认证中,请稍候");
                        }
                        if ("3".equals(mACache.getAsString("verify_state"))) {
                            // Same routing as the dialog button, but with no prompt.
                            String role = mACache.getAsString("user_role");
                            int user_role;
                            if (TextUtils.isEmpty(role)) {
                                user_role = 0;
                            } else {
                                user_role = Integer.parseInt(role); // 用户角色
                            }
                            if (user_role != UserRole.agent.getRole() && user_role != UserRole.enterprise.getRole()) {
                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                            } else {
                                Intent intent = new Intent(mContext, LicenseActivity.class);
                                ActivityNavigator.navigator().navigateTo(LicenseActivity.class, intent);
                            }
                        }
                    }
                });
            }
        });
        mRgOrderact = (RadioGroup) findViewById(R.id.rg_orderact);
        mRb01 = (RadioButton) findViewById(R.id.rb_01);
        mRb02 = (RadioButton) findViewById(R.id.rb_02);
        mRb03 = (RadioButton) findViewById(R.id.rb_03);
        mRb04 = (RadioButton) findViewById(R.id.rb_04);
        mRb05 = (RadioButton) findViewById(R.id.rb_05);
        mRb01.setText("全部");
        mRb02.setText("等待同意");
        mRb03.setText("进行中");
        mRb04.setText("已完成");
        mRb05.setText("已终止");

        mOddViewpager = (NoScrollViewPager) findViewById(R.id.odd_viewpager);
        // ViewPager raises any limit below 1 to 1, so the pages next to the current one are still
        // created.
        mOddViewpager.setOffscreenPageLimit(0);
        // The listener is attached before any page exists; it only acts when a button's checked
        // state changes.
        mRgOrderact.setOnCheckedChangeListener(this);

        // Clearing keeps the list at exactly five fragments, so position n lines up with the nth
        // button.
        mFragments.clear();

        for (int i = 0; i < 5; i++) {
            Bundle bundle = new Bundle();
            // Position 1 gets the message fragment with no arguments; the other positions get
            // ServiceHireFragment with "index" set to their position, so those fragments receive
            // 0, 2, 3 and 4.
            if (i == 1) {
                ServiceHireMessageFragment mServiceHireMessage = new ServiceHireMessageFragment();
                mFragments.add(mServiceHireMessage);
            } else {
                bundle.putInt("index", i);
                ServiceHireFragment mServiceHire = new ServiceHireFragment();
                mServiceHire.setArguments(bundle);
                mFragments.add(mServiceHire);
            }
        }
        mCardAdapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        mOddViewpager.addOnPageChangeListener(this);
        // setCurrentItem(1) fires onPageSelected(1), which checks the second button, so the tab
        // and the page both show position 1.
        if (isComeFrom == 1) {//从我的进入该界面,直接显示等待同意页
            mOddViewpager.setCurrentItem(1, false);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        if (i == R.id.rb_01) {
            mOddViewpager.setCurrentItem(0, false);
        } else if (i == R.id.rb_02) {
            mOddViewpager.setCurrentItem(1, false);
        } else if (i == R.id.rb_03) {
            mOddViewpager.setCurrentItem(2, false);
        } else if (i == R.id.rb_04) {
            mOddViewpager.setCurrentItem(3, false);
        } else if (i == R.id.rb_05) {
            mOddViewpager.setCurrentItem(4, false);
        }
    }

    /**
     * Left empty: only page selection drives the buttons.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                mRb01.setChecked(true);
                break;
            case 1:
                mRb02.setChecked(true);
                break;
            case 2:
                mRb03.setChecked(true);
                break;
            case 3:
                mRb04.setChecked(true);
                break;
            case 4:
                mRb05.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
