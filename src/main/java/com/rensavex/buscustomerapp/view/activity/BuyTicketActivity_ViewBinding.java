/*
 * Attaches BuyTicketActivity's header, date list, ticket, location, count, price and submit
 * widgets to the views of a layout, as a butterknife Unbinder, and clears them again. The
 * constructor assigns each found view straight into the activity's fields, and unbind sets those
 * same eighteen fields back to null. Every lookup is required, so the layout must contain all
 * eighteen ids for binding to succeed.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensavex.buscustomerapp.R;

public class BuyTicketActivity_ViewBinding implements Unbinder {
  private BuyTicketActivity target;

  @UiThread
  public BuyTicketActivity_ViewBinding(BuyTicketActivity target) {
    // Without an explicit source view, lookups search the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyTicketActivity_ViewBinding(BuyTicketActivity target, View source) {
    this.target = target;

    // Each typed lookup throws with the quoted field name if the id is missing or the view is not
    // the requested class; for example, dateRecycler must be a RecyclerView.
    target.back = Utils.findRequiredViewAsType(source, R.id.head_left, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'title'", TextView.class);
    target.dateRecycler = Utils.findRequiredViewAsType(source, R.id.dateRecycler, "field 'dateRecycler'", RecyclerView.class);
    target.onceTicketLayout = Utils.findRequiredViewAsType(source, R.id.ticket_once, "field 'onceTicketLayout'", LinearLayout.class);
    target.onceTicketAbout = Utils.findRequiredViewAsType(source, R.id.ticket_once_about, "field 'onceTicketAbout'", TextView.class);
    target.locationStart = Utils.findRequiredViewAsType(source, R.id.location_start, "field 'locationStart'", LinearLayout.class);
    target.locationEnd = Utils.findRequiredViewAsType(source, R.id.location_end, "field 'locationEnd'", LinearLayout.class);
    target.checkTicketNumber = Utils.findRequiredViewAsType(source, R.id.check_ticktes, "field 'checkTicketNumber'", TextView.class);
    target.checkLine1 = Utils.findRequiredViewAsType(source, R.id.buyticket_checkline1, "field 'checkLine1'", LinearLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", TextView.class);
    // This field uses the untyped lookup, so any view class is accepted for that id and it is kept
    // as a plain View.
    target.lineGry = Utils.findRequiredView(source, R.id.line_gry, "field 'lineGry'");
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.month_time = Utils.findRequiredViewAsType(source, R.id.month_ticket_time, "field 'month_time'", TextView.class);
    target.minus = Utils.findRequiredViewAsType(source, R.id.add, "field 'minus'", ImageView.class);
    target.plus = Utils.findRequiredViewAsType(source, R.id.low, "field 'plus'", ImageView.class);
    target.perNumber = Utils.findRequiredViewAsType(source, R.id.per_number, "field 'perNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so calling unbind a second time finds null and
    // throws.
    BuyTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.dateRecycler = null;
    target.onceTicketLayout = null;
    target.onceTicketAbout = null;
    target.locationStart = null;
    target.locationEnd = null;
    target.checkTicketNumber = null;
    target.checkLine1 = null;
    target.start = null;
    target.end = null;
    target.lineGry = null;
    target.total_price = null;
    target.submit = null;
    target.month_time = null;
    target.minus = null;
    target.plus = null;
    target.perNumber = null;
  }
}
