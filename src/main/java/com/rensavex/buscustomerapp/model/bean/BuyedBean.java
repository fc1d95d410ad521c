/*
 * Plain holder whose only readable field is day; phone and lineNum can be set but have no getter
 * here.
 */
package com.rensavex.buscustomerapp.model.bean;

/**
 * A day on which the user already holds a ticket of the line (getmaiguo); day reads yyyy.MM.dd.
 */
public class BuyedBean {
    private String phone;
    private String lineNum;
    private String day;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLineNum(String lineNum) {
        this.lineNum = lineNum;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
