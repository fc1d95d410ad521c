// Stand-in for the Amap search SDK's com.amap.api.services.geocoder.GeocodeSearch: reverse geocoding that
// answers the places of stubs/places.txt within the query radius, nearest first, on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.StubPlaces;

public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports success with nearby places only, while the SDK's server answer can fail with
     * another code.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(
                new RegeocodeAddress(StubPlaces.near(query.getPoint(), query.getRadius())));
        StubPlaces.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegeocodeSearched(result, StubPlaces.OK);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
