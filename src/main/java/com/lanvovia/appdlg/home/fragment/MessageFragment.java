/*
 * Shows a two-page message screen: a ViewPager holds a notice page and a chat conversation list,
 * and a two-button RadioGroup stays in step with it in both directions. When the fragment becomes
 * visible while the user is logged in, whether through onResume or by being un-hidden, it
 * refreshes the conversation list and logs in to the chat client again if needed. setShowTitle
 * must be called before the view is created, because initView reads the flag only once. The title
 * bar's service icon asks for the CALL_PHONE permission through RxPermissions and then dials a
 * fixed number.
 */
package com.lanvovia.appdlg.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.hxim.DemoHelper;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.hxim.ui.fragment.ConversationListFragment;
import com.hyphenate.chat.EMClient;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MessageFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    /**
     * mRb01 selects page 1, the conversation list, and mRb02 selects page 0, the notices.
     * onCheckedChanged and onPageSelected both depend on this crossed mapping.
     */
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioGroup mRadioGroup;
    private ConversationListFragment mConversationListFragment;
    private NoticeMessageFragment mNoticeMessageFragment;
    private List<Fragment> mFragments;
    private ViewPager mViewPager;
    private RelativeLayout mRlTitleBar;
    /**
     * This flag is read only in initView, so changing it after the view exists has no effect until
     * the view is built again.
     */
    private boolean isShowTitle = true;
    private ImageView mIvKeFu;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout params from the
        // container are not applied.
        View view = inflater.inflate(R.layout.fragment_message, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers any call that comes before initView has created the conversation
        // list.
        if (isLogIn()) {
            if (mConversationListFragment != null) {
                mConversationListFragment.refresh();
            }
            checkHuanXinIsLogin();
        }
    }

    /****
     * 设置是否显示标题
     */
    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when the fragment is shown or hidden by a transaction, which does
        // not trigger onResume. Both paths therefore repeat the same refresh and reconnect.
        if (isLogIn() && !hidden) {
            if (mConversationListFragment != null) {
                mConversationListFragment.refresh();
            }
            checkHuanXinIsLogin();
        }
    }

    /****
     * 设置首页消息红点是否显示
     */
    public void showHomeRedPointVisible(boolean visible) {
        // This does nothing when the host is not a HomeActivity.
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).setMessageVisible(visible);
        }
    }

    /***
     * 环信未读消息数为0时，按API消息决定是否显示红点
     */
    public void accordUnreadMsgCountRedPointVisible(boolean visible) {
        // The dot is changed only when the host's unread chat count is 0 or less. For example,
        // with 3 unread messages a call with false leaves the dot showing.
        if (mActivity instanceof HomeActivity) {
            if (((HomeActivity) mActivity).getUnreadMsgCountTotal() <= 0) {
                ((HomeActivity) mActivity).setMessageVisible(visible);
            }
        }
    }

    /***
     * 是否需要登录环信
     *
     */
    private void checkHuanXinIsLogin() {
        // hxLogin runs in two cases: the helper reports that the user is not logged in, or it
        // reports logged in while EMClient is not connected. Only the logged-in and connected case
        // skips it.
        if (DemoHelper.getInstance().isLoggedIn()) {
            if (!EMClient.getInstance().isConnected()) {
                HXOperationHelper.getInstance(mContext.getApplicationContext()).hxLogin();
            }
        } else {
            HXOperationHelper.getInstance(mContext.getApplicationContext()).hxLogin();
        }
    }


    private void initView(View view) {
        mRlTitleBar = (RelativeLayout) view.findViewById(R.id.rl_title_bar);
        if (isShowTitle) {
            mRlTitleBar.setVisibility(View.VISIBLE);
        } else {
            mRlTitleBar.setVisibility(View.GONE);
        }
        mRb01 = (RadioButton) view.findViewById(R.id.rb_01);
        mRb02 = (RadioButton) view.findViewById(R.id.rb_02);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_message);
        mViewPager = (ViewPager) view.findViewById(R.id.message_viewpager);
        mIvKeFu = (ImageView) view.findViewById(R.id.iv_kefu);
        mIvKeFu.setOnClickListener(this);
        // The order of adding sets the page indices: notices at 0, conversations at 1. The radio
        // mapping relies on this order.
        mFragments = new ArrayList<>();
        mConversationListFragment = new ConversationListFragment();
        mNoticeMessageFragment = new NoticeMessageFragment();
        mFragments.add(mNoticeMessageFragment);
        mFragments.add(mConversationListFragment);

        //设置消息页的适配器
        EmployeeCardAdapter adapter = new EmployeeCardAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_kefu:
                callPhone("4000000000");
                break;
            default:
                break;
        }
    }

    private void callPhone(final String phone) {
        // The permission result arrives asynchronously. When it is granted, the fragment starts
        // ACTION_CALL. When it is denied, a short toast asks the user to enable the permission.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    // ACTION_CALL places the call without a dialer confirmation step, which is why
                    // the CALL_PHONE grant is needed first.
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Calling setChecked feeds back into onCheckedChanged, which asks for the page that is
        // already current. The two listeners therefore settle after one round.
        if (position == 0) {
            mRb02.setChecked(true);
        } else {
            mRb01.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rb_02, including -1 when the group is cleared, selects page 1. The
        // false argument switches pages without a scroll animation.
        if (checkedId == R.id.rb_02) {
            mViewPager.setCurrentItem(0, false);
        } else {
            mViewPager.setCurrentItem(1, false);
        }
    }
}
