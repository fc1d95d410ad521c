/*
 * Fills OutDoorActivity's four view fields, including the grid RecyclerView, by id from its
 * layout, and sets them back to null in unbind.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;

public class OutDoorActivity_ViewBinding implements Unbinder {
  private OutDoorActivity target;

  @UiThread
  public OutDoorActivity_ViewBinding(OutDoorActivity target) {
    // With no root given, the lookup runs under the window's decor view, so it only works after
    // the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutDoorActivity_ViewBinding(OutDoorActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.hotScenic = Utils.findRequiredViewAsType(source, R.id.hot_scenic, "field 'hotScenic'", TextView.class);
    // The recycler id must be a RecyclerView; a missing or mismatched view makes this throw with
    // the field's name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutDoorActivity target = this.target;
    // A repeated unbind throws because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.hotScenic = null;
    target.recyclerView = null;
  }
}
