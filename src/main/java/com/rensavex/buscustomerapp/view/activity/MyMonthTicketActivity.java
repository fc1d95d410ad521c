/*
 * Loads the logged-in user's monthly trip tickets from the server and shows one per page in a
 * ViewPager, with a "current/total" counter. initData shows the error layout and a loading dialog.
 * It then posts the stored phone under "yhm" through the app-wide Volley queue. A non-empty reply
 * replaces tickets, builds a new adapter and hides the error layout. The tickets and adapter
 * fields are shared by the page listener and both callbacks, and onDestroy closes any dialog still
 * open.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensavex.buscustomerapp.App;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.MonthTBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.view.adapter.ViewPagerTicketAdapter;
import com.rensavex.buscustomerapp.view.myview.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.rensavex.buscustomerapp.utils.Servers;

public class MyMonthTicketActivity extends BaseActivity {

    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.position)
    TextView positionName;
    @BindView(R.id.error)
    RelativeLayout errorLayout;
    private LoadingDialog waitDialog;
    private AlertDialog build;
    /**
     * Assigned only when a reply has at least one ticket, and emptied on a later empty reply or
     * failure.
     */
    private List<MonthTBean.DataBean> tickets;
    private ViewPagerTicketAdapter adapter;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("我的月行程单");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at zero, so with 5 tickets selecting position 2 shows "3/5".
                positionName.setText((position + 1) + "/" + tickets.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The error layout shows by default and is hidden only after a non-empty list arrives, so
        // an empty reply or a failed request leaves it visible.
        errorLayout.setVisibility(View.VISIBLE);
        // The dialog is created once and reused, and the isShowing check keeps a second initData
        // call from showing it twice.
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(this);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestQueue mQue = App.getQueue();
        // 请求该用户的月行程单
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("yhm", SPUtils.getUserPhone(getApplicationContext()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley runs both callbacks on the main thread, so they change views directly.
        mQue.add(new JsonObjectRequest(Servers.API + "order/getMyMonthTicket", jobj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("taylor1", String.valueOf(response));
                // Gson parses the reply's text form into MonthTBean, and its data list decides
                // which branch runs below.
                MonthTBean monthTBean = new Gson().fromJson(String.valueOf(response), MonthTBean.class);
                if (waitDialog != null) {
                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }

                // The check covers a null bean, a null list and an empty list, and only a list of
                // one or more tickets is shown.
                if (monthTBean != null && monthTBean.getData() != null && monthTBean.getData().size() > 0) {
                    // 有数据的时候
                    tickets = monthTBean.getData();
                    if (positionName != null) {
                        // The first page is shown after setAdapter, so the counter starts at
                        // "1/n", for example "1/3" for three tickets.
                        positionName.setText(1 + "/" + tickets.size());
                    }
                    // Each successful load builds a new adapter on the new list, replacing any
                    // earlier one.
                    adapter = new ViewPagerTicketAdapter(MyMonthTicketActivity.this, tickets, MyMonthTicketActivity.this);
                    viewPager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    errorLayout.setVisibility(View.GONE);
                } else {
                    // 没数据
                    // 如果有数据先清空数据 再刷新adapter
                    if (tickets != null) {
                        // Empties the earlier ticket list and tells the adapter to refresh, so no
                        // old tickets stay on screen.
                        tickets.clear();
                        adapter.notifyDataSetChanged();
                    }

                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 如果有数据先清空数据 再刷新adapter
                if (tickets != null) {
                    tickets.clear();
                    adapter.notifyDataSetChanged();
                }
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        }));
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
    protected void onDestroy() {
        super.onDestroy();
        // 销毁前关闭dialog
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        if (build != null) {
            if (build.isShowing()) {
                build.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing under the same name that onPause ends with.
        MobclickAgent.onPageStart("我的月票");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的月票");
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_my_month_ticket;
    }
}
