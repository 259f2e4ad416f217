/*
 * Builds and at once shows a centred, untitled dialog for forwarding a job described by an
 * OddJobMarketBean. The user enters an amount capped at 60% of the job's price. The constructor
 * shows the window, sets its layout and width, then looks up the views and wires the listeners,
 * and each step needs the one before it. A text watcher keeps the money field matched to the input
 * and shows the payout left after it. OK hands the bean and amount to getGetSend on the listener
 * and closes the dialog, while volunteer jobs hide the input and pass 0.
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
import android.widget.Toast;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.home.model.OddJobMarketBean;

import java.util.Locale;

public abstract class TransmitDialog {
	Context context;
	Dialog ad ;
	OddJobMarketBean oddJobMarketBean;

	private TextView mTvDType;
	private TextView mTvDMoney;
	private EditText mEtDMoney;
	private TextView mTvDEndMoney;
	private TextView mTvDOk ;
	/**
	 * Holds the amount the watcher last accepted. A value of 0 means nothing valid was entered,
	 * and the OK handler treats that as missing input.
	 */
	private double money=0.00;
	OnTransmitDialogDissmissListener onTransmitDialogDissmissListener;

	public TransmitDialog(Context context, final OddJobMarketBean oddJobMarketBean, Integer w, final OnTransmitDialogDissmissListener onTransmitDialogDissmissListener){
		this.context = context;
		this.oddJobMarketBean = oddJobMarketBean;
		this.onTransmitDialogDissmissListener = onTransmitDialogDissmissListener;
		// requestWindowFeature has to run before any content is added, so it comes before show and
		// setContentView.
		ad =new Dialog(context);//初始化对话框
	    ad.requestWindowFeature(Window.FEATURE_NO_TITLE);//dialog去掉标题
		ad.show();//显示对话框
		Window window = ad.getWindow();//得到对话框窗口
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setContentView(R.layout.inc_dialog_transmit);//为dialog指定布局
		window.setGravity(Gravity.CENTER);//设置显示位置
        //设置dialog宽度
		lp.width = w;
		window.setAttributes(lp);

		// initView needs the layout set above, and initdata needs the views that initView finds.
		initView();
        initdata();
	}

    private void initdata() {
        mTvDType.setText(oddJobMarketBean.getPostName());
        if (VolunteerUtils.isVolunteer(oddJobMarketBean.getPostType())) {
			//志愿者控制处理
			mTvDMoney.setText(R.string.volunteers);
			mEtDMoney.setVisibility(View.GONE);
			mTvDEndMoney.setVisibility(View.GONE);
		} else {
			mTvDMoney.setText(oddJobMarketBean.getPrice() + "元/" + oddJobMarketBean.getJobMeterUnitName());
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
                // The cap is 60% of the price, formatted with Locale.US so its decimal point
                // parses back with parseDouble. A price of "25" gives "15.0".
                double maxPrice = Double.parseDouble(oddJobMarketBean.getPrice());
                String strprice = String.format(Locale.US, "%.1f", maxPrice * 0.6);
                String money = mEtDMoney.getText().toString().trim();
                // After this clear, the local money string still holds the old text, so the dot
                // check below finds index 0 and returns. The cleared field re-enters this watcher,
                // which shows the empty-field warning.
                if (money.startsWith(".")) {
                    mEtDMoney.setText("");
                }
                // 只保留一位小数
                if (money.contains(".")) {
                    int index = money.indexOf(".");
                    if (index <= 0) return;
                    // Removes one digit past the first decimal place. For "12.34" the point is at
                    // index 2 and two digits follow, so delete(4, 5) leaves "12.3". Editing s
                    // re-enters this watcher with the shorter text.
                    if (money.length() - index - 1 > 1) {
                        s.delete(index + 2, index + 3);
                    }

                }
                // Read again because the edits above may have changed the field.
                money = mEtDMoney.getText().toString().trim();
                TransmitDialog.this.money = 0;
                if (!TextUtils.isEmpty(money)) {
                    TransmitDialog.this.money = Double.parseDouble(money);
                    // Setting the capped text re-enters this watcher, which parses it and stores
                    // the cap in money. So entering 16 against a cap of 15.0 leaves money at 15.0,
                    // while the label set next shows the limit.
                    if (TransmitDialog.this.money > Double.parseDouble(strprice)) {
                        TransmitDialog.this.money = 0;
                        mEtDMoney.setText(strprice);
                        mTvDEndMoney.setText("输入金额不能超过"+strprice+"元");
                        return;

                    }
                    mTvDEndMoney.setTextColor(context.getResources().getColor(R.color.black_text));
                    // The payout is the full price minus the entered amount: a price of 25 and an
                    // input of 10 show 15.0.
                    mTvDEndMoney.setText("转发后雇员报酬:"+String.format("%.1f", maxPrice - TransmitDialog.this.money)+"元");
                }else{
                    mTvDEndMoney.setTextColor(context.getResources().getColor(R.color.orange_yellow));
                    mTvDEndMoney.setText("输入金额不能超过"+strprice+"元");
                }
            }
        });
        mTvDOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A nonzero amount, or 0 for a volunteer job (no amount field), is passed on;
                // otherwise a toast asks for input and the dialog stays open.
                if (money!=0 || VolunteerUtils.isVolunteer(oddJobMarketBean.getPostType())) {
                    onTransmitDialogDissmissListener.getGetSend(oddJobMarketBean, money);
                    ad.dismiss();
                } else {
                    Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();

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
