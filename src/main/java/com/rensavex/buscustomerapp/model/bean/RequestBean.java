/*
 * Holds the reCode/codeTxt status pair and one DataBean order record with refund fields, payment
 * fields and the paging values page and size. Every DataBean field is a String except id, page,
 * size and pay. Even so, the getters for orderType, payTime, refundMoney, refundCharge, refundTime
 * and tradeno return Object. Callers therefore receive an Object holding the stored String and
 * need a cast to use it as text. Both classes implement Serializable.
 */
package com.rensavex.buscustomerapp.model.bean;

import java.io.Serializable;

public class RequestBean implements Serializable{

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

    public static class DataBean implements Serializable{
        private String refundTime;
        private String refundCharge;
        private int id;
        private String refundMoney;
        private String createDate;
        private String tradeno;
        private String payTime;
        private String serialnumber;
        private String totalFee;
        private String body;
        private String orderType;
        /**
         * pay defaults to false until setPay(true) is called.
         */
        private boolean pay;
        /**
         * page and size are ints that default to 0, so an unset page reads as 0 rather than as
         * missing.
         */
        private int page;
        private int size;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        /**
         * Returns Object even though the setter takes a String. (String) getOrderType() gives back
         * the stored text, and a null field casts to null without error.
         */
        public Object getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public Object getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        /**
         * Refund money and refund charge are stored as separate strings; nothing here derives
         * either one from totalFee or from the other.
         */
        public Object getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(String refundMoney) {
            this.refundMoney = refundMoney;
        }

        public Object getRefundCharge() {
            return refundCharge;
        }

        public void setRefundCharge(String refundCharge) {
            this.refundCharge = refundCharge;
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

        public Object getRefundTime() {
            return refundTime;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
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

        public void setTradeno(String tradeno) {
            this.tradeno = tradeno;
        }

        public boolean isPay() {
            return pay;
        }

        public void setPay(boolean pay) {
            this.pay = pay;
        }
    }
}
