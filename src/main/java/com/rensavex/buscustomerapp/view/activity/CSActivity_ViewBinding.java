/*
 * Binds CSActivity's annotated view fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * looks up each id under the given root and fails if a view is missing or has the wrong type.
 * unbind nulls every field and may run only once.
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

public class CSActivity_ViewBinding implements Unbinder {
  private CSActivity target;

  @UiThread
  public CSActivity_ViewBinding(CSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CSActivity_ViewBinding(CSActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view is missing or has the
    // wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.cs_edit, "field 'editText'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.cs_submit, "field 'submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CSActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.editText = null;
    target.submit = null;
  }
}
