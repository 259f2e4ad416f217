/*
 * Shows only a toolbar titled 我的接单 over the shared plain_screen layout; it reads no extras and
 * requests no data.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;

/**
 * 我接的单
 */
public class MyReceiveOrdersActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        getToolBarHelper().setToolbarTitle("我的接单");
    }
}
