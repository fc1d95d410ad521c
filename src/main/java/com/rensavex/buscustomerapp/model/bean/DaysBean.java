/*
 * Plain holder for a bought period card. buyTime and price can be set but not read back, while the
 * dates, the city name and the state have both accessors.
 */
package com.rensavex.buscustomerapp.model.bean;

/**
 * A bought period card (zqchepiao): kssj start date, dqsj end date.
 */
public class DaysBean {
    private String buyTime;
    private String price;
    private String dqsj;
    private String cityName;
    /**
     * Dates are kept as text; nothing here parses them or checks kssj against dqsj.
     */
    private String kssj;
    private String state;

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDqsj() {
        return dqsj;
    }

    public void setDqsj(String dqsj) {
        this.dqsj = dqsj;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getKssj() {
        return kssj;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
