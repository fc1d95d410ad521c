// Stand-in for the Amap location SDK's com.amap.api.location.AMapLocation: one reported position.
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String poiName;

    AMapLocation(double latitude, double longitude, String city, String poiName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.poiName = poiName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    /** The name of the listed place at the position, or "" when none is near. */
    public String getPoiName() {
        return poiName;
    }
}
