/*
 * Connects CharteredActivity's annotated view fields to the views of its layout and clears them
 * again. The one-argument constructor searches the activity's whole window decor view. The
 * two-argument constructor fills each field by id through findRequiredViewAsType, which fails with
 * the field name in its message when a view is missing or of another type. unbind nulls every
 * field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;
import com.youth.banner.Banner;

public class CharteredActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null afterwards marks the binding as cleared.
   */
  private CharteredActivity target;

  @UiThread
  public CharteredActivity_ViewBinding(CharteredActivity target) {
    // The activity's content must already be set, or the required lookups below find no views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharteredActivity_ViewBinding(CharteredActivity target, View source) {
    this.target = target;

    // These ids must match the @BindView ids in CharteredActivity. For example, R.id.date fills
    // dateText and R.id.travel_exchange fills exchange, so renaming a field or id means changing
    // both places.
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.cs_phone = Utils.findRequiredViewAsType(source, R.id.cs_phone, "field 'cs_phone'", TextView.class);
    target.cs_edit = Utils.findRequiredViewAsType(source, R.id.cs_edit, "field 'cs_edit'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    target.cs_submit = Utils.findRequiredViewAsType(source, R.id.cs_submit, "field 'cs_submit'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateText'", TextView.class);
    target.openDate = Utils.findRequiredViewAsType(source, R.id.openDate, "field 'openDate'", LinearLayout.class);
    target.exchange = Utils.findRequiredViewAsType(source, R.id.travel_exchange, "field 'exchange'", ImageView.class);
    target.startText = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'startText'", TextView.class);
    target.endText = Utils.findRequiredViewAsType(source, R.id.end_text, "field 'endText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharteredActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds references to its views, and any later use of these
    // fields meets null.
    target.title = null;
    target.back = null;
    target.banner = null;
    target.cs_phone = null;
    target.cs_edit = null;
    target.phone = null;
    target.name = null;
    target.number = null;
    target.cs_submit = null;
    target.dateText = null;
    target.openDate = null;
    target.exchange = null;
    target.startText = null;
    target.endText = null;
  }
}
