/*
 * Robolectric tests of the enterprise's second home tab. They cover the job and employee counts,
 * the radio buttons and pager kept in step, and the search button. They also cover the four
 * per-state job lists with paging and opening a job, and the collapsing header that shows the
 * title and turns pull-to-refresh off.
 */
package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.lanvovia.appdlg.HomeTestBase;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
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
        // The counts load after the tab opens, so the test waits for the first one.
        await(() -> text(view.findViewById(R.id.tv_myodd_num)).equals("9"));
        assertEquals("4", text(view.findViewById(R.id.tv_myemp_num)));

        ViewPager pager = view.findViewById(R.id.odd_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Buttons drive the pager and the pager drives the buttons: rb_03 selects page 2, and page
        // 3 checks rb_04.
        click(view.findViewById(R.id.rb_03));
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertTrue(((RadioButton) view.findViewById(R.id.rb_04)).isChecked());

        click(view.findViewById(R.id.iv_serach));
        // The search screen receives page 1 as an int extra, and 0 would mean it is missing.
        assertEquals(1, nextStarted(SearchEnterpiise2Activity.class).getIntExtra("page", 0));
    }

    /**
     * A 1000dp-tall screen lays out more rows at once.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void pagesListTheOwnJobsPerStateAndOpenThem() throws Exception {
        // Logs in straight against the backend and uses the first returned value as the cookie for
        // the two job releases.
        String cookie = backend("user/login", "{\"phone\":\"" + COMPANY + "\",\"password\":\"123456\"}", "")[0];
        for (String title : new String[]{"门店理货", "仓库盘点"}) { // with the seed's nine, more than a page
            backend("job/release", "{\"task_title\":\"" + title + "\",\"post_type\":\"job.baojie_2\",\"recruit_number\":2,"
                    + "\"cost_accounting_type\":2,\"price_commission\":5,\"start_date\":\"2027-01-04\",\"end_date\":\"2027-01-05\","
                    + "\"checker\":\"周经理\",\"checker_phone\":\"13900000002\"}", cookie);
        }
        HomeActivity home = homeAsEnterprise();
        click(tab(home, 1));
        View view = tabFragment(home, 1).getView();
        RecyclerView all = list(view, 0);
        // The two newly released jobs lead the list, newest first.
        await(() -> rows(all, R.id.tv_market_title).startsWith("仓库盘点,门店理货,跑腿代购,"));
        await(() -> { // the eleventh comes with the next page
            // Scrolling to the last loaded row triggers the next page; the loop repeats until that
            // job shows.
            all.scrollToPosition(all.getAdapter().getItemCount() - 1);
            return withText(all, "家庭日常保洁") != null;
        });
        // Each state's page builds its view only after its button is tapped, so the list helper is
        // called after the click.
        click(view.findViewById(R.id.rb_02));
        RecyclerView recruiting = list(view, 1);
        await(() -> rows(recruiting, R.id.tv_market_title).startsWith("仓库盘点,门店理货,跑腿代购,"));
        click(view.findViewById(R.id.rb_03));
        RecyclerView running = list(view, 2);
        await(() -> rows(running, R.id.tv_market_title).equals("家庭日常保洁"));
        click(view.findViewById(R.id.rb_04));
        RecyclerView ended = list(view, 3);
        await(() -> rows(ended, R.id.tv_market_title).equals("超市促销员"));
        assertEquals("200元/天", rows(ended, R.id.tv_market_price));
        assertEquals("剩余3人", rows(ended, R.id.tv_market_surplus));
        // The empty view stays hidden while the list has rows.
        assertFalse(((View) ended.getParent().getParent()).findViewById(R.id.ll_empty).isShown());
        click(ended.getChildAt(0));
        assertEquals("2005", nextStarted(OddJobDetailActivity.class).getStringExtra("id"));
    }

    /**
     * Takes the page's fragment from the pager adapter and returns its recy_list, which requires
     * that page's view to exist already.
     */
    private static RecyclerView list(View myOdd, int page) {
        ViewPager pager = myOdd.findViewById(R.id.odd_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recy_list);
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

        // Collapsing the bar without animation shows the title bar and disables pull-to-refresh,
        // and expanding it reverses both.
        bar.setExpanded(false, false);
        await(title::isShown);
        assertFalse(swipe.isEnabled());
        bar.setExpanded(true, false);
        await(() -> !title.isShown());
        assertTrue(swipe.isEnabled());
    }
}
