/*
 * Shows a paged list of odd jobs with sort, category and filter popups, a floating promo image,
 * and per-row share, QR code and invite actions. onCreateView runs initView, initData, initNet and
 * initLister in that order. Each request fills the shared OddJobListParamsBean and asks the list
 * view model for pages of 10. Results come back through getListData or requestError, which update
 * the data list, the adapter and the empty view. Login and logout bus events, the swipe gesture
 * and a cached preference flag all reload from page 0. Share and QR actions require login first,
 * then request a share link whose callback builds the output that shareType selects.
 */
package com.lanvovia.appdlg.home.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.MessageActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.QrCodeScanningActivity;
import com.lanvovia.appdlg.home.activity.SearchOddMarketListActivity;
import com.lanvovia.appdlg.home.activity.SelectCityNewActivity;
import com.lanvovia.appdlg.home.adapter.OddJobMarketAdapter;
import com.lanvovia.appdlg.home.view.OddJobDetailDialog;
import com.lanvovia.appdlg.oddjob.activity.InvitingEmployeesActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.appdlg.view.ListHomeChoose;
import com.lanvovia.appdlg.view.UmengSharePop;
import com.lanvovia.appdlg.view.classify.ClassificationView;
import com.lanvovia.appdlg.view.dialog.HomeAdvdialog;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.common.model.SysJobcatgoryBean;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.home.model.OddJobMarketBean;
import com.lanvovia.data.home.model.OddJobMarketForwardBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.home.FiltrateClassifyViewModel;
import com.lanvovia.viewmodel.home.OddJobListViewModel;
import com.lanvovia.viewmodel.home.OddJobSendViewModel;
import com.lanvovia.viewmodel.home.presenter.FiltrateClassifyPresenter;
import com.lanvovia.viewmodel.home.presenter.OddJobListPresenter;
import com.lanvovia.viewmodel.home.presenter.OddJobMarketPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment is its own callback target for every view model it creates, so one instance
 * receives list, share-link and category results. The adapter reports row button taps through
 * buttonInterface as qrCode, share and invite.
 */
