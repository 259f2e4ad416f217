/*
 * Walks through 邀请雇员, reached from a market row's 邀请 button. openInvite taps that button on a
 * fresh home screen, logs in as COMPANY through the result flow, and picks up the started
 * InvitingEmployeesActivity. The tests then work on the 全部 page and on the history tab: selection
 * counts, the invite dialogs and the list that follows them, load-more while offline, sorting, the
 * filter popup, and calling an employee with and without CALL_PHONE. Lists load asynchronously
 * from the test backend, so names are always awaited before rows are read.
 */
package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvovia.appdlg.HomeTestBase;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.oddjob.activity.InvitingEmployeesActivity;
import com.lanvovia.appdlg.oddjob.fragment.InvitingEmployeeAllFragment;
import com.lanvovia.appdlg.oddjob.fragment.InvitingEmployeeHistoryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 邀请雇员: from the market row's 邀请, as the enterprise that logs in on the way. */
public class InviteEmployeesTest extends HomeTestBase {
    /**
     * Invites for this job are accepted. For a job the enterprise did not post, the server answers
     * "只能邀请雇员参加自己发布的零工".
     */
    private static final String OWN_JOB = "认识万科物业的项目经理";

    /**
     * The invite tap comes before the login; the login then returns its result to home, which
     * starts the invite screen.
     */
    private InvitingEmployeesActivity openInvite(String job) {
        HomeActivity home = startHome();
        click(marketRow(home, job).findViewById(R.id.tv_market_invite));
        logInForResult(home, COMPANY, true);
        return launchStarted(InvitingEmployeesActivity.class);
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.recy_list);
    }

    private static void awaitNames(View page, String names) {
        // startsWith, since the list may hold more rows than the names given.
        await(() -> rows(list(page), R.id.tv_name).startsWith(names));
    }

    /** Mended slip: after the list's load-more had run, 知道了 reloaded its second page and kept the invited. */
    @Test
    public void invitesTheChosenEmployeesNearestFirstAndListsTheOthersAgain() {
        View all = page(openInvite("商场传单派发"), InvitingEmployeeAllFragment.class);
        awaitNames(all, "小明,娜娜,王强");
        // The nearest employee comes first: 0.14km.
        assertEquals("0.14km", text(list(all).getChildAt(0).findViewById(R.id.tv_distance)));
        click(list(all).getChildAt(1).findViewById(R.id.check_choice));
        click(list(all).getChildAt(2).findViewById(R.id.check_choice));
        assertEquals("已选2人", text(all.findViewById(R.id.text_count)));

        // Load-more runs before the invite, so the reload after 知道了 has a second page to cover.
        int rows = loadMore(all);
        click(all.findViewById(R.id.btn_invite));
        await(() -> dialogTexts().contains("您已邀请成功并通知雇员，请及时关注雇员回复信息|知道了|"));
        clickInDialog("知道了");
        // The two invited employees leave the list: the count drops from rows to rows − 2.
        await(() -> list(all).getAdapter().getItemCount() == rows - 2);
        // The list was left scrolled to its end by loadMore, so it goes back to the top before its
        // first names are read.
        list(all).scrollToPosition(0);
        awaitNames(all, "小明,静静");
        assertEquals("已选0人", text(all.findViewById(R.id.text_count)));
    }

    /** Scrolls to the end of the list, waits for its load-more to start and end; the rows that stay. */
    private static int loadMore(View page) {
        // Notes the row count, then marks started on any insert, which is the load-more footer. It
        // scrolls to the last row to trigger the load. It waits until an insert has happened and
        // the count is back to the starting value, so the footer has gone and no rows were added
        // or lost. For example, 8 rows become 9 with the footer and then 8 again.
        RecyclerView.Adapter<?> adapter = list(page).getAdapter();
        int rows = adapter.getItemCount();
        boolean[] started = {false};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                started[0] = true; // the footer row of the load-more
            }
        });
        list(page).scrollToPosition(rows - 1);
        await(() -> started[0] && adapter.getItemCount() == rows);
        return rows;
    }

    /** Mended slips: a load-more while offline moved on a page and kept its footer for good. */
    @Test
    @Config(qualifiers = "h360dp")
    public void aLoadMoreOfflineEndsAndKeepsTheRows() {
        InvitingEmployeesActivity activity = openInvite("商场传单派发");
        View all = page(activity, InvitingEmployeeAllFragment.class);
        awaitNames(all, "小明");
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View history = page(activity, InvitingEmployeeHistoryFragment.class);
        awaitNames(history, "小明");
        // A null active network tells the app it is offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Both pages' load-more must start, end, and keep the rows they had.
        loadMore(all);
        loadMore(history);
    }

    @Test
    public void inviteNeedsAChoiceAndTheServerRulesAreShown() {
        View all = page(openInvite("仓库分拣打包"), InvitingEmployeeAllFragment.class);
        awaitNames(all, "小明");
        click(all.findViewById(R.id.btn_invite));
        // Inviting with no one chosen is refused with a toast, before any request.
        assertEquals("请选择雇员", ShadowToast.getTextOfLatestToast());

        click(all.findViewById(R.id.check_all));
        // check_all toggles: the first tap chooses all 8 employees, the second clears them.
        assertEquals("已选8人", text(all.findViewById(R.id.text_count)));
        click(all.findViewById(R.id.check_all));
        assertEquals("已选0人", text(all.findViewById(R.id.text_count)));
        click(all.findViewById(R.id.check_all));
        click(all.findViewById(R.id.btn_invite));
        // This job was not posted by this enterprise, so the server's rule comes back as a toast.
        await(() -> "只能邀请雇员参加自己发布的零工".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Mended slip: 默认排序 after another sort kept sending the previous sort. */
    @Test
    public void defaultSortAfterAnotherSortSortsByDistanceAgain() {
        InvitingEmployeesActivity activity = openInvite(OWN_JOB);
        View all = page(activity, InvitingEmployeeAllFragment.class);
        awaitNames(all, "小明");
        // Sort index 1 puts 娜娜 first, index 2 puts 静静 first, and index 0 (默认排序) goes back to
        // distance with 小明 first.
        sort(all, 1, "娜娜");
        sort(all, 2, "静静");
        sort(all, 0, "小明");

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View history = page(activity, InvitingEmployeeHistoryFragment.class);
        awaitNames(history, "小明,娜娜");
        sort(history, 2, "静静");
        sort(history, 0, "小明");
    }

    /**
     * Taps the sort entry at index in lec_list_choose and waits until first leads the list.
     */
    private static void sort(View page, int index, String first) {
        click(((ViewGroup) page.findViewById(R.id.lec_list_choose)).getChildAt(index));
        awaitNames(page, first);
    }

    @Test
    public void filterNarrowsTheListAndResetRestoresIt() {
        View all = page(openInvite(OWN_JOB), InvitingEmployeeAllFragment.class);
        awaitNames(all, "小明");
        // The fourth entry of the same bar opens the filter popup.
        View filterTab = ((ViewGroup) all.findViewById(R.id.lec_list_choose)).getChildAt(3);
        click(filterTab);
        PopupWindow popup = popup();
        View content = popup.getContentView();
        // Women, age at least 25, height at least 160 and the second character tag leave only 吴婷.
        click(content.findViewById(R.id.rb_ef_sex_woman));
        ((TextView) content.findViewById(R.id.et_ef_age_min)).setText("25");
        ((TextView) content.findViewById(R.id.et_ef_height_min)).setText("160");
        click(((ViewGroup) content.findViewById(R.id.ll_ef_characters)).getChildAt(1));
        click(content.findViewById(R.id.tv_ef_ok));
        await(() -> rows(list(all), R.id.tv_name).equals("吴婷"));
        // OK also closes the popup.
        assertFalse(popup.isShowing());

        click(filterTab);
        // The same popup view is reused: reset clears the filter and the full list returns.
        click(content.findViewById(R.id.tv_ef_reset));
        awaitNames(all, "小明,娜娜,王强");
    }

    /** Mended slips: the call switch comes with the login; without CALL_PHONE the number opens in the dialer. */
    @Test
    public void aSingleInviteOffersTheEmployeesPhoneInTheDialerWithoutTheCallPermission() {
        InvitingEmployeesActivity activity = openInvite(OWN_JOB);
        View all = page(activity, InvitingEmployeeAllFragment.class);
        awaitNames(all, "小明");
        // The call icon is shown on the rows once the enterprise is logged in.
        assertTrue(list(all).getChildAt(0).findViewById(R.id.iv_call).isShown());
        click(list(all).getChildAt(0).findViewById(R.id.check_choice));
        click(all.findViewById(R.id.btn_invite));
        // Inviting a single employee asks the enterprise to phone them.
        await(() -> dialogTexts().contains("你已发出雇TA邀请，请拨打电话联系对方确认时间|取消|拨打电话|"));
        clickInDialog("拨打电话");
        // Starting the call also finishes the invite screen.
        await(activity::isFinishing);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Without CALL_PHONE, the chosen employee's number is opened in the dialer with
        // ACTION_DIAL.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void theCallIconCallsTheRowsEmployeeWithTheCallPermission() {
        // The permission is granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        InvitingEmployeesActivity activity = openInvite(OWN_JOB);
        View all = page(activity, InvitingEmployeeAllFragment.class);
        awaitNames(all, "小明,娜娜,王强");
        click(row(list(all), R.id.tv_name, "王强").findViewById(R.id.iv_call));
        await(activity::isFinishing);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With the permission, the call icon places the call directly to 王强's number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000006", call.getDataString());
    }
}
