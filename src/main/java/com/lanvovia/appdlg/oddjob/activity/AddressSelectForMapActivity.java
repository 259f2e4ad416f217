/*
 * Centers a map on the caller's coordinates or on the map's own default. It then reverse-geocodes
 * that center within 200 m and fills a shared list with one row for the street address and one row
 * per nearby road. A submitted search geocodes the text and puts the first match at the top. The
 * reverse-geocode result in address is shared state that newPoi, search handling and selectPoi all
 * read, so search replies that arrive before it are dropped. Tapping a row turns that PoiItem into
 * an AddrlistBean and finishes.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.adapter.AddressSelectMapAdapter;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.data.oddjob.model.AddrlistBean;

import java.util.ArrayList;

/**
 * 地图选址：extras "xCoordinate"/"yCoordinate"（经度/纬度，可为 0）；
 * 列出中心附近的地点，搜索框按地名地理编码追加一项；选中一项后以 Bundle "zone"（AddrlistBean）返回 RESULT_OK。
 */
public class AddressSelectForMapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    private AddressSelectMapAdapter adapter;
    /**
     * Owned here but handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced; positions from the adapter index straight into
     * it.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();
    /**
     * Set once in onCreate; every row from reverse geocoding carries this point, so picking a road
     * returns the center's coordinates, not the road's.
     */
    private LatLonPoint center;
    private String keyword;
    /** 地图中心的逆地理结果 */
    private RegeocodeAddress address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select_for_map);
        getToolBarHelper().setToolbarTitle("选择地址");
        DlgMapView mapView = findViewById(R.id.map_view);
        double x = getIntent().getDoubleExtra("xCoordinate", 0);
        double y = getIntent().getDoubleExtra("yCoordinate", 0);
        // 没有坐标时地图停在当前定位或默认位置
        if (x != 0 && y != 0) {
            // The extras give x as longitude and y as latitude, while LatLng takes latitude first,
            // hence (y, x).
            mapView.setCenterLatLng(new LatLng(y, x));
        }
        // Read back from the map so center is correct both when the extras moved the map and when
        // the map kept its default.
        LatLng latLng = mapView.getCenterLatLng();
        center = new LatLonPoint(latLng.latitude, latLng.longitude);

        RecyclerView recyAddress = findViewById(R.id.recy_address);
        recyAddress.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressSelectMapAdapter(this, recyAddress, poiItems, R.layout.item_address_select_map);
        adapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectPoi(poiItems.get(position));
            }
        });
        recyAddress.setAdapter(adapter);

        EditText etSearch = findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyword = v.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    GeocodeSearch geocodeSearch = new GeocodeSearch(AddressSelectForMapActivity.this);
                    geocodeSearch.setOnGeocodeSearchListener(AddressSelectForMapActivity.this);
                    // Until reverse geocoding has answered, address is null and an empty city is
                    // sent; the reply is ignored in that case anyway.
                    geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(keyword, address == null ? "" : address.getCity()));
                }
                // Returns true for every editor action, including ones with blank text, so the key
                // is consumed either way.
                return true;
            }
        });
        regeocode();
    }

    private void regeocode() {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Asynchronous and called only from onCreate, so the list is built for the starting center
        // alone; the reply comes back to onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(center, 200, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the search success code; any other code or a missing address leaves both the
        // list and address unchanged.
        if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        address = result.getRegeocodeAddress();
        poiItems.clear();
        // Street and number are joined with no separator; the snippet is the township, shared by
        // every row from this reply.
        poiItems.add(newPoi(address.getStreetNumber().getStreet() + address.getStreetNumber().getNumber(), address.getTownship(), center));
        if (address.getRoads() != null) {
            for (RegeocodeRoad road : address.getRoads()) {
                poiItems.add(newPoi(road.getName(), address.getTownship(), center));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        if (rCode != 1000 || address == null || result == null || result.getGeocodeAddressList() == null
                || result.getGeocodeAddressList().isEmpty()) {
            return;
        }
        // 搜到的地点加在列表最前
        GeocodeAddress found = result.getGeocodeAddressList().get(0);
        // Only the first match is used, with an empty snippet; each further search inserts another
        // row above the earlier ones.
        poiItems.add(0, newPoi(keyword, "", found.getLatLonPoint()));
        adapter.notifyDataSetChanged();
    }

    /** 标题是地点本身，摘要是它所在的街道：列表在前面加上城市和区县，表单分两行显示标题和摘要 */
    private PoiItem newPoi(String title, String snippet, LatLonPoint point) {
        PoiItem item = new PoiItem("", point, title, snippet);
        // City and district always come from the center's address, even for a searched place in
        // another district.
        item.setCityName(address.getCity());
        item.setAdName(address.getDistrict());
        return item;
    }

    private void selectPoi(PoiItem item) {
        AddrlistBean bean = new AddrlistBean();
        bean.setId("");
        bean.setWork_address(item.getTitle());
        bean.setDetail_address(item.getSnippet());
        bean.setX_coordinate(String.valueOf(item.getLatLonPoint().getLongitude()));
        bean.setY_coordinate(String.valueOf(item.getLatLonPoint().getLatitude()));
        bean.setCity_name(item.getCityName());
        bean.setArea_name(item.getAdName());
        // Village is the center's township whatever row was picked; id is left empty and
        // coordinates are stored as decimal strings, longitude in x and latitude in y.
        bean.setVillage_name(address.getTownship());
        Bundle bundle = new Bundle();
        bundle.putSerializable("zone", bean);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
