/*
 * Contract for a map that shows a line's stations and a bus position. The presenter's two requests
 * map onto the model's loadStation and getBusLocation, and their results reach the view as
 * loadedStation and a LatLng in getedLocation.
 */
package com.rensavex.buscustomerapp.presenter.contract;

import com.amap.api.maps.model.LatLng;
import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.presenter.BasePresenter;

import java.util.List;

public class MapTicketContract {

    public  interface MapTicketPresenter extends BasePresenter{
        void startLoadStations(String lineId);

        void getBusLocation(String lineId, String city);

    }

    public  interface MapTicketView {
        void loadedStation(List<StationBean> data);

        void showMsg(String msg);

        void getedLocation(LatLng latLng);
        void showLoading();
        void closeLoading();
    }

    public  interface MapTicketModel{
        List<StationBean> loadStation(String lineId);
        /**
         * Takes a city as well as the line id, and returns a single AMap LatLng for the view to
         * place.
         */
        LatLng getBusLocation(String lineId, String city);
    }

}
