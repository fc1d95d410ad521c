/*
 * Attaches ApplyActivity's @BindView fields to the views of its layout and clears them again, as a
 * butterknife Unbinder. The constructor looks up each id in the source view and assigns the match
 * straight into the activity's package-visible fields, and unbind sets the same twelve fields to
 * null. Only the annotated view fields are touched; the time picker, coordinates and places stay
 * with the activity.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  private ApplyActivity target;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target) {
    // Without an explicit source view, lookups search the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not of the
    // requested class, so a layout edit that drops or retypes a view fails at bind time rather
    // than later.
    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.application_home, "field 'home'", TextView.class);
    target.work = Utils.findRequiredViewAsType(source, R.id.application_work, "field 'work'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.application_time, "field 'time'", TextView.class);
    target.time1 = Utils.findRequiredViewAsType(source, R.id.application_time1, "field 'time1'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.cs_submit, "field 'submit'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", LinearLayout.class);
    target.line4 = Utils.findRequiredViewAsType(source, R.id.line4, "field 'line4'", LinearLayout.class);
    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first; a second unbind then finds null and throws, so each binding is
    // undone once.
    ApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.home = null;
    target.work = null;
    target.time = null;
    target.time1 = null;
    target.submit = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.head_img = null;
  }
}
