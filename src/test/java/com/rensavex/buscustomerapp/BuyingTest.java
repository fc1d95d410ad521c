/*
 * Robolectric tests that drive the ticket-buying screens against a local stub server.
 * newBuyTicketActivity reads a line and its calendar over REST, while BuyTicketsActivity and
 * BuyTicketActivity go over SOAP through the WebServicrUtils singleton. Each test opens a screen
 * with open or openSoapLine, which wait until the calendar adapter has rows, then taps cells found
 * through cell and picks stations in NumberPicker dialogs through choose. It follows the started
 * intent on to PayActivity or MyTicketActivity. Seats sold by the tests and data changed through
 * seed live on the stub server, which server resets before every test. Tests that must catch a
 * reply mid-flight hold the WebServicrUtils monitor so the background SOAP call waits, then use
 * answered to see its post reach the main looper.
 */
package com.rensavex.buscustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.rensavex.buscustomerapp.model.bean.DaysNew;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.model.bean.DateJoe;
import com.rensavex.buscustomerapp.model.bean.StationBean;
import com.rensavex.buscustomerapp.model.bean.TravelLineBean;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.activity.BuyTicketActivity;
import com.rensavex.buscustomerapp.view.activity.BuyTicketsActivity;
import com.rensavex.buscustomerapp.view.activity.MyTicketActivity;
import com.rensavex.buscustomerapp.view.activity.PayActivity;
import com.rensavex.buscustomerapp.view.activity.newBuyTicketActivity;
import com.rensavex.buscustomerapp.view.myview.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.UnaryOperator;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BuyingTest {

    @Before
    public void server() throws Exception {
        // The server is started and reset before each test, so seats sold or data seeded by an
        // earlier test don't carry over into this one.
        StubServer.start();
        StubServer.reset();
        // A remembered phone makes the buying screens act as logged in; HomeJobsTest shows that
        // without one a buy tap opens LoginActivity.
        SPUtils.rememberUserPhone(RuntimeEnvironment.getApplication(), "13800000000");
    }

    @After
    public void seededData() {
        // Clearing the property lets the next reset load the stub server's usual data again after
        // a test that called seed.
        System.clearProperty("stubserver.data");
    }

    /** Job 7: a search result opens the line by number, a day is ticked and ordered, payment opens. */
    @Test
    public void buyOnALine() {
        ActivityController<newBuyTicketActivity> c = open("12");
        newBuyTicketActivity screen = c.get();
        RecyclerView calendar = screen.findViewById(R.id.dateRecycler);
        List<DaysNew.DataBean> days = days(calendar);
        // restPick starts at index 1, so today is never ordered; the day string and its seat count
        // are kept to compare with the calendar fetched again after the order.
        int pick = restPick(days);
        String day = days.get(pick).getRiqi();
        int seats = days.get(pick).getTicketNum();
        cell(calendar, pick).performClick();
        screen.findViewById(R.id.location_start).performClick();   // a part of the line: from its second station
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> column = new ArrayList<>();
        ServiceJobsTest.collect(picker, column);
        column.get(0).setValue(1);
        ServiceJobsTest.button(picker, "确定").performClick();
        assertEquals("￥8.0", ((TextView) screen.findViewById(R.id.total_price)).getText().toString());
        screen.findViewById(R.id.submit).performClick();
        // The order goes over the network, so the started activity appears only after a background
        // reply; peek leaves the intent in place for getNextStartedActivity to take.
        Wait.until("the order", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        ActivityController<PayActivity> paying = Robolectric.buildActivity(PayActivity.class, pay).setup();
        assertEquals("高新西区(07:25)", ((TextView) paying.get().findViewById(R.id.start)).getText().toString());
        assertEquals("￥8", ((TextView) paying.get().findViewById(R.id.ticket_price)).getText().toString());
        // Both screens are taken through pause, stop and destroy, so the screen opened next
        // fetches a fresh calendar from the server.
        paying.pause().stop().destroy();
        c.pause().stop().destroy();

        ActivityController<newBuyTicketActivity> again = open("12");
        DaysNew.DataBean sameDay = days(again.get().<RecyclerView>findViewById(R.id.dateRecycler)).get(pick);
        assertEquals(day, sameDay.getRiqi());
        // The order placed above must show in the reopened calendar as one seat fewer on the same
        // day, and that day marked as bought.
        assertEquals(seats - 1, sameDay.getTicketNum());
        assertTrue(sameDay.isBuy());
        again.pause().stop().destroy();
    }

    /** Job 8: a 通勤 row's line over SOAP: stations, price, days; a ticked day is checked for seats and ordered. */
    @Test
    public void buyOnASoapLine() throws Exception {
        ActivityController<BuyTicketsActivity> c = openSoapLine();
        BuyTicketsActivity screen = c.get();
        RecyclerView calendar = screen.findViewById(R.id.dateRecycler);
        List<DateJoe> days = soapDays(calendar);
        // soapPick compares the dates as strings, skipping hidden days and every day up to today.
        int pick = soapPick(days);
        // Only today's date may come marked bought on this line; the date is passed as the message
        // so that a failing day is named.
        for (DateJoe day : days) {
            assertEquals(day.getTotalDate(), day.getTotalDate().equals(TimeRender.getFullDateStr1()), day.isBuyed());
        }
        cell(calendar, pick).performClick();
        TextView total = screen.findViewById(R.id.total_price);
        // Ticking a SOAP day first checks its seats in the background; the total becomes ￥8.0 only
        // once that check answers, so the test waits on the text.
        Wait.until("the seat check", () -> total.getText().toString().equals("￥8.0"));
        screen.findViewById(R.id.submit).performClick();
        Wait.until("the order", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        ActivityController<PayActivity> paying = Robolectric.buildActivity(PayActivity.class, pay).setup();
        // The payment screen must carry the very date that was ticked.
        assertEquals(days.get(pick).getTotalDate(), ((TextView) paying.get().findViewById(R.id.line_date)).getText().toString());
        paying.pause().stop().destroy();
        c.pause().stop().destroy();
    }

    /** A line with nothing to pay: the order is done at once ("202") and my tickets open. */
    @Test
    public void freeLineNeedsNoPayment() {
        newBuyTicketActivity screen = open("18").get();
        cell(screen.findViewById(R.id.dateRecycler), 1).performClick();
        screen.findViewById(R.id.submit).performClick();
        // The screen finishing marks an order done without PayActivity; the next started activity
        // must then be MyTicketActivity.
        Wait.until("the order", screen::isFinishing);
        assertEquals(MyTicketActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A day sold out after the calendar loaded fails its seat check; the REST calendar then shows it 售罄, not pickable. */
    @Test
    public void soldOutDay() throws Exception {
        ActivityController<BuyTicketsActivity> c = openSoapLine();
        RecyclerView calendar = c.get().findViewById(R.id.dateRecycler);
        // The DateJoe instance itself is kept so that its isCheck field can be read after the tap,
        // and its index is found again later with indexOf.
        DateJoe day = soapDays(calendar).get(soapPick(soapDays(calendar)));
        // Stations come from parsing the line's SOAP reply; each order below runs from the first
        // to the fourth station.
        List<StationBean> stations = WebServicrUtils.getInstance().getStations(new ByteArrayInputStream(
                WebServicrUtils.getInstance().getTravelLineInfo("12").getBytes("UTF-8")));
        // getCount returns the seats left as a string; one order per seat, placed under another
        // phone number, empties the day, so 3 left means 3 orders.
        int left = Integer.parseInt(WebServicrUtils.getInstance().getCount(day.getTotalDate(), "12", "", ""));
        for (int i = 0; i < left; i++) {
            WebServicrUtils.getInstance().doBuyTicketOnce("13900000000", "12", "", "", stations.get(0).getStationId(),
                    stations.get(3).getStationId(), day.getTotalDate(), "", "8", "待乘车", "001", "", "", "");
        }
        assertFalse(WebServicrUtils.getInstance().getMyTravel("13900000000").contains("待乘车"));   // ordered over SOAP: unpaid
        // The calendar still shows the day as it was when it loaded; only the seat check made on
        // the tap finds it sold out, shows the toast and leaves isCheck false.
        cell(calendar, soapDays(calendar).indexOf(day)).performClick();
        Wait.until("the seat check", () -> "该车票已售罄".equals(PayTest.toast()));
        assertFalse(day.isCheck);
        c.pause().stop().destroy();

        // The REST screen fetches the same line again and must reflect the orders made over SOAP.
        ActivityController<newBuyTicketActivity> rest = open("12");
        RecyclerView restCalendar = rest.get().findViewById(R.id.dateRecycler);
        int at = 0;
        while (!days(restCalendar).get(at).getRiqi().equals(day.getTotalDate())) at++;
        View soldOut = cell(restCalendar, at);
        assertEquals("售罄", ((TextView) soldOut.findViewById(R.id.count)).getText().toString());
        // Tapping a sold-out cell must leave it unticked.
        soldOut.performClick();
        assertFalse(days(restCalendar).get(at).isCheck());
        rest.pause().stop().destroy();
    }

    /**
     * A line's calendar drawn again (a new start station, the month card) shows each cell as its own day, whatever
     * the cell showed before: a sold-out day says 售罄, a pickable day its price, an unpickable day no selection.
     */
    @Test
    public void calendarsDrawnAgainShowEachCellsOwnDay() throws Exception {
        // Index 20 is the last of the 21 days the SOAP calendar holds; openSoapLine waits for
        // exactly 21 rows.
        String last = TimeRender.getThisWeekDate1(new Date()).get(20).getTotalDate();
        seed(data -> data.replace(",川A44001,35,", ",川A44001,1,").replace(",川A12345,30,", ",川A12345,1,"));   // one seat a bus
        sellOut("41", last);
        ActivityController<BuyTicketsActivity> c = openSoapLine("火车站", "41");
        BuyTicketsActivity screen = c.get();
        RecyclerView calendar = screen.findViewById(R.id.dateRecycler);
        List<DateJoe> days = soapDays(calendar);
        assertEquals(last, days.get(20).getTotalDate());
        TextView soldOut = cell(calendar, 20).findViewById(R.id.count);
        assertEquals("售罄", soldOut.getText().toString());
        // The sold-out text must be visible, not just set.
        assertEquals(View.VISIBLE, soldOut.getVisibility());
        cell(calendar, 16).performClick();   // the cells of the last days are drawn again for the first ones
        Wait.until("the seat check", () -> "共选择1张车票".equals(text(screen, R.id.check_ticktes)));
        // The first cell's view is kept, so a different view at position 0 proves the adapter
        // bound its rows again after the start changed.
        View first = cell(calendar, 0);
        // Picking option 1 as the start makes the screen load the calendar again.
        choose(screen, R.id.location_start, 1);
        Wait.until("the calendar drawn again", () -> cell(calendar, 0) != first);
        // Each shown day must show its price and each hidden day a plain ColorDrawable background,
        // so a cell reused from a ticked or sold-out day keeps none of that look.
        for (int i = 0; i < days.size(); i++) {
            View day = cell(calendar, i);
            if (days.get(i).isShow) {
                assertEquals(days.get(i).getTotalDate(), View.VISIBLE, day.findViewById(R.id.price).getVisibility());
            } else {
                assertTrue(days.get(i).getTotalDate(), day.getBackground() instanceof ColorDrawable);
            }
        }
        c.pause().stop().destroy();

        sellOut("12", LocalDate.now().plusDays(18).toString());   // unpickable like the weekends, among the last days
        ActivityController<newBuyTicketActivity> rest = open("12");
        RecyclerView restCalendar = rest.get().findViewById(R.id.dateRecycler);
        View today = cell(restCalendar, 0);
        // The month card redraws the REST calendar in the same way.
        rest.get().findViewById(R.id.month_par).performClick();
        Wait.until("the calendar drawn again", () -> cell(restCalendar, 0) != today);
        List<DaysNew.DataBean> restDays = days(restCalendar);
        for (int i = 0; i < restDays.size(); i++) {
            // A REST day counts as pickable when its status is set and it is not sold out; only
            // then is its price visible, and otherwise the price view is GONE.
            boolean pickable = restDays.get(i).isStatus() && !restDays.get(i).isSellOut();
            assertEquals(restDays.get(i).getRiqi(), pickable ? View.VISIBLE : View.GONE,
                    cell(restCalendar, i).findViewById(R.id.price).getVisibility());
        }
        rest.pause().stop().destroy();
    }

    /** Orders every seat left on the line's day (over SOAP, by another user). */
    private static void sellOut(String line, String day) throws Exception {
        // Each order spans the line's first to last station.
        List<StationBean> stations = WebServicrUtils.getInstance().getStations(new ByteArrayInputStream(
                WebServicrUtils.getInstance().getTravelLineInfo(line).getBytes("UTF-8")));
        // A day with no seats left gives zero, and then no order is placed.
        int left = Integer.parseInt(WebServicrUtils.getInstance().getCount(day, line, "", ""));
        for (int i = 0; i < left; i++) {
            WebServicrUtils.getInstance().doBuyTicketOnce("13900000000", line, "", "", stations.get(0).getStationId(),
                    stations.get(stations.size() - 1).getStationId(), day, "", "8", "待乘车", "001", "", "", "");
        }
    }

    /** The line of a search result fails to load: three retries, then the screen gives up. */
    @Test
    public void lineLoadGivesUpAfterThreeRetries() throws Exception {
        // The stub server is stopped so that this server can take its address; the test expects
        // the app's station requests to arrive here.
        StubServer.stop();
        AtomicInteger asks = new AtomicInteger();
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 8085), 0);
        down.createContext("/IpandaApi/line/getStation", ex -> {
            asks.incrementAndGet();
            // Every ask gets a 500 with no body (length -1), so every try fails the same way.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        down.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), newBuyTicketActivity.class).putExtra("lineNum", "12");
            newBuyTicketActivity screen = Robolectric.buildActivity(newBuyTicketActivity.class, intent).setup().get();
            Wait.until("giving up", screen::isFinishing);
            // Four asks mean the first try plus three retries, after which the screen finishes and
            // shows the network-error toast.
            assertEquals(4, asks.get());
            assertEquals("网络错误，请重试", PayTest.toast());
        } finally {
            down.stop(0);
        }
    }

    /** A month ticket on a line whose fare has cents: the page loads, an end keeps the month price, a start after that end asks again. */
    @Test
    public void monthTicketOnAFareWithCents() throws Exception {
        // The line's fare is seeded as 7.5 instead of 8, so prices derived from it have cents.
        seed(data -> data.replace("12,犀浦—金融城通勤专线,通勤,001,8,", "12,犀浦—金融城通勤专线,通勤,001,7.5,"));
        ActivityController<newBuyTicketActivity> c = open("12");
        newBuyTicketActivity screen = c.get();
        // The page must load and price the month ticket with the fractional fare.
        assertEquals("￥165.0", text(screen, R.id.textView12));
        screen.findViewById(R.id.month_par).performClick();
        assertEquals("￥132.0", text(screen, R.id.total_price));
        choose(screen, R.id.location_end, 0);   // 高新西区
        assertEquals("高新西区", text(screen, R.id.end));
        assertEquals("￥132.0", text(screen, R.id.total_price));
        assertEquals("共选择1张月行程单", text(screen, R.id.check_ticktes));
        choose(screen, R.id.location_start, 2);   // 天府广场, after the end: the end is cleared
        // Submitting with the end cleared is refused with a toast instead of an order.
        screen.findViewById(R.id.submit).performClick();
        assertEquals("终点站必须在起始站之后", PayTest.toast());
        c.pause().stop().destroy();
    }

    /** A ticked day, then a start after the chosen end: the end is cleared, and so is the tick on the calendar (REST and SOAP line). */
    @Test
    public void laterStartClearsTheTickedDays() throws Exception {
        ActivityController<newBuyTicketActivity> c = open("12");
        newBuyTicketActivity screen = c.get();
        RecyclerView calendar = screen.findViewById(R.id.dateRecycler);
        List<DaysNew.DataBean> days = days(calendar);
        int pick = restPick(days);
        cell(calendar, pick).performClick();
        choose(screen, R.id.location_end, 0);   // 高新西区
        assertEquals("共选择1张行程单", text(screen, R.id.check_ticktes));
        // Option 2 is a station after the chosen end, so both the end and the ticked day are
        // dropped: the count falls to zero, the flag clears and the cell's background returns to a
        // ColorDrawable.
        choose(screen, R.id.location_start, 2);   // 天府广场
        assertEquals("共选择0张行程单", text(screen, R.id.check_ticktes));
        assertFalse(days.get(pick).isCheck());
        assertTrue(cell(calendar, pick).getBackground() instanceof ColorDrawable);
        c.pause().stop().destroy();

        // The same steps on the SOAP screen, where a tick first waits for its seat check.
        ActivityController<BuyTicketsActivity> soap = openSoapLine();
        BuyTicketsActivity soapScreen = soap.get();
        RecyclerView soapCalendar = soapScreen.findViewById(R.id.dateRecycler);
        DateJoe day = soapDays(soapCalendar).get(soapPick(soapDays(soapCalendar)));
        cell(soapCalendar, soapDays(soapCalendar).indexOf(day)).performClick();
        Wait.until("the seat check", () -> text(soapScreen, R.id.check_ticktes).equals("共选择1张车票"));
        choose(soapScreen, R.id.location_end, 0);   // 高新西区
        choose(soapScreen, R.id.location_start, 2);   // 天府广场
        assertEquals("共选择0张车票", text(soapScreen, R.id.check_ticktes));
        assertFalse(day.isCheck);
        assertTrue(cell(soapCalendar, soapDays(soapCalendar).indexOf(day)).getBackground() instanceof ColorDrawable);
        soap.pause().stop().destroy();
    }

    /** A line withdrawn after the list was shown has no stations: both SOAP buying screens say so instead of crashing. */
    @Test
    public void withdrawnLine() throws Exception {
        // The line is read from the SOAP list before its rows are removed, so the intent carries a
        // line the server no longer knows.
        TravelLineBean line = soapLine("通勤", "18");
        seed(data -> data.replaceAll("(?m)^18,.*\\n(- .*\\n)*", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyTicketsActivity.class).putExtra("lineNum", line);
        ActivityController<BuyTicketsActivity> tickets = Robolectric.buildActivity(BuyTicketsActivity.class, intent).setup();
        Wait.until("the stations", () -> "线路加载失败".equals(PayTest.toast()));
        // The loading dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tickets.pause().stop().destroy();
        intent = new Intent(RuntimeEnvironment.getApplication(), BuyTicketActivity.class).putExtra("lineNum", line);
        ActivityController<BuyTicketActivity> ticket = Robolectric.buildActivity(BuyTicketActivity.class, intent).setup();
        // For BuyTicketActivity only the closing of the loading dialog, without a crash, is
        // checked.
        Wait.until("the stations", () -> !ShadowDialog.getLatestDialog().isShowing());
        ticket.pause().stop().destroy();
    }

    /** A day is ticked and the screen closed before its seat check answers: the late answer is dropped, no crash. */
    @Test
    public void screenClosedDuringTheSeatCheck() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // The main looper runs on this thread under Robolectric, so its handler is swapped for one
        // that records crashes and is restored in finally.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            ActivityController<BuyTicketsActivity> c = openSoapLine();
            RecyclerView calendar = c.get().findViewById(R.id.dateRecycler);
            synchronized (WebServicrUtils.getInstance()) {   // the seat check waits for the SOAP client
                // With the monitor held, the cell is tapped and the screen destroyed, so the reply
                // can only come after the activity is gone.
                cell(calendar, soapPick(soapDays(calendar))).performClick();
                c.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // answered waits for the late reply to be posted; idling then runs it against the
            // destroyed screen, and nothing may be thrown.
            answered();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
    }

    /** The server goes away while a line's screen loads the price, the days or the seats: the loading closes, 连接失败 shows. */
    @Test
    public void failedLoadsCloseTheLoadingAndSaySo() throws Exception {
        ActivityController<BuyTicketsActivity> free = openSoapLine("通勤", "18");
        BuyTicketsActivity screen = free.get();
        StubServer.stop();
        pickEnd(screen);   // the price of the new end station fails
        Wait.until("the price fails", () -> "连接失败".equals(PayTest.toast()) && !loading());

        StubServer.start();
        ShadowToast.reset();
        // Holding the monitor holds back the SOAP calls, so the server can be stopped between the
        // price reply and the days request.
        synchronized (WebServicrUtils.getInstance()) {
            pickEnd(screen);   // the price comes, then the days fail
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the price reply is posted, the server is stopped before the main looper runs it, so
        // the days request that follows fails.
        answered();
        StubServer.stop();
        Wait.until("the days fail", () -> "连接失败".equals(PayTest.toast()) && !loading());

        StubServer.start();
        ShadowToast.reset();
        ActivityController<BuyTicketsActivity> c = openSoapLine();
        RecyclerView calendar = c.get().findViewById(R.id.dateRecycler);
        synchronized (WebServicrUtils.getInstance()) {
            cell(calendar, soapPick(soapDays(calendar))).performClick();   // the seat check passes, then the count fails
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The same as above for the seat check: it passes, then the server stops before the count
        // request.
        answered();
        StubServer.stop();
        Wait.until("the seat count fails", () -> "连接失败".equals(PayTest.toast()) && !loading());
        c.pause().stop().destroy();
        free.pause().stop().destroy();
    }

    /**
     * Opens the end-station picker and confirms whatever it shows, which makes the screen fetch a
     * price for that end.
     */
    private static void pickEnd(BuyTicketsActivity screen) {
        screen.findViewById(R.id.location_end).performClick();
        ServiceJobsTest.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * True while any LoadingDialog that was shown is still showing; the failure tests wait for
     * this to turn false.
     */
    private static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LoadingDialog && d.isShowing()) return true;
        }
        return false;
    }

    /** Waits, without running the main looper, until a background reply has been posted to it. */
    private static void answered() throws InterruptedException {
        // Fails after 20 seconds; an idle looper means nothing has been posted yet, so it polls
        // every 10 ms.
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("a reply", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private static ActivityController<BuyTicketsActivity> openSoapLine() throws Exception {
        return openSoapLine("通勤", "12");
    }

    private static ActivityController<BuyTicketsActivity> openSoapLine(String category, String number) throws Exception {
        TravelLineBean line = soapLine(category, number);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyTicketsActivity.class).putExtra("lineNum", line);
        ActivityController<BuyTicketsActivity> c = Robolectric.buildActivity(BuyTicketsActivity.class, intent).setup();
        RecyclerView calendar = c.get().findViewById(R.id.dateRecycler);
        // 21 rows is the SOAP calendar's full length, so the controller is returned only once all
        // days have arrived.
        Wait.until("the calendar", () -> calendar.getAdapter().getItemCount() == 21);
        return c;
    }

    /** A category's line as the SOAP list gives it. */
    private static TravelLineBean soapLine(String category, String number) throws Exception {
        // The last matching line wins, and null is returned when the number is not in the
        // category.
        TravelLineBean line = null;
        for (TravelLineBean l : WebServicrUtils.getInstance().getLines(new ByteArrayInputStream(
                WebServicrUtils.getInstance().getTravelLine("001", category).getBytes("UTF-8")))) {
            if (l.getNumber().equals(number)) line = l;
        }
        return line;
    }

    /** Seeds the stand-in with stubs/server-data.txt as changed, until the next test. */
    private static void seed(UnaryOperator<String> change) throws Exception {
        // Reads stubs/server-data.txt relative to the working directory, applies the change and
        // writes the result to a temp file deleted at JVM exit; the property then points the stub
        // server at it on reset.
        Path data = Files.createTempFile("server-data", ".txt");
        data.toFile().deleteOnExit();
        Files.write(data, change.apply(new String(Files.readAllBytes(Paths.get("stubs/server-data.txt")),
                StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.data", data.toString());
        StubServer.reset();
    }

    /** Picks an option in a station row's picker. */
    private static void choose(Activity screen, int row, int option) {
        screen.findViewById(row).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> column = new ArrayList<>();
        ServiceJobsTest.collect(picker, column);
        // Only the first NumberPicker found in the dialog is set, by index into its options.
        column.get(0).setValue(option);
        ServiceJobsTest.button(picker, "确定").performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<DateJoe> soapDays(RecyclerView calendar) {
        return ((CommonRcvAdapter<DateJoe>) calendar.getAdapter()).getData();
    }

    /** The first day after today that the calendar offers. */
    /** The first pickable day after today on a REST line's calendar. */
    private static int restPick(List<DaysNew.DataBean> days) {
        // Starts at 1 to skip today and walks forward to the first day with its status set; with
        // no such day the list index runs out and the test fails.
        int pick = 1;
        while (!days.get(pick).isStatus()) pick++;
        return pick;
    }

    private static int soapPick(List<DateJoe> days) {
        String today = TimeRender.getFullDateStr1();
        int pick = 0;
        while (!days.get(pick).isShow || days.get(pick).getTotalDate().compareTo(today) <= 0) pick++;
        return pick;
    }

    private static ActivityController<newBuyTicketActivity> open(String line) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), newBuyTicketActivity.class);
        intent.putExtra("lineNum", line);
        ActivityController<newBuyTicketActivity> c = Robolectric.buildActivity(newBuyTicketActivity.class, intent).setup();
        RecyclerView calendar = c.get().findViewById(R.id.dateRecycler);
        // For the REST calendar, any row at all means it has loaded.
        Wait.until("the calendar", () -> calendar.getAdapter().getItemCount() > 0);
        return c;
    }

    @SuppressWarnings("unchecked")
    private static List<DaysNew.DataBean> days(RecyclerView calendar) {
        return ((CommonRcvAdapter<DaysNew.DataBean>) calendar.getAdapter()).getData();
    }

    static View cell(RecyclerView list, int position) {
        // An exact 4000-pixel-tall layout gives every calendar position a view holder, so far
        // cells are found; the view returned is dateLin, the one the tests click and whose
        // background they check.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        return holder.itemView.findViewById(R.id.dateLin);
    }
}
