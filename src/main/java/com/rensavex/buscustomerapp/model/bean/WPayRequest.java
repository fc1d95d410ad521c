/*
 * Read-only holder of the reply. data carries the fields needed to build a WeChat PayReq, and all
 * of it stays null when the reply lacks it.
 */
package com.rensavex.buscustomerapp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of order/toPay for WeChat: the prepay fields of a WeChat PayReq.
 */
public class WPayRequest {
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
        private String partnerId;
        private String prepayid;
        private String noncestr;
        /**
         * The timestamp is kept as text, not as a number.
         */
        private String timestamp;
        /**
         * package is a Java keyword, so the field takes another name and this annotation maps it
         * to the reply's "package" key.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
