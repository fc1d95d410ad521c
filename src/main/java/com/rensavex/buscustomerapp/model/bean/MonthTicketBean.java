/*
 * Plain holder of a bought month ticket, with a getter and a setter for every field and no checks.
 * Year and month are separate text fields, so a month is stored as two pieces rather than as one
 * date.
 */
package com.rensavex.buscustomerapp.model.bean;

/**
 * A bought month ticket (yuepiao).
 */
public class MonthTicketBean {
    /**
     * lineNumber is the only link to a line; no station list and no price are kept here.
     */
    private String lineNumber;
    private String month;
    private String year;
    private String start;
    private String end;
    private String busNumber;
    /**
     * Times stay as text; nothing here checks that endTime follows startTime.
     */
    private String startTime;
    private String endTime;
    private String state;
    /**
     * id is text like the rest and is null until it is set.
     */
    private String id;

    public String getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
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

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
