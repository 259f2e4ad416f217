/*
 * Binds map search results (PoiItem) into a load-more list, showing each result's title and a
 * detail line built from its address parts.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.PoiItem;
import com.common.string.LogUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;

import java.util.ArrayList;

/**
 * 条件结果
 */

public class AddressSelectMapAdapter extends BaseLoadMoreHeaderAdapter<PoiItem> {
    public AddressSelectMapAdapter(Context mContext, RecyclerView advRv, ArrayList<PoiItem> dataList, int layoutId) {
        super(mContext, advRv, dataList, layoutId);
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, int position, PoiItem item) {
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = ((BaseViewHolder) holder);
            baseViewHolder.setText(R.id.searcher_address_name, item.getTitle());
            // The parts are joined with no separators, so city "A", district "B", snippet "C" and
            // title "D" show as "ABCD".
            baseViewHolder.setText(R.id.searcher_address_detail, item.getCityName() + item.getAdName() + item.getSnippet() + item.getTitle());

            // Logs the whole item as JSON each time a row is bound.
            LogUtils.e("++++++++++++++++++" + JSON.toJSONString(item));

        }
    }
}
