package com.rensavex.buscustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.rensavex.buscustomerapp.view.activity.BuyTicketsActivity;
import com.rensavex.buscustomerapp.view.activity.MyTicketActivity;
import com.rensavex.buscustomerapp.view.activity.PayActivity;
import com.rensavex.buscustomerapp.view.activity.newBuyTicketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BuyingTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
        StubServer.reset();
        SPUtils.rememberUserPhone(RuntimeEnvironment.getApplication(), "13800000000");
    }

    /** Job 7: a search result opens the line by number, a day is ticked and ordered, payment opens. */
    @Test
    public void buyOnALine() {
        ActivityController<newBuyTicketActivity> c = open("12");
        newBuyTicketActivity screen = c.get();
        RecyclerView calendar = screen.findViewById(R.id.dateRecycler);
        List<DaysNew.DataBean> days = days(calendar);
        int pick = 1;
        while (!days.get(pick).isStatus()) pick++;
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
        Wait.until("the order", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        ActivityController<PayActivity> paying = Robolectric.buildActivity(PayActivity.class, pay).setup();
        assertEquals("高新西区(07:25)", ((TextView) paying.get().findViewById(R.id.start)).getText().toString());
        assertEquals("￥8", ((TextView) paying.get().findViewById(R.id.ticket_price)).getText().toString());
        paying.pause().stop().destroy();
        c.pause().stop().destroy();

        ActivityController<newBuyTicketActivity> again = open("12");
        DaysNew.DataBean sameDay = days(again.get().<RecyclerView>findViewById(R.id.dateRecycler)).get(pick);
        assertEquals(day, sameDay.getRiqi());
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
        int pick = soapPick(days);
        for (DateJoe day : days) {
            assertEquals(day.getTotalDate(), day.getTotalDate().equals(TimeRender.getFullDateStr1()), day.isBuyed());
        }
        cell(calendar, pick).performClick();
        TextView total = screen.findViewById(R.id.total_price);
        Wait.until("the seat check", () -> total.getText().toString().equals("￥8.0"));
        screen.findViewById(R.id.submit).performClick();
        Wait.until("the order", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        ActivityController<PayActivity> paying = Robolectric.buildActivity(PayActivity.class, pay).setup();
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
        Wait.until("the order", screen::isFinishing);
        assertEquals(MyTicketActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A day sold out after the calendar loaded fails its seat check; the REST calendar then shows it 售罄, not pickable. */
    @Test
    public void soldOutDay() throws Exception {
        ActivityController<BuyTicketsActivity> c = openSoapLine();
        RecyclerView calendar = c.get().findViewById(R.id.dateRecycler);
        DateJoe day = soapDays(calendar).get(soapPick(soapDays(calendar)));
        List<StationBean> stations = WebServicrUtils.getInstance().getStations(new ByteArrayInputStream(
                WebServicrUtils.getInstance().getTravelLineInfo("12").getBytes("UTF-8")));
        int left = Integer.parseInt(WebServicrUtils.getInstance().getCount(day.getTotalDate(), "12", "", ""));
        for (int i = 0; i < left; i++) {
            WebServicrUtils.getInstance().doBuyTicketOnce("13900000000", "12", "", "", stations.get(0).getStationId(),
                    stations.get(3).getStationId(), day.getTotalDate(), "", "8", "待乘车", "001", "", "", "");
        }
        assertFalse(WebServicrUtils.getInstance().getMyTravel("13900000000").contains("待乘车"));   // ordered over SOAP: unpaid
        cell(calendar, soapDays(calendar).indexOf(day)).performClick();
        Wait.until("the seat check", () -> "该车票已售罄".equals(PayTest.toast()));
        assertFalse(day.isCheck);
        c.pause().stop().destroy();

        ActivityController<newBuyTicketActivity> rest = open("12");
        RecyclerView restCalendar = rest.get().findViewById(R.id.dateRecycler);
        int at = 0;
        while (!days(restCalendar).get(at).getRiqi().equals(day.getTotalDate())) at++;
        View soldOut = cell(restCalendar, at);
        assertEquals("售罄", ((TextView) soldOut.findViewById(R.id.count)).getText().toString());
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
        String last = TimeRender.getThisWeekDate1(new Date()).get(20).getTotalDate();
        sellOut("41", last);
        ActivityController<BuyTicketsActivity> c = openSoapLine("火车站", "41");
        BuyTicketsActivity screen = c.get();
        RecyclerView calendar = screen.findViewById(R.id.dateRecycler);
        List<DateJoe> days = soapDays(calendar);
        assertEquals(last, days.get(20).getTotalDate());
        TextView soldOut = cell(calendar, 20).findViewById(R.id.count);
        assertEquals("售罄", soldOut.getText().toString());
        assertEquals(View.VISIBLE, soldOut.getVisibility());
        cell(calendar, 16).performClick();   // the cells of the last days are drawn again for the first ones
        TextView chosen = screen.findViewById(R.id.check_ticktes);
        Wait.until("the seat check", () -> "共选择1张车票".equals(chosen.getText().toString()));
        View first = cell(calendar, 0);
        screen.findViewById(R.id.location_start).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> column = new ArrayList<>();
        ServiceJobsTest.collect(picker, column);
        column.get(0).setValue(1);
        ServiceJobsTest.button(picker, "确定").performClick();
        Wait.until("the calendar drawn again", () -> cell(calendar, 0) != first);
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
        rest.get().findViewById(R.id.month_par).performClick();
        Wait.until("the calendar drawn again", () -> cell(restCalendar, 0) != today);
        List<DaysNew.DataBean> restDays = days(restCalendar);
        for (int i = 0; i < restDays.size(); i++) {
            boolean pickable = restDays.get(i).isStatus() && !restDays.get(i).isSellOut();
            assertEquals(restDays.get(i).getRiqi(), pickable ? View.VISIBLE : View.GONE,
                    cell(restCalendar, i).findViewById(R.id.price).getVisibility());
        }
        rest.pause().stop().destroy();
    }

    /** Orders every seat left on the line's day (over SOAP, by another user). */
    private static void sellOut(String line, String day) throws Exception {
        List<StationBean> stations = WebServicrUtils.getInstance().getStations(new ByteArrayInputStream(
                WebServicrUtils.getInstance().getTravelLineInfo(line).getBytes("UTF-8")));
        int left = Integer.parseInt(WebServicrUtils.getInstance().getCount(day, line, "", ""));
        for (int i = 0; i < left; i++) {
            WebServicrUtils.getInstance().doBuyTicketOnce("13900000000", line, "", "", stations.get(0).getStationId(),
                    stations.get(stations.size() - 1).getStationId(), day, "", "8", "待乘车", "001", "", "", "");
        }
    }

    /** The line of a search result fails to load: three retries, then the screen gives up. */
    @Test
    public void lineLoadGivesUpAfterThreeRetries() throws Exception {
        StubServer.stop();
        AtomicInteger asks = new AtomicInteger();
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 8085), 0);
        down.createContext("/IpandaApi/line/getStation", ex -> {
            asks.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        down.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), newBuyTicketActivity.class).putExtra("lineNum", "12");
            newBuyTicketActivity screen = Robolectric.buildActivity(newBuyTicketActivity.class, intent).setup().get();
            Wait.until("giving up", screen::isFinishing);
            assertEquals(4, asks.get());
            assertEquals("网络错误，请重试", PayTest.toast());
        } finally {
            down.stop(0);
        }
    }

    private static ActivityController<BuyTicketsActivity> openSoapLine() throws Exception {
        return openSoapLine("通勤", "12");
    }

    private static ActivityController<BuyTicketsActivity> openSoapLine(String category, String number) throws Exception {
        TravelLineBean line = null;
        for (TravelLineBean l : WebServicrUtils.getInstance().getLines(new ByteArrayInputStream(
                WebServicrUtils.getInstance().getTravelLine("001", category).getBytes("UTF-8")))) {
            if (l.getNumber().equals(number)) line = l;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyTicketsActivity.class).putExtra("lineNum", line);
        ActivityController<BuyTicketsActivity> c = Robolectric.buildActivity(BuyTicketsActivity.class, intent).setup();
        RecyclerView calendar = c.get().findViewById(R.id.dateRecycler);
        Wait.until("the calendar", () -> calendar.getAdapter().getItemCount() == 21);
        return c;
    }

    @SuppressWarnings("unchecked")
    private static List<DateJoe> soapDays(RecyclerView calendar) {
        return ((CommonRcvAdapter<DateJoe>) calendar.getAdapter()).getData();
    }

    /** The first day after today that the calendar offers. */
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
        Wait.until("the calendar", () -> calendar.getAdapter().getItemCount() > 0);
        return c;
    }

    @SuppressWarnings("unchecked")
    private static List<DaysNew.DataBean> days(RecyclerView calendar) {
        return ((CommonRcvAdapter<DaysNew.DataBean>) calendar.getAdapter()).getData();
    }

    static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        return holder.itemView.findViewById(R.id.dateLin);
    }
}
