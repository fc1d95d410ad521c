/*
 * Matches a trip to bus lines. It fetches every station of a city, measures each one's
 * great-circle distance to the start and the end, and keeps, for each line, the station nearest to
 * each point. A line qualifies when both of its nearest stations lie within NEAR, and the pairs
 * are returned keyed by start station. getLineById then loads the lines for the chosen line
 * numbers. Neither method throws: getStations gives an empty map and getLineById gives null.
 */
package com.rensavex.buscustomerapp.model;

import com.amap.api.maps.model.LatLng;
import com.rensavex.buscustomerapp.model.bean.SearchUtilsBean;
import com.rensavex.buscustomerapp.model.bean.TravelLineBean;
import com.rensavex.buscustomerapp.presenter.contract.SearchContract;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds, for each line of the city, its station nearest the start and its station nearest the end.
 */
public class SearchModel implements SearchContract.SearchModel {
    /**
     * A line counts as near when both of its nearest stations lie within this many metres.
     */
    private static final double NEAR = 5000;

    /**
     * @return each line's station nearest the start, mapped to its station nearest the end, each
     * with its distance in metres to its point; empty when nothing is near or the call fails.
     */
    @Override
    public HashMap<SearchUtilsBean, SearchUtilsBean> getStations(String cityId, LatLng start, LatLng end) {
        // SearchUtilsBean does not override equals or hashCode, so keys compare by identity. Each
        // key is a fresh copy, which gives one entry per qualifying line.
        HashMap<SearchUtilsBean, SearchUtilsBean> pairs = new HashMap<>();
        try {
            // Like the line lists, city "001" when none has been picked.
            String xml = WebServicrUtils.getInstance().getAllStation(cityId == null || cityId.equals("") ? "001" : cityId);
            List<SearchUtilsBean> stations = WebServicrUtils.getInstance().getAddressStations(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            // A parse that yields null ends with the empty map.
            if (stations == null) {
                return pairs;
            }
            // Keyed by line number; each value is a copy carrying its own distance, so the parsed
            // station objects are not changed.
            Map<String, SearchUtilsBean> nearStart = new LinkedHashMap<>();
            Map<String, SearchUtilsBean> nearEnd = new LinkedHashMap<>();
            for (SearchUtilsBean station : stations) {
                double toStart = distance(start, station);
                double toEnd = distance(end, station);
                SearchUtilsBean best = nearStart.get(station.getLinNumber());
                // Strict less-than keeps the first station met when two are equally near. Both
                // maps get an entry for a line on its first station, so nearEnd always holds every
                // line that nearStart holds.
                if (best == null || toStart < best.getDistance()) {
                    nearStart.put(station.getLinNumber(), copy(station, toStart));
                }
                best = nearEnd.get(station.getLinNumber());
                if (best == null || toEnd < best.getDistance()) {
                    nearEnd.put(station.getLinNumber(), copy(station, toEnd));
                }
            }
            for (String line : nearStart.keySet()) {
                SearchUtilsBean from = nearStart.get(line);
                SearchUtilsBean to = nearEnd.get(line);
                // The bound is inclusive, and both stations must meet it. For example, 4800 m and
                // 5000 m pass, while 1200 m and 5300 m fail.
                if (from.getDistance() <= NEAR && to.getDistance() <= NEAR) {
                    pairs.put(from, to);
                }
            }
        } catch (Exception e) {
            // A null start or end point throws inside distance and lands here, as does a failed
            // call; the map is then returned empty.
            e.printStackTrace();
        }
        return pairs;
    }

    /**
     * @param lineIds line numbers, each followed by a comma.
     */
    @Override
    public List<TravelLineBean> getLineById(String lineIds) {
        try {
            String xml = WebServicrUtils.getInstance().SearchTravelLineInfo(lineIds);
            return WebServicrUtils.getInstance().getSearchedLines(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies only the line, station id, name and position; time, endBean and travelLineBean stay
     * null on the copy.
     */
    private static SearchUtilsBean copy(SearchUtilsBean station, double distance) {
        SearchUtilsBean bean = new SearchUtilsBean();
        bean.setLinNumber(station.getLinNumber());
        bean.setStationId(station.getStationId());
        bean.setStationName(station.getStationName());
        bean.setLat(station.getLat());
        bean.setLng(station.getLng());
        bean.setDistance(distance);
        return bean;
    }

    /**
     * Great-circle distance in metres.
     */
    private static double distance(LatLng point, SearchUtilsBean station) {
        // Haversine formula: a is the squared half-chord, atan2 turns it into the central angle,
        // and the radius of 6371000 m scales that angle to metres. For example, two points 0.01
        // degree of latitude apart on one meridian are about 1112 m apart.
        double lat1 = Math.toRadians(point.latitude), lat2 = Math.toRadians(station.getLat());
        double dLat = lat2 - lat1, dLng = Math.toRadians(station.getLng() - point.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
