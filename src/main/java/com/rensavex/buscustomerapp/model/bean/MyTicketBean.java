/*
 * Serializable, mutable ticket record. It holds TravelName and TravelNum, the travel and personal
 * start and end points and times, and the boarding time, state, bus time, id, price and bus
 * number, all as strings. It also holds month, year and cityId strings and a public isMonth flag.
 * Nothing is validated or converted, so a price or time is kept exactly as the string that was
 * set. isMonth starts false and is read and written directly; every other field stays null until
 * its setter runs.
 */
package com.rensavex.buscustomerapp.model.bean;

import java.io.Serializable;

public class MyTicketBean implements Serializable {
    /**
     * 旅游巴士名称
     */
    private String TravelName;
    /**
     * 旅游车牌号
     */
    private String TravelNum;
    /**
     * 旅游巴士登车地点
     */
    private String TravelStart;
    /**
     * 旅游巴士终到地点
     */
    private String TravelEnd;
    /**
     * 本人登车地点
     */
    private String MyStart;
    /**
     * 本人终到地点
     */
    private String MyEnd;
    /**
     * 本人登车时间 月/日
     */
    private String time;
    /**
     * 车票状态
     */
    private String state;
    /**
     * 出车时间
     */
    private String busTime;
    /**
     * 车票的id
     */
    private String id;
    /**
     * 车票的价格
     */
    private String price;
    /**
     * 巴士车牌号
     */
    private String busNumber;
    /**
     * 本人登车点时间
     */
    private String MyStartTime;
    /**
     * 本人终到到达时间
     */
    private String MyEndTime;
    /**
     * 是否是通勤月票
     */
    public boolean isMonth = false;
    /**
     * 月
     */
    private String month;
    /**
     * 年
     */
    private String year;
    /**
     * 城市id
     */
    private String cityId;


    /**
     * Prints every field, isMonth included. The order differs from the declarations in one place:
     * price comes before id. Unset strings print as null inside quotes, for example cityId='null'.
     */
    @Override
    public String toString() {
        return "MyTicketBean{" +
                "TravelName='" + TravelName + '\'' +
                ", TravelNum='" + TravelNum + '\'' +
                ", TravelStart='" + TravelStart + '\'' +
                ", TravelEnd='" + TravelEnd + '\'' +
                ", MyStart='" + MyStart + '\'' +
                ", MyEnd='" + MyEnd + '\'' +
                ", time='" + time + '\'' +
                ", state='" + state + '\'' +
                ", busTime='" + busTime + '\'' +
                ", price='" + price + '\'' +
                ", id='" + id + '\'' +
                ", busNumber='" + busNumber + '\'' +
                ", MyStartTime='" + MyStartTime + '\'' +
                ", MyEndTime='" + MyEndTime + '\'' +
                ", isMonth=" + isMonth +
                ", month='" + month + '\'' +
                ", year='" + year + '\'' +
                ", cityId='" + cityId + '\'' +
                '}';
    }

    public String getTravelName() {
        return TravelName;
    }

    /**
     * The parameter differs from the capitalised field only in case, so TravelName = travelName
     * needs no this qualifier. If the parameter were renamed to match the field exactly, this line
     * would assign the parameter to itself and leave the field unchanged. The same holds for the
     * other capitalised fields below.
     */
    public void setTravelName(String travelName) {
        TravelName = travelName;
    }

    public String getMyStartTime() {
        return MyStartTime;
    }

    public void setMyStartTime(String myStartTime) {
        MyStartTime = myStartTime;
    }

    public String getMyEndTime() {
        return MyEndTime;
    }

    public void setMyEndTime(String myEndTime) {
        MyEndTime = myEndTime;
    }

    /**
     * busNumber and TravelNum are two separate plate strings; setting one leaves the other
     * unchanged.
     */
    public String getBusNumber() {
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public String getTravelNum() {
        return TravelNum;
    }

    public void setTravelNum(String travelNum) {
        TravelNum = travelNum;
    }

    public String getTravelStart() {
        return TravelStart;
    }

    public void setTravelStart(String travelStart) {
        TravelStart = travelStart;
    }

    public String getTravelEnd() {
        return TravelEnd;
    }

    public void setTravelEnd(String travelEnd) {
        TravelEnd = travelEnd;
    }

    public String getMyStart() {
        return MyStart;
    }

    public void setMyStart(String myStart) {
        MyStart = myStart;
    }

    public String getMyEnd() {
        return MyEnd;
    }

    public void setMyEnd(String myEnd) {
        MyEnd = myEnd;
    }

    /**
     * time is independent of month and year. Setting it doesn't update them, and setting them
     * doesn't change it.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBusTime() {
        return busTime;
    }

    public void setBusTime(String busTime) {
        this.busTime = busTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * cityId is a plain string; nothing here checks it against any other field.
     */
    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
