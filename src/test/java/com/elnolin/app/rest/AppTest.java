package com.elnolin.app.rest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import roboguice.RoboGuice;

/**
 * Base of the tests: the app under Robolectric on the tablet screen, against a new back-end
 * replacement for each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// ViewUtil's guards read the wall clock: instrumented, they read the same clock as the rest of the app.
@Config(application = LocalApplication.class, qualifiers = "w1024dp-h768dp-xlarge-land-mdpi",
		instrumentedPackages = "com.elnolin.ui.widget.utils")
public abstract class AppTest {

	/** An address where no server listens. */
	private static final String CLOSED_PORT = "http://127.0.0.1:1";

	protected AppDriver driver;

	protected RestApplication app() {
		return RestApplication.getInstance();
	}

	protected <T> T inject(Class<T> type) {
		return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(type);
	}

	/** Starts the app at Login and logs in as the seed admin. */
	protected AppDriver loginAsAdmin() {
		driver = AppDriver.start().steps(AppDriver.adminLogin());
		return driver;
	}

	/** The module fragment Main shows. */
	protected Object module() {
		return ((android.support.v4.app.FragmentActivity) driver.current()).getSupportFragmentManager()
				.findFragmentById(R.id.main_contain_view);
	}

	/** The text of the shown TextView with that id (or "parent/child"); null when none is shown. */
	protected String text(String id) {
		TextView view = (TextView) driver.find(id);
		return view == null ? null : view.getText().toString();
	}

	/** What a form row (InputShowItem) shows. */
	protected String value(String row) {
		return text(row + "/txtContent");
	}

	/** The message of the dialog shown; null when none is. */
	protected String message() {
		return text("message");
	}

	/** Whether the on/off switch of a form row is on. */
	protected boolean checked(String row) {
		return ((Checkable) driver.find(row + "/boolBtn")).isChecked();
	}

	/** Types into a form row's text or number dialog. */
	protected void input(String row, String text) {
		driver.steps("tap " + row, "type input_text " + text, "tap btn_ok");
	}

	/** Picks a time in a row's time dialog. */
	protected void time(String row, int hour, int minute) {
		driver.steps("tap " + row, "type hour " + hour, "type minute " + minute, "tap btn_ok");
	}

	/** Clicks the view with that id inside the child at index of the view group scope (a list row, a tile). */
	protected void tapIn(String scope, int index, String id) {
		clickIn(scope, index, id);
		driver.step("wait");
	}

	/** Clicks as tapIn, without waiting for the calls the click makes. */
	protected void clickIn(String scope, int index, String id) {
		View child = ((ViewGroup) driver.find(scope)).getChildAt(index);
		child.findViewById(child.getResources().getIdentifier(id, "id", driver.current().getPackageName())).performClick();
	}

	/** Runs the steps with the server out of reach, then brings it back. */
	protected void serverDown(String... steps) {
		app().getPlatform().setServerPath(CLOSED_PORT);
		driver.steps(steps);
		app().getPlatform().setServerPath(LocalApplication.server().getBaseUrl());
	}

	/**
	 * Runs the step while the server holds its answers back, and takes the server out of reach
	 * before they come: the calls the step makes are answered, the calls that their answers make
	 * fail. Then brings the server back.
	 */
	protected void serverDownAfter(Runnable step) {
		synchronized (LocalApplication.server()) {
			step.run();
			app().getPlatform().setServerPath(CLOSED_PORT);
		}
		driver.step("wait");
		app().getPlatform().setServerPath(LocalApplication.server().getBaseUrl());
	}

	/** The texts of the shown TextViews with that id inside each shown view scope ("a/b": b inside a), in screen order. */
	protected List<String> texts(String scope, String id) {
		List<String> texts = new ArrayList<String>();
		collect(driver.top(), (scope + "/" + id).split("/"), 0, texts);
		return texts;
	}

	private static void collect(View view, String[] names, int at, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (names[at].equals(idName(view))) {
			if (at == names.length - 1) {
				if (view instanceof TextView) {
					texts.add(((TextView) view).getText().toString());
				}
				return;
			}
			at++;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), names, at, texts);
			}
		}
	}

	private static String idName(View view) {
		try {
			return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The records the back-end replacement holds of a kind. */
	protected List<Map<String, Object>> store(String kind) {
		return LocalApplication.server().store(kind);
	}

	/** The first record of kind whose key holds value; null when none does. */
	protected Map<String, Object> record(String kind, String key, Object value) {
		for (Map<String, Object> record : store(kind)) {
			if (String.valueOf(value).equals(String.valueOf(record.get(key)))) {
				return record;
			}
		}
		return null;
	}

	/** Puts a record (key, value, key, value...) straight into the server's store, as another module writes it. */
	protected static Map<String, Object> add(String kind, Object... pairs) {
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			record.put((String) pairs[i], pairs[i + 1]);
		}
		LocalApplication.server().store(kind).add(record);
		return record;
	}

	@After
	public void closeDriver() {
		if (driver != null) {
			driver.close();
		}
	}
}
