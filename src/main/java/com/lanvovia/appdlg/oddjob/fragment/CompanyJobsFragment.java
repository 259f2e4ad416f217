/*
 * Loads the company's orders page by page. Pull-to-refresh resets to page 0, and the list's scroll
 * listener requests the next page when the bottom is reached, guarded by the loading and hasMore
 * flags. Each page reply replaces or extends the shared beans list. A row button sends an order
 * operation, and its success reloads the parent's pages.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.adapter.CompanyJobsAdapter;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderItemBean;
import com.lanvovia.viewmodel.oddjob.EmployeeOrderViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 微工作：企业的全部雇员订单。行内勾选框不显示，故不订阅 "TAKE_OEDERS_CHECKED"。
 */
public class CompanyJobsFragment extends BaseFragment implements EmployeeOrderPresenter,
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, CompanyJobsAdapter.onButtOnClick {
    private static final int PAGE_SIZE = 10;
    private SwipeRefreshLayout swipeRefresh;
    private View llEmpty;
    private CompanyJobsAdapter adapter;
    private List<EmployeeOrderBean> beans = new ArrayList<>();
    private EmployeeOrderViewModel viewModel;
    /**
     * Zero-based page number; it is incremented before each scroll-triggered load and never rolled
     * back.
     */
    private int pageIndex = 0;
    /**
     * True from each request until its reply or error, so onScroll cannot fire a second request
     * while one is pending.
     */
    private boolean loading;
    /**
     * Set only by a successful reply that returned a full page; stopLoading clears it, so after an
     * error paging stops until a refresh.
     */
    private boolean hasMore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_jobs, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        llEmpty = view.findViewById(R.id.ll_empty);
        ListView lvJobs = view.findViewById(R.id.lv_jobs);
        adapter = new CompanyJobsAdapter(mContext, beans);
        adapter.setButtOnClick(this);
        lvJobs.setAdapter(adapter);
        lvJobs.setOnScrollListener(this);
        swipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        swipeRefresh.setOnRefreshListener(this);
        // Created once per fragment instance; a recreated view reuses it.
        if (viewModel == null) {
            viewModel = new EmployeeOrderViewModel(mContext, this, this);
        }
        swipeRefresh.setRefreshing(true);
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        load();
    }

    private void load() {
        loading = true;
        // status 0 = 全部状态
        viewModel.getEmployeeOrderList(0, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滑到底部且上一页是满页时加载下一页
        if (!loading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            pageIndex++;
            load();
        }
    }

    @Override
    public void getEmployeeOrderList(List<EmployeeOrderBean> list) {
        stopLoading();
        if (pageIndex == 0) {
            beans.clear();
        }
        if (list != null) {
            beans.addAll(list);
        }
        // A full page of 10 means more may follow; 7 items or a null list stop paging.
        hasMore = list != null && list.size() >= PAGE_SIZE;
        adapter.notifyDataSetChanged();
        llEmpty.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void buttOnClick(ButtonBean buttonBean, EmployeeOrderItemBean itemBean) {
    }

    @Override
    public void buttonOnClick(ButtonsBean buttonsBean, EmployeeOrderBean itemBean) {
        // The button's name is sent as the operation for this order id.
        viewModel.operateOrder(itemBean.getId(), buttonsBean.getName());
    }

    @Override
    public void operateOrder(String msg) {
        ToastUtils.showShort(mContext, msg);
        ((CompanyControlFragment) getParentFragment()).reloadPages();
    }

    @Override
    public void requestError(String msg) {
        super.requestError(msg);
        stopLoading();
    }

    @Override
    public void logInError() {
        super.logInError();
        stopLoading();
    }

    private void stopLoading() {
        loading = false;
        hasMore = false;
        // Guards against a reply or error arriving before onCreateView has set the view fields.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.onDestroy();
    }
}
