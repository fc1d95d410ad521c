/*
 * Plain Serializable holder of one period-card product of a city. Every field is text, including
 * the price and the day count, so callers parse these values and must handle null.
 */
package com.rensavex.buscustomerapp.model.bean;

import java.io.Serializable;

/**
 * A period-card product of a city (kaleixing).
 */
public class DaysTicket implements Serializable {
    /**
     * Every field has a getter and a setter, with no checks and no defaults beyond null.
     */
    private String cityId;
    private String name;
    private String price;
    private String id;
    private String days;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
