// Stand-in for the Amap map SDK's com.amap.api.maps.model.CameraPosition: where the map looks and its zoom.
package com.amap.api.maps.model;

/**
 * No tilt or bearing, which the SDK's position also carries.
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
