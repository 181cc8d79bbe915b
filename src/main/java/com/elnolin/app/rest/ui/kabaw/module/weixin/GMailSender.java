/*
 * Builds one authenticated SMTP Session when constructed and reuses it for every message. The
 * session holds this object as its Authenticator, so the stored user and password are handed over
 * whenever the server asks for a login.
 */
package com.elnolin.app.rest.ui.kabaw.module.weixin;

import com.elnolin.app.rest.RestApplication;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 邮件发送: plain text mail through the SMTP server named by the settings "smtpHost" and
 * "smtpPort", signed in as user/password. Recipients may be a comma-separated list.
 */
public class GMailSender extends Authenticator {

	private String user;
	private String password;
	private Session session;

	public GMailSender(String user, String password) {
		this.user = user;
		this.password = password;
		String host = RestApplication.getInstance().preferences.get("smtpHost");
		String port = RestApplication.getInstance().preferences.get("smtpPort");
		Properties props = new Properties();
		props.setProperty("mail.transport.protocol", "smtp");
		// smtpHost must be present, because Properties rejects a null value; a missing smtpPort
		// only leaves JavaMail's default port in place.
		props.setProperty("mail.smtp.host", host);
		if (port != null) {
			props.setProperty("mail.smtp.port", port);
		}
		props.setProperty("mail.smtp.auth", "true");
		session = Session.getInstance(props, this);
	}

	/**
	 * Called by JavaMail while sending, since mail.smtp.auth is true.
	 */
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	/**
	 * Synchronized so that sends through the shared session run one at a time; an unparsable
	 * address list or a failed send reaches the caller as the thrown exception.
	 */
	public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(sender));
		message.setSubject(subject, "UTF-8");
		message.setText(body, "UTF-8");
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		Transport.send(message);
	}
}
