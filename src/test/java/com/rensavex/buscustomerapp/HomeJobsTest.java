package com.rensavex.buscustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensavex.buscustomerapp.model.bean.BusTravelBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.view.activity.LoginActivity;
import com.rensavex.buscustomerapp.view.activity.MainActivity;
import com.rensavex.buscustomerapp.view.activity.MapActivity;
import com.rensavex.buscustomerapp.view.activity.newBuyTicketActivity;
import com.rensavex.buscustomerapp.view.fragment.newTravelFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * Jobs 2-4 as a user does them on the home: the line list, the category tabs, picking places.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void homeListShowsBannerAndPagedLinesWhoseRowsOpenMapAndBuying() throws Exception {
        // The stand-in has 7 lines in 成都; pages of 5 make load-more append the last 2.
        Field size = newTravelFragment.class.getDeclaredField("size");
        size.setAccessible(true);
        size.setInt(newTravelFragment.getInstance(), 5);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = home.get();
            View tab = newTravelFragment.getInstance().getView();
            final RecyclerView list = tab.findViewById(R.id.travel_recycler);
            Wait.until("first page", () -> list.getAdapter().getItemCount() == 1 + 5);
            assertEquals(View.GONE, tab.findViewById(R.id.travel_pick).getVisibility());

            ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.ad_banner)).getChildAt(0);
            assertEquals(2, banner.getAdapter().getCount());
            banner.getChildAt(0).performClick();
            assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

            View row = row(list, 1);
            assertEquals("犀浦—金融城通勤专线", ((TextView) row.findViewById(R.id.line_travel)).getText().toString());
            row.findViewById(R.id.line_button).performClick();
            assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
            SPUtils.rememberUserPhone(main, "13800000000");
            row.findViewById(R.id.line_button).performClick();
            Intent buy = next(main);
            assertEquals(newBuyTicketActivity.class.getName(), buy.getComponent().getClassName());
            assertEquals("12", ((BusTravelBean.DataBean.ResultListBean) buy.getSerializableExtra("bus")).getXlbh());
            row.findViewById(R.id.travel).performClick();
            assertEquals(MapActivity.class.getName(), next(main).getComponent().getClassName());

            list.scrollBy(0, 100000);
            Wait.until("next page", () -> list.getAdapter().getItemCount() == 1 + 7);
            ((SmartRefreshLayout) tab.findViewById(R.id.class_refresh)).autoRefresh();
            Wait.until("refresh", () -> !((SmartRefreshLayout) tab.findViewById(R.id.class_refresh)).isRefreshing()
                    && list.getAdapter().getItemCount() == 1 + 5);
        } finally {
            size.setInt(newTravelFragment.getInstance(), 20);
            home.pause().stop().destroy();
        }
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Wait.until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
