/*
 * Shows a paged, pull-to-refresh list of employees to invite to the job whose id comes in the
 * fragment arguments. The user can select some or all rows and send them an invitation. Every list
 * request goes through one shared OddJobListParamsBean: bindData, sortForField, the filter popup
 * callbacks and onResume each fill it with coordinates, sort, job id, keyword or filter, then call
 * getInvitingEmployeeHistoryList with pageIndex and a page size of 10. getNearEmployeeListResult
 * replaces the rows when pageIndex is 0 and appends them otherwise. Coordinates come from the
 * cached selected city, else the app's device location, else fixed defaults. onCreateView fixes
 * the start order: initView builds the views, isLoadComplete is set, then bindData sends the first
 * request.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.adapter.InvitingEmployeeAdapter;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.ListEmployeeChoose;
import com.lanvovia.appdlg.view.pop.EmployeeFiltratePopWindow;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.home.model.NearEmployeeBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.data.model.SelectCityMapLocation;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.common.GetPhoneByUserIdViewModel;
import com.lanvovia.viewmodel.common.presenter.GetPhoneByUserIdPresenter;
import com.lanvovia.viewmodel.home.InvitingEmployeeHistoryViewModel;
import com.lanvovia.viewmodel.home.SelectEmployeesViewModel;
import com.lanvovia.viewmodel.home.presenter.InvitingEmployeesPresenter;
import com.lanvovia.viewmodel.home.presenter.NearEmployeePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter callbacks for both the list view model and the invite view model, and
 * is its own refresh, load-more and click listener, so list results, invite results and taps all
 * come back to this instance.
 */
public class InvitingEmployeeHistoryFragment extends BaseFragment implements NearEmployeePresenter, InvitingEmployeesPresenter, SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, View.OnClickListener {

    private LinearLayout ll_empty;
    private SwipeRefreshLayout swipe_refresh;
    private LinearLayoutManager layoutManager;
    private RecyclerView recy_list;
    private ListEmployeeChoose lec_list_choose;
    private InvitingEmployeeAdapter minvitingEmployeeAdapter;
    /**
     * Created on the first request by initNearEmployeeViewModel and reused for every later
     * request.
     */
    private InvitingEmployeeHistoryViewModel mViewModel;
    /**
     * Coordinates last stored by bindData or onResume; onResume compares the current location
     * source against these to decide whether to reload.
     */
    private double latitude = 0.00;
    private double longitude = 0.00;
    private SelectCityMapLocation cityMapLocation;
    private MyMapLocation mapLocation;
    /**
     * Zero-based page of the latest request; 0 makes the result replace the rows, higher values
     * append to them.
     */
    private int pageIndex = 0;
    /**
     * Rows handed to the adapter; each row carries its own selection flag, which the select-all
     * toggle, the count and the invite button all read.
     */
    private List<NearEmployeeBean.ListBean> beans = new ArrayList<NearEmployeeBean.ListBean>();
    /**
     * Set in onCreateView only after initView, so bindData and onResume do nothing until the views
     * they touch exist.
     */
    private boolean isLoadComplete = false;
    private TextView tv_nonet;
    private ImageView iv_empty_type;
    private EmployeeFiltratePopWindow employeeFiltratePopWindow;
    private String sort_field;
    private String sort_order;
    private String taskId;
    private SelectEmployeesViewModel selectViewModel;
    /**
     * User ids of the selected rows, rebuilt on each invite; selectSuccess dials the first one.
     */
    private List<String> employeeParamId = new ArrayList<>();
    private GetPhoneByUserIdViewModel mGetPhoneByUserIdViewModel;
    private AlertView alertView;
    /**
     * Number of selected rows, recounted in the adapter's refresh callback; selectSuccess offers a
     * call only when this is exactly 1.
     */
    private int mTotalNum = 0;
    private ImageView check_all;
    private TextView text_count;
    private Button btn_invite;
    /**
     * Select-all state, flipped by check_all and overwritten by the adapter's refresh callback.
     */
    private boolean mSelect;
    /**
     * Search keyword from the postName argument; when set, the sort bar is hidden and the keyword
     * is sent as the query text.
     */
    private String keyWord;

