/*
 * Holds a paged list of records as three nested plain data classes. TravelBean carries the status
 * strings reCode and codeTxt plus one DataBean, DataBean carries the paging counters and the list,
 * and each ResultListBean is one record. Nothing here loads, computes or checks values: each
 * setter stores what it is given and each getter returns it unchanged. Whoever fills the beans
 * therefore decides whether totalPage, totalCount, pageNo, pageSize and the list size agree. Only
 * ResultListBean implements Serializable, so a single record can be serialized while the two
 * wrappers cannot.
 */
package com.rensavex.buscustomerapp.model.bean;

import java.io.Serializable;
import java.util.List;

public class TravelBean  {

    /**
     * reCode and codeTxt are plain strings that are never parsed here; the paged payload sits in
     * data, which stays null until setData is called.
     */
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

    /**
     * Static nested class, so a DataBean can be created without an enclosing TravelBean instance.
     */
    public static class DataBean {

        /**
         * The four int counters default to 0 and are never derived from one another or from
         * resultList; for example pageNo 2 with pageSize 10 and a list of 3 items is stored
         * exactly as given.
         */
        private int totalPage;
        private int totalCount;
        private int pageNo;
        private int pageSize;
        /**
         * Null until setResultList runs, so callers that iterate it must handle null as well as an
         * empty list.
         */
        private List<ResultListBean> resultList;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through
         * getResultList.
         */
        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        /**
         * One record, static and Serializable on its own, which lets it be serialized apart from
         * DataBean and TravelBean, neither of which implements Serializable.
         */
        public static class ResultListBean implements Serializable {

            private String ch;
            private String qsz;
            private String zdz;
            private String gmqsz;
            private String gmzdz;
            private String ccsj;
            private String gmsj;
            private String pj;
            private String ddzt;
            private String cph;
            /**
             * These four are typed Object, so any value set keeps its runtime type; nothing here
             * converts it to a number or a date.
             */
            private Object orderId;
            private Object refundMoney;
            private Object refundCharge;
            private Object refundTime;
            /**
             * The int and boolean fields default to 0 and false when never set, so an unset record
             * cannot be told apart from one explicitly set to those values.
             */
            private int id;
            private boolean sfgq;
            private String scsj;
            private String xcsj;
            private String lineType;
            private String xlmc;
            private int ticketType;

            /**
             * Builds a one-line dump of every field in declaration order. String fields are
             * wrapped in single quotes, while the Object, int and boolean fields are not. A fresh
             * record therefore prints ch='null' for strings but orderId=null, id=0 and sfgq=false.
             */
            @Override
            public String toString() {
                return "ResultListBean{" +
                        "ch='" + ch + '\'' +
                        ", qsz='" + qsz + '\'' +
                        ", zdz='" + zdz + '\'' +
                        ", gmqsz='" + gmqsz + '\'' +
                        ", gmzdz='" + gmzdz + '\'' +
                        ", ccsj='" + ccsj + '\'' +
                        ", gmsj='" + gmsj + '\'' +
                        ", pj='" + pj + '\'' +
                        ", ddzt='" + ddzt + '\'' +
                        ", cph='" + cph + '\'' +
                        ", orderId=" + orderId +
                        ", refundMoney=" + refundMoney +
                        ", refundCharge=" + refundCharge +
                        ", refundTime=" + refundTime +
                        ", id=" + id +
                        ", sfgq=" + sfgq +
                        ", scsj='" + scsj + '\'' +
                        ", xcsj='" + xcsj + '\'' +
                        ", lineType='" + lineType + '\'' +
                        ", xlmc='" + xlmc + '\'' +
                        ", ticketType=" + ticketType +
                        '}';
            }

            public String getCh() {
                return ch;
            }

            public void setCh(String ch) {
                this.ch = ch;
            }

            public String getQsz() {
                return qsz;
            }

            public void setQsz(String qsz) {
                this.qsz = qsz;
            }

            public String getZdz() {
                return zdz;
            }

            public void setZdz(String zdz) {
                this.zdz = zdz;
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

            public String getCcsj() {
                return ccsj;
            }

            public void setCcsj(String ccsj) {
                this.ccsj = ccsj;
            }

            public String getGmsj() {
                return gmsj;
            }

            public void setGmsj(String gmsj) {
                this.gmsj = gmsj;
            }

            public String getPj() {
                return pj;
            }

            public void setPj(String pj) {
                this.pj = pj;
            }

            public String getDdzt() {
                return ddzt;
            }

            public void setDdzt(String ddzt) {
                this.ddzt = ddzt;
            }

            public String getCph() {
                return cph;
            }

            public void setCph(String cph) {
                this.cph = cph;
            }

            public Object getOrderId() {
                return orderId;
            }

            public void setOrderId(Object orderId) {
                this.orderId = orderId;
            }

            public Object getRefundMoney() {
                return refundMoney;
            }

            public void setRefundMoney(Object refundMoney) {
                this.refundMoney = refundMoney;
            }

            public Object getRefundCharge() {
                return refundCharge;
            }

            public void setRefundCharge(Object refundCharge) {
                this.refundCharge = refundCharge;
            }

            public Object getRefundTime() {
                return refundTime;
            }

            public void setRefundTime(Object refundTime) {
                this.refundTime = refundTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * The boolean getter follows the is-prefix bean convention, giving isSfgq rather than
             * getSfgq.
             */
            public boolean isSfgq() {
                return sfgq;
            }

            public void setSfgq(boolean sfgq) {
                this.sfgq = sfgq;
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

            public String getLineType() {
                return lineType;
            }

            public void setLineType(String lineType) {
                this.lineType = lineType;
            }

            public String getXlmc() {
                return xlmc;
            }

            public void setXlmc(String xlmc) {
                this.xlmc = xlmc;
            }

            public int getTicketType() {
                return ticketType;
            }

            public void setTicketType(int ticketType) {
                this.ticketType = ticketType;
            }
        }
    }
}
