/*
 * Attaches ApplicationLineActivity's header, address, time and submit widgets to the views of a
 * layout, and detaches them again, as a butterknife Unbinder. The constructor assigns each found
 * view straight into the activity's fields, and unbind sets those same seven fields back to null.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;

public class ApplicationLineActivity_ViewBinding implements Unbinder {
  private ApplicationLineActivity target;

  @UiThread
  public ApplicationLineActivity_ViewBinding(ApplicationLineActivity target) {
    // Without an explicit source view, lookups search the activity window's decor view, so the
    // content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplicationLineActivity_ViewBinding(ApplicationLineActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is not the
    // requested class, so a layout mismatch fails at bind time.
    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.application_home, "field 'home'", TextView.class);
    target.work = Utils.findRequiredViewAsType(source, R.id.application_work, "field 'work'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.application_time, "field 'time'", TextView.class);
    target.time1 = Utils.findRequiredViewAsType(source, R.id.application_time1, "field 'time1'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.cs_submit, "field 'submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // clearing twice.
    ApplicationLineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.home = null;
    target.work = null;
    target.time = null;
    target.time1 = null;
    target.submit = null;
  }
}
