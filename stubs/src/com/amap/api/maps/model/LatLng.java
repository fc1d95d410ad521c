// Stand-in for the Amap SDK's LatLng (not served here): a latitude/longitude pair. Minimal copy so
// that WebServicrUtils compiles; the Amap stand-in's own LatLng (issue of the library stand-ins) replaces it.
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
