/*
 * Robolectric tests of the market list on the home screen. They cover paging by ten with the rest
 * loaded at the end, pull to refresh starting over, the sort, type and filter popups of the choice
 * bar, keyword search, resuming under a comma-decimal locale, each row's invite, share and QR
 * actions, and the no-network view. Each test starts HomeActivity and waits for rows. Some tests
 * first add jobs straight through the backend as an enterprise account, so the newest-first order
 * changes in a known way. Row titles are compared as one comma-joined string, from top to bottom.
 */
package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvovia.appdlg.HomeTestBase;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.MessageActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.SearchOddMarketListActivity;
import com.lanvovia.appdlg.oddjob.activity.InvitingEmployeesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Locale;

/** The job market list on HomeActivity's first tab (OddMarketListFragment in OddMarketFragment). */
public class OddMarketListTest extends HomeTestBase {
    /**
     * These are the two newest seed jobs. They head the list both by default and under
     * newest-first, as the last two sort choices show.
     */
    private static final String NEWEST = "仓库分拣打包,认识万科物业的项目经理";
    private HomeActivity home;

    @Test
    public void firstPageThenMoreAtTheEndAndPullToRefreshStartsOver() throws Exception {
        // Released before the market opens, this job is the newest and comes first.
        release("临时搬运工");
        openMarket();
        RecyclerView list = home.findViewById(R.id.lv_oddjob_list);
        assertTrue(rows(home).startsWith("临时搬运工,仓库分拣打包"));
        assertEquals("20元/时  1元/件", text(marketRow(home, "仓库分拣打包").findViewById(R.id.tv_market_price)));
        // The first page holds ten rows. The rest of the seed jobs arrive on the next page,
        // bringing the count to 11.
        assertEquals(10, list.getAdapter().getItemCount());
        click(marketRow(home, "仓库分拣打包"));
        assertEquals("2012", nextStarted(OddJobDetailActivity.class).getStringExtra("id"));

        // Scrolling to the last row on every try lets the load-more trigger fire, until the oldest
        // job is in view.
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return rows(home).endsWith("家庭日常保洁");
        });
        await(() -> list.getAdapter().getItemCount() == 11);

        // A job released now stays unseen until the list starts over.
        release("临时装卸工");
        list.scrollToPosition(0);
        await(() -> rows(home).startsWith("临时搬运工"));
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh);
        pull(swipe);
        // The pull must leave the layout refreshing before the listener is invoked by hand below.
        assertTrue(swipe.isRefreshing());
        // the spinner's drop animation would now call the listener; Robolectric does not run it
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        await(() -> rows(home).startsWith("临时装卸工,临时搬运工") && !swipe.isRefreshing());
        // A refresh replaces the rows instead of appending to them, so the count is back to ten.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void eachSortChoiceSendsItsOrderAndNamesTheTab() {
        openMarket();
        ViewGroup bar = home.findViewById(R.id.list_choose);
        // Each pair holds a sort label and the titles expected at the top after choosing it. The
        // last choice returns to the default order.
        String[][] choices = {{"价格从高到低", "婚礼跟拍摄影,认识万科物业的项目经理"}, {"价格从低到高", "社区义务植树,商场传单派发"},
                {"最新发布", NEWEST}, {"诚信值", "认识万科物业的项目经理,社区义务植树"}, {"智能排序", NEWEST}};
        for (String[] choice : choices) {
            click(bar.getChildAt(0));
            PopupWindow sort = popup();
            click(withText(sort.getContentView(), choice[0]));
            await(() -> rows(home).startsWith(choice[1]));
            assertFalse(sort.isShowing());
            // The chosen label replaces the first tab's caption in the bar.
            assertTrue(withText(bar, choice[0]).isShown());
        }
    }

    @Test
    public void typePopupFiltersByTheChosenCategories() {
        openMarket();
        ViewGroup bar = home.findViewById(R.id.list_choose);
        click(bar.getChildAt(1));
        // The type popup is awaited both to exist and to be showing before its content is read.
        await(() -> popup() != null && popup().isShowing());
        View types = popup().getContentView();
        assertTrue(withText(types, "家政服务").isShown());
        click(withText(types, "保洁"));
        click(withText(types, "摄影"));
        click(types.findViewById(R.id.tv_commit));
        // Two sub-categories picked together leave exactly the jobs in either one of them.
        await(() -> rows(home).equals("婚礼跟拍摄影,家庭日常保洁"));
        assertFalse(popup().isShowing());

        click(bar.getChildAt(1));
        assertTrue(popup().isShowing());
        // Reset clears the earlier picks, and the commit that follows reloads the unfiltered list.
        click(types.findViewById(R.id.tv_reset));
        click(types.findViewById(R.id.tv_commit));
        await(() -> rows(home).startsWith(NEWEST));
    }

    @Test
    public void filterPopupSendsEachChoiceAndResetClearsThem() {
        openMarket();
        filter("线上");
        await(() -> rows(home).equals("认识万科物业的项目经理,朋友圈推广"));
        filter("线下", "计件");
        await(() -> rows(home).equals("商场传单派发"));
        filter("重置");
        await(() -> rows(home).startsWith(NEWEST));
        // A digit string goes into the price box, so this combines the insurance choice with 160.
        filter("有保险", "160");
        await(() -> rows(home).equals("超市促销员"));
        // Reset alone does not commit (see filter), so the next choice is made on a cleared popup.
        filter("重置");
        filter("男");
        await(() -> rows(home).equals("周末搬家帮手"));
        assertFalse(popup().isShowing());
    }

    @Test
    public void searchListsTheJobsNamedByTheKeyword() throws Exception {
        openMarket();
        click(home.findViewById(R.id.iv_order_search));
        SearchOddMarketListActivity search = launchStarted(SearchOddMarketListActivity.class);
        click(search.findViewById(R.id.tv_search_go));
        // An empty keyword is refused with a toast and no request.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_search_key, "家");
        click(search.findViewById(R.id.tv_search_go));
        await(() -> rows(search).equals("周末搬家帮手,家庭日常保洁"));
        // The search screen reuses the list but hides the choice bar.
        assertFalse(search.findViewById(R.id.list_choose).isShown());
        RecyclerView replaced = search.findViewById(R.id.lv_oddjob_list);
        type(search, R.id.et_search_key, "推广");
        click(search.findViewById(R.id.tv_search_go));
        await(() -> rows(search).equals("朋友圈推广"));

        release("搬家推广");
        logIn("13800000001", "123456", false);
        // Once the release and a login are done, the new job shows on the search screen without
        // another search.
        await(() -> rows(search).contains("搬家推广"));
        // the list of the first search is gone, not reloaded (its adapter may still show a load-more footer)
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(replaced.getAdapter(), "mDatas")).size());
    }

    @Test
    public void theMarketResumesWhereTheDecimalSeparatorIsAComma() {
        Locale locale = Locale.getDefault();
        try {
            // The German locale writes decimals with a comma. The test passes if home resumes
            // after the login round trip to MessageActivity.
            Locale.setDefault(Locale.GERMANY);
            openMarket();
            click(home.findViewById(R.id.iv_oddmarket_message));
            logInForResult(home, "13800000001", false);
            nextStarted(MessageActivity.class);
        } finally {
            // Restoring the default keeps the locale from leaking into later tests.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void inviteAsksForLoginFirstAndShareAndQrCarryTheJobsShareLink() throws Exception {
        openMarket();
        click(marketRow(home, "仓库分拣打包").findViewById(R.id.tv_market_invite));
        // Invite needs a login first, and then opens the invite screen for that row's job id.
        logInForResult(home, "13700000003", true);
        assertEquals("2012", nextStarted(InvitingEmployeesActivity.class).getStringExtra("id"));
        await(() -> !rows(home).isEmpty());

        click(marketRow(home, "社区义务植树").findViewById(R.id.tv_market_share));
        String link = copyShareLink().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("/job/index.html?sharekey="));

        click(marketRow(home, "社区义务植树").findViewById(R.id.tv_market_qr));
        // The QR code of a row holds the same link that its share copied.
        assertEquals(link, shownQrCode("社区义务植树"));
    }

    @Test
    public void shareAsksForLoginAndOpensTheSheetWhereTheMarketStaysForTheRole() {
        openMarket();
        click(marketRow(home, "社区义务植树").findViewById(R.id.tv_market_share));
        logInForResult(home, "13800000001", false);
        // The first tab's caption depends on who is logged in, so waiting for it shows that the
        // login went through.
        await(() -> tabTexts(home).startsWith("接单"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the share's loading went with the page

        // Tab 4 holds the login button, and tapping it here logs out.
        click(tab(home, 4));
        click(home.findViewById(R.id.btn_mine_login));
        await(() -> tabTexts(home).startsWith("扩散"));
        assertEquals("登录", text(home.findViewById(R.id.btn_mine_login)));
        click(tab(home, 0));
        await(() -> !rows(home).isEmpty());
        click(marketRow(home, "社区义务植树").findViewById(R.id.tv_market_share));
        logInForResult(home, "13700000003", true);
        assertTrue(copyShareLink().getItemAt(0).getText().toString().contains("/job/index.html?sharekey="));
    }

    @Test
    public void offlineShowsTheNoNetworkViewAndReloadLoadsOnceOnline() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network means offline to the app.
        shadowOf(network).setActiveNetworkInfo(null);
        home = startHome();
        View empty = home.findViewById(R.id.ll_empty);
        View reload = home.findViewById(R.id.tv_empty_reload);
        assertTrue(empty.isShown() && reload.isShown());
        ImageView image = home.findViewById(R.id.iv_empty_type);
        assertEquals(R.mipmap.empty_no_network, shadowOf(image.getDrawable()).getCreatedFromResId());
        click(reload);
        assertEquals(home.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Reloading while offline only shows the no_network toast, and the list stays empty.
        assertEquals("", rows(home));

        // With the saved network info back, the same reload button loads the newest jobs and hides
        // the empty view.
        shadowOf(network).setActiveNetworkInfo(online);
        click(reload);
        await(() -> rows(home).startsWith(NEWEST));
        assertFalse(empty.isShown());
    }

    private void openMarket() {
        home = startHome();
        await(() -> !rows(home).isEmpty());
    }

    /** Titles of the rows on the screen, top to bottom. */
    private static String rows(Activity activity) {
        // rows joins the title of each bound row of the list with commas.
        return rows(activity.findViewById(R.id.lv_oddjob_list), R.id.tv_market_title);
    }

    /** Opens the filter popup, makes the choices (a number goes into the price field) and confirms. */
    private void filter(String... choices) {
        click(((ViewGroup) home.findViewById(R.id.list_choose)).getChildAt(2));
        View view = popup().getContentView();
        for (String choice : choices) {
            // A choice of digits only is typed into the price section; any other choice is tapped
            // by its text.
            if (choice.matches("\\d+")) {
                ((TextView) view.findViewById(R.id.et_price_section)).setText(choice);
            } else {
                click(withText(view, choice));
            }
        }
        // A call that starts with reset leaves the popup open without a commit.
        if (!choices[0].equals("重置")) {
            click(view.findViewById(R.id.tv_commit));
        }
    }

    /** A finger pulling the list down from its top. */
    private static void pull(View swipe) {
        // All events share one timestamp. The finger goes down at y 10, then moves in 30 steps of
        // 20 px to 600 and lifts there.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 600, 0));
    }

    /** Releases a job through the backend as the enterprise 13900000002 (list data, not a step under test). */
    private static void release(String title) throws Exception {
        // The first element that backend returns is used as the session cookie for the next call.
        String cookie = backend("user/login", "{\"phone\":\"13900000002\",\"password\":\"123456\"}", "")[0];
        // The job is a piece-rate job for two people that allows agents, and it is posted by the
        // same enterprise account.
        backend("job/release", "{\"task_title\":\"" + title + "\",\"post_type\":\"job.qita_2\",\"recruit_number\":2,"
                + "\"cost_accounting_type\":2,\"price_commission\":3,\"start_date\":\"2026-12-20\",\"end_date\":\"2026-12-21\","
                + "\"checker\":\"周经理\",\"checker_phone\":\"13900000002\",\"is_allow_agent\":1}", cookie);
    }
}
