/*
 * Generic RecyclerView adapter. It reads rows from a list held by reference and inflates one
 * layout per row. Subclasses fill each row in convert with the row's item. A caller that changes
 * the list must notify the adapter itself.
 */
package com.common.view.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** RecyclerView adapter over the caller's list, one row layout, with a row-click hook. */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    /**
     * The caller's own list, not a copy.
     */
    protected List<T> mDatas;
    private final int layoutId;
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(Context context, List<T> dataList, int layoutId) {
        this.mContext = context;
        this.mDatas = dataList;
        this.layoutId = layoutId;
    }

    /**
     * Called on every bind with the item at that position.
     */
    protected abstract void convert(Context context, BaseViewHolder holder, T data);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener is attached once per holder, not on every bind.
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it is current after inserts or moves.
                int position = holder.getAdapterPosition();
                // NO_POSITION occurs while the row is being removed or awaits layout; such clicks
                // are dropped.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The list must still hold the position RecyclerView asks for.
        convert(mContext, holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
