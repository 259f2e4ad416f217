package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.data.home.model.OddJobDetailBean;

/**
 * 零工的工作地址：extra "oddJobDetailBean"。
 */
public class OrderAddressMapActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oddjob_plain);
        getToolBarHelper().setToolbarTitle("工作地址");
        OddJobDetailBean bean = (OddJobDetailBean) getIntent().getSerializableExtra("oddJobDetailBean");
        TextView tvInfo = findViewById(R.id.tv_info);
        tvInfo.setText(bean.getWork_address());
    }
}
