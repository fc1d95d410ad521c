/*
 * Pairs the reCode/codeTxt status strings with a single BusTravelBean.DataBean.ResultListBean
 * rather than a list. Its toString embeds that object's own string form, and data stays null until
 * setData is called.
 */
package com.rensavex.buscustomerapp.model.bean;

public class LineSearchBean {

    private String reCode;
    private String codeTxt;

    private BusTravelBean.DataBean.ResultListBean data;

    @Override
    public String toString() {
        return "LineSearchBean{" +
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

    public BusTravelBean.DataBean.ResultListBean getData() {
        return data;
    }

    public void setData(BusTravelBean.DataBean.ResultListBean data) {
        this.data = data;
    }

}
