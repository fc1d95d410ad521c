/*
 * Fills one tourism entry from a TourismApp with its image resource and title, and makes the row
 * open ScenicTicketActivity when tapped.
 */
package com.rensavex.buscustomerapp.view.item;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.TourismApp;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.activity.tour.ScenicTicketActivity;

public class TourismItem implements AdapterItem<TourismApp> {

    private LinearLayout click;
    private TextView textView;
    private ImageView imageView;
    @Override
    public int getLayoutResId() {
        return R.layout.tourism_app_layout;
    }

    @Override
    public void bindViews(@NonNull View root) {

        imageView=root.findViewById(R.id.touritem_img);
        textView=root.findViewById(R.id.touritem_text);
        click=root.findViewById(R.id.click);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(TourismApp tourismApp, int position) {

        // ImageId and title are read as public fields, and ImageId must be a drawable or mipmap
        // resource id for setImageResource to work.
        imageView.setImageResource(tourismApp.ImageId);
        textView.setText(tourismApp.title);
        // The listener ignores the bound item and passes no extras, so every row opens the same
        // ScenicTicketActivity; it is replaced on each bind.
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.getContext().startActivity(new Intent(view.getContext(), ScenicTicketActivity.class));
            }
        });
    }
}
