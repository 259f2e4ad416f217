/*
 * A full-screen dialog with two rows that each open ReleaseOrEditActivity, plus a close button.
 * Tapping a row first dismisses the dialog and then checks the cached credit value with isCredit.
 * If the check passes, the activity opens with a "from" extra of 0 or 1, depending on the row.
 * Otherwise a "CREDIT_RXBUS" event is posted on RxBus for whatever subscribes to it.
 */
package com.lanvovia.appdlg.home.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.cache.ACache;
import com.common.sys.ActivityNavigator;
import com.common.utils.RxBus;
import com.common.utils.UConfig;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;
import com.lanvovia.appdlg.user.view.AlertView;

public class ReleaseDialog extends Dialog implements View.OnClickListener {

	/**
	 * Kept so that isCredit can open the ACache for this context.
	 */
	Context mContext;

	private RelativeLayout rlOddJob;
	private RelativeLayout rlService;
	private RelativeLayout rlZhenwo;
	private ImageView ivClose;
	private RelativeLayout rlRmoddjob;
	private AlertDialog dialog;
	private AlertDialog.Builder builder;
	private AlertView alert_sfz;


	public ReleaseDialog(@NonNull Context context) {
		super(context, R.style.buttomstype);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_release);

        // Setting MATCH_PARENT for both width and height makes the dialog fill the screen instead
        // of wrapping its layout.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        initview();
	}

	/**
	 * 初始化
	 * 
	 */
	private void initview() {
		// Only these three views get a listener, and findViewById works here because onCreate has
		// already called setContentView.
		rlOddJob = ((RelativeLayout) findViewById(R.id.rl_oddjob));
		rlRmoddjob = ((RelativeLayout) findViewById(R.id.rl_rmoddjob));
		ivClose = ((ImageView) findViewById(R.id.iv_close));
		rlOddJob.setOnClickListener(this);
		rlRmoddjob.setOnClickListener(this);
		ivClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// These are separate ifs, but a view has a single id, so at most one branch runs.
		// dismiss() comes before the credit check, so the dialog closes whether or not the user
		// may go on.
		if (i == R.id.rl_oddjob) {
			dismiss();
			if (isCredit()){
				Bundle be = new Bundle();
				be.putInt("from", 0);
				ActivityNavigator.navigator().navigateTo(ReleaseOrEditActivity.class, be);
			}else{
				RxBus.get().post("CREDIT_RXBUS","诚信值1");
			}

		}
		if (i==R.id.rl_rmoddjob){
			dismiss();
			if (isCredit()){
				Bundle be = new Bundle();
				be.putInt("from", 1);
				ActivityNavigator.navigator().navigateTo(ReleaseOrEditActivity.class, be);
			}else{
				RxBus.get().post("CREDIT_RXBUS","诚信值1");
			}

		}
		if (i == R.id.iv_close) {
			dismiss();
		}
	}

	//用户诚信值不为空且不小于 UConfig.Credit 时返回 true
	public boolean isCredit(){
		// parseDouble throws on null, on "null" or on any non-numeric text, and the catch turns
		// that into false. So only a parsable value at or above UConfig.Credit returns true. If
		// the threshold were 60, a cached "55" would give false and "60" would give true.
		ACache mCache = ACache.get(mContext);
		String credit = mCache.getAsString("credit");
		try{
			boolean isEmpty = TextUtils.isEmpty(credit);
			boolean isNullText = "null".equalsIgnoreCase(credit);
			boolean isTooLow = UConfig.Credit > Double.parseDouble(credit);
			if (isEmpty |isNullText|isTooLow){
				return false;
			}
		}catch (Exception e){
			return false;
		}
		return true;
	}
}
