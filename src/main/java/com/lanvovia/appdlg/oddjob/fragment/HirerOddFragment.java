/*
 * Pages the user's own odd jobs into a RecyclerView. onResume and pull-to-refresh cancel
 * outstanding requests and fetch page 0, and the adapter's load-more callback fetches the next
 * page. A single reply handler replaces or extends the shared beans list. pageIndex is advanced
 * before each load-more and stepped back when that page comes back empty or fails, so the same
 * page is asked for again next time.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.sys.ActivityNavigator;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.adapter.OddJobMarketAdapter;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.viewmodel.home.OddJobListViewModel;
import com.lanvovia.viewmodel.home.presenter.OddJobListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的零工的一页（参数 "index"：0 全部、1 招募中、2 进行中、3 已结束；"isform"），列出自己发布的零工，
 * 列表嵌套滚动，配合 MyOddFragment 的折叠头部。
 */
public class HirerOddFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseLoadMoreHeaderAdapter.OnLoadMoreListener, OddJobListPresenter {
    private static final int PAGE_SIZE = 10;
    private SwipeRefreshLayout swipeRefresh;
    private View llEmpty;
    private OddJobMarketAdapter adapter;
    private List<OddJobListBean.ListBean> beans = new ArrayList<>();
    private OddJobListViewModel viewModel;
    /**
     * Zero-based; names the page whose reply is awaited, which the reply handler uses to choose
     * between replacing and appending.
     */
    private int pageIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oddjob_list, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        swipeRefresh.setOnRefreshListener(this);
        llEmpty = view.findViewById(R.id.ll_empty);
        RecyclerView recyList = view.findViewById(R.id.recy_list);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        // 行同零工市场，不带按钮
        adapter = new OddJobMarketAdapter(mContext, recyList, beans, R.layout.layout_odd_market_list, null);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent();
                // Opens the detail with isComeFrom 1 and the tapped row's id; position indexes
                // beans directly.
                intent.putExtra("isComeFrom", 1);
                intent.putExtra("id", beans.get(position).getId());
                ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
            }
        });
        recyList.setAdapter(adapter);
        if (viewModel == null) {
            viewModel = new OddJobListViewModel(mContext, this, this);
        }
        return view;
    }

    /** 每次回到本页都重新加载，发布或修改的零工随即列出 */
    @Override
    public void onResume() {
        super.onResume();
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // 丢弃未回的翻页请求：它的回复会按第 0 页清空刷新后的列表
        viewModel.onDestroy();
        pageIndex = 0;
        // Arguments must have been set, or getArguments() is null here; a missing index reads as
        // 0.
        viewModel.getMyOddJobList(getArguments().getInt("index"), pageIndex, PAGE_SIZE);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        // E.g. with pages 0 and 1 loaded, load-more asks for page 2; if page 2 comes back empty or
        // fails, pageIndex returns to 1 and the next load-more asks for 2 again.
        viewModel.getMyOddJobList(getArguments().getInt("index"), pageIndex, PAGE_SIZE);
    }

    @Override
    public void getListData(OddJobListBean bean) {
        stopLoading();
        // A page-0 reply replaces the list, and an empty page-0 reply empties it.
        if (pageIndex == 0) {
            beans.clear();
        }
        if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
            // 空页不算数，下次仍请求这一页
            if (pageIndex > 0) {
                pageIndex--;
            }
        } else {
            beans.addAll(bean.getList());
        }
        adapter.notifyDataSetChanged();
        llEmpty.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestError(String msg) {
        super.requestError(msg);
        stopLoading();
        // This rollback mirrors the empty-page case; page 0 is never decremented.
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
            // Ends the adapter's load-more state as well as the refresh spinner; both run on
            // success and on either error path.
            adapter.completeLoadMore();
        }
    }

    /** null 表示视图尚未创建 */
    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels outstanding requests when the view goes; onCreateView keeps the same view model
        // if the view is rebuilt.
        viewModel.onDestroy();
    }
}
