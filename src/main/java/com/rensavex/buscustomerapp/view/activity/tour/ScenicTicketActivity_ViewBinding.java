/*
 * Fills the back, title and recyclerView fields of ScenicTicketActivity from the head_left,
 * head_title and recycler views, and sets them to null on unbind. Unbinding twice throws.
 */
package com.rensavex.buscustomerapp.view.activity.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;

public class ScenicTicketActivity_ViewBinding implements Unbinder {
    private ScenicTicketActivity target;

    @UiThread
    public ScenicTicketActivity_ViewBinding(ScenicTicketActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScenicTicketActivity_ViewBinding(ScenicTicketActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, so the layout must
        // hold all three.
        target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScenicTicketActivity target = this.target;
        // The cleared target marks that unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.recyclerView = null;
    }
}
