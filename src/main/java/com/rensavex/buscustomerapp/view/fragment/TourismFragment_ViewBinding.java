/*
 * Butter Knife binding that sets TourismFragment.btn to the TextView with id error_null_btn and
 * clears it in unbind.
 */
package com.rensavex.buscustomerapp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;

public class TourismFragment_ViewBinding implements Unbinder {
  private TourismFragment target;

  /**
   * There is no activity-only constructor, because the fragment is bound against the view it
   * inflated.
   */
  @UiThread
  public TourismFragment_ViewBinding(TourismFragment target, View source) {
    this.target = target;

    target.btn = Utils.findRequiredViewAsType(source, R.id.error_null_btn, "field 'btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TourismFragment target = this.target;
    // Once the binding is cleared, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
  }
}
