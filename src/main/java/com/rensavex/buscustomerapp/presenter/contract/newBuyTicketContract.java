/*
 * Presenter and view contract for the newer ticket-buying screen, which has no model interface in
 * this file. The presenter loads days and line details by line id, and it places one-off or
 * monthly orders. The view shows the line details, days and purchase result, can close itself
 * through finishView, and hands out a Context through getViewContext.
 */
package com.rensavex.buscustomerapp.presenter.contract;

import android.content.Context;

import com.rensavex.buscustomerapp.model.bean.BusTravelBean;
import com.rensavex.buscustomerapp.model.bean.DaysNew;
import com.rensavex.buscustomerapp.model.bean.RequestBean;
import com.rensavex.buscustomerapp.presenter.BasePresenter;

import java.util.List;

public class newBuyTicketContract {



    public interface newBuyTicketPresenter extends BasePresenter {
        void getDays(String lineId, String phone);

        void getLineMessage(String lineId);

        void doBuyTicketOnOnce(Context context, String phone, String lineId, String startId, String endId, List<String> dates, String startTime, String endTime, int count);

        /**
         * Unlike doBuyTicketOnOnce, the monthly order takes no date list, times or count, only the
         * phone, line and the two station ids.
         */
        void doBuyTicketMonth(Context context, String phone, String lineId, String startId, String endId);
    }

    public  interface newBuyTicketView {

        void loadeLineMessage(BusTravelBean.DataBean.ResultListBean resultListBean);

        void loadeIsBuySuccess(RequestBean requestBean);

        void loadDays(List<DaysNew.DataBean> days);

        void closeLoading();

        void showLoading();

        void loadError(String msg);

        void finishView();

        /**
         * Lets the presenter get a Context from the view for work that needs one.
         */
        Context getViewContext();
    }



}
