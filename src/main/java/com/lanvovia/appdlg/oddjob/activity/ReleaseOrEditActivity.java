/*
 * Screen for creating, editing or drafting an odd-job posting, using one of two forms: an ordinary
 * job form, or a contact form chosen when the category passes VolunteerUtils.isRm. onCreate reads
 * the intent extras, builds both forms, fills one from an incoming bean and shows it, while widget
 * listeners keep state fields such as sex, pay type, units and prices in step with the widgets. On
 * commit, checkEmpty or checkRmEmpty validates the form; the ordinary form uploads its images
 * first when it has any. setBean then gathers the state into a ReleaseOddJobBean, which submit
 * sends to ReleaseJobViewModel or OperateOrderViewModel. Leaving with changes offers to save that
 * bean into a per-user draft list in ACache, and a successful release removes the draft the screen
 * was opened from.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.TimePickerView;
import com.common.cache.ACache;
import com.common.map.MapManager;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.utils.DialogUtils;
import com.common.utils.DimensUtils;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.common.view.pickerview.DatePackerUtil;
import com.common.view.pickerview.LoopListener;
import com.common.view.pickerview.LoopView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.oddjob.adapter.ReleaseServiceAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ScreenUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.UploadPicUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.appdlg.view.ContainsEmojiEditText;
import com.lanvovia.appdlg.view.pop.ClassifyPopWindow;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.oddjob.model.AddrlistBean;
import com.lanvovia.data.oddjob.model.Job_image;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.data.oddjob.model.ReleaseOddJobBean;
import com.lanvovia.viewmodel.home.ClassifyViewModel;
import com.lanvovia.viewmodel.home.presenter.ClassifyPresenter;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.OperateOrderViewModel;
import com.lanvovia.viewmodel.oddjob.ReleaseJobViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.OperateOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.ReleaseJobPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Stack;

/**
 * The activity is the presenter for three view models and for the image uploader.
 * ReleaseJobViewModel answers through ReleaseJobData, OperateOrderViewModel through
 * onModifyOrderSuccess, ClassifyViewModel through getClassifyListResult, and UploadPicUtils
 * through uploadSuccess or uploadError. requestError handles failures and treats messages about
 * sensitive words separately.
 */
