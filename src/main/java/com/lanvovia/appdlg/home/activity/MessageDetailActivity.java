package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.data.news.model.MsgDetailBean;

/**
 * 消息详情：显示 msgBean 的标题和内容
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);
        getToolBarHelper().setToolbarTitle("消息详情");
        MsgDetailBean msgBean = (MsgDetailBean) getIntent().getSerializableExtra("msgBean");
        if (msgBean != null) {
            ((TextView) findViewById(R.id.tv_detail_title)).setText(msgBean.getTitle());
            ((TextView) findViewById(R.id.tv_detail_content)).setText(msgBean.getContent());
        }
    }
}
