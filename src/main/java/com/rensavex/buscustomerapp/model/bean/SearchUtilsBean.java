/*
 * Holds one station of a line with its position and, once SearchModel has measured it, its
 * distance in metres to the searched point. The endBean and travelLineBean links let a start
 * station carry its matching end station and its line. It does not override equals or hashCode, so
 * maps keyed by it compare by identity.
 */
package com.rensavex.buscustomerapp.model.bean;

/**
 * A station of a line near a searched place (getchezhan), paired with its end station and line.
 */
public class SearchUtilsBean {
    private String linNumber;
    private int stationId;
    private String stationName;
    private double lat;
    private double lng;
    /**
     * time can be set but has no getter here.
     */
    private String time;
    /**
     * This is 0 until it is set; SearchModel sets it on every copy it makes.
     */
    private double distance;
    /**
     * This is null unless a caller links the end station; SearchModel's copy never sets it.
     */
    private SearchUtilsBean endBean;
    private TravelLineBean travelLineBean;

    public String getLinNumber() {
        return linNumber;
    }

    public void setLinNumber(String linNumber) {
        this.linNumber = linNumber;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public SearchUtilsBean getEndBean() {
        return endBean;
    }

    public void setEndBean(SearchUtilsBean endBean) {
        this.endBean = endBean;
    }

    public TravelLineBean getTravelLineBean() {
        return travelLineBean;
    }

    public void setTravelLineBean(TravelLineBean travelLineBean) {
        this.travelLineBean = travelLineBean;
    }
}
