/*
 * Builds one Volley request queue and keeps the application context when the app starts. Both are
 * held in static fields that the rest of the code reads through the two getters.
 */
package com.rensavex.buscustomerapp;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application; keeps its context for the utils and the update service, and the one request queue of all its
 * requests (its dispatcher threads start once, not at every request).
 */
public class App extends Application {
    private static Context context;
    private static RequestQueue queue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both getters return null until this onCreate has run.
        context = getApplicationContext();
        queue = Volley.newRequestQueue(context);
    }

    public static Context getContext() {
        return context;
    }

    public static RequestQueue getQueue() {
        return queue;
    }
}
