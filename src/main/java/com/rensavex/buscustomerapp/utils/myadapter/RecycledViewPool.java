/*
 * Extends RecyclerView's shared view pool with a mutable map, keyed by any object, that callers
 * fill and read through getTypePool.
 */
package com.rensavex.buscustomerapp.utils.myadapter;

import android.support.v7.widget.RecyclerView;

import java.util.HashMap;

public class RecycledViewPool extends RecyclerView.RecycledViewPool {
    private HashMap<Object, Integer> typePool = new HashMap<>();

    public HashMap<Object, Integer> getTypePool() {
        return typePool;
    }
}
