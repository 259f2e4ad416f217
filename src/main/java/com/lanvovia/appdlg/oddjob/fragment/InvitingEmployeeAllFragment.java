/*
 * Shows a paged list of nearby employees for one task and lets the user invite a selection of them
 * or phone one. Every list request goes through NearEmployeeViewModel with the shared
 * oddJobListParamsBean. Its coordinates come from the argument coordinates, else the cached
 * selected city, else the app's map location, else fixed fallback values. Sorting, filtering,
 * refresh, load-more and resume each reset or advance pageIndex before requesting, and
 * getNearEmployeeListResult then replaces or appends to beans. Selection flags live on the beans
 * themselves; selectEmployees collects them for SelectEmployeesViewModel, and its selectSuccess
 * callback shows a dialog that can reload page 0.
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
import com.lanvovia.viewmodel.home.NearEmployeeViewModel;
import com.lanvovia.viewmodel.home.SelectEmployeesViewModel;
import com.lanvovia.viewmodel.home.presenter.InvitingEmployeesPresenter;
import com.lanvovia.viewmodel.home.presenter.NearEmployeePresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the presenter for both view models, the swipe-refresh listener, the
 * adapter's load-more listener and the invite button's click listener, so all of those callbacks
 * land on the methods below.
 */
public class InvitingEmployeeAllFragment extends BaseFragment implements NearEmployeePresenter, InvitingEmployeesPresenter, SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, View.OnClickListener {

    /**
     * 排序规则
     */
    private ListEmployeeChoose lec_list_choose;
    /***
     * 加载失败
     */
    private LinearLayout ll_empty;
    /**
     * Reload text inside the empty view; checknetwork shows it for the offline state and the
     * no-data state hides it.
     */
    private TextView tv_nonet;
    /***
     * 加载失败什么图标
     */
    private ImageView iv_empty_type;
    /***
     * 刷新layout
     */
    private SwipeRefreshLayout swipe_refresh;
    /**
     * 刷新recyclerview
     */
    private RecyclerView recy_list;
    /**
     * Select-all icon; the yellow drawable marks the all-selected state and the other drawable
     * marks the rest.
     */
    private ImageView check_all;
    /**
     * Shows the selected count computed in the adapter's refresh callback.
     */
    private TextView text_count;
    private Button btn_invite;

    /**
     * Select-all state; flipped by check_all clicks and overwritten by the adapter's refresh
     * callback.
     */
    private boolean mSelect;
    private NearEmployeeViewModel mViewModel;
    /**
     * Read from the "id" argument, sent as jobid in every list request and passed with every
     * invite.
     */
    private String taskId;//订单id
    private SelectEmployeesViewModel selectViewModel;
    /**
     * 地图定位
     */
    private double latitude = 0;
    /**
     * Coordinates last sent for city, device or fallback location. onResume compares against them
     * to skip reloads.
     */
    private double longitude = 0;

