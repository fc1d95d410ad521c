// Stand-in for the Amap map SDK's com.amap.api.maps.AMap (no GL renderer or map tiles here): keeps the camera,
// markers, lines and listeners; places each marker as a small view in the MapView by a Web-Mercator projection
// of the camera, draws the lines, calls the camera-change listener when the camera moves, shows the
// InfoWindowAdapter's view above a marker, and passes taps on marker views and on the map to the listeners.
package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Map<Marker, View> markers = new LinkedHashMap<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(30.6570, 104.0657), 10);
    private Marker infoMarker;
    private View infoView;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The location dot, custom style and traffic layer are not drawn by the stand-in. */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setCustomMapStylePath(String path) {
    }

    public void setMapCustomEnable(boolean enable) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update);
        cameraFinished();
    }

    /** Moves at once and reports the end of the move afterwards on the main thread, as an animation would. */
    public void animateCamera(CameraUpdate update) {
        setCamera(update);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cameraFinished();
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        ImageView icon = new ImageView(view.getContext());
        // With no icon in the options this stub shows Android's built-in my-location drawable,
        // where Amap draws its own default marker pin.
        if (options.getIcon() != null) options.getIcon().applyTo(icon);
        else icon.setImageResource(android.R.drawable.ic_menu_mylocation);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
            }
        });
        markers.put(marker, icon);
        view.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        polylines.add(line);
        redraw();
        return line;
    }

    /** Shows the adapter's view (or the title) for the marker above it; null closes the open window. */
    public void showInfoWindow(final Marker marker) {
        if (infoView != null) view.removeView(infoView);
        infoMarker = marker;
        infoView = null;
        if (marker == null) return;
        if (infoWindowAdapter != null) {
            infoView = infoWindowAdapter.getInfoWindow(marker);
            if (infoView == null) infoView = infoWindowAdapter.getInfoContents(marker);
        }
        if (infoView == null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getTitle());
            infoView = text;
        }
        if (infoView.getParent() != null) ((ViewGroup) infoView.getParent()).removeView(infoView);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        view.addView(infoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoMarker;
    }

    /** Takes a marker or a line off the map. */
    public void remove(Object overlay) {
        if (overlay == infoMarker) showInfoWindow(null);
        View icon = markers.remove(overlay);
        if (icon != null) view.removeView(icon);
        polylines.remove(overlay);
        redraw();
    }

    public void redraw() {
        view.requestLayout();
        view.invalidate();
    }

    private void setCamera(CameraUpdate update) {
        CameraUpdate.Delegate d = update.getCameraUpdateFactoryDelegate();
        LatLng target = d.target != null ? d.target : camera.target;
        float zoom = Float.isNaN(d.zoom) ? camera.zoom : d.zoom;
        if (d.bounds != null) {
            LatLngBounds b = d.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            double[] sw = world(b.southwest, 0), ne = world(b.northeast, 0);
            double span = Math.max(Math.max(ne[0] - sw[0], sw[1] - ne[1]), 1e-9);
            int size = Math.min(view.getWidth(), view.getHeight()) - 2 * d.padding;
            zoom = (float) Math.max(3, Math.min(19, Math.log(Math.max(size, 100) / span) / Math.log(2)));
        }
        camera = new CameraPosition(target, zoom);
        redraw();
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    private void cameraFinished() {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
    }

    /** Web-Mercator pixel position of a point at a zoom (256-pixel world at zoom 0). */
    private static double[] world(LatLng p, float zoom) {
        double size = 256 * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return new double[]{(p.longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    private float[] toScreen(LatLng p) {
        double[] w = world(p, camera.zoom), c = world(camera.target, camera.zoom);
        return new float[]{(float) (w[0] - c[0] + view.getWidth() / 2.0), (float) (w[1] - c[1] + view.getHeight() / 2.0)};
    }

    private LatLng fromScreen(float x, float y) {
        double size = 256 * Math.pow(2, camera.zoom);
        double[] c = world(camera.target, camera.zoom);
        double wx = c[0] + x - view.getWidth() / 2.0, wy = c[1] + y - view.getHeight() / 2.0;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size)))), wx / size * 360 - 180);
    }

    /** Places marker views on their points and the info window above its marker (called by MapView.onLayout). */
    void layoutOverlays() {
        for (Map.Entry<Marker, View> e : markers.entrySet()) {
            View v = e.getValue();
            v.setVisibility(e.getKey().isVisible() ? View.VISIBLE : View.GONE);
            placeAbove(v, e.getKey().getPosition(), 0);
        }
        if (infoView != null && infoMarker != null) {
            View icon = markers.get(infoMarker);
            placeAbove(infoView, infoMarker.getPosition(), icon == null ? 0 : icon.getMeasuredHeight());
        }
    }

    private void placeAbove(View v, LatLng p, int lift) {
        if (p == null) return;
        float[] s = toScreen(p);
        int left = (int) s[0] - v.getMeasuredWidth() / 2, bottom = (int) s[1] - lift;
        v.layout(left, bottom - v.getMeasuredHeight(), left + v.getMeasuredWidth(), bottom);
    }

    /** Draws the lines under the marker views (called by MapView.dispatchDraw). */
    void drawLines(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Polyline line : polylines) {
            PolylineOptions o = line.getOptions();
            paint.setStrokeWidth(o.getWidth());
            for (int i = 1; o.isVisible() && i < o.getPoints().size(); i++) {
                List<Integer> colors = o.getColorValues();
                paint.setColor(colors != null && i - 1 < colors.size() ? colors.get(i - 1) : o.getColor());
                float[] a = toScreen(o.getPoints().get(i - 1)), b = toScreen(o.getPoints().get(i));
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
    }

    /** A tap on the map itself (not on a marker view). */
    void tap(float x, float y) {
        if (mapClickListener != null) mapClickListener.onMapClick(fromScreen(x, y));
    }

    /** A drag of the map by dx, dy pixels moves the camera the other way. */
    void drag(float dx, float dy, boolean finished) {
        if (dx != 0 || dy != 0) {
            CameraUpdate update = CameraUpdateFactory.changeLatLng(
                    fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy));
            setCamera(update);
        }
        if (finished) cameraFinished();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
