/*
 * Keeps OkHttp cookies in a map keyed by domain, path and name, and mirrors each change into
 * SharedPreferences as the cookie's header string. The constructor restores them from there.
 * Expired cookies are dropped when a response sets them or when a request loads them.
 */
package com.lanvovia.appdlg.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar of the HTTP client (it carries the login session). Cookies are kept in memory and in
 * SharedPreferences, so a session survives a restart until removeAllCookie() (logout).
 */
public class PersistentCookieStore implements CookieJar {
    private final SharedPreferences mPrefs;
    /** Key: domain|path|name. */
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences("dlg_cookies", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            // The domain is the key part before the first bar. An http URL for that host lets
            // Cookie.parse read the stored string back, and entries it cannot parse are skipped.
            String domain = entry.getKey().split("\\|", 3)[0];
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(domain).build();
            Cookie cookie = Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) {
                mCookies.put(entry.getKey(), cookie);
            }
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Cookie cookie : cookies) {
            // A later cookie with the same domain, path and name replaces the earlier one.
            String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
            // An expiry already in the past deletes the cookie, which is how a server clears one.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                mCookies.remove(key);
                editor.remove(key);
            } else {
                mCookies.put(key, cookie);
                editor.putString(key, cookie.toString());
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = mPrefs.edit();
        // Purges expired entries from memory and preferences while collecting those whose domain
        // and path match the URL.
        for (Iterator<Map.Entry<String, Cookie>> it = mCookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            if (entry.getValue().expiresAt() < System.currentTimeMillis()) {
                it.remove();
                editor.remove(entry.getKey());
            } else if (entry.getValue().matches(url)) {
                result.add(entry.getValue());
            }
        }
        editor.apply();
        return result;
    }

    public synchronized void removeAllCookie() {
        mCookies.clear();
        mPrefs.edit().clear().apply();
    }
}
