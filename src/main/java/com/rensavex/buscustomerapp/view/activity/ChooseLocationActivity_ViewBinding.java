/*
 * Connects ChooseLocationActivity's view fields to the views with the matching ids and clears them
 * again. Each field is assigned through Utils.findRequiredViewAsType, which requires the id to
 * exist with the given class and names the quoted field if it does not.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.rensavex.buscustomerapp.R;

public class ChooseLocationActivity_ViewBinding implements Unbinder {
  private ChooseLocationActivity target;

  @UiThread
  public ChooseLocationActivity_ViewBinding(ChooseLocationActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseLocationActivity_ViewBinding(ChooseLocationActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.choose_clear, "field 'clear'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.choose_edit, "field 'editText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.poi_recycler, "field 'recyclerView'", RecyclerView.class);
    target.chooseCity = Utils.findRequiredViewAsType(source, R.id.choose_city, "field 'chooseCity'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.hind = Utils.findRequiredViewAsType(source, R.id.hind, "field 'hind'", ImageView.class);
    target.chooseLo = Utils.findRequiredViewAsType(source, R.id.chooseLo, "field 'chooseLo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseLocationActivity target = this.target;
    // unbind clears target before nulling the fields, so a second unbind throws
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set back to null here.
    target.back = null;
    target.title = null;
    target.clear = null;
    target.editText = null;
    target.recyclerView = null;
    target.chooseCity = null;
    target.mMapView = null;
    target.hind = null;
    target.chooseLo = null;
  }
}
