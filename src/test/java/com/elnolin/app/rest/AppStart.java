package com.elnolin.app.rest;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's entry: runs the app under Robolectric (AppStartRunner) with the steps file
 * given as the first argument, if any.
 */
public class AppStart {

	public static void main(String[] args) {
		if (args.length > 0) {
			System.setProperty("steps", args[0]);
		}
		Result result = new JUnitCore().run(AppStartRunner.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.out.println("AppStart: " + (result.wasSuccessful() ? "OK" : "FAILED") + " in " + result.getRunTime() + " ms");
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
