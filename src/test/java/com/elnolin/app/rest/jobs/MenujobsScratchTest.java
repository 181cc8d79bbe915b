package com.elnolin.app.rest.jobs;

import com.elnolin.app.rest.AppDriver;
import com.elnolin.app.rest.AppTest;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Assume;
import org.junit.Test;

/** Scratch runner of the menujobs helper (removed when done): steps from -Dmej.steps; "store KIND" prints, "seed KIND JSON" adds. */
public class MenujobsScratchTest extends AppTest {

	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		Assume.assumeTrue(System.getProperty("mej.steps") != null);
		driver = AppDriver.start();
		long last = 0;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("mej.steps")))) {
			System.out.println("> " + line);
			if (line.startsWith("store ")) {
				System.out.println(new ObjectMapper().writeValueAsString(driver.server().store(line.substring(6))));
			} else if (line.startsWith("seed ")) {
				String[] p = line.split(" ", 3);
				driver.server().store(p[1]).add(new ObjectMapper().readValue(p[2], Map.class));
			} else if (line.equals("clock")) {
				java.lang.reflect.Field f = com.elnolin.ui.widget.utils.ViewUtil.class.getDeclaredField("refreshTimeMap");
				f.setAccessible(true);
				System.out.println("clock " + System.currentTimeMillis() + " " + f.get(null));
			} else if (line.equals("sleep")) {
				Thread.sleep(650);
			} else if (line.startsWith("drag ")) {
				String[] p = line.split(" ");
				drag((android.widget.ListView) driver.find(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]));
			} else {
				if (line.startsWith("tap") || line.startsWith("item")) {
					Thread.sleep(Math.max(0, 650 - (System.currentTimeMillis() - last)));
				}
				driver.step(line);
				last = System.currentTimeMillis();
			}
		}
	}

	private void drag(android.widget.ListView list, int from, int to) {
		android.view.View a = list.getChildAt(from), b = list.getChildAt(to);
		float x = a.getWidth() / 2f, y0 = a.getTop() + a.getHeight() / 2f, y1 = b.getTop() + b.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y0, 0));
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, x, y1, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1100, android.view.MotionEvent.ACTION_UP, x, y1, 0));
		driver.settle();
	}
}
