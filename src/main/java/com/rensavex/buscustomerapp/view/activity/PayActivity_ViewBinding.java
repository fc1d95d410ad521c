/*
 * Connects each view field of PayActivity to its layout id and clears those fields again on
 * unbind. The one-argument constructor searches under the window's decor view, so the content
 * layout must already be set. Each lookup is required: a missing id or a view of the wrong type
 * throws instead of leaving the field null.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private PayActivity target;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // Uses the window's decor view as the root, which covers the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error thrown when the view is missing or has the
        // wrong type.
        target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'",
            TextView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
        target.line_name = Utils.findRequiredViewAsType(source, R.id.line_name, "field 'line_name'",
            TextView.class);
        target.startL = Utils.findRequiredViewAsType(source, R.id.start, "field 'startL'", TextView.class);
        target.endL = Utils.findRequiredViewAsType(source, R.id.end, "field 'endL'", TextView.class);
        target.line_date = Utils.findRequiredViewAsType(source, R.id.line_date, "field 'line_date'",
            TextView.class);
        target.ticket_num = Utils.findRequiredViewAsType(source, R.id.ticket_num, "field 'ticket_num'",
            TextView.class);
        target.ticket_price = Utils.findRequiredViewAsType(source, R.id.ticket_price, "field 'ticket_price'",
            TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.pay_group, "field 'radioGroup'",
            RadioGroup.class);
        target.paytime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'paytime'",
            TextView.class);
        target.buyinfo = Utils.findRequiredViewAsType(source, R.id.buy_info, "field 'buyinfo'",
            TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, then each bound field is nulled so the activity
        // no longer holds its views.
        this.target = null;

        target.back = null;
        target.title = null;
        target.submit = null;
        target.line_name = null;
        target.startL = null;
        target.endL = null;
        target.line_date = null;
        target.ticket_num = null;
        target.ticket_price = null;
        target.radioGroup = null;
        target.paytime = null;
        target.buyinfo = null;
    }
}
