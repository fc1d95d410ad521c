/*
 * Drives the settings screens and the update flow under Robolectric. MoreActivity's station switch
 * writes through to SPUtils, and its two rows start InfoActivity with type 0 and AboutActivity.
 * The home screen's version check shows an offer dialog whose yes button starts UpdateService with
 * the apk URL. The update test then runs that service by hand, completes its single
 * DownloadManager request itself, and broadcasts the completion so the install intent can be read
 * back from the application. The server is reset before every test, and RxJavaPlugins is reset
 * after each one because one test swaps the IO scheduler.
 */
package com.rensavex.buscustomerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.rensavex.buscustomerapp.service.UpdateService;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.view.activity.AboutActivity;
import com.rensavex.buscustomerapp.view.activity.InfoActivity;
import com.rensavex.buscustomerapp.view.activity.MainActivity;
import com.rensavex.buscustomerapp.view.activity.MoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/** Job 19: settings, guide, about, and the app update from the home start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    @After
    public void schedulers() {
        // sameVersionIsNotOffered routes the global IO scheduler to trampoline. Without this
        // reset, later tests would run their network work synchronously on the test thread.
        RxJavaPlugins.reset();
    }

    @Test
    public void moreKeepsStationSwitchAndOpensGuideAndAbout() {
        Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ((SwitchButton) more.findViewById(R.id.more_station)).setChecked(true);
        // The switch's listener stores the value at once, so the preference can be read back with
        // no looper idle in between.
        assertTrue(SPUtils.getIsStation(more));

        more.findViewById(R.id.more_use).performClick();
        // getNextStartedActivity removes the intent it returns, so the later about click's intent
        // is the next one read from the same shadow.
        Intent guide = shadowOf(more).getNextStartedActivity();
        // The default of -1 makes a missing extra fail the assertion instead of matching 0.
        assertEquals(0, guide.getIntExtra("type", -1));
        // Building InfoActivity from the very same intent checks that type 0 selects the guide's
        // title, which is read through title().
        assertEquals("使用指南", title(Robolectric.buildActivity(InfoActivity.class, guide).setup().get()));

        more.findViewById(R.id.more_about).performClick();
        Intent about = shadowOf(more).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("当前版本：v1.0", ((TextView) aboutScreen.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void homeOffersNewerVersionAndUpdateServiceInstallsIt() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The offer appears only after the version request answers off the main thread, so the
        // looper is pumped until a dialog with a message view shows; offer() skips the home's
        // loading dialogs.
        Wait.until("update offer", () -> offer() != null);
        Dialog offer = offer();
        assertEquals("发现新版本 v1.1.0", ((TextView) offer.findViewById(R.id.message)).getText().toString());
        offer.findViewById(R.id.yes).performClick();
        // Pressing yes starts a service rather than an activity, and the captured intent is what
        // the service is built from below.
        Intent start = shadowOf(home.get()).getNextStartedService();
        // The home is closed before the service is built, so only the service is driven from here
        // on.
        home.pause().stop().destroy();
        assertEquals("http://127.0.0.1:8085/manage/app/buscustomerapp-1.1.0.apk", start.getStringExtra("apkUrl"));

        // startCommand(0, 1) passes flags 0 and start id 1, delivering the captured intent with
        // its apkUrl extra; exactly one download must be enqueued as a result.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        DownloadManager manager = (DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // An empty Query returns every enqueued row. The first row's COLUMN_ID finds the
        // ShadowRequest that holds the URI and the destination.
        Cursor queued = manager.query(new DownloadManager.Query());
        queued.moveToFirst();
        // The host's DownloadManager does no transfer: fetch the stand-in's apk into the request's destination.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager)
                .getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))));
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, new File(request.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The status is set before the broadcast because the receiver runs only when the main
        // looper is idled below, and it sees the request as it stands then.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        service.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();

        // The install activity is started from the application context, so it is read from the
        // application's shadow, not from an activity's.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority and path show that the apk is handed over as a content URI of the app's
        // FileProvider, not as a file URI.
        assertEquals("com.rensavex.buscustomerapp.fileprovider", install.getData().getAuthority());
        assertEquals("/apk/胖哒.apk", install.getData().getPath());
    }

    @Test
    public void sameVersionIsNotOffered() {
        // The version reply names 1.0, the same as the v1.0 the about screen shows, so no offer
        // may appear.
        StubServer.version("1,1.0,http://127.0.0.1:8085/manage/app/buscustomerapp-1.0.apk");
        // With IO work on trampoline, the version check completes during setup on this thread. A
        // single idle then shows any offer, so assertNull cannot pass merely because the reply is
        // late.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(offer());
        home.pause().stop().destroy();
    }

    /** The dialog in the app's dialog_layout; the home's loading dialogs show too. */
    private static Dialog offer() {
        // Scans every dialog shown so far and takes the first one that has R.id.message; null
        // means no offer has been shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.message) != null) return d;
        }
        return null;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.head_title)).getText().toString();
    }
}
