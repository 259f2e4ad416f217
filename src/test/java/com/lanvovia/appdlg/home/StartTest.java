package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.fragment.OddMarketFragment;
import com.lanvovia.appdlg.oddjob.fragment.CompanyControlFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import selnozo.com.dlg.AppTestBase;
import selnozo.com.dlg.TestBackend;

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
    }

    private static String tabTexts(HomeActivity home) {
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.ll_home_tabs);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            out.append(i == 0 ? "" : ",").append(((TextView) tabs.getChildAt(i).findViewById(R.id.tv_tab_text)).getText());
        }
        return out.toString();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
