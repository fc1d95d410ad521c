/*
 * Assigns FirstComeActivity's three bound views from its layout and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the root. Each lookup throws if its id
 * is absent or the view has another type, and a second unbind throws because target is already
 * cleared.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;

public class FirstComeActivity_ViewBinding implements Unbinder {
    private FirstComeActivity target;

    @UiThread
    public FirstComeActivity_ViewBinding(FirstComeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirstComeActivity_ViewBinding(FirstComeActivity target, View source) {
        this.target = target;

        target.viewPager=Utils.findRequiredViewAsType(source,R.id.welcome_viewpager,"field 'viewPager'",ViewPager.class);
        target.btn=Utils.findRequiredViewAsType(source,R.id.btn,"field 'btn'",ImageView.class);
        // radioGroup comes from id radio, the dot indicator that onPageSelected checks.
        target.radioGroup=Utils.findRequiredViewAsType(source,R.id.radio,"field 'radioGroup'",RadioGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FirstComeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.btn = null;
        target.radioGroup = null;
    }
}
