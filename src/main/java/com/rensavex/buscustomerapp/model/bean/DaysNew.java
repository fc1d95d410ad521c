/*
 * Holds the reCode/codeTxt status pair and a list of per-date DataBean entries. Each entry carries
 * riqi, an int ticketNum, a price string and the flags status, buy and sellOut. It also carries
 * two extra flags, isCheck, which defaults to false, and isCanCheck, which defaults to true. The
 * outer toString prints the list through each entry's own toString. Only the nested DataBean
 * implements Serializable; the outer DaysNew does not, so only the entries can go through Java
 * serialization.
 */
package com.rensavex.buscustomerapp.model.bean;

import java.io.Serializable;
import java.util.List;

public class DaysNew {

    private String reCode;
    private String codeTxt;

    /**
     * Stays null until setData runs; getData returns the same list reference, so changes a caller
     * makes to it show up here.
     */
    private List<DataBean> data;

    @Override
    public String toString() {
        return "DaysNew{" +
                "reCode='" + reCode + '\'' +
                ", codeTxt='" + codeTxt + '\'' +
                ", data=" + data +
                '}';
    }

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String riqi;
        private int ticketNum;
        private boolean status;
        private boolean buy;
        private boolean sellOut;
        private String price;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        private boolean isCheck = false;

        /**
         * Starts true, unlike isCheck, so a new entry counts as selectable until
         * setCanCheck(false) is called.
         */
        private boolean isCanCheck = true;

        /**
         * Prints riqi, ticketNum and the status, buy and sellOut flags; price, isCheck and
         * isCanCheck don't appear, so entries that differ only in those print the same.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "riqi='" + riqi + '\'' +
                    ", ticketNum=" + ticketNum +
                    ", status=" + status +
                    ", buy=" + buy +
                    ", sellOut=" + sellOut +
                    '}';
        }

        public boolean isCanCheck() {
            return isCanCheck;
        }

        public void setCanCheck(boolean canCheck) {
            isCanCheck = canCheck;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRiqi() {
            return riqi;
        }

        public void setRiqi(String riqi) {
            this.riqi = riqi;
        }

        public int getTicketNum() {
            return ticketNum;
        }

        public void setTicketNum(int ticketNum) {
            this.ticketNum = ticketNum;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public boolean isBuy() {
            return buy;
        }

        public void setBuy(boolean buy) {
            this.buy = buy;
        }

        public boolean isSellOut() {
            return sellOut;
        }

        public void setSellOut(boolean sellOut) {
            this.sellOut = sellOut;
        }
    }
}
