/*
 * Fills the three view fields of HotScenicActivity by looking up the recycler, head_title and
 * head_left views, and sets them back to null on unbind. A binding can be cleared only once.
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

public class HotScenicActivity_ViewBinding implements Unbinder {
    private HotScenicActivity target;

    @UiThread
    public HotScenicActivity_ViewBinding(HotScenicActivity target) {
        // Searches the whole window, starting at its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotScenicActivity_ViewBinding(HotScenicActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or of another type, so the layout
        // must contain all three ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotScenicActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.title = null;
        target.back = null;
    }
}
