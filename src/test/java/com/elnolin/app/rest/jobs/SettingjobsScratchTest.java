package com.elnolin.app.rest.jobs;

import android.os.Environment;

import com.elnolin.app.rest.AppDriver;
import com.elnolin.app.rest.AppTest;
import com.elnolin.ui.widget.wheel.WheelView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Assume;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Scratch runner of the settingjobs helper (removed when done): steps from -Dstj.steps, plus store/wheel/toast/add. */
public class SettingjobsScratchTest extends AppTest {

	private void drag(android.widget.ListView list, int from, int to) {
		float x = list.getWidth() / 2f;
		android.view.View a = list.getChildAt(from - list.getFirstVisiblePosition());
		android.view.View b = list.getChildAt(to - list.getFirstVisiblePosition());
		float y1 = (a.getTop() + a.getBottom()) / 2f;
		float y2 = (b.getTop() + b.getBottom()) / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y1, 0));
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
		t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, x, y2, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y2, 0));
		driver.settle();
	}

	private void tree(android.view.View v, int d) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < d; i++) sb.append("  ");
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		System.out.println(sb + v.getClass().getSimpleName() + " #" + id + " vis=" + v.getVisibility() + " shown=" + v.isShown()
				+ (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "")
				+ (v instanceof android.widget.AdapterView ? " count=" + ((android.widget.AdapterView<?>) v).getCount() : ""));
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) tree(((android.view.ViewGroup) v).getChildAt(i), d + 1);
		}
	}

	@Test
	public void run() throws Exception {
		Assume.assumeTrue(System.getProperty("stj.steps") != null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		driver = AppDriver.start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("stj.steps")))) {
			System.out.println("> " + line);
			String[] p = line.split(" ", 3);
			if (line.startsWith("store ")) {
				System.out.println("STORE " + p[1] + " " + driver.server().store(p[1]));
			} else if (line.startsWith("wheel ")) {
				((WheelView) driver.find(p[1])).setCurrentItem(Integer.parseInt(p[2]));
			} else if (line.startsWith("drag ")) {
				String[] a = line.split(" ");
				drag((android.widget.ListView) driver.find(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
			} else if (line.startsWith("tree ")) {
				tree(driver.find(p[1]), 0);
			} else if (line.equals("toast")) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			} else if (line.startsWith("add ")) {
				driver.server().store(p[1]).add(new com.fasterxml.jackson.databind.ObjectMapper().readValue(p[2], java.util.Map.class));
			} else {
				if (line.startsWith("tap")) Thread.sleep(650);
				driver.step(line);
			}
		}
	}
}
