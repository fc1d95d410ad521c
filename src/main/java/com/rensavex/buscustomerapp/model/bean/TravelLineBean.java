/*
 * Holds one line's details as strings, plus a type, a bus number, an optional DaysTicket object
 * and a separate boolean isDaysTicket flag. All values pass through getters and setters unchanged.
 * The flag and the DaysTicket object are independent, so setting one never updates the other.
 */
package com.rensavex.buscustomerapp.model.bean;

import java.io.Serializable;

public class TravelLineBean implements Serializable {

    /**
     * Capitalized field names mean each setter assigns without this., since the parameter differs
     * only in case, as in Name = name.
     */
    private String Name;
    private String Number;
    private String StartLocation;
    private String EndLocation;
    private String Price;
    private String StartTime;
    private String EndTime;
    private String isUserAllPrice;
    private String state;

    private String type;
    private String busNumber;
    private DaysTicket daysTicket;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints the string fields except type; type, daysTicket and isDaysTicket are left out, so two
     * beans that differ only in those print the same.
     */
    @Override
    public String toString() {
        return "TravelLineBean{" +
            "Name='" + Name + '\'' +
            ", Number='" + Number + '\'' +
            ", StartLocation='" + StartLocation + '\'' +
            ", EndLocation='" + EndLocation + '\'' +
            ", Price='" + Price + '\'' +
            ", StartTime='" + StartTime + '\'' +
            ", EndTime='" + EndTime + '\'' +
            ", isUserAllPrice='" + isUserAllPrice + '\'' +
            ", state='" + state + '\'' +
            ", busNumber='" + busNumber + '\'' +
            '}';
    }

    /**
     * Two setDaysTicket overloads exist: the boolean one sets the flag and the DaysTicket one sets
     * the object. Java picks between them by argument type.
     */
    public boolean isDaysTicket() {
        return isDaysTicket;
    }

    public void setDaysTicket(boolean daysTicket) {
        isDaysTicket = daysTicket;
    }

    /**
     * Public and declared after the methods that use it, which Java allows. It starts false and
     * can also be written directly, bypassing setDaysTicket.
     */
    public boolean isDaysTicket = false;

    public DaysTicket getDaysTicket() {
        return daysTicket;
    }

    public void setDaysTicket(DaysTicket daysTicket) {
        this.daysTicket = daysTicket;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getStartLocation() {
        return StartLocation;
    }

    public void setStartLocation(String startLocation) {
        StartLocation = startLocation;
    }

    public String getEndLocation() {
        return EndLocation;
    }

    public void setEndLocation(String endLocation) {
        EndLocation = endLocation;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getIsUserAllPrice() {
        return isUserAllPrice;
    }

    public void setIsUserAllPrice(String isUserAllPrice) {
        this.isUserAllPrice = isUserAllPrice;
    }
}
