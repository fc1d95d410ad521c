/*
 * Base click listener that passes a click on to onMultiClick only when at least a second has gone
 * by since the last click it let through.
 */
package com.rensavex.buscustomerapp.utils;

import android.view.View;

/**
 * A click listener that lets through one click per second, so a double tap does not submit twice.
 */
public abstract class TaylorClickLinstener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at minus one delay lets the very first click through. Each instance keeps its own
     * time, so the limit is per listener and not shared between views.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Clicks inside the window are dropped, not queued: a click 999 ms after the last accepted
        // one is ignored, and one at 1000 ms goes through.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
