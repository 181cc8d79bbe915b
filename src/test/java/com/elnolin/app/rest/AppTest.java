package com.elnolin.app.rest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.elnolin.core.http.RestHttpResponseHandler;

import java.util.ArrayList;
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

	/** The texts of the shown TextViews with that id inside scope. */
	protected List<String> texts(String scope, String id) {
		List<String> texts = new ArrayList<String>();
		collect(driver.find(scope), driver.current().getResources().getIdentifier(id, "id", driver.current().getPackageName()), texts);
		return texts;
	}

	private static void collect(View view, int id, List<String> texts) {
		if (view == null || !view.isShown()) {
			return;
		}
		if (view.getId() == id && view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, texts);
			}
		}
	}

	/** The records the back-end replacement holds of a kind. */
	protected List<Map<String, Object>> store(String kind) {
		return LocalApplication.server().store(kind);
	}

	@After
	public void closeDriver() {
		if (driver != null) {
			driver.close();
		}
	}

	/** A handler that remembers it finished; await runs the main looper until it has. */
	public static class Reply extends RestHttpResponseHandler {

		boolean finished;

		public Reply() {
			super(null, RuntimeEnvironment.getApplication());
		}

		@Override
		public void onFinish() {
			finished = true;
		}

		public Reply await() {
			long deadline = System.currentTimeMillis() + 10000;
			while (!finished && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle();
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			return this;
		}
	}
}
