/*
 * Dialog that shows a job title and draws a link as a QR code image using ZXing. The title and the
 * link are set through separate calls. The views are looked up in the constructor, so both setters
 * work before or after show.
 */
package com.lanvovia.appdlg.home.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.OddJobDetailBean;

import java.util.Collections;

/** Shows a job's title and its share link as a QR code. */
public class OddJobDetailDialog extends Dialog {

    private final TextView tvTitle;
    private final ImageView ivQr;

    public OddJobDetailDialog(Context context) {
        super(context, R.style.buttomstype);
        setContentView(R.layout.dialog_odd_job_detail);
        tvTitle = (TextView) findViewById(R.id.tv_qr_title);
        ivQr = (ImageView) findViewById(R.id.iv_qr_code);
    }

    public void setOddJobDetailBean(OddJobDetailBean bean) {
        // A null bean clears the title.
        tvTitle.setText(bean == null ? "" : bean.getTask_title());
    }

    public void setShareLink(String link) {
        // A null or empty link clears the image instead of encoding.
        if (TextUtils.isEmpty(link)) {
            ivQr.setImageBitmap(null);
            return;
        }
        // 200 dp converted to pixels, e.g. 400 px at density 2.0; the bitmap is square.
        int size = (int) (200 * getContext().getResources().getDisplayMetrics().density);
        try {
            // Margin 1 keeps a quiet zone of one module around the code.
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.MARGIN, 1));
            int[] pixels = new int[size * size];
            // BitMatrix is read as get(x, y), while the pixel array is row-major, hence index y *
            // size + x.
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            ivQr.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            ivQr.setImageBitmap(null);
        }
    }
}
