package com.lanvovia.appdlg.oddjob.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;

/**
 * 我的零工的一页（参数 "index"、"isform"），列表嵌套滚动，配合 MyOddFragment 的折叠头部。
 */
public class HirerOddFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oddjob_list, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        swipeRefresh.setOnRefreshListener(this);
        RecyclerView recyList = view.findViewById(R.id.recy_list);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        view.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(false);
    }

    /** null 表示视图尚未创建 */
    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }
}
