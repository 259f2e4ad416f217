/*
 * Shows a bottom share sheet for one link. A caller gets an instance from Builder, fills it with
 * setShareData and then calls open. Each call to open builds a new Dialog from pop_umeng_share and
 * wires its four text views to one listener. Only the copy item uses the stored data, putting the
 * link on the clipboard; cancel just closes, and the other two show a toast.
 */
package com.lanvovia.appdlg.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanvovia.appdlg.R;

/**
 * Share sheet. Sharing services are a third-party sign-in service, so this stand-in lists 微信好友,
 * 朋友圈 and 复制链接: the WeChat items only tell the user, 复制链接 copies the link.
 */
public class UmengSharePop {

    /**
     * Used as the dialog's context, for the clipboard service and for the toasts.
     */
    private final Activity activity;
    private String title;
    private String link;

    private UmengSharePop(Activity activity) {
        this.activity = activity;
    }

    public static UmengSharePop Builder(Activity activity) {
        return new UmengSharePop(activity);
    }

    /**
     * Of the seven arguments only title and link are kept; the rest are accepted and dropped.
     * Returns this so the call can chain into open().
     */
    public UmengSharePop setShareData(String title, String desc, String text, String link, String imageUrl, String type, String miniProgramPath) {
        this.title = title;
        this.link = link;
        return this;
    }

    public void open() {
        final Dialog dialog = new Dialog(activity, R.style.buttomstype);
        dialog.setContentView(R.layout.pop_umeng_share);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item closes the sheet first, cancel included, so no branch below has to.
                dialog.dismiss();
                if (v.getId() == R.id.tv_share_copy) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // title becomes the clip's label and link its text.
                    clipboard.setPrimaryClip(ClipData.newPlainText(title, link));
                    Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
                } else if (v.getId() != R.id.tv_share_cancel) {
                    Toast.makeText(activity, "分享到微信", Toast.LENGTH_SHORT).show();
                }
            }
        };
        dialog.findViewById(R.id.tv_share_wechat).setOnClickListener(click);
        dialog.findViewById(R.id.tv_share_circle).setOnClickListener(click);
        dialog.findViewById(R.id.tv_share_copy).setOnClickListener(click);
        dialog.findViewById(R.id.tv_share_cancel).setOnClickListener(click);
        dialog.show();
    }
}
