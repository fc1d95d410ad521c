// Stand-in for the Amap map SDK's com.amap.api.maps.CameraUpdate: a camera move, whose delegate's public
// fields (target, zoom, bounds) the app may change before the move is made.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final Delegate delegate = new Delegate();

    CameraUpdate(LatLng target, LatLngBounds bounds, int padding) {
        delegate.target = target;
        delegate.bounds = bounds;
        delegate.padding = padding;
    }

    public Delegate getCameraUpdateFactoryDelegate() {
        return delegate;
    }

    /** A field left null (or a zoom left NaN) keeps the camera's current value. */
    public static class Delegate {
        public LatLng target;
        public float zoom = Float.NaN;
        public LatLngBounds bounds;
        public int padding;
    }
}
