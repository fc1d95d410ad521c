/*
 * Public title and int ImageId, both set by its sole constructor and writable afterwards.
 */
package com.rensavex.buscustomerapp.model.bean;

public class TourismApp {
    /**
     * 图标的名称
     */
    public String title;

    /**
     *图标的背景
     */
    public int ImageId;

    public TourismApp(String title, int imageId) {
        this.title = title;
        ImageId = imageId;
    }
}
