/*
 * Reads and writes the app's settings in one private SharedPreferences file, and every getter has
 * a default so it works before anything is stored. Writes use apply, which updates the in-memory
 * values at once and saves to disk in the background, so a get right after a remember sees the new
 * value. Start and end are stored as a name plus coordinates. The coordinates are kept as strings
 * and parsed to doubles on read.
 */
package com.rensavex.buscustomerapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensavex.buscustomerapp.model.bean.CityBean;

/**
 * What the app keeps between starts: the user's phone, the picked places, the city, the station
 * switch and whether the guide was shown.
 */
public class SPUtils {
    private static final String NAME = "config";

    /**
     * The SharedPreferences object is looked up again on every call instead of being kept in a
     * field.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getUserPhone(Context context) {
        // "" means no phone is stored, which is also the case after clearUserPhone.
        return sp(context).getString("phone", "");
    }

    public static void rememberUserPhone(Context context, String phone) {
        sp(context).edit().putString("phone", phone).apply();
    }

    public static void clearUserPhone(Context context) {
        sp(context).edit().remove("phone").apply();
    }

    /**
     * @return the boarding and alighting names, "" where none is picked.
     */
    public static String[] getStartAndEnd(Context context) {
        return new String[]{sp(context).getString("start", ""), sp(context).getString("end", "")};
    }

    /**
     * @return start latitude, start longitude, end latitude, end longitude; 0 where none is picked.
     */
    public static double[] getStartAndEndLatLng(Context context) {
        SharedPreferences sp = sp(context);
        // An unset coordinate reads as 0.0. A stored value that is not a number makes parseDouble
        // throw NumberFormatException.
        return new double[]{Double.parseDouble(sp.getString("startLat", "0")), Double.parseDouble(sp.getString("startLng", "0")),
                Double.parseDouble(sp.getString("endLat", "0")), Double.parseDouble(sp.getString("endLng", "0"))};
    }

    public static void rememberStart(Context context, String name, String lat, String lng) {
        // Name and coordinates go in one edit, so they change together.
        sp(context).edit().putString("start", name).putString("startLat", lat).putString("startLng", lng).apply();
    }

    public static void rememberEnd(Context context, String name, String lat, String lng) {
        sp(context).edit().putString("end", name).putString("endLat", lat).putString("endLng", lng).apply();
    }

    /**
     * @return the picked city; its id and name are "" before one is picked.
     */
    public static CityBean getCity(Context context) {
        CityBean bean = new CityBean();
        bean.setCityId(sp(context).getString("cityId", ""));
        bean.setCityName(sp(context).getString("cityName", ""));
        return bean;
    }

    public static void rememberCity(Context context, CityBean bean) {
        // putString with null removes the key, so a null id or name reads back as "" in getCity.
        sp(context).edit().putString("cityId", bean.getCityId()).putString("cityName", bean.getCityName()).apply();
    }

    public static boolean getIsStation(Context context) {
        return sp(context).getBoolean("isStation", false);
    }

    public static void rememberIsStation(Context context, boolean isStation) {
        sp(context).edit().putBoolean("isStation", isStation).apply();
    }

    public static boolean isFirstCome(Context context) {
        // Stays true until rememberFirstCome runs; no call here sets it back to true.
        return sp(context).getBoolean("firstCome", true);
    }

    public static void rememberFirstCome(Context context) {
        sp(context).edit().putBoolean("firstCome", false).apply();
    }
}
