/*
 * Gathers the data a ticket purchase needs and places the orders. The read methods call
 * WebServicrUtils, which returns SOAP replies as XML or plain text; the XML is encoded as UTF-8
 * and parsed into beans by the same helper. Every SOAP method catches any exception, prints it and
 * returns null, so callers must treat null as failure. The two REST orders instead post JSON
 * through the shared Volley queue and report back only through the view, so they return null at
 * once.
 */
package com.rensavex.buscustomerapp.model;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.rensavex.buscustomerapp.App;
import com.rensavex.buscustomerapp.model.bean.BuyedBean;
import com.rensavex.buscustomerapp.model.bean.RequestBean;
import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.model.bean.YuPiaoBean;
import com.rensavex.buscustomerapp.presenter.contract.BuyTicketContract;
import com.rensavex.buscustomerapp.utils.Servers;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * Buying on a line: stations, price, days and seats over SOAP; orders through the REST API, whose
 * reply goes to the view. Failed SOAP calls give null.
 */
public class BuyTicketModel implements BuyTicketContract.BuyTicketModel {

    @Override
    public List<BuyedBean> getBuyeds(String lineId, String phone) {
        try {
            // When the reply is null, getBytes throws and the catch returns null, the same result
            // as a failed call.
            String xml = WebServicrUtils.getInstance().getBuyeds(lineId, phone);
            return WebServicrUtils.getInstance().getLineBuys(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<StationBean> loadStations(String lineId) {
        // Delegates to MapModel, so the same null-on-failure rule applies here.
        return new MapModel().loadData(lineId);
    }

    @Override
    public List<YuPiaoBean> getDays(String lineId) {
        try {
            String xml = WebServicrUtils.getInstance().getDays(lineId);
            return WebServicrUtils.getInstance().getLineDays(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getMyDaysTicket(String userId) {
        try {
            // The raw reply text is returned; nothing is parsed here.
            return WebServicrUtils.getInstance().getMyDays(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return the seats left on that day, as text.
     */
    @Override
    public String getCont(String date, String lineId, String startStation, String endStation) {
        try {
            // The count stays text, so callers convert it themselves and must handle null.
            return WebServicrUtils.getInstance().getCount(date, lineId, startStation, endStation);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getPiaoJia(String lineId, String start, String end) {
        try {
            // The price also comes back as unparsed text.
            return WebServicrUtils.getInstance().getTicketPrice(lineId, start, end);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return "true" while seats are left on that day.
     */
    @Override
    public String checkIsCanBuyTicket(String date, String lineId, String start, String end) {
        try {
            return WebServicrUtils.getInstance().checkTicket(date, lineId, start, end);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param date the month, as yyyy-MM or yyyy.MM.
     */
    @Override
    public String doCheckMonthTicket(String lineId, String start, String end, String date, String userId) {
        try {
            // Splits on a dash or a dot, so yyyy-MM gives the year piece and then the month piece.
            // Text with no separator gives one piece, and reading the month then throws, which the
            // catch turns into null. checkMonthTicket takes the year before the month.
            String[] yearMonth = date.split("[-.]");
            return WebServicrUtils.getInstance().checkMonthTicket(yearMonth[0], yearMonth[1], lineId, start, end);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Orders tickets on the given days through order/chepiaoinsert, as newBuyTicketPresenter does;
     * the reply goes to the view's loadeIsBuySuccess.
     */
    @Override
    public RequestBean doBuyOnceTicket(final BuyTicketContract.BuyTicketView view, Context context, String phone, String lineId,
                                       String startId, String endId, List<String> dates, String startTime, String endTime, int count) {
        JSONObject json = new JSONObject();
        try {
            // The phone goes into yhm, the line id into ch, and the start and end station ids into
            // gmqszId and gmzdzId.
            json.put("yhm", phone);
            json.put("ch", lineId);
            json.put("gmqszId", startId);
            json.put("gmzdzId", endId);
            // ccsjs and nums are parallel arrays: one entry per date, with the same count
            // repeated. For example, days d1, d2 and d3 with count 2 give three days and nums 2,
            // 2, 2. An empty date list sends two empty arrays.
            JSONArray days = new JSONArray();
            JSONArray nums = new JSONArray();
            for (String date : dates) {
                days.put(date);
                nums.put(count);
            }
            json.put("ccsjs", days);
            json.put("scsj", startTime);
            json.put("xcsj", endTime);
            json.put("nums", nums);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply arrives later on the view; this method itself always returns null.
        order(context, "order/chepiaoinsert", json, view, false);
        return null;
    }

    @Override
    public String doBuyTicketOnOnce(String username, String lineId, String start, String end, String day, String buyDay,
                                    String state, String startId, String endId, String price, String city, String plate,
                                    String startTime, String endTime) {
        try {
            // The helper's argument order differs from this method's own: the station ids come
            // before the days, and the price comes before the state. Keep both lists aligned when
            // changing either one.
            return WebServicrUtils.getInstance().doBuyTicketOnce(username, lineId, start, end, startId, endId,
                    day, buyDay, price, state, city, plate, startTime, endTime);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Orders a month ticket through order/addMonthTicket; the reply goes to the view's
     * loadBuyMonthSuccess.
     */
    @Override
    public RequestBean doBuyMonthTicket(BuyTicketContract.BuyTicketView view, Context context, String lineId, String start,
                                        String end, String startDate, String endDate, String phone, String price, String guid) {
        // The body carries only the phone, the line and the two station ids; the other parameters
        // are not put into it.
        JSONObject json = new JSONObject();
        try {
            json.put("yhm", phone);
            json.put("ch", lineId);
            json.put("gmqszId", start);
            json.put("gmzdzId", end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Passing true routes a reply to loadBuyMonthSuccess instead of loadeIsBuySuccess.
        order(context, "order/addMonthTicket", json, view, true);
        return null;
    }

    /**
     * @param date the month, as yyyy-MM or yyyy.MM.
     */
    @Override
    public String doBuyMonthTicket(String username, String lineId, String oStation, String nStation, String startTime,
                                   String date, String userId, String sjPay) {
        try {
            // Uses the same split as doCheckMonthTicket, but buyMonthTicket takes the month piece
            // before the year piece. The trailing empty text and "0" are passed unchanged on every
            // call.
            String[] yearMonth = date.split("[-.]");
            return WebServicrUtils.getInstance().buyMonthTicket(username, lineId, yearMonth[1], yearMonth[0], oStation, nStation,
                    sjPay, startTime, "", "0");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts json to Servers.API with path appended, on the shared queue from App, so no new
     * dispatcher threads start. Volley calls both listeners on the main thread, so the view can be
     * touched directly.
     */
    private void order(Context context, String path, JSONObject json, final BuyTicketContract.BuyTicketView view, final boolean month) {
        App.getQueue().add(new JsonObjectRequest(Servers.API + path, json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Gson gives null when the text is the JSON null, which leads to the failure
                // branch below.
                RequestBean bean = new Gson().fromJson(String.valueOf(response), RequestBean.class);
                // The view may be gone by the time the reply comes back; with no view, the reply
                // is dropped.
                if (view == null) {
                    return;
                }
                if (bean == null) {
                    // closeLoading is called here only on failure; the success branches leave that
                    // to the view.
                    view.closeLoading();
                    view.loadError("购买失败");
                } else if (month) {
                    view.loadBuyMonthSuccess(bean);
                } else {
                    view.loadeIsBuySuccess(bean);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and error status codes all end here, with the same
                // message as an empty reply.
                if (view != null) {
                    view.closeLoading();
                    view.loadError("购买失败");
                }
            }
        }));
    }
}
