/*
 * Shows four city lists (recent picks, hot cities, provinces, and the cities of the highlighted
 * province) and returns the picked city name to the caller. Data comes from the bean cached by
 * CitySaveUtil when it already holds provinces; otherwise CityViewModel fetches it, and the
 * getCityList callback caches it before display. Both paths end in showCityBean, which refills the
 * hot and province lists and opens the first province. Each adapter wraps a list field that is
 * only cleared and refilled in place, so adapters and fields always share the same list objects. A
 * pick from any list records the city as recent and finishes the screen.
 */
package com.lanvovia.appdlg.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.view.loadmore.BaseAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.adapter.SelectCityNewAdapter;
import com.lanvovia.appdlg.home.adapter.SelectHotCityAdapter;
import com.lanvovia.appdlg.home.adapter.SelectPovinceAdapter;
import com.lanvovia.appdlg.utils.CitySaveUtil;
import com.lanvovia.data.home.model.SelectCityBean;
import com.lanvovia.viewmodel.home.CityViewModel;
import com.lanvovia.viewmodel.home.presenter.CityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：最近选择、热门城市、省份及其城市；选中后返回 selectcity
 */
public class SelectCityNewActivity extends BaseActivity implements CityPresenter {

    /**
     * Cap on the saved recent list: after a pick it holds the pick plus at most 5 earlier entries.
     */
    private static final int MAX_COMMON = 6;

    /**
     * Recent picks, read once in onCreate and not refreshed while the screen stays open.
     */
    private List<SelectCityBean.HotCitysBean> mCommonCitys = new ArrayList<>();
    private List<SelectCityBean.HotCitysBean> mHotCitys = new ArrayList<>();
    private List<SelectCityBean.ProvinceBean> mProvinces = new ArrayList<>();
    /**
     * Cities of the highlighted province; showProvince swaps its contents in place.
     */
    private List<SelectCityBean.ProvinceBean.ChildBean> mCitys = new ArrayList<>();
    private SelectHotCityAdapter mHotAdapter;
    private SelectPovinceAdapter mProvinceAdapter;
    private SelectCityNewAdapter mCityAdapter;
    private CityViewModel mCityViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city_new);
        getToolBarHelper().setToolbarTitle("选择城市");

        mCommonCitys.addAll(CitySaveUtil.getcommonCitysBeans());
        final SelectHotCityAdapter commonAdapter = new SelectHotCityAdapter(this, mCommonCitys, R.layout.item_select_city);
        commonAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectCity(mCommonCitys.get(position).getName());
            }
        });
        initList(R.id.rv_common_city, new GridLayoutManager(this, 4), commonAdapter);
        // With no recent picks only the section heading is hidden; the empty grid stays attached.
        if (mCommonCitys.isEmpty()) {
            findViewById(R.id.tv_common_city).setVisibility(View.GONE);
        }

        mHotAdapter = new SelectHotCityAdapter(this, mHotCitys, R.layout.item_select_city);
        mHotAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectCity(mHotCitys.get(position).getName());
            }
        });
        initList(R.id.rv_hot_city, new GridLayoutManager(this, 4), mHotAdapter);

        mProvinceAdapter = new SelectPovinceAdapter(this, mProvinces, R.layout.item_select_province);
        // Starts with no province highlighted; showProvince passes the chosen name later.
        mProvinceAdapter.setClick("");
        mProvinceAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showProvince(position);
            }
        });
        initList(R.id.rv_province, new LinearLayoutManager(this), mProvinceAdapter);

        mCityAdapter = new SelectCityNewAdapter(this, mCitys, R.layout.item_select_city);
        mCityAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectCity(mCitys.get(position).getName());
            }
        });
        initList(R.id.rv_city, new LinearLayoutManager(this), mCityAdapter);

        // A cached bean whose province list is null or empty counts as missing. Only then is a
        // view model created and a request made; on the cached path mCityViewModel stays null.
        SelectCityBean bean = CitySaveUtil.getSelectCityBean();
        if (bean.getProvince() == null || bean.getProvince().isEmpty()) {
            mCityViewModel = new CityViewModel(this, this, this);
            mCityViewModel.getCityList();
        } else {
            showCityBean(bean);
        }
    }

    /**
     * The id must exist in activity_select_city_new; otherwise findViewById returns null and the
     * calls below throw.
     */
    private void initList(int id, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = (RecyclerView) findViewById(id);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getCityList(SelectCityBean bean) {
        CitySaveUtil.putData(bean);
        showCityBean(bean);
    }

    /**
     * Null lists in the bean count as empty. With no provinces, the city list keeps whatever it
     * held and no province gets highlighted.
     */
    private void showCityBean(SelectCityBean bean) {
        mHotCitys.clear();
        if (bean.getHotCitys() != null) mHotCitys.addAll(bean.getHotCitys());
        mHotAdapter.notifyDataSetChanged();
        mProvinces.clear();
        if (bean.getProvince() != null) mProvinces.addAll(bean.getProvince());
        // Opening province 0 fills the city column so it is not blank on first display.
        if (!mProvinces.isEmpty()) showProvince(0);
    }

    /**
     * position must index into mProvinces. The province is highlighted by name and its children
     * replace the city list; a province without children leaves the list empty.
     */
    private void showProvince(int position) {
        SelectCityBean.ProvinceBean province = mProvinces.get(position);
        mProvinceAdapter.setClick(province.getName());
        mCitys.clear();
        if (province.getChild() != null) mCitys.addAll(province.getChild());
        mCityAdapter.notifyDataSetChanged();
    }

    /** 记入最近选择（去重、最新在前）并返回 */
    private void selectCity(String name) {
        // Builds the new recent list: the pick first, then saved entries in stored order, skipping
        // same-named ones and stopping at MAX_COMMON. Example: saved [A, B, C] and a pick of B
        // give [B, A, C].
        List<SelectCityBean.HotCitysBean> commons = new ArrayList<>();
        SelectCityBean.HotCitysBean picked = new SelectCityBean.HotCitysBean();
        picked.setName(name);
        commons.add(picked);
        for (SelectCityBean.HotCitysBean city : CitySaveUtil.getcommonCitysBeans()) {
            if (!name.equals(city.getName()) && commons.size() < MAX_COMMON) commons.add(city);
        }
        // The stored recent list is overwritten with this one, and the caller receives the name
        // under the extra key selectcity.
        CitySaveUtil.putData(commons);
        setResult(RESULT_OK, new Intent().putExtra("selectcity", name));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only set when the request path ran in onCreate, hence the null check.
        if (mCityViewModel != null) mCityViewModel.onDestroy();
    }
}
