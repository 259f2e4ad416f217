/*
 * Hosts the employer's five order tabs: a RadioGroup of five buttons above a NoScrollViewPager
 * whose pages are built in initView. Checking a button moves the pager without animation, and
 * onPageSelected checks the matching button, so the two stay in step; position i pairs with
 * rb_0(i+1). Pages 1 to 3 are WorkStationFragment instances that differ only in their status
 * argument (10, 20, 30). Page 0 is a CompanyJobsFragment and page 4 a WaitingPayOrderFragment.
 * reloadPages refreshes the pages that have a view, and the search icon opens the enterprise
 * search.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.SearchEnterpriseActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;
import com.lanvovia.data.oddjob.model.OrderStatusListBean;

import java.util.ArrayList;
import java.util.List;

/**
 *雇主
 */

public class CompanyControlFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {
    private List<Fragment> mFragments = new ArrayList<>();
    private RadioGroup mRgOrderact;//雇主的导航
    private RadioButton mRb01;//微工作
    private RadioButton mRb02;//待录取
    private RadioButton mRb03;//待用工
    private RadioButton mRb04;//待评价
    private RadioButton mRb05;//待付款
    private NoScrollViewPager mOddViewpager;//加载所有的Fragment
    private EmployeeCardAdapter mCardAdapter;
    private ImageView img_search;
    private OrderStatusListBean mStatusBean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout_* attributes are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_control_taiwan, null);
        initView(view);
        return view;
    }

    private void initView(View mContentView) {
        mRgOrderact = mContentView.findViewById(R.id.rg_orderact);
        //导航的五个RadioButton
        mRb01 = mContentView.findViewById(R.id.rb_01);
        mRb02 = mContentView.findViewById(R.id.rb_02);
        mRb03 = mContentView.findViewById(R.id.rb_03);
        mRb04 = mContentView.findViewById(R.id.rb_04);
        mRb05 = mContentView.findViewById(R.id.rb_05);
        //存放各个fragment的viewpager
        mOddViewpager = mContentView.findViewById(R.id.odd_viewpager);
        img_search = (ImageView) mContentView.findViewById(R.id.img_search);
        img_search.setOnClickListener(this);
        // With five pages, a limit of 5 covers the up to four neighbours of any page. All pages
        // therefore keep their views when switching tabs.
        mOddViewpager.setOffscreenPageLimit(5);
        mRgOrderact.setOnCheckedChangeListener(this);
        // Clearing first stops a second initView call from adding another five pages to the same
        // list.
        mFragments.clear();
        for (int i = 0; i < 5; i++) {//有几个navigition添加几个Fragment
            //Bundle用来携带值
            Bundle bundle = new Bundle();
            if (i == 0) {
                CompanyJobsFragment companyJobsFragment = new CompanyJobsFragment();
                mFragments.add(companyJobsFragment);
            }
            if (i == 1) {
                WorkStationFragment getJobFragment = new WorkStationFragment();
                bundle.putInt("status", 10);
                getJobFragment.setArguments(bundle);
                mFragments.add(getJobFragment);
            }
            if (i == 2) {
                WorkStationFragment workStationFragment = new WorkStationFragment();
                bundle.putInt("status", 20);
                workStationFragment.setArguments(bundle);
                mFragments.add(workStationFragment);
            }
            if (i == 3) {
                WorkStationFragment orderEvaFragment = new WorkStationFragment();
                bundle.putInt("status", 30);
                orderEvaFragment.setArguments(bundle);
                mFragments.add(orderEvaFragment);
            }
            if (i == 4) {
                WaitingPayOrderFragment waitingPayOrderFragment = new WaitingPayOrderFragment();
                mFragments.add(waitingPayOrderFragment);
            }
        }
        // The child manager is used because the pages are nested inside this fragment.
        mCardAdapter = new EmployeeCardAdapter(getChildFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        //设置ViewPager的页面变化监听器
        mOddViewpager.addOnPageChangeListener(this);
    }
    //***********************PageChangeListener 实现方法↓*************************************************************************************************************
    //监听可以进行ViewPager和Tab间的联动
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The tab list is fixed at five, so positions outside 0 to 4 are ignored. Checking a
        // button fires onCheckedChanged, which sets the same page again, so the round trip ends
        // there.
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
            case 4:
                mRb05.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //***********************PageChangeListener 实现方法↑************************************************************************************************************
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //这个接口中的方法再每次checkId切换时被回调
        //setCurrentItem(int item, boolean smoothScroll); 设置显示第前页面,是否加载动画
        if (checkedId == R.id.rb_01) {
            mOddViewpager.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_02) {
            mOddViewpager.setCurrentItem(1, false);
        } else if (checkedId == R.id.rb_03) {
            mOddViewpager.setCurrentItem(2, false);
        } else if (checkedId == R.id.rb_04) {
            mOddViewpager.setCurrentItem(3, false);
        } else if (checkedId == R.id.rb_05) {
            mOddViewpager.setCurrentItem(4, false);
        }
    }

    /** 订单换了状态后各页重新加载，订单随之到对应的页 */
    public void reloadPages() {
        // Only pages that implement OnRefreshListener and currently have a view are refreshed; the
        // rest are skipped.
        for (Fragment fragment : mFragments) {
            if (fragment instanceof SwipeRefreshLayout.OnRefreshListener && fragment.getView() != null) {
                ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_search) {
            // The search screen is opened with page set to 1 in its extras.
            Intent intent = new Intent(mContext, SearchEnterpriseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("page",1);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }
}
