/*
 * Shows a text page whose toolbar and heading carry a fixed success title. Its body shows the task
 * title from the OddJobDetailBean passed in the intent.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.data.home.model.OddJobDetailBean;

/**
 * 报名成功
 */
public class OddJobOrderSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);
        getToolBarHelper().setToolbarTitle("报名成功");
        ((TextView) findViewById(R.id.tv_detail_title)).setText("报名成功");
        OddJobDetailBean bean = (OddJobDetailBean) getIntent().getSerializableExtra("oddJobDetailBean");
        // Without that extra, the body keeps the layout's own text.
        if (bean != null) {
            ((TextView) findViewById(R.id.tv_detail_content)).setText(bean.getTask_title());
        }
    }
}
