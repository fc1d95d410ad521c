// Stand-in for the Amap location SDK's com.amap.api.location.AMapLocation: one reported position, or a failed fix
// (error code other than 0, position 0,0, no city or place name).
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String poiName;

    AMapLocation(double latitude, double longitude, String city, String poiName) {
        this(0, latitude, longitude, city, poiName);
    }

    AMapLocation(int errorCode, double latitude, double longitude, String city, String poiName) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.poiName = poiName;
    }

    /** 0 for a fix; 12 when the location permission is missing. */
    public int getErrorCode() {
        return errorCode;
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
