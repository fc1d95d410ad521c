/*
 * Lists bus lines that match a start and end point passed in by the caller, and offers an
 * application form when none fit. initView reads four coordinates from the intent, attaches an
 * adapter over `lines` to the RecyclerView, and asks the presenter for stations in the saved city.
 * The presenter answers through the SearchView methods. startLoading and closeLoading toggle one
 * reusable dialog, showSearchResoult swaps in the result list, and showError reveals the
 * empty-state panel with the saved start and end names. Both the back control and the apply
 * control route through onClick.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.SearchUtilsBean;
import com.rensavex.buscustomerapp.presenter.BasePresenter;
import com.rensavex.buscustomerapp.presenter.SearchPresenter;
import com.rensavex.buscustomerapp.presenter.contract.SearchContract;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.item.SearchItem;
import com.rensavex.buscustomerapp.view.myview.LoadingDialog;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivityMvp implements SearchContract.SearchView {

    @BindView(R.id.head_left)
    ImageView back;

    @BindView(R.id.head_title)
    TextView title;

    @BindView(R.id.search_result)
    RecyclerView recyclerView;

    @BindView(R.id.no_line)
    LinearLayout noLine;

    @BindView(R.id.start_no)
    TextView start_no;

    @BindView(R.id.end_no)
    TextView end_no;

    @BindView(R.id.cs_submit)
    TextView submit;

    /**
     * Holds start latitude, start longitude, end latitude and end longitude in that order. It is
     * also forwarded unchanged to ApplyActivity.
     */
    private double[] address;
    private List<SearchUtilsBean> lines = new ArrayList<>();
    private CommonRcvAdapter<SearchUtilsBean> adapter;
    private LoadingDialog waitDialog;

    /**
     * Created with this activity as its view when the field initializes, so it already exists when
     * bindPresenter returns it.
     */
    private SearchContract.SearchPersenter presenter = new SearchPresenter(this);

    @Override
    public void initView() {
        title.setText("搜索查询结果");
        if(getIntent()!=null){
            address = getIntent().getDoubleArrayExtra("start&end") ;
        }
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        back.setOnClickListener(this);
        submit.setOnClickListener(this);

        // Every row uses SearchItem, whatever the item type.
        adapter = new CommonRcvAdapter<SearchUtilsBean>(lines) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new SearchItem();
            }
        };

        recyclerView.setAdapter(adapter);

        // The extra must hold at least four values. Indexes 0 and 1 build the start LatLng and
        // indexes 2 and 3 build the end LatLng.
        presenter.startGetStation(SPUtils.getCity(getApplicationContext()).getCityId(),
                new LatLng(address[0],address[1]),new LatLng(address[2],address[3])) ;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_left:
                finish();
                break;
            case R.id.cs_submit :
                // 跳转申请页面
                Intent doApply = new Intent(SearchActivity.this,ApplyActivity.class) ;
                // Opens the application screen with type 0 and the same coordinates this search
                // used.
                doApply.putExtra("type",0) ;
                doApply.putExtra("address",address) ;
                startActivity(doApply);
                break;
        }
    }

    @Override
    public void showSearchResoult(List<SearchUtilsBean> list) {
        // A null list is ignored, so the rows already shown stay in place.
        if(list!=null){
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startLoading() {
        // The dialog is created on first use and then reused. The isShowing check keeps repeated
        // calls from showing it twice.
        if(waitDialog==null){
            waitDialog = new LoadingDialog(this) ;
        }
        if(!waitDialog.isShowing()){
            waitDialog.show();
        }
    }

    @Override
    public void closeLoading() {
        if(waitDialog!=null&&waitDialog.isShowing()){
            waitDialog.dismiss();
        }
    }

    @Override
    public void showError(String error) {
        ToastJoe.getmToastJoe().ToastLongShow(this,null,error);
        noLine.setVisibility(View.VISIBLE);

        // Index 0 of the saved pair is the start name and index 1 is the end name.
        start_no.setText(SPUtils.getStartAndEnd(getApplicationContext())[0]);
        end_no.setText(SPUtils.getStartAndEnd(getApplicationContext())[1]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if one was ever created, so it does not outlive the activity.
        if(waitDialog!=null){
            waitDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("搜索");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索");
        MobclickAgent.onPause(this);
    }
}
