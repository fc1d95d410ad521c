/*
 * Holds the banner list as it is read from a reply; the fields are public and are read directly.
 */
package com.rensavex.buscustomerapp.entity;

import java.util.List;

/**
 * The home banner entries (banner/getBannerByType): url is the picture, path where a tap leads.
 */
public class AdBean {
    public List<DataBean> data;

    public static class DataBean {
        public String url;
        public String path;
    }
}
