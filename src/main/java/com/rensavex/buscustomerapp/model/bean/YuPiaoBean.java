/*
 * Holds a busTime string with two int counts, yuPiao and allSeat; nothing relates the counts, so a
 * yuPiao above allSeat is stored as given.
 */
package com.rensavex.buscustomerapp.model.bean;

public class YuPiaoBean {
    private String busTime;
    private int yuPiao;
    private int allSeat;

    public String getBusTime() {
        return busTime;
    }

    public void setBusTime(String busTime) {
        this.busTime = busTime;
    }

    public int getYuPiao() {
        return yuPiao;
    }

    public void setYuPiao(int yuPiao) {
        this.yuPiao = yuPiao;
    }

    public int getAllSeat() {
        return allSeat;
    }

    public void setAllSeat(int allSeat) {
        this.allSeat = allSeat;
    }

    /**
     * Unset fields print as busTime='null', yuPiao=0, allSeat=0.
     */
    @Override
    public String toString() {
        return "YuPiaoBean{" +
            "busTime='" + busTime + '\'' +
            ", yuPiao=" + yuPiao +
            ", allSeat=" + allSeat +
            '}';
    }
}
