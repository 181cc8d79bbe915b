/*
 * Caches the screen width in pixels from an activity's default display; getScreenWidth returns 0
 * until init runs and keeps the old value until init is called again.
 */
package com.elnolin.core.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸，启动时由 init 读取
 */
public class DisplayMetricsUtil {

	private static int screenWidth;

	private DisplayMetricsUtil() {

	}

	public static void init(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
	}

	/**
	 * 屏幕宽度(像素)
	 */
	public static int getScreenWidth() {
		return screenWidth;
	}
}
