package com.elnolin.widget.sortlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A row held and dragged to another row's place takes that place, as the sort screens reorder their
 * adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class DragSortListViewTest {

	@Test
	public void draggedRowTakesItsNewPlace() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final DragSortListView list = new DragSortListView(activity);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new ArrayList<String>(Arrays.asList("A", "B", "C", "D")));
		SimpleFloatViewManager floatViewManager = new SimpleFloatViewManager(list);
		floatViewManager.setBackgroundColor(Color.TRANSPARENT);
		list.setFloatViewManager(floatViewManager);
		list.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				String item = adapter.getItem(from);
				adapter.remove(item);
				adapter.insert(item, to);
			}
		});
		list.setAdapter(adapter);
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();

		drag(list, 0, 2);
		assertEquals(Arrays.asList("B", "C", "A", "D"), items(adapter));

		drag(list, 3, 0);
		assertEquals(Arrays.asList("D", "B", "C", "A"), items(adapter));
	}

	private static void drag(DragSortListView list, int from, int to) {
		View fromRow = list.getChildAt(from);
		View toRow = list.getChildAt(to);
		float x = fromRow.getWidth() / 2f;
		float y = fromRow.getTop() + fromRow.getHeight() / 2f;
		float endY = toRow.getTop() + toRow.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// the row is held down until the long press starts the drag
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x,
					y + (endY - y) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, endY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> items(ArrayAdapter<String> adapter) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}
}
