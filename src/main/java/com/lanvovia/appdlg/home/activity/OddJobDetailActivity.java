/*
 * Shows the details of one odd job and lets the user take it, forward it as an agent, collect it
 * or share it. onCreate shows a loading dialog and reads the intent extras in initView. initNet
 * then either takes a serialized job from the intent (when pagefrom is "scan") or asks
 * OddJobDetailViewModel for it. The result reaches setJobBeanDate, which dismisses the dialog and
 * fills one of two layouts through setRmDate or setDate, chosen by the post type. Share,
 * collection, order and forwarding requests go through view models that are built on first use
 * with this activity as their presenter; their callbacks update the screen or finish the activity.
 * The fields oddJobDetailBean, jobId, shareType, is_collect and the shared loading dialog carry
 * state from a click to its callback.
 */
package com.lanvovia.appdlg.home.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.common.cache.ACache;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.DateUtils;
import com.common.utils.DialogUtils;
import com.common.utils.DimensUtils;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.view.OddJobDetailDialog;
import com.lanvovia.appdlg.home.view.OddJobOrderPopWindow;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.oddjob.activity.OrderAddressMapActivity;
import com.lanvovia.appdlg.oddjob.view.AgentOrderShareDialog;
import com.lanvovia.appdlg.oddjob.view.AgentOrderShareJishijianDialog;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.ImageAtivity;
import com.lanvovia.appdlg.user.activity.LicenseActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.appdlg.view.ExpandableTextView;
import com.lanvovia.appdlg.view.UmengSharePop;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.model.CreateMessageBean;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.home.CreateMessageViewModel;
import com.lanvovia.viewmodel.home.OddJobDetailViewModel;
import com.lanvovia.viewmodel.home.presenter.CreateMessagePresenter;
import com.lanvovia.viewmodel.home.presenter.OddJobDetailPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.AgentOrderShareViewModel;
import com.lanvovia.viewmodel.oddjob.MyColletionViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.AgentOrderSharePresenter;
import com.lanvovia.viewmodel.oddjob.presenter.MyColletionPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter for five view models, so each request's result comes back through one of
 * the overridden callbacks below (getOddJobDetail, goToCreateMessage, getCreateShareLink,
 * agentOrderShare and the two collection callbacks).
 */
public class OddJobDetailActivity extends BaseActivity implements View.OnClickListener, OddJobDetailPresenter, CreateMessagePresenter, CreateSharePresenter, AgentOrderSharePresenter, MyColletionPresenter {

    private TextView mTvShare;
    private LinearLayout mLlCommission;
    private TextView mTvCommissionPrice;
    private TextView mTvCommissionUnit;
    private LinearLayout mLl_price_unit;
    private TextView mTv_profit_space;
    private TextView mTv_old_price;
    private TextView mTv_old_price_unit;
    private ImageView mIv_baoxian;
    private ImageView mIs_online;
    private LinearLayout mLl_collect;
    private LinearLayout mLl_share;
    private FrameLayout image_close;
    private LinearLayout mLlWorkTime;
    private TextView mTvOrderBtn;
    /**
     * Mirrors the collected state shown on the collect button. cutCollectBtnState sets it, and the
     * failure branches of the collection callbacks restore it. The next collect tap reads it to
     * choose between cancel and add.
     */
    private boolean is_collect = false;

    private OddJobDetailBean oddJobDetailBean;
    /**
     * Holds -1 until a shift is picked in OddJobOrderPopWindow. goToCreateMessage passes it to the
     * success screen, so on the direct order path, which skips the shift picker, that screen
     * receives -1.
     */
    private int selectWorkTime = -1;

