package com.rensavex.buscustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rensavex.buscustomerapp.model.bean.DaysNew;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.myadapter.CommonRcvAdapter;
import com.rensavex.buscustomerapp.model.bean.DateJoe;
import com.rensavex.buscustomerapp.model.bean.TravelLineBean;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.activity.BuyTicketsActivity;
import com.rensavex.buscustomerapp.view.activity.PayActivity;
import com.rensavex.buscustomerapp.view.activity.newBuyTicketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.util.List;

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
        assertEquals("￥8.0", ((TextView) screen.findViewById(R.id.total_price)).getText().toString());
        screen.findViewById(R.id.submit).performClick();
        Wait.until("the order", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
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
        TravelLineBean line = null;
        for (TravelLineBean l : WebServicrUtils.getInstance().getLines(new ByteArrayInputStream(
                WebServicrUtils.getInstance().getTravelLine("001", "通勤").getBytes("UTF-8")))) {
            if (l.getNumber().equals("12")) line = l;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyTicketsActivity.class).putExtra("lineNum", line);
        ActivityController<BuyTicketsActivity> c = Robolectric.buildActivity(BuyTicketsActivity.class, intent).setup();
        BuyTicketsActivity screen = c.get();
        RecyclerView calendar = screen.findViewById(R.id.dateRecycler);
        Wait.until("the calendar", () -> calendar.getAdapter().getItemCount() == 21);
        @SuppressWarnings("unchecked")
        List<DateJoe> days = ((CommonRcvAdapter<DateJoe>) calendar.getAdapter()).getData();
        String today = TimeRender.getFullDateStr1();
        int pick = 0;
        while (!days.get(pick).isShow || days.get(pick).getTotalDate().compareTo(today) <= 0) pick++;
        cell(calendar, pick).performClick();
        TextView total = screen.findViewById(R.id.total_price);
        Wait.until("the seat check", () -> total.getText().toString().equals("￥8.0"));
        screen.findViewById(R.id.submit).performClick();
        Wait.until("the order", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertEquals(days.get(pick).getTotalDate(), ((TextView) payScreen.findViewById(R.id.line_date)).getText().toString());
        c.pause().stop().destroy();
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
