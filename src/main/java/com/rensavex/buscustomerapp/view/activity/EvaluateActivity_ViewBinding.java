/*
 * Connects EvaluateActivity's @BindView fields to views in its layout and releases them again. The
 * constructor looks up each view by id under a root view and assigns it directly to the activity's
 * package-visible fields. unbind sets the same fields back to null. Each id here must match the
 * annotation on the corresponding field.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.view.myview.TaylorStarRatingBar;

public class EvaluateActivity_ViewBinding implements Unbinder {
    private EvaluateActivity target;

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type, so a mismatched layout fails here at bind time.
        target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'gridView'", GridView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.taylorStarRatingBar, "field 'ratingBar'", TaylorStarRatingBar.class);
        target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        // The submit field is bound to the view with id textView7, so the field name and the id
        // differ.
        target.submit = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'submit'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'right'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EvaluateActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.gridView = null;
        target.ratingBar = null;
        target.textView6 = null;
        target.editText = null;
        target.submit = null;
        target.textView = null;
        target.textView2 = null;
        target.textView3 = null;
        target.textView4 = null;
        target.back = null;
        target.right = null;
    }
}
