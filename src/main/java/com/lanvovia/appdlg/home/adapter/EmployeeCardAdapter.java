/*
 * Feeds a ViewPager from a caller-built list of fragments. The list is kept by reference, so later
 * changes to it alter what getItem and getCount report.
 */
package com.lanvovia.appdlg.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments (page index = list index).
 */
public class EmployeeCardAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public EmployeeCardAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
