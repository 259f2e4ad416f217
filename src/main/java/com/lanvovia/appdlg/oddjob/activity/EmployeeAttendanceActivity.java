package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;

/**
 * 雇员考勤：extras "orderid"、"jobtime"、"start_date"、"end_date"。
 */
public class EmployeeAttendanceActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oddjob_plain);
        getToolBarHelper().setToolbarTitle("考勤排班");
        TextView tvInfo = findViewById(R.id.tv_info);
        tvInfo.setText(getIntent().getStringExtra("start_date") + " 至 " + getIntent().getStringExtra("end_date"));
    }
}
