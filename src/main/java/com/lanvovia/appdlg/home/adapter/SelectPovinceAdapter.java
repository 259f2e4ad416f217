/*
 * Lists provinces and highlights the one the host marks as current through setClick. That row
 * shows its side bar and darker text, while all other rows hide the bar and use lighter text. The
 * shown name is cleaned by setCityName, but matching uses the raw name.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.SelectCityBean;

import java.util.List;

public class SelectPovinceAdapter extends BaseAdapter<SelectCityBean.ProvinceBean> {

    /**
     * Holds the raw, unstripped province name; it must be set through setClick before the first
     * bind, since convert calls equals on it.
     */
    private String clickBean;//当前选中的地址

    public SelectPovinceAdapter(Context context, List<SelectCityBean.ProvinceBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /** 设置当前选中的地址 */
    public void setClick(String click){
        clickBean = click;
        // Rebinds every row so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(Context context, BaseViewHolder holder, SelectCityBean.ProvinceBean data) {
        TextView tv_name = (TextView)holder.getView(R.id.tv_name);
        tv_name.setText(setCityName(data.getName()));
        //若该地址与当前选中地址一致，显示边条
        holder.getView(R.id.view_line).setVisibility(clickBean.equals(data.getName())?View.VISIBLE:View.GONE);
        // The comparison uses data.getName() before cleaning, so a stripped name such as 新疆 would
        // match no row.
        if(clickBean.equals(data.getName())){
            tv_name.setTextColor(context.getResources().getColor(R.color.color_text_33));
        }else {
            tv_name.setTextColor(context.getResources().getColor(R.color.color_text_99));
        }
    }

    /** 去掉地名中的自治区、自治州等字样 */
    private String setCityName(String string){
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
