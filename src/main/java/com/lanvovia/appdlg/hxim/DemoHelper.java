package com.lanvovia.appdlg.hxim;

import com.hyphenate.chat.EMClient;

/**
 * IM (Hyphenate) state of the app.
 */
public class DemoHelper {
    private static final DemoHelper INSTANCE = new DemoHelper();

    public static DemoHelper getInstance() {
        return INSTANCE;
    }

    /** true when the IM client has a logged-in user. */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }
}
