/*
 * Draws the rank badge of one scenic spot row in item_scenic; the String item is ignored and only
 * the position decides what is shown.
 */
package com.rensavex.buscustomerapp.view.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;

public class ScenicItem implements AdapterItem<String> {

    TextView top;
    ImageView topimg;

    @Override
    public int getLayoutResId() {
        return R.layout.item_scenic;
    }

    @Override
    public void bindViews(@NonNull View root) {

        top=root.findViewById(R.id.top);
        topimg=root.findViewById(R.id.top1);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(String s, int position) {
        // Reset to visible first because this recycled row may have hidden the image while it
        // showed position 3 or beyond.
        topimg.setVisibility(View.VISIBLE);
        // Positions 0 to 2 show the no1, no2 and no3 images with the text hidden. Later rows hide
        // the image and show a one-based label, so position 3 reads "TOP 4".
        if(position==0){
            top.setVisibility(View.GONE);
            topimg.setImageResource(R.mipmap.no1);
        }else if(position==1){
            top.setVisibility(View.GONE);
            topimg.setImageResource(R.mipmap.no2);
        }else if(position==2){
            top.setVisibility(View.GONE);
            topimg.setImageResource(R.mipmap.no3);
        }else {
            topimg.setVisibility(View.GONE);
            top.setVisibility(View.VISIBLE);
            top.setText("TOP "+(position+1));
        }
    }
}
