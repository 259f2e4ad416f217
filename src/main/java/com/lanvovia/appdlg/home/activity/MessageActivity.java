/*
 * Hosts a MessageFragment in this screen's fl_content container, under a toolbar titled "消息", and
 * adds it with the tag "消息".
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.fragment.MessageFragment;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        getToolBarHelper().setToolbarTitle("消息");
        MessageFragment messageFragment = new MessageFragment();
        // The activity toolbar already carries the title, so the fragment is told not to show its
        // own.
        messageFragment.setShowTitle(false);
        addFragment(R.id.fl_content, messageFragment, "消息");
    }
}
