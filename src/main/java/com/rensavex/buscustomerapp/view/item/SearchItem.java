/*
 * Binds one SearchUtilsBean route match, showing the line's name, its endpoints with times, the
 * boarding and alighting stations with their distances, and the price. The buy button sends a user
 * with a stored phone number to newBuyTicketActivity and anyone else to LoginActivity. Tapping the
 * card posts the line number to the line/getStation endpoint through the app-wide Volley queue and
 * parses the reply with Gson into LineSearchBean. On success it opens MapActivity with the
 * returned line. The waitDialog field is shown before that request and closed when a reply or an
 * error arrives.
 */
package com.rensavex.buscustomerapp.view.item;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensavex.buscustomerapp.App;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.BusTravelBean;
import com.rensavex.buscustomerapp.model.bean.LineSearchBean;
import com.rensavex.buscustomerapp.model.bean.SearchUtilsBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.activity.LoginActivity;
import com.rensavex.buscustomerapp.view.activity.MapActivity;
import com.rensavex.buscustomerapp.view.activity.newBuyTicketActivity;
import com.rensavex.buscustomerapp.view.myview.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.rensavex.buscustomerapp.utils.Servers;

public class SearchItem implements AdapterItem<SearchUtilsBean> {

    private TextView titleName;//线路名称
    private TextView startLocation;//线路起点
    private TextView endLocation;//线路终点
    private TextView start,end,startDistance,endDistance,price;//起点  终点
    private TextView buy_ticket;//购票
    private CardView line_layout;
    /**
     * Created lazily by showLoading from the first Context it receives, then reused by later taps
     * on this item.
     */
    private LoadingDialog waitDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.item_search_layout;
    }

    @Override
    public void bindViews(@NonNull View root) {
        titleName=root.findViewById(R.id.name);
        startLocation=root.findViewById(R.id.startlocation);
        endLocation=root.findViewById(R.id.end_location);
        start=root.findViewById(R.id.on_bus_location);
        end=root.findViewById(R.id.down_bus_locatioin);
        startDistance=root.findViewById(R.id.start_dis);
        endDistance=root.findViewById(R.id.end_dis);
        price=root.findViewById(R.id.price);
        buy_ticket=root.findViewById(R.id.buy_ticket);
        line_layout=root.findViewById(R.id.line_layout);

    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(final SearchUtilsBean startStation, int position) {

        // Without a travel line bean the whole body is skipped, so the row's text and listeners
        // stay as the previous binding left them.
        if(startStation.getTravelLineBean()!=null){
            titleName.setText(startStation.getTravelLineBean().getName());
            startLocation.setText(startStation.getTravelLineBean().getStartLocation()+"(发车时间："+startStation.getTravelLineBean().getStartTime()+")");
            endLocation.setText(startStation.getTravelLineBean().getEndLocation()+"(预计到达时间："+startStation.getTravelLineBean().getEndTime()+")");
            start.setText((startStation.getStationName())+"  上车");
            // getEndBean() supplies the alighting station; its name and distance fill the second
            // half of the row, while the bean itself supplies the boarding side.
            end.setText((startStation.getEndBean().getStationName())+"  下车");
            // Keeps only the digits before the decimal point, truncating rather than rounding: a
            // distance of 123.7 becomes the string "123.7", then "123", and is shown as "123米".
            startDistance.setText(String.valueOf(startStation.getDistance()).split("\\.")[0]+"米");
            endDistance.setText(String.valueOf(startStation.getEndBean().getDistance()).split("\\.")[0]+"米");
            price.setText("￥"+startStation.getTravelLineBean().getPrice());

/***********************点击购票*************************/
            buy_ticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read from the application context on each tap, so a login that finishes
                    // after this row was bound is seen at the next tap.
                    String phone= SPUtils.getUserPhone(view.getContext().getApplicationContext());
                    if(phone==null||phone.equals("")){
                        Intent intent=new Intent(view.getContext(), LoginActivity.class);
                        view.getContext().startActivity(intent);
                    }else {
                        Intent intent = new Intent(view.getContext(), newBuyTicketActivity.class);
                        // The buying screen gets only the line number under "lineNum"; the
                        // MapActivity launch below reuses that same key for a whole bean.
                        intent.putExtra("lineNum", startStation.getTravelLineBean().getNumber());
                        view.getContext().startActivity(intent);
                    }
                }
            });
/********************点击线路显示地图********************/
            line_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if(v!=null){
                        if(v.getContext()!=null){
                            // The dialog appears before the request is queued and is closed in
                            // both the success listener and the error listener.
                            showLoading(v.getContext());

                            //请求线路详情
                            RequestQueue requestQueue= App.getQueue();
                            JSONObject jsonObject=new JSONObject();
                            try {
                                // The request body is {"xlbh": line number}. If put throws, the
                                // exception is printed and the request is still sent with an empty
                                // object.
                                jsonObject.put("xlbh",startStation.getTravelLineBean().getNumber());
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Servers.API + "line/getStation", jsonObject, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    // The reply object is turned back into a string with
                                    // String.valueOf and mapped by Gson onto LineSearchBean.
                                    LineSearchBean travelBean =new Gson().fromJson(String.valueOf(jsonObject), LineSearchBean.class);
                                    // Only reCode "201" with non-null data opens the map; any
                                    // other reply still reaches closeLoading, with no message
                                    // shown.
                                    if(travelBean.getReCode().equals("201")){
                                        if(travelBean.getData()!=null) {
                                            if (v != null) {
                                                if (v.getContext() != null) {
                                                    BusTravelBean.DataBean.ResultListBean bean = travelBean.getData();
                                                    Intent intent1 = new Intent(v.getContext(), MapActivity.class);
                                                    // putExtra accepts the bean only because its type is
                                                    // Serializable or Parcelable; MapActivity receives
                                                    // the whole line under "lineNum".
                                                    intent1.putExtra("lineNum", bean);
                                                    v.getContext().startActivity(intent1);
                                                }
                                            }
                                        }
                                    }
                                    // Runs after startActivity, so the dialog closes once the map
                                    // screen has been requested.
                                    closeLoading();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    closeLoading();
                                }
                            });
                            // The request starts only once it is added to the shared queue from
                            // App.getQueue().
                            requestQueue.add(jsonObjectRequest);
                        }
                    }
                }
            });
        }

    }
    /**
     * Builds the dialog only once and skips show when it is already visible, so repeated taps do
     * not stack dialogs.
     */
    public void showLoading(Context context) {
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(context);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden, which lets both
     * listeners call it unconditionally.
     */
    public void closeLoading() {
        if (waitDialog != null && waitDialog.isShowing())
            waitDialog.dismiss();
    }
}
