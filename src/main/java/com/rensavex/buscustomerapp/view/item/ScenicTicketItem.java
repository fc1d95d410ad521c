/*
 * Row for one scenic ticket entry in item_scenic_ticket_layout; its only behavior is opening
 * GoodsInfoActivity when the click layout is tapped.
 */
package com.rensavex.buscustomerapp.view.item;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.activity.tour.GoodsInfoActivity;

public class ScenicTicketItem implements AdapterItem<String> {
    private LinearLayout click;
    @Override
    public int getLayoutResId() {
        return R.layout.item_scenic_ticket_layout;
    }

    @Override
    public void bindViews(@NonNull View view) {
        click=view.findViewById(R.id.click);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(String s, int position) {

        // Neither the String item nor the position is read, so every row opens the same screen
        // with no extras; the listener is replaced on each bind.
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.getContext().startActivity(new Intent(view.getContext(), GoodsInfoActivity.class));
            }
        });
    }
}
