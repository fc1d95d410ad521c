/*
 * Sends the ticket-purchase screen's network requests through the app's shared Volley queue and
 * reports the results to the view. getDays and getLineMessage fetch calendar and line data, parse
 * the JSON with Gson, and treat reCode "201" as success; failed requests are resent through a
 * retry counter that the two methods share. The two buy entry points show loading and then post an
 * order for single-trip or monthly tickets, passing the parsed reply to loadeIsBuySuccess. Setting
 * view to null in onDestroy makes each pending callback skip its UI work.
 */
package com.rensavex.buscustomerapp.presenter;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensavex.buscustomerapp.App;
import com.rensavex.buscustomerapp.model.bean.DaysNew;
import com.rensavex.buscustomerapp.model.bean.LineSearchBean;
import com.rensavex.buscustomerapp.model.bean.RequestBean;
import com.rensavex.buscustomerapp.presenter.contract.newBuyTicketContract;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.rensavex.buscustomerapp.utils.Servers;

public class newBuyTicketPresenter implements newBuyTicketContract.newBuyTicketPresenter{

    private newBuyTicketContract.newBuyTicketView view;
    private String TAG="newBuyTicketPresenter";
    /**
     * Shared by getDays and getLineMessage, so failures of one count toward the other's retry
     * limit.
     */
    private int ERROR_NUMBER=0;

    public newBuyTicketPresenter(newBuyTicketContract.newBuyTicketView view){
        this.view=view;
    }


    @Override
    public void onDestroy() {

        view=null;
        System.gc();
    }

