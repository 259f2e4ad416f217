/*
 * Exercises the two forwarding-amount dialogs over a launched HomeActivity. Each test builds a
 * dialog from a job bean, the number 600 and the shared listener, then fetches it with
 * ShadowDialog.getLatestDialog. It types amounts and checks the cap message, the employee's
 * remaining pay, and what reached the listener. A job's forwarding amount is capped at sixty
 * percent of its price: 60.0 for a price of 100 and 48.0 for 80. Some steps switch the default
 * locale to German, so the locale is saved when the test object is created and restored after each
 * test.
 */
package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.view.OnTransmitDialogDissmissListener;
import com.lanvovia.appdlg.home.view.TransmitDialog;
import com.lanvovia.appdlg.home.view.TransmitOddMarketDialog;
import com.lanvovia.data.home.model.OddJobMarketBean;
import com.lanvovia.data.oddjob.model.OddHirerBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import selnozo.com.dlg.AppTestBase;

/**
 * The forwarding amount dialogs. No screen of the app opens them (OddMarketFragment and
 * OddMarketHireFragment were meant to), so they are built here as such a screen would build them,
 * over the home screen.
 */
public class TransmitDialogTest extends AppTestBase {
    /**
     * Each callback of either dialog appends "name amount" here in call order, so assertVolunteer
     * can read the latest entry whichever dialog made it.
     */
    private final List<String> sent = new ArrayList<>();
    private final OnTransmitDialogDissmissListener listener = new OnTransmitDialogDissmissListener() {
        @Override
        public void getGetSend(OddJobMarketBean bean, double money) {
            sent.add(bean.getPostName() + " " + money);
        }

        @Override
        public void getGetSendMap(OddHirerBean bean, double money) {
            sent.add(bean.postName + " " + money);
        }
    };
    /**
     * Read when the test instance is created, before any test changes the locale.
     */
    private final Locale locale = Locale.getDefault();
    private HomeActivity home;

    @Before
    public void openHome() {
        home = launch(HomeActivity.class, new Intent());
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void transmitKeepsAtMostSixtyPercentAndShowsTheEmployeesPay() {
        OddJobMarketBean job = new OddJobMarketBean();
        job.setPostName("保洁");
        job.setPostType("job.baojie_2");
        job.setPrice("100");
        job.setJobMeterUnitName("天");
        // The test never calls show; it reads the dialog back from ShadowDialog, so building it is
        // expected to show it.
        new TransmitDialog(home, job, 600, listener) {
        };
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("保洁", text(dialog.findViewById(R.id.tv_d_type)));
        assertEquals("100元/天", text(dialog.findViewById(R.id.tv_d_money)));

        click(dialog.findViewById(R.id.tv_d_ok));
        // OK with an empty amount only toasts; the dialog stays open.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The field keeps one decimal: 25.47 is cut to 25.4, and the pay shown is 100 − 25.4 =
        // 74.6.
        type(dialog, R.id.et_d_money, "25.47");
        assertEquals("25.4", text(dialog.findViewById(R.id.et_d_money)));
        assertEquals("转发后雇员报酬:74.6元", text(dialog.findViewById(R.id.tv_d_end_money)));
        // 70 is over the cap of 60% × 100 = 60, so this dialog rewrites the field to 60.0 and
        // shows the cap message instead of the pay.
        type(dialog, R.id.et_d_money, "70");
        assertEquals("60.0", text(dialog.findViewById(R.id.et_d_money)));
        assertEquals("输入金额不能超过60.0元", text(dialog.findViewById(R.id.tv_d_end_money)));
        click(dialog.findViewById(R.id.tv_d_ok));
        // The listener receives the capped 60.0 as a double, and OK closes the dialog.
        assertEquals("[保洁 60.0]", sent.toString());
        assertFalse(dialog.isShowing());

        // Under a German locale the expected text is still "60.0" with a dot.
        Locale.setDefault(Locale.GERMANY); // a comma as decimal separator
        new TransmitDialog(home, job, 600, listener) {
        };
        type(ShadowDialog.getLatestDialog(), R.id.et_d_money, "70");
        assertEquals("60.0", text(ShadowDialog.getLatestDialog().findViewById(R.id.et_d_money)));
        // The post type "zyz" makes the same job a volunteer post.
        job.setPostType("zyz");
        new TransmitDialog(home, job, 600, listener) {
        };
        assertVolunteer(ShadowDialog.getLatestDialog());
    }

    @Test
    public void marketTransmitShowsThePriceAsTransmitDoesAndClearsAnAmountOverTheCap() {
        OddHirerBean job = new OddHirerBean();
        job.postName = "传单派发";
        job.postType = "job.chuandan_2";
        job.price = 80;
        job.jobMeterUnitName = "天";
        new TransmitOddMarketDialog(home, job, 600, listener) {
        };
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The price here is a number, so it is shown as 80.0 rather than 80.
        assertEquals("80.0元/天", text(dialog.findViewById(R.id.tv_d_money)));

        // A lone "." is not a usable amount; the line shows the cap, 60% × 80 = 48.0.
        type(dialog, R.id.et_d_money, ".");
        assertEquals("输入金额不能超过48.0元", text(dialog.findViewById(R.id.tv_d_end_money)));
        // Unlike TransmitDialog, an amount over the cap (50 > 48) clears the field instead of
        // clamping it.
        type(dialog, R.id.et_d_money, "50");
        assertEquals("", text(dialog.findViewById(R.id.et_d_money)));
        assertEquals("输入金额不能超过48.0元", text(dialog.findViewById(R.id.tv_d_end_money)));
        click(dialog.findViewById(R.id.tv_d_ok));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        type(dialog, R.id.et_d_money, "20");
        // 80 − 20 leaves 60.0 for the employee.
        assertEquals("转发后雇员报酬:60.0元", text(dialog.findViewById(R.id.tv_d_end_money)));
        click(dialog.findViewById(R.id.tv_d_ok));
        assertEquals("[传单派发 20.0]", sent.toString());
        assertFalse(dialog.isShowing());

        Locale.setDefault(Locale.GERMANY);
        new TransmitOddMarketDialog(home, job, 600, listener) {
        };
        // The cap message keeps a dot in the German locale too.
        type(ShadowDialog.getLatestDialog(), R.id.et_d_money, "50");
        assertEquals("输入金额不能超过48.0元", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_d_end_money)));
    }

    @Test
    public void marketTransmitTellsAVolunteerPostByItsType() {
        OddHirerBean job = new OddHirerBean();
        job.postName = "社区义务植树";
        job.postType = "zyz";
        new TransmitOddMarketDialog(home, job, 600, listener) {
        };
        assertVolunteer(ShadowDialog.getLatestDialog());
    }

    /**
     * A volunteer dialog shows the volunteers string where the price would be, hides the amount
     * field and the pay line, and on OK passes 0.0 to the listener and closes.
     */
    private void assertVolunteer(Dialog dialog) {
        assertEquals(home.getString(R.string.volunteers), text(dialog.findViewById(R.id.tv_d_money)));
        assertFalse(dialog.findViewById(R.id.et_d_money).isShown());
        assertFalse(dialog.findViewById(R.id.tv_d_end_money).isShown());
        click(dialog.findViewById(R.id.tv_d_ok)); // forwarded without pay
        assertTrue(sent.get(sent.size() - 1).endsWith(" 0.0"));
        assertFalse(dialog.isShowing());
    }
}
