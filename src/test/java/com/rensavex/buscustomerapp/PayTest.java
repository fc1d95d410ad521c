/*
 * Drives the ticket-buying and payment screens under Robolectric against the local stub server,
 * and checks what the payment screen shows and how each order ends. Every test builds its screens
 * by hand. A buying screen or a period-card row starts an intent, the test takes that intent from
 * the starting activity's shadow, and then builds PayActivity from it. Before each test the server
 * is reset and a fixed phone is stored as the user, so order lookups through WebServicrUtils read
 * that user's orders. Waits poll until the asynchronous server replies arrive, and every
 * controller is driven through pause, stop and destroy at the end.
 */
package com.rensavex.buscustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensavex.buscustomerapp.model.bean.TravelLineBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.activity.MyTicketActivity;
import com.rensavex.buscustomerapp.view.activity.MyTravelActivity;
import com.rensavex.buscustomerapp.view.activity.PayActivity;
import com.rensavex.buscustomerapp.view.activity.newBuyTicketActivity;
import com.rensavex.buscustomerapp.view.item.TravleLineItem;
import com.rensavex.buscustomerapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The phone stored as the remembered user; the status checks query the stub server for this
     * user's month and period-card orders.
     */
    private static final String USER = "13800000000";

    @Before
    public void server() throws Exception {
        StubServer.start();
        // Clears what earlier tests left on the stub server, so the order status checks below see
        // only this test's orders.
        StubServer.reset();
        // The screens read the remembered phone when they place orders, so the orders made here
        // belong to USER.
        SPUtils.rememberUserPhone(RuntimeEnvironment.getApplication(), USER);
    }

    /** Job 9: a month order is shown and counted down; Alipay stays unpaid here; leaving asks first and cancels the order. */
    @Test
    public void payAnOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), newBuyTicketActivity.class).putExtra("lineNum", "12");
        ActivityController<newBuyTicketActivity> buying = Robolectric.buildActivity(newBuyTicketActivity.class, intent).setup();
        newBuyTicketActivity screen = buying.get();
        // The line's options appear only after the server reply, so tapping month_par any earlier
        // would act on an unfilled screen.
        Wait.until("the line", () -> screen.findViewById(R.id.month_par).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.month_par).performClick();
        screen.findViewById(R.id.submit).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        Wait.until("the month order", () -> shadowOf(screen).peekNextStartedActivity() != null);
        ActivityController<PayActivity> paying = Robolectric.buildActivity(PayActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        PayActivity pay = paying.get();
        assertEquals("犀浦—金融城通勤专线月行程单", text(pay, R.id.line_name));
        // The expected month comes from TimeRender, so the check follows the clock and not a fixed
        // month.
        assertEquals(TimeRender.getMonth() + "月", text(pay, R.id.line_date));
        assertEquals("￥132", text(pay, R.id.ticket_price));
        // Waiting for 02:59 rather than checking at once shows that the countdown is actually
        // ticking down.
        Wait.until("the countdown", () -> text(pay, R.id.pay_time).equals("支付倒计时 02:59"));

        pay.findViewById(R.id.submit).performClick();
        Wait.until("Alipay's answer", () -> "支付失败，请重新支付".equals(toast()));
        // Order rows come back as comma-separated text, so the status is matched with its
        // surrounding commas to make it match a whole field.
        assertTrue(WebServicrUtils.getInstance().getMyTravelMonth(USER).contains(",待支付,"));

        // Back is sent straight to onKeyDown so the activity's own back handling runs and shows
        // its confirmation dialog; tapping no there is what cancels the order and closes the
        // screen.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        Wait.until("the order cancelled", pay::isFinishing);
        assertTrue(WebServicrUtils.getInstance().getMyTravelMonth(USER).contains(",已取消,"));
        paying.pause().stop().destroy();
        buying.pause().stop().destroy();
    }

    /** Job 10: a period-card row of the 通勤 tab orders the card and shows it for payment. */
    @Test
    public void buyAPeriodCard() throws Exception {
        // orderCard first checks that city "001" lists the week card first, then orders it.
        ActivityController<PayActivity> paying = orderCard("001", "周卡");
        assertEquals("周卡", text(paying.get(), R.id.line_name));
        assertEquals("￥60", text(paying.get(), R.id.ticket_price));
        paying.pause().stop().destroy();
    }

    /** A card with nothing to pay: toPay answers "202" and the order ends as paid, without payment. */
    @Test
    public void nothingToPayEndsPaid() throws Exception {
        // Clears the static newBuyTicketActivity.activity field, so this test runs with no buying
        // screen recorded there.
        newBuyTicketActivity.activity = null;
        ActivityController<PayActivity> paying = orderCard("002", "体验卡");
        PayActivity pay = paying.get();
        pay.findViewById(R.id.submit).performClick();
        Wait.until("toPay", pay::isFinishing);
        // After toPay answers, the payment screen opens MyTicketActivity and finishes itself.
        assertEquals(MyTicketActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(WebServicrUtils.getInstance().getMyDays(USER).contains(",已支付,3,"));
        paying.pause().stop().destroy();
    }

    /** WeChat's answer: paid opens the trips list (the closed buying screen is not held) and closes payment; cancelled only tells. */
    @Test
    public void weChatResult() throws Exception {
        Intent line = new Intent(RuntimeEnvironment.getApplication(), newBuyTicketActivity.class).putExtra("lineNum", "12");
        // A buying screen is created and fully destroyed before paying, so whatever reference it
        // leaves behind points to a closed screen; the paid answer must still open the trips list.
        Robolectric.buildActivity(newBuyTicketActivity.class, line).setup().pause().stop().destroy();
        ActivityController<PayActivity> paying = orderCard("001", "周卡");
        PayActivity pay = paying.get();
        // Built without an intent; onResp is then called directly with hand-made responses instead
        // of coming through the WeChat SDK.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        // -2 is the value fed as the cancelled answer; it must only produce a toast and leave
        // payment open.
        cancelled.errCode = -2;
        entry.onResp(cancelled);
        assertEquals("支付失败", toast());
        PayResp paid = new PayResp();
        paid.errCode = 0;
        entry.onResp(paid);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MyTravelActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 passed here makes a missing extra fail the check.
        assertEquals(1, next.getIntExtra("position", 0));
        // The payment screen is finished by the entry's paid handling, although the test never
        // touches it after building it.
        assertTrue(pay.isFinishing());
        paying.pause().stop().destroy();
    }

    /**
     * Fetches the city's card list text from the stub server, parses it and takes the first card.
     * The card's name is checked, then the card is bound into a TravleLineItem row and the row's
     * button is clicked. The order request is asynchronous, so the helper waits for the host to
     * start an activity and builds PayActivity from that intent.
     */
    private static ActivityController<PayActivity> orderCard(String city, String name) throws Exception {
        // getCK returns a string, and the parser reads a stream, so the string is encoded as UTF-8
        // bytes; that encoding call is why the method declares throws Exception.
        TravelLineBean card = WebServicrUtils.getInstance().getDaysTicketLines(new ByteArrayInputStream(
                WebServicrUtils.getInstance().getCK(city).getBytes("UTF-8"))).get(0);
        assertEquals(name, card.getDaysTicket().getName());
        // A bare Activity hosts the row so the row's click starts its intent from an activity
        // whose shadow can be read.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TravleLineItem row = new TravleLineItem();
        // A null parent is enough because the view is never attached; performClick still reaches
        // its listeners.
        View view = LayoutInflater.from(host).inflate(row.getLayoutResId(), null);
        row.bindViews(view);
        row.handleData(card, 0);
        view.findViewById(R.id.line_button).performClick();
        Wait.until("the card order", () -> shadowOf(host).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is not
     * on the screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no toast has been shown yet; otherwise it reads the text from the
     * textToast view inside the toast's custom view.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textToast)).getText().toString();
    }
}
