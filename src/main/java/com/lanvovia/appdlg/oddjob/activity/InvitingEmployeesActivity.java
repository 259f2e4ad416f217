/*
 * Builds a two-page pager for inviting employees. Both pages receive the same argument Bundle,
 * which carries only the job id from the launching intent. Two listeners keep the tabs and the
 * pages in step in both directions.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.InvitingEmployeeAllFragment;
import com.lanvovia.appdlg.oddjob.fragment.InvitingEmployeeHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请雇员：extra "id" 为零工 id；两页为附近的人、历史雇员。
 */
public class InvitingEmployeesActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_employees);
        getToolBarHelper().setToolbarTitle("邀请雇员");
        // 不传坐标：附近的人按所选城市或当前定位搜索
        Bundle args = new Bundle();
        // One Bundle instance is set on both fragments; a missing extra yields a null id in both.
        args.putString("id", getIntent().getStringExtra("id"));
        List<Fragment> fragments = new ArrayList<>();
        InvitingEmployeeAllFragment allFragment = new InvitingEmployeeAllFragment();
        allFragment.setArguments(args);
        fragments.add(allFragment);
        InvitingEmployeeHistoryFragment historyFragment = new InvitingEmployeeHistoryFragment();
        historyFragment.setArguments(args);
        fragments.add(historyFragment);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Tabs are added in the same order as the fragments, so tab 0 maps to the nearby page and
        // tab 1 to history; reordering one list without the other mismatches them.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.oddjob_tab_nearby));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.oddjob_tab_history));
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new EmployeeCardAdapter(getSupportFragmentManager(), fragments));
        // Page swipes move the tab indicator here, and the next line makes tab taps switch pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
