package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RadioButton;

import com.lanvovia.appdlg.HomeTestBase;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.SearchEnterpiise2Activity;
import com.lanvovia.appdlg.oddjob.fragment.HirerOddFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** 我的零工: the enterprise's second tab. */
public class MyOddTest extends HomeTestBase {

    @Test
    public void countsComeFromTheServerAndTabsFollowThePages() {
        HomeActivity home = homeAsEnterprise();
        click(tab(home, 1));
        View view = tabFragment(home, 1).getView();
        await(() -> text(view.findViewById(R.id.tv_myodd_num)).equals("9"));
        assertEquals("4", text(view.findViewById(R.id.tv_myemp_num)));

        ViewPager pager = view.findViewById(R.id.odd_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        click(view.findViewById(R.id.rb_03));
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertTrue(((RadioButton) view.findViewById(R.id.rb_04)).isChecked());

        click(view.findViewById(R.id.iv_serach));
        assertEquals(1, nextStarted(SearchEnterpiise2Activity.class).getIntExtra("page", 0));
    }

    @Test
    @Config(qualifiers = "mdpi")
    public void scrollingTheHeaderAwayShowsTheTitleAndStopsPullToRefresh() {
        HomeActivity home = homeAsEnterprise();
        click(tab(home, 1));
        View view = tabFragment(home, 1).getView();
        View title = view.findViewById(R.id.rl_title_bar);
        SwipeRefreshLayout swipe = page(home, HirerOddFragment.class).findViewById(R.id.swipe_refresh);
        AppBarLayout bar = view.findViewById(R.id.app_bar_layout);
        assertFalse(title.isShown());

        bar.setExpanded(false, false);
        await(title::isShown);
        assertFalse(swipe.isEnabled());
        bar.setExpanded(true, false);
        await(() -> !title.isShown());
        assertTrue(swipe.isEnabled());
    }
}
