/*
 * Shows the hot-city shortcuts as a plain list of names, cleaned by a setCityName that matches the
 * one in the other city adapters.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.SelectCityBean;

import java.util.List;

public class SelectHotCityAdapter extends BaseAdapter<SelectCityBean.HotCitysBean> {

    public SelectHotCityAdapter(Context context, List<SelectCityBean.HotCitysBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(Context context, BaseViewHolder holder, SelectCityBean.HotCitysBean data) {
        holder.setText(R.id.tv_name, setCityName(data.getName()));
    }

    /** 去掉地名中的自治区、自治州等字样 */
    private String setCityName(String string){
        // The name must be non-null because contains is called on it directly; the removals run in
        // a fixed order, so 自治区 is dropped before 自治州 or 维吾尔 are checked.
        String newString = string;
        if(newString.contains("自治区")){
            newString = newString.replaceAll("自治区", "");
        }
        if(newString.contains("自治州")){
            newString = newString.replaceAll("自治州", "");
        }
        if(newString.contains("维吾尔")){
            newString = newString.replaceAll("维吾尔", "");
        }
        if(newString.contains("维吾尔")){
            newString = newString.replaceAll("维吾尔", "");
        }

        return  newString;
    }
}
