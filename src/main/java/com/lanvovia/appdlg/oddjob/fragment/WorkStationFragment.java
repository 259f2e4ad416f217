/*
 * Pages employee orders of one status into a RecyclerView; the status is read once from the status
 * argument in onCreate. The first load starts when the view is created. Refresh cancels
 * outstanding requests and asks for page 0, load-more asks for the next page, and the reply
 * handler replaces or extends the shared beans list. Row buttons send an order operation, and its
 * success reloads the parent CompanyControlFragment's pages.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.adapter.WorkStationAdapter;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderBean;
import com.lanvovia.viewmodel.oddjob.EmployeeOrderViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 雇员订单（按状态）：参数 "status" 10 待录取、20 待用工、30 待评价。行内勾选框不显示。
 */
public class WorkStationFragment extends BaseFragment implements EmployeeOrderPresenter,
        SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, WorkStationAdapter.onButtOnClick {
    private static final int PAGE_SIZE = 10;
    private SwipeRefreshLayout swipeRefresh;
    private View llEmpty;
    private WorkStationAdapter adapter;
    private List<EmployeeOrderBean> beans = new ArrayList<>();
    private EmployeeOrderViewModel viewModel;
    /**
     * Fixed for the fragment's life; arguments must be set before onCreate, and a missing status
     * reads as 0.
     */
    private int status;
    /**
     * Zero-based page whose reply is awaited; it is stepped back when a load-more page is empty or
     * fails.
     */
    private int pageIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getInt("status");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oddjob_list, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        llEmpty = view.findViewById(R.id.ll_empty);
        RecyclerView recyList = view.findViewById(R.id.recy_list);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WorkStationAdapter(mContext, recyList, beans, R.layout.item_work_station);
        adapter.setOnLoadMoreListener(this);
        adapter.setButtOnClick(this);
        recyList.setAdapter(adapter);
        swipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        swipeRefresh.setOnRefreshListener(this);
        // Made once per fragment instance and reused if the view is rebuilt.
        if (viewModel == null) {
            viewModel = new EmployeeOrderViewModel(mContext, this, this);
        }
        // Starts page 0 as soon as the view exists, with the spinner showing.
        swipeRefresh.setRefreshing(true);
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        // 丢弃未回的翻页请求：它的回复会按第 0 页清空刷新后的列表
        viewModel.onDestroy();
        pageIndex = 0;
        viewModel.getEmployeeOrderList(status, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        // E.g. after pages 0 and 1 this asks for page 2; an empty or failed page 2 sets pageIndex
        // back to 1, so the next scroll asks for 2 again.
        viewModel.getEmployeeOrderList(status, pageIndex, PAGE_SIZE);
    }

    @Override
    public void getEmployeeOrderList(List<EmployeeOrderBean> list) {
        stopLoading();
        // A page-0 reply always replaces the list, so an empty one shows the empty view.
        if (pageIndex == 0) {
            beans.clear();
        }
        if (list == null || list.isEmpty()) {
            // 空页不算数，下次仍请求这一页
            if (pageIndex > 0) {
                pageIndex--;
            }
        } else {
            beans.addAll(list);
        }
        adapter.notifyDataSetChanged();
        llEmpty.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void buttonOnClick(ButtonsBean bean, EmployeeOrderBean mData) {
        // The button's name is sent as the operation for this order's id.
        viewModel.operateOrder(mData.getId(), bean.getName());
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
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void logInError() {
        super.logInError();
        stopLoading();
    }

    private void stopLoading() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            // Clears both the refresh spinner and the adapter's load-more state, on success and on
            // both error paths.
            adapter.completeLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.onDestroy();
    }
}
