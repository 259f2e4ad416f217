package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;

/**
 * 我接的单：extras "msgBean"、"isform"、"levelOneType"（均可缺）。
 */
public class MyReceiveOrdersActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oddjob_plain);
        getToolBarHelper().setToolbarTitle("我的接单");
    }
}
