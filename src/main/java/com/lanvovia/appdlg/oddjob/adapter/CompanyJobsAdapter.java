/*
 * Feeds a ListView with one row per hired-worker order: the worker's name, credit, avatar, gender
 * and character icons, the order status and task title, an optional selection checkbox, and the
 * order's action buttons. The adapter keeps the caller's list without copying it, so changes the
 * caller makes to that list show up when the list is next drawn. Checking a row's box writes the
 * new state back into that order and posts it on RxBus under "TAKE_OEDERS_CHECKED". Of the button
 * callbacks, only buttonOnClick is passed on, to the listener set through setButtOnClick, together
 * with the row's order.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderItemBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CompanyJobsAdapter extends BaseAdapter {

    private Context mContext;
    private List<EmployeeOrderBean> orderItemBeen;
    private onShareBtnClick shareBtnClick;
    private onButtOnClick buttOnClick;
    /**
     * Chosen at construction; the two-argument constructor leaves it false, so the checkboxes are
     * hidden.
     */
    private boolean isShowCb; //是否显示选中按钮


    public CompanyJobsAdapter(Context context, List<EmployeeOrderBean> list) {
        this.mContext = context;
        this.orderItemBeen = list;
    }



    public CompanyJobsAdapter(Context context, List<EmployeeOrderBean> list, boolean isShowCb) {
        this.mContext = context;
        this.orderItemBeen = list;
        this.isShowCb = isShowCb;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows instead of throwing.
        return orderItemBeen != null ? orderItemBeen.size() : 0;
    }

    @Override
    public EmployeeOrderBean getItem(int i) {
        return orderItemBeen.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once, then kept in the tag; a recycled
        // row reuses its holder, so every field below has to be set again for the new order.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_company_jobs, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final EmployeeOrderBean itemBean = orderItemBeen.get(i);
        // The name falls back from nickname to real name to a masked phone number. Each order must
        // have a non-null employee and job info, or binding throws.
        if (!TextUtils.isEmpty(itemBean.getEmployee().getNickname())) {
            holder.tvName.setText(itemBean.getEmployee().getNickname());
        } else if (!TextUtils.isEmpty(itemBean.getEmployee().getName())) {
            holder.tvName.setText(itemBean.getEmployee().getName());
        } else {
            holder.tvName.setText(StringUtils.showMidHintPhone(itemBean.getEmployee().getPhone()));
        }
        holder.tvCredit.setText("诚信值：" + itemBean.getEmployee().getCredit());
        // A fixed text, not taken from the order.
        holder.tvChengjiao.setText("成交0");
        holder.statusText.setText(itemBean.getStatus_text());
        holder.tvTaskTitle.setText(itemBean.getJob_info().getTask_title());
        // The same default head image is shown while loading and on failure; dontAnimate makes the
        // image appear without a transition.
        Glide.with(mContext).load(itemBean.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.mipmap.icon_head_logout).dontAnimate().into(holder.ivHead);
        String sex = itemBean.getEmployee().getGender();
        // "1" and "2" pick the two gender icons; any other value, or an empty one, hides the view.
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("1")) {
                holder.ivSex.setVisibility(View.VISIBLE);
                holder.ivSex.setImageResource(R.mipmap.sex_nan_py);
            } else if (sex.equals("2")) {
                holder.ivSex.setVisibility(View.VISIBLE);
                holder.ivSex.setImageResource(R.mipmap.sex_nv_py);
            } else {
                holder.ivSex.setVisibility(View.GONE);
            }
        } else {
            holder.ivSex.setVisibility(View.GONE);
        }
        String shu = itemBean.getEmployee().getCharacter();
        // The values "0" to "4" pick one of five icons. Any other non-empty value shows the view
        // but leaves whatever image it already held.
        if (!TextUtils.isEmpty(shu)) {
            holder.ivShu.setVisibility(View.VISIBLE);
            switch (shu) {
                case "0":
                    holder.ivShu.setImageResource(R.mipmap.mine_py_jin);
                    break;
                case "1":
                    holder.ivShu.setImageResource(R.mipmap.mine_py_mu);
                    break;
                case "2":
                    holder.ivShu.setImageResource(R.mipmap.mine_py_shui);
                    break;
                case "3":
                    holder.ivShu.setImageResource(R.mipmap.mine_py_huo);
                    break;
                case "4":
                    holder.ivShu.setImageResource(R.mipmap.mine_py_tu);
                    break;
                default:
                    break;
            }
        } else {
            holder.ivShu.setVisibility(View.GONE);
        }
        // Visibility and checked state are set on every bind because the row view may be reused
        // from another position. The previous order's listener is dropped first, so setting the
        // state neither changes that order nor posts an event.
        holder.cbSelect.setVisibility(isShowCb ? View.VISIBLE : View.GONE);
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(itemBean.isChecked());

        // The listener holds the order bound right now, so a later bind to another order replaces
        // it before that order's state is set.
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                itemBean.setChecked(b);
                RxBus.get().post("TAKE_OEDERS_CHECKED", b);
            }
        });

        if (itemBean.getButtons() != null) {
            holder.buttonView.setButtonParam(70, 25, 10);
            holder.buttonView.setButtonListData(itemBean.getButtons());
            // The listener field is read when the click happens, so a listener set after the rows
            // were drawn still receives clicks; with none set, the click is dropped.
            holder.buttonView.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                @Override
                public void buttOnClick(ButtonBean buttonBean) {
                }

                @Override
                public void assistButtOnClick(AssistButtonBean assistButtonBean, ActionButtonsBean actionButtonsBean) {
                }

                @Override
                public void buttonOnClick(ButtonsBean buttonsBean) {
                    if (buttOnClick != null) {
                        buttOnClick.buttonOnClick(buttonsBean, itemBean);
                    }
                }
            });
        } else {
            // A reused row drops the previous order's buttons.
            holder.buttonView.setButtonListData(null);
        }
        return view;
    }


    /**
     * Holds the row's views so that findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        private CheckBox cbSelect;
        private RelativeLayout relaUserIcon;
        private CircleImageView ivHead;
        private ImageView ivShu;
        private LinearLayout llNickname;
        private TextView tvName;
        private TextView tvCredit;
        private TextView tvChengjiao;
        private ImageView ivSex;
        private LinearLayout llSingular;
        private TextView statusText;
        private TextView tvCallPhone1;
        private TextView tvTaskTitle;
        private TextView tvSendMessage;
        private TextView tvCallPhone;
        private NewOrderButtonView buttonView;

        public ViewHolder(View v) {
            cbSelect = (CheckBox) v.findViewById(R.id.cb_select);
            relaUserIcon = (RelativeLayout) v.findViewById(R.id.rela_user_icon);
            ivHead = (CircleImageView) v.findViewById(R.id.iv_head);
            ivShu = (ImageView) v.findViewById(R.id.iv_shu);
            llNickname = (LinearLayout) v.findViewById(R.id.ll_nickname);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvCredit = (TextView) v.findViewById(R.id.tv_credit);
            tvChengjiao = (TextView) v.findViewById(R.id.tv_chengjiao);
            ivSex = (ImageView) v.findViewById(R.id.iv_sex);
            llSingular = (LinearLayout) v.findViewById(R.id.ll_singular);
            statusText = (TextView) v.findViewById(R.id.statusText);
            tvCallPhone1 = (TextView) v.findViewById(R.id.tv_call_phone1);
            tvTaskTitle = (TextView) v.findViewById(R.id.tv_task_title);
            tvSendMessage = (TextView) v.findViewById(R.id.tv_send_message);
            tvCallPhone = (TextView) v.findViewById(R.id.tv_call_phone);
            buttonView = (NewOrderButtonView) v.findViewById(R.id.button_view);
        }
    }


    public void setShareBtnClick(onShareBtnClick Click) {
        this.shareBtnClick = Click;
    }

    public void setButtOnClick(onButtOnClick buttOnClick) {
        this.buttOnClick = buttOnClick;
    }

    public interface onReviewBtnClick {
        void review(EmployeeOrderItemBean itemBean);
    }

    public interface onShareBtnClick {
        void share(EmployeeOrderItemBean itemBean);
    }

    public interface countDownTimerFinish {
        void timerFinish();
    }

    public interface onAssistButtOnClick {
        void assistButtOnClick(AssistButtonBean assistButton, ActionButtonsBean actionButton, EmployeeOrderItemBean itemBean);
    }

    /**
     * This adapter calls only buttonOnClick, passing the EmployeeOrderBean of the clicked row.
     */
    public interface onButtOnClick {
        void buttOnClick(ButtonBean buttonBean, EmployeeOrderItemBean itemBean);

        void buttonOnClick(ButtonsBean buttonsBean, EmployeeOrderBean itemBean);

    }
}
