/*
 * Lists scenic spots in a vertical RecyclerView under a fixed header title. initWidget sets the
 * title and layout manager, and installs a CommonRcvAdapter over the shared datas list that builds
 * a ScenicItem for each row. initData then fills datas with ten placeholder strings and refreshes
 * the adapter, so the adapter must already exist when initData runs. initClick makes the back icon
 * close the screen.
 */
package com.rensavex.buscustomerapp.view.activity.tour;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.activity.BaseActivity;
import com.rensavex.buscustomerapp.view.item.ScenicItem;

import java.util.ArrayList;
import java.util.List;

public class HotScenicActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.head_left)
    ImageView back;
    /**
     * Created in initWidget; initData dereferences it, so initData must not run before initWidget.
     */
    private CommonRcvAdapter<String> adapter;
    /**
     * Backing list handed to the adapter at creation and again through setData.
     */
    private List<String> datas = new ArrayList<>();

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("热门景区排行榜");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new CommonRcvAdapter<String>(datas) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                // Every row gets a ScenicItem whatever its type, so the list has one row layout.
                return new ScenicItem();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Adds ten entries, "title0" through "title9".
        for (int i=0;i<10;i++){
            datas.add("title"+i);
        }
        // Passes the same list the adapter was built with, then notifies it so the rows are drawn.
        adapter.setData(datas);
        adapter.notifyDataSetChanged();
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
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_hot_scenic;
    }
}
