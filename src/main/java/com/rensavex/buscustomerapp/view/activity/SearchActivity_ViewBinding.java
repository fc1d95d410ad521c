/*
 * Fills SearchActivity's annotated view fields from its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view. Each required lookup by id
 * must find a view of the stated type, such as the RecyclerView for the results, or it fails and
 * reports the quoted field name. unbind nulls every bound field and is single-use.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'recyclerView'", RecyclerView.class);
    target.noLine = Utils.findRequiredViewAsType(source, R.id.no_line, "field 'noLine'", LinearLayout.class);
    target.start_no = Utils.findRequiredViewAsType(source, R.id.start_no, "field 'start_no'", TextView.class);
    target.end_no = Utils.findRequiredViewAsType(source, R.id.end_no, "field 'end_no'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.cs_submit, "field 'submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of acting on released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.recyclerView = null;
    target.noLine = null;
    target.start_no = null;
    target.end_no = null;
    target.submit = null;
  }
}
