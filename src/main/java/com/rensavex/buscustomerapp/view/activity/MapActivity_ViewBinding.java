/*
 * Binds MapActivity's annotated view fields and clears them again. The constructor looks each id
 * up under source and assigns the view, failing when an id is missing or has another type. unbind
 * sets the same fields to null and may run only once.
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

import com.amap.api.maps.MapView;
import com.rensavex.buscustomerapp.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // With no source given, ids are looked up in the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the text, which appears in the error when the view is absent
    // or of the wrong type.
    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.map_recycler, "field 'recyclerView'", RecyclerView.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.map_up, "field 'up'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'frameLayout'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.line2, "field 'linearLayout'", LinearLayout.class);
    target.travelLineName = Utils.findRequiredViewAsType(source, R.id.travel_line_name, "field 'travelLineName'", TextView.class);
    target.show_road = Utils.findRequiredViewAsType(source, R.id.show_road, "field 'show_road'", ImageView.class);
    target.start_location = Utils.findRequiredViewAsType(source, R.id.start_location, "field 'start_location'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.info_message = Utils.findRequiredViewAsType(source, R.id.info_message, "field 'info_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // target is cleared first, so a second unbind throws and the bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set to null here, so after unbind the activity must
    // not touch these views.
    target.back = null;
    target.title = null;
    target.mMapView = null;
    target.recyclerView = null;
    target.up = null;
    target.frameLayout = null;
    target.linearLayout = null;
    target.travelLineName = null;
    target.show_road = null;
    target.start_location = null;
    target.submit = null;
    target.total_price = null;
    target.info_message = null;
  }
}
