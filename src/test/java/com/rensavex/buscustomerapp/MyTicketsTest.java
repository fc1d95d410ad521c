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
import java.util.Arrays;

import stubserver.StubServer;

import com.rensavex.buscustomerapp.utils.SPUtils;

/** Jobs 11-13: my tickets (check-in, refund), my month tickets, my trips and period tickets; and their rules. */
@RunWith(RobolectricTestRunner.class)
public class MyTicketsTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
        StubServer.reset();
        ToastJoe.mToastJoe = null;
        SPUtils.rememberUserPhone(RuntimeEnvironment.getApplication(), "13800000000");
    }

    @After
    public void seedBack() throws Exception {
        if (System.getProperties().remove("stubserver.data") != null) StubServer.reset();
    }

    /** The seed data and these extra lines ("[section]" lines switch the section). */
    static void seed(String... lines) throws Exception {
        File f = File.createTempFile("server-data", ".txt");
        f.deleteOnExit();
        String all = new String(Files.readAllBytes(Paths.get("stubs/server-data.txt")), StandardCharsets.UTF_8)
                + "\n" + String.join("\n", lines) + "\n";
        Files.write(f.toPath(), all.getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.data", f.getPath());
        StubServer.reset();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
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
            if (pager.getAdapter().isViewFromObject(c, c) && c.getLeft() - pager.getScrollX() == 0) return c;
        }
        throw new AssertionError("no current page");
    }

    static ActivityController<MyTicketActivity> tickets(Intent intent) {
        ActivityController<MyTicketActivity> c = Robolectric.buildActivity(MyTicketActivity.class, intent).setup();
        ViewPager pager = c.get().findViewById(R.id.viewpager);
        Wait.until("my tickets", () -> pager.getAdapter() != null);
        return c;
    }

    static void press(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    @Test
    public void myTicketsCheckInOnTheBusDayAndRefund() {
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
        press(today.findViewById(R.id.ticket_touch), MotionEvent.ACTION_DOWN);
        Wait.until("check-in", () -> "检行程单成功".equals(toast()));
        assertEquals("2/3", text(a, R.id.position));

        pager.setCurrentItem(2, false);
        Wait.until("tomorrow's page", () -> true);
        a.findViewById(R.id.head_right).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.yes).performClick();
        Wait.until("refund", () -> toast() != null && toast().startsWith("退款成功"));
        Wait.until("reload", () -> "1/2".equals(text(a, R.id.position)));
        c.pause().stop().destroy();
    }
}
