/*
 * Plain holder for a line station with its name, position, time, image and info. The position is
 * held as doubles that default to 0 when unset; the other fields are text and default to null.
 */
package com.rensavex.buscustomerapp.model.bean;

/**
 * A station of a SOAP line (xianlubiaozibiao); isEnd marks the chosen end station on the map screen.
 */
public class StationBean {
    /**
     * id can only be written; reads go through stationId, which is a separate field.
     */
    private String id;
    private String name;
    private double lat;
    private double lng;
    private String time;
    private String stationId;
    private String img;
    private String info;
    /**
     * Public, with no accessor, and false by default, so every station starts out as not being the
     * chosen end.
     */
    public boolean isEnd;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
