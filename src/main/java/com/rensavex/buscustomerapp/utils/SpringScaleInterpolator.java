/*
 * Maps animation progress from 0 to 1 onto a damped sine wave around 1 that starts at 0 and ends
 * next to 1.
 */
package com.rensavex.buscustomerapp.utils;

import android.view.animation.Interpolator;

/**
 * A spring: overshoots and settles at 1. The factor sets the wobble (smaller = more springs).
 */
public class SpringScaleInterpolator implements Interpolator {
    private final float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // The sine's period is factor, shifted by a quarter period, so input 0 gives sin(-π/2) =
        // -1 and a result of 0. The 2^(-10·input) term damps the swing; at input 1 it is 2^-10,
        // about 0.001, so the end lies within 0.001 of 1.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
