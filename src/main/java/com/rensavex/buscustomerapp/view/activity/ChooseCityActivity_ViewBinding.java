/*
 * Attaches ChooseCityActivity's four annotated view fields to their views by id and clears them
 * again on unbind. Lookup uses the activity's decor view unless a source view is given. A lookup
 * fails, naming the field, when an id is missing or its view has the wrong type. After unbind the
 * target is null, so a second call throws IllegalStateException.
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

public class ChooseCityActivity_ViewBinding implements Unbinder {
  private ChooseCityActivity target;

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.localCity = Utils.findRequiredViewAsType(source, R.id.local_city, "field 'localCity'", TextView.class);
    // R.id.city_recycler must be a RecyclerView, because initWidget sets its layout manager and
    // adapter right after binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.city_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them meets
    // null.
    target.title = null;
    target.back = null;
    target.localCity = null;
    target.recyclerView = null;
  }
}
