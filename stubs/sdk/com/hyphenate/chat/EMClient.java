// Stand-in for the Hyphenate (Easemob) IM SDK client (an IM service, not served by any registry):
// keeps the login state and the unread count that the service would report.
package com.hyphenate.chat;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private String user;
    private int unreadMessageCount;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void login(String user, String password) {
        this.user = user;
    }

    public synchronized void logout() {
        user = null;
        unreadMessageCount = 0;
    }

    public synchronized boolean isLoggedInBefore() {
        return user != null;
    }

    public synchronized boolean isConnected() {
        return user != null;
    }

    public synchronized int getUnreadMessageCount() {
        return unreadMessageCount;
    }
}
