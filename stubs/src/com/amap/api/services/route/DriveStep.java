// Stand-in for the Amap search SDK's com.amap.api.services.route.DriveStep: one straight stretch of a path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;
import java.util.List;

/**
 * No instruction, road name or duration, which the SDK's steps carry.
 */
public class DriveStep {
    private final List<LatLonPoint> polyline;

    DriveStep(List<LatLonPoint> polyline) {
        this.polyline = new ArrayList<>(polyline);
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** Length in metres. */
    public float getDistance() {
        float d = 0;
        for (int i = 1; i < polyline.size(); i++) d += StubPlaces.distance(polyline.get(i - 1), polyline.get(i));
        return d;
    }
}
