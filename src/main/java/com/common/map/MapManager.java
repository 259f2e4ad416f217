/*
 * Keeps at most one location client in a static field; startLocation tears down any running client
 * first, so the earlier listener stops receiving fixes.
 */
package com.common.map;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/** One location client at a time: startLocation replaces the running one. */
public class MapManager {
    private static AMapLocationClient client;

    public static void startLocation(Context context, AMapLocationListener listener) {
        stopLocation();
        client = new AMapLocationClient(context);
        client.setLocationListener(listener);
        client.startLocation();
    }

    public static void stopLocation() {
        if (client != null) {
            client.stopLocation();
            // Releases the client, and clearing the field makes a repeated stopLocation do
            // nothing.
            client.onDestroy();
            client = null;
        }
    }
}
