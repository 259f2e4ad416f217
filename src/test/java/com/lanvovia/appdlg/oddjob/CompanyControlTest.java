/*
 * Covers the enterprise's 操作台 panel, its first tab. A CompanyJobsFragment lists every order, and
 * WorkStationFragment child pages, told apart by their "status" argument, list the orders of one
 * status each. The tests check that the radio buttons and the pager follow each other and that the
 * search button opens SearchEnterpriseActivity. They check that an order's button moves it to the
 * page of its new status. Two adapters are bound directly to check that a reused row shows only
 * the order last bound to it. All lists load asynchronously from the test backend, so each check
 * waits first.
 */
package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.lanvovia.appdlg.HomeTestBase;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.SearchEnterpriseActivity;
import com.lanvovia.appdlg.oddjob.adapter.CompanyJobsAdapter;
import com.lanvovia.appdlg.oddjob.adapter.WorkStationAdapter;
import com.lanvovia.appdlg.oddjob.fragment.CompanyJobsFragment;
import com.lanvovia.appdlg.oddjob.fragment.WaitingPayOrderFragment;
import com.lanvovia.appdlg.oddjob.fragment.WorkStationFragment;
import com.lanvovia.data.oddjob.model.EmployeeOrderBean;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 操作台: the enterprise's first tab lists its employees' orders, all and per status. */
@Config(qualifiers = "h1000dp")
public class CompanyControlTest extends HomeTestBase {

    @Test
    public void ordersAreListedPerStatusInTabsThatFollowThePages() {
        HomeActivity home = homeAsEnterprise();
        Fragment panel = tabFragment(home, 0);
        ViewGroup all = page(home, CompanyJobsFragment.class).findViewById(R.id.lv_jobs);
        // The backend's seeded orders come back in this order; every other row string in this test
        // follows it.
        await(() -> rows(all, R.id.tv_name).equals("静静,王强,娜娜,小明"));
        assertEquals("已完成,已报名,已完成,进行中", rows(all, R.id.statusText));
        assertEquals("超市促销员,周末搬家帮手,家庭日常保洁,家庭日常保洁", rows(all, R.id.tv_task_title));
        // The seeded data maps status 10 to 已报名, 20 to 进行中 and 30 to 已完成.
        assertStation(panel, 10, "王强", "已报名");
        assertStation(panel, 20, "小明", "进行中");
        assertStation(panel, 30, "静静,娜娜", "已完成,已完成");

        View view = panel.getView();
        ViewPager pager = view.findViewById(R.id.odd_viewpager);
        // The radio buttons map to pages from zero: rb_03 selects page 2.
        click(view.findViewById(R.id.rb_03));
        assertEquals(2, pager.getCurrentItem());
        // In the other direction, moving the pager checks the matching button (page 4 checks
        // rb_05).
        pager.setCurrentItem(4);
        assertTrue(((RadioButton) view.findViewById(R.id.rb_05)).isChecked());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(4) instanceof WaitingPayOrderFragment);
        pager.setCurrentItem(1);
        assertTrue(((RadioButton) view.findViewById(R.id.rb_02)).isChecked());

        click(view.findViewById(R.id.img_search));
        // The search is started with a "page" extra of 1; the 0 default would show if the extra
        // were missing.
        assertEquals(1, nextStarted(SearchEnterpriseActivity.class).getIntExtra("page", 0));
    }

    @Test
    public void anOrdersButtonMovesItToItsTab() {
        HomeActivity home = homeAsEnterprise();
        Fragment panel = tabFragment(home, 0);
        ViewGroup all = page(home, CompanyJobsFragment.class).findViewById(R.id.lv_jobs);
        await(() -> rows(all, R.id.tv_name).equals("静静,王强,娜娜,小明"));
        // 录用 on 王强's row hires him. After the 已录用 toast he leaves page 10, which empties (empty
        // names and states), and joins page 20.
        click(withText(row(all, R.id.tv_name, "王强"), "录用"));
        await(() -> "已录用".equals(ShadowToast.getTextOfLatestToast()));
        assertStation(panel, 10, "", "");
        ViewGroup working = assertStation(panel, 20, "王强,小明", "进行中,进行中");
        // assertStation returns the list it checked, so the 完工 button is found in the 进行中 page
        // itself.
        click(withText(row(working, R.id.tv_name, "王强"), "完工"));
        await(() -> "已完工".equals(ShadowToast.getTextOfLatestToast()));
        assertStation(panel, 30, "静静,王强,娜娜", "已完成,已完成,已完成");
        // The all-orders list refreshes too: 王强's row now reads 已完成.
        await(() -> rows(all, R.id.statusText).equals("已完成,已完成,已完成,进行中"));
    }

    /** Mended slips: a reused row kept the previous order's buttons, and setting its tick ran that order's listener. */
    @Test
    public void aReusedRowShowsOnlyItsOwnOrder() {
        HomeActivity home = startHome();
        // The first order is ticked and has three buttons; the second has neither, so anything
        // shown for it can only come from the first.
        List<EmployeeOrderBean> orders = JSON.parseArray("[{checked:true,buttons:[{name:'拒绝'},{name:'录用'},{name:'完工'}],"
                + "employee:{},job_info:{}},{employee:{},job_info:{}}]", EmployeeOrderBean.class);
        CompanyJobsAdapter jobs = new CompanyJobsAdapter(home, orders);
        // Order 1 is bound into the row made for order 0, as a ListView does when it recycles a
        // row.
        View row = jobs.getView(1, jobs.getView(0, null, null), null);
        // Binding the reused row must leave order 0's checked flag as it was.
        assertTrue(orders.get(0).isChecked());
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.button_view)).getChildCount());

        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        WorkStationAdapter station = new WorkStationAdapter(home, list, orders, R.layout.item_work_station);
        RecyclerView.ViewHolder holder = station.onCreateViewHolder(list, 0);
        // One holder is bound to order 0 and then to order 1, as a RecyclerView does when it
        // reuses a holder.
        station.onBindViewHolder(holder, 0);
        station.onBindViewHolder(holder, 1);
        assertEquals(0, ((ViewGroup) holder.itemView.findViewById(R.id.odlv_button)).getChildCount());
    }

    /**
     * Searches the panel's child fragments for the WorkStationFragment whose "status" argument
     * matches. It waits until that page's names equal names, checks states, and returns its list.
     * If no page has that status, it fails with an AssertionError.
     */
    private static ViewGroup assertStation(Fragment panel, int status, String names, String states) {
        for (Fragment f : panel.getChildFragmentManager().getFragments()) {
            if (f instanceof WorkStationFragment && f.getArguments().getInt("status") == status) {
                ViewGroup list = f.getView().findViewById(R.id.recy_list);
                await(() -> rows(list, R.id.tv_name).equals(names));
                assertEquals(states, rows(list, R.id.statusText));
                return list;
            }
        }
        throw new AssertionError("no page for status " + status);
    }
}
