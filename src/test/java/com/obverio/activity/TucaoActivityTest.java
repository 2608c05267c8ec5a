package com.obverio.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23: the feedback screen mails what the user typed, with the app's logs, through the SMTP server. */
@RunWith(RobolectricTestRunner.class)
public class TucaoActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIns.start();
	}

	@After
	public void tearDown() {
		StandIns.stop();
	}

	@Test
	public void sendMailsTheFeedbackWithTheLogsAttached() throws Exception {
		ObveRioApplication app = ObveRioApplication.getInstance();
		Activity tucao = Start.open(new Intent(app, TucaoActivity.class));
		((EditText) tucao.findViewById(R.id.contactText)).setText("me@mail.example");
		((EditText) tucao.findViewById(R.id.contextText)).setText("The hall light answers late.");
		tucao.findViewById(R.id.sendButton).performClick();

		assertTrue("no feedback mail", StandIns.smtp.waitForIncomingEmail(15000, 2));
		MimeMessage withLogs = null;
		for (MimeMessage mail : StandIns.smtp.getReceivedMessages()) {
			String whole = GreenMailUtil.getWholeMessage(mail);
			assertTrue(whole.contains("me@mail.example") && whole.contains("The hall light answers late."));
			if (mail.getAllRecipients()[0].toString().equals("feedback@mail.example")) {
				withLogs = mail;
			}
		}
		assertTrue("no mail to the feedback box", withLogs != null);
		assertTrue("log not attached", GreenMailUtil.getWholeMessage(withLogs).contains("filename=L_"));
	}
}
