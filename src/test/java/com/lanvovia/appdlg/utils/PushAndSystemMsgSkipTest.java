/*
 * Sends one message per jump target through PushAndSystemMsgSkip.judgeAndSkip and reads
 * Robolectric's record of started activities to check which screen each target opens and with
 * which extras. From the application context a route starts two intents, the target and then the
 * home screen with NEW_TASK. From a running home activity it starts only the target, with no
 * flags. Messages share fixed ids and prices, so extras can be compared as text. The cost type
 * decides which part of the price the manage and agree screens receive.
 */
package com.lanvovia.appdlg.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.data.news.model.MsgDetailBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeMap;

import selnozo.com.dlg.AppTestBase;

/** Where each jump target leads; MessagesTest taps a notice of the list through the same router. */
public class PushAndSystemMsgSkipTest extends AppTestBase {
    /**
     * Prefix joined to the short class names in ROUTES to form the component names compared in
     * assertRoute.
     */
    private static final String APP = "com.lanvovia.appdlg.";
    /** Jump target, the screen it opens and its extras ("msgBean" holds the message, shown by its target). */
    private static final String[][] ROUTES = {
            {"WALLET", "wallet.activity.WalletActivity", "msgBean=WALLET"},
            {"WJDLG", "oddjob.activity.MyReceiveOrdersActivity", "isform=jpush"},
            {"WFDLG", "oddjob.activity.OddSendActivity", "msgBean=WFDLG"},
            {"GWB", "oddjob.activity.SeviceListActivity", "msgBean=GWB"},
            {"WGDR", "oddjob.activity.ServiceOddListActivity", "msgBean=WGDR"},
            {"msg_detail", "home.activity.MessageDetailActivity", "msgBean=msg_detail"},
            {"take_order", "home.activity.OrderListActivity", "isform=feilei;postType=job.banjia_2;title=推荐偏好"},
            {"oddJobs_agree", "oddjob.activity.OddjobManagerActivity", "isform=jiedaninvite;jobId=2002;price=30元/时  5元/件;title=周末搬家帮手;type=3"},
            {"employ_service", "oddjob.activity.ServiceOddListActivity", "msgBean=employ_service"},
            {"service_agree", "oddjob.activity.ServiceOrderManagerActivity", "isform=guyong;price=80元/次;serviceId=9001;title=家电清洗"},
            {"order_agree", "oddjob.activity.MyReceiveOrdersActivity", "msgBean=order_agree"},
            {"order_waiting", "oddjob.activity.MyReceiveOrdersActivity", "isform=skip;msgBean=order_waiting"},
            {"order_manage", "oddjob.activity.MyReceiveOrdersActivity", "levelOneType=1;msgBean=order_manage"},
            {"oddJobs_manage", "oddjob.activity.EmployeeManagerActivity", "isform=manger;jobId=2002;price=30元/时  5元/件;title=周末搬家帮手"},
            {"employ_manage", "oddjob.activity.ServiceOddListActivity", "levelOneType=1;msgBean=employ_manage"},
            {"auth_person", "user.activity.IdentificationActivity", "msgBean=auth_person"},
            {"auth_enterprise", "user.activity.LicenseActivity", "msgBean=auth_enterprise"},
            {"oddJobs_details", "home.activity.OddJobDetailActivity", "id=2002"},
            {"service_details", "home.activity.ServiceDetailActivity", "id=9001"},
    };

    @Test
    public void everyTargetOpensItsScreenInFrontOrBehindTheHomeScreen() {
        for (String[] route : ROUTES) {
            // Cost type "3" passes both price parts, which is why ROUTES expects "30元/时  5元/件" for
            // the two oddJobs routes.
            PushAndSystemMsgSkip.judgeAndSkip(MApp.getInstance(), message(route[0], "3"));
            assertRoute(route, next()); // the last started, on top of the home screen started with it
            Intent home = next();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            // assertEquals compares the whole flag set, so any flag besides NEW_TASK fails the
            // route.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
            // The queue must be empty before the next route, or a leftover intent would be matched
            // against the wrong route.
            assertNull(next());
        }
        // A live activity as the context, so the router no longer needs the home screen
        // underneath.
        HomeActivity home = launch(HomeActivity.class, new Intent());
        for (String[] route : ROUTES) {
            PushAndSystemMsgSkip.judgeAndSkip(home, message(route[0], "3"));
            Intent opened = next();
            // No flags at all, and no home intent is expected behind the target here.
            assertEquals(0, opened.getFlags());
            assertRoute(route, opened);
        }
        // A target outside the table starts nothing.
        PushAndSystemMsgSkip.judgeAndSkip(home, message("unknown", "3"));
        assertNull(next());
        // Cost type 1 keeps only the wage part: "30" with "元/时".
        PushAndSystemMsgSkip.judgeAndSkip(home, message("oddJobs_manage", "1"));
        assertEquals("30元/时", next().getStringExtra("price"));
        // Cost type 2 keeps only the commission part: "5" with "元/件".
        PushAndSystemMsgSkip.judgeAndSkip(home, message("oddJobs_agree", "2"));
        assertEquals("5元/件", next().getStringExtra("price"));
    }

    /**
     * Only the target and cost type vary. The id 9001 and jobid 2002 reappear in ROUTES as
     * serviceId, jobId and id, and the single-quoted JSON is parsed by fastjson.
     */
    private static MsgDetailBean message(String target, String costType) {
        return JSON.parseObject("{jump_target:'" + target + "',id:'9001',jobid:'2002',jobname:'周末搬家帮手',post_type:'job.banjia_2',"
                + "cost_accounting_type:'" + costType + "',pricewage:'30',job_meter_unit_wage_name:'元/时',pricecommission:'5',"
                + "job_meter_unit_commission_name:'元/件',service_title:'家电清洗',service_charge:'80',service_charge_meter_unit_name:'元/次'}",
                MsgDetailBean.class);
    }

    /** The activity started last (Robolectric hands them out newest first). */
    private static Intent next() {
        // Each call removes the intent it returns, so repeated calls walk back through the starts
        // and yield null once none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertRoute(String[] route, Intent opened) {
        // The route's target is used as the failure message, naming the route that broke.
        assertEquals(route[0], APP + route[1], opened.getComponent().getClassName());
        Bundle extras = opened.getExtras();
        // A TreeMap sorts the keys, so ROUTES lists extras in key order, e.g. isform, jobId,
        // price, title, type.
        TreeMap<String, String> shown = new TreeMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // A MsgDetailBean extra is reduced to its jump target. Every other value goes through
            // String.valueOf, so the number 2002 compares as "2002".
            shown.put(key, value instanceof MsgDetailBean ? ((MsgDetailBean) value).getJump_target() : String.valueOf(value));
        }
        // Turns TreeMap's "{isform=skip, msgBean=order_waiting}" into
        // "isform=skip;msgBean=order_waiting". The double space inside a price is not ", ", so it
        // survives.
        assertEquals(route[0], route[2], shown.toString().replaceAll("^\\{|}$", "").replace(", ", ";"));
    }
}
