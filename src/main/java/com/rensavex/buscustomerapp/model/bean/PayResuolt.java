/*
 * Read-only holder of the reply. data and its url stay null when the reply lacks them, so callers
 * need both checks before passing the url on.
 */
package com.rensavex.buscustomerapp.model.bean;

/**
 * The reply of order/toPay for Alipay: data.url is the order string handed to the Alipay SDK.
 */
public class PayResuolt {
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
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
