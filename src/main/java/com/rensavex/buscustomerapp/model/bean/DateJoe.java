/*
 * Mutable, serializable record of one calendar day: string day, month and full date, an int week
 * value, a price string and a remaining-count string, plus boolean flags. isCheck and isShow are
 * public fields that callers read and write directly. The sold-out, commuting, week and bought
 * flags are private and go through accessors. Every field starts at its Java default except price,
 * which begins as the ￥0 string, and isShow, which begins true.
 */
package com.rensavex.buscustomerapp.model.bean;

import java.io.Serializable;

public class DateJoe implements Serializable {
    /**
     * 当前天
     */
    private String day;
    /**
     * 周几
     */
    private int week;
    /**
     * 月
     */
    private String mounth;
    /**
     * 整个日期
     */
    private String totalDate;
    /**
     * 价格
     */
    private String price = "￥0";

    /**
     * Public with no accessor, so any holder of the object can flip the selection directly; it
     * starts false.
     */
    public boolean isCheck = false;

    /**
     * Starts true, unlike every other flag here, so a new day counts as shown until isShow is set
     * to false.
     */
    public boolean isShow = true;//是否显示
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getMounth() {
        return mounth;
    }

    public void setMounth(String mounth) {
        this.mounth = mounth;
    }

    public String getTotalDate() {
        return totalDate;
    }

    public void setTotalDate(String totalDate) {
        this.totalDate = totalDate;
    }

    /**
     * price starts as the ￥0 string, not null, so getPrice returns that text until setPrice
     * replaces it; setPrice(null) does leave it null.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    private String count;
    
    private boolean isSlodOut = false;
    
    private boolean isCommuting = false;
    
    private boolean isWeek = false;
    
    public boolean isWeek() {
		return isWeek;
	}

	/**
	 * Overloads setWeek(int): a boolean argument sets the isWeek flag and an int sets the week
	 * number, so setWeek(3) and setWeek(true) change different fields.
	 */
	public void setWeek(boolean isWeek) {
		this.isWeek = isWeek;
	}

	public boolean isCommuting() {
		return isCommuting;
	}

	public void setCommuting(boolean isCommuting) {
		this.isCommuting = isCommuting;
	}

	private boolean isBuyed = false;//是否已购票

	public boolean isBuyed() {
		return isBuyed;
	}

	public void setBuyed(boolean isBuyed) {
		this.isBuyed = isBuyed;
	}

	/**
	 * Unset string fields print as null inside the quotes, for example day='null', while unset
	 * ints and booleans print as 0 and false.
	 */
	@Override
	public String toString() {
		return "DateJoe{" +
				"isCheck=" + isCheck +
				", isShow=" + isShow +
				", day='" + day + '\'' +
				", week=" + week +
				", mounth='" + mounth + '\'' +
				", totalDate='" + totalDate + '\'' +
				", price='" + price + '\'' +
				", count='" + count + '\'' +
				", isSlodOut=" + isSlodOut +
				", isCommuting=" + isCommuting +
				", isWeek=" + isWeek +
				'}';
	}
}
