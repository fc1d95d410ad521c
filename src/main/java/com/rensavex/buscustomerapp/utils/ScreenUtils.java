/*
 * Gives the display size in pixels, taken from the resources' DisplayMetrics.
 */
package com.rensavex.buscustomerapp.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures.
 */
public class ScreenUtils {

    /**
     * @return width and height of the screen in pixels
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Index 0 is the width, index 1 the height.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
