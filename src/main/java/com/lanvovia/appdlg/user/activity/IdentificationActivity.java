/*
 * Shows the shared plain layout under the toolbar title for real-name verification and adds no
 * other behaviour.
 */
package com.lanvovia.appdlg.user.activity;

import android.os.Bundle;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;

public class IdentificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        getToolBarHelper().setToolbarTitle("实名认证");
    }
}
