// Stand-in for the Amap map SDK's com.amap.api.maps.utils.overlay.SmoothMoveMarker: a marker that moves along
// its points at an even speed over the total duration, in steps of 100 ms on the main thread.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no stopMove, getMarker or move listener, which the SDK's class has; a move ends only when
 * its time runs out, setPoints is called or a new move starts.
 */
public class SmoothMoveMarker {
    private static final long STEP_MS = 100;
    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BitmapDescriptor descriptor;
    private Marker marker;
    private List<LatLng> points = new ArrayList<>();
    private long durationMs = 10000;
    private long startedAt;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            float t = Math.min(1f, (SystemClock.uptimeMillis() - startedAt) / (float) durationMs);
            marker.setPosition(pointAt(t));
            if (t < 1f) handler.postDelayed(this, STEP_MS);
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** Stops any move and puts the marker on the first point. */
    public void setPoints(List<LatLng> points) {
        handler.removeCallbacks(step);
        this.points = new ArrayList<>(points);
        if (this.points.isEmpty()) return;
        if (marker == null) marker = map.addMarker(new MarkerOptions().icon(descriptor).position(this.points.get(0)));
        else marker.setPosition(this.points.get(0));
    }

    public void setTotalDuration(int seconds) {
        durationMs = Math.max(1, seconds * 1000L);
    }

    public void startSmoothMove() {
        if (marker == null) return;
        handler.removeCallbacks(step);
        startedAt = SystemClock.uptimeMillis();
        handler.post(step);
    }

    /** The point at fraction t of the path's length. */
    private LatLng pointAt(float t) {
        double total = 0;
        for (int i = 1; i < points.size(); i++) total += length(points.get(i - 1), points.get(i));
        double left = t * total;
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1), b = points.get(i);
            double d = length(a, b);
            if (left <= d && d > 0) {
                double f = left / d;
                return new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
            }
            left -= d;
        }
        return points.get(points.size() - 1);
    }

    private static double length(LatLng a, LatLng b) {
        return Math.hypot(a.latitude - b.latitude, a.longitude - b.longitude);
    }
}
