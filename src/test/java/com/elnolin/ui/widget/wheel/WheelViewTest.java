package com.elnolin.ui.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elnolin.app.rest.R;
import com.elnolin.ui.widget.dialogs.ITextCallback;
import com.elnolin.ui.widget.dialogs.InputTimeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The time dialog hands back what its wheels show after they are turned.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	private String picked;

	@Test
	public void turnedWheelsGiveThePickedTime() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		InputTimeDialog dialog = new InputTimeDialog(activity, "开始时间", "05:30", new ITextCallback() {
			@Override
			public void onTextBack(String string) {
				picked = string;
			}
		}, null);
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		WheelView hour = (WheelView) dialog.findViewById(R.id.hour);
		WheelView minute = (WheelView) dialog.findViewById(R.id.minute);

		// two rows up on the hour wheel, one row down on the minute wheel (a tap above the middle)
		drag(hour, -2.2f);
		float row = minute.getHeight() / 5f;
		tap(minute, minute.getHeight() / 2f - row);
		// minutes wrap round: 00 back one row is 59
		minute.setCurrentItem(0);
		tap(minute, minute.getHeight() / 2f - row);

		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("07:59", picked);
	}

	private static void drag(WheelView wheel, float rows) {
		float x = wheel.getWidth() / 2f;
		float y = wheel.getHeight() / 2f;
		float endY = y + rows * wheel.getHeight() / 5f;
		long down = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x,
					y + (endY - y) * i / 10, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, endY, 0));
	}

	private static void tap(WheelView wheel, float y) {
		float x = wheel.getWidth() / 2f;
		long down = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
