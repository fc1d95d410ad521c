/*
 * Copies the two known keys from the result map the Alipay SDK returns; any other keys are
 * ignored.
 */
package com.rensavex.buscustomerapp.model.bean;

import java.util.Map;

/**
 * The map that the Alipay SDK's payV2 answers: resultStatus ("9000" = paid) and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, and a missing key gives null for that field, so any
        // status check must handle null.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
