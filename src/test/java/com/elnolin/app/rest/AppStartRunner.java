package com.elnolin.app.rest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Launches Login on a tablet screen against the local servers and replays the steps file; without
 * one it logs in as the seed admin and dumps Main. Not a test (surefire skips it): AppStart runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// ViewUtil's guards read the wall clock: instrumented, they read the same clock as the rest of the app.
@Config(application = LocalApplication.class, qualifiers = "w1024dp-h768dp-xlarge-land-mdpi",
		instrumentedPackages = "com.elnolin.ui.widget.utils")
public class AppStartRunner {

	@Test
	public void start() throws Exception {
		System.out.println("back end: " + LocalApplication.server().getBaseUrl());
		System.out.println("smtp: 127.0.0.1:" + LocalApplication.mail().getSmtp().getPort());
		String file = System.getProperty("steps");
		List<String> steps = file == null ? Arrays.asList(AppDriver.adminLogin())
				: Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
		AppDriver driver = AppDriver.start();
		for (String step : steps) {
			System.out.println("> " + step);
			driver.step(step);
		}
		if (file == null) {
			driver.step("dump");
		}
		driver.close();
	}
}
