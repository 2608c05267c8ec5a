package com.obverio.mail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends one mail over SMTP with JavaMail: the crash report (CrashReporter) and the user's
 * feedback (TucaoActivity). Account, sender and server all come from the callers' resource
 * strings. The server is given as "host" or "host:port" (port 25 when none is given).
 */
public class MailSender {
	private String user = "";
	private String password = "";
	private String from = "";
	private String subject = "";
	private String body = "";
	private String[] recipients = new String[0];
	private List<String> attachments = new ArrayList<String>();

	public void setAccount(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void setMessage(String from, String subject, String body) {
		this.from = from;
		this.subject = subject;
		this.body = body;
	}

	public void setRecipients(String[] recipients) {
		this.recipients = recipients;
	}

	/** File paths, each sent as an attachment. */
	public void setAttachments(List<String> files) {
		attachments = new ArrayList<String>(files);
	}

	/**
	 * Logs in as user (with the account password, when there is one), sends as from (the
	 * envelope sender) through the SMTP server host[:port].
	 */
	public void send(String user, String from, String host) throws AddressException, MessagingException {
		String server = host;
		int port = 25;
		int colon = host.lastIndexOf(':');
		if (colon > 0) {
			server = host.substring(0, colon);
			port = Integer.parseInt(host.substring(colon + 1));
		}
		boolean auth = password != null && password.length() > 0;
		Properties props = new Properties();
		props.put("mail.smtp.host", server);
		props.put("mail.smtp.port", String.valueOf(port));
		props.put("mail.smtp.auth", String.valueOf(auth));
		props.put("mail.smtp.from", from);
		props.put("mail.smtp.connectiontimeout", "10000");
		props.put("mail.smtp.timeout", "10000");
		Session session = Session.getInstance(props);

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(this.from));
		InternetAddress[] to = new InternetAddress[recipients.length];
		for (int i = 0; i < recipients.length; i++) {
			to[i] = new InternetAddress(recipients[i]);
		}
		message.setRecipients(Message.RecipientType.TO, to);
		message.setSubject(subject, "UTF-8");
		message.setSentDate(new Date());

		MimeMultipart multipart = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText(body, "UTF-8");
		multipart.addBodyPart(text);
		for (String file : attachments) {
			MimeBodyPart part = new MimeBodyPart();
			try {
				part.attachFile(file);
			} catch (IOException e) {
				throw new MessagingException("Cannot attach " + file, e);
			}
			multipart.addBodyPart(part);
		}
		message.setContent(multipart);

		if (auth) {
			Transport.send(message, user != null ? user : this.user, password);
		} else {
			Transport.send(message);
		}
	}
}
