// Stand-in for the AMap location SDK's fix (not served by any registry). Positioning is a device:
// this fix is the configured position (see AMapLocationClient).
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;

    private AMapLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** The configured position: system properties amap.latitude / amap.longitude. */
    public static AMapLocation configured() {
        return new AMapLocation(Double.parseDouble(System.getProperty("amap.latitude", "31.2304")),
                Double.parseDouble(System.getProperty("amap.longitude", "121.4737")));
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return "上海市";
    }

    public String getCity() {
        return "上海市";
    }

    public String getDistrict() {
        return "黄浦区";
    }

    public String getAdCode() {
        return "310101";
    }

    public String getCityCode() {
        return "021";
    }

    public String getCountry() {
        return "中国";
    }

    public String getRoad() {
        return "人民大道";
    }

    public String getStreet() {
        return "人民大道";
    }

    public String getStreetNum() {
        return "200号";
    }

    public String getPoiName() {
        return "人民广场";
    }

    public String getAddress() {
        return getProvince() + getDistrict() + getStreet() + getStreetNum();
    }
}
