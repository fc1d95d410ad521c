package com.rensavex.buscustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.rensavex.buscustomerapp.view.activity.FirstComeActivity;
import com.rensavex.buscustomerapp.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.view.ViewPager;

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
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        FirstComeActivity again = Robolectric.buildActivity(FirstComeActivity.class, launcher).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
