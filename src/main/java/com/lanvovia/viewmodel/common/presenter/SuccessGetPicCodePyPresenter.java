package com.lanvovia.viewmodel.common.presenter;

import android.graphics.Bitmap;

/** Told that an SMS or voice code was sent; getMsgPic shows a picture code. */
public interface SuccessGetPicCodePyPresenter {
    void onSendSuccess(boolean success);
    void getMsgPic(Bitmap bitmap);
}
