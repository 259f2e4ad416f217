/*
 * Shows only a toolbar titled 工作地址 over the shared plain_screen layout; it reads no extras and
 * requests no data.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;

/**
 * 零工的工作地址
 */
public class OrderAddressMapActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        getToolBarHelper().setToolbarTitle("工作地址");
    }
}
