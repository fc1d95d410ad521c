/*
 * Butter Knife binding for WebActivity. It finds the header arrow, title, right-hand text and the
 * TaylorWebView by id, assigns them to the activity's fields, and nulls them again in unbind.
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
import com.rensavex.buscustomerapp.view.myview.TaylorWebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Binds against the decor view, so the activity's content must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'share'", TextView.class);
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", TaylorWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.share = null;
    target.webView = null;
  }
}
