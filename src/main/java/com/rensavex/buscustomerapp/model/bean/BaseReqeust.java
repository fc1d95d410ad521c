/*
 * Plain mutable holder for two strings, reCode and codeTxt, each read and written only through its
 * getter and setter.
 */
package com.rensavex.buscustomerapp.model.bean;

public class BaseReqeust {
	

    private String reCode;
    private String codeTxt;
    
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
	
	
}
