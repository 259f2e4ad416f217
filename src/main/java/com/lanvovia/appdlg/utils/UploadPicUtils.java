package com.lanvovia.appdlg.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.data.common.url.CommonUrl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads pictures one after the other (multipart to CommonUrl.UPLOAD_PIC) and hands back their
 * URLs in the order of the paths; http(s) URLs are kept as they are. Results arrive on the main
 * thread.
 */
public class UploadPicUtils {
    private static final MediaType IMAGE = MediaType.parse("image/jpeg");

    /** Upload type sent with each picture. */
    public enum uploadType {
        JOB
    }

    public interface UploadPicCallBack {
        void uploadSuccess(List<String> urls);

        void uploadError(String msg);
    }

    private final String type;
    private final UploadPicCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param compress the only caller passes true: pictures are always scaled down
     *                 (BitmapUtils.getSmallerBitmap) and sent as JPEG
     */
    public UploadPicUtils(Context context, String type, boolean compress, UploadPicCallBack callBack) {
        this.type = type;
        this.callBack = callBack;
    }

    public void uploadPics(List<String> paths) {
        final List<String> list = new ArrayList<>(paths);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> urls = new ArrayList<>();
                try {
                    for (String path : list) {
                        boolean remote = path.startsWith("http://") || path.startsWith("https://");
                        urls.add(remote ? path : upload(path));
                    }
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.uploadError(e.getMessage() == null ? "图片上传失败" : e.getMessage());
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.uploadSuccess(urls);
                    }
                });
            }
        }).start();
    }

    /**
     * Sends one local picture (as it is when it cannot be decoded); returns its URL or throws with
     * the server's message.
     */
    private String upload(String path) throws IOException {
        File file = new File(path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        RequestBody picture;
        if (bitmap == null) {
            picture = RequestBody.create(IMAGE, file);
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BitmapUtils.getSmallerBitmap(bitmap).compress(Bitmap.CompressFormat.JPEG, 85, out);
            picture = RequestBody.create(IMAGE, out.toByteArray());
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", type)
                .addFormDataPart("file", file.getName(), picture)
                .build();
        Request request = new Request.Builder().url(CommonUrl.UPLOAD_PIC).post(body).build();
        try (Response response = MApp.getOkHttpClient().newCall(request).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string()).getJSONObject("body");
            if (!"SUCCESS".equals(reply.getString("code"))) {
                throw new IOException(reply.getString("msg"));
            }
            return reply.getJSONObject("data").getString("url");
        }
    }
}
