/*
 * Checks crash reporting across two starts. A thread dies with an uncaught exception, and
 * CrashHandler, installed as the default handler during start-up, writes an ObveRio-crash- file.
 * The next start on Wi-Fi must mail that file, together with a log file, to StandIns.smtp and then
 * delete it. wifiConnected fakes a connected Wi-Fi network through the ConnectivityManager shadow
 * and is shared with AppAutoUpgradeTest.
 */
package com.obverio.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.diagnostic.CrashHandler;

import java.io.File;
import java.util.function.BooleanSupplier;

import com.icegreen.greenmail.util.GreenMailUtil;
import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A crash is written by CrashHandler and mailed with the last logs at the next start. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    ObveRioApplication app;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = ObveRioApplication.getInstance();
        // the start's background thread has installed the crash handler (no Wi-Fi yet: nothing sent)
        AppState.awaitStartUp();
        // Fails unless the handler is in place before the crashing thread runs.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @After
    public void tearDown() throws InterruptedException {
        AppState.forget();
        StandIns.stop();
    }

    @Test
    public void crashIsMailedWithLogsAtNextStartThenDeleted() throws Exception {
        // The exception is thrown on its own thread, so it reaches the default handler instead of
        // failing the test thread.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash for the report");
        });
        crashing.start();
        crashing.join();
        File crash = null;
        for (File f : new File(AppConfig.getCrashDir(app)).listFiles()) {
            // Only crash files changed in the last 10 s count, so older ones in the directory are
            // ignored; if several match, the last one listed is kept.
            if (f.getName().startsWith("ObveRio-crash-") && f.lastModified() >= System.currentTimeMillis() - 10000) {
                crash = f;
            }
        }
        assertNotNull("CrashHandler wrote no crash file", crash);

        // the process ends; the next start is on Wi-Fi
        AppState.forget();
        wifiConnected(app);
        app.onCreate();

        // Waits up to 15 s for exactly one mail.
        assertTrue("no crash mail", StandIns.smtp.waitForIncomingEmail(15000, 1));
        MimeMessage mail = StandIns.smtp.getReceivedMessages()[0];
        assertEquals("crash@localhost", mail.getAllRecipients()[0].toString());
        String whole = GreenMailUtil.getWholeMessage(mail);
        assertTrue("crash file not attached", whole.contains("filename=" + crash.getName()));
        // Log attachments are recognised by the L_ prefix of their file names.
        assertTrue("no log attached", whole.contains("filename=L_"));
        // A final copy is needed for the lambda, since crash is reassigned inside the loop.
        final File sent = crash;
        // The file is deleted after sending, off the test thread, so its absence is polled for up
        // to 15 s.
        waitFor(() -> !sent.exists());
    }

    static void wifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Unlike AppAutoUpgradeTest.waitFor, this does not idle the main looper; it fails with "timed
     * out" after 15 s.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
