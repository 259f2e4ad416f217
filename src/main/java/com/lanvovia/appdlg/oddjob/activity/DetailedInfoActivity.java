package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;

/**
 * 用户资料：extras "userId"、"clienttype"、"isfrom"。
 */
public class DetailedInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oddjob_plain);
        getToolBarHelper().setToolbarTitle("详细资料");
        TextView tvInfo = findViewById(R.id.tv_info);
        tvInfo.setText("用户：" + getIntent().getStringExtra("userId"));
    }
}
