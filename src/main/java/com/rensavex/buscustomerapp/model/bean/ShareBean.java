/*
 * Holds what a share sends. link and title can be set, while imgUrl and desc have no setter and
 * stay null unless they are filled through reflection.
 */
package com.rensavex.buscustomerapp.model.bean;

/**
 * What a share popup sends: link, title, description and thumbnail.
 */
public class ShareBean {
    private String imgUrl;
    private String link;
    private String title;
    private String desc;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }
}