    /**
     * Re-read from MApp each time a request is built, so it reflects the app's latest location at
     * that moment.
     */
    private MyMapLocation mapLocation;
    /**
     * Zero-based page number; page 0 replaces the list and higher pages append to it. Every
     * request asks for a page size of 10.
     */
    private int pageIndex = 0; //当前页
    /**
     * Argument coordinate strings, x sent as longitude and y as latitude. When x is non-empty they
     * take priority over every other location source and are parsed with BigDecimal, so y must
     * then also be a valid decimal string.
     */
    private String x_coordinate;
    private String y_coordinate;
    private LinearLayoutManager layoutManager;
    //需要展示的数据
    private List<NearEmployeeBean.ListBean> beans = new ArrayList<>();
    /**
     * Set once the view is built; bindData and onResume do nothing before that because both touch
     * views.
     */
    private boolean isLoadComplete = false;
    private InvitingEmployeeAdapter minvitingEmployeeAdapter;
    /**
     * Ids gathered by selectEmployees at invite time; selectSuccess reads its first entry for the
     * follow-up call.
     */
    private List<String> employeeParamId = new ArrayList<>();
    /**
     * Selected count from the adapter's refresh callback; selectSuccess uses it to pick between
     * the call-prompt and plain dialogs.
     */
    private int mTotalNum = 0;
    //排序方式
    private String sort_field;
    private String sort_order;
    /**
     * One request bean reused for every request. Filter values set in the popup therefore stay in
     * later refresh, load-more and resume requests until revert clears them.
     */
    private OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
    /**
     * Created on the first filter tap and reused for every later one.
     */
    private EmployeeFiltratePopWindow employeeFiltratePopWindow;
    //选择城市标签
    private SelectCityMapLocation cityMapLocation;
    private GetPhoneByUserIdViewModel mGetPhoneByUserIdViewModel;
    /**
     * From the "postName" argument; when non-empty the sort bar is hidden and the text is sent as
     * query_text.
     */
    private String keyWord;
    private AlertView alertView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        taskId = bundle.getString("id");
        x_coordinate = bundle.getString("x_coordinate");
        y_coordinate = bundle.getString("y_coordinate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inviting_employee_all, null);
        // initView wires the views and starts the spinner, and the flag must be set before
        // bindData, otherwise bindData returns without requesting.
        initView(view);
        isLoadComplete = true;
        bindData();
        return view;
    }

