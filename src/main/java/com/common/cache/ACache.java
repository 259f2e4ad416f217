/*
 * Stores each value with Java serialization in its own file, named after the URL-encoded key.
 * There is one instance per absolute directory path, and its reads, writes and removals lock on
 * that instance. Every typed getter goes through getAsObject, which turns a missing or unreadable
 * file into null.
 */
package com.common.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * File-backed key/value store: one directory per store name under the app's files dir, one file
 * per key holding the serialized value. Instances are shared per directory.
 */
public class ACache {
    /**
     * Keyed by the absolute directory path, so repeated get calls with the same name return the
     * same instance and share its lock.
     */
    private static final Map<String, ACache> CACHES = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        return get(context, "default");
    }

    public static synchronized ACache get(Context context, String cacheName) {
        // The name becomes a subdirectory, so "default" and any other name never see each other's
        // keys.
        File dir = new File(context.getFilesDir(), "acache/" + cacheName);
        ACache cache = CACHES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            CACHES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /** A null value removes the key. */
    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        // The directory is created lazily on the first write; reads before that just find no file.
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value == null ? null : value.toString();
    }

    public boolean getAsBoolean(String key) {
        // True only when the stored value's text is "true" in any case; absent or other values
        // give false.
        return Boolean.parseBoolean(getAsString(key));
    }

    /** Like getAsString, but "" when absent. */
    public String getControllerString(String key) {
        String value = getAsString(key);
        return value == null ? "" : value;
    }

    public synchronized boolean remove(String key) {
        // False when no file existed for the key.
        return file(key).delete();
    }

    private File file(String key) {
        try {
            // Encoding keeps keys such as "a/b" (stored as "a%2Fb") as one file directly inside
            // dir.
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
