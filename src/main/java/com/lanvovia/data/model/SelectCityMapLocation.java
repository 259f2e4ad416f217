package com.lanvovia.data.model;

import java.io.Serializable;

/** Position of the city picked by the user (cache key "select_city_map_location"). */
public class SelectCityMapLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    private double longitude;
    private double latitude;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
