package com.elnolin.app.rest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnolin.core.http.RestHttpResponseHandler;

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
