package com.lanvovia.appdlg.hxim;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.hyphenate.chat.EMClient;

/**
 * Logs the app user in to and out of the IM (Hyphenate) client.
 */
public class HXOperationHelper {
    private static HXOperationHelper instance;
    private final Context mContext;

    private HXOperationHelper(Context context) {
        mContext = context;
    }

    public static synchronized HXOperationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HXOperationHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Logs in as the cached app user (my_user_id, also the IM password); nothing when logged out. */
    public void hxLogin() {
        String userId = ACache.get(mContext).getAsString("my_user_id");
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            EMClient.getInstance().login(userId, userId);
        }
    }

    public void logout() {
        EMClient.getInstance().logout();
    }
}
