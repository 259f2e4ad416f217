/*
 * Keeps the single Application object reachable statically and holds app-wide state. This state is
 * a cookie store that becomes the jar of one shared OkHttp client built on first request, a count
 * of started activities for background detection, and a copy of the first location fix. onCreate
 * must run before the static getters, since each of them reads the instance it sets.
 */
package com.lanvovia.appdlg.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.common.map.MapManager;
import com.common.sys.ActivityNavigator;
import com.lanvovia.data.model.MyMapLocation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Base application: the singleton, the HTTP client with its cookie store, whether the app is in
 * the background, and the device location taken once at start.
 */
public class MApp extends Application {
    private static MApp instance;
    private static OkHttpClient okHttpClient;

    protected PersistentCookieStore cookieStore;
    private MyMapLocation mapLocation;
    private LatLng myLatLng;
    private int startedActivities;

    public static MApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created before any client is built, because initOkHttp hands this object to the builder
        // as its cookie jar.
        cookieStore = new PersistentCookieStore(this);
        // Keeps startedActivities counted for isBackground.
        registerActivityLifecycleCallbacks(new ActivityCounter());
        ActivityNavigator.init(this);
        MapManager.startLocation(this, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Asks MapManager to stop locating on the first callback, before the fix is
                // copied.
                MapManager.stopLocation();
                MyMapLocation location = new MyMapLocation();
                location.setLatitude(amapLocation.getLatitude());
                location.setLongitude(amapLocation.getLongitude());
                location.setProvince(amapLocation.getProvince());
                location.setCity(amapLocation.getCity());
                location.setDistrict(amapLocation.getDistrict());
                location.setCityCode(amapLocation.getCityCode());
                location.setAdCode(amapLocation.getAdCode());
                location.setAddress(amapLocation.getAddress());
                location.setCountry(amapLocation.getCountry());
                location.setRoad(amapLocation.getRoad());
                location.setPoiName(amapLocation.getPoiName());
                location.setStreet(amapLocation.getStreet());
                location.setStreetNum(amapLocation.getStreetNum());
                // Also derives myLatLng from the copied coordinates.
                setMapLocation(location);
            }
        });
    }

    public void setCookieStore(PersistentCookieStore cookieStore) {
        // A client already built keeps the store it was built with until initOkHttp runs again.
        this.cookieStore = cookieStore;
    }

    public static PersistentCookieStore getCookieStore() {
        return instance.cookieStore;
    }

    /** Builds the client every request goes through, with the cookie store as its cookie jar. */
    public void initOkHttp() {
        // Calling this again replaces the shared client, while earlier callers keep the old one.
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookieStore)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Builds lazily under the class lock, so concurrent first calls get one client.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            instance.initOkHttp();
        }
        return okHttpClient;
    }

    /** True while no activity of the app is started. */
    public boolean isBackground() {
        // Switching activities does not reach zero: the new activity starts before the old one
        // stops, so the count goes 1, 2, 1.
        return startedActivities == 0;
    }

    /** Null until a location fix arrived. */
    public LatLng getMyLatLng() {
        return myLatLng;
    }

    public MyMapLocation getMapLocation() {
        return mapLocation;
    }

    public void setMapLocation(MyMapLocation mapLocation) {
        this.mapLocation = mapLocation;
        // A null location clears both fields.
        myLatLng = mapLocation == null ? null : new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
    }

    /**
     * Only start and stop change the count; every other callback is empty.
     */
    private class ActivityCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
