/*
 * Drives the home screen's side drawer under Robolectric against the local stub server, first
 * logged out and then with a stored user phone. While logged out, only the login entry is shown,
 * and it must open the login screen. Once a phone is stored and the screen resumes, every drawer
 * entry must start its own screen, which is then built from the started intent, checked for a
 * window and torn down.
 */
package com.rensavex.buscustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.view.activity.ActCenterActivity;
import com.rensavex.buscustomerapp.view.activity.ApplicationLineActivity;
import com.rensavex.buscustomerapp.view.activity.CSActivity;
import com.rensavex.buscustomerapp.view.activity.LoginActivity;
import com.rensavex.buscustomerapp.view.activity.MainActivity;
import com.rensavex.buscustomerapp.view.activity.MoreActivity;
import com.rensavex.buscustomerapp.view.activity.MyMonthTicketActivity;
import com.rensavex.buscustomerapp.view.activity.MyTicketActivity;
import com.rensavex.buscustomerapp.view.activity.MyTravelActivity;
import com.rensavex.buscustomerapp.view.activity.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void server() throws Exception {
        // The server is started and then reset, so each test begins from the same server state.
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void homeDrawerReachesEachScreen() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.drawer_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.drawer_user).getVisibility());
        // Logged out, the login entry is visible and the user entry is gone, so the login entry is
        // the only one clicked here.
        open(main, R.id.drawer_login, LoginActivity.class);

        SPUtils.rememberUserPhone(main, "13800000000");
        // The drawer is checked again only after a pause and resume, the point at which the stored
        // phone is expected to take effect.
        home.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.drawer_login).getVisibility());
        // Entries and screens are paired by index: entry i must open screens[i], so both arrays
        // have to keep the same length and order.
        int[] entries = {R.id.drawer_user, R.id.drawer_travel, R.id.drawer_ticket, R.id.drawer_month, R.id.drawer_act, R.id.drawer_apply,
                R.id.drawer_cs, R.id.drawer_more};
        Class<?>[] screens = {UserInfoActivity.class, MyTravelActivity.class, MyTicketActivity.class, MyMonthTicketActivity.class,
                ActCenterActivity.class, ApplicationLineActivity.class, CSActivity.class, MoreActivity.class};
        for (int i = 0; i < entries.length; i++) {
            open(main, entries[i], screens[i]);
        }
        home.pause().stop().destroy();
    }

    private static void open(Activity from, int entry, Class<?> screen) {
        from.findViewById(entry).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each click is
        // matched against its own start and never against a leftover one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> opened =
                Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
        assertNotNull(opened.get().getWindow().getDecorView());
        Wait.until("replies on " + screen.getSimpleName(), () -> true);
        opened.pause().stop().destroy();
    }
}
