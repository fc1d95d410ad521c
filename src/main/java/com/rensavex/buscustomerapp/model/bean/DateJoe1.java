/*
 * Serializable day record like DateJoe, but without the week number, month or bought flag. It
 * carries a day, a full date, a price string starting as ￥0, a remaining-count string, and
 * selection, visibility, sold-out, commuting and week flags. isCheck and isShow are public fields;
 * the rest go through accessors.
 */
package com.rensavex.buscustomerapp.model.bean;

import java.io.Serializable;

public class DateJoe1 implements Serializable {


	/**
	 * 当前天
	 */
	private String day;

	/**
	 * 整个日期
	 */
	private String totalDate;
	/**
	 * 价格
	 */
	private String price = "￥0" ;
	/**
	 * 是否被选中
	 */
	public boolean isCheck = false;

	public boolean isShow = true;//是否显示

	/**
	 * 余票
	 */
	private String count;

	/**
	 * 是否售罄
	 */
	private boolean isSlodOut = false;
	
	private boolean isCommuting = false;
	
	private boolean isWeek = false;




	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTotalDate() {
		return totalDate;
	}

	public void setTotalDate(String totalDate) {
		this.totalDate = totalDate;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public boolean isSlodOut() {
		return isSlodOut;
	}

	public void setSlodOut(boolean slodOut) {
		isSlodOut = slodOut;
	}

	public boolean isCommuting() {
		return isCommuting;
	}

	public void setCommuting(boolean commuting) {
		isCommuting = commuting;
	}

	public boolean isWeek() {
		return isWeek;
	}

	/**
	 * Unlike DateJoe, setWeek here takes only a boolean, because this class holds no week number.
	 */
	public void setWeek(boolean week) {
		isWeek = week;
	}
}
