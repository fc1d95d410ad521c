/*
 * Exercises the trip list, the period-ticket tab, the ticket map with its bus position, and rating
 * and complaint, all against the StubServer's seeded tickets for the phone remembered in SPUtils.
 * Data goes from seed() and StubServer.time into the server, out through MyTravelActivity's lists,
 * and on into MapTicketActivity or EvaluateActivity through the intents the rows start, which the
 * tests then build into activities themselves. trips() and layout() bring a list to a known row
 * count and a real size, so that view holders exist before rows are clicked. After each test the
 * stub.location property is cleared, and the server is reset again if the stubserver.data property
 * was present.
 */
package com.rensavex.buscustomerapp;

import static com.rensavex.buscustomerapp.MyTicketsTest.page;
import static com.rensavex.buscustomerapp.MyTicketsTest.seed;
import static com.rensavex.buscustomerapp.MyTicketsTest.text;
import static com.rensavex.buscustomerapp.MyTicketsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.rensavex.buscustomerapp.model.bean.TravelBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.activity.ComplaintActivity;
import com.rensavex.buscustomerapp.view.activity.EvaluateActivity;
import com.rensavex.buscustomerapp.view.activity.MapTicketActivity;
import com.rensavex.buscustomerapp.view.activity.MyTicketActivity;
import com.rensavex.buscustomerapp.view.activity.MyTravelActivity;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import stubserver.StubServer;

