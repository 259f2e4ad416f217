/*
 * Robolectric tests of QrCodeScanningActivity. The scanner is opened from the home scan icon after
 * its permission request, and decoded text is handed straight to the ZXingView; an album picture
 * can also be picked. Links made by the base class's shareLink open OddJobDetailActivity or
 * ServiceDetailActivity, with the sharer's id and client type as extras. Other texts give a toast
 * while the camera keeps spotting. For the album case, picture draws PNG files with the zxing
 * writer and checks them with the zxing reader, and the picture is then delivered as the picker's
 * result.
 */
package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.common.view.iamge.selector.MultiImageSelectorActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvovia.appdlg.HomeTestBase;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.QrCodeScanningActivity;
import com.lanvovia.appdlg.home.activity.ServiceDetailActivity;
import com.lanvovia.data.home.model.OddJobDetailBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class QrCodeScanningTest extends HomeTestBase {

    @Test
    public void aScannedJobLinkOpensTheSharedJob() throws Exception {
        String link = shareLink("13700000003", "2002", "j");
        HomeActivity home = startHome();
        click(home.findViewById(R.id.iv_scan_qr_code));
        // The first tap on the scan icon starts the runtime permission request, not the scanner.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        refusePermissions(home, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Refusing the camera and storage permissions leaves only a toast.
        assertEquals("请开启摄像头权限", ShadowToast.getTextOfLatestToast());
        QrCodeScanningActivity scanner = openScanner(home);
        ZXingView camera = (ZXingView) scanner.findViewById(R.id.zxingview);
        assertTrue(camera.isCameraOn() && camera.isSpotting());

        camera.onDecoded(link);
        OddJobDetailActivity detail = awaitStarted(OddJobDetailActivity.class);
        Intent extras = detail.getIntent();
        assertEquals("2002", extras.getStringExtra("id"));
        // The agent's link gives client type 1, while the personal account's service link below
        // gives 0.
        assertEquals("1003", extras.getStringExtra("shareuserid"));
        assertEquals("1", extras.getStringExtra("shareclienttype"));
        // The job is already loaded into the extras when the detail screen starts.
        assertEquals("周末搬家帮手", ((OddJobDetailBean) extras.getSerializableExtra("jobbean")).getTask_title());
        // With nobody logged in, isComeFrom is absent; after the agent login in the next test it
        // is 2.
        assertFalse(extras.hasExtra("isComeFrom"));
        await(() -> "立即接单".equals(text(detail.findViewById(R.id.tv_order_btn))));
        // Opening a job leaves the camera spotting.
        assertTrue(camera.isSpotting());
    }

    @Test
    public void companyAccountsGetJobsForSharingAndNoServices() throws Exception {
        HomeActivity home = startHome();
        logIn("13700000003", "123456", true);
        ZXingView camera = (ZXingView) openScanner(home).findViewById(R.id.zxingview);

        camera.onDecoded(shareLink("13900000002", "2001", "j"));
        assertEquals(2, awaitStarted(OddJobDetailActivity.class).getIntent().getIntExtra("isComeFrom", 0));
        camera.onDecoded(shareLink("13800000001", "7001", "s"));
        assertEquals("请用个人方式登陆", ShadowToast.getTextOfLatestToast());
        // A refused service link stops spotting, unlike the unsupported codes in the next test.
        assertFalse(camera.isSpotting());
    }

    @Test
    public void otherCodesAreRefusedAndServiceLinksOpenTheService() throws Exception {
        ZXingView camera = (ZXingView) openScanner(startHome()).findViewById(R.id.zxingview);
        String base = System.getProperty("dlg.base.url");
        // Each pair holds a decoded text and the toast it must raise. The last pair is a job link
        // whose share key the backend does not know.
        String[][] cases = {{"扫码付款", "不支持的二维码"}, {"http://example.com/pay?id=1", "不支持的二维码"},
                {"", "不能识别的二维码"}, {base + "job/index.html?sharekey=nokey", "分享已失效"}};
        for (String[] c : cases) {
            // Resetting the toasts means each wait can only be met by the toast of its own case.
            ShadowToast.reset();
            camera.onDecoded(c[0]);
            await(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(camera.isSpotting());
        }
        camera.onDecoded(shareLink("13800000001", "7001", "s"));
        Activity service = awaitStarted(ServiceDetailActivity.class);
        assertEquals("7001", service.getIntent().getStringExtra("id"));
        assertEquals("1001", service.getIntent().getStringExtra("shareuserid"));
        assertEquals("0", service.getIntent().getStringExtra("shareclienttype"));
    }

    @Test
    public void aPictureFromTheAlbumIsDecoded() throws Exception {
        QrCodeScanningActivity scanner = openScanner(startHome());
        // The toolbar's right text opens the album picker for a picture.
        click(scanner.findViewById(R.id.toolbar_text_right));
        Intent pick = nextStarted(MultiImageSelectorActivity.class);

        pickPicture(scanner, pick, picture(shareLink("13700000003", "2005", "j")));
        assertEquals("2005", awaitStarted(OddJobDetailActivity.class).getIntent().getStringExtra("id"));
        pickPicture(scanner, pick, picture(null));
        assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast());
        // A picture without a code starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void pickPicture(Activity scanner, Intent pick, File png) {
        // The picker returns the chosen paths under select_result.
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(png.getPath()));
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    /**
     * A PNG of the text as a QR code (blank for null) as the album holds it, in the first size from 200 px that
     * zxing reads without hints: the app's reader misses a few synthetic codes in a hundred.
     */
    private static File picture(String text) throws Exception {
        // The sizes go from 200 to 500 px in steps of 10, which is 31 tries before the error.
        for (int size = 200; size <= 500; size += 10) {
            // A fresh BitMatrix has no set modules, so the null case draws a white square.
            BitMatrix code = text == null ? new BitMatrix(size) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Set modules are drawn black and all other pixels white, with no margin
                    // added.
                    image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
                }
            }
            // The blank picture is never read back, because it is meant to hold no code.
            if (text == null || readable(image)) {
                File file = File.createTempFile("album", ".png");
                file.deleteOnExit();
                ImageIO.write(image, "png", file);
                return file;
            }
        }
        throw new AssertionError("no readable QR picture of " + text);
    }

    private static boolean readable(BufferedImage image) {
        int size = image.getWidth();
        try {
            new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size,
                    image.getRGB(0, 0, size, size, null, 0, size)))));
            return true;
        } catch (NotFoundException e) {
            return false;
        }
    }
}
