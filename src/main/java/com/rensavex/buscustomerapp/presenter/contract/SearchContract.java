/*
 * Contract for route search between two map points in a city. The presenter passes a city id and
 * start and end LatLngs to the model, and the view receives a list of SearchUtilsBean results or
 * an error message, framed by startLoading and closeLoading.
 */
package com.rensavex.buscustomerapp.presenter.contract;

import com.amap.api.maps.model.LatLng;
import com.rensavex.buscustomerapp.model.bean.SearchUtilsBean;
import com.rensavex.buscustomerapp.model.bean.TravelLineBean;
import com.rensavex.buscustomerapp.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class SearchContract {
    public interface SearchPersenter extends BasePresenter {
        void startGetStation(String cityId, LatLng mStartPoint, LatLng mEndPoint);
    }

    public interface SearchView {
        void showSearchResoult(List<SearchUtilsBean> data);

        void closeLoading();
        void showError(String msg);

        void startLoading();
    }

    public interface SearchModel {
        /**
         * Returns SearchUtilsBean entries paired key-to-value in a HashMap, while the view's
         * showSearchResoult takes a flat List, so the presenter has to turn the pairs into a list.
         */
        HashMap<SearchUtilsBean, SearchUtilsBean> getStations(String cityId, LatLng mStartPoint, LatLng mEndPoint);
        List<TravelLineBean> getLineById(String lineId);
    }

}
