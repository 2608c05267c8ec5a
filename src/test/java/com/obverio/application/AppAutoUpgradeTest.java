/*
 * Checks the app's update offer at start. After AppState.forget and a faked Wi-Fi connection, a
 * second onCreate makes Home show an offer dialog with the current version 1.0.0 and the web
 * host's 1.1.0. Confirming the offer must download Ordell-1.1.0.apk into AppConfig.getApkDir and
 * start an ACTION_VIEW intent for the package installer on that file. waitFor polls while idling
 * the main looper, because both the dialog and the started activity appear only after posted work
 * runs.
 */
package com.obverio.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.activity.HomeActivity;

import java.io.File;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** At start: a newer version on the web host is offered on the current screen, downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class AppAutoUpgradeTest {
    ObveRioApplication app;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = ObveRioApplication.getInstance();
        // Lets the first start's background work finish before the test plays a second start.
        AppState.awaitStartUp();
    }

    @After
    public void tearDown() throws InterruptedException {
        AppState.forget();
        StandIns.stop();
    }

    @Test
    public void newerVersionIsOfferedAtStartDownloadedAndInstalled() throws Exception {
        // the next start is on Wi-Fi: the web host's version file names 1.1.0, this is 1.0.0
        AppState.forget();
        CrashReporterTest.wifiConnected(app);
        // onCreate is called by hand to play the next start, this time with Wi-Fi connected.
        app.onCreate();
        HomeActivity home = (HomeActivity) Start.open(new Intent(app, HomeActivity.class));
        Dialog offer = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a showing dialog that has second_detail counts as the offer; any other dialog
            // keeps waitFor polling.
            return d != null && d.isShowing() && d.findViewById(R.id.second_detail) != null ? d : null;
        });
        assertEquals("New version: 1.1.0", ((TextView) offer.findViewById(R.id.second_detail)).getText().toString());
        assertEquals("Current version: 1.0.0", ((TextView) offer.findViewById(R.id.first_detail)).getText().toString());

        offer.findViewById(R.id.help_confirm).performClick();
        Intent install = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(AppConfig.getApkDir(app), "Ordell-1.1.0.apk");
        assertEquals(apk.getPath(), install.getData().getPath());
        // An equal length to the served file shows that the whole apk was written.
        assertEquals(new File("stubs/www/AndroidDownload/Ordell-1.1.0.apk").length(), apk.length());
    }

    /**
     * Returns the first non-null value from found, idling the main looper and sleeping 20 ms
     * between tries; it fails with "timed out" after 20 s.
     */
    static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        T t;
        while ((t = found.get()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return t;
    }
}

