/*
 * Releases and edits jobs through ReleaseOrEditActivity. The form is reached from home's 发布 tab
 * through an entry of its dialog, through openForm's extras (from 0, the bean to edit and an order
 * id), or with from set to 3 or 4. The tests commit the form again and again and read the toast,
 * so the order of its checks is pinned down. Other tests cover the time-slot popup, the date
 * pickers, the map picker and photo results, drafts kept in ACache when backing out, and editing a
 * contact job. commit waits out the tap guard before each tap, and settled gives the name field
 * the focus a user would find.
 */
package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import com.common.cache.ACache;
import com.common.view.pickerview.LoopView;
import com.lanvovia.appdlg.HomeTestBase;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.oddjob.activity.AddressSelectForMapActivity;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;
import com.lanvovia.data.oddjob.model.ReleaseOddJobBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/** Job 6 of the issue list: releasing a job from HomeActivity's 发布 tab, its form, and editing a job. */
public class ReleaseTest extends HomeTestBase {

    @Test
    public void anEnterpriseReleasesAJobFromTheHomeTab() {
        HomeActivity home = startHome();
        // The enterprise account chooses the ordinary job entry, rl_oddjob, in the 发布 dialog.
        chooseInReleaseDialog(home, "13900000002", R.id.rl_oddjob);
        ReleaseOrEditActivity a = launchStarted(ReleaseOrEditActivity.class);
        assertEquals("发布零工", text(a.getToolBarHelper().getToolbarTitle()));
        type(a, R.id.work_text, "空调清洗");
        pickCategory(a, "家电维修");
        type(a, R.id.num_text, "2");
        type(a, R.id.et_pay_text, "0.5");
        addSlot(a); // the wheels as they open: 09:00 to 18:00, 白班
        // A slot reads "start-end shift", and each row ends with '|' in slots.
        assertEquals("09:00:00-18:00:00 白班|", slots(a));
        // The start date is today and the end date tomorrow.
        pickDate(a, R.id.tv_start_date, 0);
        pickDate(a, R.id.tv_end_date, 1);
        type(a, R.id.contact_text, "周经理");
        commit(a);
        await(a::isFinishing);
        assertEquals("发布零工成功", ShadowToast.getTextOfLatestToast());
        // home switches to 我的零工, whose count now has the new job beside the seed's nine
        await(() -> "10".equals(text(home.findViewById(R.id.tv_myodd_num))));
        // The pager of the second tab, 我的零工.
        ViewPager pager = tabFragment(home, 1).getView().findViewById(R.id.odd_viewpager);
        for (int page = 0; page < 2; page++) { // 全部 and 招募中 list it first
            ViewGroup list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recy_list);
            await(() -> rows(list, R.id.tv_market_title).startsWith("空调清洗,"));
        }
    }

    @Test
    public void lowCreditCannotRelease() {
        HomeActivity home = startHome();
        chooseInReleaseDialog(home, "13900000021", R.id.rl_oddjob); // credit 50, below 60
        assertEquals("诚信值不足，暂不能发布", ShadowToast.getTextOfLatestToast());
        // The credit check stops the release before any screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theContactEntryOpensTheContactFormWhichIsCheckedInOrder() {
        chooseInReleaseDialog(startHome(), "13900000002", R.id.rl_rmoddjob);
        ReleaseOrEditActivity a = launchStarted(ReleaseOrEditActivity.class);
        // The contact entry hides the job section and fixes the type to 人脉.
        assertEquals(View.GONE, a.findViewById(R.id.ll_release_oddjob).getVisibility());
        assertEquals("人脉", text(a.findViewById(R.id.rm_type_text)));
        // A tip of 20 is over the first price button's 10, so the tip check fails first.
        type(a, R.id.rm_et_tip_price, "20");
        assertCommitSays(a, "小费金额不能超过报酬");
        click(a.findViewById(R.id.rm_rb_arrange)); // the first button now stands for 100
        assertCommitSays(a, "请输入对方公司名称");
        click(a.findViewById(R.id.rm_rb_call)); // and for 10 again
        assertCommitSays(a, "小费金额不能超过报酬");
        // With no tip, the tip check passes, and the company name is the first thing missing.
        type(a, R.id.rm_et_tip_price, "");
        assertCommitSays(a, "请输入对方公司名称");
        // One character is under the 2-character minimum.
        type(a, R.id.rm_ed_company_name, "万");
        assertCommitSays(a, "请输入2~100字的公司名称");
        type(a, R.id.rm_ed_company_name, "万科物业服务有限公司");
        assertCommitSays(a, "请输入对方公司简称");
        type(a, R.id.rm_ed_company_short, "万科物业");
        assertCommitSays(a, "请输入想认识的人姓名或职位");
        // One character is under the 2-character minimum for the person's name.
        type(a, R.id.rm_ed_name, "王");
        assertCommitSays(a, "请输入2~6字的想认识的人姓名");
    }

    @Test
    public void theJobFormIsCheckedInOrder() {
        ReleaseOrEditActivity a = openForm(null, null);
        assertCommitSays(a, "请输入零工名称");
        type(a, R.id.work_text, "保");
        assertCommitSays(a, "零工名称需要2~10个字");
        // The '@' never reaches the field; only 保洁 remains.
        type(a, R.id.work_text, "保洁@");
        assertEquals("保洁", text(a.findViewById(R.id.work_text)));
        assertCommitSays(a, "请选择零工类型");
        pickCategory(a, "保洁");
        assertCommitSays(a, "请输入零工人数");
        type(a, R.id.num_text, "2");
        assertCommitSays(a, "请输入报酬金额");
        // After rb_jijian the missing amount is 提成 rather than 报酬.
        click(a.findViewById(R.id.rb_jijian));
        assertCommitSays(a, "请输入提成金额");
        type(a, R.id.et_ticheng_text, "3");
        assertCommitSays(a, "请输入真实姓名");
        type(a, R.id.contact_text, "周经理");
        // Seven digits fail the phone format check.
        type(a, R.id.phone_text, "1390000");
        assertCommitSays(a, "电话格式不正确，请重新输入");
    }

    @Test
    public void timeSlotsAreAddedOnceEachAndDeleted() {
        ReleaseOrEditActivity a = openForm(null, null);
        addSlot(a);
        assertEquals("09:00:00-18:00:00 白班|", slots(a));
        click(a.findViewById(R.id.tv_add_time));
        View pop = popup().getContentView();
        // Confirming the same default slot again is refused as a duplicate.
        click(pop.findViewById(R.id.tv_confirm));
        assertEquals("两个干活时间重复，请重新选择", ShadowToast.getTextOfLatestToast());
        ((LoopView) pop.findViewById(R.id.start_loopView)).setCurrentItem(72); // turned to 18:00
        click(pop.findViewById(R.id.tv_confirm));
        assertEquals("开始时间不能等于结束时间", ShadowToast.getTextOfLatestToast());
        ((LoopView) pop.findViewById(R.id.start_loopView)).setCurrentItem(76);
        click(pop.findViewById(R.id.tv_confirm));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        ((LoopView) pop.findViewById(R.id.start_loopView)).setCurrentItem(32);
        ((LoopView) pop.findViewById(R.id.time_loopView)).setCurrentItem(0);
        click(pop.findViewById(R.id.tv_confirm));
        assertFalse(popup().isShowing());
        click(a.findViewById(R.id.tv_add_time));
        ((LoopView) pop.findViewById(R.id.start_loopView)).setCurrentItem(28);
        click(pop.findViewById(R.id.tv_confirm));
        assertEquals("09:00:00-18:00:00 白班|08:00:00-18:00:00 早班|07:00:00-18:00:00 早班|", slots(a));
        // With three slots, the add button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_add_time).getVisibility());
        // Deleting a slot brings the add button back.
        click(((ViewGroup) a.findViewById(R.id.ll_time_content)).getChildAt(0).findViewById(R.id.tv_time_delete));
        assertEquals("08:00:00-18:00:00 早班|07:00:00-18:00:00 早班|", slots(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_add_time).getVisibility());
    }

    @Test
    public void aDayBeforeTodayIsRejected() {
        assumeTrue(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) > 1); // the picker starts on 1 January
        ReleaseOrEditActivity a = openForm(null, null);
        // Yesterday is refused with a toast, and the field stays empty.
        pickDate(a, R.id.tv_start_date, -1);
        assertEquals("开始日期不能早于当前日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a.findViewById(R.id.tv_start_date)));
        pickDate(a, R.id.tv_start_date, 0);
        // A date that passes is shown as yyyy-MM-dd, the format day builds.
        assertEquals(day(0), text(a.findViewById(R.id.tv_start_date)));
        pickDate(a, R.id.tv_end_date, -1);
        assertEquals("结束日期不能早于当前日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePickedAddressAndPicturesGoWithTheJob() throws Exception {
        ReleaseOrEditActivity a = openForm(null, null);
        type(a, R.id.work_text, "传单派发");
        pickCategory(a, "传单派发");
        type(a, R.id.num_text, "5");
        click(a.findViewById(R.id.rb_jijian));
        type(a, R.id.et_ticheng_text, "2");
        pickDate(a, R.id.tv_start_date, 0);
        pickDate(a, R.id.tv_end_date, 0);
        type(a, R.id.contact_text, "周经理");

        click(a.findViewById(R.id.st_zone));
        click(a.findViewById(R.id.ll_zone));
        // The map picker is started for a result with request code 1.
        ShadowActivity.IntentForResult map = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, map.requestCode);
        // The picker is launched with the same intent the form asked for.
        AddressSelectForMapActivity picker = launch(AddressSelectForMapActivity.class, map.intent);
        RecyclerView places = picker.findViewById(R.id.recy_address);
        await(() -> places.getChildCount() > 0);
        EditText search = picker.findViewById(R.id.et_search);
        search.setText("静安寺地铁站");
        // The search runs from the keyboard's search action, not a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> places.getAdapter().getItemCount() == 3);
        // each part once: the list puts city and district before the street and the place
        assertEquals("上海市黄浦区静安寺地铁站,上海市黄浦区南京东路街道人民大道200号", rows(places, R.id.searcher_address_detail));
        // The second place is picked; its street and place fill the form below.
        click(places.getChildAt(1));
        // The picker's result is handed to the form, as the system would on returning.
        shadowOf(a).receiveResult(map.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("人民大道200号", text(a.findViewById(R.id.tv_address_title)));
        assertEquals("南京东路街道", text(a.findViewById(R.id.tv_address_detail)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_address_show).getVisibility());

        GridView grid = a.findViewById(R.id.gridview);
        // The grid starts with one cell, the add button.
        await(() -> grid.getChildCount() == 1);
        click(grid.getChildAt(0).findViewById(R.id.tv_release_add));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // Photos are asked for with request code 2.
        assertEquals(2, pick.requestCode);
        // An 8×8 JPEG is written to the cache directory to stand in as the chosen photo.
        File photo = new File(a.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo.getPath()));
        // The chosen paths come back as a string list under "select_result".
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // The photo cell comes first with its delete button, followed by the add cell.
        await(() -> grid.getChildCount() == 2);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.tv_release_delete).getVisibility());

        commit(a);
        await(a::isFinishing);
        assertEquals("发布零工成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAFilledFormOffersToKeepADraft() {
        ReleaseOrEditActivity a = openForm(null, null);
        type(a, R.id.work_text, "空调清洗");
        click(a.getToolBarHelper().getToolbarBack());
        // 直接返回 leaves without saving, so no draft list exists.
        click(withText(backSheet(), "直接返回"));
        assertTrue(a.isFinishing());
        assertNull(drafts(a));

        // A fresh form, set up as a user finds it.
        ReleaseOrEditActivity b = settled(launch(ReleaseOrEditActivity.class, new Intent()));
        type(b, R.id.work_text, "空调清洗");
        // The system back key brings up the same sheet as the toolbar back.
        b.onBackPressed();
        click(withText(backSheet(), "保存并返回"));
        assertTrue(b.isFinishing());
        assertEquals("已成功保存到草稿箱", ShadowToast.getTextOfLatestToast());
        // The draft's title is the name that was typed.
        assertEquals("空调清洗", drafts(b).get(0).getTask_title());
    }

    @Test
    public void from3OpensTheJobFormAndFrom4ReleasesAContactJob() {
        logIn("13900000002", "123456", true);
        // from 3 shows the ordinary job section.
        ReleaseOrEditActivity job = launch(ReleaseOrEditActivity.class, new Intent().putExtra("from", 3));
        assertEquals(View.VISIBLE, job.findViewById(R.id.ll_release_oddjob).getVisibility());
        ReleaseOrEditActivity a = launch(ReleaseOrEditActivity.class, new Intent().putExtra("from", 4));
        // from 4 opens the contact form with its type fixed.
        assertFalse(a.findViewById(R.id.rm_type_text).isEnabled());
        type(a, R.id.rm_ed_company_name, "万科物业服务有限公司");
        type(a, R.id.rm_ed_company_short, "万科物业");
        type(a, R.id.rm_ed_post, "项目经理");
        // These three fields are enough for this contact form to be committed.
        commit(a);
        await(a::isFinishing);
        assertEquals("发布零工成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aJobOpenedForEditingKeepsItsPlace() {
        // The bean to edit carries only an address and an x coordinate.
        ReleaseOddJobBean job = new ReleaseOddJobBean();
        job.setWork_address("南京东路100号");
        job.setX_coordinate(121.48);
        ReleaseOrEditActivity a = openForm(job, null);
        assertEquals("南京东路100号", text(a.findViewById(R.id.tv_address_title))); // what the commit check reads
        type(a, R.id.work_text, "家庭保洁");
        a.onBackPressed();
        click(withText(backSheet(), "保存并返回"));
        ReleaseOddJobBean draft = drafts(a).get(0);
        // The draft keeps the edited job's address and coordinate next to the new name.
        assertEquals("南京东路100号 121.48", draft.getWork_address() + " " + draft.getX_coordinate());
    }

    @Test
    public void aContactJobIsModified() {
        ReleaseOddJobBean job = new ReleaseOddJobBean();
        job.setPost_type("rm");
        job.setPost_type_name("人脉");
        // Wage type 2 with a commission of 500 is expected to check the second price button and
        // label it 500.
        job.setContact_wage_type(2);
        job.setPrice_commission(500);
        job.setCompany_name("万科物业服务有限公司");
        job.setCompany_short_name("万科物业");
        job.setCompany_duty("项目经理");
        // With an order id, the form is in edit mode: the title reads 编辑零工 and success reads
        // 修改零工成功.
        ReleaseOrEditActivity a = openForm(job, "2010");
        assertEquals("编辑零工", text(a.getToolBarHelper().getToolbarTitle()));
        assertTrue(((RadioButton) a.findViewById(R.id.rm_rb_price2)).isChecked());
        assertEquals("500", text(a.findViewById(R.id.rm_rb_price2)));
        type(a, R.id.rm_ed_post, "总经理");
        commit(a);
        await(a::isFinishing);
        assertEquals("修改零工成功", ShadowToast.getTextOfLatestToast());

        // The detail screen reads job 2010 back from the backend; its title is built as 认识 + short
        // name + 的 + post.
        OddJobDetailActivity detail = launch(OddJobDetailActivity.class, new Intent().putExtra("id", "2010"));
        await(() -> "认识万科物业的总经理".equals(text(detail.findViewById(R.id.rm_tv_task_title))));
        assertEquals("500元", text(detail.findViewById(R.id.rm_tv_price)));
    }

    // ---- helpers

    /** Logs in on the home screen, taps 发布 and the entry of ReleaseDialog. */
    private void chooseInReleaseDialog(HomeActivity home, String phone, int entry) {
        logIn(phone, "123456", true);
        // Waits until the second tab reads 我的零工, the sign that the enterprise login has been
        // applied.
        await(() -> withText(tab(home, 1), "我的零工") != null);
        click(tab(home, 2));
        // Taps the chosen entry in the dialog that 发布 shows.
        click(ShadowDialog.getLatestDialog().findViewById(entry));
    }

    /** Logs in as the enterprise and opens the form as ReleaseDialog does, or to edit the job. */
    private ReleaseOrEditActivity openForm(ReleaseOddJobBean job, String orderId) {
        logIn("13900000002", "123456", true);
        // Null job and orderId give an empty form for a new job; a bean with an id opens it for
        // editing.
        return settled(launch(ReleaseOrEditActivity.class, new Intent().putExtra("from", 0).putExtra("editBean", job).putExtra("orderID", orderId)));
    }

    /** The form as a user finds it: the name field has the focus (Robolectric tells none by itself). */
    private static ReleaseOrEditActivity settled(ReleaseOrEditActivity a) {
        shadowOf(a).setCurrentFocus(a.findViewById(R.id.work_text));
        return a;
    }

    private static void assertCommitSays(ReleaseOrEditActivity a, String message) {
        commit(a);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Joins each slot row's text with a trailing '|'. With no rows it returns an empty string.
     */
    private static String slots(ReleaseOrEditActivity a) {
        ViewGroup rows = a.findViewById(R.id.ll_time_content);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.append(text(rows.getChildAt(i).findViewById(R.id.tv_time))).append('|');
        }
        return out.toString();
    }

    /** The action sheet that back shows after its short delay. */
    private static View backSheet() {
        // Runs the main looper for 100ms so the delayed sheet is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNotNull(withText(sheet.getWindow().getDecorView(), "选择返回方式"));
        return sheet.getWindow().getDecorView();
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<ReleaseOddJobBean> drafts(ReleaseOrEditActivity a) {
        // Drafts are kept as one list under "odd_job_keys1002" in the "dlg_data" cache. It returns
        // null when none has been saved.
        return (ArrayList<ReleaseOddJobBean>) ACache.get(a, "dlg_data").getAsObject("odd_job_keys1002");
    }

    private static void commit(ReleaseOrEditActivity a) {
        // assertCommitSays commits several times in a row, so each commit first waits out the tap
        // guard.
        waitOutTapGuard();
        click(a.findViewById(R.id.commit_btn));
    }

    private static void pickCategory(ReleaseOrEditActivity a, String name) {
        click(a.findViewById(R.id.type_text));
        // The category popup fills asynchronously, so the wait lasts until the wanted name is in
        // it.
        await(() -> popup() != null && popup().isShowing() && withText(popup().getContentView(), name) != null);
        click(withText(popup().getContentView(), name));
        click(popup().getContentView().findViewById(R.id.tv_pop_classify_ok));
    }

    private static void addSlot(ReleaseOrEditActivity a) {
        click(a.findViewById(R.id.tv_add_time));
        // Confirms the wheels as they open: 09:00 to 18:00, 白班.
        click(popup().getContentView().findViewById(R.id.tv_confirm));
    }

    /** Picks today plus days in the date dialog the field opens. */
    private static void pickDate(ReleaseOrEditActivity a, int id, int days) {
        click(a.findViewById(id));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // days may be negative. Calendar carries the change across months and years, e.g. −1 on 1
        // March gives the last day of February.
        c.add(Calendar.DAY_OF_MONTH, days);
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Only the positive button passes the date to the form.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Gives today plus days as yyyy-MM-dd, the text the date fields show.
     */
    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

}
