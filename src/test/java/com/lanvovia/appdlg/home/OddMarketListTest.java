package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.SearchOddMarketListActivity;
import com.lanvovia.appdlg.home.view.OddJobDetailDialog;
import com.lanvovia.appdlg.oddjob.activity.InvitingEmployeesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import selnozo.com.dlg.AppTestBase;

/** The job market list on HomeActivity's first tab (OddMarketListFragment in OddMarketFragment). */
public class OddMarketListTest extends AppTestBase {
    private static final String NEWEST = "仓库分拣打包,认识万科物业的项目经理";
    private HomeActivity home;

    @Test
    public void firstPageThenMoreAtTheEndAndPullToRefreshStartsOver() throws Exception {
        release("临时搬运工");
        openMarket();
        RecyclerView list = home.findViewById(R.id.lv_oddjob_list);
        assertTrue(rows(home).startsWith("临时搬运工,仓库分拣打包"));
        assertEquals("20元/时  1元/件", text(row("仓库分拣打包"), R.id.tv_market_price));
        assertEquals(10, list.getAdapter().getItemCount());
        click(row("仓库分拣打包"));
        assertEquals("2012", started(OddJobDetailActivity.class).getStringExtra("id"));

        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return rows(home).endsWith("家庭日常保洁");
        });
        await(() -> list.getAdapter().getItemCount() == 11);

        release("临时装卸工");
        list.scrollToPosition(0);
        await(() -> rows(home).startsWith("临时搬运工"));
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh);
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        // the spinner's drop animation would now call the listener; Robolectric does not run it
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        await(() -> rows(home).startsWith("临时装卸工,临时搬运工") && !swipe.isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void eachSortChoiceSendsItsOrderAndNamesTheTab() {
        openMarket();
        View bar = home.findViewById(R.id.list_choose);
        String[][] choices = {{"价格从高到低", "婚礼跟拍摄影,认识万科物业的项目经理"}, {"价格从低到高", "社区义务植树,商场传单派发"},
                {"最新发布", NEWEST}, {"诚信值", "认识万科物业的项目经理,社区义务植树"}, {"智能排序", NEWEST}};
        for (String[] choice : choices) {
            click(tab(bar, 0));
            PopupWindow sort = popup();
            click(withText(sort.getContentView(), choice[0]));
            await(() -> rows(home).startsWith(choice[1]));
            assertFalse(sort.isShowing());
            assertTrue(withText(bar, choice[0]).isShown());
        }
    }

    @Test
    public void typePopupFiltersByTheChosenCategories() {
        openMarket();
        View bar = home.findViewById(R.id.list_choose);
        click(tab(bar, 1));
        await(() -> popup() != null && popup().isShowing());
        View types = popup().getContentView();
        assertTrue(withText(types, "家政服务").isShown());
        click(withText(types, "保洁"));
        click(withText(types, "摄影"));
        click(types.findViewById(R.id.tv_commit));
        await(() -> rows(home).equals("婚礼跟拍摄影,家庭日常保洁"));
        assertFalse(popup().isShowing());

        click(tab(bar, 1));
        assertTrue(popup().isShowing());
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
        filter("有保险", "160");
        await(() -> rows(home).equals("超市促销员"));
        filter("重置");
        filter("男");
        await(() -> rows(home).equals("周末搬家帮手"));
        assertFalse(popup().isShowing());
    }

    @Test
    public void searchListsTheJobsNamedByTheKeyword() {
        openMarket();
        click(home.findViewById(R.id.iv_order_search));
        SearchOddMarketListActivity search = launchStarted(SearchOddMarketListActivity.class);
        click(search.findViewById(R.id.tv_search_go));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_search_key, "家");
        click(search.findViewById(R.id.tv_search_go));
        await(() -> rows(search).equals("周末搬家帮手,家庭日常保洁"));
        assertFalse(search.findViewById(R.id.list_choose).isShown());
        type(search, R.id.et_search_key, "推广");
        click(search.findViewById(R.id.tv_search_go));
        await(() -> rows(search).equals("朋友圈推广"));
    }

    @Test
    public void inviteAsksForLoginFirstAndShareAndQrCarryTheJobsShareLink() throws Exception {
        openMarket();
        click(row("仓库分拣打包").findViewById(R.id.tv_market_invite));
        logInForResult("13700000003", "123456", true);
        assertEquals("2012", started(InvitingEmployeesActivity.class).getStringExtra("id"));
        await(() -> !rows(home).isEmpty());

        click(row("社区义务植树").findViewById(R.id.tv_market_share));
        await(() -> withText(dialog().getWindow().getDecorView(), "复制链接") != null);
        click(withText(dialog().getWindow().getDecorView(), "复制链接"));
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("/job/index.html?sharekey="));

        click(row("社区义务植树").findViewById(R.id.tv_market_qr));
        await(() -> dialog() instanceof OddJobDetailDialog);
        assertEquals("社区义务植树", text(dialog().getWindow().getDecorView(), R.id.tv_qr_title));
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog().findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    @Test
    public void offlineShowsTheNoNetworkViewAndReloadLoadsOnceOnline() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        home = launch(HomeActivity.class, new Intent());
        View empty = home.findViewById(R.id.ll_empty);
        View reload = home.findViewById(R.id.tv_empty_reload);
        assertTrue(empty.isShown() && reload.isShown());
        ImageView image = home.findViewById(R.id.iv_empty_type);
        assertEquals(R.mipmap.empty_no_network, shadowOf(image.getDrawable()).getCreatedFromResId());
        click(reload);
        assertEquals(home.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals("", rows(home));

        shadowOf(network).setActiveNetworkInfo(online);
        click(reload);
        await(() -> rows(home).startsWith(NEWEST));
        assertFalse(empty.isShown());
    }

    private void openMarket() {
        home = launch(HomeActivity.class, new Intent());
        await(() -> !rows(home).isEmpty());
    }

    /** Titles of the rows on the screen, top to bottom. */
    private static String rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.lv_oddjob_list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_market_title);
            if (title != null) out.append(out.length() == 0 ? "" : ",").append(title.getText());
        }
        return out.toString();
    }

    /** The row of the job, scrolled onto the screen. */
    private View row(String title) {
        RecyclerView list = home.findViewById(R.id.lv_oddjob_list);
        for (int position = 0; position <= list.getAdapter().getItemCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (withText(list.getChildAt(i), title) != null) {
                    return list.getChildAt(i);
                }
            }
            list.scrollToPosition(position);
            await(() -> true);
        }
        throw new AssertionError(title + " is not in the list");
    }

    /** Opens the filter popup, makes the choices (a number goes into the price field) and confirms. */
    private void filter(String... choices) {
        click(tab(home.findViewById(R.id.list_choose), 2));
        View view = popup().getContentView();
        for (String choice : choices) {
            if (choice.matches("\\d+")) {
                ((TextView) view.findViewById(R.id.et_price_section)).setText(choice);
            } else {
                click(withText(view, choice));
            }
        }
        if (!choices[0].equals("重置")) {
            click(view.findViewById(R.id.tv_commit));
        }
    }

    /** A tab of the bar: 0 sort, 1 type, 2 filter. */
    private static View tab(View bar, int index) {
        return ((ViewGroup) bar).getChildAt(index);
    }

    /** The screen the app started last; fails when it is not of the type. */
    private static Intent started(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger pulling the list down from its top. */
    private static void pull(View swipe) {
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 600, 0));
    }

    /** Releases a job through the backend as the enterprise 13900000002 (list data, not a step under test). */
    private static void release(String title) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String base = System.getProperty("dlg.base.url");
        MediaType json = MediaType.parse("application/json");
        Response login = http.newCall(new Request.Builder().url(base + "user/login")
                .post(RequestBody.create(json, "{\"phone\":\"13900000002\",\"password\":\"123456\"}")).build()).execute();
        String cookie = login.header("Set-Cookie").split(";")[0];
        login.close();
        String job = "{\"task_title\":\"" + title + "\",\"post_type\":\"job.qita_2\",\"recruit_number\":2,\"cost_accounting_type\":2,"
                + "\"price_commission\":3,\"start_date\":\"2026-12-20\",\"end_date\":\"2026-12-21\",\"checker\":\"周经理\","
                + "\"checker_phone\":\"13900000002\",\"is_allow_agent\":1}";
        http.newCall(new Request.Builder().url(base + "job/release").header("Cookie", cookie).post(RequestBody.create(json, job)).build())
                .execute().close();
    }
}
