/*
 * Holds the reCode/codeTxt status pair and a list of DataBean records. Each record has three ints
 * (orderId, yf and num) and nine string fields, from yhm through cs. Only the nested DataBean
 * implements Serializable; the outer class does not. Every field stays null or zero until its
 * setter runs, and getData hands back the stored list itself rather than a copy.
 */
package com.rensavex.buscustomerapp.model.bean;

import java.io.Serializable;
import java.util.List;

public class MonthTBean {

    private String reCode;
    private String codeTxt;

    /**
     * Null until setData runs, so callers must treat a null list and an empty list as two separate
     * cases.
     */
    private List<DataBean> data;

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

    /**
     * Accessors are plain get/set pairs with no checks. The ints default to 0, so a record whose
     * orderId was never set can't be told apart from one whose orderId is 0.
     */
    public static class DataBean implements Serializable {
        private String yhm;
        private int orderId;
        private int yf;
        private int num;
        private String ch;
        private String xlmc;
        private String scsj;
        private String xcsj;
        private String gmqsz;
        private String gmzdz;
        private String cph;
        private String cs;

        public String getCs() {
            return cs;
        }

        /**
         * Lists all twelve fields in declaration order; a string never set prints as null inside
         * quotes, for example cs='null', while an unset int prints as 0.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "yhm='" + yhm + '\'' +
                    ", orderId=" + orderId +
                    ", yf=" + yf +
                    ", num=" + num +
                    ", ch='" + ch + '\'' +
                    ", xlmc='" + xlmc + '\'' +
                    ", scsj='" + scsj + '\'' +
                    ", xcsj='" + xcsj + '\'' +
                    ", gmqsz='" + gmqsz + '\'' +
                    ", gmzdz='" + gmzdz + '\'' +
                    ", cph='" + cph + '\'' +
                    ", cs='" + cs + '\'' +
                    '}';
        }

        public void setCs(String cs) {
            this.cs = cs;
        }

        public String getYhm() {
            return yhm;
        }

        public void setYhm(String yhm) {
            this.yhm = yhm;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getYf() {
            return yf;
        }

        public void setYf(int yf) {
            this.yf = yf;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getCh() {
            return ch;
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public String getXlmc() {
            return xlmc;
        }

        public void setXlmc(String xlmc) {
            this.xlmc = xlmc;
        }

        public String getScsj() {
            return scsj;
        }

        public void setScsj(String scsj) {
            this.scsj = scsj;
        }

        public String getXcsj() {
            return xcsj;
        }

        public void setXcsj(String xcsj) {
            this.xcsj = xcsj;
        }

        public String getGmqsz() {
            return gmqsz;
        }

        public void setGmqsz(String gmqsz) {
            this.gmqsz = gmqsz;
        }

        public String getGmzdz() {
            return gmzdz;
        }

        public void setGmzdz(String gmzdz) {
            this.gmzdz = gmzdz;
        }

        public String getCph() {
            return cph;
        }

        public void setCph(String cph) {
            this.cph = cph;
        }
    }
}
