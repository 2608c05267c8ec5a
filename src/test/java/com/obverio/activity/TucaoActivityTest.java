/*
 * Checks the feedback screen against the SMTP server in StandIns.smtp and reuses
 * SettingActivityTest's tapRow, waitFor and shownDialog. The first test reaches the screen from
 * Settings, sends text with a contact and reads both received mails, the confirmation dialog and
 * the stored contact. The other two tests stop that server and bind a plain socket to its port
 * that accepts connections but never replies. They check that the failure dialog appears after 60
 * s of looper time and that it does not appear once the screen has been left and destroyed.
 */
package com.obverio.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.database.ConfigDao;

import jakarta.mail.internet.MimeMessage;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings -> feedback: the contact is kept, the text goes out by mail with the device report and logs. */
@RunWith(RobolectricTestRunner.class)
public class TucaoActivityTest {
    /**
     * Set in setUp once StandIns has started, and used to build intents and DAOs.
     */
    ObveRioApplication app;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = ObveRioApplication.getInstance();
    }

    @After
    public void tearDown() throws InterruptedException {
        AppState.forget();
        StandIns.stop();
    }

    @Test
    public void feedbackIsMailedWithReportAndLogsAndTheContactKept() throws Exception {
        // Settings is opened directly, then the feedback row is tapped as a user would.
        SettingActivity settings = (SettingActivity) Start.open(new Intent(app, SettingActivity.class));
        TucaoActivity tucao = (TucaoActivity) SettingActivityTest.tapRow(settings, R.id.tu_cao_layout);
        ((EditText) tucao.findViewById(R.id.contactText)).setText("user@home.example");
        ((EditText) tucao.findViewById(R.id.contextText)).setText("The hall light blinks");
        tucao.findViewById(R.id.sendButton).performClick();

        // the fixed recipient, and this brand's own feedback address
        assertTrue("mails not received", StandIns.smtp.waitForIncomingEmail(15000, 2));
        MimeMessage toFixed = null;
        for (MimeMessage m : StandIns.smtp.getReceivedMessages()) {
            // Only the first recipient of each mail is checked: one mail must go to the fixed
            // address, and every other mail to the brand's address.
            if (m.getAllRecipients()[0].toString().equals("feedback@mail.example")) toFixed = m;
            else assertEquals("feedback@acme.example", m.getAllRecipients()[0].toString());
        }
        // The whole raw message, headers and attachment parts included, so a text search also
        // covers the attached report and log names.
        String mail = GreenMailUtil.getWholeMessage(toFixed);
        assertTrue(mail.contains("The hall light blinks"));
        assertTrue(mail.contains("user@home.example"));
        assertTrue("no device report", mail.contains("Package: com.dornevan.activity"));
        assertTrue("no log attached", mail.contains("filename=L_"));

        // After the mails have gone out, the one-button dialog carries the success text.
        Dialog done = SettingActivityTest.waitFor(() -> SettingActivityTest.shownDialog(R.id.viewOneBtnDialogTitleText));
        assertEquals(tucao.getString(R.string.Tuchuan_send_success),
                ((TextView) done.findViewById(R.id.viewOneBtnDialogTitleText)).getText().toString());
        // The contact typed is kept as the config row's secondary text.
        assertEquals("user@home.example", new ConfigDao(app).query().getSecondaryText());
        // Confirming the success dialog closes the feedback screen.
        done.findViewById(R.id.viewOneBtnDialogConfirmButton).performClick();
        assertTrue(tucao.isFinishing());
    }

    @Test
    public void aSilentMailServerGivesUpAfterSixtySeconds() throws Exception {
        // The mail server is stopped so that its port is free for the silent socket below.
        StandIns.smtp.stop();
        StandIns.smtp = null;
        // takes the connection but never greets
        try (ServerSocket silent = new ServerSocket(StandIns.SMTP_PORT, 5, InetAddress.getLoopbackAddress())) {
            TucaoActivity tucao = (TucaoActivity) Start.open(new Intent(app, TucaoActivity.class));
            ((EditText) tucao.findViewById(R.id.contextText)).setText("Anyone there?");
            long sent = System.currentTimeMillis();
            tucao.findViewById(R.id.sendButton).performClick();
            // idleFor moves only the looper's clock. At 59 s no result dialog may show yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
            assertNull(SettingActivityTest.shownDialog(R.id.viewOneBtnDialogTitleText));
            // One more second reaches 60 s, when the failure dialog appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog failed = SettingActivityTest.shownDialog(R.id.viewOneBtnDialogTitleText);
            assertEquals(tucao.getString(R.string.Tuchuan_send_fail),
                    ((TextView) failed.findViewById(R.id.viewOneBtnDialogTitleText)).getText().toString());
            // Under 10 s of real time proves the dialog came from the 60 s timer on the looper
            // clock, not from a reply by the sending thread.
            assertTrue("the worker answered first", System.currentTimeMillis() - sent < 10000);
        }
    }

    /** Leaving the screen while the mail is still out: the 60 s timer ends with it and shows no failure afterwards. */
    @Test
    public void leavingWhileTheMailIsOutShowsNoLateFailure() throws Exception {
        StandIns.smtp.stop();
        StandIns.smtp = null;
        try (ServerSocket silent = new ServerSocket(StandIns.SMTP_PORT, 5, InetAddress.getLoopbackAddress())) {
            // setup takes the activity through create, start and resume, so it can later be
            // paused, stopped and destroyed by hand.
            ActivityController<TucaoActivity> screen = Robolectric.buildActivity(TucaoActivity.class).setup();
            ((EditText) screen.get().findViewById(R.id.contextText)).setText("Anyone there?");
            screen.get().findViewById(R.id.sendButton).performClick();
            // Send is followed at once by return, while the mail is still waiting on the silent
            // socket.
            screen.get().findViewById(R.id.returnLayout).performClick();
            screen.pause().stop().destroy();
            // Sixty seconds of looper time is when the timer would have fired had it outlived the
            // screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertNull(SettingActivityTest.shownDialog(R.id.viewOneBtnDialogTitleText));
        }
    }
}
