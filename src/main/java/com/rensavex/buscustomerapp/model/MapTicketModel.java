/*
 * Supplies the map screen of a bought ticket with its line's stations and the bus position.
 * Stations come through MapModel but never as null. The position is fetched and parsed from SOAP
 * XML and stays null on any failure.
 */
package com.rensavex.buscustomerapp.model;

import com.amap.api.maps.model.LatLng;
import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.presenter.contract.MapTicketContract;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The stations of a ticket's line and the line's bus position (getweizhi).
 */
public class MapTicketModel implements MapTicketContract.MapTicketModel {

    /**
     * @return the stations, empty when the call or the parse fails.
     */
    @Override
    public List<StationBean> loadStation(String lineId) {
        List<StationBean> list = new MapModel().loadData(lineId);
        // An empty list lets the caller draw nothing without a null check.
        return list != null ? list : new ArrayList<StationBean>();
    }

    /**
     * @return the bus position, (0,0) once the trip is over, null when none is known or the call fails.
     */
    @Override
    public LatLng getBusLocation(String lineId, String city) {
        try {
            String xml = WebServicrUtils.getInstance().getBusLocation(lineId, city);
            // The two getBusLocation overloads differ: one fetches the XML text and the other
            // parses it.
            return WebServicrUtils.getInstance().getBusLocation(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
