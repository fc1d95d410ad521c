/*
 * Builds one polyline that runs from the start point through every step's points to the end point,
 * gives it one colour per segment, and adds node, start and end markers on the map. addToMap and
 * removeFromMap share the markers and lines lists: whatever addToMap adds is kept there, and
 * removeFromMap takes it off again. A second addToMap without a removeFromMap in between draws the
 * route twice, and a later removeFromMap then removes both copies. zoomToSpan only moves the
 * camera and adds nothing to the map.
 */
package com.rensavex.buscustomerapp.utils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.rensavex.buscustomerapp.model.bean.StationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving path on the map: the route line, a marker on each step when asked, and start and
 * end markers named after the line's first and last stations, with their info window text (untitled,
 * so without a window, when no stations are given).
 */
public class DrivingRouteOverlay {
    /**
     * Colours are taken in turn when the line is colourful. Index 0 is the single colour of a
     * plain route and is always the colour of the last segment.
     */
    private static final int[] STEP_COLORS = {Color.parseColor("#1E88E5"), Color.parseColor("#43A047"), Color.parseColor("#FB8C00")};
    private final AMap map;
    private final DrivePath path;
    private final LatLonPoint start, end;
    private final List<LatLonPoint> throughPoints;
    private final StationBean startStation, endStation;
    private boolean nodeIconVisible = true;
    private boolean colorfulLine = false;
    /**
     * Everything addToMap put on the map, kept so that removeFromMap can take it off again.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();

    /**
     * Without stations, the start and end markers get a null title and a null snippet.
     */
    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        this(context, map, path, start, end, throughPoints, null, null);
    }

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints, StationBean startStation, StationBean endStation) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
        this.throughPoints = throughPoints;
        this.startStation = startStation;
        this.endStation = endStation;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * @param colorful each step in its own colour, instead of one colour for the whole route.
     */
    public void setIsColorfulline(boolean colorful) {
        colorfulLine = colorful;
    }

    /**
     * Points are start, then each step's polyline points in order, then end; colors gets one entry
     * per step point plus one for end. That gives one colour per segment: two steps with 3 and 2
     * points make 7 points, 6 segments and 6 colours.
     */
    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        points.add(toLatLng(start));
        List<DriveStep> steps = path.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            for (LatLonPoint point : steps.get(i).getPolyline()) {
                points.add(toLatLng(point));
                // With colorfulLine, step i takes STEP_COLORS[i % 3], so steps 0, 1, 2 and 3 get
                // the first, second, third and then the first colour again. Otherwise every point
                // takes index 0.
                colors.add(STEP_COLORS[colorfulLine ? i % STEP_COLORS.length : 0]);
            }
            // A node marker sits on the first point of each step. A step with an empty polyline
            // gets no marker, which also keeps get(0) off an empty list.
            if (nodeIconVisible && !steps.get(i).getPolyline().isEmpty()) {
                markers.add(map.addMarker(new MarkerOptions().position(toLatLng(steps.get(i).getPolyline().get(0)))));
            }
        }
        points.add(toLatLng(end));
        // Colour of the last segment, from the last step point to end.
        colors.add(STEP_COLORS[0]);
        lines.add(map.addPolyline(new PolylineOptions().addAll(points).colorValues(colors).width(18)));
        // Start and end markers are always added after the line, whatever nodeIconVisible says.
        markers.add(map.addMarker(new MarkerOptions().position(toLatLng(start))
                .title(startStation == null ? null : startStation.getName()).snippet(snippet(startStation))));
        markers.add(map.addMarker(new MarkerOptions().position(toLatLng(end))
                .title(endStation == null ? null : endStation.getName()).snippet(snippet(endStation))));
    }

    /** A station's info window text, in the screens' form "预计到达：time？img？info"; without a station, no window. */
    private static String snippet(StationBean station) {
        // A null time, img or info is printed as "null" by string concatenation.
        return station == null ? null : "预计到达：" + station.getTime() + "？" + station.getImg() + "？" + station.getInfo();
    }

    /**
     * Takes off every marker and line this overlay added and empties both lists, so a second call
     * does nothing.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        markers.clear();
        lines.clear();
    }

    /**
     * Moves the camera so that the whole route, with its passing points, shows.
     */
    public void zoomToSpan() {
        // The box always includes start and end, even when the path has no steps; throughPoints
        // may be null.
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(toLatLng(start)).include(toLatLng(end));
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                bounds.include(toLatLng(point));
            }
        }
        for (DriveStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                bounds.include(toLatLng(point));
            }
        }
        // 50 is the padding in pixels kept around the box.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
