/*
 * Checks the line search and the line map screens end to end under Robolectric with the stub
 * server, then the model, presenter and date helpers beneath them. The UI tests start from the
 * home list, store start and end places with SPUtils, and click through to SearchActivity or
 * MapActivity. They then read texts, toasts and started intents, using Wait.until to poll for
 * results loaded from the server. The system property stub.location switches off the location fix
 * for the map tests and is cleared in a finally block. The lower tests call SearchModel,
 * SearchPresenter and TimeRender directly with fixed coordinates and times.
 */
package com.rensavex.buscustomerapp;

import static com.rensavex.buscustomerapp.HomeJobsTest.row;
import static com.rensavex.buscustomerapp.HomeJobsTest.tap;
import static com.rensavex.buscustomerapp.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.rensavex.buscustomerapp.model.SearchModel;
import com.rensavex.buscustomerapp.model.bean.SearchUtilsBean;
import com.rensavex.buscustomerapp.presenter.SearchPresenter;
import com.rensavex.buscustomerapp.presenter.contract.SearchContract;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.Servers;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.view.activity.ApplyActivity;
import com.rensavex.buscustomerapp.view.activity.ChooseLocationActivity;
import com.rensavex.buscustomerapp.view.activity.LoginActivity;
import com.rensavex.buscustomerapp.view.activity.MainActivity;
import com.rensavex.buscustomerapp.view.activity.MapActivity;
import com.rensavex.buscustomerapp.view.activity.SearchActivity;
import com.rensavex.buscustomerapp.view.activity.WebActivity;
import com.rensavex.buscustomerapp.view.myview.BridgeWeb;
import com.rensavex.buscustomerapp.view.myview.TaylorPopupWindowS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer;

