/*
 * Exercises the customer-service, activity-centre, line-application, charter, outdoor/tour and
 * WeChat share-result screens under Robolectric against the stub server. Each test builds a
 * screen, taps its views, reads the intent it starts from the activity's shadow and builds the
 * next screen from that intent, so navigation is checked one hop at a time. Several tests stop the
 * stub server to force the failure path, then restart it in a finally block so that later steps
 * and tests still have a server. Shared helpers find recycler rows, feed back picked places, set
 * time pickers and read toasts.
 */
package com.rensavex.buscustomerapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.Servers;
import com.rensavex.buscustomerapp.utils.TimeRender;
import com.rensavex.buscustomerapp.view.activity.ActCenterActivity;
import com.rensavex.buscustomerapp.view.activity.ApplicationLineActivity;
import com.rensavex.buscustomerapp.view.activity.ApplyActivity;
import com.rensavex.buscustomerapp.view.activity.CSActivity;
import com.rensavex.buscustomerapp.view.activity.CharteredActivity;
import com.rensavex.buscustomerapp.view.activity.ChooseLocationActivity;
import com.rensavex.buscustomerapp.view.activity.ImageActivity;
import com.rensavex.buscustomerapp.view.activity.MainActivity;
import com.rensavex.buscustomerapp.view.activity.OutDoorActivity;
import com.rensavex.buscustomerapp.view.activity.ProblemActivity;
import com.rensavex.buscustomerapp.view.activity.tour.GoodsInfoActivity;
import com.rensavex.buscustomerapp.view.activity.tour.HotScenicActivity;
import com.rensavex.buscustomerapp.view.activity.tour.ScenicTicketActivity;
import com.rensavex.buscustomerapp.wxapi.WXEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/**
 * Jobs 20-24: customer service, activity centre, line application, charter, the outdoor and tour screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
        // Makes each test start from the stub's reset state, so counts such as one stored charter
        // refer only to this test.
        StubServer.reset();
        // The screens read this remembered phone when they send requests.
        SPUtils.rememberUserPhone(App.getContext(), "13800000000");
    }

    @Test
    public void customerServiceDialsShowsFaqAndSendsFeedback() {
        ActivityController<CSActivity> c = Robolectric.buildActivity(CSActivity.class).setup();
        CSActivity cs = c.get();
        // line2 first asks in a dialog; the dial intent is started only after the yes tap.
        cs.findViewById(R.id.line2).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("拨打投诉电话", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.yes).performClick();
        Intent dial = next(cs);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed in the
        // test.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-00-0000", dial.getDataString());

        cs.findViewById(R.id.line3).performClick();
        ActivityController<ProblemActivity> faq = Robolectric.buildActivity(ProblemActivity.class, next(cs)).setup();
        RecyclerView questions = faq.get().findViewById(R.id.recycler);
        // The FAQ list loads asynchronously; exactly three items ties the check to the stub's FAQ
        // data.
        Wait.until("FAQ", () -> questions.getAdapter().getItemCount() == 3);
        assertEquals("问: 如何购票？", ((TextView) row(questions, 0).findViewById(R.id.question)).getText().toString());
        faq.pause().stop().destroy();

        EditText box = cs.findViewById(R.id.cs_edit);
        box.setText("希望增加晚班车");
        cs.findViewById(R.id.cs_submit).performClick();
        // The wait treats an emptied box as the sign that the reply came back; the toast and the
        // stored feedback are checked only after that.
        Wait.until("feedback sent", () -> box.getText().length() == 0);
        assertEquals("反馈成功", toast());
        // The stub records each feedback as an array, and index 1 holds the text sent.
        assertEquals("希望增加晚班车", StubServer.feedback().get(0)[1]);
        c.pause().stop().destroy();
    }

    @Test
    public void activityCentreListsActivitiesAndOpensThePicture() throws Exception {
        // Stopped before the screen is built, so the first load fails and must show the empty view
        // with the refresh spinner stopped.
        StubServer.stop();
        ActivityController<ActCenterActivity> c = Robolectric.buildActivity(ActCenterActivity.class).setup();
        SmartRefreshLayout refresh = c.get().findViewById(R.id.refresh);
        View nothing = c.get().findViewById(R.id.error_null);
        try {
            Wait.until("failed load", () -> nothing.getVisibility() == View.VISIBLE);
            assertFalse(refresh.isRefreshing());
        } finally {
            // Restarted in finally so a failed assertion cannot leave the server down for the rest
            // of the run.
            StubServer.start();
        }
        // autoRefresh starts a second load the same way a pull does, this time against the running
        // server.
        refresh.autoRefresh();   // pulled down again
        RecyclerView acts = c.get().findViewById(R.id.recycler);
        Wait.until("activities", () -> acts.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, nothing.getVisibility());
        assertFalse(refresh.isRefreshing());
        View first = row(acts, 0);
        assertEquals("新用户首单立减", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // The picture loads asynchronously, so the test waits for the drawable before tapping the
        // row.
        Wait.until("small picture", () -> ((ImageView) first.findViewById(R.id.image)).getDrawable() != null);
        first.findViewById(R.id.content).performClick();
        Intent open = next(c.get());
        // The expected URL is built on Servers.MANAGE, so the check follows whatever base address
        // the app uses.
        assertEquals(Servers.MANAGE + "huodong/first-order.png", open.getStringExtra("imgurl"));
        ActivityController<ImageActivity> picture = Robolectric.buildActivity(ImageActivity.class, open).setup();
        ImageView image = picture.get().findViewById(R.id.image);
        Wait.until("picture", () -> image.getDrawable() != null);
        image.performClick();
        assertEquals(Servers.MANAGE + "huodong/first-order.html", next(picture.get()).getStringExtra("url"));
        picture.pause().stop().destroy();
        c.pause().stop().destroy();
    }

    @Test
    public void lineApplicationIsSentAndShownAsTheLatest() throws Exception {
        ActivityController<ApplicationLineActivity> mine = Robolectric.buildActivity(ApplicationLineActivity.class).setup();
        mine.get().findViewById(R.id.cs_submit).performClick();
        // ApplicationLineActivity's submit button opens ApplyActivity, which is built from the
        // intent it started.
        ActivityController<ApplyActivity> c = Robolectric.buildActivity(ApplyActivity.class, next(mine.get())).setup();
        ApplyActivity apply = c.get();
        // Types 2 and 3 must be what ApplyActivity puts in its choose intents for the home and
        // work rows.
        pick(apply, R.id.line1, 2, "犀浦");
        pick(apply, R.id.line2, 3, "金融城");
        time(apply, R.id.line3, 7, 30);
        time(apply, R.id.line4, 18, 5);

        // With the server stopped, submitting must show the failure toast and keep the screen open
        // so the filled fields can be sent again.
        StubServer.stop();
        try {
            apply.findViewById(R.id.cs_submit).performClick();
            Wait.until("failure", () -> "上传失败".equals(toast()));
            assertFalse(apply.isFinishing());
        } finally {
            StubServer.start();
        }
        // The same fields are submitted again after the restart, so the failed attempt must not
        // have cleared them.
        apply.findViewById(R.id.cs_submit).performClick();
        Wait.until("application sent", apply::isFinishing);
        assertEquals("上传成功", toast());
        c.pause().stop().destroy();

        // pause then resume runs the screen's resume handling, which brings in the new
        // application; the wait covers the asynchronous reply.
        mine.pause().resume();
        TextView home = mine.get().findViewById(R.id.application_home);
        Wait.until("latest application", () -> home.getText().toString().equals("犀浦"));
        assertEquals("金融城", ((TextView) mine.get().findViewById(R.id.application_work)).getText().toString());
        assertEquals("07:30", ((TextView) mine.get().findViewById(R.id.application_time)).getText().toString());
        // The 18 and 5 set on the pickers must appear zero-padded as 18:05.
        assertEquals("18:05", ((TextView) mine.get().findViewById(R.id.application_time1)).getText().toString());
        mine.pause().stop().destroy();
    }

    @Test
    public void charterFromTheHomeIsSentAndKept() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The charter entry is tapped only after settled confirms that the home data has arrived.
        settled(home.get()).findViewById(R.id.openChartered).performClick();
        Intent open = next(home.get());
        // Home is destroyed right after its intent is taken, so only the charter screen stays
        // alive.
        home.pause().stop().destroy();
        ActivityController<CharteredActivity> c = Robolectric.buildActivity(CharteredActivity.class, open).setup();
        CharteredActivity charter = c.get();
        charter.findViewById(R.id.cs_submit).performClick();
        // Checked with no wait, so the empty-form check runs before any request; the toast names
        // the start place.
        assertEquals("请选择出发地!", ShadowToast.getTextOfLatestToast());

        // Types 0 and 1 must be what the charter screen sends for its start and end rows.
        pick(charter, R.id.start_text, 0, "天府广场");
        pick(charter, R.id.end_text, 1, "春熙路");
        charter.findViewById(R.id.openDate).performClick();
        // The date dialog is confirmed unchanged, which is why the stored charter's date is
        // expected to equal TimeRender.timeToStr(new Date()).
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ((EditText) charter.findViewById(R.id.name)).setText("张三");
        ((EditText) charter.findViewById(R.id.number)).setText("30");
        ((EditText) charter.findViewById(R.id.phone)).setText("13900000000");
        ((EditText) charter.findViewById(R.id.cs_edit)).setText("往返");
        StubServer.stop();
        try {
            charter.findViewById(R.id.cs_submit).performClick();
            Wait.until("failure", () -> "提交失败!".equals(ShadowToast.getTextOfLatestToast()));
            // A failed submit must open no dialog with a yes button; the latest dialog here is
            // still one without that button.
            assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        } finally {
            StubServer.start();
        }
        charter.findViewById(R.id.cs_submit).performClick();
        // Two waits are needed: one for the success dialog, and one for the stub to hold exactly
        // one charter, which shows that the failed attempt stored nothing.
        Wait.until("charter sent", () -> ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
        Wait.until("charter kept", () -> StubServer.charters().size() == 1);
        // The stub keeps the fields in this order: start, end, count, date, name, phone, remark.
        assertArrayEquals(new String[]{"天府广场", "春熙路", "30", TimeRender.timeToStr(new Date()), "张三", "13900000000", "往返"},
                StubServer.charters().get(0));
        c.pause().stop().destroy();
    }

    @Test
    public void outdoorAndTourScreensOpenAndWeChatResultIsHandled() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        settled(home.get()).findViewById(R.id.openOutdoor).performClick();
        Intent open = next(home.get());
        home.pause().stop().destroy();
        ActivityController<OutDoorActivity> outdoor = Robolectric.buildActivity(OutDoorActivity.class, open).setup();
        outdoor.get().findViewById(R.id.hot_scenic).performClick();
        ActivityController<HotScenicActivity> hot = Robolectric.buildActivity(HotScenicActivity.class, next(outdoor.get())).setup();
        // Ranks are counted from 1, so row position 3 reads TOP 4.
        assertEquals("TOP 4", ((TextView) row(hot.get().findViewById(R.id.recycler), 3).findViewById(R.id.top)).getText().toString());
        hot.pause().stop().destroy();
        RecyclerView entries = outdoor.get().findViewById(R.id.recycler);
        row(entries, 0).findViewById(R.id.click).performClick();
        Intent tickets = next(outdoor.get());
        assertEquals(ScenicTicketActivity.class.getName(), tickets.getComponent().getClassName());
        ActivityController<ScenicTicketActivity> scenic = Robolectric.buildActivity(ScenicTicketActivity.class, tickets).setup();
        row(scenic.get().findViewById(R.id.recycler), 1).findViewById(R.id.click).performClick();
        Intent goods = next(scenic.get());
        ActivityController<GoodsInfoActivity> info = Robolectric.buildActivity(GoodsInfoActivity.class, goods).setup();
        ViewGroup banner = info.get().findViewById(R.id.banner);
        // The banner's first child is a ViewPager, and its adapter must hold three pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // The screens are torn down newest first, the reverse of the order they were opened.
        for (ActivityController<?> screen : new ActivityController<?>[]{info, scenic, outdoor}) {
            screen.pause().stop().destroy();
        }


        // WeChat hands its share result to the entry activity (the host's part, done with the SDK's own sender).
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = App.getContext().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // Adds the message token next to the response fields that toBundle wrote, alongside the
        // target package and class set above.
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(App.getContext(), args);
        // send starts the activity from the application context, so the intent is read from the
        // application's shadow, not an activity's.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, result).setup();
        // The user-cancel code must give the cancel toast, and the entry must finish itself after
        // handling it.
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.get().isFinishing());
        entry.pause().stop().destroy();
    }

    /** The home tab, once its lines and position have come in. */
    private static View settled(MainActivity main) {
        // Waits until preferences hold 天府广场 as the first saved start/end value, then returns the
        // home tab's view through HomeJobsTest.homeTab.
        Wait.until("home lines and position", () -> "天府广场".equals(SPUtils.getStartAndEnd(main)[0]));
        return HomeJobsTest.homeTab(main).getView();
    }

    /** Taps the place row and hands back what ChooseLocationActivity returns for a picked place. */
    private static void pick(Activity screen, int rowId, int type, String title) {
        screen.findViewById(rowId).performClick();
        Intent choose = next(screen);
        assertEquals(ChooseLocationActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(type, choose.getIntExtra("type", -1));
        PoiItem poi = new PoiItem(new LatLonPoint(30.70, 103.97), title, title, "成都市", "四川省");
        shadowOf(screen).receiveResult(choose, 1001, new Intent().putExtra("poi", poi));
    }

    /** Taps the time row and confirms hour:minute in the picker. */
    private static void time(Activity screen, int rowId, int hour, int minute) {
        screen.findViewById(rowId).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> columns = new ArrayList<>();
        // Assumes the first picker found is the hour and the second is the minute, as they appear
        // in the dialog's view tree.
        collect(picker, columns);
        columns.get(0).setValue(hour);
        columns.get(1).setValue(minute);
        button(picker, "确定").performClick();
    }

    /**
     * Walks the tree depth-first in child order and does not look inside a NumberPicker's own
     * children, so each picker is added once.
     */
    static void collect(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /**
     * Matches by visible text and returns the first hit; it throws IndexOutOfBoundsException when
     * nothing matches and ClassCastException when the match is not a Button.
     */
    static Button button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling makes the row lay out, and the wait covers adapter data and layout that arrive
        // after the call.
        list.scrollToPosition(position);
        Wait.until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(Activity from) {
        // Takes the intent off the queue, so each started activity can be read only once;
        // assertNotNull fails here instead of later on a null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The latest toast's text; ToastJoe shows it in its own view. */
    private static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        View custom = latest == null || latest.getView() == null ? null : latest.getView().findViewById(R.id.textToast);
        // Falls back to the plain toast text when there is no textToast view, which covers toasts
        // shown with ordinary text.
        return custom != null ? ((TextView) custom).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