    private View v_sex;
    private LinearLayout mLlEnterprise;
    private ImageView mIvMyTurnSingle;
    private RelativeLayout mRlHead;
    private AlertView alertView;
    /**
     * Built fresh each time Dialog() runs, which asks the user to pass identity verification
     * first.
     */
    private AlertView alert_sfz;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout must be set before initView looks up views. initView must run before initNet,
        // which reads pagefrom and jobId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odd_job_detail);
        // A named cache, separate from mACache. The close-tip click stores the flag "kuosan" in
        // it.
        firstEnterCache = ACache.get(this, "dlg_data");
        // The same dialog field is reused later. setJobBeanDate dismisses it once the job is
        // shown, and the order paths call dialog.show() on it before sending the order request.
        dialog = DialogUtils.showLoadingDialog(mContext);
        dialog.show();
        initView();
        initNet();
    }

    private void initView() {

        // jobId is the job id used for the detail, share link, collection and order requests.
        jobId = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("userId");
        // Entry mode, 0 if absent. 1 and 2 hide the order button and make share the main button, 3
        // turns the order button into a forward button, and 4 hides the bottom bar and the photo
        // section.
        isComeFrom = getIntent().getIntExtra("isComeFrom", 0);
        isform = getIntent().getStringExtra("waitagree");
        // When true, setDate and setRmDate hide the whole bottom bar, unless isComeFrom 4 has
        // already hidden it.
        isHiddenShare = getIntent().getBooleanExtra("isHiddenShare", false);

        // These two extras are passed unchanged with the order request in goToCreateMessage, in
        // both the direct and the shift-picker paths.
        shareUserId = getIntent().getStringExtra("shareuserid");
        shareClientType = getIntent().getStringExtra("shareclienttype");

        // "scan" means the job bean arrives in the intent under "jobbean", and initNet then makes
        // no detail request.
        pagefrom = getIntent().getStringExtra("pagefrom");

        getToolBarHelper().setToolbarTitle("零工详情");
        getToolBarHelper().setToolbarRightTextVisibility(View.VISIBLE);


        // The toolbar's right text view is reused as a QR-code button. Its height becomes
        // wrap-content with a 15dp right margin, its text is cleared and the icon is set as its
        // background.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getToolBarHelper().getToolbarTextRight().getLayoutParams();
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.rightMargin = DimensUtils.dip2px(mContext, 15);

        getToolBarHelper().getToolbarTextRight().setLayoutParams(params);

        getToolBarHelper().getToolbarTextRight().setText("");
        getToolBarHelper().getToolbarTextRight().setBackgroundResource(R.mipmap.qr_code);
        getToolBarHelper().getToolbarTextRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        // shareType 1 makes getCreateShareLink open OddJobDetailDialog with the
                        // link instead of the share pop-up. The same link request is sent in both
                        // cases.
                        shareType = 1;
                        if (mCreateShareViewModel == null) {
                            mCreateShareViewModel = new CreateShareViewModel(mContext, OddJobDetailActivity.this, OddJobDetailActivity.this);
                        }
                        mCreateShareViewModel.getCreateShareLink(jobId, "j");
                    }
                });

            }
        });


        // The rm_* views form a second layout used when VolunteerUtils.isRm is true for the post
        // type. setJobBeanDate shows either that layout or ll_oddjob, never both.
        rmLlOddjob = (LinearLayout) findViewById(R.id.rm_ll_oddjob);
        rmTvTaskTitle = (TextView) findViewById(R.id.rm_tv_task_title);
        rmTvPrice = (TextView) findViewById(R.id.rm_tv_price);
        llRmTip = (LinearLayout) findViewById(R.id.ll_rm_tip);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        rmRejectText = (TextView) findViewById(R.id.rm_reject_text);
        rmIvHead = (CircleImageView) findViewById(R.id.rm_iv_head);
        rmTvFaithValve = (TextView) findViewById(R.id.rm_tv_faith_valve);
        rmTvHaveOrder = (TextView) findViewById(R.id.rm_tv_have_order);
        rmCompanyName = (TextView) findViewById(R.id.rm_company_name);
        rmName = (TextView) findViewById(R.id.rm_name);
        rmCompanyPost = (TextView) findViewById(R.id.rm_company_post);
        rmRlName = (RelativeLayout) findViewById(R.id.rm_rl_name);
        rmRlCompanyPost = (RelativeLayout) findViewById(R.id.rm_rl_company_post);
        rmLlTodo = (LinearLayout) findViewById(R.id.rm_ll_todo);
        rmJobRequirement = (ExpandableTextView) findViewById(R.id.rm_job_requirement);


        llOddjob = (LinearLayout) findViewById(R.id.ll_oddjob);
        mRejectText = (TextView) findViewById(R.id.reject_text);
        mViewJobRequirement = (View) findViewById(R.id.view_job_requirement);
        mLlJobRequirement = (LinearLayout) findViewById(R.id.ll_job_requirement);
        mViewTaskDescription = (View) findViewById(R.id.view_task_description);
        mLlTaskDescription = (LinearLayout) findViewById(R.id.ll_task_description);

        mLlAgent = (LinearLayout) findViewById(R.id.ll_agent);

        mViewEnterprise = (View) findViewById(R.id.view_enterprise);
        mViewPicture = (View) findViewById(R.id.view_picture);


        mLlEnterprise = (LinearLayout) findViewById(R.id.ll_enterprise);
        mIvMyTurnSingle = (ImageView) findViewById(R.id.iv_my_turn_single);
        mRlHead = (RelativeLayout) findViewById(R.id.rl_head);

        //分享
        mTvShare = (TextView) findViewById(R.id.tv_share);

        //佣金价格单位
        mLlCommission = (LinearLayout) findViewById(R.id.ll_commission);

        mViewAddress = (View) findViewById(R.id.view_address);
        //佣金
        mTvCommissionPrice = (TextView) findViewById(R.id.tv_commission_price);
        mTvCommissionUnit = (TextView) findViewById(R.id.tv_commission_unit);

        //任务照片
        mRlPicture = (RelativeLayout) findViewById(R.id.rl_picture);
        //岗位要求
        mExpandableTextView = (ExpandableTextView) findViewById(R.id.etv_job_requirement);
        //立即接单
        mTvOrderBtn = (TextView) findViewById(R.id.tv_order_btn);
        //工作时间
        mLlWorkTime = (LinearLayout) findViewById(R.id.ll_work_time);
        mTv_task_title = (TextView) findViewById(R.id.tv_task_title);
        mIv_baoxian = (ImageView) findViewById(R.id.iv_baoxian);
        mIs_online = (ImageView) findViewById(R.id.is_online);
        mTv_post_type_name = (TextView) findViewById(R.id.tv_post_type_name);
        mTv_job_meter_unit_wage = (TextView) findViewById(R.id.tv_job_meter_unit_wage);


        v_sex = (View) findViewById(R.id.v_sex);
        mTv_surplus_recruit_number = (TextView) findViewById(R.id.tv_surplus_recruit_number);
        mTv_sex = (TextView) findViewById(R.id.tv_sex);

        mLl_price_unit = (LinearLayout) findViewById(R.id.ll_price_unit);
        mTv_profit_space = (TextView) findViewById(R.id.tv_profit_space);
        mTv_price = (TextView) findViewById(R.id.tv_price);
        mTv_unit = (TextView) findViewById(R.id.tv_unit);

        mTv_collect = (TextView) findViewById(R.id.tv_collect);


        mTv_old_price = (TextView) findViewById(R.id.tv_old_price);
        mTv_old_price_unit = (TextView) findViewById(R.id.tv_old_price_unit);

        //发布人详情
        mIv_head = (CircleImageView) findViewById(R.id.iv_head);
        mTv_faith_valve = (TextView) findViewById(R.id.tv_faith_valve);

        //任务描述
        mTv_task_description = (TextView) findViewById(R.id.tv_task_description);

        //工作时间段
        mTv_white_work = (TextView) findViewById(R.id.tv_white_work);
        mTv_center_work = (TextView) findViewById(R.id.tv_center_work);
        mTv_even_work = (TextView) findViewById(R.id.tv_even_work);
        //工作周期
        mRl_time_line = (RelativeLayout) findViewById(R.id.rl_time_line);
        mIv_time_line = (ImageView) findViewById(R.id.iv_time_line);
        mTv_start_time = (TextView) findViewById(R.id.tv_start_time);
        mTv_after_time = (TextView) findViewById(R.id.tv_after_time);
        mTv_end_time = (TextView) findViewById(R.id.tv_end_time);
        //工作地址
        mRl_address = (RelativeLayout) findViewById(R.id.rl_address);
        mTv_address_h = (TextView) findViewById(R.id.tv_address_h);
        mTv_work_address = (TextView) findViewById(R.id.tv_work_address);
        mTv_distance = (TextView) findViewById(R.id.tv_distance);
        //招聘人数
        mTv_need_people = (TextView) findViewById(R.id.tv_need_people);
        //已接单人数
        mTv_have_order = (TextView) findViewById(R.id.tv_have_order);

        //图片
        mIv_pic_01 = (ImageView) findViewById(R.id.iv_pic_01);
        mIv_pic_02 = (ImageView) findViewById(R.id.iv_pic_02);
        mIv_pic_03 = (ImageView) findViewById(R.id.iv_pic_03);

        //委托单位
        mCiv_enterprise_head = (CircleImageView) findViewById(R.id.civ_enterprise_head);
        mTv_enterprise_name = (TextView) findViewById(R.id.tv_enterprise_name);
        mTv_enterprise_faith = (TextView) findViewById(R.id.tv_enterprise_faith);

        mCiv_agent_head = (CircleImageView) findViewById(R.id.civ_agent_head);
        mCiv_agent_name = (TextView) findViewById(R.id.civ_agent_name);
        mCiv_agent_faith = (TextView) findViewById(R.id.civ_agent_faith);

        //按钮
        mLayout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
        mLl_collect = (LinearLayout) findViewById(R.id.ll_collect);
        mLl_share = (LinearLayout) findViewById(R.id.ll_share);
        image_close = (FrameLayout) findViewById(R.id.image_close);

        mRlWorktime = (RelativeLayout) findViewById(R.id.rl_worktime);


        // 1、2：隐藏接单按钮，分享按钮突出显示；3：显示分享和转单
        if (isComeFrom == 1 || isComeFrom == 2) {
            mTvOrderBtn.setVisibility(View.GONE);
            mTvShare.setBackgroundResource(R.drawable.btn_selector_orange);
            mTvShare.setTextColor(getResources().getColor(R.color.app_color_white));
            mTvShare.setCompoundDrawables(null, null, null, null);
            mTvShare.setTextSize(16);
        } else if (isComeFrom == 3) {
            mLl_share.setVisibility(View.VISIBLE);
            mTvOrderBtn.setVisibility(View.VISIBLE);
            mTvOrderBtn.setText("转单");
        }

        mLl_share.post(initTipsRunnable);

        // The close tip starts hidden. OrderBtnClick hides it again, and the image_close click
        // hides it and records the flag in firstEnterCache.
        image_close.setVisibility(View.GONE);
    }

    /**
     * Collect, share and close are clickable before data loads; the collect request uses only
     * jobId. The other click targets get listeners only once the job is filled in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLl_collect.setOnClickListener(this);
        mLl_share.setOnClickListener(this);
        image_close.setOnClickListener(this);
    }

    private Runnable initTipsRunnable = new Runnable() {
        @Override
        public void run() {
            mLl_share.isShown();

        }
    };


    /**
     * Picks the data source. Both branches end in setJobBeanDate: the scan branch directly, the
     * network branch through the getOddJobDetail callback.
     */
    private void initNet() {
        //判断是否是扫码进入此页面
        if (pagefrom != null && pagefrom.equals("scan")) {
            // The scanned bean is stored in oddJobDetailBean here, because the later click
            // handlers and the share callback read that field rather than a parameter.
            oddJobDetailBean = (OddJobDetailBean) getIntent().getSerializableExtra("jobbean");
            if (oddJobDetailBean != null) {
                try {
                    setJobBeanDate(oddJobDetailBean);
                } catch (Exception e) {

                }
            }
        } else {
            // Created once and kept. Passing this activity makes getOddJobDetail the receiver of
            // the loaded job.
            if (mOddJobDetailViewModel == null) {
                mOddJobDetailViewModel = new OddJobDetailViewModel(mContext, this, this);
            }
            mOddJobDetailViewModel.getOddJobDetailDatas(jobId);
        }

    }

    @Override
    public void onClick(View view) {
        // The order button, address, head and enterprise or agent head listeners are attached only
        // in setDate or setRmDate. Those cases therefore run only after oddJobDetailBean is set,
        // and they read it without a null check.
        switch (view.getId()) {
            case R.id.tv_order_btn:
                //接单
                if (!isFastDoubleClick()) {
                    startLogInForResult(new LogInRepository() {
                        @Override
                        public void logInSuccess() {
                            // When the credit check fails, the alert's position 1 is its second
                            // button ("联系客服"), which dials the fixed service number. Any other
                            // position just closes the alert.
                            if (isCredit()) {
                                OrderBtnClick();
                            } else {

                                AlertView alertView = new AlertView(null, "您的诚信值过低，不能转单，联系官方客服", null, null, new String[]{"取消", "联系客服"}, mContext, AlertView.Style.Alert,
                                        new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {

                                                if (position == 1) {
                                                    SystemUtil.callPhone(OddJobDetailActivity.this, "4000000000");
                                                }
                                            }
                                        });
                                alertView.show();

                            }

                        }


                    });
                }
                break;
            case R.id.tv_work_address:
                //工作地址
                Bundle bundle = new Bundle();
                // The map screen gets the whole bean under "oddJobDetailBean" rather than only the
                // coordinates.
                bundle.putSerializable("oddJobDetailBean", oddJobDetailBean);
                ActivityNavigator.navigator().navigateTo(OrderAddressMapActivity.class, bundle);
                break;
            case R.id.ll_share:
                //分享
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        // shareType 0 selects the share pop-up branch in getCreateShareLink. The
                        // same request with the "j" type is used for the QR path.
                        shareType = 0;
                        if (mCreateShareViewModel == null) {
                            mCreateShareViewModel = new CreateShareViewModel(mContext, OddJobDetailActivity.this, OddJobDetailActivity.this);
                        }
                        mCreateShareViewModel.getCreateShareLink(jobId, "j");
                    }
                });

                break;
            case R.id.image_close:
                //关闭提示
                firstEnterCache.put("kuosan", true);
                image_close.setVisibility(View.GONE);
                break;
            case R.id.ll_collect:
                //收藏
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        // The dialog field is replaced with a new loading dialog, but it is not
                        // shown here.
                        dialog = DialogUtils.showLoadingDialog(mContext);
                        if (myColletionViewModel == null) {
                            myColletionViewModel = new MyColletionViewModel(mContext, OddJobDetailActivity.this, OddJobDetailActivity.this);
                        }

                        // is_collect decides which request to send. Both pass jobId with a null
                        // second argument, and adding also passes type "4".
                        if (is_collect) {
                            //取消收藏
                            myColletionViewModel.cancelColletion(jobId, null);
                        } else {
                            //收藏
                            myColletionViewModel.addColletion(jobId, null, "4");
                        }
                    }
                });

                break;
            case R.id.civ_agent_head:
                Bundle bundle2 = new Bundle();
                // The agent profile uses the agent's own user id with client type fixed at "1".
                // The publisher profile below takes both values from the job bean.
                bundle2.putString("userId", oddJobDetailBean.getAgenter_detail().getUserid());
                bundle2.putString("clienttype", "1");
                bundle2.putString("isfrom", "inviting");
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle2);
                break;

            case R.id.iv_head:
            // The publisher header and the enterprise card (shown to agents instead of the header)
            // lead to the same profile.
            case R.id.civ_enterprise_head:
                Bundle bundle1 = new Bundle();
                bundle1.putString("userId", oddJobDetailBean.getUserid());
                bundle1.putString("clienttype", oddJobDetailBean.getClienttype());
                bundle1.putString("isfrom", "inviting");
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle1);
                break;
        }
    }

    /**
     * Routes by the cached role. Agents forward the job, enterprise users get a refusal toast, and
     * everyone else goes through verification, a sex check and an optional shift choice before the
     * order request.
     */
    private void OrderBtnClick() {
        image_close.setVisibility(View.GONE);

        String user_role = mACache.getAsString("user_role");
        // A missing role counts as 0. A cached value that is not a number throws
        // NumberFormatException here.
        int role = TextUtils.isEmpty(user_role) ? 0 : Integer.parseInt(user_role);

        if (role == UserRole.agent.getRole()) {
            //转单
            OddJobListBean.ListBean listBean = new OddJobListBean.ListBean();
            listBean.setTask_title(oddJobDetailBean.getTask_title());
            listBean.setCost_accounting_type(oddJobDetailBean.getCost_accounting_type());
            listBean.setPrice_wage(oddJobDetailBean.getPrice_wage());
            listBean.setJob_meter_unit_wage_name(oddJobDetailBean.getJob_meter_unit_wage_name());
            listBean.setPrice_commission(oddJobDetailBean.getPrice_commission());
            listBean.setJob_meter_unit_commission_name(oddJobDetailBean.getJob_meter_unit_commission_name());
            // Captured as final so the dialog listeners below can send it. A null accounting type
            // throws NullPointerException here.
            final String price_type = oddJobDetailBean.getCost_accounting_type().trim();

            // Volunteer posts skip the price dialog. After confirmation they are forwarded with
            // price, percent, minutes and hours all 0.
            if (VolunteerUtils.isVolunteer(oddJobDetailBean.getPost_type())) {//提示转单
                AlertView alertView = new AlertView("提示", "您转的是“义工”类，没有报酬", "取消", null, new String[]{"确认转单"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // -1 is treated as the cancel button, matching how Dialog() reads
                        // positions. Any other position forwards the job.
                        if (position != -1) {
                            dialog = DialogUtils.showLoadingDialog(mContext);
                            if (agentOrderShareViewModel == null) {
                                agentOrderShareViewModel = new AgentOrderShareViewModel(mContext, OddJobDetailActivity.this, OddJobDetailActivity.this);
                            }
                            agentOrderShareViewModel.agentOrderShare(oddJobDetailBean.getId(), price_type, 0, 0, 0, 0);
                        }
                    }
                });
                alertView.show();
            } else {
                final AgentOrderShareDialog agentOrderShareDialog;

                final AgentOrderShareJishijianDialog  agentOrderShareJishijianDialog;

                // "1" (hourly) and "2" (piece) share AgentOrderShareDialog, and "3" uses
                // AgentOrderShareJishijianDialog. Any other type opens no dialog, so nothing is
                // forwarded.
                switch (price_type) {
                    case "1":
                    case "2":
                        //计时、计件的弹窗

                         agentOrderShareDialog = new AgentOrderShareDialog(mContext, listBean);
                        agentOrderShareDialog.setOnConfirmOnClickListener(new AgentOrderShareDialog.OnConfirmOnClickListener() {
                            @Override
                            public void OnClick(View view, int price, int percent, int min, int hours) {
                                // The dialog closes before the request, and the four numbers it
                                // returns are sent unchanged with the job id and price type.
                                agentOrderShareDialog.dismiss();
                                dialog = DialogUtils.showLoadingDialog(mContext);
                                if (agentOrderShareViewModel == null) {
                                    agentOrderShareViewModel = new AgentOrderShareViewModel(mContext, OddJobDetailActivity.this, OddJobDetailActivity.this);
                                }
                                agentOrderShareViewModel.agentOrderShare(oddJobDetailBean.getId(), price_type, price, percent, min, hours);
                            }
                        });
                        agentOrderShareDialog.show();

                        break;
                    case "3":

                        agentOrderShareJishijianDialog = new AgentOrderShareJishijianDialog(mContext, listBean);
                        agentOrderShareJishijianDialog.setOnConfirmOnClickListener(new AgentOrderShareJishijianDialog.OnConfirmOnClickListener() {
                            @Override
                            public void OnClick(View view, int price, int percent, int min, int hours) {
                                agentOrderShareJishijianDialog.dismiss();
                                dialog = DialogUtils.showLoadingDialog(mContext);
                                if (agentOrderShareViewModel == null) {
                                    agentOrderShareViewModel = new AgentOrderShareViewModel(mContext, OddJobDetailActivity.this, OddJobDetailActivity.this);
                                }
                                agentOrderShareViewModel.agentOrderShare(oddJobDetailBean.getId(), price_type, price, percent, min, hours);
                            }
                        });
                        agentOrderShareJishijianDialog.show();
                        break;
                }
            }

        } else if (role == UserRole.enterprise.getRole()) {
            Toast.makeText(mContext, "您是企业用户不能接单哦", Toast.LENGTH_SHORT).show();
        } else {
            // Only verify_state "2" reaches the order request. The later checks are separate ifs,
            // but since they test different values, at most one of the four branches runs for a
            // given state.
            if ("2".equals(mACache.getAsString("verify_state"))) {//审核通过
                String asString = mACache.getAsString("3");
                // The user's sex is read from the cache key "3". When it is missing it becomes
                // "3", which matches neither "1" nor "2".
                String my_sex = TextUtils.isEmpty(asString) ? "3" : asString;


                // Only jobs limited to "1" or "2" are checked. Example: a job with sex "2" and a
                // user with no cached sex ("3") is blocked with the toast "此零工仅限女性接单" and no
                // request is sent.
                if (("1".equals(oddJobDetailBean.getSex()) || "2".equals(oddJobDetailBean.getSex())) && !my_sex.equals(oddJobDetailBean.getSex())) {
                    String sex = "";

                    if ("1".equals(oddJobDetailBean.getSex())) {
                        sex = "男";
                    } else if ("2".equals(oddJobDetailBean.getSex())) {
                        sex = "女";
                    }

                    ToastUtils.showShort(mContext, "此零工仅限" + sex + "性接单");
                    return;

                }

                // Example: a piece job ("2") with three shifts orders directly with shift "0". An
                // hourly job with a null job_time list fails the size check and opens the shift
                // picker instead.
                if ("2".equals(oddJobDetailBean.getCost_accounting_type()) || (oddJobDetailBean.getJob_time() != null && oddJobDetailBean.getJob_time().size() <= 1)) {//计件 或者只有一个时间段 的时候 直接跳过时间选择
                    dialog.show();

                    // The order message goes to a single recipient, the publisher, identified by
                    // the bean's user id and client type.
                    List<CreateMessageBean> list = new ArrayList<>();
                    CreateMessageBean bean = new CreateMessageBean();
                    bean.setClienttype(oddJobDetailBean.getClienttype());
                    bean.setUserId(oddJobDetailBean.getUserid());
                    list.add(bean);

                    if (mCreateMessageViewModel == null) {
                        mCreateMessageViewModel = new CreateMessageViewModel(mContext, this, this);
                    }
                    mCreateMessageViewModel.goToCreateMessage(list, jobId, "OPER_ORDER_APPLY_CODE", "0", "0", shareUserId, shareClientType);

                } else {
                    // The pop-up lists the job's shifts from the bean. The tapped position is both
                    // remembered and sent.
                    OddJobOrderPopWindow oddJobOrderPopWindow = new OddJobOrderPopWindow(mContext);
                    oddJobOrderPopWindow.setOddJobWorkTime(oddJobDetailBean);

                    oddJobOrderPopWindow.setOnOddJobSingleOrderListener(new OddJobOrderPopWindow.onOddJobSingleOrderListener() {
                        @Override
                        public void onOddJobSingleOrder(View view, int position) {
                            selectWorkTime = position;
                            dialog.show();

                            List<CreateMessageBean> list = new ArrayList<>();
                            CreateMessageBean bean = new CreateMessageBean();
                            bean.setClienttype(oddJobDetailBean.getClienttype());
                            bean.setUserId(oddJobDetailBean.getUserid());
                            list.add(bean);

                            if (mCreateMessageViewModel == null) {
                                mCreateMessageViewModel = new CreateMessageViewModel(mContext, OddJobDetailActivity.this, OddJobDetailActivity.this);
                            }
                            // A position of -1 is sent as shift "0", while selectWorkTime keeps
                            // the raw -1 for the success screen.
                            mCreateMessageViewModel.goToCreateMessage(list, jobId, "OPER_ORDER_APPLY_CODE", "" + (position == -1 ? 0 : position), "0", shareUserId, shareClientType);
                            oddJobOrderPopWindow.dismiss();

                        }
                    });
                    oddJobOrderPopWindow.showAtLocation(findViewById(R.id.tv_order_btn), Gravity.BOTTOM, 0, 0);
                }

            }
            // States "0" and "3" show the verification prompt, and "1" only reports that
            // verification is in progress. Any other state besides "2" does nothing.
            if ("0".equals(mACache.getAsString("verify_state"))) {
               Dialog();
            }
            if ("1".equals(mACache.getAsString("verify_state"))) {
                ToastUtils.showShort(mContext, "身份认证中,请稍候");
            }
            if ("3".equals(mACache.getAsString("verify_state"))) {
                Dialog();

            }
        }
    }




    /**
     * Prompts the user to verify. Agents and enterprise users are sent to LicenseActivity, all
     * other roles to IdentificationActivity, and cancelling (-1) shows a toast pointing to the "我"
     * page.
     */
    public void Dialog(){

         alert_sfz = new AlertView("提示", "您需先通过身份认证", "取消", null, new String[]{"去验证"}, OddJobDetailActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                if (position != -1) {
                    String user_role = mACache.getAsString("user_role");
                    int role = TextUtils.isEmpty(user_role) ? 0 : Integer.parseInt(user_role);

                    if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
                        // For the license screen an Intent targeting LicenseActivity is built and
                        // handed to the navigator together with the class.
                        Intent it = new Intent(mContext, LicenseActivity.class);
                        ActivityNavigator.navigator().navigateTo(LicenseActivity.class, it);
                    } else {
                        ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                    }
                } else {
                    ToastUtils.showShort(mContext, "再次设置请到【我】里补充认证信息");
                }


            }
        });

        alert_sfz.show();

    }

    /*零工详情数据*/
    @Override
    public void getOddJobDetail(OddJobDetailBean oddJobDetailBean) {
        // Stored first because clicks, the share callback and the order success screen all read
        // the field rather than this argument.
        this.oddJobDetailBean = oddJobDetailBean;
        setJobBeanDate(oddJobDetailBean);
    }

    /*设置数据*/
    private void setJobBeanDate(OddJobDetailBean oddJobDetailBean) {
        // Both load paths end here, so this is where the loading dialog shown in onCreate is
        // closed.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // VolunteerUtils.isRm picks the compact rm layout, which has company contact rows. Every
        // other post type uses the full layout.
        if (VolunteerUtils.isRm(oddJobDetailBean.getPost_type())) {
            llOddjob.setVisibility(View.GONE);
            rmLlOddjob.setVisibility(View.VISIBLE);
            setRmDate(oddJobDetailBean);
        } else {
            llOddjob.setVisibility(View.VISIBLE);
            rmLlOddjob.setVisibility(View.GONE);
            setDate(oddJobDetailBean);
        }
    }

    private TextView mTv_task_title;
    private TextView mTv_price;
    private TextView mTv_unit;
    private LinearLayout mLlAgent;
    private TextView mTv_post_type_name;
    private TextView mTv_job_meter_unit_wage;
    private TextView mTv_surplus_recruit_number;
    private TextView mTv_sex;
    private TextView mTv_task_description;
    private LinearLayout mLlJobRequirement;

    private TextView mTv_work_address;

    /*任务描述*/
    private LinearLayout mLlTaskDescription;
    private TextView mTv_white_work;
    private TextView mTv_center_work;//中班
    private TextView mTv_even_work;//晚班
    private RelativeLayout mRl_time_line;
    private ImageView mIv_time_line;
    private TextView mTv_start_time;
    private TextView mTv_after_time;
    private TextView mTv_end_time;
    private RelativeLayout mRl_address;
    private TextView mTv_address_h;
    private TextView mTv_distance;
    private TextView mTv_need_people;
    private TextView mTv_have_order;//已接单
    private RelativeLayout mRlPicture;
    private ImageView mIv_pic_01;
    private ImageView mIv_pic_02;
    private ImageView mIv_pic_03;
    private CircleImageView mCiv_enterprise_head;
    private TextView mTv_enterprise_name;
    private TextView mTv_enterprise_faith;
    private TextView mCiv_agent_name;
    private TextView mCiv_agent_faith;
    private ExpandableTextView mExpandableTextView;
    private LinearLayout mLayout_bottom;
    private CircleImageView mCiv_agent_head;

    private View mViewEnterprise;

    private View mViewJobRequirement;

    private View mViewPicture;

    private View mViewAddress;

    private View mViewTaskDescription;
    private TextView mTv_collect;
    private int isComeFrom = 0;
    private String isform;
    private int shareType = 0;

    /*工作时间段*/
    private List<Job_time> job_time;
    private boolean isHiddenShare;
    private TextView mRejectText;
    private RelativeLayout mRlWorktime;
    private MyColletionViewModel myColletionViewModel;
    private AgentOrderShareViewModel agentOrderShareViewModel;
    private String shareUserId;
    private String shareClientType;
    private LinearLayout llOddjob;

    private LinearLayout rmLlOddjob;
    private CircleImageView rmIvHead;
    private ExpandableTextView rmJobRequirement;
    private RelativeLayout rmRlName;
    private TextView rmName;
    private LinearLayout rmLlTodo;
    private RelativeLayout rmRlCompanyPost;
    private TextView rmCompanyPost;
    private TextView rmCompanyName;
    private LinearLayout llRmTip;
    private TextView tvTip;
    private TextView rmRejectText;
    private TextView rmTvTaskTitle;
    private TextView rmTvPrice;
    private TextView rmTvFaithValve;
    private TextView rmTvHaveOrder;
    private OddJobDetailViewModel mOddJobDetailViewModel;
    private String jobId;
    private String userId;
    private ACache firstEnterCache;
    private ImageView mIv_head;
    private TextView mTv_faith_valve;
    private CreateShareViewModel mCreateShareViewModel;
    private String pagefrom;
    private CreateMessageViewModel mCreateMessageViewModel;

    /**
     * Fills the compact layout: header, price with tip, taken count, company contact rows, reject
     * reason, collect state and order button state.
     */
    private void setRmDate(OddJobDetailBean oddJobDetailBean) {
        //控制某个view 是否显示
        mLl_collect.setVisibility(oddJobDetailBean.getUserid().equals(ACache.get(mContext).getAsString("my_user_id")) ? View.GONE : View.VISIBLE);
        mTvOrderBtn.setVisibility(oddJobDetailBean.getUserid().equals(ACache.get(mContext).getAsString("my_user_id")) ? View.GONE : View.VISIBLE);
        // isComeFrom 4 hides the bar whatever isHiddenShare says. Otherwise isHiddenShare alone
        // decides.
        if (isComeFrom == 4) {
            mLayout_bottom.setVisibility(View.GONE);
        } else {
            mLayout_bottom.setVisibility(isHiddenShare ? View.GONE : View.VISIBLE);
        }

        // Repeats the initView adjustment because the owner check above may have made the order
        // button visible again for modes 1 and 2.
        if (isComeFrom == 1 || isComeFrom == 2) {
            mTvOrderBtn.setVisibility(View.GONE);
            mTvShare.setBackgroundResource(R.drawable.btn_selector_orange);
            mTvShare.setTextColor(getResources().getColor(R.color.app_color_white));
            mTvShare.setCompoundDrawables(null, null, null, null);
            mTvShare.setTextSize(16);
        } else if (isComeFrom == 3) {
            mLl_share.setVisibility(View.VISIBLE);
            mTvOrderBtn.setVisibility(View.VISIBLE);
            mTvOrderBtn.setText("转单");
        }

        Glide.with(mContext).load(oddJobDetailBean.getLogo()).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().into(rmIvHead);
        // The order button and head get listeners only now, which keeps onClick from reaching them
        // while oddJobDetailBean is still null.
        mTvOrderBtn.setOnClickListener(this);
        rmIvHead.setOnClickListener(this);

        //标题
        rmTvTaskTitle.setText(oddJobDetailBean.getTask_title());
        //诚信档案
        rmTvFaithValve.setText("诚信档案 " + oddJobDetailBean.getCredit());

        //价格
        rmTvPrice.setText(oddJobDetailBean.getPrice_commission() + oddJobDetailBean.getJob_meter_unit_commission_name());

        // The tip row appears only for a non-empty tip other than "0". Example: "5" shows the row,
        // while "" and "0" hide it.
        if (!TextUtils.isEmpty(oddJobDetailBean.getTip()) && !oddJobDetailBean.getTip().equals("0")) {
            llRmTip.setVisibility(View.VISIBLE);
            tvTip.setText(oddJobDetailBean.getTip());
        } else {
            llRmTip.setVisibility(View.GONE);
        }

        // Prefers order_taking_user_number. When it is empty, the count is recruit minus surplus;
        // example: recruit "10" and surplus "3" show "7人". Non-numeric counts throw here, because
        // this line has no try block.
        rmTvHaveOrder.setText((TextUtils.isEmpty(oddJobDetailBean.getOrder_taking_user_number()) ? Integer.parseInt(oddJobDetailBean.getRecruit_number()) - Integer.parseInt(oddJobDetailBean.getSurplus_recruit_number()) : oddJobDetailBean.getOrder_taking_user_number()) + "人");


        rmCompanyName.setText(oddJobDetailBean.getCompany_name());
        //联系人
        if (TextUtils.isEmpty(oddJobDetailBean.getContact_name())) {
            rmRlName.setVisibility(View.GONE);
        } else {
            rmRlName.setVisibility(View.VISIBLE);
            rmName.setText(oddJobDetailBean.getContact_name());
        }

        //职务
        if (TextUtils.isEmpty(oddJobDetailBean.getCompany_duty())) {
            rmRlCompanyPost.setVisibility(View.GONE);
        } else {
            rmRlCompanyPost.setVisibility(View.VISIBLE);
            rmCompanyPost.setText(oddJobDetailBean.getCompany_duty());
        }
        //联系业务
        if (TextUtils.isEmpty(oddJobDetailBean.getContact_business())) {
            rmLlTodo.setVisibility(View.GONE);
        } else {
            rmLlTodo.setVisibility(View.VISIBLE);
            rmJobRequirement.setText(oddJobDetailBean.getContact_business());
        }


        // The reject label appears when the audit status is "3" or any reject cause is present.
        if ("3".equals(oddJobDetailBean.getAudit_status()) || (!TextUtils.isEmpty(oddJobDetailBean.getReject_cause()))) {
            rmRejectText.setVisibility(View.VISIBLE);
            rmRejectText.setText("驳回原因：" + oddJobDetailBean.getReject_cause());
        } else {
            rmRejectText.setVisibility(View.GONE);
        }
        // Syncs is_collect with the server value, so the first collect tap sends the right
        // request.
        cutCollectBtnState(oddJobDetailBean.isIs_collect());
        //判断接单状态
        if (isComeFrom != 3) {
            if (oddJobDetailBean.isIs_apply()) {
                mTvOrderBtn.setEnabled(false);
                mTvOrderBtn.setText("已接单");
                mTvOrderBtn.setBackgroundResource(R.color.app_color_grey_01);
            } else {
                mTvOrderBtn.setEnabled(true);
                mTvOrderBtn.setText("立即接单");
                mTvOrderBtn.setBackgroundResource(R.drawable.btn_selector_orange);
            }
        }
    }

    /**
     * Fills the full layout: role-dependent publisher and agent cards, badges, shifts, photos,
     * requirements, price, sex, description, address, date span, distance, collect state and order
     * state.
     */
    private void setDate(OddJobDetailBean oddJobDetailBean) {

        final String role_id = mACache.getAsString("user_role");
        // A missing role counts as 0, so it matches the agent role only if that role's number is
        // 0.
        int user_role = TextUtils.isEmpty(role_id) ? 0 : Integer.parseInt(role_id);
        //控制某个view 是否显示
        mLl_collect.setVisibility(oddJobDetailBean.getUserid().equals(ACache.get(mContext).getAsString("my_user_id")) ? View.GONE : View.VISIBLE);
        mTvOrderBtn.setVisibility(oddJobDetailBean.getUserid().equals(ACache.get(mContext).getAsString("my_user_id")) ? View.GONE : View.VISIBLE);
        if (isComeFrom == 4) {
            mLayout_bottom.setVisibility(View.GONE);
        } else {
            mLayout_bottom.setVisibility(isHiddenShare ? View.GONE : View.VISIBLE);
        }

        if (isComeFrom == 1 || isComeFrom == 2) {
            mTvOrderBtn.setVisibility(View.GONE);
            mTvShare.setBackgroundResource(R.drawable.btn_selector_orange);
            mTvShare.setTextColor(getResources().getColor(R.color.app_color_white));
            mTvShare.setCompoundDrawables(null, null, null, null);
            mTvShare.setTextSize(16);
        } else if (isComeFrom == 3) {
            mLl_share.setVisibility(View.VISIBLE);
            mTvOrderBtn.setVisibility(View.VISIBLE);
            mTvOrderBtn.setText("转单");
        }

        /*agent 端*/
        if (user_role == UserRole.agent.getRole()) {
            // The forwarded-by-me badge shows when the cached current user is the job's agent.
            if (oddJobDetailBean.getAgenter_detail() != null && mACache.getAsString("my_user_id").equals(oddJobDetailBean.getAgenter_detail().getUserid())) {
                mIvMyTurnSingle.setVisibility(View.VISIBLE);
            } else {
                mIvMyTurnSingle.setVisibility(View.GONE);
            }
            //是否有agent信息
            if (oddJobDetailBean.getAgenter_detail() != null && !TextUtils.isEmpty(oddJobDetailBean.getAgenter_detail().getUserid())) {
                mLlAgent.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(oddJobDetailBean.getAgenter_detail().getLogo()).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().into(mCiv_agent_head);
                mCiv_agent_head.setOnClickListener(this);
                mCiv_agent_name.setText(oddJobDetailBean.getAgenter_detail().getName());
                mCiv_agent_faith.setText("诚信值 " + oddJobDetailBean.getAgenter_detail().getCredit());
            } else {
                mLlAgent.setVisibility(View.GONE);
            }
            // Agents see the enterprise card in place of the publisher header. Other roles keep
            // the header.
            mRlHead.setVisibility(View.GONE);
            mLlEnterprise.setVisibility(View.VISIBLE);
            mViewEnterprise.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(oddJobDetailBean.getLogo()).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().into(mCiv_enterprise_head);
            mCiv_enterprise_head.setOnClickListener(this);
            //设置时如果没有nickname 拿name
            mTv_enterprise_name.setText(TextUtils.isEmpty(oddJobDetailBean.getNickname()) ? oddJobDetailBean.getName() : oddJobDetailBean.getNickname());
            mTv_enterprise_faith.setText("诚信值 " + oddJobDetailBean.getCredit());

        } else {
            mRlHead.setVisibility(View.VISIBLE);
            mIvMyTurnSingle.setVisibility(View.GONE);
        }
        /*发布人详情*/
        Glide.with(mContext).load(oddJobDetailBean.getLogo()).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().into(mIv_head);
        mTvOrderBtn.setOnClickListener(this);
        mIv_head.setOnClickListener(this);
        mTv_faith_valve.setText("诚信档案 " + oddJobDetailBean.getCredit());

        if ("1".equals(oddJobDetailBean.getIs_buy_insurance())) {//是否买保险
            mIv_baoxian.setVisibility(View.VISIBLE);
        } else {
            mIv_baoxian.setVisibility(View.GONE);

        }

        // An empty work address marks the job as online. The same condition later hides the
        // address row.
        if (TextUtils.isEmpty(oddJobDetailBean.getWork_address())) {
            mIs_online.setVisibility(View.VISIBLE);
        } else {
            mIs_online.setVisibility(View.GONE);
        }


        if ("3".equals(oddJobDetailBean.getAudit_status()) || (!TextUtils.isEmpty(oddJobDetailBean.getReject_cause()))) {
            mRejectText.setVisibility(View.VISIBLE);
            mRejectText.setText("驳回原因：" + oddJobDetailBean.getReject_cause());
        } else {
            mRejectText.setVisibility(View.GONE);
        }

        /*工作时间段*/
        job_time = oddJobDetailBean.getJob_time();

        // With no shifts the whole work-time row is hidden. Otherwise each shift row becomes
        // visible only when it gets a time.
        if (job_time != null && job_time.size() > 0) {
            int mBackgroudID = R.drawable.bg_day_shift;

            //每个时间段
            for (int i = 0; i < job_time.size(); i++) {
                if ("白班".equals(job_time.get(i).getWork_shift())) {
                    mBackgroudID = R.drawable.bg_day_shift;
                } else if ("早班".equals(job_time.get(i).getWork_shift())) {
                    mBackgroudID = R.drawable.bg_early_work;
                } else if ("中班".equals(job_time.get(i).getWork_shift())) {
                    mBackgroudID = R.drawable.bg_center_work;
                } else if ("晚班".equals(job_time.get(i).getWork_shift())) {
                    mBackgroudID = R.drawable.bg_even_work;
                } else if ("夜班".equals(job_time.get(i).getWork_shift())) {
                    mBackgroudID = R.drawable.bg_night_work;
                }

                // Only shifts with both times are shown, cut to their first five characters, so
                // "HH:mm:ss" becomes "HH:mm".
                if (!TextUtils.isEmpty(job_time.get(i).getStart_time()) && !TextUtils.isEmpty(job_time.get(i).getEnd_time())) {
                    String str_start_time = job_time.get(i).getStart_time().substring(0, 5);
                    String str_end_time = job_time.get(i).getEnd_time().substring(0, 5);


                    //计算几小时
                    int hourInt = Integer.parseInt(str_end_time.substring(0, 2)) - Integer.parseInt(str_start_time.substring(0, 2));
                    int minInt = Integer.parseInt(str_end_time.substring(3, 5)) - Integer.parseInt(str_start_time.substring(3, 5));
                    if (minInt < 0) {
                        hourInt--;
                    }
                    minInt = (minInt < 0) ? (-minInt) : minInt;
                    String addPoint_time = "干" + hourInt + "小时" + ((minInt == 0) ? "" : minInt + "分");

                    // Shift index 0, 1 and 2 fill the three time views in order, regardless of the
                    // shift name. Shifts past the third are not shown.
                    if(i==0){
                        mTv_white_work.setVisibility(View.VISIBLE);
                        mTv_white_work.setText(str_start_time + "-" + str_end_time);

                    }else if(i==1){

                        mTv_center_work.setVisibility(View.VISIBLE);
                        mTv_center_work.setText(str_start_time + "-" + str_end_time);
                    }else if(i==2){
                        mTv_even_work.setVisibility(View.VISIBLE);
                        mTv_even_work.setText(str_start_time + "-" + str_end_time);

                    }
                }
            }
        } else {
            mRlWorktime.setVisibility(View.GONE);
        }

        /*任务照片*/
        if (oddJobDetailBean.getJob_imgs() != null && oddJobDetailBean.getJob_imgs().size() > 0 && isComeFrom != 4) {
            mRlPicture.setVisibility(View.VISIBLE);
            mViewPicture.setVisibility(View.VISIBLE);

            // Holds every image URL, including any past the third. Each thumbnail opens
            // ImageAtivity at its own index with the full list. The listeners read it only on a
            // later tap, when the loop has completed it.
            final List<String> list = new ArrayList<String>();

            for (int i = 0; i < oddJobDetailBean.getJob_imgs().size(); i++) {
                list.add(oddJobDetailBean.getJob_imgs().get(i).getUrl());

                if (i == 0) {
                    mIv_pic_01.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(oddJobDetailBean.getJob_imgs().get(i).getUrl()).centerCrop()
                            .placeholder(R.mipmap.list_default_pic).error(R.mipmap.list_default_pic).into(mIv_pic_01);
                    mIv_pic_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent it = new Intent(OddJobDetailActivity.this, ImageAtivity.class);
                            it.putExtra("position", 0);
                            it.putStringArrayListExtra("ImagesUrlList", (ArrayList<String>) list);
                            startActivity(it);
                        }
                    });

                } else if (i == 1) {
                    mIv_pic_02.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(oddJobDetailBean.getJob_imgs().get(i).getUrl()).centerCrop()
                            .placeholder(R.mipmap.list_default_pic).error(R.mipmap.list_default_pic).into(mIv_pic_02);
                    mIv_pic_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent it = new Intent(OddJobDetailActivity.this, ImageAtivity.class);
                            it.putExtra("position", 1);
                            it.putStringArrayListExtra("ImagesUrlList", (ArrayList<String>) list);
                            startActivity(it);
                        }
                    });
                } else if (i == 2) {
                    mIv_pic_03.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(oddJobDetailBean.getJob_imgs().get(i).getUrl()).centerCrop()
                            .placeholder(R.mipmap.list_default_pic).error(R.mipmap.list_default_pic).into(mIv_pic_03);
                    mIv_pic_03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent it = new Intent(OddJobDetailActivity.this, ImageAtivity.class);
                            it.putExtra("position", 2);
                            it.putStringArrayListExtra("ImagesUrlList", (ArrayList<String>) list);
                            startActivity(it);
                        }
                    });
                }
            }
        } else {
            mViewPicture.setVisibility(View.GONE);
            mRlPicture.setVisibility(View.GONE);
        }
        //岗位要求
        if (TextUtils.isEmpty(oddJobDetailBean.getJob_requirement())) {
            mLlJobRequirement.setVisibility(View.GONE);
            mViewJobRequirement.setVisibility(View.GONE);
        } else {
            mLlJobRequirement.setVisibility(View.VISIBLE);
            mViewJobRequirement.setVisibility(View.VISIBLE);
            mExpandableTextView.setText(oddJobDetailBean.getJob_requirement());
        }
        /*顶部*/
        mTv_task_title.setText(oddJobDetailBean.getTask_title());
        //单价
        // Price by accounting type: "1" shows the hourly wage, "2" the piece commission, and "3"
        // the wage plus a separate commission row. Other values leave the views as they are; a
        // null type throws NullPointerException in the switch.
        switch (oddJobDetailBean.getCost_accounting_type()) {
            case "1":
                mTv_price.setText(oddJobDetailBean.getPrice_wage());
                mTv_unit.setText(oddJobDetailBean.getJob_meter_unit_wage_name());
                mLlCommission.setVisibility(View.GONE);
                break;
            case "2":
                mTv_price.setText(oddJobDetailBean.getPrice_commission());
                mTv_unit.setText(oddJobDetailBean.getJob_meter_unit_commission_name());
                mLlCommission.setVisibility(View.GONE);
                break;
            case "3":
                mTv_price.setText(oddJobDetailBean.getPrice_wage());
                mTv_unit.setText(oddJobDetailBean.getJob_meter_unit_wage_name());

                mLlCommission.setVisibility(View.VISIBLE);
                mTvCommissionPrice.setText(oddJobDetailBean.getPrice_commission());
                mTvCommissionUnit.setText(oddJobDetailBean.getJob_meter_unit_commission_name());
                break;
        }
        // A volunteer post whose wage plus commission equals 0 shows the volunteer label, with
        // empty values counted as "0". Example: wage "" and commission "0" sum to 0, so the label
        // replaces the price and the commission row is hidden.
        if (VolunteerUtils.isVolunteer(oddJobDetailBean.getPost_type()) && Double.parseDouble(TextUtils.isEmpty(oddJobDetailBean.getPrice_wage()) ? "0" : oddJobDetailBean.getPrice_wage()) + Double.parseDouble(TextUtils.isEmpty(oddJobDetailBean.getPrice_commission()) ? "0" : oddJobDetailBean.getPrice_commission()) == 0) {
            mTv_price.setText(R.string.volunteers);
            mTv_unit.setText("");
            mLlCommission.setVisibility(View.GONE);
        }
        //计价方式
        switch (oddJobDetailBean.getCost_accounting_type()) {
            case "1":
                mTv_job_meter_unit_wage.setText("计时");
                break;
            case "2":
                mTv_job_meter_unit_wage.setText("计件");
                break;
            case "3":
                mTv_job_meter_unit_wage.setText("计时+计件");
                break;
        }
        //招聘人数
        mTv_surplus_recruit_number.setText("需" + oddJobDetailBean.getRecruit_number() + "人");

        //性别限制(1.男  2.女  3.不限)
        if (!TextUtils.isEmpty(oddJobDetailBean.getSex())) {
            if ("1".equals(oddJobDetailBean.getSex())) {
                v_sex.setVisibility(View.VISIBLE);
                mTv_sex.setText("男");
            } else if ("2".equals(oddJobDetailBean.getSex())) {
                v_sex.setVisibility(View.VISIBLE);
                mTv_sex.setText("女");
            } else if ("3".equals(oddJobDetailBean.getSex())) {
                v_sex.setVisibility(View.GONE);
                mTv_sex.setText("");
            }
        } else {
            v_sex.setVisibility(View.GONE);
            mTv_sex.setText("");
        }

        //任务描述
        if (TextUtils.isEmpty(oddJobDetailBean.getTask_description())) {
            mLlTaskDescription.setVisibility(View.GONE);
            mViewTaskDescription.setVisibility(View.GONE);
        } else {
            mViewTaskDescription.setVisibility(View.VISIBLE);
            mLlTaskDescription.setVisibility(View.VISIBLE);
            mTv_task_description.setText(oddJobDetailBean.getTask_description());
        }

        //工作地址
        if (!TextUtils.isEmpty(oddJobDetailBean.getWork_address())) {
            mViewAddress.setVisibility(View.VISIBLE);
            mRl_address.setVisibility(View.VISIBLE);
            mTv_work_address.setText(oddJobDetailBean.getArea_name() + oddJobDetailBean.getVillage_name() + oddJobDetailBean.getWork_address());
        } else {
            mViewAddress.setVisibility(View.GONE);
            mRl_address.setVisibility(View.GONE);
        }

        // Dates arriving as yyyy-MM-dd are shown as yyyy.MM.dd. A null date throws
        // NullPointerException here.
        mTv_start_time.setText(oddJobDetailBean.getStart_date().replaceAll("-", "."));
        mTv_end_time.setText(oddJobDetailBean.getEnd_date().replaceAll("-", "."));
        mTv_need_people.setText(oddJobDetailBean.getRecruit_number() + "人");
        // Non-numeric counts are caught here, so the taken-count view keeps its earlier text and
        // the rest of the method still runs.
        try {
            mTv_have_order.setText((TextUtils.isEmpty(oddJobDetailBean.getOrder_taking_user_number()) ? Integer.parseInt(oddJobDetailBean.getRecruit_number()) - Integer.parseInt(oddJobDetailBean.getSurplus_recruit_number()) : oddJobDetailBean.getOrder_taking_user_number()) + "人");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // allDay counts both the start and end days. Example: dates three days apart give a
        // difference of 3 × 86400000, so allDay is (4 × 86400000) / 86400000 = 4. The remainder
        // then becomes -86400000, so the hours are -24 and the minutes 0; neither is appended, and
        // the text is "共4天". Equal dates give allDay 1, "共1天".
        long mEndDateLong = DateUtils.getyyyyMMddToTimeLong(oddJobDetailBean.getEnd_date());
        long mStartDateLong = DateUtils.getyyyyMMddToTimeLong(oddJobDetailBean.getStart_date());
        long difference = mEndDateLong - mStartDateLong;

        long allDay = (difference + 86400000) / 86400000;
        difference = difference - allDay * 86400000;
        long allHours = difference / 3600000;
        difference = difference - allHours * 3600000;
        long minutes = difference / 60000;

        StringBuffer buffer = new StringBuffer();
        if (allDay > 0) {
            buffer.append(allDay + "天");
        }
        if (allHours > 0) {
            buffer.append(allHours + "小时");
        }
        if (minutes > 0) {
            buffer.append(minutes + "分");
        }
        // allDay is 0 only when the end date is before the start date, and that case still shows
        // "共1天".
        mTv_after_time.setText(allDay == 0 ? "共1天" : "共" + buffer.toString());
        mTv_work_address.setOnClickListener(this);

        //计算距离
        LatLng endLatLng = new LatLng(Double.parseDouble(TextUtils.isEmpty(oddJobDetailBean.getY_coordinate()) ? "39.911207" : oddJobDetailBean.getY_coordinate()), Double.parseDouble(TextUtils.isEmpty(oddJobDetailBean.getX_coordinate()) ? "116.41475" : oddJobDetailBean.getX_coordinate()));
        // Without a current location in MApp the distance view is left unchanged.
        if (MApp.getInstance().getMyLatLng() != null) {//有设置当前地址经纬度
            float two_distance = AMapUtils.calculateLineDistance(MApp.getInstance().getMyLatLng(), endLatLng);
            // The straight-line distance from AMapUtils is in meters and is shown in km. Example:
            // 2345 m gives "2.3km". Under 1 km shows "<1km" and over 1000 km shows ">1000km".
            String distance = String.format("%.1f", two_distance / 1000);//保留一位小数
            if (two_distance / 1000 < 1) {
                mTv_distance.setText("<1km");
            } else if (two_distance / 1000 > 1000) {
                mTv_distance.setText(">1000km");
            } else {
                mTv_distance.setText(distance + "km");
            }
        }

        // Syncs is_collect and the collect button with the server value, as in setRmDate.
        cutCollectBtnState(oddJobDetailBean.isIs_collect());

        //判断接单状态
        if (isComeFrom != 3) {
            if (oddJobDetailBean.isIs_apply()) {
                mTvOrderBtn.setEnabled(false);
                mTvOrderBtn.setText("已接单");
                mTvOrderBtn.setBackgroundResource(R.color.app_color_grey_01);
            } else {
                mTvOrderBtn.setEnabled(true);
                mTvOrderBtn.setText("立即接单");
                mTvOrderBtn.setBackgroundResource(R.drawable.btn_selector_orange);
            }
        }
    }

    /**
     * The order request succeeded. The success screen gets the job bean and the picked shift
     * index, and this activity finishes so Back does not return to the order button.
     */
    @Override
    public void goToCreateMessage(String id) {
        ToastUtils.showShort(mContext, "接单成功");

        Intent intent = new Intent();
        intent.putExtra("oddJobDetailBean", oddJobDetailBean);
        intent.putExtra("selectWorkTime", selectWorkTime);
        ActivityNavigator.navigator().navigateTo(OddJobOrderSuccessActivity.class, intent);
        this.finish();
    }


    /*分享链接*/
    @Override
    public void getCreateShareLink(CreateShareBean createShareBean) {
        if (oddJobDetailBean == null) return; // tapped before the job had loaded
        if (shareType == 0) {
            // s is the short description, and stringLong adds the title, "--" and the price, both
            // following the accounting type. Example for type "1": the wage and its unit, as in
            // "【打零工】title：wage+unit". Other types add no price.
            String s = "【打零工】" + oddJobDetailBean.getTask_title() + "：";
            String stringLong = oddJobDetailBean.getTask_title();
            switch (oddJobDetailBean.getCost_accounting_type()) {
                case "1":
                    s = s + oddJobDetailBean.getPrice_wage() + oddJobDetailBean.getJob_meter_unit_wage_name();
                    stringLong = stringLong + "--" + oddJobDetailBean.getPrice_wage() + oddJobDetailBean.getJob_meter_unit_wage_name();
                    break;
                case "2":
                    s = s + oddJobDetailBean.getPrice_commission() + oddJobDetailBean.getJob_meter_unit_commission_name();
                    stringLong = stringLong + "--" + oddJobDetailBean.getPrice_commission() + oddJobDetailBean.getJob_meter_unit_commission_name();
                    break;
                case "3":
                    s = s + oddJobDetailBean.getPrice_wage() + oddJobDetailBean.getJob_meter_unit_wage_name() + "  " + oddJobDetailBean.getPrice_commission() + oddJobDetailBean.getJob_meter_unit_commission_name();
                    stringLong = stringLong + "--" + oddJobDetailBean.getPrice_wage() + oddJobDetailBean.getJob_meter_unit_wage_name() + "  " + oddJobDetailBean.getPrice_commission() + oddJobDetailBean.getJob_meter_unit_commission_name();
                    break;
            }

            // Refreshes the compact layout's price and tip from the same bean, following the rule
            // used in setRmDate.
            rmTvPrice.setText(oddJobDetailBean.getPrice_commission() + oddJobDetailBean.getJob_meter_unit_commission_name());
            if (!TextUtils.isEmpty(oddJobDetailBean.getTip()) && !oddJobDetailBean.getTip().equals("0")) {
                llRmTip.setVisibility(View.VISIBLE);
                tvTip.setText(oddJobDetailBean.getTip());
            } else {
                llRmTip.setVisibility(View.GONE);
            }


            String title = "推荐了一个空闲时间可以赚钱的零工";
            if (VolunteerUtils.isRm(oddJobDetailBean.getPost_type())) {
                // The reward is commission plus tip, with an empty tip counted as 0. The pattern
                // drops trailing zeros. Example: "50" and "" give "50"; "50" and "5.5" give
                // "55.5". A null or non-numeric commission throws here.
                Double reward = Double.parseDouble(oddJobDetailBean.getPrice_commission()) + (TextUtils.isEmpty(oddJobDetailBean.getTip()) ? 0 : Double.parseDouble(oddJobDetailBean.getTip()));
                DecimalFormat df = new DecimalFormat("###################.###########");
                // With a duty the phrase reads company, duty and then the contact name, or "人" if
                // there is none. Without a duty only the contact name follows the company.
                String acquaintance = "认识" + oddJobDetailBean.getCompany_short_name() + "的" + (TextUtils.isEmpty(oddJobDetailBean.getCompany_duty()) ? oddJobDetailBean.getContact_name() : oddJobDetailBean.getCompany_duty() + "的" + (TextUtils.isEmpty(oddJobDetailBean.getContact_name()) ? "人" : oddJobDetailBean.getContact_name()) ) + "谈项目合作";
                stringLong = oddJobDetailBean.getName() + "愿付" + df.format(reward) + "元," + acquaintance;
                title = "认识朋友也能赚钱！你认识他吗？";
            } else {

                // The title is prefixed with the cached nick_name, or with name if the nickname is
                // empty. Otherwise it stays unprefixed.
                title = "推荐了一个空闲时间可以赚钱的零工";
                if (!TextUtils.isEmpty(mACache.getAsString("nick_name"))) {
                    title = mACache.getAsString("nick_name") + title;
                } else if (!TextUtils.isEmpty(mACache.getAsString("name"))) {
                    title = mACache.getAsString("name") + title;
                }
            }


            // rm posts replace the short description with the tagged title plus the long text on a
            // second line.
            String desc = s;
            if (VolunteerUtils.isRm(oddJobDetailBean.getPost_type())) {
                desc = "【打零工】" + title + "\n" + stringLong;
            }

            // The mini-program path goes to the person-detail page with share=1 for rm posts,
            // otherwise to the job-detail page. Both carry jobId and an empty distan.
            String path = VolunteerUtils.isRm(oddJobDetailBean.getPost_type()) ? "pages/persondetail/persondetail?id=" + jobId + "&distan=&share=1" : "pages/linggongdetails/linggongdetails?id=" + jobId + "&distan=";

            // The pop-up gets the title, the description, the long text, the new share link, an
            // image URL built from the returned background name, and the mini-program type and
            // path.
            UmengSharePop.Builder(this)
                    .setShareData(title,
                            desc,
                            stringLong,
                            createShareBean.getSharelink(),
                            "http://s.images.example/" + createShareBean.getWechat_xcx_share_bg(),
                            "minApp", path
                    )
                    .open();
        } else {
            // The QR path shows the job with its share link in a dialog and does not build any
            // share texts.
            OddJobDetailDialog oddJobDetailDialog = new OddJobDetailDialog(mContext);
            oddJobDetailDialog.setOddJobDetailBean(oddJobDetailBean);
            oddJobDetailDialog.setShareLink(createShareBean.getSharelink());
            oddJobDetailDialog.show();
        }
    }

    /**
     * Forwarding succeeded, so the activity finishes and returns to the previous screen.
     */
    @Override
    public void agentOrderShare(String bean) {
        ToastUtils.showShort(mContext, "转单成功");
        this.finish();
    }

    /**
     * On success the button and is_collect switch to collected. On failure is_collect is set back
     * to false and the button is not redrawn.
     */
    @Override
    public void addColletionSuccess(boolean bValue) {
        if (bValue) {
            cutCollectBtnState(true);
            ToastUtils.showShort(mContext, "收藏成功");
        } else {
            ToastUtils.showShort(mContext, "收藏失败");
            is_collect = false;
        }
    }

    @Override
    public void cancelColletionSuccess(boolean bValue) {
        if (bValue) {
            RxBus.get().post("COLLECT_REFRESH", "服务卡片");
            cutCollectBtnState(false);
            ToastUtils.showShort(mContext, "取消成功");
        } else {
            ToastUtils.showShort(mContext, "取消失败");
            is_collect = true;
        }
    }

    /**
     * Redraws the collect button and is the only place that stores a new value in is_collect after
     * a success. setBounds is needed because setCompoundDrawables uses the drawable's own bounds,
     * and without them the icon would not appear.
     */
    private void cutCollectBtnState(boolean state) {
        if (state) {
            mTv_collect.setText("已收藏");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_detail_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTv_collect.setCompoundDrawables(null, drawable, null, null);
        } else {
            mTv_collect.setText("收藏");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_detail_uncollect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTv_collect.setCompoundDrawables(null, drawable, null, null);

        }
        this.is_collect = state;
    }
}
