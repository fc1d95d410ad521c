package com.rensavex.buscustomerapp;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context for the utils and the update service.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
