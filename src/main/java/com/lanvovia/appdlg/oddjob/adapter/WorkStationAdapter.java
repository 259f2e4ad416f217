/*
 * Fills each list row with an employee order: avatar, credit score, a badge picked from the
 * employee's character code, status, name and job title. It also wires taps on the schedule area,
 * the title and the avatar to open other screens. The order's buttons are handed to a
 * NewOrderButtonView, and a tap on one is passed, together with the row's order, to the listener
 * given to setButtOnClick. A check box, shown when setHaveCheckBox(true), reports its row position
 * to the OnCheckedChangeListener; the adapter keeps no selection of its own and only mirrors
 * item.getSelect(). Rows are reused, so the title layout, badge visibility, check state and button
 * list are set again on each bind.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.ActivityNavigator;
import com.common.utils.DimensUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.oddjob.activity.EmployeeAttendanceActivity;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderBean;
import com.lanvovia.data.oddjob.model.OddOrderDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工岗位
 */

public class WorkStationAdapter extends BaseLoadMoreHeaderAdapter<EmployeeOrderBean> {
    /**
     * Read on every bind, so a change shows only on rows as they are next bound.
     */
    private boolean haveCheckBox = false;
    private OnCheckedChangeListener onCheckedChangeListener;
    private onButtonClickListener buttonClickListener;
    private onButtOnClick buttOnClick;

    public WorkStationAdapter(Context context, RecyclerView recyclerView, List<EmployeeOrderBean> data, int layoutId) {
        super(context, recyclerView, data, layoutId);
    }