/**
 * Jobs 5 and 6: searching lines between two places and a line on the map; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void searchListsLinesNearBothPlacesNearestFirstOrOffersToApply() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = home.get();
            RecyclerView list = HomeJobsTest.homeTab(main).getView().findViewById(R.id.travel_recycler);
            // Row 0 holds the search entry and row 1 a travel item, so the list needs more than
            // one row before either is used.
            Wait.until("home list", () -> list.getAdapter().getItemCount() > 1);
            View search = row(list, 0).findViewById(R.id.travel_search);
            search.performClick();
            // With no place stored, the click only shows a toast and starts nothing.
            assertEquals("请选择上车点或下车点", toast());
            assertNull(shadowOf(main).getNextStartedActivity());

            SPUtils.rememberStart(main, "犀浦", "30.7600", "103.9700");
            SPUtils.rememberEnd(main, "电子科技大学清水河校区", "30.7520", "103.9300");
            // With both places stored, the same click opens SearchActivity; search() checks the
            // intent and builds that screen from it.
            SearchActivity found = search(main, search);
            RecyclerView lines = found.findViewById(R.id.search_result);
            Wait.until("lines", () -> lines.getAdapter().getItemCount() == 2);
            // Rows are ordered by distance to the start: the first line's boarding station is the
            // start place itself, at 0米, ahead of the other line at 1360米.
            View nearest = row(lines, 0), next = row(lines, 1);
            assertEquals("犀浦—金融城通勤专线", text(nearest, R.id.name));
            assertEquals("犀浦  上车", text(nearest, R.id.on_bus_location));
            assertEquals("高新西区  下车", text(nearest, R.id.down_bus_locatioin));
            assertEquals("0米", text(nearest, R.id.start_dis));
            assertEquals("川大—电子科大校园专线", text(next, R.id.name));
            assertEquals("西南交通大学犀浦校区  上车", text(next, R.id.on_bus_location));
            assertEquals("1360米", text(next, R.id.start_dis));
            nearest.findViewById(R.id.line_layout).performClick();
            // Polling uses peek, which leaves the intent queued for getNextStartedActivity on the
            // next line.
            Wait.until("line map", () -> shadowOf(found).peekNextStartedActivity() != null);
            assertEquals(MapActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());

            // For places with no line near both, the screen shows its empty view, shows a toast,
            // echoes the start place and offers the apply screen through cs_submit.
            SPUtils.rememberStart(main, "温江", "30.6900", "103.8400");
            SPUtils.rememberEnd(main, "龙泉驿", "30.5600", "104.2700");
            SearchActivity none = search(main, search);
            Wait.until("no line", () -> none.findViewById(R.id.no_line).getVisibility() == View.VISIBLE);
            assertEquals("暂无线路", toast());
            assertEquals("温江", text(none.getWindow().getDecorView(), R.id.start_no));
            none.findViewById(R.id.cs_submit).performClick();
            assertEquals(ApplyActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void lineMapShowsStationsRouteAndStationWindowsAndPicksTheTappedStation() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MapActivity> opened = null;
        try {
            MainActivity main = home.get();
            RecyclerView list = HomeJobsTest.homeTab(main).getView().findViewById(R.id.travel_recycler);
            Wait.until("home list", () -> list.getAdapter().getItemCount() > 1);
            row(list, 1).findViewById(R.id.travel).performClick();
            // Row 1's travel click starts MapActivity from the home screen, and that intent is
            // taken from main to build the map.
            opened = Robolectric.buildActivity(MapActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            MapActivity map = opened.get();
            View screen = map.getWindow().getDecorView();
            RecyclerView stations = map.findViewById(R.id.map_recycler);
            ViewGroup mapView = map.findViewById(R.id.map);
            // two passing stations, then the route's first and last station
            Wait.until("stations and route", () -> stations.getAdapter().getItemCount() == 2 && mapView.getChildCount() == 4);
            assertEquals("犀浦—金融城", text(screen, R.id.travel_line_name));
            assertEquals("￥8", text(screen, R.id.total_price));
            assertEquals("金融城", text(row(stations, 1), R.id.station));

            // map_up expands the list to all four stations; tapping row 2 picks that station and
            // collapses the list back to two, with 天府广场 now in row 1.
            map.findViewById(R.id.map_up).performClick();
            assertEquals(4, stations.getAdapter().getItemCount());
            tap(stations, 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(2, stations.getAdapter().getItemCount());
            assertEquals("天府广场", text(row(stations, 1), R.id.station));
            // Tapping the row moves the camera to the station; idleFor advances the main looper
            // clock by one second so delayed work posted by the tap runs before the camera is
            // read.
            tap(stations, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            LatLng shown = ((MapView) mapView).getMap().getCameraPosition().target;
            assertEquals(30.6570, shown.latitude, 1e-6);
            assertEquals(104.0657, shown.longitude, 1e-6);
            // 定位 without a fix (no permission): the camera stays on the station
            System.setProperty("stub.location", "none");
            map.findViewById(R.id.start_location).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shown = ((MapView) mapView).getMap().getCameraPosition().target;
            assertEquals(30.6570, shown.latitude, 1e-6);
            assertEquals(104.0657, shown.longitude, 1e-6);
            System.clearProperty("stub.location");

            // Child 3 is the route's last station by the order noted above; its window is added as
            // the map's last child, which is where it is read from.
            mapView.getChildAt(3).performClick();
            assertEquals("金融城", text(mapView.getChildAt(mapView.getChildCount() - 1), R.id.name));

            // Child 1 is a passing station whose window carries its name, its expected arrival and
            // a photo; the photo's dialog links to the station's info page.
            mapView.getChildAt(1).performClick();
            View window = mapView.getChildAt(mapView.getChildCount() - 1);
            assertEquals("天府广场", text(window, R.id.name));
            assertEquals("预计到达：07:55", text(window, R.id.time));
            window.findViewById(R.id.photo).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.show_info).performClick();
            Intent details = shadowOf(map).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), details.getComponent().getClassName());
            // The page address is Servers.MANAGE followed by the info path, so it follows whatever
            // base Servers holds.
            assertEquals(Servers.MANAGE + "info/12-1003.html", details.getStringExtra("url"));
            // the page: the app's web view keeps its chrome client (an alert asks for a login) and shares the page
            ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, details).setup();
            WebView page = web.get().findViewById(R.id.web);
            assertTrue(shadowOf(page).getWebViewClient() instanceof BridgeWeb);
            // The JsResult listener does nothing, since only the started LoginActivity is checked.
            shadowOf(page).getWebChromeClient().onJsAlert(page, page.getUrl(), "请先登录", new JsResult(result -> { }));
            assertEquals(LoginActivity.class.getName(), shadowOf(web.get()).getNextStartedActivity().getComponent().getClassName());
            web.get().findViewById(R.id.head_right).performClick();
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof TaylorPopupWindowS);
            web.pause().stop().destroy();
            // The web screen is destroyed before going back to the map window; the navigation
            // sheet is then read as the application's latest popup.
            window.findViewById(R.id.daohang).performClick();
            PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            sheet.getContentView().findViewById(R.id.to_gd).performClick();
            assertEquals("检测到您未安装高德地图", toast());
        } finally {
            // The property is cleared again here, so a failure between setting it and its first
            // clear never leaves it set for later tests.
            System.clearProperty("stub.location");
            if (opened != null) {
                opened.pause().stop().destroy();
            }
            home.pause().stop().destroy();
        }
    }

    @Test
    public void placeMapWithoutAFixStaysWhereItStarts() {
        System.setProperty("stub.location", "none");   // no location permission
        ActivityController<ChooseLocationActivity> choose = Robolectric.buildActivity(ChooseLocationActivity.class, new Intent()).setup();
        try {
            // Idling runs pending main-looper work, so the map has taken its starting camera
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            LatLng shown = ((MapView) choose.get().findViewById(R.id.map)).getMap().getCameraPosition().target;
            // These are the same coordinates the line map test expects for 天府广场, so with no fix
            // the map keeps its initial position.
            assertEquals(30.6570, shown.latitude, 1e-6);
            assertEquals(104.0657, shown.longitude, 1e-6);
        } finally {
            System.clearProperty("stub.location");
            choose.pause().stop().destroy();
        }
    }

    // ---- the rules the search and the ticket dates rest on

    @Test
    public void searchModelPairsEachLinesStationsNearestStartAndEndWhenBothLieWithinFiveKm() {
        // Start and end are the coordinates the search UI test stores for 犀浦 and 电子科技大学清水河校区.
        Map<SearchUtilsBean, SearchUtilsBean> pairs = new SearchModel().getStations("001",
                new LatLng(30.7600, 103.9700), new LatLng(30.7520, 103.9300));
        // The pairs map is keyed by bean, so it is copied into a TreeMap by line number to compare
        // regardless of iteration order; a line with two pairs would keep only the last one put.
        Map<String, String> byLine = new TreeMap<>();
        for (SearchUtilsBean from : pairs.keySet()) {
            byLine.put(from.getLinNumber(), from.getStationName() + "→" + pairs.get(from).getStationName());
        }
        // 犀浦 to 电子科技大学清水河校区: the other lines have no station within 5 km of one of them
        Map<String, String> expected = new TreeMap<>();
        expected.put("12", "犀浦→高新西区");
        expected.put("16", "犀浦→犀浦");
        expected.put("21", "西南交通大学犀浦校区→电子科技大学清水河校区");
        assertEquals(expected, byLine);
    }

    @Test
    public void searchKeepsOnlyTheLinesRunningFromStartToEnd() {
        LatLng xipu = new LatLng(30.7600, 103.9700), jinrongcheng = new LatLng(30.5800, 104.0640);
        assertEquals(Collections.singletonList("12"), lines(xipu, jinrongcheng));
        assertEquals(Collections.singletonList("16"), lines(jinrongcheng, xipu));
    }

    @Test
    public void ticketDatesCompareByDayAndDeparturesByMinute() {
        // compareTime2 works by day: it holds for a time on the given day, even at 23:59:59, and
        // fails just after midnight of the next day.
        assertTrue(TimeRender.compareTime2("2026-12-15 23:59:59", "2026-12-15"));
        assertFalse(TimeRender.compareTime2("2026-12-16 00:00:01", "2026-12-15"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Every input below is built from this one clock reading, so the checks hold whenever the
        // test runs.
        long now = System.currentTimeMillis();
        assertTrue(TimeRender.compareTime3(day.format(new Date(now))));
        assertFalse(TimeRender.compareTime3(day.format(new Date(now - 24 * 3600 * 1000L))));
        // compareTime3 holds for today and not for yesterday, while compareTime666 holds for a
        // departure two minutes past and not for one two minutes ahead, so it works to the minute.
        assertTrue(TimeRender.compareTime666(minute.format(new Date(now - 2 * 60 * 1000L))));
        assertFalse(TimeRender.compareTime666(minute.format(new Date(now + 2 * 60 * 1000L))));
    }

    /** The line numbers SearchPresenter hands the screen, in its order; none when it reports no line. */
    private static List<String> lines(LatLng start, LatLng end) {
        // done is a one-element array because the anonymous view can change only the contents of
        // an effectively final variable.
        List<String> found = new ArrayList<>();
        boolean[] done = {false};
        new SearchPresenter(new SearchContract.SearchView() {
            @Override
            public void showSearchResoult(List<SearchUtilsBean> data) {
                for (SearchUtilsBean b : data) {
                    found.add(b.getTravelLineBean().getNumber());
                }
                done[0] = true;
            }

            @Override
            public void closeLoading() {
            }

            @Override
            public void showError(String msg) {
                // An error also ends the wait, leaving found empty, which is how a search with no
                // line shows up here.
                done[0] = true;
            }

            @Override
            public void startLoading() {
            }
        }).startGetStation("001", start, end);
        Wait.until("search", () -> done[0]);
        return found;
    }

    private static SearchActivity search(MainActivity main, View search) {
        search.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen has already been through its
        // start-up before the caller reads it.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** The text of the latest toast; ToastJoe shows it in its own view. */
    static String toast() {
        // A toast with its own view is read from the textToast inside it; a plain toast has no
        // view and is read through ShadowToast's text instead.
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.textToast)).getText().toString();
    }
}
