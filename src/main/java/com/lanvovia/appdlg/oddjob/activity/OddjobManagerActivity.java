package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;

/**
 * 零工接单邀请：extras "jobId"、"title"、"price"、"isform"、"type"。
 */
public class OddjobManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oddjob_plain);
        getToolBarHelper().setToolbarTitle("零工管理");
        TextView tvInfo = findViewById(R.id.tv_info);
        tvInfo.setText(getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("price"));
    }
}
