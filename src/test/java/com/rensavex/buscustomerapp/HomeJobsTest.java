/*
 * Robolectric tests of the home screen against the stub server: the first tab's paged line list
 * with its banner and refresh, the category tabs that list lines over SOAP, and picking start and
 * end places through ChooseLocationActivity and ChooseCityActivity. Robolectric does not launch
 * activities started by a tap, so each test takes the started intent, builds the target activity
 * itself and hands its result back with receiveResult. homeTab and shown reach the pager's
 * fragments. row scrolls a position into view and waits for its holder, and text reads a TextView
 * under a root.
 */
package com.rensavex.buscustomerapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationListener;
import com.rensavex.buscustomerapp.model.bean.BusTravelBean;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.activity.ChooseCityActivity;
import com.rensavex.buscustomerapp.view.activity.ChooseLocationActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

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
        // The private size field is set by reflection after create, once the fragment exists, and
        // before start, so the first page holds 5 lines.
        size.setAccessible(true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).create();
        size.setInt(homeTab(home.get()), 5);
        home.start().postCreate(null).resume().visible();
        try {
            MainActivity main = home.get();
            View tab = homeTab(main).getView();
            final RecyclerView list = tab.findViewById(R.id.travel_recycler);
            // 1 + 5 means the header row with the place fields, followed by five lines.
            Wait.until("first page", () -> list.getAdapter().getItemCount() == 1 + 5);
            assertEquals(View.GONE, tab.findViewById(R.id.travel_pick).getVisibility());

            ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.ad_banner)).getChildAt(0);
            assertEquals(2, banner.getAdapter().getCount());
            banner.getChildAt(0).performClick();
            // WeChat isn't installed under Robolectric, so the toast is the expected result of the
            // banner tap.
            assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

            View row = row(list, 1);
            assertEquals("犀浦—金融城通勤专线", ((TextView) row.findViewById(R.id.line_travel)).getText().toString());
            row.findViewById(R.id.line_button).performClick();
            // Without a remembered phone the buy button leads to LoginActivity; once one is
            // remembered, it opens newBuyTicketActivity with the row's line as the bus extra.
            assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
            SPUtils.rememberUserPhone(main, "13800000000");
            row.findViewById(R.id.line_button).performClick();
            Intent buy = next(main);
            assertEquals(newBuyTicketActivity.class.getName(), buy.getComponent().getClassName());
            assertEquals("12", ((BusTravelBean.DataBean.ResultListBean) buy.getSerializableExtra("bus")).getXlbh());
            row.findViewById(R.id.travel).performClick();
            assertEquals(MapActivity.class.getName(), next(main).getComponent().getClassName());

            // Scrolling far down triggers load-more, which appends the last 2 of the 7 lines,
            // giving 1 + 7 rows.
            list.scrollBy(0, 100000);
            Wait.until("next page", () -> list.getAdapter().getItemCount() == 1 + 7);
            SmartRefreshLayout refresh = tab.findViewById(R.id.class_refresh);
            // A refresh loads the first page again, replacing the rows rather than appending, so
            // the count returns to 1 + 5.
            refresh.autoRefresh();
            Wait.until("refresh", () -> !refresh.isRefreshing() && list.getAdapter().getItemCount() == 1 + 5);

            // A refresh without the network ends with the error layout, and the spinner stops.
            StubServer.stop();
            try {
                refresh.autoRefresh();
                Wait.until("refresh failed", () -> tab.findViewById(R.id.error).getVisibility() == View.VISIBLE);
                assertFalse(refresh.isRefreshing());
            } finally {
                // The server is restarted in finally so that later steps and tests find it
                // running.
                StubServer.start();
            }
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void categoryTabsListTheirSoapLinesAndCommuteRowShowsItsLineOnTheMap() throws Exception {
        // The places are remembered before the home is built, so the tabs start with them.
        SPUtils.rememberStart(RuntimeEnvironment.getApplication(), "天府广场", "30.657", "104.0657");
        SPUtils.rememberEnd(RuntimeEnvironment.getApplication(), "春熙路", "30.6540", "104.0780");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = home.get();
            ViewPager pager = main.findViewById(R.id.main_pager);
            String[][] firstAndLast = {{"周卡", "九眼桥美食线"}, {"川大—电子科大校园专线", "川大—电子科大校园专线"},
                    {"天府广场—双流机场专线", "天府广场—双流机场专线"}, {"成都东站—春熙路接驳线", "成都站—宽窄巷子接驳线"}};
            int[] counts = {2 + 3, 1, 1, 2};
            for (int i = 1; i <= 4; i++) {
                final int tab = i, count = counts[tab - 1];
                pager.setCurrentItem(tab);
                // shown is null until the pager has created that tab's view, so the wait checks
                // for it before reading the count, as the lists fill in the background.
                Wait.until("tab " + tab, () -> shown(pager, tab) != null && shown(pager, tab).getAdapter().getItemCount() == count);
                RecyclerView list = shown(pager, tab);
                assertEquals(firstAndLast[tab - 1][0], text(row(list, 0), R.id.line_travel));
                assertEquals(firstAndLast[tab - 1][1], text(row(list, count - 1), R.id.line_travel));
            }
            // Back on the commute tab, the home tab loads its list again and then places its own fix as
            // the start; 交换 waits for that fix.
            newTravelFragment homeTab = homeTab(main);
            AMapLocationListener ownListener = homeTab.mLocationListener;
            AtomicBoolean fixed = new AtomicBoolean();
            // The fragment's listener field is wrapped so the test learns when a fix has been
            // handled, while the fragment's own handling still runs first.
            homeTab.mLocationListener = location -> {
                ownListener.onLocationChanged(location);
                fixed.set(true);
            };
            pager.setCurrentItem(1);
            Wait.until("the home's own fix", fixed::get);
            RecyclerView commute = shown(pager, 1);
            assertEquals("7天无限次乘坐", text(row(commute, 0), R.id.line_time));

            // 交换 tapped again while the places still slide: the places shown are the places kept.
            View commuteTab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
            // Two taps land before the swap animation ends; idling one second lets it finish
            // before the remembered places are compared with the labels.
            commuteTab.findViewById(R.id.travel_exchange).performClick();
            commuteTab.findViewById(R.id.travel_exchange).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertArrayEquals(SPUtils.getStartAndEnd(main), new String[]{text(commuteTab, R.id.start_text), text(commuteTab, R.id.end_text)});

            // Pulled to refresh, the list is scrolled before the lines come again.
            SmartRefreshLayout refresh = commuteTab.findViewById(R.id.class_refresh);
            // Holding the WebServicrUtils monitor stalls the refresh's SOAP call, so the list is
            // scrolled while its old rows are still in place.
            synchronized (WebServicrUtils.getInstance()) {
                refresh.autoRefresh();
                shadowOf(Looper.getMainLooper()).idle();
                commute.scrollBy(0, 100000);
                commute.scrollBy(0, -100000);
            }
            Wait.until("commute again", () -> !refresh.isRefreshing() && commute.getAdapter().getItemCount() == 2 + 3);
            row(commute, 2).findViewById(R.id.travel).performClick();
            Wait.until("line of the row", () -> shadowOf(main).peekNextStartedActivity() != null);
            Intent map = next(main);
            ActivityController<MapActivity> opened = Robolectric.buildActivity(MapActivity.class, map).setup();
            // MapActivity loads the row's line in the background; the wait ends once its list has
            // 2 rows.
            Wait.until("stations", () -> ((RecyclerView) opened.get().findViewById(R.id.map_recycler)).getAdapter().getItemCount() == 2);
            assertEquals("犀浦—金融城", text(opened.get().getWindow().getDecorView(), R.id.travel_line_name));
            assertEquals("￥8", text(opened.get().getWindow().getDecorView(), R.id.total_price));
            // A phone is remembered only now, so submit opens buying rather than login.
            SPUtils.rememberUserPhone(main, "13800000000");
            opened.get().findViewById(R.id.submit).performClick();
            Intent buy = shadowOf(opened.get()).getNextStartedActivity();
            assertEquals(4, ((BusTravelBean.DataBean.ResultListBean) buy.getSerializableExtra("bus")).getStations().size());
            opened.pause().stop().destroy();
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void placesArePickedByKeywordInTheLocatedCityAndOnTheMapThenSwapped() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = home.get();
            View tab = homeTab(main).getView();
            final RecyclerView list = tab.findViewById(R.id.travel_recycler);
            Wait.until("home list", () -> list.getAdapter().getItemCount() > 1);
            View header = row(list, 0);

            header.findViewById(R.id.start_text).performClick();
            Intent pickStart = next(main);
            ActivityController<ChooseLocationActivity> choose = Robolectric.buildActivity(ChooseLocationActivity.class, pickStart).setup();
            ChooseLocationActivity location = choose.get();
            location.findViewById(R.id.choose_city).performClick();
            Intent pickCity = shadowOf(location).getNextStartedActivity();
            ActivityController<ChooseCityActivity> cities = Robolectric.buildActivity(ChooseCityActivity.class, pickCity).setup();
            RecyclerView cityList = cities.get().findViewById(R.id.city_recycler);
            // The wait covers location filling in the city, the list reaching 4 cities and the
            // located city sitting first.
            Wait.until("located city", () -> text(cities.get().getWindow().getDecorView(), R.id.local_city).equals("成都市")
                    && cityList.getAdapter().getItemCount() == 4 && text(row(cityList, 0), R.id.city_name).equals("成都市"));
            assertEquals("德阳市", text(row(cityList, 3), R.id.city_name));
            // tap sends touch events because the list reacts through RecyclerItemClickListener
            // rather than view clicks; the result is handed back by hand on the next line.
            tap(cityList, 0);
            shadowOf(location).receiveResult(pickCity, shadowOf(cities.get()).getResultCode(), shadowOf(cities.get()).getResultIntent());
            assertEquals("成都市", text(location.getWindow().getDecorView(), R.id.choose_city));
            ((EditText) location.findViewById(R.id.choose_edit)).setText("宽窄");
            RecyclerView pois = location.findViewById(R.id.poi_recycler);
            Wait.until("keyword search", () -> pois.getAdapter().getItemCount() == 1);
            tap(pois, 0);
            shadowOf(main).receiveResult(pickStart, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
            choose.pause().stop().destroy();
            cities.pause().stop().destroy();

            header.findViewById(R.id.end_text).performClick();
            Intent pickEnd = next(main);
            ActivityController<ChooseLocationActivity> onMap = Robolectric.buildActivity(ChooseLocationActivity.class, pickEnd).setup();
            // The end picker names the place under the map camera once the camera stops, and its
            // button confirms that place.
            Wait.until("place where the camera stops",
                    () -> text(onMap.get().getWindow().getDecorView(), R.id.chooseLo).equals("选择(天府广场)为下车地点"));
            onMap.get().findViewById(R.id.chooseLo).performClick();
            shadowOf(main).receiveResult(pickEnd, shadowOf(onMap.get()).getResultCode(), shadowOf(onMap.get()).getResultIntent());
            onMap.pause().stop().destroy();
            assertEquals("宽窄巷子", text(header, R.id.start_text));
            assertEquals("天府广场", text(header, R.id.end_text));

            header.findViewById(R.id.travel_exchange).performClick();
            // The swap animates, so idling a second lets it finish before the labels and the
            // remembered places are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("天府广场", text(header, R.id.start_text));
            assertEquals("宽窄巷子", text(header, R.id.end_text));
            assertArrayEquals(new String[]{"天府广场", "宽窄巷子"}, SPUtils.getStartAndEnd(main));
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** A finger tap on a row, as RecyclerItemClickListener reads it. */
    static void tap(RecyclerView list, int position) {
        View child = row(list, position);
        // The touch point is the row's centre in the list's coordinates; a DOWN and an UP 50 ms
        // apart at the same point count as a tap.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The home's first tab, the line list. */
    static newTravelFragment homeTab(MainActivity main) {
        // The cast expects the pager's first item to be the newTravelFragment line list.
        return (newTravelFragment) ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_pager)).getAdapter()).getItem(0);
    }

    private static RecyclerView shown(ViewPager pager, int tab) {
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // Null until the pager has created the fragment's view.
        return f.getView() == null ? null : f.getView().<RecyclerView>findViewById(R.id.travel_recycler);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // Scrolling first makes the holder come into being, and the wait lets layout run before it
        // is read.
        list.scrollToPosition(position);
        Wait.until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one;
        // null fails the test.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
