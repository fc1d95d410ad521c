/*
 * Draws one stop in a line's stop list. The first row is styled as the boarding stop, a later row
 * whose isEnd is set as the alighting stop, and every other row as a gray intermediate stop.
 * rootView is kept from bindViews only to reach resources for colors.
 */
package com.rensavex.buscustomerapp.view.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;

public class StationItem implements AdapterItem<StationBean> {
    private TextView time,station;
    private ImageView img;
    private View rootView;
    private int size=0;
    public StationItem(int size){
        this.size=size;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_station_layout;
    }

    @Override
    public void bindViews(@NonNull View root) {
        rootView=root;
        time=root.findViewById(R.id.time);
        station=root.findViewById(R.id.station);
        img=root.findViewById(R.id.image);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(StationBean stationBean, int position) {
        // Both branches set color, icon, time text and text size, so a recycled row is fully
        // reset; the first row shows the raw time, while later rows prefix it with "预计".
        if(position==0){
            station.setTextColor(rootView.getResources().getColor(R.color.black));
            time.setTextColor(rootView.getResources().getColor(R.color.black));
            img.setImageResource(R.mipmap.icon_get_on_my_27x27);
            time.setText(stationBean.getTime());
            // setTextSize with one argument uses scaled pixels, so the sizes 11 and 10 follow the
            // user's font scale.
            station.setTextSize(11);
        }else {
            station.setTextColor(rootView.getResources().getColor(R.color.textgray));
            time.setTextColor(rootView.getResources().getColor(R.color.textgray));
            img.setImageResource(R.mipmap.icon_get_on_27x27);
            time.setText("预计"+stationBean.getTime());
            station.setTextSize(10);
        }
        // Overrides the colors, icon and size after the branch above but keeps the "预计" time text.
        // At position 0 the end flag is ignored, so the first row always stays the boarding stop.
        if(stationBean.isEnd&&position!=0){
            station.setTextColor(rootView.getResources().getColor(R.color.black));
            time.setTextColor(rootView.getResources().getColor(R.color.black));
            img.setImageResource(R.mipmap.icon_get_off_my_27x27);
            station.setTextSize(11);
        }

        station.setText(stationBean.getName());
    }
}
