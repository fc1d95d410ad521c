/*
 * Fills RegisterPwdActivity's view fields by looking each one up by id in a root view, checking
 * its type, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the root, so it can only find the views once the activity's content is in place. unbind
 * may run only once; a second call throws IllegalStateException.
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

public class RegisterPwdActivity_ViewBinding implements Unbinder {
	private RegisterPwdActivity target;

	@UiThread
	public RegisterPwdActivity_ViewBinding(RegisterPwdActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RegisterPwdActivity_ViewBinding(RegisterPwdActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
		// quoted text names the field in that error.
		target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
		target.editText = Utils.findRequiredViewAsType(source, R.id.register_edit, "field 'editText'", EditText.class);
		target.reeditText = Utils.findRequiredViewAsType(source, R.id.reregister_edit, "field 'reeditText'", EditText.class);
		target.editCs = Utils.findRequiredViewAsType(source, R.id.register_cser, "field 'editCs'", EditText.class);
		target.showPwd = Utils.findRequiredViewAsType(source, R.id.getCode, "field 'showPwd'", ImageView.class);
		target.showRepwd = Utils.findRequiredViewAsType(source, R.id.regetCode, "field 'showRepwd'", ImageView.class);
		target.submit = Utils.findRequiredViewAsType(source, R.id.register_submit, "field 'submit'", TextView.class);
		target.callPc = Utils.findRequiredViewAsType(source, R.id.register_call, "field 'callPc'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RegisterPwdActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before nulling the fields means a repeated unbind stops at the check
		// above.
		this.target = null;

		target.back = null;
		target.title = null;
		target.editText = null;
		target.reeditText = null;
		target.editCs = null;
		target.showPwd = null;
		target.showRepwd = null;
		target.submit = null;
		target.callPc = null;
	}
}
