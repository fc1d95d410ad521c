/*
 * Plain holder of a city's id and name. cityId may be null or empty; SearchModel then falls back
 * to a default city.
 */
package com.rensavex.buscustomerapp.model.bean;

import java.io.Serializable;

/**
 * A city the service runs in; handed between screens as the "city" extra.
 */
public class CityBean implements Serializable {
    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
