/*
 * Checks that the home screen's five bottom tabs follow whoever is logged in. The tests check the
 * tab texts, the icon drawables and the fragment behind each tab before any login and after
 * logging in with different phones and flags. They also check that a session the server no longer
 * knows ends in one re-login prompt that leads back to the enterprise tabs. Login results arrive
 * asynchronously, so each change of account is followed by an await on the tab texts before
 * anything is asserted.
 */
package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.common.cache.ACache;
import com.lanvovia.appdlg.HomeTestBase;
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

import selnozo.com.dlg.TestBackend;
import selnozo.com.dlg.login.activity.LoginActivity;

public class StartTest extends HomeTestBase {

    @Test
    public void startShowsTheTabsOfTheRole() {
        HomeActivity home = startHome();
        // Before any login the first tab is the market. The fifth text starts with a space, so the
        // expected string keeps " 我".
        assertEquals("扩散,转单,发布,雇人, 我", tabTexts(home));
        assertTrue(tabFragment(home, 0) instanceof OddMarketFragment);

        // The tabs only change once the login has been answered, which is why the next line waits
        // on the first tab's text before comparing the whole row.
        logIn("13900000002", "123456", true);
        await(() -> tabTexts(home).startsWith("操作台"));
        assertEquals("操作台,我的零工,发布,消息, 我", tabTexts(home));
        assertTrue(tabFragment(home, 0) instanceof CompanyControlFragment);
    }

    @Test
    public void personAndAgentGetTheirTabsAndTheChosenTabIsLit() {
        HomeActivity home = startHome();
        // A "_light" entry name marks the chosen tab. The 发布 icon is publish_light in every row
        // asserted here, whichever tab is chosen.
        assertEquals("odd_market_light,oder,publish_light,hire,mine", icons(home));
        // While logged out, tapping the fourth tab starts LoginActivity instead of switching tabs.
        click(tab(home, 3));
        launchStarted(LoginActivity.class);

        logIn("13800000001", "123456", false);
        await(() -> tabTexts(home).startsWith("接单"));
        assertEquals("接单,雇人,发布,订单, 我", tabTexts(home));
        assertEquals("order_light,hire,publish_light,message,mine", icons(home));
        click(tab(home, 3));
        // After the tap, only the fourth tab is lit: order_light drops back to oder and message
        // becomes message_light.
        assertEquals("oder,hire,publish_light,message_light,mine", icons(home));
        assertTrue(tabFragment(home, 0) instanceof OrderFragment);
        assertTrue(tabFragment(home, 3) instanceof MyOrderFragment);
        click(tab(home, 1));
        assertTrue(tabFragment(home, 1) instanceof HireFragment);

        logIn("13700000003", "123456", true);
        // This login has the true flag like the enterprise one, but it gets a different first tab,
        // 扩散, so the await waits on that text.
        await(() -> tabTexts(home).startsWith("扩散"));
        assertEquals("扩散,零工市场,发布,雇人, 我", tabTexts(home));
        click(tab(home, 1));
        click(tab(home, 3));
        // The second tab was tapped first and then the fourth, so only hire is lit; odd_market is
        // plain again.
        assertEquals("odd_market,oder,publish_light,hire_light,mine", icons(home));
        assertTrue(tabFragment(home, 1) instanceof OddMarketShareFragment);
        assertTrue(tabFragment(home, 3) instanceof OddMarketHireFragment);
    }

    @Test
    public void aLostSessionLogsOutOnceAndOffersLoginAgain() {
        HomeActivity home = homeAsEnterprise();
        // The backend restarts and forgets the session, so the next request made with the stored
        // login fails.
        TestBackend.restart();

        click(tab(home, 1));
        // The logout is seen through the cache: my_user_id becomes "0".
        await(() -> "0".equals(ACache.get(home).getAsString("my_user_id")));
        assertTrue(dialogTexts().contains("重新登录"));
        // The lost session must lead to exactly one shown dialog; a repeated prompt would raise
        // this count.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        clickInDialog("重新登录");
        LoginActivity login = launchStarted(LoginActivity.class);
        click(login.findViewById(R.id.rb_login_company));
        type(login, R.id.et_login_phone, "13900000002");
        type(login, R.id.et_login_psd, "123456");
        click(login.findViewById(R.id.btn_login));
        await(login::isFinishing);
        // Once the login screen finishes, a new HomeActivity is started, and it shows the
        // enterprise tabs again.
        HomeActivity again = launchStarted(HomeActivity.class);
        assertEquals("操作台,我的零工,发布,消息, 我", tabTexts(again));
    }

    /**
     * For each of the five tabs, the icon's drawable is traced through its Robolectric shadow back
     * to the resource id it was inflated from, and that id is turned into its entry name. The
     * names are joined with commas and no trailing comma, e.g.
     * "odd_market_light,oder,publish_light,hire,mine".
     */
    private static String icons(HomeActivity home) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            ImageView icon = (ImageView) tab(home, i).findViewById(R.id.iv_tab_icon);
            out.append(i == 0 ? "" : ",").append(home.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()));
        }
        return out.toString();
    }
}
