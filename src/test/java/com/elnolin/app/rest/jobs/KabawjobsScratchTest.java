package com.elnolin.app.rest.jobs;

import android.os.Environment;

import com.elnolin.app.rest.AppDriver;
import com.elnolin.app.rest.AppTest;
import com.elnolin.app.rest.R;
import com.elnolin.ui.widget.wheel.WheelView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Assume;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Scratch runner of the kabawjobs helper (removed when done): steps from -Dkj.steps, plus store/wheel/toggle/toast/add. */
public class KabawjobsScratchTest extends AppTest {

	@Test
	public void run() throws Exception {
		Assume.assumeTrue(System.getProperty("kj.steps") != null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		driver = AppDriver.start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("kj.steps")))) {
			System.out.println("> " + line);
			String[] p = line.split(" ", 3);
			if (line.startsWith("store ")) {
				System.out.println(driver.server().store(p[1]));
			} else if (line.startsWith("wheel ")) {
				((WheelView) driver.find(p[1])).setCurrentItem(Integer.parseInt(p[2]));
			} else if (line.startsWith("toggle ")) {
				driver.find(p[1]).findViewById(R.id.boolBtn).performClick();
				driver.step("wait");
			} else if (line.startsWith("tapin ")) {
				android.view.View parent = driver.find(p[1]);
				int id = parent.getResources().getIdentifier(p[2], "id", parent.getContext().getPackageName());
				android.view.View v = shown(parent, id);
				if (v == null || !v.isShown()) System.out.println("tapin: none"); else v.performClick();
				driver.step("wait");
			} else if (line.startsWith("typein ")) {
				String[] q = line.split(" ", 4);
				android.view.View parent = driver.find(q[1]);
				android.view.View v = shown(parent, parent.getResources().getIdentifier(q[2], "id", parent.getContext().getPackageName()));
				((android.widget.EditText) v).setText(q[3]);
			} else if (line.startsWith("sleep")) {
				Thread.sleep(700);
			} else if (line.equals("toast")) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			} else if (line.startsWith("add ")) {
				driver.server().store(p[1]).add(new com.fasterxml.jackson.databind.ObjectMapper().readValue(p[2], java.util.Map.class));
			} else {
				driver.step(line);
			}
		}
	}

	static android.view.View shown(android.view.View view, int id) {
		if (!view.isShown()) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				android.view.View f = shown(g.getChildAt(i), id);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
