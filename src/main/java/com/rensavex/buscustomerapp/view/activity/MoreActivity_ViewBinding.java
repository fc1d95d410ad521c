/*
 * Finds each view the activity uses by id, stores it in the activity's matching field, and clears
 * those fields again in unbind. The one-argument constructor searches the window's decor view, so
 * the content view must already be set. The two-argument constructor searches any root it is
 * given. findRequiredViewAsType throws, naming the field, if an id is absent or the view has
 * another type.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.rensavex.buscustomerapp.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // Delegates to the two-argument constructor, using the decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    // Each lookup fills a field of the activity directly, so those fields cannot be private.
    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.pwdSetting = Utils.findRequiredViewAsType(source, R.id.more_pwd, "field 'pwdSetting'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.more_station, "field 'switchButton'", SwitchButton.class);
    target.useInfo = Utils.findRequiredViewAsType(source, R.id.more_use, "field 'useInfo'", TextView.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.more_about, "field 'about'", TextView.class);
    target.loginOut = Utils.findRequiredViewAsType(source, R.id.more_login_out, "field 'loginOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind call throws here
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops this binding's references to the views; any use of the
    // fields after this point gets null.
    target.back = null;
    target.title = null;
    target.pwdSetting = null;
    target.switchButton = null;
    target.useInfo = null;
    target.about = null;
    target.loginOut = null;
  }
}
