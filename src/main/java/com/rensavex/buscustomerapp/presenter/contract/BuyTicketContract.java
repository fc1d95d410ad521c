/*
 * Defines the three interfaces behind the ticket-buying screen: a presenter that the screen calls
 * with a line id, stations and dates; a model whose methods return their data directly (station
 * lists, day lists, string results, or a RequestBean for a purchase); and a view that receives
 * those results through its load callbacks. showLoading, closeLoading and loadError frame each
 * request. getBuyeds appears on both the presenter and the view, once taking the query arguments
 * and once taking the result list.
 */
package com.rensavex.buscustomerapp.presenter.contract;

import android.content.Context;

import com.rensavex.buscustomerapp.model.bean.BuyedBean;
import com.rensavex.buscustomerapp.model.bean.DateJoe;
import com.rensavex.buscustomerapp.model.bean.RequestBean;
import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.model.bean.YuPiaoBean;
import com.rensavex.buscustomerapp.presenter.BasePresenter;

import java.util.List;

public class BuyTicketContract {

    public  interface BuyTicketPresenter extends BasePresenter{

        void getBuyeds(String lineId, String phone);

        void getDays(String lineId);

        void startLoadStations(String lineId);

        /**
         * The pos and DateJoe parameters match those on loadeIsCanBuyTicket and
         * loadeIsCanBuyTicket1, so a result can be tied back to the date entry it was requested
         * for.
         */
        void  startGetCont(int pos,DateJoe time,String lineId,String start,String end);

        void startGetPrice(String lineId, String start, String end);

        void startCheckTicket(int pos,DateJoe time,String lineId, String start, String end);

        /**
         * The final modifiers on these parameters bind no implementation; Java does not carry them
         * from an interface method to its overrides.
         */
        void doBuyTicketOnOnce(Context context, String phone, final String lineId, final String startId, String endId, List<String> dates, String startTime, String endTime, int count);

        void doBuyTicketOnMonth(Context context, String lineId, final String start, final String end, String startDate, String endDate, final String phone, final String price, String guid);
    }

    public  interface BuyTicketView {
        void loadedData(List<StationBean> data);

        void loadeIsCanBuyTicket(String isCan, DateJoe date, int pos);

        void loadeIsCanBuyTicket1(int leftTickets, DateJoe date, int pos, String leftText);

        void loadeBuyPrice(String price);

        void loadeIsBuySuccess(RequestBean requestBean);

        void loadBuyMonthSuccess(RequestBean requestBean);

        void loadDays(List<YuPiaoBean> days);

        void closeLoading();

        void showLoading();

        void loadError(String msg);

        void getBuyeds(List<BuyedBean> beans);
    }

    public  interface BuyTicketModel{
          List<BuyedBean> getBuyeds(String lineId, String phone);

          List<StationBean> loadStations(String lineId);

          List<YuPiaoBean> getDays(String lineId);

          /**
           * These methods return their results as plain Strings, so any parsing happens in the
           * caller.
           */
          String  getMyDaysTicket(String userId);
          String  getCont(String date,String lineId, String startStation, String endStation);
          String  getPiaoJia(String lineId, String start, String end);
          String  checkIsCanBuyTicket(String date, String lineId, String start, String end);
          String  doCheckMonthTicket(String lineId, String start, String end, String date, String userId);

        /**
         * Takes the view and a Context along with the order, unlike the String-returning overload
         * below, which takes the full set of per-trip fields instead.
         */
        RequestBean doBuyOnceTicket(BuyTicketView buyTicketView, Context context, String phone, String lineId, String startId, String endId, List<String> dates, String startTime, String endTime, int count);


       String   doBuyTicketOnOnce(String username, String lineId, String start, String end, String day, String buyDay, String state, String startId, String endId, String price, String city, String plate, String startTime, String endTime);

        /**
         * Overloaded by parameter list with the String-returning doBuyMonthTicket below; the
         * RequestBean form also receives the view and a Context.
         */
        RequestBean doBuyMonthTicket(BuyTicketView buyTicketView, Context context, String lineId, String start, String end, String startDate, String endDate, String phone, String price, String guid);

        String doBuyMonthTicket(String username, String lineId, String oStation, String nStation, String startTime, String date, String userId, String sjPay);
    }

}
