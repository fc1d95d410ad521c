/*
 * Shows a short toast through App.getContext(), so callers need no Context of their own.
 */
package com.rensavex.buscustomerapp.utils;

import android.widget.Toast;

import com.rensavex.buscustomerapp.App;

/**
 * Short toasts from anywhere, on the application's context.
 */
public class ToastUtils {
    public static void show(String text) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
