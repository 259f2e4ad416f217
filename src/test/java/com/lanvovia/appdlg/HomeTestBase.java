package com.lanvovia.appdlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.QrCodeScanningActivity;
import com.lanvovia.appdlg.home.view.OddJobDetailDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import selnozo.com.dlg.AppTestBase;

/** Starts the app at HomeActivity, with its tabs and the screens and dialogs they lead to. */
public abstract class HomeTestBase extends AppTestBase {
    protected static final String COMPANY = "13900000002";

    protected HomeActivity startHome() {
        return launch(HomeActivity.class, new Intent());
    }

    protected HomeActivity homeAsEnterprise() {
        HomeActivity activity = startHome();
        logIn(COMPANY, "123456", true);
        await(() -> tabTexts(activity).startsWith("操作台"));
        return activity;
    }

    /** A tab of the bottom bar. */
    protected static View tab(HomeActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.ll_home_tabs)).getChildAt(index);
    }

    /** The texts of the bottom bar's tabs, joined by ",". */
    protected static String tabTexts(HomeActivity activity) {
        return rows(activity.findViewById(R.id.ll_home_tabs), R.id.tv_tab_text);
    }

    /** The fragment that the tab shows. */
    protected static Fragment tabFragment(HomeActivity activity, int index) {
        return activity.getSupportFragmentManager().findFragmentByTag("home_tab" + index);
    }

    /** The view of the first fragment of the type in the activity or its fragments. */
    protected static View page(FragmentActivity activity, Class<?> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type).getView();
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the job in the market list on the home screen, scrolled onto the screen. */
    protected static View marketRow(HomeActivity home, String title) {
        RecyclerView list = home.findViewById(R.id.lv_oddjob_list);
        await(() -> list.getAdapter().getItemCount() > 0);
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

    /** Taps the market's scan icon with the camera allowed and opens the scanner. */
    protected QrCodeScanningActivity openScanner(HomeActivity home) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(home.findViewById(R.id.iv_scan_qr_code));
        return launchStarted(QrCodeScanningActivity.class);
    }

    /** Taps 复制链接 in the share sheet once it shows and returns what went onto the clipboard. */
    protected static ClipData copyShareLink() {
        await(() -> dialogTexts().contains("复制链接"));
        assertTrue(dialogTexts().contains("分享到|"));
        clickInDialog("复制链接");
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        Context app = RuntimeEnvironment.getApplication();
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
    }

    /** Waits for the job's QR dialog, checks its title and returns the text its code holds. */
    protected static String shownQrCode(String title) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() instanceof OddJobDetailDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, text(dialog.findViewById(R.id.tv_qr_title)));
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }
}
