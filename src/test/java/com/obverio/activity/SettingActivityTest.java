/*
 * Drives the settings screen and the rows that lead off it under Robolectric, checking the app
 * update, FAQ and About rows. setUp starts StandIns, takes the application and waits for start-up,
 * and tearDown undoes this. Tests either reach SettingActivity through Home's menu or open it
 * directly, then tap a row and check the dialog or activity that follows. The update tests can
 * point WebHost.root at a temporary folder so that it serves their own version file and APK, and
 * tearDown puts the root back. shownDialog, waitFor and tapRow poll the main looper until a dialog
 * or started activity appears, and TucaoActivityTest uses them too.
 */
package com.obverio.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dornevan.activity.DornevanQuestionActivity;
import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.application.AppConfig;
import com.obverio.application.ObveRioApplication;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.WebHost;

/** Home's left menu -> Settings, and its rows: app update, FAQ, About. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Each test gets a fresh directory, removed afterwards, where the update tests write the
     * version file and APK for WebHost to serve.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ObveRioApplication app;
    /**
     * The root is read when JUnit builds the instance for each test, before any test changes it,
     * so tearDown can restore the root the next test expects.
     */
    File servedRoot = WebHost.root;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = ObveRioApplication.getInstance();
        // the start's background thread has read the installed version
        AppState.awaitStartUp();
    }

    @After
    public void tearDown() throws InterruptedException {
        // App state is forgotten and the served root restored before the services stop, so each
        // test starts from the same setup.
        AppState.forget();
        WebHost.root = servedRoot;
        StandIns.stop();
    }

    /** Home -> left menu "settings", as the user taps it. */
    static SettingActivity openSettings(ObveRioApplication app) throws Exception {
        HomeActivity home = (HomeActivity) Start.open(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.settingButton).performClick();
        // waitForNext waits up to 5000 ms for the intent Home starts after the tap, and the cast
        // fails if that intent opens anything other than settings.
        return (SettingActivity) Start.open(Start.waitForNext(home, 5000));
    }

    /** Settings itself (Home's menu leads here, as the first test shows). */
    SettingActivity settings() throws Exception {
        return (SettingActivity) Start.open(new Intent(app, SettingActivity.class));
    }

    /**
     * Clicks the row and opens whatever activity the screen starts within 5 s, so the caller can
     * check its type.
     */
    static Activity tapRow(Activity screen, int row) throws Exception {
        screen.findViewById(row).performClick();
        return Start.open(Start.waitForNext(screen, 5000));
    }

    @Test
    public void appUpdateRowOffersNewerVersionThenDownloadsAndInstalls() throws Exception {
        SettingActivity settings = openSettings(app);
        settings.findViewById(R.id.app_update_layout).performClick();
        // The offer dialog is recognised by holding second_detail, and waitFor keeps idling the
        // looper for up to 20 s until the version check has answered.
        Dialog offer = waitFor(() -> shownDialog(R.id.second_detail));
        assertEquals("New version: 1.1.0", ((TextView) offer.findViewById(R.id.second_detail)).getText().toString());

        offer.findViewById(R.id.help_confirm).performClick();
        // The started-activity queue stays empty until the download ends, so polling it also waits
        // for the APK to be complete.
        Intent install = waitFor(() -> shadowOf(settings).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The downloaded file sits in the app's APK directory and is named after the offered
        // version, so 1.1.0 gives this file name.
        File apk = new File(AppConfig.getApkDir(app), "Ordell-1.1.0.apk");
        assertEquals(apk.getPath(), install.getData().getPath());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void appUpdateRowSaysNewestWhenTheServedVersionIsTheInstalledOne() throws Exception {
        // Written at the path the app asks the served root for, advertising 1.0.0, the version the
        // test name calls installed.
        File versionFile = new File(folder.getRoot(), "AndroidDownload/Ordell/APKVerDes.txt");
        versionFile.getParentFile().mkdirs();
        Files.write(versionFile.toPath(), "{\"appVer\":\"1.0.0\",\"apkURL\":\"http://www.acme.example/AndroidDownload/x.apk\"}".getBytes());
        WebHost.root = folder.getRoot();
        SettingActivity settings = settings();
        settings.findViewById(R.id.app_update_layout).performClick();
        // Here a one-button dialog answers the check instead of the two-button offer.
        Dialog answer = waitFor(() -> shownDialog(R.id.viewOneBtnDialogTitleText));
        assertEquals(settings.getString(R.string.newest_version),
                ((TextView) answer.findViewById(R.id.viewOneBtnDialogTitleText)).getText().toString());
    }

    /** An APK over 16 MiB, whose length as a float is the same as one byte less, still completes and is installed. */
    @Test
    public void aLargeApkDownloadsWholeAndIsInstalled() throws Exception {
        File versionFile = new File(folder.getRoot(), "AndroidDownload/Ordell/APKVerDes.txt");
        versionFile.getParentFile().mkdirs();
        Files.write(versionFile.toPath(), "{\"appVer\":\"1.1.0\",\"apkURL\":\"http://www.acme.example/AndroidDownload/big.apk\"}".getBytes());
        try (RandomAccessFile big = new RandomAccessFile(new File(folder.getRoot(), "AndroidDownload/big.apk"), "rw")) {
            // 16777217 is 2^24 + 1. setLength extends the file without writing its content.
            big.setLength(16777217);
        }
        WebHost.root = folder.getRoot();
        SettingActivity settings = settings();
        settings.findViewById(R.id.app_update_layout).performClick();
        waitFor(() -> shownDialog(R.id.second_detail)).findViewById(R.id.help_confirm).performClick();
        Intent install = waitFor(() -> shadowOf(settings).getNextStartedActivity());
        // The installed file must hold every byte, not 16777216.
        assertEquals(16777217, new File(install.getData().getPath()).length());
    }

    @Test
    public void faqRowOpensTheBrandFaqWhoseAnswersExpandAndCollapse() throws Exception {
        Activity faq = tapRow(settings(), R.id.question_layout);
        assertTrue(faq instanceof DornevanQuestionActivity);
        // QuestionActivityTest.deadRows must find none under the first question's row.
        assertEquals(0, QuestionActivityTest.deadRows(faq.findViewById(R.id.ll_question_1)));
        View answer = faq.findViewById(R.id.tv_question_3_answer);
        assertEquals(View.GONE, answer.getVisibility());
        // Each tap on the question row flips its answer between shown and hidden.
        faq.findViewById(R.id.ll_question_3).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        faq.findViewById(R.id.ll_question_3).performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void aboutRowShowsAboutUs() throws Exception {
        SettingActivity settings = settings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.about_layout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.user_manual_layout).getVisibility());
        settings.findViewById(R.id.about_layout).performClick();
        // About re-lays out its contact line on every layout pass: frames are stepped by the clock
        ShadowChoreographer.setPaused(true);
        Activity about = Start.open(Start.waitForNext(settings, 5000));
        assertTrue(about instanceof AboutUsActivity);
        View title = about.findViewById(R.id.contact_id_title_txt), line = about.findViewById(R.id.line1);
        // At most 100 frames are stepped, stopping once the line is 10 px narrower than the title,
        // the width asserted next.
        for (int frame = 0; frame < 100 && line.getWidth() != title.getWidth() - 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        assertEquals(title.getWidth() - 10, line.getWidth());
        // the header picture is scaled to the screen's width
        assertEquals(about.findViewById(R.id.activityLayout_id).getWidth(), about.findViewById(R.id.about_us_bg).getLayoutParams().width);
    }

    /** The dialog on screen if it holds the view named, else null. */
    static Dialog shownDialog(int viewId) {
        // The latest dialog may already be dismissed or may be another dialog, so it counts only
        // if it is showing and holds the view.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(viewId) != null ? d : null;
    }

    static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        // The 20 s deadline is wall-clock time, because the awaited result can come from work
        // outside the main looper.
        long end = System.currentTimeMillis() + 20000;
        T t;
        while ((t = found.get()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs what has been posted to the main looper, and the sleep gives other
            // threads time between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return t;
    }
}
