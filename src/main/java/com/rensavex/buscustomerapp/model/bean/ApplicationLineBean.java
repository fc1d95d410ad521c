/*
 * Carries the two places and two times a user enters to ask for a new line. It has plain getters
 * and setters with no checks, so any field may be null until it is set.
 */
package com.rensavex.buscustomerapp.model.bean;

/**
 * The user's application for a new line (xianlushenqing).
 */
public class ApplicationLineBean {
    private String home;
    private String work;
    /**
     * Times are kept as text; nothing here checks their format or that the end comes after the
     * start.
     */
    private String startTime;
    private String endTime;

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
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
}