    public void initView(View view) {
        // Unlike onCreate, this read tolerates missing arguments and leaves keyWord null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyWord = bundle.getString("postName");
        }
        lec_list_choose = (ListEmployeeChoose) view.findViewById(R.id.lec_list_choose);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tv_nonet = (TextView) ll_empty.findViewById(R.id.tv_empty_reload);
        iv_empty_type = (ImageView) ll_empty.findViewById(R.id.iv_empty_type);
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        recy_list = (RecyclerView) view.findViewById(R.id.recy_list);
        check_all = (ImageView) view.findViewById(R.id.check_all);
        text_count = (TextView) view.findViewById(R.id.text_count);
        btn_invite = (Button) view.findViewById(R.id.btn_invite);
        btn_invite.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(mContext);
        recy_list.setLayoutManager(layoutManager);
        // The adapter gets beans by reference, so later changes to beans show after
        // notifyDataSetChanged.
        minvitingEmployeeAdapter = new InvitingEmployeeAdapter(mContext, recy_list, beans, R.layout.items_invite_employee);
        recy_list.setAdapter(minvitingEmployeeAdapter);
        swipe_refresh.setColorSchemeResources(R.color.orange_yellow);
        swipe_refresh.setOnRefreshListener(this);
        minvitingEmployeeAdapter.setOnLoadMoreListener(this);
        // With a search keyword the sort and filter bar is hidden, leaving the keyword query with
        // the default sort.
        if (!TextUtils.isEmpty(keyWord)) {
            lec_list_choose.setVisibility(View.GONE);
        } else {
            lec_list_choose.setVisibility(View.VISIBLE);
        }
        minvitingEmployeeAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen for the bean at the clicked position, marking the source
                // as "inviting" with client type "0".
                Bundle bundle = new Bundle();
                bundle.putString("userId", beans.get(position).getUserid());
                bundle.putString("isfrom", "inviting");
                bundle.putString("clienttype", "0");
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
            }
        });
        //拨打电话
        minvitingEmployeeAdapter.setCallListener(new InvitingEmployeeAdapter.OnCallListener() {
            @Override
            public void onCall(NearEmployeeBean.ListBean employee) {
                // Looks up the employee's phone with flag "0"; on success call() dials and then
                // finishes the host activity.
                call(employee.getUserid(), "0");
            }
        });
        //选择雇员，刷新总数量
        minvitingEmployeeAdapter.setResfreshListener(new InvitingEmployeeAdapter.OnResfreshListener() {
            @Override
            public void onResfresh(boolean isAllSelect) {
                // The adapter reports whether every row is selected; the count is then recomputed
                // from the beans' flags. Example: 3 of 10 rows flagged gives mTotalNum 3 and the
                // text "已选3人".
                mSelect = isAllSelect;
                if (mSelect) {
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
       //全选按钮点击事件
        check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the select-all state and writes it into every loaded bean;
                // notifyDataSetChanged redraws the check marks.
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
            public void onCheckedChanged(int index, boolean isCheck) {
                // Options 0 to 2 pick a sort and option 3 opens the filter popup; any other index
                // does nothing.
                switch (index) {
                    case 0:
                        sortForField(index);
                        break;
                    case 1:
                        sortForField(index);
                        break;
                    case 2:
                        sortForField(index);
                        break;
                    case 3:
                        sortForFiltrate();
                        break;
                }
            }
        });
        // Shows the spinner for the first request, which bindData sends right after initView
        // returns.
        autoRefresh();
    }
    //排序规则
    private void sortForField(final int index) {
        // Locations are re-read on every sort change, so a newly chosen city is used.
        mapLocation = MApp.getInstance().getMapLocation();
        cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
        oddJobListParamsBean.setJobid(taskId);
        this.oddJobListParamsBean.setIs_debar_invite_employees(1);
        // Each index writes its sort into the request bean here; index 0 clears it.
        if (index == 0) {//默认排序
            sort_field = "";
            sort_order = "";
            this.oddJobListParamsBean.setSort_field(sort_field);
            this.oddJobListParamsBean.setSort_order(sort_order);
        } else if (index == 1) {//成交量
            sort_field = "trading_count";
            sort_order = "desc";
            this.oddJobListParamsBean.setSort_field(sort_field);
            this.oddJobListParamsBean.setSort_order(sort_order);
        } else if (index == 2) {//信誉排序
            sort_field = "credit_count";
            sort_order = "desc";
            this.oddJobListParamsBean.setSort_field(sort_field);
            this.oddJobListParamsBean.setSort_order(sort_order);
        }
        // Page 0 makes the result replace the list rather than append to it.
        pageIndex = 0;
        autoRefresh();
        // Ensures mViewModel exists before getNearEmployeeList is called below.
        initNearEmployeeViewModel();
        // Same location priority as bindData. In the argument-coordinate branch longitude and
        // latitude stay untouched, so onResume keeps comparing against earlier values.
        if (x_coordinate != null && !x_coordinate.isEmpty()) {
            BigDecimal bigX = new BigDecimal(x_coordinate);
            BigDecimal bigY = new BigDecimal(y_coordinate);
            this.oddJobListParamsBean.setX_coordinate(bigX.doubleValue());
            this.oddJobListParamsBean.setY_coordinate(bigY.doubleValue());
            mViewModel.getNearEmployeeList(pageIndex, 10, this.oddJobListParamsBean);
            // The list is about to be replaced, so the view jumps back to the first row.
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else if (cityMapLocation != null) {//雇员页选择完城市后
            longitude = cityMapLocation.getLongitude();
            latitude = cityMapLocation.getLatitude();
            this.oddJobListParamsBean.setX_coordinate(longitude);
            this.oddJobListParamsBean.setY_coordinate(latitude);
            mViewModel.getNearEmployeeList(pageIndex, 10, this.oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else if (mapLocation != null) {
            longitude = mapLocation.getLongitude();
            latitude = mapLocation.getLatitude();
            this.oddJobListParamsBean.setX_coordinate(longitude);
            this.oddJobListParamsBean.setY_coordinate(latitude);
            mViewModel.getNearEmployeeList(pageIndex, 10, this.oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else {//默认北京
            this.oddJobListParamsBean.setX_coordinate(116.414750);
            this.oddJobListParamsBean.setY_coordinate(39.911207);
            mViewModel.getNearEmployeeList(pageIndex, 10, this.oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    //筛选过滤
    private void sortForFiltrate() {
        // The popup's height is the screen height minus the bar's top and the bar's height.
        // Example: screen height 1920, bar top at 400, bar height 120 gives a 1400 px popup below
        // the bar.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point outPoint = new Point();
        wm.getDefaultDisplay().getSize(outPoint);
        int[] location = new int[2];
        lec_list_choose.getLocationInWindow(location);
        if (employeeFiltratePopWindow == null) {
            // Built only on the first tap; the listeners created here stay in use for every later
            // show.
            employeeFiltratePopWindow = new EmployeeFiltratePopWindow(mContext, outPoint.y - location[1] - lec_list_choose.getMeasuredHeight(), new EmployeeFiltratePopWindow.PopClickListener() {
                @Override
                public void complte(Integer sex, Integer age_min, Integer age_max, Integer height_min, Integer height_max, List<Integer> characters) {
                    // Applies the six filter values and reloads page 0. Coordinates and sort are
                    // left as the bean already holds them.
                    pageIndex = 0;
                    autoRefresh();
                    initNearEmployeeViewModel();
                    oddJobListParamsBean.setSex(sex);
                    oddJobListParamsBean.setAge_min(age_min);
                    oddJobListParamsBean.setAge_max(age_max);
                    oddJobListParamsBean.setHeight_min(height_min);
                    oddJobListParamsBean.setHeight_max(height_max);
                    oddJobListParamsBean.setCharacters(characters);
                    mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
                    if (employeeFiltratePopWindow != null && employeeFiltratePopWindow.isShowing()) {
                        employeeFiltratePopWindow.dismiss();
                    }
                }

                @Override
                public void revert() {
                    // Clears all six filter fields to null, so this and every later request is
                    // sent without filters.
                    pageIndex = 0;
                    autoRefresh();
                    initNearEmployeeViewModel();
                    oddJobListParamsBean.setSex(null);
                    oddJobListParamsBean.setAge_min(null);
                    oddJobListParamsBean.setAge_max(null);
                    oddJobListParamsBean.setHeight_min(null);
                    oddJobListParamsBean.setHeight_max(null);
                    oddJobListParamsBean.setCharacters(null);
                    mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
                    if (employeeFiltratePopWindow != null && employeeFiltratePopWindow.isShowing()) {
                        employeeFiltratePopWindow.dismiss();
                    }
                }
            });
            employeeFiltratePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Each time the popup closes, by either button or otherwise, the bar is told
                    // setRb04Img(true).
                    lec_list_choose.setRb04Img(true);
                }
            });
        }
        employeeFiltratePopWindow.showAtLocation(lec_list_choose, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posting runs setRefreshing on the UI thread after pending work. The null check makes this a
     * no-op if the view is not bound.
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
    public void bindData() {
        // Sends a request for the current pageIndex. It is used for the first load, onRefresh
        // (page 0), onLoadMore (next page), the invite dialogs and the offline reload text.
        if (isLoadComplete) {
            // 检查网络
            if (checknetwork()) {
                // checknetwork returns true when offline, having already updated the spinner and
                // empty view.
                return;
            }
            cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
            mapLocation = MApp.getInstance().getMapLocation();
            initNearEmployeeViewModel();
            // Each branch writes the same sort, job id, keyword and exclusion flag, and differs
            // only in the coordinates.
            if (x_coordinate != null && !x_coordinate.isEmpty()) {
                BigDecimal bigX = new BigDecimal(x_coordinate);
                BigDecimal bigY = new BigDecimal(y_coordinate);
                this.oddJobListParamsBean.setX_coordinate(bigX.doubleValue());
                this.oddJobListParamsBean.setY_coordinate(bigY.doubleValue());
                this.oddJobListParamsBean.setSort_field(sort_field);
                this.oddJobListParamsBean.setSort_order(sort_order);
                this.oddJobListParamsBean.setJobid(taskId);
                this.oddJobListParamsBean.setQuery_text(keyWord);
                this.oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getNearEmployeeList(pageIndex, 10, this.oddJobListParamsBean);
            } else if (cityMapLocation != null) {//有切换城市
                longitude = cityMapLocation.getLongitude();
                latitude = cityMapLocation.getLatitude();
                this.oddJobListParamsBean.setX_coordinate(longitude);
                this.oddJobListParamsBean.setY_coordinate(latitude);
                this.oddJobListParamsBean.setSort_field(sort_field);
                this.oddJobListParamsBean.setSort_order(sort_order);
                this.oddJobListParamsBean.setJobid(taskId);
                this.oddJobListParamsBean.setQuery_text(keyWord);
                this.oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getNearEmployeeList(pageIndex, 10, this.oddJobListParamsBean);
            } else if (mapLocation != null) {//没有切换城市
                longitude = mapLocation.getLongitude();
                latitude = mapLocation.getLatitude();
                this.oddJobListParamsBean.setX_coordinate(longitude);
                this.oddJobListParamsBean.setY_coordinate(latitude);
                this.oddJobListParamsBean.setSort_field(sort_field);
                this.oddJobListParamsBean.setSort_order(sort_order);
                this.oddJobListParamsBean.setJobid(taskId);
                this.oddJobListParamsBean.setQuery_text(keyWord);
                this.oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getNearEmployeeList(pageIndex, 10, this.oddJobListParamsBean);
            } else {//没有地图定位
                // The fallback is stored too, so onResume skips a repeat request when still no
                // location is known.
                longitude = 116.414750;
                latitude = 39.911207;
                this.oddJobListParamsBean.setX_coordinate(longitude);
                this.oddJobListParamsBean.setY_coordinate(latitude);
                this.oddJobListParamsBean.setSort_field(sort_field);
                this.oddJobListParamsBean.setSort_order(sort_order);
                this.oddJobListParamsBean.setJobid(taskId);
                this.oddJobListParamsBean.setQuery_text(keyWord);
                this.oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getNearEmployeeList(pageIndex, 10, this.oddJobListParamsBean);
            }
        }
    }

    private void initNearEmployeeViewModel() {
        // The first call creates the view model. Later calls call onDestroy on the existing
        // instance and keep using that same instance for the next request.
        if (mViewModel == null) {
            mViewModel = new NearEmployeeViewModel(mContext, this, this);
        } else {
            mViewModel.onDestroy();
        }
    }
    @Override
    public void getNearEmployeeListResult(NearEmployeeBean userlist) {
        // Hidden first; it is shown again only when page 0 comes back empty.
        ll_empty.setVisibility(View.GONE);
        // Example: page 0 returns 10 rows and replaces the list; load-more then requests page 1,
        // gets 4 rows and appends them, leaving 14.
        if (pageIndex == 0) {
            beans.clear();
        }
        beans.addAll(userlist.getList());
        minvitingEmployeeAdapter.notifyDataSetChanged();
        if (swipe_refresh.isRefreshing()) {
            swipe_refresh.setRefreshing(false);
        }
        // Ends the adapter's load-more state so the next scroll to the end can trigger onLoadMore
        // again.
        minvitingEmployeeAdapter.completeLoadMore();
        if (beans != null && beans.size() > 0) {
            ll_empty.setVisibility(View.GONE);
        } else {
            // An empty later page leaves the existing rows shown; only an empty first page shows
            // the no-data image.
            if (pageIndex == 0) {
                iv_empty_type.setImageResource(R.mipmap.empty_no_data);
                tv_nonet.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void selectSuccess(String status) {
        // The call prompt appears only when the last counted selection was exactly one and the
        // cached "app_call_phone" switch equals "1". Otherwise a one-button dialog appears, and
        // that button reloads page 0.
        if (mTotalNum == 1 && mACache.getControllerString("app_call_phone").equals("1")) {
            alertView = new AlertView(null, "你已发出雇TA邀请，请拨打电话联系对方确认时间", null, null,
                    new String[]{"取消", "拨打电话"},
                    mContext, AlertView.Style.Alert, new com.lanvovia.appdlg.user.view.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Button index 1 is "拨打电话". Any other choice reloads the list from the first
                    // page, without the employees just invited.
                    if (position == 1) {
                        // employeeParamId still holds the ids from the invite just sent, so its
                        // first entry is the single invited employee.
                        call(employeeParamId.get(0), "0");
                    } else {
                        pageIndex = 0;
                        autoRefresh();
                        bindData();
                    }
                }
            });
        } else {
            alertView = new AlertView(null, "您已邀请成功并通知雇员，请及时关注雇员回复信息", null, null,
                    new String[]{"知道了"},
                    mContext, AlertView.Style.Alert, new com.lanvovia.appdlg.user.view.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    pageIndex = 0;
                    autoRefresh();
                    bindData();
                }
            });
        }
        alertView.show();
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
        // Example: after pages 0 to 2 are loaded, pageIndex becomes 3 and the result is appended.
        pageIndex++;
        bindData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the list view model along with the fragment.
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume before the view exists. After that, a resume reloads page 0 only
        // when the chosen location source differs from the coordinates last sent. The exception is
        // argument coordinates, which reload on every resume.
        if (isLoadComplete) {
            if (checknetwork()) {
                return;
            }
            cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");//城市定位
            if (x_coordinate != null && !x_coordinate.isEmpty()) {
                autoRefresh();
                initNearEmployeeViewModel();
                pageIndex = 0;
                BigDecimal bigX = new BigDecimal(x_coordinate);
                BigDecimal bigY = new BigDecimal(y_coordinate);
                this.oddJobListParamsBean.setX_coordinate(bigX.doubleValue());
                this.oddJobListParamsBean.setY_coordinate(bigY.doubleValue());
                this.oddJobListParamsBean.setSort_field(sort_field);
                this.oddJobListParamsBean.setSort_order(sort_order);
                this.oddJobListParamsBean.setJobid(taskId);
                this.oddJobListParamsBean.setQuery_text(keyWord);
                this.oddJobListParamsBean.setIs_debar_invite_employees(1);
                mViewModel.getNearEmployeeList(pageIndex, 10, this.oddJobListParamsBean);
            } else if (null != cityMapLocation) {
                // Example: page 0 was loaded for one city and the user picks another city
                // elsewhere; the cache now holds different coordinates, so the list reloads.
                // Picking the same city again sends nothing.
                if (!(cityMapLocation.getLongitude() == longitude && cityMapLocation.getLatitude() == latitude)) {
                    autoRefresh();
                    initNearEmployeeViewModel();
                    longitude = cityMapLocation.getLongitude();
                    latitude = cityMapLocation.getLatitude();
                    pageIndex = 0;
                    this.oddJobListParamsBean.setX_coordinate(longitude);
                    this.oddJobListParamsBean.setY_coordinate(latitude);
                    this.oddJobListParamsBean.setSort_field(sort_field);
                    this.oddJobListParamsBean.setSort_order(sort_order);
                    this.oddJobListParamsBean.setJobid(taskId);
                    this.oddJobListParamsBean.setQuery_text(keyWord);
                    this.oddJobListParamsBean.setIs_debar_invite_employees(1);
                    mViewModel.getNearEmployeeList(pageIndex, 10, this.oddJobListParamsBean);
                }
            } else {
                mapLocation = MApp.getInstance().getMapLocation();//没有切换城市
                if (mapLocation != null) {
                    // Exact equality is enough here because longitude and latitude hold the values
                    // last read from this same source.
                    if (!(mapLocation.getLongitude() == longitude && mapLocation.getLatitude() == latitude)) {
                        autoRefresh();
                        initNearEmployeeViewModel();
                        longitude = mapLocation.getLongitude();
                        latitude = mapLocation.getLatitude();
                        pageIndex = 0;
                        this.oddJobListParamsBean.setX_coordinate(longitude);
                        this.oddJobListParamsBean.setY_coordinate(latitude);
                        this.oddJobListParamsBean.setSort_field(sort_field);
                        this.oddJobListParamsBean.setSort_order(sort_order);
                        this.oddJobListParamsBean.setJobid(taskId);
                        this.oddJobListParamsBean.setQuery_text(keyWord);
                        this.oddJobListParamsBean.setIs_debar_invite_employees(1);
                        mViewModel.getNearEmployeeList(pageIndex, 10, this.oddJobListParamsBean);
                    }
                } else if (!(longitude == 116.414750 && latitude == 39.911207)) {//没有地图定位，且上次请求的不是默认位置
                    autoRefresh();
                    initNearEmployeeViewModel();
                    longitude = 116.414750;
                    latitude = 39.911207;
                    pageIndex = 0;
                    this.oddJobListParamsBean.setX_coordinate(longitude);
                    this.oddJobListParamsBean.setY_coordinate(latitude);
                    this.oddJobListParamsBean.setSort_field(sort_field);
                    this.oddJobListParamsBean.setSort_order(sort_order);
                    this.oddJobListParamsBean.setJobid(taskId);
                    this.oddJobListParamsBean.setQuery_text(keyWord);
                    this.oddJobListParamsBean.setIs_debar_invite_employees(1);
                    mViewModel.getNearEmployeeList(pageIndex, 10, this.oddJobListParamsBean);
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Only the invite button is registered with this listener.
        if (v.getId() == R.id.btn_invite) {
            selectEmployees();
        }
    }
    //邀请雇员
    private void selectEmployees() {
        // Rebuilt from the beans' selection flags on every tap. Example: two flagged rows give two
        // ids, in list order.
        employeeParamId.clear();
        for (NearEmployeeBean.ListBean item : beans) {
            if (item.isSelect()) {
                employeeParamId.add(item.getUserid());
            }
        }
        // With nothing selected no request is sent, only a prompt.
        if (employeeParamId.size() == 0) {
            ToastUtils.showShort(mContext, "请选择雇员");
        } else {
            // Created once, with the fragment as presenter, so selectSuccess and errorMsg receive
            // its results.
            if (selectViewModel == null) {
                selectViewModel = new SelectEmployeesViewModel(mContext, this, this);
            }
            // Sends the selected ids for this task with the invite operation code.
            selectViewModel.selectToEmployees(employeeParamId, taskId, "OPER_ORDER_INVITE_CODE");
        }
    }
    //雇员拨打电话
    private void call(final String userId, final String flag) {
        // The view model and its callbacks are created on the first call and reused afterwards.
        // Only getPhoneByUserId and requestError act; the other callbacks are empty.
        if (mGetPhoneByUserIdViewModel == null) {
            mGetPhoneByUserIdViewModel = new GetPhoneByUserIdViewModel(getActivity(), new BasePresenter() {
                @Override
                public void requestStart() {

                }

                @Override
                public void requestComplete() {
                }

                @Override
                public void logInError() {

                }

                @Override
                public void requestError(String msg) {
                    // Empty messages and the login-failure message are ignored. Any other error is
                    // shown, replaced by the network text when offline, and then the host activity
                    // is finished.
                    if (!TextUtils.isEmpty(msg) && !"登录失败".equals(msg)) {
                        if (!SystemUtil.isNetworkAvailable(getActivity())) {
                            msg = "网络异常";
                        }
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }

                @Override
                public void requestNext(String baseBean) {

                }
            }, new GetPhoneByUserIdPresenter() {
                @Override
                public void getPhoneByUserId(GetPhoneByUserIdBean mGetPhoneByUserId) {
                    // Dials the returned number and then finishes the host activity.
                    SystemUtil.callPhone(getActivity(), mGetPhoneByUserId.getPhone());
                    getActivity().finish();
                }
            });
        }
        mGetPhoneByUserIdViewModel.getPhoneByUserId(userId, flag);
    }

    @Override
    public void errorMsg(String msg) {
        // Error messages from the view models are shown as a short toast.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    private boolean checknetwork() {
        // Returns true when offline so callers stop before requesting. The no-network toast only
        // appears if the spinner was running.
        if (!SystemUtil.isNetworkAvailable(mContext)) {
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
                ToastUtils.showShort(mContext, R.string.no_network);
            }
            // Existing rows stay visible offline; only an empty list switches to the no-network
            // image with the reload text.
            if (beans != null && beans.size() > 0) {
                ll_empty.setVisibility(View.GONE);
            } else {
                iv_empty_type.setImageResource(R.mipmap.empty_no_network);
                ll_empty.setVisibility(View.VISIBLE);
                tv_nonet.setVisibility(View.VISIBLE);
                // Setting the listener again on each offline check replaces the previous one. A
                // tap re-checks the network, then hides the empty view, calls bindData and shows
                // the spinner.
                tv_nonet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
