/*
 * Contract for a map of a line's stations: the presenter loads by line id, the model returns the
 * station list, and the view gets it through loadedData, with loading and message callbacks around
 * the request.
 */
package com.rensavex.buscustomerapp.presenter.contract;

import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.presenter.BasePresenter;

import java.util.List;

public class MapContract {

    public  interface MapPresenter extends BasePresenter{
        void startLoadStations(String lineId);
    }

    public  interface MapView {
        void loadedData(List<StationBean> data);

        void showMsg(String msg);
        void showLoading();
        void closeLoading();
    }

    public  interface MapModel{
        List<StationBean> loadData(String lineId);
    }

}
