/*
 * Checks the my-tickets and my-month-tickets pager screens under Robolectric against the stub
 * server, logged in with a stored phone. A test may replace the server's data with seed(), which
 * appends rows to a copy of the seed file and points the server at it through the stubserver.data
 * property; seedBack restores the default data afterwards. Pages are found by scroll position,
 * check-in is driven by pressing and holding the ticket view, and toasts, dialogs and the "n/m"
 * position label show the outcome. StubServer.time fixes the server clock at the start of today
 * where check-in depends on the hour.
 */
package com.rensavex.buscustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.rensavex.buscustomerapp.model.bean.MonthTBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.view.activity.MapTicketActivity;
import com.rensavex.buscustomerapp.view.activity.MyMonthTicketActivity;
import com.rensavex.buscustomerapp.view.activity.MyTicketActivity;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import stubserver.StubServer;

/** Jobs 11 and 12: my tickets (check-in, refund) and my month tickets; which tickets are kept, refund and check-in rules. */
@RunWith(RobolectricTestRunner.class)
public class MyTicketsTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
        StubServer.reset();
        // ToastJoe.mToastJoe is a static field that outlives each test's application; clearing it
        // keeps one test's toast instance from reaching the next.
        ToastJoe.mToastJoe = null;
        // Tickets are fetched for the stored phone, which is the same phone every seed row names.
        SPUtils.rememberUserPhone(RuntimeEnvironment.getApplication(), "13800000000");
    }

    @After
    public void seedBack() throws Exception {
        // remove returns the old value only when seed ran, so the server is reset to its default
        // data after a seeded test and left alone otherwise.
        if (System.getProperties().remove("stubserver.data") != null) StubServer.reset();
    }

    /** The seed data and these extra lines ("[section]" lines switch the section). */
    static void seed(String... lines) throws Exception {
        // The copy lives in a temp file removed at exit; stubs/server-data.txt itself is never
        // written.
        File f = File.createTempFile("server-data", ".txt");
        f.deleteOnExit();
        // The given lines follow all of the file's own rows, which is why tests begin their
        // additions with a section header.
        String all = new String(Files.readAllBytes(Paths.get("stubs/server-data.txt")), StandardCharsets.UTF_8)
                + "\n" + String.join("\n", lines) + "\n";
        Files.write(f.toPath(), all.getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.data", f.getPath());
        // The reset makes the server read the new file before any screen loads.
        StubServer.reset();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown yet, which the hold and check-in tests use to
        // show nothing was said.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.textToast)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page view of the pager's current item. */
    static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View c = pager.getChildAt(i);
            // A child counts as the current page when its left edge sits at the pager's scroll
            // position; passing the view as its own object matches only an adapter that keys pages
            // by their views.
            if (pager.getAdapter().isViewFromObject(c, c) && c.getLeft() - pager.getScrollX() == 0) return c;
        }
        throw new AssertionError("no current page");
    }

    static ActivityController<MyTicketActivity> tickets(Intent intent) {
        ActivityController<MyTicketActivity> c = Robolectric.buildActivity(MyTicketActivity.class, intent).setup();
        ViewPager pager = c.get().findViewById(R.id.viewpager);
        // The adapter is set once the tickets have loaded, so its presence marks the end of the
        // first request.
        Wait.until("my tickets", () -> pager.getAdapter() != null);
        return c;
    }

    static void press(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Only this one event is sent, so with ACTION_DOWN the view sees a finger that stays held
        // at (10, 10) and is never lifted.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    @Test
    public void myTicketsCheckInOnTheBusDayAndRefund() throws Exception {
        StubServer.time(LocalDate.now().atStartOfDay());   // before the day's buses: a boarded ticket stays 已乘车
        ActivityController<MyTicketActivity> c = tickets(new Intent());
        MyTicketActivity a = c.get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // this month's month ticket, then today's and tomorrow's single tickets; yesterday's 已完成 is left out
        assertEquals("1/3", text(a, R.id.position));
        assertEquals("月行程单", text(page(pager), R.id.ismonth));

        pager.setCurrentItem(1, false);
        Wait.until("today's page", () -> true);
        View today = page(pager);
        assertEquals(LocalDate.now().toString(), text(today, R.id.ticket_date));
        StubServer.stop();   // no network: the check-in fails, says so and closes its loading dialog
        try {
            press(today.findViewById(R.id.ticket_touch), MotionEvent.ACTION_DOWN);
            Wait.until("failed check-in", () -> "检行程单失败，请重试".equals(toast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // After the restart, the clock is again fixed at the start of today before the second
            // press.
            StubServer.start();
            StubServer.time(LocalDate.now().atStartOfDay());
        }
        press(today.findViewById(R.id.ticket_touch), MotionEvent.ACTION_DOWN);
        Wait.until("check-in", () -> "检行程单成功".equals(toast()));
        // A successful check-in leaves the label at 2/3, the same three pages with today's still
        // current.
        assertEquals("2/3", text(a, R.id.position));

        pager.setCurrentItem(2, false);
        Wait.until("tomorrow's page", () -> true);
        // head_right asks to refund tomorrow's ticket, and yes confirms it; after the reload, two
        // pages are left, shown as 1/2.
        a.findViewById(R.id.head_right).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.yes).performClick();
        Wait.until("refund", () -> toast() != null && toast().startsWith("退款成功"));
        Wait.until("reload", () -> "1/2".equals(text(a, R.id.position)));
        c.pause().stop().destroy();
    }

    @Test
    public void myMonthTicketsArePages() {
        ActivityController<MyMonthTicketActivity> c = Robolectric.buildActivity(MyMonthTicketActivity.class).setup();
        MyMonthTicketActivity a = c.get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        Wait.until("my month tickets", () -> pager.getAdapter() != null);
        assertEquals("1/1", text(a, R.id.position));
        View page = page(pager);
        // A month ticket's date is its month number followed by 月.
        assertEquals(LocalDate.now().getMonthValue() + "月", text(page, R.id.ticket_date));
        assertEquals("犀浦—金融城通勤专线", text(page, R.id.ticket_name));
        assertEquals(View.GONE, a.findViewById(R.id.error).getVisibility());
        page.findViewById(R.id.bus_location).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MapTicketActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("12", ((MonthTBean.DataBean) map.getSerializableExtra("month")).getCh());
        c.pause().stop().destroy();
    }

    /** Month tickets of this month or later (across the year's end too), live single tickets from today on, by day and time. */
    @Test
    public void myTicketsKeepLiveTicketsInOrder() throws Exception {
        // Rows are phone, line, start, end, an offset and a status; as the days array shows, a
        // ticket's offset counts days from today, so offset 2 lands two days ahead.
        seed("[month]", "13800000000,12,犀浦,金融城,-12,待乘车", "13800000000,16,金融城,犀浦,1,待乘车",
                "[ticket]", "13800000000,12,犀浦,天府广场,2,待乘车", "13800000000,41,成都东站,九眼桥,1,已退款",
                "13800000000,12,高新西区,金融城,-1,待乘车", "13800000000,12,高新西区,金融城,1,待乘车");
        MyTicketActivity a = tickets(new Intent()).get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        String[] expected = {"月行程单 犀浦", "月行程单 金融城", "单次行程 犀浦", "单次行程 高新西区", "单次行程 成都东站", "单次行程 犀浦"};
        // A null entry marks a month page, whose date is not checked.
        String[] days = {null, null, LocalDate.now().toString(), LocalDate.now().plusDays(1).toString(),
                LocalDate.now().plusDays(1).toString(), LocalDate.now().plusDays(2).toString()};
        assertEquals("1/6", text(a, R.id.position));
        for (int i = 0; i < expected.length; i++) {
            pager.setCurrentItem(i, false);
            Wait.until("page " + i, () -> true);
            View page = page(pager);
            assertEquals(expected[i], text(page, R.id.ismonth) + " " + text(page, R.id.start));
            if (days[i] != null) assertEquals(days[i], text(page, R.id.ticket_date));
        }
    }

    /** A month ticket's page made of a pooled page view that showed today's ticket: no map button, no ticket id, no check-in. */
    @Test
    public void monthTicketOnAPooledPage() throws Exception {
        seed("[month]", "13800000000,16,金融城,犀浦,1,待乘车", "13800000000,12,犀浦,金融城,2,待乘车");
        StubServer.time(LocalDate.now().atStartOfDay());
        MyTicketActivity a = tickets(new Intent()).get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The default data gives a month ticket plus today's and tomorrow's tickets; with two
        // seeded months, that makes five pages, with months at 0 to 2 and today's at 3. Stopping
        // on 2 after passing 3 therefore shows a month ticket on a page view that showed today's.
        for (int i : new int[]{4, 3, 2, 1, 0, 1, 2}) {   // to the last page and back
            pager.setCurrentItem(i, false);
            Wait.until("page " + i, () -> true);
        }
        View month = page(pager);
        assertEquals("月行程单", text(month, R.id.ismonth));
        assertEquals(View.GONE, month.findViewById(R.id.bus_location).getVisibility());
        assertEquals("", text(month, R.id.ticket_id));
        press(month.findViewById(R.id.ticket_touch), MotionEvent.ACTION_DOWN);
        // The hold lasts three seconds of real time with the finger still down; no toast
        // afterwards means no check-in began.
        long held = System.currentTimeMillis() + 3000;
        Wait.until("a long hold", () -> System.currentTimeMillis() > held);
        assertNull(toast());
    }

    /** Refunds: a single ticket only while 待乘车, a month ticket only before its month. */
    @Test
    public void refundRules() throws Exception {
        // Three default pages plus one seeded month and one seeded ticket make five, shown as 1/5.
        seed("[month]", "13800000000,16,金融城,犀浦,1,待乘车", "[ticket]", "13800000000,41,成都东站,春熙路,1,已乘车");
        ActivityController<MyTicketActivity> c = tickets(new Intent());
        MyTicketActivity a = c.get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals("1/5", text(a, R.id.position));
        refund(a, 0);   // this month's month ticket
        // This month's refund is refused and its dialog closes; contains rather than equals allows
        // extra text around the message.
        assertTrue(toast().contains("当前班次不支持退款"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        refund(a, 4);   // tomorrow's ticket, already boarded
        assertEquals("当前班次不支持退款", toast());
        // The refused refund leaves all five pages in the adapter.
        assertEquals(5, pager.getAdapter().getCount());
        refund(a, 1);   // next month's month ticket
        Wait.until("month refund", () -> toast().startsWith("退款成功"));
        // The refund removes one page, so the label drops to 1/4.
        Wait.until("reload", () -> "1/4".equals(text(a, R.id.position)));
        c.pause().stop().destroy();
    }

    private static void refund(MyTicketActivity a, int item) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(item, false);
        Wait.until("page " + item, () -> true);
        a.findViewById(R.id.head_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /** Check-in only by holding the fingerprint of a 待乘车 single ticket on its bus day. */
    @Test
    public void checkInOnlyOnTheBusDay() throws Exception {
        // One seeded ticket for today, already boarded, joins the default three, giving four
        // pages.
        seed("[ticket]", "13800000000,16,金融城,犀浦,0,已乘车");
        StubServer.time(LocalDate.now().atStartOfDay());
        MyTicketActivity a = tickets(new Intent()).get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals("1/4", text(a, R.id.position));
        // answers is indexed by page; index 1, today's 待乘车 ticket, is never pressed, and a null
        // answer means no toast at all.
        String[] answers = {null, null, "您已验行程单", "发车当日才可验行程单"};   // month, (today's 待乘车), today's boarded, tomorrow's
        for (int i : new int[]{0, 2, 3}) {
            pager.setCurrentItem(i, false);
            Wait.until("page " + i, () -> true);
            View page = page(pager);
            press(page.findViewById(R.id.ticket_touch), MotionEvent.ACTION_DOWN);
            assertEquals(answers[i], toast());
            Wait.until("no check-in", () -> true);
            // The progress bar staying at 0 shows no check-in hold started on any of these pages.
            assertEquals(0, ((NumberProgressBar) page.findViewById(R.id.number_progress_bar)).getProgress());
        }
    }
}
