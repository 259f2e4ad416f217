// Stand-in for the Hyphenate (Easemob) IM SDK client (an IM service, not served by any registry):
// keeps the login state; no message arrives, so the unread count is 0.
package com.hyphenate.chat;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private String user;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void login(String user, String password) {
        this.user = user;
    }

    public synchronized void logout() {
        user = null;
    }

    public synchronized boolean isLoggedInBefore() {
        return user != null;
    }

    public synchronized boolean isConnected() {
        return user != null;
    }

    public int getUnreadMessageCount() {
        return 0;
    }
}
