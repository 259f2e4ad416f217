/*
 * Lists system notices for the logged-in user, reloads them each time the fragment resumes, and
 * marks a notice read when it is tapped. SystemMsgViewModel makes the requests and reports back
 * through getSystemMsgList. The read flag is also changed locally, so the dot goes without a
 * reload. After every load or read, showRedPoint scans the list and tells the parent
 * MessageFragment how to set the home tab dot.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.utils.PushAndSystemMsgSkip;
import com.lanvovia.data.news.model.MsgDetailBean;
import com.lanvovia.viewmodel.news.SystemMsgViewModel;
import com.lanvovia.viewmodel.news.presenter.SystemMsgPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知列表（MessageFragment 第 0 页）；点击标为已读并按 jump_target 跳转
 */
public class NoticeMessageFragment extends BaseFragment implements SystemMsgPresenter {

    /**
     * The adapter's backing list; it is only refilled in place, so the adapter keeps its
     * reference.
     */
    private List<MsgDetailBean> mMsgs = new ArrayList<>();
    private BaseAdapter<MsgDetailBean> mAdapter;
    private View mTvEmpty;
    private SystemMsgViewModel mViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_message, container, false);
        mTvEmpty = view.findViewById(R.id.tv_notice_empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_notice_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseAdapter<MsgDetailBean>(mContext, mMsgs, R.layout.item_notice_message) {
            @Override
            protected void convert(Context context, BaseViewHolder holder, MsgDetailBean data) {
                holder.setText(R.id.tv_msg_title, data.getTitle());
                holder.setText(R.id.tv_msg_content, data.getContent());
                holder.setText(R.id.tv_msg_time, data.getCreate_time());
                // Only the string "0" means unread and shows the dot; any other value counts as
                // read.
                holder.setVisible(R.id.tv_msg_point, "0".equals(data.getIs_read()));
            }
        };
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                MsgDetailBean msg = mMsgs.get(position);
                // Sends the read mark to the server, sets the local copy to "1" without waiting
                // for a reply, then rebinds and recomputes the red point. Already-read notices
                // skip all of this.
                if ("0".equals(msg.getIs_read())) {
                    mViewModel.readMsg(msg.getId());
                    msg.setIs_read("1");
                    mAdapter.notifyDataSetChanged();
                    showRedPoint();
                }
                // Navigation runs only for jump targets in mSkipTypes, whether or not the notice
                // was unread.
                if (PushAndSystemMsgSkip.mSkipTypes.contains(msg.getJump_target())) {
                    PushAndSystemMsgSkip.judgeAndSkip(mContext, msg);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        mViewModel = new SystemMsgViewModel(mContext, this, this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users get no request, and the list keeps its previous contents.
        if (isLogIn()) {
            // Every resume repeats this same request, and getSystemMsgList then replaces the whole
            // list with the result.
            mViewModel.getSystemMsgList(0, 50);
        }
    }

    @Override
    public void getSystemMsgList(List<MsgDetailBean> list) {
        // A null result counts as empty, which also shows the empty-state text.
        mMsgs.clear();
        if (list != null) mMsgs.addAll(list);
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mMsgs.isEmpty() ? View.VISIBLE : View.GONE);
        showRedPoint();
    }

    /** 有未读通知时首页消息红点常亮；否则由环信未读数决定 */
    private void showRedPoint() {
        // Becomes true as soon as any notice has is_read "0".
        boolean anyUnread = false;
        for (MsgDetailBean msg : mMsgs) {
            anyUnread |= "0".equals(msg.getIs_read());
        }
        // Outside a MessageFragment parent the scan has no effect.
        if (getParentFragment() instanceof MessageFragment) {
            MessageFragment parent = (MessageFragment) getParentFragment();
            if (anyUnread) {
                parent.showHomeRedPointVisible(true);
            } else {
                parent.accordUnreadMsgCountRedPointVisible(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model exists only if onCreateView ran, hence the null check.
        if (mViewModel != null) mViewModel.onDestroy();
    }
}
