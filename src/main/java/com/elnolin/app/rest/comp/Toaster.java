/*
 * Shows a short toast for an activity and quietly does nothing when the activity is null.
 */
package com.elnolin.app.rest.comp;

import android.app.Activity;
import android.widget.Toast;

/**
 * 短时提示
 */
public class Toaster {

	private Toaster() {
	}

	public static void showShort(Activity activity, String message) {
		if (activity == null) {
			return;
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
