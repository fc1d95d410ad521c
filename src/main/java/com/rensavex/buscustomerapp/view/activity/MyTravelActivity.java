/*
 * Shows two tabs that swap visibility. One is a paged trip list, fed by POSTs to order/getMyTravel
 * through the app's Volley queue and parsed with Gson into TravelBean. The other is a month-ticket
 * fragment placed once at start. Pull-down and pull-up both call loadTrips, with page either reset
 * to 1 or advanced. A successful page 1 replaces the list, later pages append, and any failure
 * rolls page back so the same page is asked for again.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensavex.buscustomerapp.App;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.TravelBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.Servers;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.fragment.MyTravelMonthTicketFragment;
import com.rensavex.buscustomerapp.view.item.MyTravelItem;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * My trips (tab 0, pages of the REST trips list) and my period tickets (tab 1); int extra
 * "position" picks the tab shown first.
 */
public class MyTravelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page size sent with every request; the server decides how many rows it actually returns.
     */
    private static final int SIZE = 10;
    private TextView tabTravel, tabMonth;
    private View travelLayout, monthLayout;
    private SmartRefreshLayout srl;
    /**
     * Owned by this activity and handed to the adapter; what is cleared or appended here is what
     * the list shows after notifyDataSetChanged.
     */
    private final List<TravelBean.DataBean.ResultListBean> trips = new ArrayList<>();
    private CommonRcvAdapter<TravelBean.DataBean.ResultListBean> adapter;
    /**
     * The 1-based page of the latest load; the refresh listener changes it before each request and
     * failed rolls it back.
     */
    private int page = 1;

    @Override
    protected int getContentId() {
        return R.layout.activity_my_travel;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        ((TextView) findViewById(R.id.head_title)).setText("我的行程");
        tabTravel = findViewById(R.id.my_travel_tab_travel);
        tabMonth = findViewById(R.id.my_travel_tab_month);
        // travelLayout and srl are the same view looked up twice, so hiding the trip tab hides the
        // refresh layout itself.
        travelLayout = findViewById(R.id.my_travel_refresh);
        monthLayout = findViewById(R.id.my_travel_month);
        srl = findViewById(R.id.my_travel_refresh);
        RecyclerView recyclerView = findViewById(R.id.my_travel_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRcvAdapter<TravelBean.DataBean.ResultListBean>(trips) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new MyTravelItem();
            }
        };
        recyclerView.setAdapter(adapter);
        srl.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1 but keeps the old rows until the answer arrives; they
                // are cleared only when page 1 succeeds.
                page = 1;
                loadTrips();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so a failed load-more must undo it, which
                // failed does.
                page++;
                loadTrips();
            }
        });
        // The month fragment is added once, into the container that tab 1 shows; it stays attached
        // while hidden.
        getSupportFragmentManager().beginTransaction().replace(R.id.my_travel_month, new MyTravelMonthTicketFragment()).commit();
        // Example: a "position" extra of 1 opens on the month tickets; a missing extra gives 0,
        // the trip list.
        showTab(getIntent().getIntExtra("position", 0));
        // autoRefresh starts the first load through onRefresh, so page is 1 and the list starts
        // empty.
        srl.autoRefresh();
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.head_left).setOnClickListener(this);
        tabTravel.setOnClickListener(this);
        tabMonth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left:
                finish();
                break;
            case R.id.my_travel_tab_travel:
                showTab(0);
                break;
            case R.id.my_travel_tab_month:
                showTab(1);
                break;
        }
    }

    private void showTab(int position) {
        travelLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Any position other than 0 shows the month tab, so 2 behaves like 1.
        monthLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        tabTravel.setSelected(position == 0);
        tabMonth.setSelected(position != 0);
    }

    private void loadTrips() {
        JSONObject json = new JSONObject();
        try {
            json.put("yhm", SPUtils.getUserPhone(getApplicationContext()));
            json.put("page", page);
            json.put("size", SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        App.getQueue().add(new JsonObjectRequest(Servers.API + "order/getMyTravel", json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Gson parses the response's text form; fields missing from the JSON stay null,
                // which the check below catches.
                TravelBean bean = new Gson().fromJson(String.valueOf(response), TravelBean.class);
                // Both finish calls run on every answer, because either a refresh or a load-more
                // may be in progress.
                srl.finishRefresh();
                srl.finishLoadmore();
                // Success means a reCode of "201" with a non-null result list. Anything else goes
                // to failed with the server's codeTxt, or with a fixed text when nothing was
                // parsed.
                if (bean == null || !"201".equals(bean.getReCode()) || bean.getData() == null || bean.getData().getResultList() == null) {
                    failed(bean == null ? "加载失败" : bean.getCodeTxt());
                    return;
                }
                // Only a successful first page clears the list, so a failed refresh leaves the
                // earlier rows in place.
                if (page == 1) {
                    trips.clear();
                }
                trips.addAll(bean.getData().getResultList());
                // The adapter is given the same list each time and redrawn in full.
                adapter.setData(trips);
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                srl.finishRefresh();
                srl.finishLoadmore();
                failed("网络连接失败");
            }
        }));
    }

    /**
     * A failed page is asked again at the next load-more.
     */
    private void failed(String message) {
        // Example: if page 3 fails, page goes back to 2 and the next pull-up asks for 3 again.
        // Page 1 stays 1, since there is no page below it.
        if (page > 1) {
            page--;
        }
        ToastJoe.getmToastJoe().ToastLongShow(this, null, message);
    }
}
