/*
 * Both methods return null, so this adapter supplies no custom view for a marker's info window or
 * for its contents.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public class TaylorInfoAdatper implements AMap.InfoWindowAdapter {

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
