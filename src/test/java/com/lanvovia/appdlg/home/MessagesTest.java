/*
 * Robolectric tests of the notice screens. They check that an unread notice shows dots on its row
 * and on the enterprise's fourth tab until it is opened, and what tapping a notice starts. They
 * check that the market's message icon requires login before MessageActivity opens, and they
 * exercise that tab's pager buttons and its customer service call, which asks for permission.
 */
package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.lanvovia.appdlg.HomeTestBase;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.MessageActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.fragment.NoticeMessageFragment;
import com.lanvovia.appdlg.hxim.ui.fragment.ConversationListFragment;
import com.lanvovia.appdlg.oddjob.activity.EmployeeManagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 消息: the enterprise's fourth tab, and MessageActivity from the market's message icon. */
public class MessagesTest extends HomeTestBase {

    @Test
    public void anUnreadNoticeLightsTheTabUntilItIsRead() {
        HomeActivity home = homeAsEnterprise();
        View point = tab(home, 3).findViewById(R.id.tv_tab_point);
        // The tab dot appears without visiting the page, so the unread state arrives independently
        // of the notice list.
        await(point::isShown); // before the tab is opened
        click(tab(home, 3));
        ViewGroup list = page(home, NoticeMessageFragment.class).findViewById(R.id.rv_notice_message);
        await(() -> rows(list, R.id.tv_msg_title).equals("新的报名"));
        assertEquals("王强报名了您的零工「周末搬家帮手」", rows(list, R.id.tv_msg_content));
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_msg_point).isShown());
        assertTrue(point.isShown());

        // Opening the notice starts the employee manager for its job with exactly four extras,
        // "isform" included, and clears both the row dot and the tab dot.
        click(list.getChildAt(0));
        Intent open = nextStarted(EmployeeManagerActivity.class);
        assertEquals("2002", open.getStringExtra("jobId"));
        assertEquals("周末搬家帮手", open.getStringExtra("title"));
        assertEquals("manger", open.getStringExtra("isform"));
        assertEquals("30元/时  5元/件", open.getStringExtra("price"));
        assertEquals(4, open.getExtras().size());
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_msg_point).isShown());
        assertFalse(point.isShown());
        // A new MessageActivity loads the list again and still shows the notice as read, so the
        // read state outlives the first screen.
        ViewGroup again = launch(MessageActivity.class, new Intent()).findViewById(R.id.rv_notice_message);
        await(() -> rows(again, R.id.tv_msg_title).equals("新的报名"));
        assertFalse(again.getChildAt(0).findViewById(R.id.tv_msg_point).isShown());
    }

    @Test
    public void theMarketsMessageIconOpensTheNoticesAfterLogin() {
        HomeActivity home = startHome();
        click(home.findViewById(R.id.iv_oddmarket_message));
        // Tapping the icon while logged out leads to login; after logging in as a person, the
        // pending MessageActivity starts.
        logInForResult(home, "13800000001", false);
        MessageActivity messages = launchStarted(MessageActivity.class);
        assertEquals("消息", text(messages.getToolBarHelper().getToolbarTitle()));
        // Inside MessageActivity the page's own title bar stays hidden and the toolbar carries the
        // title.
        assertFalse(messages.findViewById(R.id.rl_title_bar).isShown());
        ViewGroup list = messages.findViewById(R.id.rv_notice_message);
        await(() -> rows(list, R.id.tv_msg_title).equals("新零工推荐,欢迎使用打零工"));
        click(list.getChildAt(0));
        assertEquals("2005", nextStarted(OddJobDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void pagesFollowTheButtonsAndCustomerServiceCallsWithPermission() {
        HomeActivity home = homeAsEnterprise();
        click(tab(home, 3));
        View view = tabFragment(home, 3).getView();
        ViewPager pager = view.findViewById(R.id.message_viewpager);
        // Button order and page order differ: rb_01 selects page 1, the conversation list, and
        // moving to page 0 checks rb_02.
        click(view.findViewById(R.id.rb_01));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof ConversationListFragment);
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) view.findViewById(R.id.rb_02)).isChecked());

        click(view.findViewById(R.id.iv_kefu));
        // Refusing the call permission shows a toast and starts no call.
        refusePermissions(home, Manifest.permission.CALL_PHONE);
        assertEquals("请开启打电话权限", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Earlier started activities are cleared so the next one read is the call.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(view.findViewById(R.id.iv_kefu));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // This button places the call directly, unlike the dialer that the login screen's
        // FORBIDDEN dialog opens.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
