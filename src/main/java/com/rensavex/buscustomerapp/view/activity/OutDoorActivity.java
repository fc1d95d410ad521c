/*
 * Shows the outdoor travel screen: a title, a link to HotScenicActivity, and a four-column grid.
 * The grid holds four fixed entries built here, each a name with a platform drawable, drawn by
 * TourismItem through CommonRcvAdapter. Back closes the screen.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.TourismApp;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.activity.tour.HotScenicActivity;
import com.rensavex.buscustomerapp.view.item.TourismItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 户外出行, opened from the home header: the hot scenic ranking, and tour entries in a grid, each
 * opening the scenic tickets.
 */
public class OutDoorActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.hot_scenic)
    TextView hotScenic;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Filled once in initWidget and given to the adapter, so the entries added here are what the
     * grid draws.
     */
    private List<TourismApp> apps = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.activity_out_door;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("户外出行");
        // The icons are stock android.R drawables, not app resources.
        apps.add(new TourismApp("景区门票", android.R.drawable.ic_menu_gallery));
        apps.add(new TourismApp("周边游", android.R.drawable.ic_menu_compass));
        apps.add(new TourismApp("农家乐", android.R.drawable.ic_menu_myplaces));
        apps.add(new TourismApp("露营", android.R.drawable.ic_menu_mapmode));
        // Four columns for four entries give a single row; a fifth entry would start a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new CommonRcvAdapter<TourismApp>(apps) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                // Every entry uses the same item type, whatever the type argument is.
                return new TourismItem();
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hotScenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ranking screen is started with no extras.
                startActivity(new Intent(OutDoorActivity.this, HotScenicActivity.class));
            }
        });
    }
}
