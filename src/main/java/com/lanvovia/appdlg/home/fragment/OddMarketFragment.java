/*
 * Hosts the job list as a child fragment and can swap it for the map view borrowed from
 * HomeActivity in the same screen area. There is one map instance, shared with the activity, so
 * toOddMarketMap moves it out of any other parent before adding it here, and onDestroyView
 * detaches it again.
 */
package com.lanvovia.appdlg.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.view.DlgMapView;

/**
 * 零工市场：列表（OddMarketListFragment）与首页地图之间切换
 */
public class OddMarketFragment extends BaseFragment {

    private View mFlList;
    private FrameLayout mFlMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_odd_market, container, false);
        mFlList = view.findViewById(R.id.fl_odd_market_list);
        mFlMap = (FrameLayout) view.findViewById(R.id.fl_odd_market_map);
        view.findViewById(R.id.tv_odd_market_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true always flips to false, so this button always switches back to the
                // list.
                toOddMarketMap(true);
            }
        });
        // Child fragments are restored after recreation, so the list is added only when the
        // container has none, which avoids a duplicate.
        if (getChildFragmentManager().findFragmentById(R.id.fl_odd_market_list) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_odd_market_list, new OddMarketListFragment()).commit();
        }
        return view;
    }

    /**
     * @param showMap 当前是否显示地图
     * @return 切换后是否显示地图
     */
    public boolean toOddMarketMap(boolean showMap) {
        // The argument is the current state and gets inverted: false leads to showing the map,
        // true to showing the list.
        showMap = !showMap;
        if (showMap) {
            DlgMapView mapView = ((HomeActivity) getActivity()).getMapView();
            if (mapView.getParent() != mFlMap) {
                // A View can have only one parent; adding it while it is attached elsewhere would
                // throw IllegalStateException.
                if (mapView.getParent() != null) ((ViewGroup) mapView.getParent()).removeView(mapView);
                // Index 0 puts the map beneath any other children of the frame.
                mFlMap.addView(mapView, 0);
            }
        }
        mFlMap.setVisibility(showMap ? View.VISIBLE : View.GONE);
        mFlList.setVisibility(showMap ? View.GONE : View.VISIBLE);
        return showMap;
    }

    @Override
    public void onDestroyView() {
        // Detaches the shared map so it does not stay inside this fragment's discarded view tree.
        mFlMap.removeAllViews();
        super.onDestroyView();
    }
}
