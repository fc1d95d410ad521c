package com.rensavex.buscustomerapp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of REST bus lines (line/listPage); a ResultListBean is one line with its stations.
 */
public class BusTravelBean {
    private String reCode;
    private String codeTxt;
    private DataBean data;

    public String getReCode() {
        return reCode;
    }

    public String getCodeTxt() {
        return codeTxt;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        /**
         * A line: number, name, ends, departure and arrival time, fare, type, and the month
         * ticket terms (sfyp "1" = sold, ypOpenTime "true" = on sale now, ypDays, ypjg day price).
         */
        public static class ResultListBean implements Serializable {
            private String xlbh;
            private String xlmc;
            private String xlqsz;
            private String xlzdz;
            private String fcsj;
            private String ddsj;
            private String xlpj;
            private String type;
            private String sfyp;
            private String ypOpenTime;
            private String ypDays;
            private String ypjg;
            private List<StationsBean> stations;

            public String getXlbh() {
                return xlbh;
            }

            public String getXlmc() {
                return xlmc;
            }

            public String getXlqsz() {
                return xlqsz;
            }

            public String getXlzdz() {
                return xlzdz;
            }

            public String getFcsj() {
                return fcsj;
            }

            public String getDdsj() {
                return ddsj;
            }

            public String getXlpj() {
                return xlpj;
            }

            public String getType() {
                return type;
            }

            public String getSfyp() {
                return sfyp;
            }

            public String getYpOpenTime() {
                return ypOpenTime;
            }

            public String getYpDays() {
                return ypDays;
            }

            public String getYpjg() {
                return ypjg;
            }

            public List<StationsBean> getStations() {
                return stations;
            }

            /**
             * A station of the line: id, name (zmc), order on the line (zbh), arrival time (dzsj).
             */
            public static class StationsBean implements Serializable {
                private int id;
                private String zmc;
                private String zbh;
                private String dzsj;

                public int getId() {
                    return id;
                }

                public String getZmc() {
                    return zmc;
                }

                public String getZbh() {
                    return zbh;
                }

                public String getDzsj() {
                    return dzsj;
                }
            }
        }
    }
}
