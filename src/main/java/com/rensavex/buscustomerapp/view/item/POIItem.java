/*
 * Shows one AMap PoiItem search result in item_poisearch as a title line and an address line built
 * from the result's location parts.
 */
package com.rensavex.buscustomerapp.view.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;

public class POIItem implements AdapterItem<PoiItem> {
    private TextView title,address;
    @Override
    public int getLayoutResId() {
        return R.layout.item_poisearch;
    }

    @Override
    public void bindViews(@NonNull View root) {
        title=root.findViewById(R.id.poi_title);
        address=root.findViewById(R.id.poi_address);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(PoiItem poiItem, int position) {
        title.setText(poiItem.getTitle());
        // Joins province, city and snippet with single spaces; under Java string concatenation,
        // any null part prints as "null".
        address.setText(poiItem.getProvinceName()+" "+poiItem.getCityName()+" "+poiItem.getSnippet());
    }
}
