/*
 * Covers the launch path and closing the home screen while its work is still pending. The first
 * test resolves the launcher intent to FirstComeActivity, pages through its three-page guide to
 * reveal the enter button, and checks that a second launch goes straight to MainActivity. The
 * other two tests reach the home tab through homeWithItsFirstFix, which waits until the
 * newTravelFragment tab has created its AMapLocationClient. They then trigger a pull-to-refresh
 * and destroy the activity while a location result or the list reply is still outstanding, and
 * they fail if anything delivered afterwards throws.
 */
package com.rensavex.buscustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.rensavex.buscustomerapp.view.activity.FirstComeActivity;
import com.rensavex.buscustomerapp.view.activity.MainActivity;
import com.rensavex.buscustomerapp.view.fragment.newTravelFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.support.v4.view.ViewPager;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsGuideThenHomeAndLaterLaunchesGoHome() {
        Intent launcher = App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName());
        assertEquals(FirstComeActivity.class.getName(), launcher.getComponent().getClassName());
        FirstComeActivity guide = Robolectric.buildActivity(FirstComeActivity.class, launcher).setup().get();
        ViewPager pager = guide.findViewById(R.id.welcome_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        View enter = guide.findViewById(R.id.btn);
        assertEquals(View.GONE, enter.getVisibility());
        // Moving to the last page, index 2 of 3, is what makes the enter button visible; on the
        // first page it was GONE.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The same launcher intent now goes straight to the home and finishes, so the guide's
        // completion has outlived the first activity.
        FirstComeActivity again = Robolectric.buildActivity(FirstComeActivity.class, launcher).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void homeClosedWhileItsLocationFixIsOnItsWay() throws Exception {
        ActivityController<MainActivity> home = homeWithItsFirstFix();
        newTravelFragment tab = HomeJobsTest.homeTab(home.get());
        // The client is kept so that a new location request can be detected: the refresh replaces
        // mLocationClient with a new object.
        AMapLocationClient first = tab.mLocationClient;
        // A reload just before leaving: one task at a time until its list has answered and asked for a
        // new fix, which is not delivered yet when the home closes.
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.class_refresh)).autoRefresh();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        // Runs main-looper tasks one at a time instead of idle(), so the loop stops as soon as the
        // client changes and before the new result is delivered. The 50 ms sleeps give background
        // replies time to arrive, capped at 20 s.
        while (tab.mLocationClient == first && System.currentTimeMillis() < end) {
            if (main.isIdle()) {
                Thread.sleep(50);
            } else {
                main.runOneTask();
            }
        }
        // Fails if the refresh never created a new client within the limit.
        assertNotSame(first, tab.mLocationClient);
        home.pause().stop().destroy();
        // Draining the looper after destroy delivers whatever was still queued for the closed
        // home; an exception thrown there fails the test.
        main.idle();
    }

    @Test
    public void homeClosedWhileItsListIsOnItsWay() throws Exception {
        ActivityController<MainActivity> home = homeWithItsFirstFix();
        newTravelFragment tab = HomeJobsTest.homeTab(home.get());
        AtomicBoolean done = new AtomicBoolean();
        // The listener on the app's Volley queue notes when the listPage request finishes, so the
        // test can wait for it after the home is gone.
        App.getQueue().addRequestFinishedListener(request -> {
            if (request.getUrl().endsWith("line/listPage")) done.set(true);
        });
        // The stand-in answers only when the home is closed.
        synchronized (StubServer.class) {
            ((SmartRefreshLayout) tab.getView().findViewById(R.id.class_refresh)).autoRefresh();
            shadowOf(Looper.getMainLooper()).idle();
            home.pause().stop().destroy();
        }
        // The wait is on the finish listener, not on the UI, because the home and its views are
        // already destroyed.
        Wait.until("the reload's answer", done::get);
    }

    /** The home, opened against the stand-in server, once its list has answered and asked for a fix. */
    private static ActivityController<MainActivity> homeWithItsFirstFix() throws Exception {
        StubServer.start();
        StubServer.reset();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Returns with the controller still resumed, so callers must close it with pause, stop and
        // destroy.
        Wait.until("the first fix asked for", () -> HomeJobsTest.homeTab(home.get()).mLocationClient != null);
        return home;
    }
}
