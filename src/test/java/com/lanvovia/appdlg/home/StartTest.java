package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.fragment.HireFragment;
import com.lanvovia.appdlg.home.fragment.MyOrderFragment;
import com.lanvovia.appdlg.home.fragment.OddMarketFragment;
import com.lanvovia.appdlg.home.fragment.OddMarketHireFragment;
import com.lanvovia.appdlg.home.fragment.OddMarketShareFragment;
import com.lanvovia.appdlg.home.fragment.OrderFragment;
import com.lanvovia.appdlg.oddjob.fragment.CompanyControlFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import selnozo.com.dlg.AppTestBase;
import selnozo.com.dlg.TestBackend;
import selnozo.com.dlg.login.activity.LoginActivity;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsTheTabsOfTheRole() {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        assertEquals("扩散,转单,发布,雇人, 我", tabTexts(home));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home_tab0") instanceof OddMarketFragment);

        logIn("13900000002", "123456", true);
        await(() -> tabTexts(home).startsWith("操作台"));
        assertEquals("操作台,我的零工,发布,消息, 我", tabTexts(home));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("home_tab0") instanceof CompanyControlFragment);
    }

    @Test
    public void personAndAgentGetTheirTabsAndTheChosenTabIsLit() {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        assertEquals("odd_market_light,oder,publish_light,hire,mine", icons(home));
        click(tab(home, 3));
        launchStarted(LoginActivity.class);

        logIn("13800000001", "123456", false);
        await(() -> tabTexts(home).startsWith("接单"));
        assertEquals("接单,雇人,发布,订单, 我", tabTexts(home));
        assertEquals("order_light,hire,publish_light,message,mine", icons(home));
        click(tab(home, 3));
        assertEquals("oder,hire,publish_light,message_light,mine", icons(home));
        assertTrue(fragment(home, 0) instanceof OrderFragment);
        assertTrue(fragment(home, 3) instanceof MyOrderFragment);
        click(tab(home, 1));
        assertTrue(fragment(home, 1) instanceof HireFragment);

        logIn("13700000003", "123456", true);
        await(() -> tabTexts(home).startsWith("扩散"));
        assertEquals("扩散,零工市场,发布,雇人, 我", tabTexts(home));
        click(tab(home, 1));
        click(tab(home, 3));
        assertEquals("odd_market,oder,publish_light,hire_light,mine", icons(home));
        assertTrue(fragment(home, 1) instanceof OddMarketShareFragment);
        assertTrue(fragment(home, 3) instanceof OddMarketHireFragment);
    }

    @Test
    public void aLostSessionLogsOutOnceAndOffersLoginAgain() {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        logIn("13900000002", "123456", true);
        await(() -> tabTexts(home).startsWith("操作台"));
        TestBackend.restart();

        click(((ViewGroup) home.findViewById(R.id.ll_home_tabs)).getChildAt(1));
        await(() -> "0".equals(ACache.get(home).getAsString("my_user_id")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("重新登录"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        click(withText(dialog.getWindow().getDecorView(), "重新登录"));
        launchStarted(LoginActivity.class);
    }

    private static View tab(HomeActivity home, int index) {
        return ((ViewGroup) home.findViewById(R.id.ll_home_tabs)).getChildAt(index);
    }

    private static Object fragment(HomeActivity home, int index) {
        return home.getSupportFragmentManager().findFragmentByTag("home_tab" + index);
    }

    private static String icons(HomeActivity home) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            ImageView icon = (ImageView) tab(home, i).findViewById(R.id.iv_tab_icon);
            out.append(i == 0 ? "" : ",").append(home.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()));
        }
        return out.toString();
    }

    private static String tabTexts(HomeActivity home) {
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.ll_home_tabs);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            out.append(i == 0 ? "" : ",").append(((TextView) tabs.getChildAt(i).findViewById(R.id.tv_tab_text)).getText());
        }
        return out.toString();
    }

}
