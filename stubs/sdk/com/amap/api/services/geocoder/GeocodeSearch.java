// Stand-in for the AMap geocoding service (a server, not served by any registry). It answers on
// the main thread from the configured position's area (see AMapLocationClient), keeping the
// coordinates it is given.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int CODE_SUCCESS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The query's point is ignored here, while AMap reverse-geocodes that point.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(AMapLocation.configured())), CODE_SUCCESS);
                }
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    AMapLocation here = AMapLocation.configured();
                    // The name is not looked up: unlike AMap, this stub returns the configured
                    // coordinates.
                    GeocodeAddress address = new GeocodeAddress(here.getCity() + here.getDistrict() + query.getLocationName(),
                            new LatLonPoint(here.getLatitude(), here.getLongitude()));
                    listener.onGeocodeSearched(new GeocodeResult(Collections.singletonList(address)), CODE_SUCCESS);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
