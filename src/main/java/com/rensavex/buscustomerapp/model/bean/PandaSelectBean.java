/*
 * Read-only holder with no setters and no constructor, so its fields are filled only through
 * reflection. Missing values leave the title and prices null, stars at 0 and comment at 0.
 */
package com.rensavex.buscustomerapp.model.bean;

/**
 * A tour product in the Panda selection list.
 */
public class PandaSelectBean {
    private String title;
    private String price;
    private String pldPrice;
    private float stars;
    private int comment;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPldPrice() {
        return pldPrice;
    }

    public float getStars() {
        return stars;
    }

    public int getComment() {
        return comment;
    }
}