public class OddMarketListFragment extends BaseFragment implements OddJobMarketPresenter, OddJobListPresenter
        , SwipeRefreshLayout.OnRefreshListener, OddJobMarketAdapter.buttonInterface, CreateSharePresenter, FiltrateClassifyPresenter {

    private RecyclerView mLvOddjobList;
    private TextView tvChooseCity, mTvChooseCity, tvSearch;
    private ImageView ivOddmarketMessage, ivOrderSearch, ivMap, ivScanQrCode;
    private LinearLayout llSearch;
    /**
     * Zero-based page sent with each request. Page 0 makes getListData replace the list, and any
     * later page appends to it. Load-more raises it by one, and onRefresh, sortFiltrateRefreshData
     * and the agent branch of onResume set it back to 0.
     */
    private int pageIndex = 0;
    private SwipeRefreshLayout mSwipeRefresh;
    private OddJobMarketAdapter adapter;
    /**
     * These start at -1 as a no-location marker. initData overwrites them only when both a map
     * location and a LatLng exist, and sortFiltrateRefreshData overwrites them from whichever
     * location object is present.
     */
    private double latitude = -1;
    private double longitude = -1;
    /**
     * The adapter receives this same list object in initData. Rows change only through
     * getListData's clear and addAll, each followed by notifyDataSetChanged.
     */
    private List<OddJobListBean.ListBean> data = new ArrayList<>();
    private ListHomeChoose mlistChoose;
    private OddJobListViewModel mOddJobListViewModel;
    private OddJobSendViewModel oddJobSendViewModel;
    /**
     * Read again in onResume so the current location can be compared against the map centre.
     */
    private MyMapLocation mapLocation;
    private int posion = -1;
    /**
     * Request code passed to the city picker and matched in onActivityResult.
     */
    private static final int TO_SELECT_CITY = 1;
    private DlgMapView mMapView;
    /**
     * Taken from the "postName" argument and sent as query_text. When it is non-empty, the top bar
     * and the sort and filter strip are hidden, so this instance shows a search result list.
     */
    private String keyWord;
    /**
     * Set true after the first response, whether it succeeded or failed. Until then, onResume
     * skips its map-centre check.
     */
    private boolean isFirstReqComplete = false;

    /**
     * The three popups are built lazily on first use and then reused. Opening any one of them
     * dismisses whichever of the other two is showing.
     */
    private PopupWindow windowSort, windowType, windowFiltrate;
    private View viewSort, viewType, viewFiltrate;
    private ClassificationView cv_classify;
    private String provinceName;//省份名称
    private String cityName;//城市名称
    /**
     * Comma-joined category codes picked in the category popup. An empty string means no category
     * filter, and every request copies it into the params.
     */
    private String postType = "";
    private FiltrateClassifyViewModel filtrateClassifyViewModel;
    private List<SysJobcatgoryBean.PagelistBean> mTypeBean = new ArrayList<>();
    private LinearLayout ll_empty;
    private TextView tv_nonet;
    private MyMapLocation myMapLocation;
    private ImageView iv_empty_type;
    /**
     * The row whose share or QR button was tapped last. getCreateShareLink reads it when the link
     * arrives.
     */
    private OddJobListBean.ListBean temp;
    private CreateShareViewModel mCreateShareViewModel;
    /**
     * Chooses what getCreateShareLink does with the link: 0 opens the share sheet and 1 shows the
     * QR detail dialog.
     */
    private int shareType = 0;

    private RelativeLayout rela_top;
    private ImageView iv_suspend;
    private ObjectAnimator valueAnimator;
    /**
     * Distance in pixels that the floating image slides when the countdown ends.
     */
    private int translationX;
    private CodeTimer codeTimer;

    /**
     * One params object reused for every request. A sort or filter value stays set until a popup
     * changes or clears it.
     */
    private OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
    private double moneys;
    /**
     * Holds the timer length in milliseconds when a CodeTimer is created. onTick then overwrites
     * it with whole seconds left, and onFinish sets it to 0. The ad dialog's dismiss listener
     * reads 0 to mean the image has already slid aside.
     */
    private int time = 3000;
    /** The bus subscriptions of the view, cleared in onDestroyView. */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first because initData uses the refresh layout and list it finds.
        // initData must run before initNet because it creates the view model that initNet calls.
        View view = inflater.inflate(R.layout.fragment_odd_market_list, null);
        initView(view);
        initData();
        initNet();
        initLister();
        return view;
    }

    /**
     * Reads the keyword, binds views, hides the top bar and strip in keyword mode, and subscribes
     * to login and logout events. It then decides whether the floating promo image is used.
     */
    private void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyWord = bundle.getString("postName");
        }
        tvChooseCity = (TextView) view.findViewById(R.id.tv_choose_city);
        ivOddmarketMessage = (ImageView) view.findViewById(R.id.iv_oddmarket_message);
        llSearch = (LinearLayout) view.findViewById(R.id.ll_search);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        ivOrderSearch = (ImageView) view.findViewById(R.id.iv_order_search);
        ivMap = (ImageView) view.findViewById(R.id.iv_map);
        ivScanQrCode = (ImageView) view.findViewById(R.id.iv_scan_qr_code);
        // tvChooseCity and mTvChooseCity are looked up by the same id. Hiding one therefore hides
        // the label that the city click listener and onActivityResult write to.
        tvChooseCity.setVisibility(View.GONE);
        ivOddmarketMessage.setVisibility(View.VISIBLE);

        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mLvOddjobList = (RecyclerView) view.findViewById(R.id.lv_oddjob_list);
        mTvChooseCity = (TextView) view.findViewById(R.id.tv_choose_city);
        rela_top = (RelativeLayout) view.findViewById(R.id.rela_top);
        mlistChoose = (ListHomeChoose) view.findViewById(R.id.list_choose);
        iv_suspend = (ImageView) view.findViewById(R.id.iv_suspend);

        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tv_nonet = (TextView) ll_empty.findViewById(R.id.tv_empty_reload);
        iv_empty_type = (ImageView) ll_empty.findViewById(R.id.iv_empty_type);
        if (!TextUtils.isEmpty(keyWord)) {
            rela_top.setVisibility(View.GONE);
            mlistChoose.setVisibility(View.GONE);
        } else {
            rela_top.setVisibility(View.VISIBLE);
            mlistChoose.setVisibility(View.VISIBLE);
        }

        mLvOddjobList.setLayoutManager(new LinearLayoutManager(mContext));

        // A map view exists only when the host is HomeActivity. onResume uses it only after
        // checking for that same host type.
        if (mActivity instanceof HomeActivity) {
            mMapView = ((HomeActivity) mActivity).getMapView();
        }
        mapLocation = MApp.getInstance().getMapLocation();
        if (mapLocation != null) {
            // The label falls back to "北京市" when the location has no city. This changes the
            // display text only and not cityName.
            String city = TextUtils.isEmpty(mapLocation.getCity()) ? "北京市" : mapLocation.getCity();
            mTvChooseCity.setText(city);
        }

        //登录成功推送过来的信息
        mSubscriptions.add(RxBus.get().register2("LOGIN_SUCCESS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Exceptions from the refresh are caught and printed so they do not leave
                        // this subscriber. Each event simply reloads page 0.
                        try {
                            onRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        //退出帐号成功推送过来的信息
        mSubscriptions.add(RxBus.get().register2("LOGOUT_SUCCESS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            onRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // The promo image is used only when the controller flag equals "1" and a small image URL
        // is cached. The isEmpty test runs first, so equals is never called on a null string.
        if (!TextUtils.isEmpty(mACache.getControllerString("app_ac_flag_agt_a"))
                && (mACache.getControllerString("app_ac_flag_agt_a")).equals("1")
                && !TextUtils.isEmpty(mACache.getControllerString("app_mini_img_agt"))) {
            initAdv();
        } else {
            iv_suspend.setVisibility(View.GONE);
        }
    }

    private void initAdv() {
        iv_suspend.setVisibility(View.VISIBLE);
        // Converts 45dp to pixels, adding 0.5 to round. For example, density 3.0 gives 135.5,
        // which casts to 135.
        translationX = (int) (45 * getActivity().getResources().getDisplayMetrics().density + 0.5f);
        Glide.with(getActivity())
                .load(mACache.getControllerString("app_mini_img_agt"))
                .listener(new RequestListener<String, GlideDrawable>() {
                    // A failed load hides the image. Returning false from either callback lets
                    // Glide go on with its normal handling of the target.
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        iv_suspend.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        iv_suspend.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(iv_suspend);
        // Starts a 3000 ms countdown that ticks once a second. When it ends, onFinish slides the
        // image aside.
        codeTimer = new CodeTimer(time, 1000);
        codeTimer.start();
    }

    /**
     * The null checks let this run again without creating a second view model. The adapter is
     * bound to the data list here, and load-more is wired to initNet.
     */
    private void initData() {
        if (mOddJobListViewModel == null) {
            mOddJobListViewModel = new OddJobListViewModel(getActivity(), this, this);
        }

        if (oddJobSendViewModel == null) {
            oddJobSendViewModel = new OddJobSendViewModel(getActivity(), this, this);
        }

        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mSwipeRefresh.setOnRefreshListener(this);
        myMapLocation = MApp.getInstance().getMapLocation();

        if (myMapLocation != null) {
            // Coordinates are copied only when both the location object and the LatLng exist.
            // Otherwise they stay at -1.
            if (MApp.getInstance().getMyLatLng() != null) {
                longitude = MApp.getInstance().getMyLatLng().longitude;
                latitude = MApp.getInstance().getMyLatLng().latitude;
            }
            provinceName = myMapLocation.getProvince();
            cityName = myMapLocation.getCity();
        }
        adapter = new OddJobMarketAdapter(getActivity(), mLvOddjobList, data, R.layout.layout_odd_market_list, this);
        adapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows whose remaining recruit count is "0" do not open the detail screen when
                // tapped.
                if (!"0".equals(data.get(position).getSurplus_recruit_number())) {
                    Intent intent = new Intent();
                    intent.putExtra("isComeFrom", 2);
                    intent.putExtra("id", data.get(position).getId());
                    ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
                }
            }
        });
        mLvOddjobList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseLoadMoreHeaderAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, so getListData appends the result instead
                // of replacing the list.
                pageIndex++;
                initNet();
            }
        });
    }

    /**
     * Shows the refresh spinner on the next frame through post. Calling setRefreshing(true) from
     * code does not invoke onRefresh, so the caller must start the request itself.
     */
    private void autoRefresh() {
        if (mSwipeRefresh == null) return;
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });
    }

    /**
     * checknetwork returns true when offline, so nothing is sent and the no-network view is
     * handled there instead. The city name is set only when "agent_city" is cached. Otherwise the
     * bean keeps whatever city_name it already held.
     */
    private void initNet() {
        if (checknetwork()) {
            return;
        }
        oddJobListParamsBean.setAgent_type(1);
        oddJobListParamsBean.setIs_allow_agent(1);
        oddJobListParamsBean.setPost_type(postType);
        oddJobListParamsBean.setProvince_name(provinceName);
        oddJobListParamsBean.setQuery_text(keyWord);
        if (!TextUtils.isEmpty(mACache.getAsString("agent_city"))) {
            oddJobListParamsBean.setCity_name(cityName);
        }

        mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
    }

    /**
     * Wires the header buttons, the three-way strip and the floating image. All of these need the
     * views bound in initView.
     */
    private void initLister() {
        ivOrderSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The search screen receives "page" = 1 in its extras.
                bundle.putInt("page", 1);
                intent.putExtras(bundle);
                ActivityNavigator.navigator().navigateTo(SearchOddMarketListActivity.class, intent);
            }
        });
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map button does something only when this fragment is nested inside
                // OddMarketFragment.
                if (getParentFragment() instanceof OddMarketFragment) {
                    ((OddMarketFragment) getParentFragment()).toOddMarketMap(false);
                }
            }
        });
        mTvChooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with a request code, so the chosen city arrives in onActivityResult.
                ActivityNavigator.navigator().navigateTo(SelectCityNewActivity.class, TO_SELECT_CITY);
            }
        });
        ivOddmarketMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message screen opens only after a successful login, which logInSuccess
                // signals.
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        ActivityNavigator.navigator().navigateTo(MessageActivity.class);
                    }
                });
            }
        });
        ivScanQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera and storage are requested together. RxPermissions emits a single true
                // only if every permission is granted, and anything else shows the toast.
                new RxPermissions(mActivity)
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean result) {
                                if (result) {
                                    ActivityNavigator.navigator().navigateTo(QrCodeScanningActivity.class);
                                } else {
                                    Toast.makeText(mContext, "请开启摄像头权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });

        mlistChoose.setOnCheckedChangeListener(new ListHomeChoose.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int index, boolean isChecked) {
                // Strip index 0 is sort, 1 is category and 2 is the combined filter.
                if (index == 0) {
                    onSmartSort();
                } else if (index == 1) {
                    // On the first category tap, the categories are fetched behind a loading
                    // dialog. The popup is built later in onOddjobType once
                    // getFiltrateClassifyListResult delivers them. Later taps only show the
                    // existing popup again.
                    if (windowType == null) {
                        if (filtrateClassifyViewModel == null) {
                            filtrateClassifyViewModel = new FiltrateClassifyViewModel(mContext, OddMarketListFragment.this, OddMarketListFragment.this);
                        }
                        loadingDiaLog = DialogUtils.loadingProgressDialog(mContext);
                        filtrateClassifyViewModel.getFiltrateClassifyList("j");
                    } else {
                        int[] location = new int[2];
                        mlistChoose.getLocationInWindow(location);
                        // The popup's y position is the strip's top in the window plus its
                        // measured height, so it opens directly under the strip.
                        windowType.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, location[1] + mlistChoose.getMeasuredHeight());
                    }
                } else if (index == 2) {
                    onSynthFiltrate();
                }
            }
        });


        iv_suspend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap stops the countdown. With a big image cached, the image is hidden and
                // the dialog shown; otherwise the tap goes straight to the login check or the web
                // page.
                codeTimer.cancel();
                if (!TextUtils.isEmpty(mACache.getControllerString("app_big_img_agt"))) {
                    iv_suspend.setVisibility(View.GONE);
                    HomeAdvdialog dialog = new HomeAdvdialog(getActivity());
                    dialog.setData(mACache.getControllerString("app_big_img_agt"));
                    dialog.show();
                    dialog.setOnidvClickListner(new HomeAdvdialog.OnidvclickLister() {
                        @Override
                        public void idvclick() {
                            // A logged-out user triggers a "LOGIN_RXBUS" bus post instead of the
                            // page. The web page opens only when an activity URL is cached.
                            if (!isLogIn()) {
                                RxBus.get().post("LOGIN_RXBUS", "广告去登录");
                            } else {
                                if (!TextUtils.isEmpty(mACache.getControllerString("app_ac_url_agt"))) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("H5_URL", mACache.getControllerString("app_ac_url_agt"));
                                    bundle.putString("TITLE_NAME", "");
                                    bundle.putBoolean("FROM_BANNER", true);
                                    Intent intent = new Intent(mContext, DefaultWebActivity.class);
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    });

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // A time of 0 means onFinish already slid the image aside, so it is
                            // animated back to translation 0 first. Both branches reset time to
                            // 3000 and start a fresh timer, then show the image again.
                            if (time == 0) {
                                valueAnimator = ObjectAnimator.ofFloat(iv_suspend, "translationX", 0);
                                valueAnimator.setDuration(200);
                                valueAnimator.start();
                                time = 3000;
                                codeTimer = new CodeTimer(time, 1000);
                                codeTimer.start();
                            } else {
                                time = 3000;
                                codeTimer = new CodeTimer(time, 1000);
                                codeTimer.start();
                            }
                            iv_suspend.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    // Without a big image the tap behaves like the dialog's image click: a login
                    // prompt when logged out, or the cached activity URL in a web page.
                    if (!isLogIn()) {
                        RxBus.get().post("LOGIN_RXBUS", "广告去登录");
                    } else {
                        if (!TextUtils.isEmpty(mACache.getControllerString("app_ac_url_agt"))) {
                            Bundle bundle = new Bundle();
                            bundle.putString("H5_URL", mACache.getControllerString("app_ac_url_agt"));
                            bundle.putString("TITLE_NAME", "");
                            bundle.putBoolean("FROM_BANNER", true);
                            Intent intent = new Intent(mContext, DefaultWebActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }


    /**
     * Non-static inner timer that writes the fragment's time field and animates iv_suspend. It
     * must therefore be cancelled before the fragment goes away, which onDestroy does.
     */
    class CodeTimer extends CountDownTimer {

        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated. For example, 2999 ms gives 2.
            time = (int) (millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            time = 0;
            codeTimer.cancel();
            // Slides the image translationX pixels along positive X over 200 ms, leaving it partly
            // out of place until a dismiss listener moves it back.
            valueAnimator = ObjectAnimator.ofFloat(iv_suspend, "translationX", translationX);
            valueAnimator.setDuration(200);
            valueAnimator.start();
        }
    }


    /**
     * The popup height is the screen height minus the strip's bottom edge. For example, 1920 - 300
     * - 120 = 1500. The height is fixed when the window is first created.
     */
    private void onSmartSort() {
        Display defaultDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);

        int[] location = new int[2];
        mlistChoose.getLocationInWindow(location);

        if (viewSort == null) {
            viewSort = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_sort, null);
        }

        if (windowSort == null) {
            windowSort = new PopupWindow(viewSort, ViewGroup.LayoutParams.MATCH_PARENT, point.y - location[1] - mlistChoose.getMeasuredHeight(), true);
        }
        // Tapping sort while its popup is open closes it and stops there. Otherwise the other two
        // popups are closed before this one opens.
        if (windowSort.isShowing()) {
            windowSort.dismiss();
            return;
        } else {
            if (windowType != null && windowType.isShowing()) {
                windowType.dismiss();
            }
            if (windowFiltrate != null && windowFiltrate.isShowing()) {
                windowFiltrate.dismiss();
            }
        }
        RadioGroup rgSort = (RadioGroup) viewSort.findViewById(R.id.rg_sort);

        windowSort.setAnimationStyle(R.style.PopupDefaultAnimation);
        windowSort.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, location[1] + mlistChoose.getMeasuredHeight());


        // Resets the strip's first tab image whenever the sort popup closes, by any route.
        windowSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mlistChoose.setRb01Img(true);
            }
        });


        viewSort.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowSort.dismiss();
            }
        });

        // Each option writes sort_field and sort_order. Smart sort writes empty strings for both.
        // The popup is then closed and page 0 reloaded.
        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_smart_sort) {
                    mlistChoose.setRb01Tv("智能排序");
                    oddJobListParamsBean.setSort_field("");
                    oddJobListParamsBean.setSort_order("");
                } else if (checkedId == R.id.rb_new_create) {
                    mlistChoose.setRb01Tv("最新发布");
                    oddJobListParamsBean.setSort_field("create_time");
                    oddJobListParamsBean.setSort_order("desc");
                } else if (checkedId == R.id.rb_price_max) {
                    mlistChoose.setRb01Tv("价格从高到低");
                    oddJobListParamsBean.setSort_field("sort_price");
                    oddJobListParamsBean.setSort_order("desc");
                } else if (checkedId == R.id.rb_price_min) {
                    mlistChoose.setRb01Tv("价格从低到高");
                    oddJobListParamsBean.setSort_field("sort_price");
                    oddJobListParamsBean.setSort_order("asc");
                } else if (checkedId == R.id.rb_integrity_value) {
                    mlistChoose.setRb01Tv("诚信值");
                    oddJobListParamsBean.setSort_field("credit_count");
                    oddJobListParamsBean.setSort_order("desc");
                }
                windowSort.dismiss();
                sortFiltrateRefreshData();
            }
        });
    }

    /**
     * Builds or reuses the category popup and fills it with the fetched list on every call. The
     * tap handlers are replaced each time, so only the latest list's views are used.
     */
    private void onOddjobType(List<ClassifyBaseBean> list) {
        Display defaultDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);

        int[] location = new int[2];
        mlistChoose.getLocationInWindow(location);
        if (viewType == null) {
            viewType = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_type, null);
        }
        viewType.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowType.dismiss();
            }
        });
        if (windowType == null) {
            windowType = new PopupWindow(viewType, ViewGroup.LayoutParams.MATCH_PARENT, point.y - location[1] - mlistChoose.getMeasuredHeight(), true);
        }
        cv_classify = (ClassificationView) viewType.findViewById(R.id.cv_classify);
        cv_classify.setData(list);

        viewType.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_classify.reset();
            }
        });
        viewType.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selected codes with commas and no trailing comma. For example, codes
                // A, B and C become "A,B,C", and no selection gives "".
                postType = "";
                List<ClassifyBean> beanList = cv_classify.getSelectBean();
                for (int i = 0; i < beanList.size(); i++) {
                    if (i == beanList.size() - 1) { //最后一项不拼接逗号
                        postType += beanList.get(i).getCcode();
                    } else {
                        postType += beanList.get(i).getCcode() + ",";
                    }
                }
                oddJobListParamsBean.setPost_type(postType);
                sortFiltrateRefreshData();
                windowType.dismiss();
            }
        });

        windowType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mlistChoose.setRb02Img(true);
            }
        });

        // The same toggle as sort: an open popup is closed. Otherwise the sort and filter popups
        // are dismissed and this one is shown under the strip.
        if (windowType.isShowing()) {
            windowType.dismiss();
            return;
        } else {

            if (windowSort != null && windowSort.isShowing()) {
                windowSort.dismiss();
            }
            if (windowFiltrate != null && windowFiltrate.isShowing()) {
                windowFiltrate.dismiss();
            }
        }
        windowType.setAnimationStyle(R.style.PopupDefaultAnimation);
        windowType.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, location[1] + mlistChoose.getMeasuredHeight());
    }

    /**
     * Opens the combined filter popup. Its controls live in one inflated view reused across
     * openings, so earlier choices stay checked until reset.
     */
    private void onSynthFiltrate() {
        Display defaultDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);

        int[] location = new int[2];
        mlistChoose.getLocationInWindow(location);
        if (viewFiltrate == null) {
            viewFiltrate = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_filtrate, null);

        }
        if (windowFiltrate == null) {
            windowFiltrate = new PopupWindow(viewFiltrate, ViewGroup.LayoutParams.MATCH_PARENT, point.y - location[1] - mlistChoose.getMeasuredHeight(), true);
        }

        if (windowFiltrate.isShowing()) {
            windowFiltrate.dismiss();
            return;
        } else {
            if (windowSort != null && windowSort.isShowing()) {
                windowSort.dismiss();
            }
            if (windowType != null && windowType.isShowing()) {
                windowType.dismiss();
            }
        }
        // The controls are looked up on every opening, and the listeners below are set again each
        // time, replacing the previous ones.
        RadioGroup rgOddjobType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_oddjob_type);
        RadioGroup rgRewardType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_reward_type);
        EditText etPriceSection = (EditText) viewFiltrate.findViewById(R.id.et_price_section);
        RadioGroup rgSexType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_sex_type);
        RadioGroup rgInsuranceType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_insurance_type);
        TextView tvReset = (TextView) viewFiltrate.findViewById(R.id.tv_reset);
        TextView tvCommit = (TextView) viewFiltrate.findViewById(R.id.tv_commit);


        windowFiltrate.setAnimationStyle(R.style.PopupDefaultAnimation);
        windowFiltrate.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, location[1] + mlistChoose.getMeasuredHeight());

        windowFiltrate.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mlistChoose.setRb03Img(true);
            }
        });


        viewFiltrate.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowFiltrate.dismiss();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks every group, empties the price and sets all five filter fields in the
                // bean to null. It then closes the popup and reloads page 0.
                rgOddjobType.clearCheck();
                rgRewardType.clearCheck();
                rgSexType.clearCheck();
                rgInsuranceType.clearCheck();
                etPriceSection.setText("");

                oddJobListParamsBean.setSift_online_job(null);
                oddJobListParamsBean.setCost_accounting_type(null);
                oddJobListParamsBean.setSex(null);
                oddJobListParamsBean.setIs_buy_insurance(null);
                oddJobListParamsBean.setPrice(null);
                windowFiltrate.dismiss();
                sortFiltrateRefreshData();
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online maps to 1, offline to 0, and no choice to null.
                int oddjobType = rgOddjobType.getCheckedRadioButtonId();
                if (oddjobType == R.id.rb_oddjob_online) {
                    oddJobListParamsBean.setSift_online_job(1);
                } else if (oddjobType == R.id.rb_oddjob_offline) {
                    oddJobListParamsBean.setSift_online_job(0);
                } else {
                    oddJobListParamsBean.setSift_online_job(null);
                }

                int rewardType = rgRewardType.getCheckedRadioButtonId();
                // Time maps to 1, piece count to 2, and both to 3. getCreateShareLink uses these
                // same codes to choose which price text to print.
                if (rewardType == R.id.rb_reward_time) {
                    oddJobListParamsBean.setCost_accounting_type(1);
                } else if (rewardType == R.id.rb_reward_num) {
                    oddJobListParamsBean.setCost_accounting_type(2);
                } else if (rewardType == R.id.rb_reward_time_num) {
                    oddJobListParamsBean.setCost_accounting_type(3);
                } else {
                    oddJobListParamsBean.setCost_accounting_type(null);
                }

                int sexType = rgSexType.getCheckedRadioButtonId();
                // Men maps to 1, women to 2, and no choice to null.
                if (sexType == R.id.rb_sex_men) {
                    oddJobListParamsBean.setSex(1);
                } else if (sexType == R.id.rb_sex_women) {
                    oddJobListParamsBean.setSex(2);
                } else {
                    oddJobListParamsBean.setSex(null);
                }
                int insuranceType = rgInsuranceType.getCheckedRadioButtonId();
                // Only the "has insurance" option sets 1. Any other state leaves the field null.
                if (insuranceType == R.id.rb_insurance_hava) {
                    oddJobListParamsBean.setIs_buy_insurance(1);
                } else {
                    oddJobListParamsBean.setIs_buy_insurance(null);
                }
                String price = etPriceSection.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    oddJobListParamsBean.setPrice(null);
                } else {
                    // Empty text clears the price filter. Otherwise the text is parsed with
                    // Integer.valueOf, which accepts whole-number text only.
                    oddJobListParamsBean.setPrice(Integer.valueOf(price));
                }
                windowFiltrate.dismiss();
                sortFiltrateRefreshData();
            }
        });
    }

    /**
     * Scrolls to the top, restarts from page 0, shows the spinner and resets the view model, then
     * sends the request. All three branches send the same request; they differ only in which
     * location updates latitude and longitude.
     */
    private void sortFiltrateRefreshData() {
        mLvOddjobList.scrollToPosition(0);
        pageIndex = 0;
        autoRefresh();
        // Creates the view model if it is missing. Otherwise it calls onDestroy on it before
        // reusing the same instance below.
        initEmployeeListViewModel();
        if (myMapLocation != null) {
            longitude = myMapLocation.getLongitude();
            latitude = myMapLocation.getLatitude();
            oddJobListParamsBean.setPost_type(postType);
            mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
        } else {
            if (mapLocation != null) {
                longitude = mapLocation.getLongitude();
                latitude = mapLocation.getLatitude();
                oddJobListParamsBean.setPost_type(postType);
                mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
            } else {
                oddJobListParamsBean.setPost_type(postType);
                mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
            }
        }
    }

    private void initEmployeeListViewModel() {
        if (mOddJobListViewModel == null) {
            mOddJobListViewModel = new OddJobListViewModel(getActivity(), this, this);
        } else {
            mOddJobListViewModel.onDestroy();
        }
    }


    /**
     * Clearing the bus subscriptions stops login and logout events from calling onRefresh once
     * this view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSubscriptions.clear();
        if (mOddJobListViewModel != null) {
            mOddJobListViewModel.onDestroyView();
        }
        if (oddJobSendViewModel != null) {
            oddJobSendViewModel.onDestroyView();
        }
    }

    /**
     * Cancelling the timer keeps onFinish from animating a view that no longer belongs to a live
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOddJobListViewModel != null) {
            mOddJobListViewModel.onDestroy();
        }
        if (oddJobSendViewModel != null) {
            oddJobSendViewModel.onDestroy();
        }
        if (mCreateShareViewModel != null) {
            mCreateShareViewModel.onDestroy();
        }
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    /**
     * Shared by the swipe gesture, the bus events and onResume. Offline it returns without a
     * request; otherwise it reloads from page 0.
     */
    @Override
    public void onRefresh() {
        if (checknetwork()) {
            return;
        }
        pageIndex = 0;
        initNet();
    }

    /**
     * These market presenter callbacks are required by the interface, but nothing here reacts to
     * them.
     */
    @Override
    public void getOddJobMarketList(List<OddJobMarketBean> oddJobMarketBeanList) {

    }

    @Override
    public void getOddJobMarketSend(List<OddJobMarketForwardBean> oddJobMarketSendBeen) {

    }

    @Override
    public void getCreateShareLink(CreateShareBean createShareBean) {
        // Closes the loading dialog that qrCode or share opened before requesting the link.
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        if (temp != null) {
            if (shareType == 0) {
                // Content starts with the tag and task title, then adds price text chosen by the
                // accounting code. For example, code "1" with wage 100 and unit U gives
                // "...：100U". An unmatched code adds no price.
                String content = "【打零工】" + temp.getTask_title() + "：";
                String url = "http://static.example/" + createShareBean.getWechat_xcx_share_bg();
                String shareContent = temp.getTask_description();
                switch (temp.getCost_accounting_type()) {
                    case "1":
                        content += temp.getPrice_wage() + temp.getJob_meter_unit_wage_name();
                        shareContent += temp.getPrice_wage() + temp.getJob_meter_unit_wage_name();
                        break;
                    case "2":
                        content += temp.getPrice_commission() + temp.getJob_meter_unit_commission_name();
                        shareContent += temp.getPrice_commission() + temp.getJob_meter_unit_commission_name();
                        break;
                    case "3":
                        content += temp.getPrice_wage() + temp.getJob_meter_unit_wage_name() + "  " + temp.getPrice_commission() + temp.getJob_meter_unit_commission_name();
                        shareContent += temp.getPrice_wage() + temp.getJob_meter_unit_wage_name() + "  " + temp.getPrice_commission() + temp.getJob_meter_unit_commission_name();
                        break;
                }
                String title = "推荐了一个空闲时间可以赚钱的零工";
                // The title is prefixed with the cached nick name if present, else the cached
                // name, else used bare.
                if (!TextUtils.isEmpty(mACache.getAsString("nick_name"))) {
                    title = mACache.getAsString("nick_name") + "推荐了一个空闲时间可以赚钱的零工";
                } else if (!TextUtils.isEmpty(mACache.getAsString("name"))) {
                    title = mACache.getAsString("name") + "推荐了一个空闲时间可以赚钱的零工";
                }

                boolean isRm = VolunteerUtils.isRm(temp.getPost_type());
                // For this post type, the text is rebuilt around the amount offered to whoever
                // makes the introduction. That amount is the commission plus the tip, and the tip
                // defaults to 0 when empty.
                if (VolunteerUtils.isRm(temp.getPost_type())) {
                    Double price_commission = Double.parseDouble(temp.getPrice_commission());
                    Double tip = 0.0;
                    if (!TextUtils.isEmpty(temp.getTip())) {
                        tip = Double.parseDouble(temp.getTip());
                    }
                    Double money = price_commission + tip;//需要给零工支付的钱
                    // This pattern prints no trailing zeros. For example, 50 + 5.5 prints "55.5"
                    // and 60.0 prints "60".
                    DecimalFormat df = new DecimalFormat("###################.###########");
                    String contactName = "人";
                    if (!TextUtils.isEmpty(temp.getContact_name())) {
                        contactName = temp.getContact_name();
                    }
                    // Uses the company duty plus the contact name, which falls back to "人". When
                    // the duty is empty, it uses contact_name as is.
                    String acquaintance = "认识" + temp.getCompany_short_name() + "的" + (TextUtils.isEmpty(temp.getCompany_duty()) ? temp.getContact_name() : (temp.getCompany_duty() + "的" + contactName));
                    title = "认识朋友也能赚钱！你认识他吗？";
                    content = title;
                    shareContent = (TextUtils.isEmpty(mACache.getAsString("nick_name")) ? mACache.getAsString("name") : mACache.getAsString("nick_name"))//这里要显示你的昵称，没有则显示你的用户名
                            + "愿付" + df.format(money) + "元," + acquaintance + "谈项目合作";
                }
                if (isRm) {
                    // For this post type only, the content becomes the tag, the new title, a
                    // newline and the share text.
                    content = "【打零工】" + content + "\n" + shareContent;
                }
                // The mini program page and query differ by post type, and both carry the job id.
                String miniUrl = isRm ? "pages/persondetail/persondetail?id=" + temp.getId() + "&distan=&share=1" : "pages/linggongdetails/linggongdetails?id=" + temp.getId() + "&distan=";
                UmengSharePop.Builder(getActivity())
                        .setShareData(title, content, shareContent, createShareBean.getSharelink(), url, "minApp", miniUrl)
                        .open();
            } else {
                // shareType 1 shows a detail dialog with the title, logo and names copied from the
                // row, plus the share link.
                OddJobDetailDialog oddJobDetailDialog = new OddJobDetailDialog(mContext);
                OddJobDetailBean bean = new OddJobDetailBean();
                bean.setTask_title(temp.getTask_title());
                bean.setLogo(temp.getLogo());
                bean.setName(temp.getName());
                bean.setNickname(temp.getNickname());
                oddJobDetailDialog.setOddJobDetailBean(bean);
                oddJobDetailDialog.setShareLink(createShareBean.getSharelink());
                oddJobDetailDialog.show();
            }
        }

    }

    /**
     * Stops the spinner, ends load-more and marks the first response as done. The empty view
     * appears only when page 0 left no rows.
     */
    @Override
    public void requestError(String error) {
        super.requestError(error);
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        adapter.completeLoadMore();
        adapter.notifyDataSetChanged();
        isFirstReqComplete = true;
        if (data != null && data.size() > 0) {
            ll_empty.setVisibility(View.GONE);
        } else if (pageIndex == 0) {
            iv_empty_type.setImageResource(R.mipmap.empty_no_data);
            tv_nonet.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the spinner and load-more state like requestError, but does not touch the empty view.
     */
    @Override
    public void logInError() {
        super.logInError();
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        adapter.completeLoadMore();
        adapter.notifyDataSetChanged();
        isFirstReqComplete = true;
    }

    /**
     * Updates only the city label, falling back to "北京市". cityName and the list are left
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_SELECT_CITY && resultCode == Activity.RESULT_OK && data != null) {
            String city = TextUtils.isEmpty(data.getStringExtra("selectcity")) ? "北京市" : data.getStringExtra("selectcity");
            mTvChooseCity.setText(city);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String isPreference = mACache.getAsString("preference_user_setting");
        LogUtils.i("isPreference==" + isPreference);
        String isOk = mACache.getAsString("preference_user_ok");
        LogUtils.i("isPreference22==" + isOk);
        // Reloads once when "preference_user_setting" is "true" and "preference_user_ok" is "1".
        // It then stores "0" so the next resume does not reload again.
        if (!TextUtils.isEmpty(isPreference) && !TextUtils.isEmpty(isOk) && isOk.equals("1")) {
            if ("true".equals(isPreference)) {
                onRefresh();
                mACache.put("preference_user_ok", "0");
            }
        }
        if (!(mActivity instanceof HomeActivity)) {
            return;
        }
        if (!isFirstReqComplete) {
            return;
        }
        if (checknetwork()) {
            return;
        }
        // mMapView is set in initView for HomeActivity hosts, and the check above has returned
        // early for any other host.
        LatLng latLng = mMapView.getCenterLatLng();
        mapLocation = MApp.getInstance().getMapLocation();
        if (mapLocation != null) {
            // Rounds to six decimals with US symbols so parseDouble always sees a dot as the
            // decimal separator. For example, 116.4073954 becomes "116.407395".
            DecimalFormat df = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
            double lngDiff = Double.parseDouble(df.format(latLng.longitude)) - mapLocation.getLongitude();
            double latDiff = Double.parseDouble(df.format(latLng.latitude)) - mapLocation.getLatitude();
            // Within 0.001 degrees on both axes counts as the same place. For example, a
            // difference of 0.0004 is the same place and 0.002 is not.
            boolean samePlace = Math.abs(lngDiff) < 0.001 && Math.abs(latDiff) < 0.001;
            if (!samePlace) {
                String role = ACache.get(mContext).getAsString("user_role");
                // A missing role parses as 0, so only a stored agent role reloads below.
                int intRole = 0;
                if (!TextUtils.isEmpty(role)) {
                    intRole = Integer.parseInt(role);
                }
                if (intRole == UserRole.agent.getRole()) {
                    pageIndex = 0;

                    // Rebuilds the same params as initNet, except query_text keeps its earlier
                    // value, and loads page 0 without showing the spinner.
                    oddJobListParamsBean.setAgent_type(1);
                    oddJobListParamsBean.setIs_allow_agent(1);
                    oddJobListParamsBean.setPost_type(postType);
                    oddJobListParamsBean.setProvince_name(provinceName);
                    if (!TextUtils.isEmpty(mACache.getAsString("agent_city"))) {
                        oddJobListParamsBean.setCity_name(cityName);
                    }
                    mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
                }
            }
        }
    }

    @Override
    public void qrCode(final OddJobListBean.ListBean oddJobListBean) {
        // After login, the row is stored in temp with shareType 1 and a share link is requested.
        // The link comes back in getCreateShareLink, which then shows the QR dialog.
        startLogInForResult(new LogInRepository() {
            @Override
            public void logInSuccess() {
                loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                temp = oddJobListBean;
                shareType = 1;
                if (mCreateShareViewModel == null) {
                    mCreateShareViewModel = new CreateShareViewModel(mContext, OddMarketListFragment.this, OddMarketListFragment.this);
                }
                mCreateShareViewModel.getCreateShareLink(oddJobListBean.getId(),"j");
            }
        });
    }

    @Override
    public void share(final OddJobListBean.ListBean oddJobListBean) {
        // Same flow as qrCode but with shareType 0, so the link opens the share sheet instead.
        startLogInForResult(new LogInRepository() {
            @Override
            public void logInSuccess() {
                loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                temp = oddJobListBean;
                shareType = 0;
                if (mCreateShareViewModel == null) {
                    mCreateShareViewModel = new CreateShareViewModel(mContext, OddMarketListFragment.this, OddMarketListFragment.this);
                }
                mCreateShareViewModel.getCreateShareLink(oddJobListBean.getId(),"j");
            }
        });
    }

    @Override
    public void invite(final OddJobListBean.ListBean oddJobListBean) {
        // After login, opens the invite screen with the row's id.
        startLogInForResult(new LogInRepository() {
            @Override
            public void logInSuccess() {
                Intent intent = new Intent();
                intent.putExtra("id", oddJobListBean.getId());
                ActivityNavigator.navigator().navigateTo(InvitingEmployeesActivity.class, intent);
            }
        });
    }


    @Override
    public void getListData(OddJobListBean oddJobListBean) {
        // Any response first hides the empty view, ends load-more and stops the spinner.
        ll_empty.setVisibility(View.GONE);
        adapter.completeLoadMore();
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // A null list, or an empty list on a later page, stops here. isFirstReqComplete stays
        // unchanged and the rows stay as they were.
        if (oddJobListBean == null || oddJobListBean.getList() == null
                || (oddJobListBean.getList().size() == 0 && pageIndex != 0)) {

            return;
        }
        // Page 0 replaces the rows. For example, an empty page 0 clears the list and then shows
        // the no-data view below.
        if (pageIndex == 0) {
            data.clear();
        }
        data.addAll(oddJobListBean.getList());
        adapter.notifyDataSetChanged();
        isFirstReqComplete = true;
        if (data != null && data.size() > 0) {
            ll_empty.setVisibility(View.GONE);
        } else if (pageIndex == 0) {
            iv_empty_type.setImageResource(R.mipmap.empty_no_data);
            tv_nonet.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getFiltrateClassifyListResult(List<ClassifyBaseBean> result) {
        // The category popup is built only when at least one category came back.
        if (result != null && result.size() > 0) {
            onOddjobType(result);
        }
    }


    /**
     * Returns true when the device is offline, which callers treat as "stop". The toast shows only
     * if the spinner was running. The reload button is wired only when the list is empty.
     */
    private boolean checknetwork() {
        if (!SystemUtil.isNetworkAvailable(mContext)) {
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
                ToastUtils.showShort(mContext, R.string.no_network);
            }
            if (data != null && data.size() > 0) {
                ll_empty.setVisibility(View.GONE);
            } else {
                TextView textView = (TextView) ll_empty.findViewById(R.id.tv_empty_reload);
                iv_empty_type.setImageResource(R.mipmap.empty_no_network);
                ll_empty.setVisibility(View.VISIBLE);

                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry fetches the current page and then shows the spinner. If still
                        // offline, it only repeats the toast.
                        if (SystemUtil.isNetworkAvailable(mContext)) {
                            ll_empty.setVisibility(View.GONE);
                            initNet();
                            autoRefresh();
                        } else {
                            ToastUtils.showShort(mContext, R.string.no_network);
                        }
                    }
                });
            }
            return true;
        }
        return false;
    }
}
