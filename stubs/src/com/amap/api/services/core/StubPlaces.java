// Part of the Amap SDK stand-in (no AutoNavi servers here): the place list that the search and location
// stand-ins answer from, read from stubs/places.txt (name,city,lat,lng,address) under the working directory.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class StubPlaces {
    /** Result code of a search that worked, as the app checks it. */
    public static final int OK = 1000;
    private static List<PoiItem> places;

    private StubPlaces() {
    }

    public static synchronized List<PoiItem> all() {
        if (places == null) {
            places = new ArrayList<>();
            File file = new File("stubs/places.txt");
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    String[] f = line.split(",");
                    if (line.startsWith("#") || f.length < 5) continue;
                    places.add(new PoiItem(new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3])),
                            f[0], f[4], f[1], ""));
                }
            } catch (IOException e) {
                android.util.Log.w("StubPlaces", "no place list at " + file.getAbsolutePath());
            }
        }
        return places;
    }

    /** Places within radius metres of the point, nearest first. */
    public static List<PoiItem> near(LatLonPoint point, double radius) {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem p : all()) {
            if (distance(point, p.getLatLonPoint()) <= radius) found.add(p);
        }
        found.sort((a, b) -> Double.compare(distance(point, a.getLatLonPoint()), distance(point, b.getLatLonPoint())));
        return found;
    }

    /** Great-circle distance in metres. */
    public static float distance(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double dLat = la2 - la1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** Runs the answer later on the main thread, as the SDK's asynchronous calls do. */
    public static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