/** Jobs 13-15: my trips and period tickets, the ticket map with the live bus, rating and complaint. */
@RunWith(RobolectricTestRunner.class)
public class TripMapTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
        StubServer.reset();
        // ToastJoe.mToastJoe is static and so survives between tests; it is cleared before each
        // one.
        ToastJoe.mToastJoe = null;
        // The trip and ticket screens load this user's rows, so the phone is remembered before any
        // screen opens.
        SPUtils.rememberUserPhone(RuntimeEnvironment.getApplication(), "13800000000");
    }

    @After
    public void seedBack() throws Exception {
        System.clearProperty("stub.location");
        // remove returns the old value, so the extra reset runs only when the seed property had
        // been set.
        if (System.getProperties().remove("stubserver.data") != null) StubServer.reset();
    }

    private static ActivityController<MyTravelActivity> trips(int tab, int rows) {
        // The position extra picks the tab: the callers use 0 for the trip list and 1 for the
        // period tab.
        ActivityController<MyTravelActivity> c = Robolectric.buildActivity(MyTravelActivity.class,
                new Intent().putExtra("position", tab)).setup();
        RecyclerView list = c.get().findViewById(R.id.my_travel_list);
        // Rows arrive from a background request, and waiting for the exact count avoids reading a
        // half-filled list.
        Wait.until("my trips", () -> list.getAdapter().getItemCount() == rows);
        // A RecyclerView creates view holders only in a layout pass, so without one
        // findViewHolderForAdapterPosition would return null.
        layout(list);
        return c;
    }

    private static void layout(View v) {
        // Idling 100 ms of looper time first lets posted adapter updates run before the view is
        // measured and laid out at exactly 1080 by 1920.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static Intent clickRow(MyTravelActivity a, RecyclerView list, int row) {
        // Returns null when the click starts no activity, which the first test relies on for a
        // finished trip.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static LatLng camera(MapTicketActivity a) {
        // The map camera's target is what the tests read to tell where a button moved the view.
        return ((MapView) a.findViewById(R.id.map)).getMap().getCameraPosition().target;
    }

    @Test
    public void myTripsAndPeriodTickets() throws Exception {
        seed("[periodcard]", "13800000000,1,0,待支付");
        ActivityController<MyTravelActivity> c = trips(0, 3);
        MyTravelActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.my_travel_list);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;   // yesterday's, 已完成
        assertEquals("已完成", text(newest, R.id.state));
        assertEquals("金融城—犀浦", text(newest, R.id.travel_number));
        // A finished trip from another day is refused: nothing is started and only a toast
        // explains why.
        assertNull(clickRow(a, list, 0));
        assertEquals("只可评论当日班线", toast());
        Intent map = clickRow(a, list, 1);   // tomorrow's, 待乘车
        assertEquals(MapTicketActivity.class.getName(), map.getComponent().getClassName());
        // The trip travels as the serializable tic extra, and getCh gives its line number.
        assertEquals("41", ((TravelBean.DataBean.ResultListBean) map.getSerializableExtra("tic")).getCh());
        ActivityController<MapTicketActivity> mc = Robolectric.buildActivity(MapTicketActivity.class, map).setup();
        assertEquals(View.GONE, mc.get().findViewById(R.id.head_right).getVisibility());   // no refund from a trip row
        mc.get().findViewById(R.id.ticket).performClick();   // the trip's id is an int
        // The ticket button opens MyTicketActivity at this trip's page, index 2, as asserted next.
        ActivityController<MyTicketActivity> ticket = MyTicketsTest.tickets(shadowOf(mc.get()).getNextStartedActivity());
        assertEquals(2, ((ViewPager) ticket.get().findViewById(R.id.viewpager)).getCurrentItem());
        ticket.pause().stop().destroy();
        mc.pause().stop().destroy();

        // The month tab hides the trip list's refresh layout and loads period cards into a
        // separate recycler.
        a.findViewById(R.id.my_travel_tab_month).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.my_travel_refresh).getVisibility());
        RecyclerView cards = a.findViewById(R.id.recycler);
        // Waits for at least one card; the exact count is checked after layout.
        Wait.until("period tickets", () -> cards.getAdapter().getItemCount() > 0);
        layout(cards);
        assertEquals(1, cards.getAdapter().getItemCount());   // the 待支付 card is left out
        assertEquals("成都市周期票", text(cards.getChildAt(0), R.id.travel_number));
        assertEquals("已支付", text(cards.getChildAt(0), R.id.state));
        c.pause().stop().destroy();
    }

    /** A user whose only period card is not paid yet, then paid. */
    @Test
    public void periodTabBeforeAndAfterTheCardIsPaid() throws Exception {
        seed("[periodcard]", "13900000000,1,0,待支付");
        // Switches to a user whose only card is unpaid, so the first load must find no paid card.
        SPUtils.rememberUserPhone(RuntimeEnvironment.getApplication(), "13900000000");
        ActivityController<MyTravelActivity> c = Robolectric.buildActivity(MyTravelActivity.class,
                new Intent().putExtra("position", 1)).setup();
        View month = c.get().findViewById(R.id.my_travel_month);
        SmartRefreshLayout refresh = month.findViewById(R.id.refresh);
        RecyclerView cards = month.findViewById(R.id.recycler);
        // Waits on the refresh state, not on a row count, because the expected count is zero and
        // would already hold before the reply arrives.
        Wait.until("no paid card", () -> !refresh.isRefreshing());
        assertEquals(View.VISIBLE, month.findViewById(R.id.error).getVisibility());   // 暂无周期票
        assertEquals(0, cards.getAdapter().getItemCount());

        // Reseeding the same card as paid changes the server's answer, and autoRefresh asks again
        // without recreating the screen.
        seed("[periodcard]", "13900000000,1,0,已支付");
        refresh.autoRefresh();
        // Both conditions are needed, because the count alone could be read while the refresh is
        // still running.
        Wait.until("paid card", () -> !refresh.isRefreshing() && cards.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, month.findViewById(R.id.error).getVisibility());
        c.pause().stop().destroy();
    }

    @Test
    public void ticketMapWithTheLiveBus() {
        ActivityController<MyTicketActivity> tc = MyTicketsTest.tickets(new Intent());
        ViewPager pager = tc.get().findViewById(R.id.viewpager);
        pager.setCurrentItem(2, false);   // tomorrow's ticket on line 41
        // A condition that is always true makes Wait.until idle the looper exactly once, which
        // lets the pager build the selected page.
        Wait.until("page", () -> true);
        // page() gives the pager's current page, and its bus_location button starts
        // MapTicketActivity for this ticket.
        page(pager).findViewById(R.id.bus_location).performClick();
        Intent intent = shadowOf(tc.get()).getNextStartedActivity();
        // The ticket screen is closed before the map is built, so only one activity is driven at a
        // time.
        tc.pause().stop().destroy();

        ActivityController<MapTicketActivity> c;
        // The SOAP client's calls are synchronized: while it is held, no station or bus position has come.
        synchronized (WebServicrUtils.getInstance()) {
            c = Robolectric.buildActivity(MapTicketActivity.class, intent).setup();
            c.get().findViewById(R.id.bus_location).performClick();
            // Pressed before any bus position has come, the button only toasts; the wait confirms
            // that path while replies are held back.
            Wait.until("not yet", () -> "暂未发车".equals(toast()));
        }
        MapTicketActivity a = c.get();
        LatLng east = new LatLng(30.6300, 104.1410);   // 成都东站, where the bus sets out
        // After the lock is released, the bus position arrives in the background. Each pass
        // presses the button again and checks that the camera is within 0.01 degree of the station
        // on both axes.
        Wait.until("the bus", () -> {
            a.findViewById(R.id.bus_location).performClick();
            return Math.abs(camera(a).latitude - east.latitude) < 0.01 && Math.abs(camera(a).longitude - east.longitude) < 0.01;
        });
        // 定位 without a fix (no permission): the camera stays on the bus
        System.setProperty("stub.location", "none");
        a.findViewById(R.id.start_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A start_location press with no location result must leave the camera where the bus put
        // it.
        assertEquals(east.latitude, camera(a).latitude, 0.01);
        assertEquals(east.longitude, camera(a).longitude, 0.01);

        // From the map, the ticket button reopens MyTicketActivity on the same page, index 2.
        a.findViewById(R.id.ticket).performClick();
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(MyTicketActivity.class.getName(), back.getComponent().getClassName());
        ActivityController<MyTicketActivity> again = MyTicketsTest.tickets(back);
        assertEquals(2, ((ViewPager) again.get().findViewById(R.id.viewpager)).getCurrentItem());
        again.pause().stop().destroy();

        // On the map opened from a ticket, head_right is visible. Its confirm dialog's yes sends
        // the refund, whose reply is awaited as a toast.
        a.findViewById(R.id.head_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Wait.until("refund", () -> "退票成功，钱款将在两个工作日内原路退回".equals(toast()));
        c.pause().stop().destroy();
    }

    /** The stand-in's bus on line 42 reaches its last station 15 s after the first ask; the next answer is (0,0). */
    @Test
    public void theTripEndsTheMap() throws Exception {
        seed("[ticket]", "13800000000,42,成都站,宽窄巷子,1,待乘车");
        ActivityController<MyTravelActivity> tc = trips(0, 4);
        Intent intent = clickRow(tc.get(), tc.get().findViewById(R.id.my_travel_list), 0);
        tc.pause().stop().destroy();

        ActivityController<MapTicketActivity> c = Robolectric.buildActivity(MapTicketActivity.class, intent).setup();
        long end = System.currentTimeMillis() + 40000;
        // Polls for up to 40 s of wall time, idling every 100 ms so that the map's repeated
        // position requests and their replies are processed.
        while (!c.get().isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(c.get().isFinishing());
        assertEquals("本次行程已结束，欢迎下次乘坐", toast());
        c.pause().stop().destroy();
    }

    @Test
    public void rateATripAndComplain() throws Exception {
        seed("[ticket]", "13800000000,18,九眼桥,宽窄巷子,0,已乘车");
        StubServer.time(LocalDate.now().atTime(23, 59));   // the boarded trip's bus has reached 宽窄巷子 (18:10): done
        ActivityController<MyTravelActivity> tc = trips(0, 4);
        Intent intent = clickRow(tc.get(), tc.get().findViewById(R.id.my_travel_list), 0);
        tc.pause().stop().destroy();
        assertEquals(EvaluateActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<EvaluateActivity> c = Robolectric.buildActivity(EvaluateActivity.class, intent).setup();
        EvaluateActivity a = c.get();
        assertEquals("九眼桥美食线", text(a.getWindow().getDecorView(), R.id.textView2));
        // Sending with no stars chosen is refused with a toast.
        a.findViewById(R.id.textView7).performClick();
        assertEquals("请为我们的服务评价", toast());

        View stars = a.findViewById(R.id.taylorStarRatingBar);
        // A touch at 30% of the bar's width gives a low rating, which sets the caption and a tag
        // list that starts with a low-rating tag.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.3f, 5, 0));
        assertEquals("不满意比较差", text(a.getWindow().getDecorView(), R.id.textView6));
        GridView tags = a.findViewById(R.id.recycler);
        assertEquals("服务态度恶劣", ((java.util.Map<?, ?>) tags.getAdapter().getItem(0)).get("name"));
        // At 90% the rating is high, and the adapter is read again because its items change with
        // the rating.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.9f, 5, 0));
        tags = a.findViewById(R.id.recycler);
        assertEquals("车内整洁", ((java.util.Map<?, ?>) tags.getAdapter().getItem(0)).get("name"));
        // The grid needs a layout pass before getChildAt(1) returns a view to click.
        layout(tags);
        // Selects the second tag: position 1, with id 1.
        tags.performItemClick(tags.getChildAt(1), 1, 1);
        a.findViewById(R.id.textView7).performClick();
        Wait.until("rating sent", () -> "评价成功".equals(toast()));

        // On the rating screen, head_right opens ComplaintActivity for the same trip.
        a.findViewById(R.id.head_right).performClick();
        Intent complain = shadowOf(a).getNextStartedActivity();
        ActivityController<ComplaintActivity> cc = Robolectric.buildActivity(ComplaintActivity.class, complain).setup();
        cc.get().findViewById(R.id.button2).performClick();
        cc.get().findViewById(R.id.textView7).performClick();
        // The complaint is sent with textView7, as on the rating screen, and the success toast
        // comes only after the server has replied.
        Wait.until("complaint sent", () -> "投诉成功".equals(toast()));
        cc.pause().stop().destroy();
        c.pause().stop().destroy();
    }
}
