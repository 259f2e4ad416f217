/*
 * Builds the "my" menu tab: four HirerOddFragment pages sit in a NoScrollViewPager, switched by
 * four radio buttons. Header counts come from UserCountViewModel and return through the
 * UserCountPresenter callback getUserInfoCount. While the fragment is resumed, it follows the
 * AppBarLayout collapse offset. It enables pull-to-refresh in the child pages only when the bar is
 * fully expanded, and it shows the compact title bar once the bar has collapsed far enough. Counts
 * are fetched again, when logged in, at view creation, on resume and when the fragment is
 * un-hidden.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.WindowInsetsCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.SearchEnterpiise2Activity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.HirerOddFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;
import com.lanvovia.data.user.model.UserCountBean;
import com.lanvovia.viewmodel.user.UserCountViewModel;
import com.lanvovia.viewmodel.user.presenter.UserCountPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的一级菜单
 */
public class MyOddFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, AppBarLayout.OnOffsetChangedListener, UserCountPresenter {
    private RadioGroup mRgOrderact;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioButton mRb03;
    private RadioButton mRb04;
    private NoScrollViewPager mOddViewpager;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * The list is created once with the fragment and cleared in initView. If the view is rebuilt,
     * it therefore holds four pages again instead of growing.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private EmployeeCardAdapter mCardAdapter;
    private TextView tvMyoddNum;
    private TextView tvMyempNum;
    private UserCountViewModel userCountViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myodd, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRgOrderact = (RadioGroup) view.findViewById(R.id.rg_orderact);
        mRb01 = (RadioButton) view.findViewById(R.id.rb_01);
        mRb02 = (RadioButton) view.findViewById(R.id.rb_02);
        mRb03 = (RadioButton) view.findViewById(R.id.rb_03);
        mRb04 = (RadioButton) view.findViewById(R.id.rb_04);
        mOddViewpager = (NoScrollViewPager) view.findViewById(R.id.odd_viewpager);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_layout);
        mRlTitleBar = (RelativeLayout) view.findViewById(R.id.rl_title_bar);
        iv_serach = (ImageView) view.findViewById(R.id.iv_serach);

        tvMyoddNum = (TextView) view.findViewById(R.id.tv_myodd_num);
        tvMyempNum = (TextView) view.findViewById(R.id.tv_myemp_num);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        // The compact title bar starts hidden, and onOffsetChanged switches it from then on.
        mRlTitleBar.setVisibility(View.GONE);
        iv_serach.setOnClickListener(this);
        mRgOrderact.setOnCheckedChangeListener(this);
        mFragments.clear();
        // The four pages are the same fragment class. Each gets its own "index" from 0 to 3 and
        // the same "isform" tag, so they differ only by index.
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putString("isform", "enterprise_my_odd");
            HirerOddFragment fragment = new HirerOddFragment();
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        mCardAdapter = new EmployeeCardAdapter(getChildFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        mOddViewpager.addOnPageChangeListener(this);
        if(isLogIn()) {
            getUserCount();
        }
        //insets原样返回，不做额外处理
        ViewCompat.setOnApplyWindowInsetsListener(mCollapsingToolbarLayout, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                return insets;
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The ids map in order to pages 0 to 3. An unknown id, such as -1 after a clear, leaves
        // the page unchanged.
        if (checkedId == R.id.rb_01) {
            mOddViewpager.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_02) {
            mOddViewpager.setCurrentItem(1, false);
        } else if (checkedId == R.id.rb_03) {
            mOddViewpager.setCurrentItem(2, false);
        } else if (checkedId == R.id.rb_04) {
            mOddViewpager.setCurrentItem(3, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if(isLogIn()) {
                getUserCount();
            }
        }
    }

    private void getUserCount() {
        // The view model is created lazily and reused for every later query. Results come back
        // through getUserInfoCount.
        if (userCountViewModel == null) {
            userCountViewModel = new UserCountViewModel(mContext, this);
        }
        userCountViewModel.queryUserinfoCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This mirrors onCheckedChanged. Checking the button asks the pager for the page it
        // already shows, so the two listeners do not loop.
        switch (position) {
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
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset listener is added here and removed in onPause, so offsets are handled only
        // while the fragment is resumed. This pairing also keeps the listener from being
        // registered twice across resumes.
        mAppBarLayout.addOnOffsetChangedListener(this);
        // Passing false reuses the un-hide path to fetch counts again. This also runs
        // super.onHiddenChanged.
        onHiddenChanged(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * These fields are assigned in initView and read by onOffsetChanged and onClick.
     */
    private RelativeLayout mRlTitleBar;
    private AppBarLayout mAppBarLayout;
    private ImageView iv_serach;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_serach:
                // Opens the search screen with a "page" extra of 1, started through mContext.
                Intent intent = new Intent(getActivity(), SearchEnterpiise2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("page", 1);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded. Only then is each page's
        // swipe-refresh enabled, so a pull-down while the bar is collapsed expands the bar instead
        // of refreshing. Pages whose getter returns null are skipped.
        for (Fragment fragment : mFragments) {
            if(fragment!=null) {
                if(fragment instanceof HirerOddFragment) {
                    HirerOddFragment hirerOddFragment = (HirerOddFragment) fragment;
                    if(hirerOddFragment.getSwipeRefresh()!=null) {
                        LogUtils.e("verticalOffset----------"+verticalOffset);
                        if (verticalOffset==0){
                            ((HirerOddFragment) fragment).getSwipeRefresh().setEnabled(true);
                        }else {
                            ((HirerOddFragment) fragment).getSwipeRefresh().setEnabled(false);
                        }
                    }
                }
            }
        }
        // The offset is 0 when the bar is expanded and grows more negative as it collapses. For
        // example, -100 keeps the title bar hidden, while -140 or lower shows it.
        if (verticalOffset > -140) {
            mRlTitleBar.setVisibility(View.GONE);
        } else {
            mRlTitleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getUserInfoCount(UserCountBean data) {
        // A null or empty count string leaves the text already shown, so a partial response does
        // not blank the header.
        if (!TextUtils.isEmpty(data.getJobcount())) {
            tvMyoddNum.setText(data.getJobcount());
        }
        if (!TextUtils.isEmpty(data.getEmployeecount())) {
            tvMyempNum.setText(data.getEmployeecount());
        }
    }
}