    @Override
    public void convert(final Context context, RecyclerView.ViewHolder holder, final int position, final EmployeeOrderBean item) {
        // Only BaseViewHolder rows are filled; any other holder type is left untouched.
        if (holder instanceof BaseViewHolder) {
            // While the avatar loads, and if it fails, icon_head_logout is shown. dontAnimate
            // stops the placeholder from fading into the image on a reused row.
            Glide.with(context).load(item.getEmployee().getAvatarpath())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.mipmap.icon_head_logout)
                    .placeholder(R.mipmap.icon_head_logout)
                    .dontAnimate().into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_head));
            ((BaseViewHolder) holder).setText(R.id.tv_score, item.getEmployee().getCredit());
            String character = item.getEmployee().getCharacter();
            // A null or empty code hides the badge. Codes "0" to "4" each pick one of five badge
            // images.
            if (!TextUtils.isEmpty(character)) {
                ((BaseViewHolder) holder).setVisible(R.id.iv_shu, true);
                switch (character) {
                    case "0":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_jin);
                        break;
                    case "1":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_mu);
                        break;
                    case "2":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_shui);
                        break;
                    case "3":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_huo);
                        break;
                    case "4":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_tu);
                        break;
                }
            }else{
                ((BaseViewHolder) holder).setVisible(R.id.iv_shu, false);
            }
            ((BaseViewHolder) holder).setText(R.id.statusText, item.getStatus_text());
            //名字
            ((BaseViewHolder) holder).setText(R.id.tv_name, item.getEmployee_name());
            ///工作类型岗位  订单标题
            ((BaseViewHolder) holder).setText(R.id.stor_name, item.getJob_info().getTask_title());
            //排班跳转
            ((BaseViewHolder) holder).setOnClickListener(R.id.rela_paiban, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The schedule screen gets the order id, its schedules and the date range. The
                    // ArrayList cast selects the Serializable overload of putExtra, so
                    // getSchedules must return an ArrayList.
                    Intent intent = new Intent();
                    intent.putExtra("orderid", item.getId());
                    intent.putExtra("jobtime", (ArrayList) item.getSchedules());
                    intent.putExtra("start_date", item.getStart_date());
                    intent.putExtra("end_date", item.getEnd_date());
                    ActivityNavigator.navigator().navigateTo(EmployeeAttendanceActivity.class, intent);
                }
            });
            // A reused row first gets the title's full width and lines back.
            TextView title = (TextView) ((BaseViewHolder) holder).getView(R.id.stor_name);
            title.setMaxWidth(Integer.MAX_VALUE);
            title.setSingleLine(false);
            title.setEllipsize(null);
            if (item != null && item.getButtons() != null) {
                // With more than two buttons, the title is cut to one line of at most 115dp with
                // an ellipsis to leave room for them. With two or fewer, it keeps the full-width,
                // multi-line settings from the reset above.
                if (item.getButtons().size() > 2) {
                    TextView viewById = (TextView) ((BaseViewHolder) holder).getView(R.id.stor_name);
                    viewById.setMaxWidth(DimensUtils.dip2px(context, 115));
                    viewById.setSingleLine(true);
                    viewById.setEllipsize(TextUtils.TruncateAt.END);
                }
                NewOrderButtonView viewById = (NewOrderButtonView) ((BaseViewHolder) holder).getView(R.id.odlv_button);//功能按钮区
                // 设置按钮参数：宽、高、按钮间隔
                viewById.setButtonParam(70f, 25f, 10f);
                // 设置主按钮显示在右边
                viewById.setMainButtonRight(true);
                viewById.setButtonListData(item.getButtons());
                // A new listener is set on every bind, so it always refers to this row's item.
                // Only ButtonsBean clicks are forwarded; the other two callbacks do nothing.
                viewById.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                    @Override
                    public void buttonOnClick(ButtonsBean bean) {
                        if (buttOnClick != null) {
                            buttOnClick.buttonOnClick(bean, item);
                        }
                    }

                    @Override
                    public void buttOnClick(ButtonBean bean) {

                    }

                    @Override
                    public void assistButtOnClick(AssistButtonBean bean, ActionButtonsBean actionButtonsBean) {

                    }
                });
            } else {
                // A reused row drops the previous order's buttons.
                ((NewOrderButtonView) ((BaseViewHolder) holder).getView(R.id.odlv_button)).setButtonListData(null);
            }

            // Visibility follows the adapter-wide flag, while the checked state below comes from
            // each item. This way a reused row shows its own item's selection and not the previous
            // one.
            if (haveCheckBox) {
                ((BaseViewHolder) holder).setVisible(R.id.cb_select, true);
            } else {
                ((BaseViewHolder) holder).setVisible(R.id.cb_select, false);
            }
            if (item.getSelect()) {
                ((BaseViewHolder) holder).setChecked(R.id.cb_select, true);
            } else {
                ((BaseViewHolder) holder).setChecked(R.id.cb_select, false);
            }
            ((BaseViewHolder) holder).setOnClickListener(R.id.cb_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound; toggling the
                    // selection is left to the listener.
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onCheckedChanged(position);
                    }
                }
            });

            ((BaseViewHolder) holder).setOnClickListener(R.id.stor_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A title tap opens the job's detail screen with isComeFrom set to 1 and the
                    // job id.
                    Intent intent = new Intent();
                    intent.putExtra("isComeFrom", 1);
                    intent.putExtra("id", item.getJob_id());
                    ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
                }
            });
            ((BaseViewHolder) holder).setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An avatar tap opens the employee's profile, passing the user id and client
                    // type in a Bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", item.getEmployee_id());
                    bundle.putString("clienttype", item.getEmployee_client_type());
                    ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                }
            });
        }
    }

    /**
     * This is the only listener that the button area calls. It receives the tapped button together
     * with its order.
     */
    public void setButtOnClick(onButtOnClick buttOnClick) {
        this.buttOnClick = buttOnClick;
    }

    /**
     * 是否可选
     */
    public void setHaveCheckBox(boolean haveCheckBox) {
        this.haveCheckBox = haveCheckBox;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * 勾选状态变化
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position);
    }

    public void setButtonClickListener(onButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * 按钮点击事件
     */
    public interface onButtonClickListener {
        void getPosition(int position);

        void deleteHirerOrder(String orderId, String employeeId);

        void buttOnOnClick(OddOrderDetailsBean.ButtonListBean button);
    }

    /**
     * 按钮点击事件
     */
    public interface onButtOnClick {
        /**
         * mData is the order of the row whose button was tapped.
         */
        void buttonOnClick(ButtonsBean bean, EmployeeOrderBean mData);
    }
}
