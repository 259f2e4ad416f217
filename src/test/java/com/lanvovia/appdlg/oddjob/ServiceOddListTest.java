/*
 * Checks the hired-people list screen end to end. A notice with jump target employ_manage goes
 * through the message router from the home screen, and launchStarted picks up the intent the
 * router started. The test then checks the title, the five radio tabs and the view pager, which
 * must stay in step in both directions. An isComeFrom extra of 1 opens the screen on its second
 * page.
 */
package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.lanvovia.appdlg.HomeTestBase;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.ServiceOddListActivity;
import com.lanvovia.appdlg.utils.PushAndSystemMsgSkip;
import com.lanvovia.data.news.model.MsgDetailBean;

import org.junit.Test;

/** 我雇的人: opened by the employ_manage / employ_service / WGDR notices, five tabs in step with the pages. */
public class ServiceOddListTest extends HomeTestBase {

    @Test
    public void anEmployManageNoticeOpensItWithTabsInStepWithThePages() {
        MsgDetailBean notice = new MsgDetailBean();
        notice.setJump_target("employ_manage");
        // The router only records the start; launchStarted takes that recorded intent and runs the
        // activity's lifecycle, failing if some other screen was started.
        PushAndSystemMsgSkip.judgeAndSkip(startHome(), notice);
        ServiceOddListActivity hired = launchStarted(ServiceOddListActivity.class);
        assertEquals("我雇的人", text(hired.getToolBarHelper().getToolbarTitle()));
        // texts ends every visible label with a bar, so five tabs give five labels and a trailing
        // "|".
        assertEquals("全部|等待同意|进行中|已完成|已终止|", texts(hired.findViewById(R.id.rg_orderact)));
        ViewPager pager = hired.findViewById(R.id.odd_viewpager);
        assertEquals(0, pager.getCurrentItem());
        // Pager items count from zero, so the fourth tab maps to item 3.
        click(hired.findViewById(R.id.rb_04));
        assertEquals(3, pager.getCurrentItem());
        // The reverse direction: moving the pager to item 4 must check the fifth tab.
        pager.setCurrentItem(4);
        assertTrue(((RadioButton) hired.findViewById(R.id.rb_05)).isChecked());
    }

    @Test
    public void isComeFromOneOpensTheWaitingPage() {
        // Launched directly with the extra, without the router, so only the extra decides the
        // opening page.
        ServiceOddListActivity hired = launch(ServiceOddListActivity.class, new Intent().putExtra("isComeFrom", 1));
        assertEquals(1, ((ViewPager) hired.findViewById(R.id.odd_viewpager)).getCurrentItem());
        assertTrue(((RadioButton) hired.findViewById(R.id.rb_02)).isChecked());
    }
}
