package com.elnolin.app.rest.jobs;

import com.elnolin.app.rest.AppDriver;
import com.elnolin.app.rest.AppTest;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Assume;
import org.junit.Test;

/** Scratch runner of the seatjobs helper (removed when done): steps from -Dsj.steps, then prints stores -Dsj.stores. */
public class SeatjobsScratchTest extends AppTest {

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

	private static android.view.View shown(android.view.View v, int id) {
		if (!v.isShown()) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.view.View f = shown(((android.view.ViewGroup) v).getChildAt(i), id);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	@Test
	public void run() throws Exception {
		Assume.assumeTrue(System.getProperty("sj.steps") != null);
		driver = AppDriver.start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("sj.steps")))) {
			System.out.println("> " + line);
			if (line.startsWith("store ")) {
				System.out.println(driver.server().store(line.substring(6)));
			} else if (line.startsWith("drag ")) {
				String[] a = line.split(" ");
				drag((android.widget.ListView) driver.find(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
			} else if (line.startsWith("tap ") && line.contains("/")) {
				String[] a = line.substring(4).split("/");
				android.view.View pane = driver.find(a[0]);
				int id = pane.getResources().getIdentifier(a[1], "id", pane.getContext().getPackageName());
				android.view.View v = shown(pane, id);
				System.out.println(v == null ? "no " + line : "");
				v.performClick();
				driver.settle();
				org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
				driver.settle();
			} else if (line.startsWith("card ")) {
				String[] a = line.split(" ");
				android.view.View v = driver.find(a[1]);
				for (char ch : (a[2] + "\n").toCharArray()) {
					int code = ch == '\n' ? android.view.KeyEvent.KEYCODE_ENTER : android.view.KeyEvent.keyCodeFromString("KEYCODE_" + ch);
					long t = android.os.SystemClock.uptimeMillis();
					for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
						v.dispatchKeyEvent(new android.view.KeyEvent(t, t, action, code, 0, 0, -1, 0, android.view.KeyEvent.FLAG_FROM_SYSTEM));
					}
				}
				driver.settle();
			} else if (line.startsWith("rtap ")) {
				android.view.View pane = driver.find("main_right");
				int id = pane.getResources().getIdentifier(line.substring(5), "id", pane.getContext().getPackageName());
				shown(pane, id).performClick();
				driver.settle();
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
