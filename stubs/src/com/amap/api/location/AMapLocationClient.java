// Stand-in for the Amap location SDK's com.amap.api.location.AMapLocationClient (no phone positioning here):
// each startLocation() reports one position, taken from the system property stub.location ("lat,lng",
// default 天府广场 30.6570,104.0657), to the listener on the main thread, with the city of the nearest listed
// place and that place's name when it lies within 500 m. A client released by onDestroy() delivers no answer
// still on its way. stub.location=none reports a failed fix instead: error
// code 12 (no location permission), position 0,0, no city.
package com.amap.api.location;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPlaces;

import java.util.List;

public class AMapLocationClient {
    /** A place of the list within this many metres names the position. */
    private static final double POI_RADIUS = 500;
    private AMapLocationListener listener;
    private boolean destroyed;

    /**
     * The context is ignored in this stub, whereas the real Amap client needs it to reach the
     * device's location service.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Accepted; every start reports one position whatever the option says. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        if ("none".equals(System.getProperty("stub.location"))) {
            final AMapLocation failed = new AMapLocation(12, 0, 0, "", "");
            StubPlaces.answer(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && !destroyed) listener.onLocationChanged(failed);
                }
            });
            return;
        }
        String[] s = System.getProperty("stub.location", "30.6570,104.0657").split(",");
        LatLonPoint here = new LatLonPoint(Double.parseDouble(s[0].trim()), Double.parseDouble(s[1].trim()));
        List<PoiItem> byDistance = StubPlaces.near(here, Double.MAX_VALUE);
        PoiItem nearest = byDistance.isEmpty() ? null : byDistance.get(0);
        boolean named = nearest != null && StubPlaces.distance(here, nearest.getLatLonPoint()) <= POI_RADIUS;
        final AMapLocation location = new AMapLocation(here.getLatitude(), here.getLongitude(),
                nearest == null ? "成都市" : nearest.getCityName(), named ? nearest.getTitle() : "");
        StubPlaces.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) listener.onLocationChanged(location);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
