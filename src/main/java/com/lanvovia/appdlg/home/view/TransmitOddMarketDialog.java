/*
 * Shows, as soon as it is built, a centred, untitled dialog for forwarding an OddHirerBean job
 * with an amount capped at 60% of its price. The constructor shows the window, sets the layout and
 * width, then finds the views and attaches listeners, and each step relies on the one before it.
 * The watcher keeps money at the accepted amount or at 0 and displays the payout left after it. OK
 * passes the bean and amount to getGetSendMap on the listener and dismisses the dialog, while
 * volunteer jobs hide the input and can be confirmed with 0.
 */
package com.lanvovia.appdlg.home.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.oddjob.model.OddHirerBean;

import java.util.Locale;

public abstract class TransmitOddMarketDialog {
	Context context;
	Dialog ad ;
	OddHirerBean oddJobMarketBean;

	private TextView mTvDType;
	private TextView mTvDMoney;
	private EditText mEtDMoney;
	private TextView mTvDEndMoney;
	private TextView mTvDOk ;
	/**
	 * Zero means no amount was accepted. The OK handler refuses it unless the job is a volunteer
	 * job.
	 */
	private double money=0.00;
	OnTransmitDialogDissmissListener onTransmitDialogDissmissListener;

	public TransmitOddMarketDialog(Context context, final OddHirerBean oddJobMarketBean, Integer w, final OnTransmitDialogDissmissListener onTransmitDialogDissmissListener){
		this.context = context;
		this.oddJobMarketBean = oddJobMarketBean;
		this.onTransmitDialogDissmissListener = onTransmitDialogDissmissListener;
		ad =new Dialog(context);//初始化对话框
	    // This must come before show and setContentView, since a window feature cannot be
	    // requested once content exists.
	    ad.requestWindowFeature(Window.FEATURE_NO_TITLE);//dialog去掉标题
		ad.show();//显示对话框
		Window window = ad.getWindow();//得到对话框窗口
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setContentView(R.layout.inc_dialog_transmit);//为dialog指定布局
		window.setGravity(Gravity.CENTER);//设置显示位置
        //设置dialog宽度
		lp.width = w;
		window.setAttributes(lp);

		// The order matters: initView looks up views in the layout set above, and initdata uses
		// them.
		initView();
        initdata();
	}

    private void initdata() {
        mTvDType.setText(oddJobMarketBean.postName);
        if (VolunteerUtils.isVolunteer(oddJobMarketBean.postType)) {
			//志愿者控制处理
			mTvDMoney.setText(R.string.volunteers);
			mEtDMoney.setVisibility(View.GONE);
			mTvDEndMoney.setVisibility(View.GONE);
		} else {
			mTvDMoney.setText(oddJobMarketBean.price + "元/" + oddJobMarketBean.jobMeterUnitName);
			mEtDMoney.setVisibility(View.VISIBLE);
			mTvDEndMoney.setVisibility(View.VISIBLE);
		}
        mEtDMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // price is read from the bean as a number. A price of 25 gives a cap string of
                // "15.0", and Locale.US keeps the point that parseDouble expects.
                double maxPrice = oddJobMarketBean.price;
                String strprice = String.format(Locale.US, "%.1f", maxPrice * 0.6);
                String money = mEtDMoney.getText().toString().trim();
                // money is reset first, so blank, a lone point or over-cap input leaves it at 0
                // and OK is refused.
                TransmitOddMarketDialog.this.money = 0;
                // A lone "." is skipped because parseDouble would throw on it. Other input is
                // parsed as typed, with no trimming of decimal places.
                if (!TextUtils.isEmpty(money) && !".".equals(money)) {
                    TransmitOddMarketDialog.this.money = Double.parseDouble(money);
                    if (TransmitOddMarketDialog.this.money > Double.parseDouble(strprice)) {
                        TransmitOddMarketDialog.this.money = 0;
                        // Clearing the field re-enters this watcher, which takes the empty branch
                        // and colours the label orange. The next line then replaces that message
                        // with the limit. So entering 16 against a cap of 15.0 empties the field
                        // and leaves money at 0.
                        mEtDMoney.setText("");
                        mTvDEndMoney.setText("输入金额不能超过"+strprice+"元");
                        return;

                    }
                    mTvDEndMoney.setTextColor(context.getResources().getColor(R.color.inc_black_text));
                    // Shows the price minus the amount: 25 minus 10 gives 15.0.
                    mTvDEndMoney.setText("转发后雇员报酬:"+String.format("%.1f", maxPrice - TransmitOddMarketDialog.this.money)+"元");
                }else{
                    mTvDEndMoney.setTextColor(context.getResources().getColor(R.color.inc_orange_yellow));
                    mTvDEndMoney.setText("输入金额不能超过"+strprice+"元");
                }
            }
        });
        mTvDOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A nonzero amount, or 0 for a volunteer job (no amount field), reaches the
                // listener; otherwise a toast asks for input and the dialog stays open.
                if (money!=0 || VolunteerUtils.isVolunteer(oddJobMarketBean.postType)) {
                   onTransmitDialogDissmissListener.getGetSendMap(oddJobMarketBean, money);
                    ad.dismiss();
                } else {
                    ToastUtils.showShort(context, "请输入金额");

                }
            }
        });
    }

    public void dismiss() {
        ad.dismiss();
    }

    private void initView() {
		mTvDType = (TextView) ad.findViewById(R.id.tv_d_type);
		mTvDMoney = (TextView) ad.findViewById(R.id.tv_d_money);
		mEtDMoney = (EditText) ad.findViewById(R.id.et_d_money);
		mTvDEndMoney = (TextView) ad.findViewById(R.id.tv_d_end_money);
		mTvDOk = (TextView) ad.findViewById(R.id.tv_d_ok);
	}
}
