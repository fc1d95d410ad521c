// Stand-in for the Amap map SDK's com.amap.api.maps.model.Polyline: a line the stand-in MapView draws.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

/**
 * The SDK's setPoints, setColor and setWidth are absent here.
 */
public class Polyline {
    private final AMap map;
    private final PolylineOptions options;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
        map.redraw();
    }

    public void remove() {
        map.remove(this);
    }
}
