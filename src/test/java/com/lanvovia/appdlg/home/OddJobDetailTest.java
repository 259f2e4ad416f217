/*
 * Robolectric tests drive OddJobDetailActivity, the job detail screen, from two entries: a tapped
 * row of the home market list, or a job link shared by the agent account and fed to the scanner.
 * Each opening waits in loaded until one of the two title views has text. The tests cover both the
 * ordinary and the contact-job layouts, collecting and uncollecting a job, the share link and its
 * QR code, applying for a chosen shift, the checks that turn an applicant away, and an agent's
 * transfer. Gated taps are followed by a login through the base class, and the test then expects
 * the tapped action to finish. Reopening with a copy of the first intent shows what the backend
 * kept.
 */
package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.cache.ACache;
import com.lanvovia.appdlg.HomeTestBase;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.OddJobOrderSuccessActivity;
import com.lanvovia.appdlg.home.activity.QrCodeScanningActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class OddJobDetailTest extends HomeTestBase {
    /**
     * Phone of the seed agent account. It is the sharer in every link that openScanned builds, and
     * it is also the login for sharing and for transfers.
     */
    private static final String AGENT = "13700000003";
    /**
     * The scanner screen is opened on the first openScanned call of a test and reused afterwards,
     * so one test can scan several jobs, as the transfer-permission test does.
     */
    private QrCodeScanningActivity scanner;

    @Test
    public void aMarketJobShowsItsDetailAndIsCollected() {
        OddJobDetailActivity detail = openFromMarket("周末搬家帮手");
        String shown = texts(detail.findViewById(R.id.ll_oddjob));
        // Expected runs are written the way the texts helper returns them: each visible label in
        // screen order, followed by a bar.
        assertTrue(shown, shown.contains("周末搬家帮手|30|元/时|提成 |5|元/件|计时+计件|需3人|男|"));
        assertTrue(shown, shown.contains("08:00-12:00|13:00-17:00|工作周期|2026.12.26|2026.12.27|共2天|招聘人数|3人|已接单 |1人|"));
        assertTrue(shown, shown.contains("工作地址|5.3km|徐汇区徐家汇街道漕溪北路88号|"));
        // On a job opened from the market list the order button stays hidden. The scanned openings
        // below tap it.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_order_btn).getVisibility());

        click(detail.findViewById(R.id.ll_collect));
        // Collecting needs a login. Once the login is done, the collect goes through without a
        // second tap.
        logInForResult(detail, "13800000001", false);
        await(() -> "已收藏".equals(text(detail.findViewById(R.id.tv_collect))));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_detail_collect, collectIcon(detail));

        // Reopening loads the job again, so the label shows that the collect was stored and not
        // only drawn on the first screen.
        OddJobDetailActivity again = reopen(detail);
        assertEquals("已收藏", text(again.findViewById(R.id.tv_collect)));
        click(again.findViewById(R.id.ll_collect));
        await(() -> "收藏".equals(text(again.findViewById(R.id.tv_collect))));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_detail_uncollect, collectIcon(again));
        assertEquals("收藏", text(reopen(again).findViewById(R.id.tv_collect)));
    }

    @Test
    public void aContactJobShowsItsOwnLayoutAndIsSharedAsAContact() {
        OddJobDetailActivity detail = openFromMarket("认识万科物业的项目经理");
        // A contact-type job hides the ordinary layout and fills rm_ll_oddjob instead, with the
        // reward, tip, credit score, the other company, the role and the business sought.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_oddjob).getVisibility());
        assertEquals("认识万科物业的项目经理|悬赏|500元|小费（元）|50|诚信档案 95|已接单 |0人|对方公司|万科物业服务有限公司|职位|项目经理|"
                + "联系业务|洽谈小区保洁外包合作|", texts(detail.findViewById(R.id.rm_ll_oddjob)));

        click(detail.findViewById(R.id.ll_share));
        logInForResult(detail, AGENT, true);
        // The clip label carries the share title, and that title differs by job kind: compare the
        // plain job in the next test.
        ClipData copied = copyShareLink();
        assertEquals("认识朋友也能赚钱！你认识他吗？", copied.getDescription().getLabel());
        assertTrue(copied.getItemAt(0).getText().toString().startsWith(System.getProperty("dlg.base.url") + "job/index.html?sharekey="));
    }

    @Test
    public void theQrIconShowsTheShareLinkWhichSharingCopies() throws Exception {
        OddJobDetailActivity detail = openFromMarket("家庭日常保洁");
        // Under one kilometre the distance reads <1km instead of a figure such as 5.3km.
        assertEquals("<1km", text(detail.findViewById(R.id.tv_distance)));
        click(detail.getToolBarHelper().getToolbarTextRight());
        logInForResult(detail, AGENT, true);
        // shownQrCode returns the text held by the QR code shown for that title. The link must
        // point at the job page with a share key.
        String link = shownQrCode("家庭日常保洁");
        assertTrue(link, link.startsWith(System.getProperty("dlg.base.url") + "job/index.html?sharekey="));

        // No second login is asked here, because the login made for the QR code is still in
        // effect.
        click(detail.findViewById(R.id.ll_share));
        ClipData copied = copyShareLink();
        assertEquals("王经纪推荐了一个空闲时间可以赚钱的零工", copied.getDescription().getLabel());
        assertEquals(link, copied.getItemAt(0).getText()); // one key per user and job
    }

    @Test
    public void aPersonAppliesForTheShiftHeChooses() throws Exception {
        // Job 2002 is the weekend moving job from the market list, which offers two shifts.
        OddJobDetailActivity detail = openScanned("2002");
        click(detail.findViewById(R.id.tv_order_btn));
        logInForResult(detail, "13800000001", false);
        PopupWindow pop = popup();
        RadioGroup shifts = (RadioGroup) pop.getContentView().findViewById(R.id.rg_job_time);
        assertEquals("早班  08:00 - 12:00|中班  13:00 - 17:00|", texts(shifts));
        // Child 1 is the second shift, and that index reaches the success screen as
        // selectWorkTime.
        click(shifts.getChildAt(1));
        click(pop.getContentView().findViewById(R.id.tv_job_time_ok));
        await(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The detail screen finishes as soon as ordering succeeds.
        assertTrue(detail.isFinishing());
        Activity success = awaitStarted(OddJobOrderSuccessActivity.class);
        assertEquals(1, success.getIntent().getIntExtra("selectWorkTime", 0));
        assertTrue(texts(success.getWindow().getDecorView()).contains("报名成功|周末搬家帮手|"));

        OddJobDetailActivity again = reopen(detail);
        assertEquals("已接单", text(again.findViewById(R.id.tv_order_btn)));
        assertFalse(again.findViewById(R.id.tv_order_btn).isEnabled());
        // The accepted count rises from the 1 shown on the market opening to 2.
        assertEquals("2人", text(again.findViewById(R.id.tv_have_order)));
    }

    @Test
    public void onlyVerifiedPeopleOfTheJobsSexApply() throws Exception {
        OddJobDetailActivity detail = openScanned("2005");
        order(detail);
        logInForResult(detail, "13800000001", false);
        // This job is for women only, so the first account is refused on sex before any identity
        // check.
        assertEquals("此零工仅限女性接单", ShadowToast.getTextOfLatestToast());

        // The next accounts run through unverified, pending, rejected, enterprise and finally
        // verified, each ordering again on the same screen.
        logIn("13800000011", "123456", false);
        order(detail);
        assertTrue(dialogTexts().contains("您需先通过身份认证|"));
        clickInDialog("去验证");
        nextStarted(IdentificationActivity.class);
        logIn("13800000008", "123456", false);
        order(detail);
        assertEquals("身份认证中,请稍候", ShadowToast.getTextOfLatestToast());
        ACache.get(detail).put("verify_state", "3"); // rejected: no seed account is; the state as LoginActivity keeps it
        order(detail);
        assertTrue(dialogTexts().contains("您需先通过身份认证|"));
        clickInDialog("取消");
        // Declining the verification prompt ends with a toast that points to the profile page.
        assertEquals("再次设置请到【我】里补充认证信息", ShadowToast.getTextOfLatestToast());
        logIn("13900000002", "123456", true);
        order(detail);
        assertEquals("您是企业用户不能接单哦", ShadowToast.getTextOfLatestToast());

        logIn("13800000005", "123456", false);
        order(detail);
        // No shift popup is answered here, and the success screen receives -1 instead of a shift
        // index.
        assertEquals(-1, awaitStarted(OddJobOrderSuccessActivity.class).getIntent().getIntExtra("selectWorkTime", 0));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAgentTransfersAJobAtHisPrice() throws Exception {
        OddJobDetailActivity detail = openScanned("2002");
        click(detail.findViewById(R.id.tv_order_btn));
        logInForResult(detail, AGENT, true);
        Dialog transfer = ShadowDialog.getLatestDialog();
        // The dialog heads with the job title and its price line of hourly price plus piece rate.
        assertTrue(texts(transfer.getWindow().getDecorView()).startsWith("转单|周末搬家帮手|30元/时  5元/件|"));
        // For this pricing the time fields are shown. Job 2001 in the next test hides them.
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.ll_share_time).getVisibility());
        // These are the agent's price, commission percent, hours and minutes. The detail screen
        // finishes once the transfer is accepted.
        type(transfer, R.id.et_share_price, "35");
        type(transfer, R.id.et_share_percent, "10");
        type(transfer, R.id.et_share_hours, "4");
        type(transfer, R.id.et_share_min, "30");
        click(transfer.findViewById(R.id.tv_share_ok));
        await(detail::isFinishing);
        assertEquals("转单成功", ShadowToast.getTextOfLatestToast());

        OddJobDetailActivity again = openFromMarket("周末搬家帮手");
        // Opened again from the market, the job shows the transfer marker view and the agent
        // block.
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_my_turn_single).getVisibility());
        assertTrue(texts(again.findViewById(R.id.ll_agent)).contains("王经纪|"));
    }

    @Test
    public void theTransferFollowsTheJobsPricingAndPermission() throws Exception {
        OddJobDetailActivity hourly = openScanned("2001"), volunteer = openScanned("2009"), closed = openScanned("2007");
        click(hourly.findViewById(R.id.tv_order_btn));
        logInForResult(hourly, AGENT, true);
        Dialog transfer = ShadowDialog.getLatestDialog();
        // Here the time fields are hidden. Cancel closes the dialog but leaves the screen open.
        assertEquals(View.GONE, transfer.findViewById(R.id.ll_share_time).getVisibility());
        click(transfer.findViewById(R.id.tv_share_cancel));
        assertFalse(transfer.isShowing() || hourly.isFinishing());

        order(volunteer);
        // A volunteer job asks for confirmation first, because the transfer carries no pay.
        assertTrue(dialogTexts().contains("您转的是“义工”类，没有报酬|"));
        clickInDialog("确认转单");
        await(volunteer::isFinishing);
        assertEquals("转单成功", ShadowToast.getTextOfLatestToast());

        order(closed);
        // The refusal arrives only after the dialog is confirmed, and the screen stays open.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_ok));
        await(() -> "该零工不允许经纪人转单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(closed.isFinishing());
    }

    private OddJobDetailActivity openFromMarket(String title) {
        click(marketRow(startHome(), title));
        // launchStarted takes the intent the row tap started and launches the detail screen from
        // it.
        return loaded(launchStarted(OddJobDetailActivity.class));
    }

    /** Scans a job link that the agent shared, with nobody logged in, as a visitor does. */
    private OddJobDetailActivity openScanned(String jobId) throws Exception {
        if (scanner == null) {
            scanner = openScanner(startHome());
        }
        ((ZXingView) scanner.findViewById(R.id.zxingview)).onDecoded(shareLink(AGENT, jobId, "j"));
        return loaded(awaitStarted(OddJobDetailActivity.class));
    }

    private OddJobDetailActivity reopen(OddJobDetailActivity detail) {
        // A copy of the old intent gives the new screen the same id and share extras.
        return loaded(launch(OddJobDetailActivity.class, new Intent(detail.getIntent())));
    }

    private static OddJobDetailActivity loaded(OddJobDetailActivity detail) {
        // Only one of the two title views is filled, depending on the layout. A summed length
        // above zero therefore means the job data has arrived.
        await(() -> text(detail.findViewById(R.id.tv_task_title)).length() + text(detail.findViewById(R.id.rm_tv_task_title)).length() > 0);
        return detail;
    }

    /** Taps 立即接单 (or 转单) as a user does: a second tap within half a second is ignored. */
    private static void order(OddJobDetailActivity detail) {
        waitOutTapGuard();
        click(detail.findViewById(R.id.tv_order_btn));
    }

    private static int collectIcon(Activity detail) {
        // Index 1 of getCompoundDrawables is the top drawable. Its shadow reports the mipmap it
        // was created from.
        return shadowOf(((TextView) detail.findViewById(R.id.tv_collect)).getCompoundDrawables()[1]).getCreatedFromResId();
    }
}
