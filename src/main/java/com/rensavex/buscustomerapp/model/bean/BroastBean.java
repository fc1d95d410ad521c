/*
 * There are no setters and no constructor, so the fields can be filled only through reflection;
 * otherwise both getters return null.
 */
package com.rensavex.buscustomerapp.model.bean;

/**
 * A notice shown in the scrolling broadcast strip.
 */
public class BroastBean {
    private String title;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
