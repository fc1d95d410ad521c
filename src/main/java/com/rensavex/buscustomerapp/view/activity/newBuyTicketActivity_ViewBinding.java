/*
 * Butter Knife binding for newBuyTicketActivity. The constructor looks up twenty-two views by id
 * in the decor view or a given source and writes each into the activity field of the same quoted
 * name. unbind sets every one of them back to null. Field names and ids often differ, and several
 * month fields use generic textViewN ids, so this mapping is the one place that shows which layout
 * view each field controls.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;

public class newBuyTicketActivity_ViewBinding implements Unbinder {
  private newBuyTicketActivity target;

  @UiThread
  public newBuyTicketActivity_ViewBinding(newBuyTicketActivity target) {
    // With only the activity given, binding searches its window's decor view, which holds the
    // layout once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public newBuyTicketActivity_ViewBinding(newBuyTicketActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is absent or
    // the view is not of the requested class.
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", TextView.class);
    target.locationStart = Utils.findRequiredViewAsType(source, R.id.location_start, "field 'locationStart'", LinearLayout.class);
    target.locationEnd = Utils.findRequiredViewAsType(source, R.id.location_end, "field 'locationEnd'", LinearLayout.class);
    target.checkLine1 = Utils.findRequiredViewAsType(source, R.id.buyticket_checkline1, "field 'checkLine1'", LinearLayout.class);
    target.checkLine2 = Utils.findRequiredViewAsType(source, R.id.buyticket_checkline2, "field 'checkLine2'", LinearLayout.class);
    target.onceTicketLayout = Utils.findRequiredViewAsType(source, R.id.ticket_once, "field 'onceTicketLayout'", LinearLayout.class);
    // lineGry is bound with findRequiredView and no type, so the field only has to be a View and
    // no cast is made.
    target.lineGry = Utils.findRequiredView(source, R.id.line_gry, "field 'lineGry'");
    target.onceTicketAbout = Utils.findRequiredViewAsType(source, R.id.ticket_once_about, "field 'onceTicketAbout'", TextView.class);
    // month_par must be a ConstraintLayout in the layout; any other type makes this lookup throw.
    target.month_par = Utils.findRequiredViewAsType(source, R.id.month_par, "field 'month_par'", ConstraintLayout.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.checkTicketNumber = Utils.findRequiredViewAsType(source, R.id.check_ticktes, "field 'checkTicketNumber'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.dateRecycler = Utils.findRequiredViewAsType(source, R.id.dateRecycler, "field 'dateRecycler'", RecyclerView.class);
    target.month_time = Utils.findRequiredViewAsType(source, R.id.month_ticket_time, "field 'month_time'", TextView.class);
    // The month fields map out of numeric order: textView12 to old_price, textView13 to
    // month_price, textView11 to mont_cont_day, textView9 to month_name and textView10 to
    // oldPriceLabel.
    target.old_price = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'old_price'", TextView.class);
    target.month_price = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'month_price'", TextView.class);
    target.mont_cont_day = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'mont_cont_day'", TextView.class);
    target.month_name = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'month_name'", TextView.class);
    target.oldPriceLabel = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'oldPriceLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    newBuyTicketActivity target = this.target;
    // The null check on target makes unbind a one-time call; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a new binding needs its matching reset
    // added to this list.
    target.title = null;
    target.back = null;
    target.start = null;
    target.end = null;
    target.locationStart = null;
    target.locationEnd = null;
    target.checkLine1 = null;
    target.checkLine2 = null;
    target.onceTicketLayout = null;
    target.lineGry = null;
    target.onceTicketAbout = null;
    target.month_par = null;
    target.total_price = null;
    target.checkTicketNumber = null;
    target.submit = null;
    target.dateRecycler = null;
    target.month_time = null;
    target.old_price = null;
    target.month_price = null;
    target.mont_cont_day = null;
    target.month_name = null;
    target.oldPriceLabel = null;
  }
}
