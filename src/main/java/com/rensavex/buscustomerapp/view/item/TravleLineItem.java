/*
 * Binds one row of a travel-line list to a TravelLineBean and shows it either as a days-ticket
 * card or as a regular line card. bindViews caches the row's views and its Context once, and
 * handleData then fills them for each position and sets new click listeners. A purchase tap first
 * reads the stored user phone: without one it opens LoginActivity. Otherwise a days ticket is
 * ordered through Volley before PayActivity opens, and a regular line is passed straight to
 * BuyTicketsActivity. Tapping a regular card fetches its station data and opens MapActivity, while
 * buyDaysTicket runs an RxJava web-service purchase that also ends in PayActivity.
 */
package com.rensavex.buscustomerapp.view.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensavex.buscustomerapp.App;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.LineSearchBean;
import com.rensavex.buscustomerapp.model.bean.RequesrDaysTicketBean;
import com.rensavex.buscustomerapp.model.bean.TravelLineBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.TaylorClickLinstener;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.activity.BuyTicketsActivity;
import com.rensavex.buscustomerapp.view.activity.LoginActivity;
import com.rensavex.buscustomerapp.view.activity.MapActivity;
import com.rensavex.buscustomerapp.view.activity.PayActivity;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;
import com.rensavex.buscustomerapp.utils.Servers;

public class TravleLineItem implements AdapterItem<TravelLineBean> {
    /**
     * Set only in bindViews and read later by the network callbacks to toast and start activities,
     * so bindViews must run before any click can reach addCycleOrder or buyDaysTicket.
     */
    private Context context;
    /**
     * line_time1 is shown only for regular lines of type "CommuteLine"; the days-ticket branch
     * never changes its visibility.
     */
    private TextView tag, lineName, lineTime,line_time1, lineButton, lineInfo;
    private ImageView line_travel_img;
    private LinearLayout travel;

    @Override
    public int getLayoutResId() {
        return R.layout.item_travel_line;
    }

