/*
 * Butter Knife binding that finds the Banner from the com.youth.banner library by R.id.banner and
 * stores it in GoodsInfoActivity.banner, clearing it again in unbind.
 */
package com.rensavex.buscustomerapp.view.activity.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.youth.banner.Banner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
  private GoodsInfoActivity target;

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks R.id.banner or the view there is not a
    // Banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
