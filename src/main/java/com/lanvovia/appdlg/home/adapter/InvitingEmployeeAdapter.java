/*
 * Binds nearby-employee rows in a load-more RecyclerView list. Each row shows a gender icon, a
 * second category icon, an avatar, a credit score, a display name, a distance, a call button and a
 * selection checkmark. Selection state lives on the shared items in mDatas. Tapping a checkmark
 * toggles its item and rebinds the whole list, and every bind reports through OnResfreshListener
 * whether all items are now selected. Call taps go to OnCallListener with the row's item, and both
 * listeners are supplied from outside through their setters.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.cache.ACache;
import com.common.utils.StringUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.NearEmployeeBean;

import java.util.List;

public class InvitingEmployeeAdapter extends BaseLoadMoreHeaderAdapter<NearEmployeeBean.ListBean> {

    /**
     * Receives the all-selected state after each row bind; when it is null, no report is made.
     */
    private OnResfreshListener mOnResfreshListener;

    /**
     * Implemented by the host to mirror the list's selection state; it can fire many times per
     * refresh, once for each bound row.
     */
    public interface OnResfreshListener{
        void onResfresh(boolean isAllSelect);
    }

    int mTotalNum = 0;

    public InvitingEmployeeAdapter(Context context, RecyclerView recyclerView, List<NearEmployeeBean.ListBean> dataList,int layoutId) {
        super(context, recyclerView, dataList,layoutId);

    }

    /**
     * Called for each bound row, with employee being the item at position; only BaseViewHolder
     * rows are filled and other holder types are left untouched.
     */
    @Override
    public void convert(final Context context, RecyclerView.ViewHolder holder, final int position, final NearEmployeeBean.ListBean employee) {


        if (holder instanceof BaseViewHolder) {
            // Gender "1" and "2" show the matching icon, while "3" or an empty value hides it; any
            // other value leaves the icon as the recycled view last had it.
            if(!TextUtils.isEmpty(employee.getGender())){
                switch (employee.getGender()){
                    case "1":
                        ((BaseViewHolder)holder).setVisible_INVisible(R.id.iv_sex,true);
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_sex,R.mipmap.man_icon);
                        break;
                    case "2":
                        ((BaseViewHolder)holder).setVisible_INVisible(R.id.iv_sex,true);
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_sex,R.mipmap.woman_icon);
                        break;
                    case "3":
                        ((BaseViewHolder)holder).setVisible_INVisible(R.id.iv_sex,false);
                        break;

                }
            }else{
                ((BaseViewHolder)holder).setVisible_INVisible(R.id.iv_sex,false);
            }

            // The avatar path wins over the logo, and both loads share one placeholder and error
            // image, so an empty or failing URL still shows the default head; dontAnimate skips
            // the fade when views are recycled.
            if(!TextUtils.isEmpty(employee.getAvatarpath())){
                Glide.with(context)
                        .load(employee.getAvatarpath())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.mipmap.icon_head_logout)
                        .placeholder(R.mipmap.icon_head_logout)
                        .dontAnimate()
                        .into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_head));
            }else{
                Glide.with(context)
                        .load(employee.getLogo())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.mipmap.icon_head_logout)
                        .placeholder(R.mipmap.icon_head_logout)
                        .dontAnimate()
                        .into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_head));
            }


            ((BaseViewHolder)holder).setText(R.id.tv_score,employee.getCredit() + "");
            ((BaseViewHolder)holder).setText(R.id.tv_name, TextUtils.isEmpty(employee.getNickname()) ? employee.getName() : employee.getNickname());
            // When both user_name and name are empty, the phone number as formatted by
            // StringUtils.showMidHintPhone overrides the name set above, even if a nickname
            // exists.
            if(TextUtils.isEmpty(employee.getUser_name())&&TextUtils.isEmpty(employee.getName())){
                ((BaseViewHolder)holder).setText(R.id.tv_name,StringUtils.showMidHintPhone(employee.getPhone()));
            }

            // Each of the codes "0" to "4" picks one of five icons and an empty value hides the
            // icon; any other code keeps it visible with whatever image the view held.
            if(!TextUtils.isEmpty(employee.getCharacter())){
                ((BaseViewHolder)holder).setVisible(R.id.iv_shu,true);
                switch (employee.getCharacter()) {
                    case "0":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_jin);
                        break;
                    case "1":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_mu);
                        break;
                    case "2":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_shui);
                        break;
                    case "3":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_huo);
                        break;
                    case "4":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_tu);
                        break;
                }
            }else {
                ((BaseViewHolder)holder).setVisible(R.id.iv_shu,false);

            }
            ((BaseViewHolder)holder).setText(R.id.tv_distance, String.format("%.2f", Double.valueOf(employee.getDistance())) + "km");

            for(int i=0;i<mDatas.size();i++){
                if(mDatas.get(i).isSelect()){
                    mTotalNum++;
                }
            }


            // This check runs on every row bind, so one notifyDataSetChanged yields one callback
            // per bound row, each carrying the same value.
            if(mOnResfreshListener != null){
                // true only when the list is non-empty and every item is selected
                boolean isAllSelect = !mDatas.isEmpty();
                for(int i=0;i<mDatas.size();i++){
                    if(!mDatas.get(i).isSelect()){
                        isAllSelect=false;
                        break;
                    }
                }
                mOnResfreshListener.onResfresh(isAllSelect);
            }

            // The call button shows only when the cached controller value for app_call_phone is
            // exactly "1".
            if (ACache.get(context).getControllerString("app_call_phone").equals("1")) {  //若为拨号
                ((BaseViewHolder) holder).setVisible(R.id.iv_call,true);
            }else{
                ((BaseViewHolder) holder).setVisible(R.id.iv_call,false);
            }

            ((BaseViewHolder) holder).setOnClickListener(R.id.iv_call, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's own item is handed to the host, which decides how to place the
                    // call.
                    onCallListener.onCall(employee);

                }
            });

            // The checkmark image is read from the shared item at the bound position, so it
            // reflects a toggle made from any row.
            if(mDatas.get(position).isSelect()){
                ((BaseViewHolder) holder).setImageResource(R.id.check_choice,R.mipmap.duihaoyellow);
            }else{
                ((BaseViewHolder) holder).setImageResource(R.id.check_choice,R.mipmap.duihao3x);
            }

            ((BaseViewHolder)holder).setOnClickListener(R.id.check_choice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the item at the position captured when the row was bound.
                    mDatas.get(position).setSelect(!mDatas.get(position).isSelect());
                    for(int i=0;i<mDatas.size();i++){
                        if(!mDatas.get(i).isSelect()){
                            mDatas.get(i).setSelect(false);
                            break;
                        }else{
                            mDatas.get(i).setSelect(true);
                        }
                    }
                    // Rebinding every row redraws all checkmarks and fires the all-selected
                    // callback with the new state.
                    notifyDataSetChanged();
                }
            });
            ((BaseViewHolder) holder).setVisible(R.id.ll_service,false);

        }
    }

    /**
     * Rows bound before this is set send no report.
     */
    public void setResfreshListener(OnResfreshListener onResfreshListener){
        mOnResfreshListener = onResfreshListener;
    }
    /**
     * Set through setCallListener; the call click handler invokes it directly.
     */
    private OnCallListener onCallListener;


    public interface OnCallListener{
        void onCall(NearEmployeeBean.ListBean listBean);
    }

    public void setCallListener(OnCallListener onCallListener){
        this.onCallListener = onCallListener;
    }
}
