package com.elnolin.app.rest.jobs;

import com.elnolin.app.rest.AppDriver;
import com.elnolin.app.rest.AppTest;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Assume;
import org.junit.Test;

/** Scratch runner of the seatjobs helper (removed when done): steps from -Dsj.steps, then prints stores -Dsj.stores. */
public class SeatjobsScratchTest extends AppTest {

	@Test
	public void run() throws Exception {
		Assume.assumeTrue(System.getProperty("sj.steps") != null);
		driver = AppDriver.start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("sj.steps")))) {
			System.out.println("> " + line);
			if (line.startsWith("store ")) {
				System.out.println(driver.server().store(line.substring(6)));
			} else if (line.equals("clock")) {
				java.lang.reflect.Field f = com.elnolin.ui.widget.utils.ViewUtil.class.getDeclaredField("refreshTimeMap");
				f.setAccessible(true);
				System.out.println("clock " + System.currentTimeMillis() + " " + f.get(null));
			} else {
				driver.step(line);
			}
		}
	}
}
