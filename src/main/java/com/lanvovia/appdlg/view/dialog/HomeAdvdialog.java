/*
 * Shows an ad in a dialog built in the constructor from dialog_home_adv. The image view and a
 * close view both dismiss it, and only a tap on the image also calls the listener. setData loads
 * the picture after construction, and the listener may be set at any time before the tap.
 */
package com.lanvovia.appdlg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvovia.appdlg.R;

/** Ad dialog: the large ad image with a close button; tapping the image reports idvclick(). */
public class HomeAdvdialog extends Dialog {

    public interface OnidvclickLister {
        void idvclick();
    }

    private final Context context;
    private final ImageView ivAdv;
    /**
     * May stay null; the image tap checks before calling it.
     */
    private OnidvclickLister listener;

    public HomeAdvdialog(Context context) {
        super(context, R.style.buttomstype);
        this.context = context;
        setContentView(R.layout.dialog_home_adv);
        ivAdv = (ImageView) findViewById(R.id.iv_adv);
        ivAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.idvclick();
                }
            }
        });
        findViewById(R.id.tv_adv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(String imageUrl) {
        // Glide loads into the image asynchronously, using the context passed to the constructor.
        Glide.with(context).load(imageUrl).into(ivAdv);
    }

    public void setOnidvClickListner(OnidvclickLister listener) {
        this.listener = listener;
    }
}
