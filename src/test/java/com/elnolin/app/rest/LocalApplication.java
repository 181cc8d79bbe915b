package com.elnolin.app.rest;

import android.content.Context;

import com.elnolin.stub.server.RestServer;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The app as the start runner and the tests run it: before RestApplication loads its saved
 * settings, the settings are pointed at the back-end replacement and the mail server started on
 * this machine, as a user would set them.
 */
public class LocalApplication extends RestApplication {

	private static RestServer server;

	private static GreenMail mail;

	private RestServer started;

	public static RestServer server() {
		return server;
	}

	public static GreenMail mail() {
		return mail;
	}

	@Override
	public void onCreate() {
		if (started == null) {
			if (server != null) {
				server.stop();
			}
			server = RestServer.start();
			started = server;
			if (mail == null) {
				mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
				mail.start();
			}
			getSharedPreferences("rest", Context.MODE_PRIVATE).edit()
					.putString("culsterRoot", server.getBaseUrl())
					.putString("crashReportUrl", server.getBaseUrl() + "/acra/report")
					.putString("smtpHost", "127.0.0.1")
					.putString("smtpPort", String.valueOf(mail.getSmtp().getPort()))
					.commit();
		}
		super.onCreate();
	}
}
