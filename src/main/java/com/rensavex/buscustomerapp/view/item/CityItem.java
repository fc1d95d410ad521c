/*
 * Renders one city row: bindViews caches the location icon, the city name and the top and bottom
 * containers, and handleData, which relies on those cached views, sets only the name from a
 * CityBean.
 */
package com.rensavex.buscustomerapp.view.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.CityBean;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;

public class CityItem implements AdapterItem<CityBean> {


    private ImageView localImg;
    private TextView cityName;
    private LinearLayout top;
    private LinearLayout end;

    @Override
    public int getLayoutResId() {
        return R.layout.item_city;
    }

    @Override
    public void bindViews(@NonNull View root) {

        top = root.findViewById(R.id.item_top);
        end = root.findViewById(R.id.item_bottom);
        localImg = root.findViewById(R.id.location_img);
        cityName = root.findViewById(R.id.city_name);
    }

    @Override
    public void setViews() {
    }

    @Override
    public void handleData(CityBean cityBean, int position){
        // The icon and both containers stay as laid out in item_city; only the text changes per
        // item.
        cityName.setText(cityBean.getCityName());
    }
}
