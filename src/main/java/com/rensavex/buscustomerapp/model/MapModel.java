/*
 * Fetches a line's stations as XML text from the SOAP helper and parses them into beans. Any
 * exception, including a null reply failing at getBytes, is printed and turned into null. The
 * buying and map-ticket models both call it.
 */
package com.rensavex.buscustomerapp.model;

import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.presenter.contract.MapContract;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * Loads a line's stations (xianlubiaozibiao); null when the call or the parse fails.
 */
public class MapModel implements MapContract.MapModel {

    @Override
    public List<StationBean> loadData(String lineId) {
        try {
            String xml = WebServicrUtils.getInstance().getTravelLineInfo(lineId);
            return WebServicrUtils.getInstance().getStations(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
