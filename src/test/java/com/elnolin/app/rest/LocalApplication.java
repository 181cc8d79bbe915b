package com.elnolin.app.rest;

import android.content.Context;
import android.os.Environment;

import com.elnolin.stub.printer.KitchenPrinter;
import com.elnolin.stub.server.RestServer;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.io.IOException;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app as the start runner and the tests run it: before RestApplication loads its saved
 * settings, the settings are pointed at the back-end replacement and the mail server started on
 * this machine, as a user would set them; the cloud disk's folder is target/vdisk unless the
 * system property vdisk.root names another; the kitchen printer stand-in listens on this machine
 * and the storage card is in.
 */
public class LocalApplication extends RestApplication {

	private static final String MAIL_USER = "sender@mail.example";

	private static final String MAIL_PASSWORD = "smtp-pass";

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
			try {
				server = RestServer.start();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			started = server;
			if (System.getProperty("vdisk.root") == null) {
				File disk = new File("target/vdisk");
				disk.mkdirs();
				System.setProperty("vdisk.root", disk.getAbsolutePath());
			}
			// The tablet's storage card is in.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			try {
				KitchenPrinter.start();
			} catch (IOException e) {
				System.err.println("kitchen printer: port " + KitchenPrinter.PORT + " is taken: " + e);
			}
			if (mail == null) {
				// The app signs in with its own account, whose password is the setting smtpPassword.
				mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
						.withConfiguration(GreenMailConfiguration.aConfig().withUser(MAIL_USER, MAIL_PASSWORD));
				mail.start();
			}
			getSharedPreferences("rest", Context.MODE_PRIVATE).edit()
					.putString("culsterRoot", server.getBaseUrl())
					.putString("crashReportUrl", server.getBaseUrl() + "/acra/report")
					.putString("wxApiRoot", server.getBaseUrl())
					.putString("smtpHost", "127.0.0.1")
					.putString("smtpPort", String.valueOf(mail.getSmtp().getPort()))
					.putString("smtpPassword", MAIL_PASSWORD)
					.commit();
		}
		super.onCreate();
	}
}
