/*
 * Shows the plain layout under the toolbar title 搜索; this screen loads no data and wires up no
 * search input.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;

public class SearchEnterpiise2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        getToolBarHelper().setToolbarTitle("搜索");
    }
}
