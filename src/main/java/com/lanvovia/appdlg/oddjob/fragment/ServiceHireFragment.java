/*
 * Inflates only the shared blank plain_screen layout; the index argument is not read here, so
 * pages created with different index values all look the same.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;

/**
 * 我雇的人，参数 "index" 0、2、3、4
 */
public class ServiceHireFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.plain_screen, container, false);
    }
}
