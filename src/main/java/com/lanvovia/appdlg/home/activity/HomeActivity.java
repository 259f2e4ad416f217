/*
 * Hosts the bottom tab bar and one page per slot, both built from TabUtils for the user's current
 * role. Pages are added once, tagged home_tab plus their slot, and after that only hidden and
 * shown; a rebuild keeps any page whose class is unchanged. Login and logout events rebuild the
 * tabs at once when the activity is resumed, or else on the next onResumeFragments. Every resume
 * asks for system notices to set the message dot.
 */
package com.lanvovia.appdlg.home.activity;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.RxBus;
import com.hyphenate.chat.EMClient;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.fragment.MessageFragment;
import com.lanvovia.appdlg.home.view.ReleaseDialog;
import com.lanvovia.appdlg.utils.TabUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.data.news.model.MsgDetailBean;
import com.lanvovia.viewmodel.news.SystemMsgViewModel;
import com.lanvovia.viewmodel.news.presenter.SystemMsgPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 首页：底部五个标签（TabUtils 按角色给出），中间的“发布”打开 ReleaseDialog。
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, SystemMsgPresenter {

    /**
     * Middle slot: it opens the release dialog after login and never holds a page, so mCurrent
     * never becomes 2.
     */
    private static final int RELEASE_SLOT = 2;
    private static final int MESSAGE_SLOT = 3;

    private LinearLayout mLlTabs;
    private String[] mTabsText;
    private int[] mTabsImg;
    private int[] mTabsImgLight;
    private Class[] mFragmentClasses;
    /**
     * One entry per slot, null until the page is first shown or after a rebuild dropped it.
     */
    private Fragment[] mFragments = new Fragment[5];
    private int mCurrent = -1;
    private DlgMapView mMapView;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Set when the role changed while another activity was in front; onResumeFragments consumes
     * it.
     */
    private boolean mRoleChanged;
    private SystemMsgViewModel mSystemMsgViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getToolBarHelper().getToolBar().setVisibility(View.GONE);
        getToolBarHelper().setIsShownDividerLine(false);
        mLlTabs = (LinearLayout) findViewById(R.id.ll_home_tabs);
        initTabs(getIntent().getBooleanExtra("isShowMe", false) ? 4 : 0);
        subscribe("LOGIN_SUCCESS");
        subscribe("LOGOUT_SUCCESS");
        subscribe("CREDIT_RXBUS");
        subscribe("switch_home_page");
    }

    private void subscribe(final String tag) {
        // Delivered on the main thread because each handler touches views; all subscriptions end
        // in onDestroy.
        mSubscriptions.add(RxBus.get().register2(tag, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if ("CREDIT_RXBUS".equals(tag)) {
                            ToastUtils.showShort(mContext, "诚信值不足，暂不能发布");
                        } else if ("switch_home_page".equals(tag)) {
                            // The event carries a tab text. The last matching slot is chosen, and
                            // a text matching no tab selects slot 1.
                            int index = 1;
                            for (int i = 0; i < mTabsText.length; i++) {
                                if (mTabsText[i].equals(s)) index = i;
                            }
                            selectTab(index);
                        } else if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            // 登录或退出后角色变化，按新角色重建标签
                            initTabs(mCurrent);
                            queryUnreadNotices();
                        } else {
                            // 登录页在前：回到首页时再重建，等待登录结果的页面先收到结果
                            mRoleChanged = true;
                        }
                    }
                }));
    }

    /** 按当前角色重建底部标签，并选中 index（无页面时选第一个） */
    private void initTabs(int index) {
        // Each array is indexed by slot; a null fragment class sends a tap on that slot through
        // the login flow.
        TabUtils tabUtils = new TabUtils(this);
        mTabsText = tabUtils.getTabsText();
        mTabsImg = tabUtils.getTabsImg();
        mTabsImgLight = tabUtils.getTabsImgLight();
        mFragmentClasses = tabUtils.getFragments();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment old = fm.findFragmentByTag("home_tab" + i);
            // 新角色下同一位置仍是同一页面时保留它（如市场页：它自己随登录刷新，等待的回复仍能送达）
            mFragments[i] = old != null && old.getClass() == mFragmentClasses[i] ? old : null;
            // Pages whose slot now needs another class are removed from the fragment manager.
            if (old != null && mFragments[i] == null) ft.remove(old);
        }
        // Committed at once, so the removals are done before selectTab adds pages to the same
        // slots.
        ft.commitNowAllowingStateLoss();
        // If the shown page was removed, it is forgotten so selectTab does not hide a detached
        // fragment.
        if (mCurrent >= 0 && mFragments[mCurrent] == null) mCurrent = -1;
        mLlTabs.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < mTabsText.length; i++) {
            View tab = inflater.inflate(R.layout.item_home_tab, mLlTabs, false);
            tab.setTag(i);
            tab.setOnClickListener(this);
            mLlTabs.addView(tab);
        }
        // Falls back to slot 0 when index is -1 or when the slot has no page for this role.
        selectTab(index >= 0 && mFragmentClasses[index] != null ? index : 0);
    }

    /** 有消息标签时查询系统通知，不必先打开消息标签就能点亮红点（出错不提示） */
    private void queryUnreadNotices() {
        // Queries only for a logged-in user with MessageFragment in slot 3; the view model is
        // built once and then reused.
        if (isLogIn() && mFragmentClasses[MESSAGE_SLOT] == MessageFragment.class) {
            if (mSystemMsgViewModel == null) {
                mSystemMsgViewModel = new SystemMsgViewModel(this, null, this);
            }
            mSystemMsgViewModel.getSystemMsgList(0, 50);
        }
    }

    /** 同 NoticeMessageFragment：有未读通知或环信未读消息时亮红点 */
    @Override
    public void getSystemMsgList(List<MsgDetailBean> list) {
        // The dot lights if the chat client reports unread messages or any notice has is_read "0".
        // With an empty list, only the chat count decides.
        boolean unread = getUnreadMsgCountTotal() > 0;
        for (MsgDetailBean msg : list) {
            unread |= "0".equals(msg.getIs_read());
        }
        setMessageVisible(unread);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (mRoleChanged) {
            mRoleChanged = false;
            initTabs(mCurrent);
        }
        // Runs on every return to the page, so notices read elsewhere update the dot.
        queryUnreadNotices();
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer) v.getTag());
    }

    private void selectTab(final int index) {
        if (index == RELEASE_SLOT) {
            // Shows the dialog at once when logged in, or else after the login screen returns
            // RESULT_OK; the selected page stays as it was.
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    new ReleaseDialog(HomeActivity.this).show();
                }
            });
            return;
        }
        if (mFragmentClasses[index] == null) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    // After login the role can differ, so the tabs are rebuilt before the slot is
                    // selected.
                    initTabs(index);
                }
            });
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) ft.hide(mFragments[mCurrent]);
        if (mFragments[index] == null) {
            // A page is created on first selection only, and tagged so that initTabs can find it
            // later.
            mFragments[index] = Fragment.instantiate(this, mFragmentClasses[index].getName());
            ft.add(R.id.fl_home_content, mFragments[index], "home_tab" + index);
        } else {
            ft.show(mFragments[index]);
        }
        ft.commitNowAllowingStateLoss();
        mCurrent = index;
        for (int i = 0; i < mLlTabs.getChildCount(); i++) {
            View tab = mLlTabs.getChildAt(i);
            ((ImageView) tab.findViewById(R.id.iv_tab_icon)).setImageResource(i == index ? mTabsImgLight[i] : mTabsImg[i]);
            TextView text = (TextView) tab.findViewById(R.id.tv_tab_text);
            text.setText(mTabsText[i]);
            text.setTextColor(getResources().getColor(i == index ? R.color.orange_yellow : R.color.black_text));
        }
    }

    /** 消息标签上的红点 */
    public void setMessageVisible(boolean visible) {
        mLlTabs.getChildAt(MESSAGE_SLOT).findViewById(R.id.tv_tab_point).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 环信未读消息总数 */
    public int getUnreadMsgCountTotal() {
        return EMClient.getInstance().getUnreadMessageCount();
    }

    /** 首页共用的地图（OddMarketFragment 切换显示） */
    public DlgMapView getMapView() {
        if (mMapView == null) {
            mMapView = new DlgMapView(this);
        }
        return mMapView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscriptions.unsubscribe();
        if (mSystemMsgViewModel != null) mSystemMsgViewModel.onDestroy();
    }
}
