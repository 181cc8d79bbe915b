/*
 * Holds the app's process-wide state and sets it up once, when the process starts. onCreate stores
 * the instance for getInstance, configures the shared Jackson mapper and loads the saved settings
 * into the in-memory preferences map. It then copies the saved server path into the Platform and
 * sets up the image loader and crash reporting. Crash reporting reads crashReportUrl from those
 * settings, so loading must come first. fromJSON and getNodeText use the same mapper to pick one
 * top-level key out of a server reply.
 */
package com.elnolin.app.rest;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elnolin.core.acra.MyHttpSender;
import com.elnolin.core.acra.SystemSign;
import com.elnolin.core.constants.WebRootConstants;
import com.elnolin.eatery.security.bo.Action;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * The application: saved settings, the logged-in platform, the user's actions, the JSON mapper,
 * the image loader and the crash reports.
 */
@ReportsCrashes(formKey = "")
public class RestApplication extends Application {

	private static final String PREFERENCES_NAME = "rest";

	/**
	 * Set in onCreate. getInstance returns null until the application has been created.
	 */
	private static RestApplication instance;

	/**
	 * Saved settings (shopcode, shopname, serverpath, username, userpass, culsterRoot, MENUUNIT,
	 * crashReportUrl), kept in memory; writePreferences keeps and saves one.
	 */
	public Map<String, String> preferences = new HashMap<String, String>();

	public ImageLoader imageLoader;

	public DisplayImageOptions options;

	private Platform platform = new Platform();

	private Map<String, Action> userActions = new Hashtable<String, Action>();

	private int currentModule;

	private ObjectMapper objectMapper;

	public static RestApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		objectMapper = new ObjectMapper();
		// Unknown properties in replies are ignored instead of failing the read. Dates are parsed
		// with the pattern below but written as epoch milliseconds, because
		// WRITE_DATES_AS_TIMESTAMPS is on.
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		objectMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, true);
		// Must run before the next line, which reads serverpath from the loaded map. If no server
		// path was saved, the Platform's path stays null.
		loadPreferences();
		platform.setServerPath(preferences.get("serverpath"));
		initImageLoader();
		initCrashReport();
	}

	private void loadPreferences() {
		SharedPreferences saved = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> entry : saved.getAll().entrySet()) {
			// Every saved value is turned into text with String.valueOf, so a non-string entry is
			// kept in its text form, e.g. a stored int 5 becomes "5".
			preferences.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		// The defaults below are filled in memory only and are not written back to storage.
		if (!preferences.containsKey("culsterRoot")) {
			preferences.put("culsterRoot", "");
		}
		if (!preferences.containsKey("MENUUNIT")) {
			preferences.put("MENUUNIT", getString(R.string.menu_unit_default));
		}
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
	}

	/**
	 * Crashes go through ACRA to MyHttpSender, which posts them to the address saved as
	 * crashReportUrl, else to WebRootConstants.CRASH_WEB_ROOT.
	 */
	private void initCrashReport() {
		ACRA.init(this);
		ACRA.getConfig().setFormUri(StringUtils.defaultIfEmpty(preferences.get("crashReportUrl"), WebRootConstants.CRASH_WEB_ROOT));
		ACRA.getErrorReporter().setReportSender(new MyHttpSender(new SystemSign(this)));
	}

	public void writePreferences(String key, String value) {
		preferences.put(key, value);
		// commit writes synchronously, so the value is on storage before this method returns.
		getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public Map getPreferences() {
		return preferences;
	}

	public Platform getPlatform() {
		return platform;
	}

	public Map<String, Action> getUserActions() {
		return userActions;
	}

	public void setUserActions(Hashtable<String, Action> userActions) {
		this.userActions = userActions;
	}

	public void setCurrentModule(int currentModule) {
		this.currentModule = currentModule;
	}

	public ObjectMapper getObjectMapper() {
		return objectMapper;
	}

	/**
	 * Reads the top-level key of a reply as the given class; null when the key is missing.
	 */
	public <T> T fromJSON(String key, String json, Class<T> clazz) {
		try {
			// get returns null for a missing key, and a JSON null is treated the same way just
			// below.
			JsonNode node = objectMapper.readTree(json).get(key);
			if (node == null || node.isNull()) {
				return null;
			}
			return objectMapper.treeToValue(node, clazz);
		} catch (IOException e) {
			// Parse and conversion failures become unchecked exceptions, so malformed JSON never
			// comes back as null.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The text of a top-level key of a reply; null when the key is missing.
	 */
	public String getNodeText(String key, String json) {
		try {
			JsonNode node = objectMapper.readTree(json).get(key);
			// asText gives the text form of a scalar, e.g. a number node 12 yields "12".
			return node == null || node.isNull() ? null : node.asText();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void hideKeyBoard(View view) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