public class ReleaseOrEditActivity extends BaseActivity implements View.OnClickListener,
        ReleaseJobPresenter, OperateOrderPresenter, ClassifyPresenter
        , UploadPicUtils.UploadPicCallBack {
    /**
     * Intent extra "from". When no editBean is passed, 3 opens the ordinary form and 4 the contact
     * form with its category label locked; any other value is used as oddjobType directly. Value 3
     * also removes contact categories from the fetched category tree.
     */
    private int from = 0;//来源页面
    /**
     * Decides which form is visible, which commit check runs and which branch of setBean builds
     * the bean. showClassifyPop can flip it when the user picks a category that belongs to the
     * other form.
     */
    private int oddjobType = 0;//零工发布分类 0 普通零工 1 热门分类
    private RelativeLayout rl_root;
    private View view_bg;
    private TextView zone_text;
    private EditText numText;
    private RadioGroup rgSexType, rg_pay_type, rg_strict_type, rmRgType, rmRgPrice;
    private RadioButton rbAll, rbMan, rbWomen, mJishiRbtn, mJijianRbtn, mJishijianRbtn, rb_actual_time, rb_strict_time;
    //雇主热门零工的
    private RadioButton rmRbArrange, rmRbCall, rmRbPrice1, rmRbPrice2, rmRbPrice3;
    private boolean mClearClick = false;
    /**
     * Read by the price listener to map each of the three price buttons to its tier. initRmBean
     * restores it from the bean's contact wage type.
     */
    private int rmType = 1;// 热门零工的类型，1代表====召集，2代表===安排，
    /**
     * Always a whole-number string from one of the two tiers, 10/50/500 or 100/500/2000. setBean
     * parses it with Integer.valueOf and checkRmEmpty compares the tip against it with
     * Integer.parseInt.
     */
    private String rmPrice = "10";//热门零工的金额
    private int isRmServiceCharge = 1;//热门零工是否承担服务费 0为不承担   1为承担
    private EditText et_pay_text, et_ticheng_text, need_text, describeText, phone_text, contact_text, email_text,
            rmEtTipPrice, rmEdNeed;
    private ContainsEmojiEditText rmEdCompanyName, rmEdCompanyShort, rmEdName, rmEdPost;
    private TextView typeText, rmTypeText, tv_pay_timeunit, tv_ticheng_timeunit, tv_cancel, tv_confirm, need_text_notice,
            describe_text_notice, rmNeedTextNotice, tv_start_date, tv_end_date, commitBtn,
            tv_contact_title;
    //我们  集市
    private TextView mTvWe;
    private TextView mTvOddMarket;
    private Switch st_service_charge;
    private Switch rmStServiceCharge;
    private Switch st_zone;
    private int isServiceCharge = 1;// 是否承担服务费 0不承担，1承担

    private LinearLayout llReleaseOddjob, ll_pay_timeunit, ll_ticheng_timeunit, ll_price, ll_ticheng, baoxian_linear, ll_time,
            ll_time_content, ll_time_loop, ll_zone, ll_strict, llRmOddjob, ll_must_to_addr;
    private ImageView iv_pay_timeunit, ivRmType, iv_daili_pop, iv_service_charge, rmIvServiceCharge;
    private TextView tv_add_time;
    private LoopView start_loopView, end_loopView, time_loopView;
    private TextView tv_baoxian;
    private CheckBox checkbox;
    private GridView mGridview;
    private ReleaseServiceAdapter releaseServiceAdapter;
    private TextView mTvAddressTitle, mTvAddressDetail;
    private PopupWindow timeUnitPopup;
    private PopupWindow window;
    private LinearLayout mLlBottomDaili;
    private Switch st_must_to_addr;
    private Switch mStDaili;
    private RelativeLayout mRlWhoAudit;
    private AlertView alertView;//选择返回模块
    private String startTime;//开始时间
    private String endTime;//结束时间
    private String workShift;//班次
    private String tType;//一级分类type
    private PopupWindow servicetime_pop;
    private ReleaseJobViewModel viewModel;
    private ClassifyViewModel classifyViewModel;
    /**
     * bean is rebuilt from the form on every setBean call and is what submit sends or stores as a
     * draft. editBean is the bean passed in the intent: it prefills the form, and showBackSelect
     * compares against it to detect edits.
     */
    private ReleaseOddJobBean bean, editBean;//零工表单bean
    private ArrayAdapter<String> timeUnitAdapter;
    private OperateOrderViewModel mOperateOrderViewModel;
    private UploadPicUtils uploadPicUtils;
    /**
     * Role number parsed from the cached "user_role", 0 when the cache is empty. It decides the
     * contact title, whether the agent section shows, the tType mapping of categories, the cap on
     * time slots and the page opened after a release.
     */
    private int user;
    /**
     * Cache key of this user's draft list: the cached user id appended to a fixed prefix, so each
     * account keeps its own drafts.
     */
    private String user_odd_job_key;

    private ClassifyPopWindow popWindowClassification;
    /**
     * Category tree fetched through ClassifyViewModel. While it is empty, a tap on either category
     * field fetches it again before the picker opens.
     */
    private List<ClassifyBaseBean> typeBeans = new ArrayList<>();
    private String typeCode;//零工 类型CODE
    private String firstTypeCode;//一级分类类型
    private String firstTypeName;//一级分类类型名称
    private int sex = 3;//1男  2女   3不限
    private int cost_accounting_type = 1;//    薪资结算方式  1.计时， 2.计件，3.计时+计件
    private int job_meter_unit_wage = 1;//计时 1天 2 小时
    private int job_meter_unit_commission = 1;//计件 1件 2次

    private ListView timeUnitListView;
    /**
     * Entries of the unit popup, refilled on each initSelectPopup call. The position of the tapped
     * row plus one becomes the stored unit code.
     */
    private List<String> timeUnitData = new ArrayList<>();

    private String workAddress;//工作地址
    private String detailAddress;//详细地址
    /**
     * Longitude. setDefaultLocation and regeocodeSearched fill it from MyLatLng.longitude, and
     * onActivityResult passes it as the second LatLonPoint argument. yCoordinate holds the
     * latitude.
     */
    private double xCoordinate;//X坐标
    private double yCoordinate;//Y坐标
    private String provinceId;//省份ID
    private String provinceName;//省份名称
    private String cityId;//城市ID
    private String cityName;//城市名称
    private String areaId;//地区ID
    private String areaName;//地区名称
    private String villageId;//乡镇ID
    private String villageName;//乡镇名称
    /**
     * Id of an address picked on the map screen, or empty when none was picked. setBean sends it
     * with either form.
     */
    private String obj_id;//获取的id
    private ContainsEmojiEditText workText;

    /**
     * Holds one entry per row in ll_time_content, in the same order, because the delete handler in
     * addTimeView removes the entry at the row's index. The ordinary form sends it unless pay is
     * piecework.
     */
    private List<Job_time> job_times = new ArrayList<>();
    /**
     * Labels of the start and end wheels in the time popup. initView builds them in
     * interval-minute steps from 00:00:00 to 23:45:00, and setDefaultTime computes indexes into
     * them.
     */
    private List<String> start_listItem = new ArrayList<>();
    private List<String> end_listItem = new ArrayList<>();
    private List<String> time_listItem = new ArrayList<>();
    private MyMapLocation myMapLocation;
    private boolean isFromDrafts;
    /**
     * Minutes between wheel entries. With 15 there are 4 entries per hour, which setDefaultTime
     * uses to turn an hour and a minute into a wheel index.
     */
    private int interval = 15;//间隔时间 单位是分
    /**
     * Set only when an existing order is edited. submit then calls modifyHirerOrder instead of
     * releaseJob, and initBean locks the pay type unless the bean came from drafts.
     */
    private String orderID;//有订单号说明是编辑零工
    private String[] timeList = {"早班", "白班", "中班", "晚班", "夜班"};
    /**
     * Sent as is_strict. The choice is only shown for timed or mixed pay paid by the hour.
     */
    private int strict = 1;//1精准时间 0实际时间
    private List<String> list = new ArrayList<>();//存储当前选择图片
    /**
     * Image entries sent with the ordinary form. Before a release, uploadSuccess fills them with
     * the uploaded URLs; for a draft, setBean(false) rebuilds them from list.
     */
    private List<Job_image> job_images = new ArrayList<>();

    private int isAllowAgent = 0;// 是否允许代理 0为不允许 1为允许

    private LinearLayout mLlAddressShow;//选择其他位置成功后显示详细地址信息
    /**
     * Category chosen in the picker, handed back to the popup so the current choice shows as
     * selected. The picker callback leaves at most one entry.
     */
    private List<ClassifyBean> selectList = new ArrayList<>();

    private int must_to_addr = 1;//0 关闭  1打开

    /**
     * Location of the contact form, kept apart from the ordinary form's fields so that picking an
     * ordinary work address does not change it. Both sets start from the device location.
     */
    private double rmXCoordinate;
    private double rmYCoordinate;
    private String rmProvinceId;
    private String rmProvinceName;
    private String rmCityId;
    private String rmCityName;
    private String rmAreaId;
    private String rmAreaName;
    private String rmVillageId;//行政街道Id    villageId
    private String rmVillageName;//行政街道名称
    /**
     * Content view of the time popup. showTimePop builds it once, and later taps reuse it with the
     * wheels where they were left.
     */
    private View timeView;


    /**
     * Intent extras are read before the views are built, and both forms are built before a bean is
     * applied, because initBean and initRmBean set widget states and initRmView reads from.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.page_release_or_edit);
        from = getIntent().getIntExtra("from", 0);
        editBean = (ReleaseOddJobBean) getIntent().getSerializableExtra("editBean");
        orderID = getIntent().getStringExtra("orderID");
        isFromDrafts = getIntent().getBooleanExtra("isFromDrafts", false);
        position = getIntent().getIntExtra("position", 0);
        LogUtils.e("from" + from);
        initView();
        initRmView();
        if (editBean != null) {
            // An order id alongside the bean means a live order is being edited, so the title
            // changes. A bean without an order id keeps the release title.
            if (orderID != null) {//编辑零工
                getToolBarHelper().getToolbarTitle().setText("编辑零工");
            }
            // When editing, the bean's post type decides the form. Without a bean, from decides it:
            // 3 opens the ordinary form and 4 the contact form.
            if (VolunteerUtils.isRm(editBean.getPost_type())) {
                oddjobType = 1;
                initRmBean();//热门分类
            } else {
                oddjobType = 0;
                initBean();//普通分类
            }
        } else {
            // Examples: from 3 gives 0, from 4 gives 1, from 0 gives 0 and from 1 gives 1.
            oddjobType = from == 3 ? 0 : from == 4 ? 1 : from;
        }

        if (oddjobType == 0) {//普通零工就显示普通零工View
            llReleaseOddjob.setVisibility(View.VISIBLE);
            llRmOddjob.setVisibility(View.GONE);
        } else {
            llReleaseOddjob.setVisibility(View.GONE);
            llRmOddjob.setVisibility(View.VISIBLE);
            // The contact form always posts under one fixed category. Its label is reset, and
            // typeCode, firstTypeCode and firstTypeName are overwritten here even after initRmBean
            // ran, so the contact branch of setBean sends these values.
            rmTypeText.setText("人脉");
            typeCode = VolunteerUtils.getRmCcode();
            firstTypeCode = "job.qita_1";
            firstTypeName = "其他";
        }
        if (editBean == null || oddjobType == 1) {//编辑普通零工时保留其地点
            // The contact form takes the device location even when editing, so an edited contact
            // posting is sent with the current position rather than the saved one.
            setDefaultLocation();
        }
    }

    /**
     * Fills both sets of location fields from the location cached in MApp. When none is cached, it
     * starts a one-shot AMap location request; the result goes through regeocodeSearched, which
     * fills the fields later and asynchronously. Both paths clear workAddress and detailAddress,
     * so an address is sent only after one is picked on the map screen.
     */
    private void setDefaultLocation() {
        //传递用户当前位置给界面展示
        myMapLocation = MApp.getInstance().getMapLocation();
        if (myMapLocation != null) {
            // Coordinates come from MyLatLng, not from the location object, and keep their
            // previous values when MyLatLng is null.
            if (MApp.getInstance().getMyLatLng() != null) {
                rmXCoordinate = MApp.getInstance().getMyLatLng().longitude;
                rmYCoordinate = MApp.getInstance().getMyLatLng().latitude;
                xCoordinate = MApp.getInstance().getMyLatLng().longitude;
                yCoordinate = MApp.getInstance().getMyLatLng().latitude;
            }
            rmProvinceName = myMapLocation.getProvince();
            rmCityName = myMapLocation.getCity();
            rmAreaName = myMapLocation.getDistrict();
            // The village name joins township, street and street number and skips empty parts. For
            // township "A", an empty street and number "B" it is "AB".
            rmVillageName = (TextUtils.isEmpty(myMapLocation.getTownship()) ? "" : myMapLocation.getTownship()) + (TextUtils.isEmpty(myMapLocation.getStreet()) ? "" : myMapLocation.getStreet()) + (TextUtils.isEmpty(myMapLocation.getStreetNum()) ? "" : myMapLocation.getStreetNum());
            workAddress = "";
            detailAddress = "";
            provinceName = myMapLocation.getProvince();
            cityName = myMapLocation.getCity();
            areaName = myMapLocation.getDistrict();
            villageName = (TextUtils.isEmpty(myMapLocation.getTownship()) ? "" : myMapLocation.getTownship()) + (TextUtils.isEmpty(myMapLocation.getStreet()) ? "" : myMapLocation.getStreet()) + (TextUtils.isEmpty(myMapLocation.getStreetNum()) ? "" : myMapLocation.getStreetNum());
            // Province and city ids come from prefixes of the area code padded with zeros: for
            // "110105" the province id is "110000" and the city id "110100". Codes of four
            // characters or fewer leave these two ids unchanged, while the area id and village id
            // are still overwritten.
            if (!TextUtils.isEmpty(myMapLocation.getAdCode()) && myMapLocation.getAdCode().length() > 4) {
                rmProvinceId = myMapLocation.getAdCode().substring(0, 2) + "0000";
                rmCityId = myMapLocation.getAdCode().substring(0, 4) + "00";
                provinceId = myMapLocation.getAdCode().substring(0, 2) + "0000";
                cityId = myMapLocation.getAdCode().substring(0, 4) + "00";
            }
            rmAreaId = myMapLocation.getAdCode();
            rmVillageId = myMapLocation.getTowncode();
            areaId = myMapLocation.getAdCode();
            villageId = myMapLocation.getTowncode();
        } else {
            MapManager.startLocation(this, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // Only the first reading is used: location updates stop before the reverse
                    // geocode starts.
                    MapManager.stopLocation();
                    MyMapLocation mapLocation = new MyMapLocation();
                    mapLocation.setAdCode(amapLocation.getAdCode());
                    mapLocation.setLatitude(amapLocation.getLatitude());
                    mapLocation.setLongitude(amapLocation.getLongitude());
                    mapLocation.setProvince(amapLocation.getProvince());
                    mapLocation.setCity(amapLocation.getCity());
                    mapLocation.setDistrict(amapLocation.getDistrict());
                    mapLocation.setCityCode(amapLocation.getCityCode());
                    mapLocation.setAdCode(amapLocation.getAdCode());
                    mapLocation.setAddress(amapLocation.getAddress());
                    mapLocation.setCountry(amapLocation.getCountry());
                    mapLocation.setRoad(amapLocation.getRoad());
                    mapLocation.setPoiName(amapLocation.getPoiName());
                    mapLocation.setStreet(amapLocation.getStreet());
                    mapLocation.setStreetNum(amapLocation.getStreetNum());
                    // LatLonPoint takes latitude first, then longitude.
                    regeocodeSearched(mapLocation, new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()));
                }
            });
        }
    }

    /**
     * Finds the contact form's widgets and wires their listeners. The listeners write rmType,
     * rmPrice and isRmServiceCharge, which the contact branch of setBean reads.
     */
    private void initRmView() {
        llRmOddjob = findViewById(R.id.ll_rm_oddjob);
        rmTypeText = findViewById(R.id.rm_type_text);
        ivRmType = findViewById(R.id.iv_rm_type);
        // When the screen opens straight into the contact form, the category cannot be changed, so
        // the label is disabled and its arrow hidden.
        if (from == 4) {
            rmTypeText.setEnabled(false);
            ivRmType.setVisibility(View.GONE);
        } else {
            rmTypeText.setEnabled(true);
            ivRmType.setVisibility(View.VISIBLE);
        }
        rmRgType = findViewById(R.id.rm_rg_type);
        rmRbCall = findViewById(R.id.rm_rb_call);
        rmRbArrange = findViewById(R.id.rm_rb_arrange);
        rmRgPrice = findViewById(R.id.rm_rg_price);
        rmRbPrice1 = findViewById(R.id.rm_rb_price1);
        rmRbPrice2 = findViewById(R.id.rm_rb_price2);
        rmRbPrice3 = findViewById(R.id.rm_rb_price3);
        rmEtTipPrice = findViewById(R.id.rm_et_tip_price);
        rmEdCompanyName = findViewById(R.id.rm_ed_company_name);
        rmEdCompanyShort = findViewById(R.id.rm_ed_company_short);
        rmEdName = findViewById(R.id.rm_ed_name);
        rmEdPost = findViewById(R.id.rm_ed_post);
        rmEdNeed = findViewById(R.id.rm_ed_need);
        rmNeedTextNotice = findViewById(R.id.rm_need_text_notice);
        rmIvServiceCharge = findViewById(R.id.rm_iv_service_charge);
        rmStServiceCharge = findViewById(R.id.rm_st_service_charge);
        // The switch is set to the default before its listener is attached, so this call does not
        // write isRmServiceCharge.
        rmStServiceCharge.setChecked(isRmServiceCharge == 1);

        // Switching between 召集 (1) and 安排 (2) relabels the three price buttons: 10/50/500 for 召集
        // and 100/500/2000 for 安排. If the current rmPrice exists in the new tier it stays
        // selected, so 500 survives the switch either way. Otherwise the first button is checked and
        // its price taken, as re-checking an already checked button does not call the price listener.
        rmRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rm_rb_call) {
                    rmType = 1;
                    rmRbPrice1.setText("10");
                    rmRbPrice2.setText("50");
                    rmRbPrice3.setText("500");
                    if (rmPrice.equals("10")) {
                        rmRbPrice1.setChecked(true);
                    } else if (rmPrice.equals("50")) {
                        rmRbPrice2.setChecked(true);
                    } else if (rmPrice.equals("500")) {
                        rmRbPrice3.setChecked(true);
                    } else {
                        rmRbPrice1.setChecked(true);
                        rmPrice = "10";
                    }
                } else if (checkedId == R.id.rm_rb_arrange) {
                    rmType = 2;
                    rmRbPrice1.setText("100");
                    rmRbPrice2.setText("500");
                    rmRbPrice3.setText("2000");
                    if (rmPrice.equals("100")) {
                        rmRbPrice1.setChecked(true);
                    } else if (rmPrice.equals("500")) {
                        rmRbPrice2.setChecked(true);
                    } else if (rmPrice.equals("2000")) {
                        rmRbPrice3.setChecked(true);
                    } else {
                        rmRbPrice1.setChecked(true);
                        rmPrice = "100";
                    }
                }
            }
        });
        // Maps the checked button and the current tier to rmPrice. For example, the third button
        // gives "500" when rmType is 1 and "2000" when it is 2.
        rmRgPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rm_rb_price1) {
                    if (rmType == 1) {
                        rmPrice = "10";
                    } else {
                        rmPrice = "100";
                    }
                } else if (checkedId == R.id.rm_rb_price2) {
                    if (rmType == 1) {
                        rmPrice = "50";
                    } else {
                        rmPrice = "500";
                    }
                } else if (checkedId == R.id.rm_rb_price3) {
                    if (rmType == 1) {
                        rmPrice = "500";
                    } else {
                        rmPrice = "2000";
                    }
                }
            }
        });
        rmEdNeed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text over 500 characters is cut to 500 and the caret moved to the end. The
                // setText calls this watcher again, and that second pass finds 500 characters and
                // shows "500/500". Pasting 510 characters keeps the first 500.
                String ss = rmEdNeed.getText().toString();
                if (ss.length() > 500) {
                    rmEdNeed.setText(ss.substring(0, 500));
                    rmEdNeed.setSelection(rmEdNeed.getText().toString().length());
                    ToastUtils.getCenterMessageToast(mContext, "文字输入已达上限").show();
                } else {
                    rmNeedTextNotice.setText(ss.length() + "/500");
                }
            }
        });
        rmStServiceCharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isRmServiceCharge = 1;
                } else {
                    isRmServiceCharge = 0;
                }
            }
        });
        rmTypeText.setOnClickListener(this);
        rmIvServiceCharge.setOnClickListener(this);
    }

    /**
     * Builds the ordinary form. It fills the wheel lists, reads the role and the draft key, and
     * finds the widgets. Its listeners keep sex, pay type, strictness, agent, service-charge and
     * transfer fields in step. It also creates the two view models that submit uses.
     */
    private void initView() {
        try {
            start_listItem.clear();
            end_listItem.clear();
            time_listItem.clear();
            // Requests every interval-minute time from midnight to 23:45; the same list backs both
            // the start and end wheels. A ParseException leaves both lists empty.
            List<String> mList = DatePackerUtil.getSplitTimeAllList("00:00:00", "23:45:00", interval);
            if (mList != null && mList.size() > 0) {
                start_listItem.addAll(mList);
                end_listItem.addAll(mList);
            }
            if (timeList != null && timeList.length > 0) {
                for (String s : timeList) {
                    time_listItem.add(s);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        user_odd_job_key = "odd_job_keys" + ACache.get(this).getAsString("my_user_id");
        String user_role = mACache.getAsString("user_role");
        user = TextUtils.isEmpty(user_role) ? 0 : Integer.parseInt(user_role);
        getToolBarHelper().getToolbarTitle().setText("发布零工");
        // The toolbar back arrow uses the same leave-or-save flow as the system back key.
        getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackSelect();
            }
        });
        llReleaseOddjob = findViewById(R.id.ll_release_oddjob);
        workText = findViewById(R.id.work_text);
        typeText = findViewById(R.id.type_text);
        typeText.setOnClickListener(this);
        rl_root = findViewById(R.id.rl_root);
        view_bg = findViewById(R.id.view_bg);
        view_bg.setOnClickListener(this);
        numText = findViewById(R.id.num_text);
        rgSexType = findViewById(R.id.rg_sex_type);
        rgSexType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than "all" and "man" is taken as woman (2).
                if (checkedId == R.id.rb_all) {
                    sex = 3;
                } else if (checkedId == R.id.rb_man) {
                    sex = 1;
                } else {
                    sex = 2;
                }
            }
        });
        rbAll = findViewById(R.id.rb_all);
        rbMan = findViewById(R.id.rb_man);
        rbWomen = findViewById(R.id.rb_women);
        rg_pay_type = findViewById(R.id.rg_pay_type);
        // Keeps the pay sections in step with the pay type. Piecework (2) shows only the
        // commission, hides time slots, insurance and the must-go-to-address row, and unchecks
        // insurance. Timed (1) and mixed (3) show the wage, time slots and insurance, check
        // insurance again, and show the must-go row only while a work address is switched on. The
        // strict-time row reappears only when the wage unit is hour (2).
        rg_pay_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_jishi) {
                    ll_price.setVisibility(View.VISIBLE);
                    ll_ticheng.setVisibility(View.GONE);
                    if (job_meter_unit_wage == 2) {
                        ll_strict.setVisibility(View.VISIBLE);
                    }
                    ll_time.setVisibility(View.VISIBLE);
                    iv_pay_timeunit.setVisibility(View.VISIBLE);
                    baoxian_linear.setVisibility(View.VISIBLE);
                    checkbox.setChecked(true);
                    cost_accounting_type = 1;
                    if (st_zone.isChecked()) {
                        ll_must_to_addr.setVisibility(View.VISIBLE);
                    } else {
                        ll_must_to_addr.setVisibility(View.GONE);
                    }
                } else if (checkedId == R.id.rb_jijian) {
                    ll_price.setVisibility(View.GONE);
                    ll_ticheng.setVisibility(View.VISIBLE);
                    ll_strict.setVisibility(View.GONE);
                    ll_time.setVisibility(View.GONE);
                    baoxian_linear.setVisibility(View.GONE);
                    checkbox.setChecked(false);
                    cost_accounting_type = 2;
                    ll_must_to_addr.setVisibility(View.GONE);
                } else {
                    ll_price.setVisibility(View.VISIBLE);
                    ll_ticheng.setVisibility(View.VISIBLE);
                    if (job_meter_unit_wage == 2) {
                        ll_strict.setVisibility(View.VISIBLE);
                    }
                    ll_time.setVisibility(View.VISIBLE);
                    iv_pay_timeunit.setVisibility(View.VISIBLE);
                    baoxian_linear.setVisibility(View.VISIBLE);
                    checkbox.setChecked(true);
                    cost_accounting_type = 3;
                    if (st_zone.isChecked()) {
                        ll_must_to_addr.setVisibility(View.VISIBLE);
                    } else {
                        ll_must_to_addr.setVisibility(View.GONE);
                    }
                }
            }
        });
        mJishiRbtn = findViewById(R.id.rb_jishi);
        mJijianRbtn = findViewById(R.id.rb_jijian);
        mJishijianRbtn = findViewById(R.id.rb_jishijian);
        et_pay_text = findViewById(R.id.et_pay_text);
        // Limits the wage to one decimal and handles a leading zero. "12.34" is cut to "12.3", a
        // lone "." becomes "0." with the caret after it, and "05" becomes "0". Each setText calls
        // this watcher again with the corrected text.
        et_pay_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                        et_pay_text.setText(s);
                        et_pay_text.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_pay_text.setText(s);
                    et_pay_text.setSelection(2);
                }
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_pay_text.setText(s.subSequence(0, 1));
                        et_pay_text.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ll_pay_timeunit = findViewById(R.id.ll_pay_timeunit);
        ll_pay_timeunit.setOnClickListener(this);
        ll_ticheng_timeunit = findViewById(R.id.ll_ticheng_timeunit);
        ll_ticheng_timeunit.setOnClickListener(this);
        tv_pay_timeunit = findViewById(R.id.tv_pay_timeunit);
        tv_ticheng_timeunit = findViewById(R.id.tv_ticheng_timeunit);
        iv_pay_timeunit = findViewById(R.id.iv_pay_timeunit);
        ll_price = findViewById(R.id.ll_price);
        ll_ticheng = findViewById(R.id.ll_ticheng);
        et_ticheng_text = findViewById(R.id.et_ticheng_text);
        // Applies the same one-decimal and leading-zero rules to the commission amount, e.g.
        // "3.55" becomes "3.5".
        et_ticheng_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                        et_ticheng_text.setText(s);
                        et_ticheng_text.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_ticheng_text.setText(s);
                    et_ticheng_text.setSelection(2);
                }
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_ticheng_text.setText(s.subSequence(0, 1));
                        et_ticheng_text.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_start_date = findViewById(R.id.tv_start_date);
        tv_end_date = findViewById(R.id.tv_end_date);
        ll_time = findViewById(R.id.ll_time);
        ll_time_content = findViewById(R.id.ll_time_content);
        tv_add_time = findViewById(R.id.tv_add_time);
        ll_strict = findViewById(R.id.ll_strict);
        rg_strict_type = findViewById(R.id.rg_strict_type);
        rg_strict_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_strict_time) {
                    strict = 1;
                } else if (checkedId == R.id.rb_actual_time) {
                    strict = 0;
                }
            }
        });
        ll_must_to_addr = findViewById(R.id.ll_must_to_addr);
        rb_strict_time = findViewById(R.id.rb_strict_time);
        rb_actual_time = findViewById(R.id.rb_actual_time);

        st_zone = findViewById(R.id.st_zone);
        mLlAddressShow = findViewById(R.id.ll_address_show);
        mTvAddressTitle = findViewById(R.id.tv_address_title);
        mTvAddressDetail = findViewById(R.id.tv_address_detail);
        st_must_to_addr = findViewById(R.id.st_must_to_addr);
        // Switching the work address on shows the picker row, and also the must-go row unless pay
        // is piecework. Switching it off hides both rows, clears the shown address and calls
        // setDefaultLocation. That resets the coordinates to the device location and empties
        // workAddress and detailAddress.
        st_zone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//打开
                    ll_zone.setVisibility(View.VISIBLE);
                    if (cost_accounting_type == 2) {//            薪资结算方式  1.计时， 2.计件，3.计时+计件
                        ll_must_to_addr.setVisibility(View.GONE);
                    } else {
                        ll_must_to_addr.setVisibility(View.VISIBLE);
                    }
                } else {//关闭
                    ll_zone.setVisibility(View.GONE);
                    ll_must_to_addr.setVisibility(View.GONE);
                    zone_text.setText("");
                    mTvAddressDetail.setText("");
                    mTvAddressTitle.setText("");
                    setDefaultLocation();
                }
            }
        });
        // ll_zone is found after the listener above is attached. The listener only runs on a later
        // toggle, by which time the field is set.
        ll_zone = findViewById(R.id.ll_zone);
        zone_text = findViewById(R.id.zone_text);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        tv_add_time.setOnClickListener(this);
        ll_zone.setOnClickListener(this);
        describe_text_notice = findViewById(R.id.describe_text_notice);
        describeText = findViewById(R.id.describe_text);
        describeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same 500-character cap and counter as the contact form's needs
                // field.
                String ss = describeText.getText().toString();
                if (ss.length() > 500) {
                    describeText.setText(ss.substring(0, 500));
                    describeText.setSelection(describeText.getText().toString().length());
                    ToastUtils.getCenterMessageToast(mContext, "文字输入已达上限").show();
                } else {
                    describe_text_notice.setText(ss.length() + "/500");
                }
            }
        });
        need_text_notice = findViewById(R.id.need_text_notice);
        need_text = findViewById(R.id.need_text);
        need_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = need_text.getText().toString();
                if (ss.length() > 500) {
                    need_text.setText(ss.substring(0, 500));
                    need_text.setSelection(need_text.getText().toString().length());
                    ToastUtils.getCenterMessageToast(mContext, "文字输入已达上限").show();
                } else {
                    need_text_notice.setText(ss.length() + "/500");
                }
            }
        });
        tv_contact_title = findViewById(R.id.tv_contact_title);
        contact_text = findViewById(R.id.contact_text);
        phone_text = findViewById(R.id.phone_text);
        email_text = findViewById(R.id.email_text);
        // Enterprise and agent users enter the name of an acceptance person. Other roles get their
        // own cached name as the contact. The cached phone is filled in for every role.
        if (user == UserRole.enterprise.getRole() || user == UserRole.agent.getRole()) {//企业用户代理用户
            tv_contact_title.setText("验收人");
        } else {//普遍用户
            tv_contact_title.setText("联系人");
            contact_text.setText(ACache.get(this).getAsString("name"));
        }
        phone_text.setText(ACache.get(this).getAsString("user_phone"));
        mGridview = findViewById(R.id.gridview);
        // The grid adapter shares list, so after paths are added to list, notifyDataSetChanged
        // redraws the grid. onActivityResult with request code 2 adds paths this way.
        releaseServiceAdapter = new ReleaseServiceAdapter(this, list);
        mGridview.setAdapter(releaseServiceAdapter);
        mLlBottomDaili = findViewById(R.id.ll_bottom_daili);
        iv_daili_pop = findViewById(R.id.iv_daili_pop);
        iv_daili_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(getResources().getString(R.string.allow_agents_transact_orders), getResources().getString(R.string.hint_allow_agents_transact_orders));
            }
        });
        mStDaili = findViewById(R.id.st_daili);
        // Only enterprise users see the agent option. For others isAllowAgent keeps its value,
        // which is 0 unless initBean restored a saved one.
        if (user == UserRole.enterprise.getRole()) {//企业用户
            mLlBottomDaili.setVisibility(View.VISIBLE);
        } else {//普遍用户
            mLlBottomDaili.setVisibility(View.GONE);
        }
        // Allowing agents also shows the choice of who audits, which sets is_transfer_check.
        mStDaili.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LogUtils.d("选中");
                    isAllowAgent = 1;
                    mRlWhoAudit.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.d("不选中");
                    isAllowAgent = 0;
                    mRlWhoAudit.setVisibility(View.GONE);
                }
            }
        });


        iv_service_charge = findViewById(R.id.iv_service_charge);
        iv_service_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop("服务费收取规则", getResources().getString(R.string.pay_oredit_charge));
            }
        });
        st_service_charge = findViewById(R.id.st_service_charge);
        // The switch is set to the default before its listener is attached, so this call does not
        // write isServiceCharge.
        st_service_charge.setChecked(isServiceCharge == 1);

        mRlWhoAudit = findViewById(R.id.rl_who_audit);
        mTvWe = findViewById(R.id.tv_we);
        mTvOddMarket = findViewById(R.id.tv_odd_market);
        mTvWe.setOnClickListener(this);
        mTvOddMarket.setOnClickListener(this);
        // The default styling matches is_transfer_check 0.
        mTvWe.setBackgroundResource(R.drawable.inc_shape_text_select_left_ok);
        mTvWe.setTextColor(getResources().getColor(R.color.inc_app_color_yellow));
        mTvOddMarket.setBackgroundResource(R.drawable.inc_shape_text_select_right_no);
        mTvOddMarket.setTextColor(getResources().getColor(R.color.inc_app_color_grey));

        baoxian_linear = findViewById(R.id.baoxian_linear);
        checkbox = findViewById(R.id.checkbox);
        tv_baoxian = findViewById(R.id.tv_baoxian);
        tv_baoxian.setOnClickListener(this);

        commitBtn = findViewById(R.id.commit_btn);
        commitBtn.setOnClickListener(this);
        // Each view model gets this activity as presenter, so results come back to ReleaseJobData
        // or onModifyOrderSuccess.
        if (viewModel == null) {
            viewModel = new ReleaseJobViewModel(mContext, this, this);
        }
        if (mOperateOrderViewModel == null) {
            mOperateOrderViewModel = new OperateOrderViewModel(mContext, this, this);
        }
        st_service_charge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isServiceCharge = 1;
                } else {
                    isServiceCharge = 0;
                }
            }
        });

        // Focus is requested after 100 ms, once the layout is in place. The two text areas become
        // focusable at the same moment.
        workText.postDelayed(new Runnable() {
            @Override
            public void run() {
                workText.requestFocus();
                describeText.setFocusable(true);
                describeText.setFocusableInTouchMode(true);
                need_text.setFocusable(true);
                need_text.setFocusableInTouchMode(true);
            }
        }, 100);

        workText.setEditTextInhibitInputSpeChat(10);
    }


    /**
     * Fills the contact form from editBean. rmType and rmPrice are set before the type button is
     * checked, because checking it runs the type listener, which reads rmPrice to keep or reset
     * the price button. The price is cut to an int, so 500.0 becomes "500". A price outside its
     * tier falls back to the first button, "10" or "100", and any type other than 1 is treated as
     * 2.
     */
    private void initRmBean() {
        rmTypeText.setText(editBean.getPost_type_name());
        rmType = editBean.getContact_wage_type();
        rmPrice = (int) editBean.getPrice_commission() + "";
        LogUtils.e("金额" + rmPrice);
        if (rmType == 1) {
            rmRbCall.setChecked(true);
            if (rmPrice.equals("10")) {
                rmRbPrice1.setChecked(true);
            } else if (rmPrice.equals("50")) {
                rmRbPrice2.setChecked(true);
            } else if (rmPrice.equals("500")) {
                rmRbPrice3.setChecked(true);
            } else {
                rmRbPrice1.setChecked(true);
                rmPrice = "10";
            }
        } else {
            rmRbArrange.setChecked(true);
            if (rmPrice.equals("100")) {
                rmRbPrice1.setChecked(true);
            } else if (rmPrice.equals("500")) {
                rmRbPrice2.setChecked(true);
            } else if (rmPrice.equals("2000")) {
                rmRbPrice3.setChecked(true);
            } else {
                rmRbPrice1.setChecked(true);
                rmPrice = "100";
            }
        }
        rmEtTipPrice.setText(editBean.getTip());
        rmEdCompanyName.setText(editBean.getCompany_name());
        rmEdCompanyShort.setText(editBean.getCompany_short_name());
        rmEdName.setText(editBean.getContact_name());
        rmEdPost.setText(editBean.getCompany_duty());
        rmEdNeed.setText(editBean.getContact_business());
        isRmServiceCharge = editBean.getIs_bear_service_charge();
        rmStServiceCharge.setChecked(isRmServiceCharge == 1);
    }

    private int position = 0;//从草稿箱进入编辑时 传进来的位置

    /**
     * Fills the ordinary form from editBean and restores every state field that setBean reads.
     * Checking radio buttons here fires their listeners, so the listeners' side effects happen
     * first and values set later win. For example, the pay-type listener checks insurance for
     * timed pay, and only the last step sets it from the bean.
     */
    private void initBean() {
        workText.setText(editBean.getTask_title());
        typeCode = editBean.getPost_type();
        tType = editBean.getTtype();
        firstTypeCode = editBean.getFirst_post_type();
        firstTypeName = editBean.getFirst_post_type_name();
        typeText.setText(editBean.getPost_type_name());
        // A saved count of 0 shows as an empty field, which the commit check then asks for.
        numText.setText(editBean.getRecruit_number() == 0 ? "" : editBean.getRecruit_number() + "");
        st_must_to_addr.setChecked(editBean.getMust_to_addr() == 1);
        sex = editBean.getSex();
        // A sex value outside 1 to 3 leaves the buttons unchanged, while the sex field keeps the
        // bean's value.
        if (sex == 1) {
            rbMan.setChecked(true);
        } else if (sex == 2) {
            rbWomen.setChecked(true);
        } else if (sex == 3) {
            rbAll.setChecked(true);
        }
        cost_accounting_type = editBean.getCost_accounting_type();
        if (cost_accounting_type == 1) {
            mJishiRbtn.setChecked(true);
            baoxian_linear.setVisibility(View.VISIBLE);
        } else if (cost_accounting_type == 2) {
            mJijianRbtn.setChecked(true);
            baoxian_linear.setVisibility(View.GONE);
            checkbox.setChecked(false);

        } else if (cost_accounting_type == 3) {
            mJishijianRbtn.setChecked(true);
            baoxian_linear.setVisibility(View.VISIBLE);
        }
        job_meter_unit_wage = editBean.getJob_meter_unit_wage();
        if (job_meter_unit_wage == 1) {
            tv_pay_timeunit.setText("天");
        } else if (job_meter_unit_wage == 2) {
            tv_pay_timeunit.setText("时");

        }
        strict = editBean.getIs_strict();
        if (strict == 1) {
            rb_strict_time.setChecked(true);
        } else if (strict == 0) {
            rb_actual_time.setChecked(true);
        }
        // The strict-time row shows only for timed or mixed pay with an hourly wage.
        if (cost_accounting_type != 2 && job_meter_unit_wage == 2) {
            ll_strict.setVisibility(View.VISIBLE);
        } else {
            ll_strict.setVisibility(View.GONE);
        }
        job_meter_unit_commission = editBean.getJob_meter_unit_commission();
        if (job_meter_unit_commission == 1) {
            tv_ticheng_timeunit.setText("件");
        } else if (job_meter_unit_commission == 2) {
            tv_ticheng_timeunit.setText("次");
        }
        // A live order being edited cannot change its pay type; a draft can.
        if (!isFromDrafts && !TextUtils.isEmpty(orderID)) {
            mJishiRbtn.setEnabled(false);
            mJijianRbtn.setEnabled(false);
            mJishijianRbtn.setEnabled(false);
        }
        // Zero amounts show as empty fields. Non-zero doubles print with a decimal, so 120.0 shows
        // as "120.0".
        et_pay_text.setText(editBean.getPrice_wage() == 0 ? "" : editBean.getPrice_wage() + "");
        et_ticheng_text.setText(editBean.getPrice_commission() == 0 ? "" : editBean.getPrice_commission() + "");
        tv_start_date.setText(editBean.getStart_date());
        tv_end_date.setText(editBean.getEnd_date());
        // Rows are added in list order, which keeps job_times and ll_time_content in step for
        // deletion.
        List<Job_time> mJob_time = editBean.getJob_time();
        if (mJob_time != null && mJob_time.size() > 0) {
            this.job_times.addAll(mJob_time);
            for (Job_time job_time : mJob_time) {
                addTimeView(job_time.getStart_time() + "-" + job_time.getEnd_time() + " " + job_time.getWork_shift());
            }
        }
        // Hides the add button at the cap: one slot for employees and three for other roles, the
        // same cap that showTimePop and addTimeView apply.
        if (user == UserRole.employee.getRole()) {
            if (job_times.size() >= 1) {
                tv_add_time.setVisibility(View.GONE);
            }
        } else {
            if (job_times.size() >= 3) {
                tv_add_time.setVisibility(View.GONE);
            }
        }


        workAddress = editBean.getWork_address();
        detailAddress = editBean.getDetail_address();
        // The saved address shows as a picked one, whose title the commit check reads.
        mTvAddressTitle.setText(workAddress);
        mTvAddressDetail.setText(detailAddress);
        mLlAddressShow.setVisibility(TextUtils.isEmpty(workAddress) ? View.GONE : View.VISIBLE);
        // Toggling st_zone here can run its listener, which resets the coordinates to the device
        // location. The bean's coordinates and region fields are assigned after this, so they win.
        st_zone.setChecked(!TextUtils.isEmpty(workAddress));

        st_must_to_addr.setChecked(editBean.getMust_to_addr()==1);

        xCoordinate = editBean.getX_coordinate();
        yCoordinate = editBean.getY_coordinate();
        provinceId = editBean.getProvince_id();
        provinceName = editBean.getProvince_name();
        cityId = editBean.getCity_id();
        cityName = editBean.getCity_name();
        areaId = editBean.getArea_id();
        areaName = editBean.getArea_name();
        villageId = editBean.getVillage_id();
        villageName = editBean.getVillage_name();


        describeText.setText(editBean.getTask_description());
        need_text.setText(editBean.getJob_requirement());
        contact_text.setText(editBean.getChecker());
        phone_text.setText(editBean.getChecker_phone());
        email_text.setText(editBean.getChecker_email());
        // list takes the saved image URLs. On commit they go through uploadPics together with any
        // new picks.
        list.clear();
        if (editBean.getJob_imgs() != null && editBean.getJob_imgs().size() > 0) {
            for (Job_image job_image : editBean.getJob_imgs()) {
                list.add(job_image.getUrl());
            }
            releaseServiceAdapter.notifyDataSetChanged();
        }
        isAllowAgent = editBean.getIs_allow_agent();
        isServiceCharge = editBean.getIs_bear_service_charge();
        mStDaili.setChecked(isAllowAgent != 0);
        st_service_charge.setChecked(isServiceCharge == 1);

        // Restores the audit choice and its styling. Values other than 0 and 1 keep the default
        // styling.
        is_transfer_check = editBean.getIs_transfer_check();
        if (is_transfer_check == 0) {
            mTvWe.setBackgroundResource(R.drawable.inc_shape_text_select_left_ok);
            mTvWe.setTextColor(getResources().getColor(R.color.inc_app_color_yellow));
            mTvOddMarket.setBackgroundResource(R.drawable.inc_shape_text_select_right_no);
            mTvOddMarket.setTextColor(getResources().getColor(R.color.inc_app_color_grey));
        } else if (is_transfer_check == 1) {
            mTvWe.setBackgroundResource(R.drawable.inc_shape_text_select_left_no);
            mTvWe.setTextColor(getResources().getColor(R.color.inc_app_color_grey));
            mTvOddMarket.setBackgroundResource(R.drawable.inc_shape_text_select_right_ok);
            mTvOddMarket.setTextColor(getResources().getColor(R.color.inc_app_color_yellow));
        }
        // Saved insurance is kept only for pay types other than piecework.
        if (editBean.getIs_buy_insurance() == 1 && cost_accounting_type != 2) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }

    }


    /**
     * Dispatches on the view id through separate ifs, so each id runs only its own block.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rm_type_text) {
            // With the tree cached, the picker opens at once. Otherwise a loading dialog shows,
            // and getClassifyListResult opens the picker when the list arrives.
            if (typeBeans != null && typeBeans.size() > 0) {
                showClassifyPop(true, typeBeans);
            } else {
                dialog = DialogUtils.showLoadingDialog(mContext);
                classifyViewModel = new ClassifyViewModel(mContext, this, this);
                classifyViewModel.getClassifyList("j", "0");
            }
        }
        if (v.getId() == R.id.rm_iv_service_charge) {
            showPop("服务费收取规则", getResources().getString(R.string.pay_oredit_charge));
        }
        if (v.getId() == R.id.type_text) {
            if (typeBeans != null && typeBeans.size() > 0) {
                showClassifyPop(true, typeBeans);
            } else {
                dialog = DialogUtils.showLoadingDialog(mContext);
                classifyViewModel = new ClassifyViewModel(mContext, this, this);
                classifyViewModel.getClassifyList("j", "0");
            }
        }
        // Opens the wage unit popup with day and hour.
        if (v.getId() == R.id.ll_pay_timeunit) {
            initSelectPopup(true);
        }
        if (v.getId() == R.id.tv_start_date) {
            selectDate(true, tv_start_date.getText().toString());
        }
        if (v.getId() == R.id.tv_end_date) {
            selectDate(false, tv_end_date.getText().toString());
        }
        // The first tap builds the time popup with 09:00 to 18:00 as defaults. Later taps show the
        // same popup, with the wheels where they were left.
        if (v.getId() == R.id.tv_add_time) {
            if (servicetime_pop == null) {
                showTimePop("09:00:00", "18:00:00");
            } else {
                servicetime_pop.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
        // Tapping the dim backdrop hides the keyboard and the backdrop, and closes the category
        // picker if it is open.
        if (v.getId() == R.id.view_bg) {
            InputMethodManager cloce = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            cloce.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            view_bg.setVisibility(View.GONE);
            if (popWindowClassification != null && popWindowClassification.isShowing()) {
                popWindowClassification.dismiss();
            }
        }
        // isFastDoubleClick drops rapid repeat taps, so one commit does not send twice. The
        // visible form decides which check runs.
        if (v.getId() == R.id.commit_btn && !isFastDoubleClick()) {
            if (oddjobType == 0) {
                checkEmpty();
            } else {
                checkRmEmpty();
            }
        }
        // Opens the map picker at the current coordinates. onActivityResult handles its answer
        // under request code 1.
        if (v.getId() == R.id.ll_zone) {
            Intent intent = new Intent(this, AddressSelectForMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble("xCoordinate", xCoordinate);
            bundle.putDouble("yCoordinate", yCoordinate);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
        // The two audit buttons act as one toggle: each restyles both and sets is_transfer_check,
        // which setBean sends.
        if (v.getId() == R.id.tv_we) {//我们  点击 0
            mTvWe.setBackgroundResource(R.drawable.inc_shape_text_select_left_ok);
            mTvWe.setTextColor(getResources().getColor(R.color.inc_app_color_yellow));
            mTvOddMarket.setBackgroundResource(R.drawable.inc_shape_text_select_right_no);
            mTvOddMarket.setTextColor(getResources().getColor(R.color.inc_app_color_grey));
            is_transfer_check = 0;
        }
        if (v.getId() == R.id.tv_odd_market) {//集市   点击 1    默认  0
            mTvWe.setBackgroundResource(R.drawable.inc_shape_text_select_left_no);
            mTvWe.setTextColor(getResources().getColor(R.color.inc_app_color_grey));
            mTvOddMarket.setBackgroundResource(R.drawable.inc_shape_text_select_right_ok);
            mTvOddMarket.setTextColor(getResources().getColor(R.color.inc_app_color_yellow));
            is_transfer_check = 1;
        }
        // Opens the insurance explanation page in the web activity.
        if (v.getId() == R.id.tv_baoxian) {
            Bundle bundle = new Bundle();
            bundle.putString("TITLE_NAME", H5WebType.baoxian.getName());
            bundle.putString("H5_URL", CommonUrl.H5_BAOXIANSHUOMING_URL);
            ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);

        }
    }


    /**
     * Shows a full-screen info popup with the given title and text. Each call builds a new popup
     * and stores it in window, so the close icon dismisses the latest one.
     */
    private void showPop(String title, String content) {
        //自定义View
        View view = LayoutInflater.from(this).inflate(R.layout.inc_view_daili_service_notice, null);
        ImageView ivCloce = view.findViewById(R.id.iv_close);
        TextView tv_why = view.findViewById(R.id.tv_why);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_why.setText(title);
        tv_content.setText(content);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view_ = LayoutInflater.from(this).inflate(R.layout.main, null);
        window.showAtLocation(view_, Gravity.BOTTOM, 0, 0);
        ivCloce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Checks the contact form in order and shows a toast for the first failure. The contact form
     * sends no images, so on success it shows the loading dialog and submits directly. Limits:
     * company name 2–100 characters, short name 2–6, name or post required, name 2–6, post 2–10.
     */
    private void checkRmEmpty() {
        if (TextUtils.isEmpty(rmTypeText.getText().toString())) {
            ToastUtils.showShort(mContext, "请选择零工类型");
        } else if (rmPrice.equals("0")) {
            if (rmType == 0) {
                ToastUtils.showShort(mContext, "请选择报酬金额");
            } else {
                ToastUtils.showShort(mContext, "请选择或输入报酬金额");
            }
        } else if (!TextUtils.isEmpty(rmEtTipPrice.getText().toString()) && Integer.parseInt(rmEtTipPrice.getText().toString()) > Integer.parseInt(rmPrice)) {
            ToastUtils.showShort(mContext, "小费金额不能超过报酬");
        } else if (TextUtils.isEmpty(rmEdCompanyName.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入对方公司名称");
        } else if (rmEdCompanyName.getText().toString().length() < 2 || rmEdCompanyName.getText().toString().length() > 100) {
            ToastUtils.showShort(mContext, "请输入2~100字的公司名称");
        } else if (TextUtils.isEmpty(rmEdCompanyShort.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入对方公司简称");
        } else if (rmEdCompanyShort.getText().toString().length() < 2 || rmEdCompanyShort.getText().toString().length() > 6) {
            ToastUtils.showShort(mContext, "请输入2~6字的公司简称");
        } else if (TextUtils.isEmpty(rmEdName.getText().toString()) && TextUtils.isEmpty(rmEdPost.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入想认识的人姓名或职位");
        } else if (!TextUtils.isEmpty(rmEdName.getText().toString()) && (rmEdName.getText().toString().length() < 2 || rmEdName.getText().toString().length() > 6)) {
            ToastUtils.showShort(mContext, "请输入2~6字的想认识的人姓名");
        } else if (!TextUtils.isEmpty(rmEdPost.getText().toString()) && (rmEdPost.getText().toString().length() < 2 || rmEdPost.getText().toString().length() > 10)) {
            ToastUtils.showShort(mContext, "请输入2~10字的想认识的人职位");
        } else {
            dialog = DialogUtils.showLoadingDialog(mContext);
            submit(true);
        }
    }

    private int is_transfer_check = 0;//是否允许流转  我们   0  、集市  1

    /**
     * Validates the ordinary form field by field and returns at the first failure with a toast.
     * When every check passes, it shows the loading dialog and either uploads the images,
     * continuing in uploadSuccess, or submits at once.
     */
    private void checkEmpty() {
        if (TextUtils.isEmpty(workText.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入零工名称");
            return;
        }
        if (workText.getText().toString().length() < 2 || workText.getText().toString().length() > 10) {
            ToastUtils.showShort(mContext, "零工名称需要2~10个字");
            return;
        }
        if (StringUtils.noContainsEmoji(workText.getText().toString())) {
            ToastUtils.showShort(mContext, "零工名称不能输入特殊字符");
            return;
        }
        if (TextUtils.isEmpty(typeText.getText().toString())) {
            ToastUtils.showShort(mContext, "请选择零工类型");
            return;
        }
        if (TextUtils.isEmpty(numText.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入零工人数");
            return;
        }
        // A count of 0 is rejected like an empty one.
        if (!TextUtils.isEmpty(numText.getText().toString()) && Integer.valueOf(numText.getText().toString()) == 0) {
            ToastUtils.showShort(mContext, "请输入零工人数");
            return;
        }
        // The wage is required unless pay is piecework (2), and the commission unless pay is timed
        // (1). Mixed pay needs both.
        if (TextUtils.isEmpty(et_pay_text.getText().toString()) && cost_accounting_type != 2) {
            ToastUtils.showShort(mContext, "请输入报酬金额");
            return;
        }
        if (TextUtils.isEmpty(et_ticheng_text.getText().toString()) && cost_accounting_type != 1) {
            ToastUtils.showShort(mContext, "请输入提成金额");
            return;
        }
        // Time slots are required unless pay is piecework.
        if (job_times != null && job_times.size() == 0 && cost_accounting_type != 2) {
            ToastUtils.showShort(mContext, "请添加上班时段");
            return;
        }
        // With an hourly wage, every slot must span whole hours. 09:00–17:30 is 510 minutes and
        // 510 % 60 = 30, so it is rejected; 09:00–17:00 gives 0 and passes. Slots restored from a
        // bean are checked here too, since the unit may have changed after they were added.
        if (job_times != null && job_times.size() > 0) {
            int partialHours = 0;
            for (Job_time job_time : job_times) {
                long startTime = (DateUtils.getFormatForTime("hh:mm:ss", job_time.getStart_time()));
                long endTime = DateUtils.getFormatForTime("hh:mm:ss", job_time.getEnd_time());
                if ((((endTime - startTime) / (1000L * 60)) % 60) != 0 && (cost_accounting_type == 1 || cost_accounting_type == 3) && job_meter_unit_wage == 2) {
                    partialHours = 1;
                    break;
                }
            }
            if (partialHours > 0) {
                ToastUtils.showLong(this, "当前单位是小时，只能选择整数小时");
                return;
            }
        }
        // The picked address is read from its title label, which onActivityResult and initBean
        // fill.
        if (st_zone.isChecked() && TextUtils.isEmpty(mTvAddressTitle.getText().toString())) {
            ToastUtils.showShort(mContext, "请选择干活地点");
            return;
        }
        if (TextUtils.isEmpty(contact_text.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(phone_text.getText().toString())) {
            ToastUtils.showShort(mContext, "请输入手机号码");
            return;
        }
        if (!TextUtils.isEmpty(phone_text.getText().toString()) && !StringUtils.isPhoneNumber(phone_text.getText().toString())) {
            ToastUtils.showShort(mContext, "电话格式不正确，请重新输入");
            return;
        }
        if (!TextUtils.isEmpty(email_text.getText().toString()) && !StringUtils.isEmail(email_text.getText().toString())) {
            ToastUtils.showShort(mContext, "邮箱格式不正确，请重新输入");
            return;
        }
        dialog = DialogUtils.showLoadingDialog(mContext);
        // list can hold both new picks and saved URLs; all of them go to uploadPics, and
        // uploadSuccess then calls submit(true).
        if (list != null && list.size() > 0) {
            uploadPicUtils = new UploadPicUtils(mContext, UploadPicUtils.uploadType.JOB.toString(), true, this);
            uploadPicUtils.uploadPics(list);
        } else {
            submit(true);
        }
    }

    /**
     * 新增或修改或保存到草稿
     */
    public void setBean(boolean isDataCheck) {
        // Builds a new bean from the visible form only; fields of the other form stay unset. Empty
        // region ids and names are sent as empty strings.
        bean = new ReleaseOddJobBean();
        if (oddjobType == 1) {//热门零工
            bean.setPost_type(typeCode);
            bean.setFirst_post_type(firstTypeCode);//一级分类
            bean.setFirst_post_type_name(firstTypeName);//一级分类名称
            bean.setContact_wage_type(rmType);
            bean.setPost_type_name(rmTypeText.getText().toString());
            // rmPrice always holds a tier value, so Integer.valueOf gets a whole number here.
            bean.setPrice_commission(Integer.valueOf(rmPrice));
            // A tip of "0" is sent as empty, the same as no tip.
            bean.setTip("0".equals(rmEtTipPrice.getText().toString()) ? "" : rmEtTipPrice.getText().toString());
            bean.setCompany_name(rmEdCompanyName.getText().toString());
            bean.setCompany_short_name(rmEdCompanyShort.getText().toString());
            bean.setMust_to_addr(st_must_to_addr.isChecked() ? 1 : 0);
            bean.setContact_name(rmEdName.getText().toString());
            bean.setCompany_duty(rmEdPost.getText().toString());
            bean.setContact_business(rmEdNeed.getText().toString());
            bean.setX_coordinate(rmXCoordinate);
            bean.setY_coordinate(rmYCoordinate);
            bean.setProvince_id(TextUtils.isEmpty(rmProvinceId) ? "" : rmProvinceId);
            bean.setProvince_name(TextUtils.isEmpty(rmProvinceName) ? "" : rmProvinceName);
            bean.setCity_id(TextUtils.isEmpty(rmCityId) ? "" : rmCityId);
            bean.setCity_name(TextUtils.isEmpty(rmCityName) ? "" : rmCityName);
            bean.setArea_id(TextUtils.isEmpty(rmAreaId) ? "" : rmAreaId);
            bean.setArea_name(TextUtils.isEmpty(rmAreaName) ? "" : rmAreaName);
            bean.setVillage_id(TextUtils.isEmpty(rmVillageId) ? "" : rmVillageId);
            bean.setVillage_name(TextUtils.isEmpty(rmVillageName) ? "" : rmVillageName);
            bean.setIs_bear_service_charge(isRmServiceCharge);
            // The contact form always sends commission unit 3, outside the piece (1) and time (2)
            // codes of the ordinary form.
            bean.setJob_meter_unit_commission(3);
            bean.setObj_id(TextUtils.isEmpty(obj_id) ? "" : obj_id);
        } else {
            bean.setTask_title(workText.getText().toString());
            bean.setPost_type(typeCode);
            bean.setFirst_post_type(firstTypeCode);//一级分类
            bean.setFirst_post_type_name(firstTypeName);//一级分类名称
            bean.setTtype(tType);
            bean.setPost_type_name(typeText.getText().toString());
            bean.setMust_to_addr(st_must_to_addr.isChecked() ? 1 : 0);
            // An empty count becomes 0 for drafts; checkEmpty rejects it before a release.
            bean.setRecruit_number(TextUtils.isEmpty(numText.getText().toString()) ? 0 : Integer.valueOf(numText.getText().toString()));
            bean.setSex(sex);
            bean.setCost_accounting_type(cost_accounting_type);
            bean.setPrice_wage(TextUtils.isEmpty(et_pay_text.getText().toString()) ? 0 : Double.valueOf(et_pay_text.getText().toString()));
            bean.setJob_meter_unit_wage(job_meter_unit_wage);
            bean.setPrice_commission(TextUtils.isEmpty(et_ticheng_text.getText().toString()) ? 0 : Double.valueOf(et_ticheng_text.getText().toString()));
            bean.setJob_meter_unit_commission(job_meter_unit_commission);
            bean.setStart_date(tv_start_date.getText().toString());
            bean.setEnd_date(tv_end_date.getText().toString());
            // Piecework sends no time slots, but job_times keeps them in case the user switches
            // the pay type back.
            bean.setJob_time(cost_accounting_type == 2 ? null : job_times);
            bean.setIs_strict(strict);
            bean.setWork_address(workAddress);
            bean.setDetail_address(detailAddress);
            bean.setX_coordinate(xCoordinate);
            bean.setY_coordinate(yCoordinate);
            bean.setProvince_id(TextUtils.isEmpty(provinceId) ? "" : provinceId);
            bean.setProvince_name(TextUtils.isEmpty(provinceName) ? "" : provinceName);
            bean.setCity_id(TextUtils.isEmpty(cityId) ? "" : cityId);
            bean.setCity_name(TextUtils.isEmpty(cityName) ? "" : cityName);
            bean.setArea_id(TextUtils.isEmpty(areaId) ? "" : areaId);
            bean.setArea_name(TextUtils.isEmpty(areaName) ? "" : areaName);
            bean.setVillage_id(TextUtils.isEmpty(villageId) ? "" : villageId);
            bean.setVillage_name(TextUtils.isEmpty(villageName) ? "" : villageName);
            bean.setObj_id(TextUtils.isEmpty(obj_id) ? "" : obj_id);


            bean.setTask_description(describeText.getText().toString());
            bean.setJob_requirement(need_text.getText().toString());
            bean.setChecker(contact_text.getText().toString());
            bean.setChecker_phone(phone_text.getText().toString());
            bean.setChecker_email(email_text.getText().toString());
            // For a draft, the image entries are rebuilt from list. For a release they keep the
            // uploaded URLs that uploadSuccess stored.
            if (!isDataCheck) {
                job_images.clear();
                for (String s : list) {
                    Job_image job_image = new Job_image();
                    job_image.setUrl(s);
                    job_images.add(job_image);
                }
            }
            bean.setJob_imgs(job_images);
            bean.setIs_allow_agent(isAllowAgent);
            bean.setIs_bear_service_charge(isServiceCharge);
            bean.setIs_transfer_check(is_transfer_check);
            bean.setIs_buy_insurance(checkbox.isChecked() ? 1 : 0);
        }

    }

    /**
     * When isDataCheck is true the bean goes to the server: a release when there is no order id, a
     * change to the order otherwise. When false, the bean is saved as a draft and the screen
     * finishes.
     */
    private void submit(boolean isDataCheck) {
        setBean(isDataCheck);
        if (isDataCheck) {
            if (TextUtils.isEmpty(orderID)) {
                viewModel.releaseJob(bean);
            } else {
                mOperateOrderViewModel.modifyHirerOrder(bean, orderID);
            }
        } else {
            saveOrDelDraft(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Request 1 is the map picker. A picked address fills the shown address, the
            // coordinates and obj_id, then regeocodeSearched1 fills the region fields
            // asynchronously. Without an address the result may report deleted coordinates; when
            // they equal the current ones, the zone text is cleared.
            if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {//获取位置判断是否为空，若不为空，回显在输入框并赋值各个坐标、省市县街道等城镇Id和名称
                    AddrlistBean addrBean = (AddrlistBean) bundle.getSerializable("zone");
                    Double delXCoordinate = bundle.getDouble("delXCoordinate");
                    Double delYCoordinate = bundle.getDouble("delYCoordinate");
                    if (addrBean != null) {
                        workAddress = addrBean.getWork_address();
                        detailAddress = addrBean.getDetail_address();
                        zone_text.setText("");
                        zone_text.setHint("");
                        obj_id = TextUtils.isEmpty(addrBean.getId()) ? "" : addrBean.getId();
                        mLlAddressShow.setVisibility(View.VISIBLE);
                        mTvAddressTitle.setText(workAddress);
                        mTvAddressDetail.setText(detailAddress);
                        // Coordinates arrive as strings; an empty one becomes 0.
                        xCoordinate = TextUtils.isEmpty(addrBean.getX_coordinate()) ? 0 : Double.parseDouble(addrBean.getX_coordinate());
                        yCoordinate = TextUtils.isEmpty(addrBean.getY_coordinate()) ? 0 : Double.parseDouble(addrBean.getY_coordinate());
                        regeocodeSearched1(new LatLonPoint(yCoordinate, xCoordinate), addrBean);
                    } else if (delXCoordinate != 0 && delYCoordinate != 0 && delXCoordinate == xCoordinate && delYCoordinate == yCoordinate) {
                        zone_text.setText("");
                    }
                }
            }
            // Request 2 returns picked image paths. A batch that would go over three images is
            // rejected whole: 2 held plus 2 picked is refused, 1 plus 2 is accepted.
            if (requestCode == 2) {
                List<String> select_result = data.getStringArrayListExtra("select_result");

                if (list.size() + select_result.size() > 3) {
                    Toast.makeText(this.mContext, "最多只能上传三张", Toast.LENGTH_SHORT).show();
                    return;
                }
                list.addAll(select_result);
                releaseServiceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 地址逆解析--从经纬度坐标获得地址
     */
    public void regeocodeSearched1(LatLonPoint latLonPoint, AddrlistBean addrBean) {
        // Reverse-geocodes the picked point within 200 m and fills the ordinary form's region
        // fields, preferring city, area and village names the picked address already carries.
        // Nothing changes unless the result code is 1000 and an address comes back. Province and
        // city ids are padded from the area code as in setDefaultLocation.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (rCode == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null) {
                        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();

                        provinceName = regeocodeAddress.getProvince();
                        cityName = TextUtils.isEmpty(addrBean.getCity_name()) ? regeocodeAddress.getCity() : addrBean.getCity_name();
                        areaName = TextUtils.isEmpty(addrBean.getArea_name()) ? regeocodeAddress.getDistrict() : addrBean.getArea_name();
                        // When the address has no village name, one is built from township, first
                        // road name and street number, or from township and number when there is
                        // no road.
                        if (TextUtils.isEmpty(addrBean.getVillage_name())) {
                            if (regeocodeAddress.getRoads() != null && regeocodeAddress.getRoads().size() > 0) {
                                villageName = regeocodeAddress.getTownship() + regeocodeAddress.getRoads().get(0).getName() + regeocodeAddress.getStreetNumber().getNumber();
                            } else {
                                villageName = regeocodeAddress.getTownship() + regeocodeAddress.getStreetNumber().getNumber();
                            }
                        } else {
                            villageName = addrBean.getVillage_name();
                        }
                        if (!TextUtils.isEmpty(regeocodeAddress.getAdCode()) && regeocodeAddress.getAdCode().length() > 4) {
                            provinceId = regeocodeAddress.getAdCode().substring(0, 2) + "0000";
                            cityId = regeocodeAddress.getAdCode().substring(0, 4) + "00";
                        }
                        areaId = regeocodeAddress.getAdCode();
                        villageId = regeocodeAddress.getTowncode();
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    /**
     * 经纬度转位置
     */
    public void regeocodeSearched(MyMapLocation mapLocation, LatLonPoint mLonPoint) {
        // Completes a new device location. When the search succeeds it adds township and town
        // code, then stores the location in MApp for later screens. It then fills both location
        // field sets as setDefaultLocation does for a cached location. MApp is updated even when
        // the search fails, just without the town data.
        GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    String towncode = result.getRegeocodeAddress().getTowncode();
                    String township = result.getRegeocodeAddress().getTownship();
                    mapLocation.setTowncode(towncode);
                    mapLocation.setTownship(township);
                }
                MApp.getInstance().setMapLocation(mapLocation);
                myMapLocation = MApp.getInstance().getMapLocation();

                if (MApp.getInstance().getMyLatLng() != null) {
                    rmXCoordinate = MApp.getInstance().getMyLatLng().longitude;
                    rmYCoordinate = MApp.getInstance().getMyLatLng().latitude;
                    xCoordinate = MApp.getInstance().getMyLatLng().longitude;
                    yCoordinate = MApp.getInstance().getMyLatLng().latitude;
                }
                rmProvinceName = myMapLocation.getProvince();
                rmCityName = myMapLocation.getCity();
                rmAreaName = myMapLocation.getDistrict();
                rmVillageName = (TextUtils.isEmpty(myMapLocation.getTownship()) ? "" : myMapLocation.getTownship()) + (TextUtils.isEmpty(myMapLocation.getStreet()) ? "" : myMapLocation.getStreet()) + (TextUtils.isEmpty(myMapLocation.getStreetNum()) ? "" : myMapLocation.getStreetNum());
                workAddress = "";
                detailAddress = "";
                provinceName = myMapLocation.getProvince();
                cityName = myMapLocation.getCity();
                areaName = myMapLocation.getDistrict();
                villageName = (TextUtils.isEmpty(myMapLocation.getTownship()) ? "" : myMapLocation.getTownship()) + (TextUtils.isEmpty(myMapLocation.getStreet()) ? "" : myMapLocation.getStreet()) + (TextUtils.isEmpty(myMapLocation.getStreetNum()) ? "" : myMapLocation.getStreetNum());
                if (!TextUtils.isEmpty(myMapLocation.getAdCode()) && myMapLocation.getAdCode().length() > 4) {
                    rmProvinceId = myMapLocation.getAdCode().substring(0, 2) + "0000";
                    rmCityId = myMapLocation.getAdCode().substring(0, 4) + "00";
                    provinceId = myMapLocation.getAdCode().substring(0, 2) + "0000";
                    cityId = myMapLocation.getAdCode().substring(0, 4) + "00";

                }
                rmAreaId = myMapLocation.getAdCode();
                rmVillageId = myMapLocation.getTowncode();
                areaId = myMapLocation.getAdCode();
                villageId = myMapLocation.getTowncode();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // The query treats the point as a "gps" coordinate and searches within 200 m.
        RegeocodeQuery query = new RegeocodeQuery(mLonPoint, 200.0F, "gps");
        geocoderSearch.getFromLocationAsyn(query);

    }

    @Override
    public void ReleaseJobData(List<String> list) {
        // After a release, the draft this screen came from is removed, and saveOrDelDraft also
        // finishes the activity. Enterprise and agent users return to HomeActivity with all other
        // activities removed, and a bus event switches to their job page. Other roles open
        // OddSendActivity.
        ToastUtils.showShort(mContext, "发布零工成功");
        saveOrDelDraft(false);
        finish();
        if (user == UserRole.enterprise.getRole() || user == UserRole.agent.getRole()) {
            Stack<Class> keepActivities = new Stack<>();
            keepActivities.add(HomeActivity.class);
            ActivityNavigator.navigator().keepRemoverActivity(keepActivities);
            RxBus.get().post("switch_home_page", "我的零工");
        } else {
            ActivityNavigator.navigator().navigateTo(OddSendActivity.class);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void uploadSuccess(List<String> data) {
        // job_images is replaced with the uploaded URLs only while the loading dialog is still
        // showing. submit(true) runs in every case, and setBean(true) keeps job_images as it is
        // left here.
        if (dialog!=null && dialog.isShowing()) {
            dialog.dismiss();
            if (data != null && data.size() > 0) {
                job_images.clear();
                for (String s : data) {
                    Job_image job_image = new Job_image();
                    job_image.setUrl(s);
                    job_images.add(job_image);
                }
            }
        }
        submit(true);
    }

    @Override
    public void uploadError(String msg) {
        // Shows a toast only while the loading dialog is showing; nothing is submitted after an
        // upload error.
        if (dialog!=null&&dialog.isShowing()) {
            dialog.dismiss();
            Toast.makeText(mContext, "图片上传错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void requestError(String msg) {
        // Server errors that mention sensitive words appear in an alert the user must acknowledge;
        // all others go to the base handling.
        if (msg.contains("敏感词")) {
            alertView = new AlertView("提示", msg, null, null,
                    new String[]{"知道了"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        alertView.dismiss();
                    }
                }
            });
            alertView.show();
        } else {
            super.requestError(msg);
        }
    }


    @Override
    protected int setStatusBarColor() {
        return R.color.app_color_white;
    }

    /**
     * Builds a unit popup: true gives day and hour for the wage, false gives piece and time for
     * the commission. The chosen row's position plus one is stored, so hour gives
     * job_meter_unit_wage 2 and shows the strict-time row. The popup is as wide as the label plus
     * 15 dp, and only the wage popup is shown from here.
     */
    private void initSelectPopup(boolean type) {
        timeUnitData.clear();
        timeUnitListView = new ListView(this);
        timeUnitListView.setBackgroundColor(getResources().getColor(R.color.app_color_white));
        if (type) {
            timeUnitData.add("天");
            timeUnitData.add("时");
        } else {
            timeUnitData.add("件");
            timeUnitData.add("次");
        }
        timeUnitAdapter = new ArrayAdapter<String>(ReleaseOrEditActivity.this, R.layout.popup_text_item,
                timeUnitData);
        timeUnitListView.setAdapter(timeUnitAdapter);
        timeUnitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = timeUnitData.get(position);
                if (type) {
                    job_meter_unit_wage = position + 1;
                    tv_pay_timeunit.setText(item);
                    if (job_meter_unit_wage == 1) {
                        ll_strict.setVisibility(View.GONE);
                    } else if (job_meter_unit_wage == 2) {
                        ll_strict.setVisibility(View.VISIBLE);
                    }
                } else {
                    job_meter_unit_commission = position + 1;
                    tv_ticheng_timeunit.setText(item);
                }
                timeUnitPopup.dismiss();
            }
        });

        timeUnitPopup = new PopupWindow(timeUnitListView, type ? tv_pay_timeunit.getWidth()
                + DimensUtils.dip2px(ReleaseOrEditActivity.this, 15) : tv_ticheng_timeunit.getWidth()
                + DimensUtils.dip2px(ReleaseOrEditActivity.this, 15), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timeUnitPopup.setFocusable(true);
        timeUnitPopup.setOutsideTouchable(true);
        // An empty background drawable lets touches outside the popup dismiss it.
        timeUnitPopup.setBackgroundDrawable(new BitmapDrawable());
        timeUnitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the wage arrow goes back to its closed icon.
                if (type) {
                    iv_pay_timeunit.setBackgroundResource(R.mipmap.release_show);
                }
                timeUnitPopup.dismiss();
            }
        });
        // 显示PopupWindow
        if (timeUnitPopup != null && !timeUnitPopup.isShowing() && type) {
            iv_pay_timeunit.setBackgroundResource(R.mipmap.release_hide);
            timeUnitPopup.showAsDropDown(tv_pay_timeunit, -20, 0);
        }
    }

    /**
     * Opens a date wheel set to the field's current date, or to today when the field is empty or
     * cannot be parsed. The range runs from the current year to 2100. A day before today is
     * rejected with a toast and the field keeps its value; start and end are each checked only
     * against today.
     */
    private void selectDate(boolean isStart, String date) {
        Calendar c = Calendar.getInstance();
        if (!TextUtils.isEmpty(date)) {
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TimePickerView pvCustomTime = new TimePickerView.Builder(ReleaseOrEditActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String day = new SimpleDateFormat("yyyy-MM-dd").format(date);

                boolean isShouldHide = false;
                // Both sides are formatted as yyyy-MM-dd first, so the time of day does not count
                // and today is accepted.
                if (DateUtils.getFormatForTime("yyyy-MM-dd", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                        > DateUtils.getFormatForTime("yyyy-MM-dd", day)) {//选择的日期早于当前日期
                    isShouldHide = true;
                }
                if (isStart) {
                    if (isShouldHide) {//开始日期不能早于当前日期
                        ToastUtils.showLong(ReleaseOrEditActivity.this, "开始日期不能早于当前日期");
                        return;
                    } else {
                        tv_start_date.setText(day);
                    }
                } else {
                    if (isShouldHide) {//结束日期不能早于当前日期
                        ToastUtils.showLong(ReleaseOrEditActivity.this, "结束日期不能早于当前日期");
                        return;
                    } else {
                        tv_end_date.setText(day);
                    }
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(20)
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.GRAY)
                .setCancelColor(Color.GRAY)
                .setRange(Calendar.getInstance().get(Calendar.YEAR), 2100)
                .setDate(c)
                .isCenterLabel(false)
                .build();

        pvCustomTime.show(); //弹出自定义时间选择器
    }

    /**
     * Builds the time-slot popup: start and end wheels over the time lists, set by setDefaultTime,
     * and a shift wheel set to its second entry. Confirm validates the choice and appends a slot
     * to both job_times and the row list.
     */
    public void showTimePop(String start, String end) {
        timeView = LayoutInflater.from(mContext).inflate(R.layout.service_time_pop, null);
        ll_time_loop = (LinearLayout) timeView.findViewById(R.id.ll_time_loop);
        ll_time_loop.setVisibility(View.VISIBLE);
        tv_cancel = (TextView) timeView.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) timeView.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTimePop();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheels that were not moved keep their default positions.
                startTime = start_listItem.get(start_loopView.getSelectedItem());
                endTime = end_listItem.get(end_loopView.getSelectedItem());
                workShift = time_listItem.get(time_loopView.getSelectedItem());
                // Equal or reversed times are rejected, then the whole-hour rule for hourly pay is
                // applied as in checkEmpty.
                if (StringUtils.replaceTime(startTime) == StringUtils.replaceTime(endTime)) {
                    ToastUtils.showShort(mContext, "开始时间不能等于结束时间");
                    return;
                }
                if (StringUtils.replaceTime(startTime) > StringUtils.replaceTime(endTime)) {
                    ToastUtils.showShort(mContext, "开始时间不能大于结束时间");
                    return;
                }
                long startMillis = (DateUtils.getFormatForTime("hh:mm:ss", startTime));
                long endMillis = DateUtils.getFormatForTime("hh:mm:ss", endTime);
                if ((((endMillis - startMillis) / (1000L * 60)) % 60) != 0 && (cost_accounting_type == 1 || cost_accounting_type == 3) && job_meter_unit_wage == 2) {
                    ToastUtils.showLong(ReleaseOrEditActivity.this, "当前单位是小时，只能选择整数小时");
                    return;
                }
                // The duplicate check compares only start and end, so the same hours with another
                // shift still count as a duplicate.
                String slot = startTime + "-" + endTime;
                if (job_times != null && job_times.size() > 0) {
                    for (Job_time job_time : job_times) {
                        String time = job_time.getStart_time() + "-" + job_time.getEnd_time();
                        if (slot.equals(time)) {
                            ToastUtils.showShort(mContext, "两个干活时间重复，请重新选择");
                            return;
                        }
                    }
                }
                slot = slot + " " + workShift;
                addTimeView(slot);
                Job_time job_time = new Job_time();
                job_time.setStart_time(startTime);
                job_time.setEnd_time(endTime);
                job_time.setWork_shift(workShift);
                if (job_times != null) {
                    job_times.add(job_time);
                    // The add button hides at the cap: one slot for employees, three for other
                    // roles.
                    if (user == UserRole.employee.getRole()) {
                        if (job_times.size() >= 1) {
                            tv_add_time.setVisibility(View.GONE);
                        }
                    } else {
                        if (job_times.size() >= 3) {
                            tv_add_time.setVisibility(View.GONE);
                        }
                    }
                }
                closeTimePop();
            }
        });
        start_loopView = (LoopView) timeView.findViewById(R.id.start_loopView);
        end_loopView = (LoopView) timeView.findViewById(R.id.end_loopView);
        time_loopView = (LoopView) timeView.findViewById(R.id.time_loopView);
        start_loopView.setList(start_listItem);
        end_loopView.setList(end_listItem);
        time_loopView.setList(time_listItem);
        start_loopView.setNotLoop();
        end_loopView.setNotLoop();
        time_loopView.setNotLoop();
        setDefaultTime(start_loopView, start);
        setDefaultTime(end_loopView, end);
        time_loopView.setCurrentItem(1);
        // The wheel listeners track scrolling, though confirm reads the selected items directly.
        start_loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                startTime = start_listItem.get(index);
            }
        });
        end_loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                endTime = end_listItem.get(index);
            }
        });
        time_loopView.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                workShift = time_listItem.get(index);
            }
        });
        // The popup is sized to the whole screen.
        servicetime_pop = new PopupWindow(timeView, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        servicetime_pop.showAtLocation(rl_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 关闭弹窗
     */
    public void closeTimePop() {
        if (servicetime_pop != null && servicetime_pop.isShowing()) {
            servicetime_pop.dismiss();
        }
    }

    /**
     * 添加时间
     */
    public void addTimeView(String time) {
        // Appends a row with the given label and a delete button. A row's index in ll_time_content
        // equals its index in job_times, because both are appended in the same order. Delete
        // removes the entry at that index and shows the add button again once below the cap.
        final View timeView = LayoutInflater.from(this).inflate(R.layout.release_time_select, null);
        TextView tv_time = (TextView) timeView.findViewById(R.id.tv_time);
        tv_time.setText(time);
        TextView tv_time_delete = (TextView) timeView.findViewById(R.id.tv_time_delete);
        tv_time_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = ll_time_content.indexOfChild(timeView);
                ll_time_content.removeViewAt(position);
                if (job_times != null && job_times.size() - 1 >= position) {
                    job_times.remove(position);
                    if (user == UserRole.employee.getRole()) {
                        if (job_times.size() == 0) {
                            tv_add_time.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (job_times.size() < 3) {
                            tv_add_time.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        ll_time_content.addView(timeView);
    }

    /**
     * 设置默认时间
     */
    private void setDefaultTime(LoopView loopView, String defaultTime) {
        // Sets a wheel to the entry for an "HH:mm" time, or to now when the text is empty or has
        // no colon. With count = 60/interval entries per hour, the index is hour*count plus the
        // step reached by rounding the minutes up. Examples: 09:00 gives 36, 18:00 gives 72, 10:20
        // gives 40 + 2 = 42 (10:30). 10:50 gives 44, the next hour's first entry.
        int hour;
        int minute;
        if (!TextUtils.isEmpty(defaultTime)) {
            if (defaultTime.contains(":")) {
                String[] split = defaultTime.split(":");
                if (split.length >= 2) {
                    hour = Integer.valueOf(split[0]);
                    minute = Integer.valueOf(split[1]);
                } else {
                    hour = DateUtils.getHour();
                    minute = DateUtils.getMinute();
                }
            } else {
                hour = DateUtils.getHour();
                minute = DateUtils.getMinute();
            }
        } else {
            hour = DateUtils.getHour();
            minute = DateUtils.getMinute();
        }

        int count = 60 / interval;
        int stepStart = 0;
        for (int i = 0; i <= count; i++) {
            if (minute == stepStart) {
                loopView.setCurrentItem(hour * count + 0);
                break;
            } else if (minute > stepStart && minute <= (stepStart + interval)) {
                loopView.setCurrentItem(hour * count + (stepStart + interval) / interval);
                break;
            } else {
                loopView.setCurrentItem(hour * count + count);
                stepStart += interval;
            }
        }
    }


    @Override
    public void onBackPressed() {
        showBackSelect();
    }

    /**
     * Decides how to leave the screen. For a new posting, any filled field, time slot, picked
     * image or piecework pay counts as a change. For an edit, setBean(false) builds a bean whose
     * string form is compared with editBean's. An open category picker, time popup or alert is
     * closed first, and back stops there. With changes, the user can leave directly or save and
     * leave; otherwise the screen finishes.
     */
    public void showBackSelect() {
        boolean isChanged;//是否改变
        if (editBean == null) {
            boolean hasPrice = true;//报酬或提成是否已填写
            if (TextUtils.isEmpty(et_pay_text.getText().toString()) && cost_accounting_type != 2) {
                hasPrice = false;
            }
            if (!TextUtils.isEmpty(et_pay_text.getText().toString()) && Double.valueOf(et_pay_text.getText().toString()) == 0 && cost_accounting_type != 2) {
                hasPrice = false;
            }
            if (TextUtils.isEmpty(et_ticheng_text.getText().toString()) && cost_accounting_type != 1) {
                hasPrice = false;
            }
            if (!TextUtils.isEmpty(et_ticheng_text.getText().toString()) && Double.valueOf(et_ticheng_text.getText().toString()) == 0 && cost_accounting_type != 1) {
                hasPrice = false;
            }
            isChanged = !TextUtils.isEmpty(workText.getText().toString()) || !TextUtils.isEmpty(typeText.getText().toString())
                    || !TextUtils.isEmpty(numText.getText().toString()) || hasPrice
                    || !TextUtils.isEmpty(tv_start_date.getText().toString()) || !TextUtils.isEmpty(tv_end_date.getText().toString())
                    || job_times == null || job_times.size() != 0 || cost_accounting_type == 2
                    || !TextUtils.isEmpty(zone_text.getText().toString()) || !TextUtils.isEmpty(describeText.getText().toString())
                    || !TextUtils.isEmpty(need_text.getText().toString()) || !TextUtils.isEmpty(contact_text.getText().toString())
                    || !TextUtils.isEmpty(phone_text.getText().toString()) || !TextUtils.isEmpty(email_text.getText().toString())
                    || list == null || list.size() != 0;
        } else {
            setBean(false);
            isChanged = bean == null || !editBean.toString().equals(bean.toString());
        }
        view_bg.setVisibility(View.GONE);

        if (popWindowClassification != null && popWindowClassification.isShowing()) {
            popWindowClassification.dismiss();
            return;
        }
        if (servicetime_pop != null && servicetime_pop.isShowing()) {
            servicetime_pop.dismiss();
            return;
        }
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            return;
        }
        if (isChanged) {
            InputMethodManager cloce = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            cloce.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            alertView = new AlertView("选择返回方式", null, "取消", null,
                    new String[]{"直接返回", "保存并返回"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        finish();
                    } else if (position == 1) {
                        // Save-and-leave rebuilds the bean and stores it as a draft, which also
                        // finishes the screen.
                        submit(false);
                    }
                }
            });
            // The alert shows after 100 ms, once the keyboard has been hidden.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertView.show();
                }
            }, 100);

        } else {
            finish();
        }
    }

    /**
     * Drafts are a list stored under user_odd_job_key in the "dlg_data" cache. Saving a draft
     * opened from the list replaces it at position; any other save inserts at the front, so the
     * newest comes first. With isSave false, the draft this screen was opened from is removed, and
     * only when it was opened from drafts. The screen finishes in every case.
     */
    public void saveOrDelDraft(boolean isSave) {
        ACache aCache = ACache.get(this, "dlg_data");
        ArrayList<ReleaseOddJobBean> beans = (ArrayList<ReleaseOddJobBean>) aCache.getAsObject(user_odd_job_key);
        if (beans == null) {
            beans = new ArrayList<>();
        }
        if (isSave) {
            if (bean != null && beans != null) {
                if (isFromDrafts && position >= 0) {
                    beans.set(position, bean);
                    ToastUtils.showLong(this, "已成功修改");
                } else {
                    beans.add(0, bean);
                    ToastUtils.showLong(this, "已成功保存到草稿箱");
                }
                aCache.put(user_odd_job_key, beans);
            }
        } else {
            if (beans != null && beans.size() > 0 && isFromDrafts && position >= 0) {
                beans.remove(position);
                aCache.put(user_odd_job_key, beans);
            }
        }
        finish();
    }

    /**
     * Creates the picker once and reuses it, together with the callback and the list passed on
     * first use.
     */
    private void showClassifyPop(boolean isJiFen, List<ClassifyBaseBean> list) {
        if (popWindowClassification == null) {
            popWindowClassification = new ClassifyPopWindow(mContext, 1, isJiFen, list, new ClassifyPopWindow.OnComplteClickListener() {
                @Override
                public void complte(List<ClassifyBean> select) {
                    if (select != null && select.size() > 0) {
                        ClassifyBean bean = select.get(0);
                        // Agent and enterprise users get tType from the first-level position: 0
                        // gives "home", 1 gives "personal", other positions leave it unchanged.
                        // Employee and hirer users always get "business".
                        if (user == UserRole.agent.getRole() || user == UserRole.enterprise.getRole()) {
                            switch (bean.getPosition()) {
                                case 0:
                                    tType = "home";
                                    break;
                                case 1:
                                    tType = "personal";
                                    break;
                            }
                        }
                        if (user == UserRole.employee.getRole() || user == UserRole.hirer.getRole()) {
                            tType = "business";
                        }
                        selectList.clear();
                        selectList.add(bean);
                        typeCode = bean.getCcode();
                        firstTypeCode = bean.getFirstCcode();
                        // The first-level name comes from the entry whose code matches; if several
                        // match, the last one wins.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getCcode().equals(firstTypeCode)) {
                                firstTypeName = list.get(i).getCname();
                            }
                        }
                        // A contact category switches to the contact form, and any other category
                        // to the ordinary form.
                        if (VolunteerUtils.isRm(typeCode)) {
                            rmTypeText.setText(bean.getCname());
                            oddjobType = 1;
                            llRmOddjob.setVisibility(View.VISIBLE);
                            llReleaseOddjob.setVisibility(View.GONE);
                        } else {
                            typeText.setText(bean.getCname());
                            oddjobType = 0;
                            llRmOddjob.setVisibility(View.GONE);
                            llReleaseOddjob.setVisibility(View.VISIBLE);
                            //志愿服务类型报酬和提成固定为0且不可编辑
                            if (VolunteerUtils.isVolunteer(bean.getCcode())) {
                                et_pay_text.setText("0");
                                et_pay_text.setEnabled(false);

                                et_ticheng_text.setText("0");
                                et_ticheng_text.setEnabled(false);
                            } else {
                                et_pay_text.setText("");
                                et_pay_text.setEnabled(true);

                                et_ticheng_text.setText("");
                                et_ticheng_text.setEnabled(true);
                            }
                            // Shows the price sections that match the current pay type.
                            if (cost_accounting_type == 1) {
                                ll_price.setVisibility(View.VISIBLE);
                                ll_ticheng.setVisibility(View.GONE);
                            } else if (cost_accounting_type == 2) {
                                ll_price.setVisibility(View.GONE);
                                ll_ticheng.setVisibility(View.VISIBLE);
                            } else if (cost_accounting_type == 3) {
                                ll_price.setVisibility(View.VISIBLE);
                                ll_ticheng.setVisibility(View.VISIBLE);
                            }
                            view_bg.setVisibility(View.GONE);
                            if (popWindowClassification != null && popWindowClassification.isShowing()) {
                                popWindowClassification.dismiss();
                            }
                        }

                    } else {
                        ToastUtils.showShort(mContext, "请选择一项类型");
                    }
                }
            });
        }
        // Hands the current choice back so the popup opens with it selected.
        if (selectList.size() == 1) {
            popWindowClassification.setSelectBeans(selectList);
        }
        popWindowClassification.showAtLocation(typeText, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onComleteOrderSuccess(boolean success) {

    }

    @Override
    public void onDeleteOrderSuccess(boolean success) {

    }

    @Override
    public void onModifyOrderSuccess(boolean success) {
        // The screen finishes only on success; on failure it stays open with the form as it was.
        if (success) {
            ToastUtils.showShort(mContext, "修改零工成功");
            finish();
        }
    }

    @Override
    public void onGroundingSuccess(boolean success) {

    }

    @Override
    public void onUndercarriageSuccess(boolean success) {

    }

    @Override
    public void getClassifyListResult(List<ClassifyBaseBean> classifyBeans) {

        // Hides the loading dialog and caches the tree. When opened as the ordinary form, the
        // first contact category in each group is removed. The entry for the current typeCode is
        // added to selectList for preselection, then the picker opens. A null or empty result
        // leaves the picker closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        typeBeans = classifyBeans;
        if (classifyBeans != null && classifyBeans.size() > 0) {

            try {
                // An exception while removing entries is logged, and the method continues with the
                // tree as it is.
                if (from == 3) {//移除人脉类型
                    for (int i = 0; i < typeBeans.size(); i++) {
                        if (typeBeans.get(i).getChildren() != null && typeBeans.get(i).getChildren().size() > 0) {
                            for (int j = 0; j < typeBeans.get(i).getChildren().size(); j++) {
                                if (VolunteerUtils.isRm(typeBeans.get(i).getChildren().get(j).getCcode())) {
                                    typeBeans.get(i).getChildren().remove(typeBeans.get(i).getChildren().get(j));
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < typeBeans.size(); i++) {
                if (typeBeans.get(i).getChildren() != null && typeBeans.get(i).getChildren().size() > 0) {
                    for (int j = 0; j < typeBeans.get(i).getChildren().size(); j++) {
                        if (typeBeans.get(i).getChildren().get(j).getCcode().equals(typeCode)) {
                            selectList.add(typeBeans.get(i).getChildren().get(j));
                            break;
                        }
                    }

                }

            }


            showClassifyPop(true, typeBeans);
        }
    }

}
