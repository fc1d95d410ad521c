// Stand-in for the Amap map SDK's com.amap.api.maps.model.MyLocationStyle: the look of the location dot, which
// the stand-in map does not draw, so the settings are accepted and not used.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle interval(long millis) {
        return this;
    }
}
