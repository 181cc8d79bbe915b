/*
 * Shows a long-duration toast, either from given text or from a string resource id.
 */
package com.elnolin.app.rest.amapnew;

import android.content.Context;
import android.widget.Toast;

/**
 * 地图提示
 */
public class ToastUtil {

	public static void show(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_LONG).show();
	}

	public static void show(Context context, int info) {
		Toast.makeText(context, info, Toast.LENGTH_LONG).show();
	}
}
