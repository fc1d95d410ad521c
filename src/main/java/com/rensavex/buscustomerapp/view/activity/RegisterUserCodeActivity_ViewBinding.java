/*
 * Fills RegisterUserCodeActivity's annotated view fields from its layout and clears them again.
 * The one-argument constructor searches the activity window's decor view. Each lookup by id must
 * find a view of the stated type, or Utils.findRequiredViewAsType fails and reports the quoted
 * field name. unbind nulls all seven fields and works only once.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;

public class RegisterUserCodeActivity_ViewBinding implements Unbinder {
  private RegisterUserCodeActivity target;

  @UiThread
  public RegisterUserCodeActivity_ViewBinding(RegisterUserCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterUserCodeActivity_ViewBinding(RegisterUserCodeActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.register_edit, "field 'editText'", EditText.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.getCode, "field 'getCode'", TextView.class);
    target.phoneInfo = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneInfo'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.register_submit, "field 'submit'", TextView.class);
    target.callPc = Utils.findRequiredViewAsType(source, R.id.register_call, "field 'callPc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterUserCodeActivity target = this.target;
    // Nulling target before clearing the fields makes the binding single-use. The local copy still
    // lets the fields below be reset, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.editText = null;
    target.getCode = null;
    target.phoneInfo = null;
    target.submit = null;
    target.callPc = null;
  }
}
