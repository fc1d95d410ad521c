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

        void getBuyeds(String userId, String lineId);

        void getDays(String lineId);

        void startLoadStations(String stationId);

        void  startGetCont(int type,DateJoe temp,String s,String p,String lineId);

        void startGetPrice(String lineId, String Station, String Stationo);

        void startCheckTicket(int type,DateJoe temp,String s, String p, String lineId);

        void doBuyTicketOnOnce(Context context, String lineId, final String oStation, final String nStation, String token, List<String> date, String startTime, String endTime, int count);

        void doBuyTicketOnMonth(Context context, String lineId, final String oStation, final String nStation, String date, String startTime, final String endTime, final String userId, String money);
    }

    public  interface BuyTicketView {
        void loadedData(List<StationBean> data);

        void loadeIsCanBuyTicket(String isCan, DateJoe data, int maxCount);

        void loadeIsCanBuyTicket1(int Status, DateJoe temp, int maxCount, String message);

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
          List<BuyedBean> getBuyeds(String userId, String lineId);

          List<StationBean> loadStations(String stationId);

          List<YuPiaoBean> getDays(String lineId);

          String  getMyDaysTicket(String userId);
          String  getCont(String userId,String lineId, String startStation, String endStation);
          String  getPiaoJia(String lineId, String Station, String Stationo);
          String  checkIsCanBuyTicket(String lineId, String Station, String Stationo, String date);
          String  doCheckMonthTicket(String lineId, String Station, String Stationo, String date, String userId);

        RequestBean doBuyOnceTicket(BuyTicketView buyTicketView, Context context, String lineId, String oStation, String nStation, String token, List<String> date, String price, String userId, int count);


       String   doBuyTicketOnOnce(String username, String lineId, String oStation, String nStation, String date, String name, String sjPay, String oStation1, String nStation1, String price, String busID, String iD, String method, String token);

        RequestBean doBuyMonthTicket(BuyTicketView buyTicketView, Context context, String lineId, String oStation, String nStation, String date, String startTime, String endTime, String userId, String money);

        String doBuyMonthTicket(String username, String lineId, String oStation, String nStation, String startTime, String date, String userId, String sjPay);
    }

}
