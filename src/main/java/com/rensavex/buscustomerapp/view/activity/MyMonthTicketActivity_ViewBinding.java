/*
 * Finds the views of the monthly ticket screen by id and assigns them to the activity's fields,
 * and unbind sets them back to null. The one-argument constructor searches the decor view, so the
 * content view must be set first. A missing id or wrong view type makes findRequiredViewAsType
 * throw, naming the field.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;

public class MyMonthTicketActivity_ViewBinding implements Unbinder {
  private MyMonthTicketActivity target;

  @UiThread
  public MyMonthTicketActivity_ViewBinding(MyMonthTicketActivity target) {
    // Uses the decor view as the search root for the two-argument constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMonthTicketActivity_ViewBinding(MyMonthTicketActivity target, View source) {
    this.target = target;

    // Fields are filled in a fixed order, and any missing view throws before the following fields
    // are set.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.positionName = Utils.findRequiredViewAsType(source, R.id.position, "field 'positionName'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error, "field 'errorLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMonthTicketActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.positionName = null;
    target.errorLayout = null;
    target.title = null;
    target.back = null;
  }
}