    @Override
    public void getDays(final String lineNum, final String phone) {
        
        // Nothing is sent once the view has been cleared, and that includes retries started from
        // the error listener.
        if(view!=null){
            RequestQueue queue= App.getQueue();
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("yhm",phone);
                jsonObject.put("xlbh",lineNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Volley's JsonObjectRequest sends a POST when it is given a non-null body, as it is
            // here.
            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Servers.API + "calender/list", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // A success resets the shared counter, so later failures get a fresh set of
                    // retries.
                    ERROR_NUMBER=0;
                    Gson gson=new Gson();
                    DaysNew days=gson.fromJson(String.valueOf(response),DaysNew.class);
                    Log.i(TAG,days.toString());
                    // Any other reCode, or a "201" with empty data, shows the server's codeTxt as
                    // a toast.
                    if(days.getReCode().equals("201")){
                        if(days.getData()!=null&&days.getData().size()>0){

                            if(view!=null)
                            view.loadDays(days.getData());
                        }else{
                            if(view!=null)
                            ToastJoe.getmToastJoe().ToastLongShow(view.getViewContext(),null,days.getCodeTxt());
                        }

                    }else{
                        if(view!=null)
                        ToastJoe.getmToastJoe().ToastLongShow(view.getViewContext(),null,days.getCodeTxt());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Retry up to three times before giving up
                    if(ERROR_NUMBER<3){
                        // The retry is queued before the counter grows; with the counter at 0, 1
                        // and 2 three retries are sent, and the fourth failure in a row takes the
                        // else branch.
                        getDays(lineNum,phone);
                        ERROR_NUMBER++;
                    }else{
                        // Once retries run out the counter is reset and the screen is closed after
                        // a network-error toast.
                        ERROR_NUMBER=0;

                        if(view!=null&&view.getViewContext()!=null){
                            ToastJoe.getmToastJoe().ToastLongShow(view.getViewContext(),null,"网络错误，请重试");
                            view.finishView();
                        }
                    }
                }
            });
            queue.add(jsonObjectRequest);
        }
    }

    @Override
    public void doBuyTicketOnOnce(Context context, String yhm, String ch, String gmqszId, String gmzdzId, List<String> chec, String scsj, String xcsj, int nums) {
        if(view!=null){
            view.showLoading();
        }
        doBuyOnceTicket(context,yhm,ch,gmqszId,gmzdzId,chec,scsj,xcsj,nums);
    }

    @Override
    public void getLineMessage(final String lineNumber) {
        if(view!=null) {
            RequestQueue queue = App.getQueue();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("xlbh", lineNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unlike getDays, the success path here leaves ERROR_NUMBER unchanged, so only a
            // getDays success or an exhausted retry resets it.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Servers.API + "line" +
                    "/getStation", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject objs) {
                    Log.i("newBUYTICKET",String.valueOf(objs));
                    LineSearchBean bean = new Gson().fromJson(String.valueOf(objs), LineSearchBean.class);
                    if(view!=null){
                        // The view check wraps the whole body because every branch here uses the
                        // view or its context.
                        if (bean.getReCode().equals("201")) {
                            if (bean.getData() != null) {
                                view.loadeLineMessage(bean.getData());
                            } else {
                                ToastJoe.getmToastJoe().ToastLongShow(view.getViewContext(), null, bean.getCodeTxt());
                            }
                        } else {
                            ToastJoe.getmToastJoe().ToastLongShow(view.getViewContext(), null, bean.getCodeTxt());
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if(ERROR_NUMBER<3){
                        getLineMessage(lineNumber);
                        ERROR_NUMBER++;
                    }else{
                        ERROR_NUMBER=0;
                        if(view!=null){
                            ToastJoe.getmToastJoe().ToastLongShow(view.getViewContext(), null, "网络错误，请重试");
                            view.finishView();
                        }
                    }

                }
            });
            queue.add(jsonObjectRequest);
        }
    }

    @Override
    public void doBuyTicketMonth(Context context, String yhm, String ch, String gmqszId, String gmzdzId) {

        if(view!=null){
            view.showLoading();
        }
        doBuyMonthTicket(context,yhm,ch,gmqszId,gmzdzId);
    }

    /**
     * The order is sent asynchronously, so this always returns null, and callers get the outcome
     * only through the view callbacks.
     */
    public RequestBean doBuyOnceTicket(Context context, String yhm, String ch, String gmqszId, String gmzdzId, List<String> chec, String scsj, String xcsj, int nums) {

        if(view!=null){
            RequestQueue queue= App.getQueue();
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("yhm",yhm);
                jsonObject.put("ch",ch);
                jsonObject.put("gmqszId",gmqszId);
                jsonObject.put("gmzdzId",gmzdzId);
                JSONArray days=new JSONArray();
                for(int i=0;i<chec.size();i++){
                    days.put(chec.get(i));
                }
                jsonObject.put("ccsjs",days);
                jsonObject.put("scsj",scsj);
                jsonObject.put("xcsj",xcsj);
                // One ticket count per departure time
                JSONArray counts=new JSONArray();
                for(int i=0;i<chec.size();i++){
                    // Repeats the same count for each entry of chec; for example, two entries with
                    // nums 2 produce "nums": [2, 2].
                    counts.put(nums);
                }
                jsonObject.put("nums",counts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest( Servers.API + "order/chepiaoinsert", jsonObject, new Response
                    .Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.i("ticketLog",String.valueOf(response));
                    Gson gson=new Gson();
                    // A reply that Gson cannot map still yields a bean, so loadError is reached on
                    // this path only when parsing returns null.
                    RequestBean requestBean=gson.fromJson(String.valueOf(response),RequestBean.class);
                    // The view is checked after parsing, so a screen destroyed while the request
                    // was pending gets no callback.
                    if(view==null){
                        return;
                    }
                    if(requestBean!=null){
                        view.loadeIsBuySuccess(requestBean);
                    }else{
                        view.loadError("购买失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.i("ticketLog",String.valueOf(error.getMessage()));
                    if(view!=null){
                        view.loadError("购买失败");
                    }
                }
            });
            queue.add(jsonObjectRequest);
        }
        return null;
    }

    /**
     * 月票购票
     */
    public RequestBean doBuyMonthTicket(Context context, String yhm, String ch, String gmqszId, String gmzdzId) {
        if(view!=null){
            RequestQueue queue= App.getQueue();
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("yhm",yhm);
                jsonObject.put("ch",ch);
                jsonObject.put("gmqszId",gmqszId);
                jsonObject.put("gmzdzId",gmzdzId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Servers.API + "order" +
                    "/addMonthTicket", jsonObject, new Response
                    .Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.i("ticketLog",String.valueOf(response));
                    Gson gson=new Gson();
                    RequestBean requestBean=gson.fromJson(String.valueOf(response),RequestBean.class);
                    if(view==null){
                        return;
                    }
                    if(requestBean!=null){
                        view.loadeIsBuySuccess(requestBean);
                    }else{
                        view.loadError("购买失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(view!=null){
                        view.loadError("购买失败");
                    }
                }
            });
            queue.add(jsonObjectRequest);
        }
        // Always null, as in doBuyOnceTicket, because the result arrives later in the listeners.
        return null;
    }


}
