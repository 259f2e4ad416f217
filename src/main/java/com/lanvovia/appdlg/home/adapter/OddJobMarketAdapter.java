/*
 * Binds job listings into a load-more RecyclerView and passes taps on the three per-row buttons to
 * a caller-supplied callback. convert fills each row from its bean. priceText is public and
 * static, so it can format a price without an adapter instance.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.OddJobListBean;

import java.util.List;

/** Job market rows: title, price, company or contact, places left, and 二维码 / 分享 / 邀请 (hidden without buttons). */
public class OddJobMarketAdapter extends BaseLoadMoreHeaderAdapter<OddJobListBean.ListBean> {

    /**
     * Callbacks for the three row buttons; each receives the tapped row's bean.
     */
    public interface buttonInterface {
        void qrCode(OddJobListBean.ListBean bean);

        void share(OddJobListBean.ListBean bean);

        void invite(OddJobListBean.ListBean bean);
    }

    /**
     * May be null; the button row is then hidden.
     */
    private final buttonInterface buttons;

    public OddJobMarketAdapter(Context context, RecyclerView recyclerView, List<OddJobListBean.ListBean> data, int layoutResId, buttonInterface buttons) {
        super(context, recyclerView, data, layoutResId);
        this.buttons = buttons;
    }

    /** "20元/时" for hourly ("1"), the commission for piece-rate ("2"), both otherwise; the unit names carry the "元/". */
    public static String priceText(OddJobListBean.ListBean item) {
        // Each part is the amount with its unit name appended, e.g. wage 20 and unit 元/时 give
        // "20元/时".
        String wage = item.getPrice_wage() + item.getJob_meter_unit_wage_name();
        String commission = item.getPrice_commission() + item.getJob_meter_unit_commission_name();
        // Type "1" gives only the wage and "2" only the commission. Any other value, null
        // included, gives both, joined by two spaces.
        return "1".equals(item.getCost_accounting_type()) ? wage
                : "2".equals(item.getCost_accounting_type()) ? commission : wage + "  " + commission;
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, int position, final OddJobListBean.ListBean item) {
        BaseViewHolder h = (BaseViewHolder) holder;
        h.setText(R.id.tv_market_title, item.getTask_title());
        h.setText(R.id.tv_market_price, priceText(item));
        // Falls back to the contact name when the short company name is null or empty.
        h.setText(R.id.tv_market_company, TextUtils.isEmpty(item.getCompany_short_name()) ? item.getContact_name() : item.getCompany_short_name());
        // Exactly "0" left reads 已招满; any other value, e.g. "3", reads 剩余3人.
        h.setText(R.id.tv_market_surplus, "0".equals(item.getSurplus_recruit_number()) ? "已招满" : "剩余" + item.getSurplus_recruit_number() + "人");
        // Visibility depends only on whether a callback was given; the click listeners below are
        // attached either way.
        h.setVisible(R.id.ll_market_buttons, buttons != null);
        h.setOnClickListener(R.id.tv_market_qr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttons.qrCode(item);
            }
        });
        h.setOnClickListener(R.id.tv_market_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttons.share(item);
            }
        });
        h.setOnClickListener(R.id.tv_market_invite, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttons.invite(item);
            }
        });
    }
}