    @Override
    public void bindViews(@NonNull View root) {
        context = root.getContext();
        tag = root.findViewById(R.id.line_tag);
        lineName = root.findViewById(R.id.line_travel);
        lineTime = root.findViewById(R.id.line_time);
        lineButton = root.findViewById(R.id.line_button);
        lineInfo = root.findViewById(R.id.line_info);
        travel = root.findViewById(R.id.travel);
        line_travel_img = root.findViewById(R.id.line_travel_img);
        line_time1 = root.findViewById(R.id.line_time1);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(final TravelLineBean travelLineBean, int i) {
        // The tag shows on position 0 and on every days-ticket row, and is hidden elsewhere. For
        // example, position 3 holding a regular line hides it, while position 3 holding a days
        // ticket shows it.
        if (i != 0 && !travelLineBean.isDaysTicket)
            tag.setVisibility(View.GONE);
        else {
            tag.setVisibility(View.VISIBLE);
        }
        // Days-ticket rows read name, day count, price and ids from getDaysTicket() rather than
        // from the bean's own fields, and hide the start/end text.
        if (travelLineBean.isDaysTicket) {
            lineName.setText(travelLineBean.getDaysTicket().getName());
            // The day count is followed by a fixed suffix, so days 30 shows as "30" plus that
            // text.
            lineTime.setText(travelLineBean.getDaysTicket().getDays() + "天无限次乘坐");
            lineButton.setText("￥" + travelLineBean.getDaysTicket().getPrice() + " 购票");
            lineInfo.setVisibility(View.GONE);
            // Unlike the regular-line button, this one uses TaylorClickLinstener and reacts in
            // onMultiClick.
            lineButton.setOnClickListener(new TaylorClickLinstener() {
                @Override
                public void onMultiClick(View v) {
                    String userPhone = SPUtils.getUserPhone(v.getContext().getApplicationContext());
                    // A null or empty stored phone sends the user to LoginActivity instead of
                    // ordering.
                    if (userPhone != null && !userPhone.equals("")) {
                        // The ticket id goes in as the order's type and the city id as cs; see
                        // addCycleOrder for the JSON keys.
                        addCycleOrder(userPhone,travelLineBean.getDaysTicket().getId(),travelLineBean.getDaysTicket().getCityId());
                    } else {
                        Intent intent = new Intent(v.getContext(), LoginActivity.class);
                        v.getContext().startActivity(intent);
                    }
                }
            });
        } else {
            // Only regular lines reach this equals call, which is made on getType() without a null
            // check.
            if (travelLineBean.getType().equals("CommuteLine")) {
                line_time1.setVisibility(View.VISIBLE);
            } else {
                line_time1.setVisibility(View.GONE);
            }

            lineName.setText(travelLineBean.getName());
            // Start and end locations are joined by a double dash, and the times on the next line
            // by a single dash.
            lineInfo.setText(travelLineBean.getStartLocation() + "——" + travelLineBean.getEndLocation());
            lineTime.setText(travelLineBean.getStartTime() + "-" + travelLineBean.getEndTime());
            lineButton.setText("￥" + travelLineBean.getPrice() + " 购票");
            lineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String userPhone = SPUtils.getUserPhone(view.getContext().getApplicationContext());
                    if (userPhone != null && !userPhone.equals("")) {
                        // The whole bean travels under the key "lineNum", so BuyTicketsActivity
                        // gets the line itself and makes no further request.
                        Intent intent = new Intent(view.getContext(), BuyTicketsActivity.class);
                        intent.putExtra("lineNum", travelLineBean);
                        view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), LoginActivity.class);
                        view.getContext().startActivity(intent);
                    }
                }
            });
            travel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // MapActivity reads the line as the REST bean: fetched by its number, as SearchItem does.
                    JSONObject parame = new JSONObject();
                    try {
                        parame.put("xlbh", travelLineBean.getNumber());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    App.getQueue().add(new JsonObjectRequest(Servers.API + "line/getStation", parame,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // Only reCode "201" with non-null data opens MapActivity,
                                    // which receives the fetched data under "lineNum". Any other
                                    // reply opens nothing.
                                    LineSearchBean line = new Gson().fromJson(String.valueOf(response), LineSearchBean.class);
                                    if (line.getReCode().equals("201") && line.getData() != null) {
                                        Intent intent = new Intent(view.getContext(), MapActivity.class);
                                        intent.putExtra("lineNum", line.getData());
                                        view.getContext().startActivity(intent);
                                    }
                                }
                            }, null));
                }
            });
        }
        // The icon is chosen after both branches, and this type check tolerates null.
        // "DeliciousFoodLine" gets the food icon, and every other row, including days tickets with
        // no type, gets the through icon.
        if (travelLineBean.getType() != null && travelLineBean.getType().equals("DeliciousFoodLine")) {
            line_travel_img.setImageResource(R.mipmap.icon_card_food_line);
        } else {
            line_travel_img.setImageResource(R.mipmap.icon_card_through);
        }

    }

    /**
     * Runs WebServicrUtils.buyDaysTicket on the io scheduler and handles the answer on the main
     * thread. Note that phone is passed to it before cs, unlike this method's own parameter order.
     */
    private void buyDaysTicket(final String gmrq, final String gmje, final String dqrq, final String cplx, final String cs,
                               final String qsrq, final String phone, final TravelLineBean travelLineBean) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    // the service answers "ok,<ticket id>" on success
                    String[] result = WebServicrUtils.getInstance().buyDaysTicket(gmrq, gmje, dqrq, cplx, phone, cs, qsrq)
                            .split(",");
                    if (result[0].equals("ok")) {
                        emitter.onNext(result[1]);
                    } else {
                        emitter.onError(null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onError(null);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    emitter.onError(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(null);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String ticketId) {
                        Intent intent = new Intent(context, PayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position",1);
                        bundle.putSerializable("bean",travelLineBean);
                        bundle.putString("dasTID",ticketId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts a days-ticket order to order/addCycleOrder on the app-wide Volley queue, using the
     * keys yhm (phone), cplx (ticket id) and cs (city id). The reply is parsed with Gson into
     * RequesrDaysTicketBean.
     */
    private void addCycleOrder(String phone,String type,String cs) {
        RequestQueue mRequestQueue = App.getQueue();
        JSONObject parame = new JSONObject();
        try {
            parame.put("yhm", phone);
            parame.put("cplx", type);
            parame.put("cs", cs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
                JsonObjectRequest request = new JsonObjectRequest(Servers.API + "order/addCycleOrder",
                        parame,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.i("taylor", String.valueOf(response));
                                RequesrDaysTicketBean requesrDaysTicketBean = new Gson().fromJson(String.valueOf(response),
                                        RequesrDaysTicketBean.class);
                                // Any reCode other than "201" shows the server's codeTxt with "2"
                                // appended as a toast. On "201", PayActivity opens with position 1
                                // and the whole response bean under "bean", rather than the line
                                // bean that buyDaysTicket sends.
                                if (requesrDaysTicketBean == null || !requesrDaysTicketBean.getReCode().equals("201")) {
                                    ToastJoe.getmToastJoe().ToastShow(context, null, requesrDaysTicketBean.getCodeTxt() + "2");
                                } else {
                                    Intent intent = new Intent(context, PayActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position",1);
                                    bundle.putSerializable("bean",requesrDaysTicketBean);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                mRequestQueue.add(request);

    }

}
