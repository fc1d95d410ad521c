/*
 * Holds the reCode/codeTxt status pair and one DataBean order record. The record has an int id,
 * string fields totalFee, body, serialnumber, createDate and ticketType, and booleans overdue and
 * pay. Four more fields are typed Object: orderType, tradeno, realIp and payTime. Both the outer
 * class and DataBean implement Serializable. A whole instance can therefore go through Java
 * serialization, provided the values stored in the Object fields are themselves serializable.
 */
package com.rensavex.buscustomerapp.model.bean;

import java.io.Serializable;

public class RequesrDaysTicketBean implements Serializable{

    private String reCode;
    private String codeTxt;

    private DataBean data;

    public String getReCode() {
        return reCode;
    }

    public void setReCode(String reCode) {
        this.reCode = reCode;
    }

    public String getCodeTxt() {
        return codeTxt;
    }

    public void setCodeTxt(String codeTxt) {
        this.codeTxt = codeTxt;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Typed Object, so any value can be stored and a caller must cast after getOrderType. A
         * String and an Integer both pass here, with nothing enforcing one type; tradeno, realIp
         * and payTime work the same way.
         */
        private Object orderType;
        private int id;
        /**
         * totalFee is kept as a string, so arithmetic on it needs parsing first; for example,
         * Double.parseDouble("12.50") gives 12.5.
         */
        private String totalFee;
        private String body;
        private Object tradeno;
        private Object realIp;
        private String serialnumber;
        private Object payTime;
        /**
         * overdue and pay default to false, so a record whose flags were never set reads as not
         * overdue and unpaid.
         */
        private boolean overdue;
        private String createDate;
        private String ticketType;
        private boolean pay;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getOrderType() {
            return orderType;
        }

        public void setOrderType(Object orderType) {
            this.orderType = orderType;
        }

        public Object getPayTime() {
            return payTime;
        }

        public void setPayTime(Object payTime) {
            this.payTime = payTime;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getSerialnumber() {
            return serialnumber;
        }

        public void setSerialnumber(String serialnumber) {
            this.serialnumber = serialnumber;
        }

        public boolean isOverdue() {
            return overdue;
        }

        public void setOverdue(boolean overdue) {
            this.overdue = overdue;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Object getTradeno() {
            return tradeno;
        }

        public void setTradeno(Object tradeno) {
            this.tradeno = tradeno;
        }

        public Object getRealIp() {
            return realIp;
        }

        public void setRealIp(Object realIp) {
            this.realIp = realIp;
        }

        public String getTicketType() {
            return ticketType;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }

        public boolean isPay() {
            return pay;
        }

        public void setPay(boolean pay) {
            this.pay = pay;
        }
    }
}
