/*
 * Fragment showing only the plain layout, inflated with attachToRoot false as fragments require;
 * no data is loaded and no listeners are set.
 */
package com.lanvovia.appdlg.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;

public class OddMarketHireFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.plain_screen, container, false);
    }
}
