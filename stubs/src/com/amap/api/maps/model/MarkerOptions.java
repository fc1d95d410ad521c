// Stand-in for the Amap map SDK's com.amap.api.maps.model.MarkerOptions: what a marker is made from (the map
// copies the values, so one options object can make several markers).
package com.amap.api.maps.model;

/**
 * Only position, title, snippet, icon and visibility are kept; the SDK's anchor, z-index and other
 * options are absent.
 */
public class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /** Markers are not dragged on the stand-in map. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    /** Markers are not tilted on the stand-in map. */
    public MarkerOptions setFlat(boolean flat) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }
}
