// Stand-in for the AMap geocoding service's address (not served by any registry).
package com.amap.api.services.geocoder;

import com.amap.api.location.AMapLocation;

import java.util.Collections;
import java.util.List;

public class RegeocodeAddress {
    private final AMapLocation place;

    RegeocodeAddress(AMapLocation place) {
        this.place = place;
    }

    public String getProvince() {
        return place.getProvince();
    }

    public String getCity() {
        return place.getCity();
    }

    public String getDistrict() {
        return place.getDistrict();
    }

    public String getAdCode() {
        return place.getAdCode();
    }

    /**
     * This stub returns a fixed township whatever the place, while AMap returns the township of
     * the queried point.
     */
    public String getTownship() {
        return "南京东路街道";
    }

    public String getTowncode() {
        return place.getAdCode() + "002000";
    }

    public List<RegeocodeRoad> getRoads() {
        return Collections.singletonList(new RegeocodeRoad(place.getRoad()));
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(place.getStreet(), place.getStreetNum());
    }

    public String getFormatAddress() {
        return getProvince() + getDistrict() + getTownship() + place.getStreet() + place.getStreetNum();
    }
}