    // 请求体参数
    OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();

    public InvitingEmployeeHistoryFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments holding the job id under "id";
        // getArguments() returns null when none were set, and this line would then throw.
        taskId = this.getArguments().getString("id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the root's layout_* attributes are not applied from a
        // container here.
        View view = inflater.inflate(R.layout.fragment_inviting_employee_all, null);
        initView(view);
        // Set after initView and before bindData so the first request can run. The coordinates
        // bindData stores also keep the following onResume from repeating it: if the city cache
        // still holds the point just sent, the comparison there is equal and nothing is sent.
        isLoadComplete = true;
        bindData();
        return view;
    }

    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyWord = bundle.getString("postName");
        }
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tv_nonet = (TextView) ll_empty.findViewById(R.id.tv_empty_reload);
        iv_empty_type = (ImageView) ll_empty.findViewById(R.id.iv_empty_type);
        lec_list_choose = (ListEmployeeChoose) view.findViewById(R.id.lec_list_choose);
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        recy_list = (RecyclerView) view.findViewById(R.id.recy_list);
        check_all = (ImageView) view.findViewById(R.id.check_all);
        text_count = (TextView) view.findViewById(R.id.text_count);
        btn_invite = (Button) view.findViewById(R.id.btn_invite);
        btn_invite.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(mContext);
        recy_list.setLayoutManager(layoutManager);
        // The adapter is built over beans; the fragment changes beans and then calls
        // notifyDataSetChanged.
        minvitingEmployeeAdapter = new InvitingEmployeeAdapter(mContext, recy_list, beans, R.layout.items_invite_employee);
        recy_list.setAdapter(minvitingEmployeeAdapter);
        swipe_refresh.setColorSchemeResources(R.color.orange_yellow);
        swipe_refresh.setOnRefreshListener(this);
        minvitingEmployeeAdapter.setOnLoadMoreListener(this);
        // With a keyword the screen lists search results, so the sort and filter bar is hidden.
        if (!TextUtils.isEmpty(keyWord)) {
            lec_list_choose.setVisibility(View.GONE);
        } else {
            lec_list_choose.setVisibility(View.VISIBLE);
            lec_list_choose.setRb04Visibility(false);
        }
        minvitingEmployeeAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int pos) {
                Bundle bundle = new Bundle();
                // Opens the detail screen for the tapped row, marked as coming from the inviting
                // flow with client type "0".
                bundle.putString("userId", beans.get(pos).getUserid());
                bundle.putString("isfrom", "inviting");
                bundle.putString("clienttype", "0");
                ActivityNavigator.navigator(). navigateTo(DetailedInfoActivity.class, bundle);
            }
        });
        minvitingEmployeeAdapter.setCallListener(new InvitingEmployeeAdapter.OnCallListener() {
            @Override
            public void onCall(NearEmployeeBean.ListBean listBean) {
                // Looks up the row's phone number and dials it; see call for how the host activity
                // is finished afterwards.
                call(listBean.getUserid(), "0");
            }
        });
        minvitingEmployeeAdapter.setResfreshListener(new InvitingEmployeeAdapter.OnResfreshListener() {
            @Override
            public void onResfresh(boolean isAllSelect) {
                // The adapter reports the all-selected state; the icon follows it, and the count
                // is rebuilt from every row's flag. For example, 3 of 10 rows selected gives
                // mTotalNum 3 and the text showing 3.
                mSelect = isAllSelect;
                if (isAllSelect) {
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihaoyellow));
                } else {
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihao3x));
                }
                mTotalNum = 0;
                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).isSelect()) {
                        mTotalNum++;
                    }
                }
                text_count.setText("已选" + mTotalNum + "人");
            }
        });
        check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips select-all and writes the new state into every loaded row; rows that
                // paging adds later keep their own flags.
                mSelect = !mSelect;
                if (mSelect) {
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihaoyellow));
                    for (int i = 0; i < beans.size(); i++) {
                        beans.get(i).setSelect(true);
                    }
                } else {
                    check_all.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.duihao3x));
                    for (int i = 0; i < beans.size(); i++) {
                        beans.get(i).setSelect(false);
                    }
                }
                minvitingEmployeeAdapter.notifyDataSetChanged();
            }
        });
        lec_list_choose.setOnCheckedChangeListener(new ListEmployeeChoose.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int index, boolean checked) {
                // Options 0 to 2 are sorts that reload the list, option 3 opens the filter popup,
                // and any other index does nothing.
                switch (index) {
                    case 0:
                    case 1:
                    case 2:
                        sortForField(index);
                        break;
                    case 3:
                        sortForFiltrate();
                        break;
                }
            }
        });
        autoRefresh();
    }

    private void sortForFiltrate() {
        // The popup fills the screen below the sort bar: display height minus the bar's top in the
        // window minus its measured height. For example, a 1920 px display with the bar at y 300
        // and 120 px tall gives a 1500 px popup.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        int[] location = new int[2];
        lec_list_choose.getLocationInWindow(location);
        // Built once and reused, so its height comes from the first opening only.
        if (employeeFiltratePopWindow == null) {
            employeeFiltratePopWindow = new EmployeeFiltratePopWindow(mContext, point.y - location[1] - lec_list_choose.getMeasuredHeight(), new EmployeeFiltratePopWindow.PopClickListener() {
                @Override
                public void complte(Integer sex, Integer age_min, Integer age_max, Integer height_min, Integer height_max, List<Integer> characters) {
                    // 请求数据
                    pageIndex = 0;
                    // Both popup callbacks restart at page 0, show the spinner and write into the
                    // shared params. Sort, coordinates and keyword from earlier requests stay in
                    // place, and the filter stays in force for later refreshes, paging and
                    // onResume reloads.
                    autoRefresh();
                    initNearEmployeeViewModel();

                    oddJobListParamsBean.setSex(sex);
                    oddJobListParamsBean.setAge_min(age_min);
                    oddJobListParamsBean.setAge_max(age_max);
                    oddJobListParamsBean.setHeight_min(height_min);
                    oddJobListParamsBean.setHeight_max(height_max);
                    oddJobListParamsBean.setCharacters(characters);

                    mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);

                    if (employeeFiltratePopWindow != null) {
                        if (employeeFiltratePopWindow.isShowing()) {
                            employeeFiltratePopWindow.dismiss();
                        }
                    }
                }

                @Override
                public void revert() {
                    pageIndex = 0;
                    autoRefresh();
                    initNearEmployeeViewModel();

                    // Setting all six filter fields to null removes them from later requests as
                    // well, since every path reuses the same params bean.
                    oddJobListParamsBean.setSex(null);
                    oddJobListParamsBean.setAge_min(null);
                    oddJobListParamsBean.setAge_max(null);
                    oddJobListParamsBean.setHeight_min(null);
                    oddJobListParamsBean.setHeight_max(null);
                    oddJobListParamsBean.setCharacters(null);

                    mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);

                    if (employeeFiltratePopWindow != null) {
                        if (employeeFiltratePopWindow.isShowing()) {
                            employeeFiltratePopWindow.dismiss();
                        }
                    }
                }
            });
            // Resets the bar's filter indicator whenever the popup closes, whichever way it was
            // closed.
            employeeFiltratePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lec_list_choose.setRb04Img(true);
                }
            });
        }
        // Shown again on each selection of option 3, including when the popup is reused.
        employeeFiltratePopWindow.showAtLocation(lec_list_choose, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Index 0 clears the sort in the params; indices 1 and 2 write a descending sort field. The
     * list restarts at page 0 and scrolls to the top, with coordinates chosen in the same city,
     * device, fallback order as bindData.
     */
    private void sortForField(int index) {
        // Both location sources are read again on each sort, so a city chosen elsewhere since the
        // last request is picked up.
        mapLocation = MApp.getInstance().getMapLocation();
        cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
        // Job id and is_debar_invite_employees are rewritten with the values bindData uses; the
        // query text is not set here and keeps whatever bindData last wrote.
        oddJobListParamsBean.setJobid(taskId);
        oddJobListParamsBean.setIs_debar_invite_employees(1);
        if (index == 0) {
            sort_field = "";
            sort_order = "";
            oddJobListParamsBean.setSort_field(sort_field);
            oddJobListParamsBean.setSort_order(sort_order);
        } else if (index == 1) {
            sort_field = "trading_count";
            sort_order = "desc";
            oddJobListParamsBean.setSort_field(sort_field);
            oddJobListParamsBean.setSort_order(sort_order);
        } else if (index == 2) {
            sort_field = "credit_count";
            sort_order = "desc";
            oddJobListParamsBean.setSort_field(sort_field);
            oddJobListParamsBean.setSort_order(sort_order);
        }
        // Page 0 makes the result replace the rows instead of appending to them.
        pageIndex = 0;
        autoRefresh();
        initNearEmployeeViewModel();
        if (cityMapLocation != null) {
            longitude = cityMapLocation.getLongitude();
            latitude = cityMapLocation.getLatitude();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else if (mapLocation != null) {

            longitude = mapLocation.getLongitude();
            latitude = mapLocation.getLatitude();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            // In this branch the fallback point goes only into the params; longitude and latitude
            // keep their earlier values for onResume's comparison.
            oddJobListParamsBean.setX_coordinate(116.41475);
            oddJobListParamsBean.setY_coordinate(39.911207);
            mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Starts the refresh spinner by posting to the view's message queue rather than setting it at
     * once; getNearEmployeeListResult or checknetwork turns it off again.
     */
    private void autoRefresh() {
        if (swipe_refresh != null) {
            swipe_refresh.post(new Runnable() {
                @Override
                public void run() {
                    swipe_refresh.setRefreshing(true);
                }
            });
        }
    }

    /**
     * Sends the list request for the current pageIndex. Coordinates are taken from the city cache,
     * else the device location, else fixed defaults; each branch also writes sort, job id, keyword
     * and is_debar_invite_employees 1, and stores the coordinates for onResume. When offline,
     * checknetwork shows its state and no request is sent.
     */
    public void bindData() {
        if (isLoadComplete) {
            if (checknetwork()) {
                return;
            }

            cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
            mapLocation = MApp.getInstance().getMapLocation();
            // Must run before the request so mViewModel is non-null.
            initNearEmployeeViewModel();
            if (cityMapLocation != null) {
                longitude = cityMapLocation.getLongitude();
                latitude = cityMapLocation.getLatitude();

                oddJobListParamsBean.setX_coordinate(longitude);
                oddJobListParamsBean.setY_coordinate(latitude);
                oddJobListParamsBean.setSort_field(sort_field);
                oddJobListParamsBean.setSort_order(sort_order);
                oddJobListParamsBean.setJobid(taskId);
                oddJobListParamsBean.setQuery_text(keyWord);
                oddJobListParamsBean.setIs_debar_invite_employees(1);

                mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);

            } else if (mapLocation != null) {
                longitude = mapLocation.getLongitude();
                latitude = mapLocation.getLatitude();
                oddJobListParamsBean.setX_coordinate(longitude);
                oddJobListParamsBean.setY_coordinate(latitude);
                oddJobListParamsBean.setSort_field(sort_field);
                oddJobListParamsBean.setSort_order(sort_order);
                oddJobListParamsBean.setJobid(taskId);
                oddJobListParamsBean.setQuery_text(keyWord);
                oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);

            } else {
                longitude = 116.41475;
                latitude = 39.911207;
                oddJobListParamsBean.setX_coordinate(longitude);
                oddJobListParamsBean.setY_coordinate(latitude);
                oddJobListParamsBean.setSort_field(sort_field);
                oddJobListParamsBean.setSort_order(sort_order);
                oddJobListParamsBean.setJobid(taskId);
                oddJobListParamsBean.setQuery_text(keyWord);
                oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);

            }
        }
    }


    /**
     * Creates the list view model on first use with this fragment as both presenters. After that
     * it only calls onDestroy on the existing instance, and the caller then sends its next request
     * through that same instance.
     */
    private void initNearEmployeeViewModel() {
        if (mViewModel == null) {
            mViewModel = new InvitingEmployeeHistoryViewModel(mContext, this, this);
        } else {
            mViewModel.onDestroy();
        }
    }

    @Override
    public void getNearEmployeeListResult(NearEmployeeBean bean) {
        ll_empty.setVisibility(View.GONE);
        if (pageIndex == 0) {
            beans.clear();
        }
        beans.addAll(bean.getList());
        minvitingEmployeeAdapter.notifyDataSetChanged();
        if (swipe_refresh.isRefreshing()) {
            swipe_refresh.setRefreshing(false);
        }

        // Ends the adapter's load-more state after every result, including an empty page.
        minvitingEmployeeAdapter.completeLoadMore();
        // The empty-history toast appears whenever the list is still empty after a result, but the
        // empty view is shown only on the first page.
        if (beans.size() <= 0) {
            ToastUtils.showShort(mContext, "您还没有历史雇员");
        }

        if (beans != null && beans.size() > 0) {
            ll_empty.setVisibility(View.GONE);
        } else {
            if (pageIndex == 0) { // 第一页
                iv_empty_type.setImageResource(R.mipmap.empty_no_data);
                tv_nonet.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (checknetwork()) {
            return;
        }
        pageIndex = 0;
        bindData();
    }

    @Override
    public void onLoadMore() {
        // Offline no request is sent, so the page stays and the load-more ends here.
        if (checknetwork()) {
            minvitingEmployeeAdapter.completeLoadMore();
            return;
        }
        // The page advances before bindData so the result is appended; for example, after page 0
        // the next request asks for page 1.
        pageIndex++;
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the view model is only created once a request has been made
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLoadComplete) {
            if (checknetwork()) {
                return;
            }

            cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
            if (cityMapLocation != null) {
                // Exact double comparison with the stored values; any change at all restarts the
                // list.
                if (!(cityMapLocation.getLongitude() == longitude && cityMapLocation.getLatitude() == latitude)) {
                    autoRefresh();
                    initNearEmployeeViewModel();
                    longitude = cityMapLocation.getLongitude();
                    latitude = cityMapLocation.getLatitude();
                    pageIndex = 0;

                    oddJobListParamsBean.setX_coordinate(longitude);
                    oddJobListParamsBean.setY_coordinate(latitude);
                    oddJobListParamsBean.setSort_field(sort_field);
                    oddJobListParamsBean.setSort_order(sort_order);
                    oddJobListParamsBean.setJobid(taskId);
                    oddJobListParamsBean.setQuery_text(keyWord);
                    oddJobListParamsBean.setIs_debar_invite_employees(1);
                    mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
                }
            } else {
                mapLocation = MApp.getInstance().getMapLocation();
                if (mapLocation != null) {
                    if (!(mapLocation.getLongitude() == longitude && mapLocation.getLatitude() == latitude)) {
                        autoRefresh();
                        initNearEmployeeViewModel();
                        longitude = mapLocation.getLongitude();
                        latitude = mapLocation.getLatitude();
                        pageIndex = 0;

                        oddJobListParamsBean.setX_coordinate(longitude);
                        oddJobListParamsBean.setY_coordinate(latitude);
                        oddJobListParamsBean.setSort_field(sort_field);
                        oddJobListParamsBean.setSort_order(sort_order);
                        oddJobListParamsBean.setJobid(taskId);
                        oddJobListParamsBean.setQuery_text(keyWord);
                        oddJobListParamsBean.setIs_debar_invite_employees(1);
                        mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
                    }
                } else if (!(longitude == 116.41475 && latitude == 39.911207)) {
                    autoRefresh();
                    initNearEmployeeViewModel();
                    longitude = 116.41475;
                    latitude = 39.911207;
                    pageIndex = 0;

                    oddJobListParamsBean.setX_coordinate(longitude);
                    oddJobListParamsBean.setY_coordinate(latitude);
                    oddJobListParamsBean.setSort_field(sort_field);
                    oddJobListParamsBean.setSort_order(sort_order);
                    oddJobListParamsBean.setJobid(taskId);
                    oddJobListParamsBean.setQuery_text(keyWord);
                    oddJobListParamsBean.setIs_debar_invite_employees(1);
                    mViewModel.getInvitingEmployeeHistoryList(pageIndex, 10, oddJobListParamsBean);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invite:
                selectEmployees();
                break;
        }
    }

    /**
     * Collects the selected user ids straight from the rows' flags, without using mTotalNum. With
     * none selected it shows a prompt. Otherwise the invite view model is created once and sends
     * the ids with the job id and OPER_ORDER_INVITE_CODE, and its result comes back through this
     * fragment's presenter callbacks.
     */
    private void selectEmployees() {
        employeeParamId.clear();
        for (NearEmployeeBean.ListBean bean : beans) {
            if (bean.isSelect()) {
                employeeParamId.add(bean.getUserid());
            }
        }
        if (employeeParamId.size() == 0) {
            ToastUtils.showShort(mContext, "请选择雇员");
        } else {
            if (selectViewModel == null) {
                selectViewModel = new SelectEmployeesViewModel(mContext, this, this);
            }
            selectViewModel.selectToEmployees(employeeParamId, taskId, "OPER_ORDER_INVITE_CODE");
        }
    }

    /**
     * The phone lookup view model is created once, so the callbacks built on the first call serve
     * all later calls. A returned number is dialled and the host activity finished. An error is
     * shown only when its message is non-empty and differs from the login-failure text; it is
     * replaced by a network-error text when offline, and the activity is then finished too.
     */
    private void call(String userId, String clienttype) {
        if (mGetPhoneByUserIdViewModel == null) {
            mGetPhoneByUserIdViewModel = new GetPhoneByUserIdViewModel(getActivity(), new BasePresenter() {

                @Override
                public void requestStart() {

                }

                @Override
                public void requestNext(String s) {

                }

                @Override
                public void requestError(String message) {
                    if (!TextUtils.isEmpty(message) && !"登录失败".equals(message)) {
                        String msg = message;
                        if (!SystemUtil.isNetworkAvailable(getActivity())) {
                            msg = "网络异常";
                        }
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }

                }

                @Override
                public void logInError() {

                }

                @Override
                public void requestComplete() {

                }
            }, new GetPhoneByUserIdPresenter() {
                @Override
                public void getPhoneByUserId(GetPhoneByUserIdBean phoneByUserIdData) {
                    SystemUtil.callPhone(getActivity(),phoneByUserIdData.getPhone());
                    getActivity().finish();
                }
            });
        }
        mGetPhoneByUserIdViewModel.getPhoneByUserId(userId,clienttype);
    }

    @Override
    public void selectSuccess(String msg) {
        //alert 窗口
        if (mTotalNum == 1 && mACache.getControllerString("app_call_phone").equals("1")) {
            alertView = new AlertView(null, "你已发出雇TA邀请，请拨打电话联系对方确认时间", null, null, new String[]{
                    "取消",
                    "拨打电话"},
                    mContext,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 1) {
                        // employeeParamId still holds the ids from the latest invite, so index 0
                        // is the one invited employee.
                        call(employeeParamId.get(0), "0");
                    } else {
                        getActivity().finish();
                    }
                }
            });
        } else {
            alertView = new AlertView(null, "您已邀请成功并通知雇员，请及时关注雇员回复信息", null, null, new String[]{
                    "知道了"},
                    mContext,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    getActivity().finish();
                }
            });
        }
        alertView.show();
    }


    @Override
    public void errorMsg(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when offline so callers stop before sending a request. It stops a running
     * spinner with a toast, keeps loaded rows visible, and shows the no-network empty view with a
     * reload tap only when no rows are loaded.
     */
    private boolean checknetwork() {
        if (!SystemUtil.isNetworkAvailable(mContext)) {
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
                ToastUtils.showShort(mContext, R.string.no_network);
            }
            if (beans != null && beans.size() > 0) {
                ll_empty.setVisibility(View.GONE);
            } else {
                iv_empty_type.setImageResource(R.mipmap.empty_no_network);
                ll_empty.setVisibility(View.VISIBLE);
                tv_nonet.setVisibility(View.VISIBLE);
                tv_nonet.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The reload tap checks the network again, then calls bindData with the
                        // current pageIndex and shows the spinner.
                        if (SystemUtil.isNetworkAvailable(mContext)) {
                            ll_empty.setVisibility(View.GONE);
                            bindData();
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
