package com.common.view.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvovia.appdlg.R;

import java.util.List;

/**
 * RecyclerView adapter over the caller's list {@link #mDatas}: data rows from layoutId, plus a
 * footer row while a load-more runs. OnLoadMoreListener fires once when the last data row is
 * bound, and again only after the data changed (another size or first item); completeLoadMore()
 * ends the loading state. Positions given to convert and to clicks are indices in mDatas.
 */
public abstract class BaseLoadMoreHeaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    protected Context mContext;
    protected List<T> mDatas;
    private final RecyclerView recyclerView;
    private final int layoutId;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;
    private boolean loading;
    private int firedSize = -1;
    private Object firedFirst;

    public BaseLoadMoreHeaderAdapter(Context context, RecyclerView recyclerView, List<T> data, int layoutId) {
        this.mContext = context;
        this.recyclerView = recyclerView;
        this.mDatas = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(Context context, RecyclerView.ViewHolder holder, int position, T item);

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Hides the footer; does nothing when no load-more is running. */
    public void completeLoadMore() {
        if (loading) {
            loading = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mDatas.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.common_load_more_footer, parent, false)) {
            };
        }
        final BaseViewHolder holder = new BaseViewHolder(inflater.inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION && position < mDatas.size()) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= mDatas.size()) {
            return;
        }
        convert(mContext, holder, position, mDatas.get(position));
        if (position == mDatas.size() - 1 && onLoadMoreListener != null && !loading
                && (mDatas.size() != firedSize || mDatas.get(0) != firedFirst)) {
            firedSize = mDatas.size();
            firedFirst = mDatas.get(0);
            // Not during the layout pass that binds the row.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (!loading) {
                        loading = true;
                        notifyItemInserted(mDatas.size());
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
