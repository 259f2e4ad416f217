/*
 * Shows a province's child regions as a plain list, where each row holds only the region name
 * after setCityName strips its administrative wording.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.SelectCityBean;

import java.util.List;

public class SelectCityNewAdapter extends BaseAdapter<SelectCityBean.ProvinceBean.ChildBean> {


    public SelectCityNewAdapter(Context context, List<SelectCityBean.ProvinceBean.ChildBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(Context context, BaseViewHolder holder, SelectCityBean.ProvinceBean.ChildBean data) {
        holder.setText(R.id.tv_name, setCityName(data.getName()));
    }


    /** 去掉地名中的自治区、自治州等字样 */
    private String setCityName(String string){
        // Each replaceAll removes every occurrence, and the patterns contain no regex
        // metacharacters, so they match literally; for example, 新疆维吾尔自治区 loses 自治区 and then 维吾尔,
        // leaving 新疆.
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
