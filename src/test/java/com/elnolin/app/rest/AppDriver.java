package com.elnolin.app.rest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.app.rest.keyboad.KeyboardView;
import com.elnolin.app.rest.ui.Login;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnolin.stub.server.RestServer;
import com.elnolin.ui.widget.wheel.WheelView;
import com.elnolin.ui.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app the way a user does: launches Login, follows each activity that is started, and
 * replays steps (tap, longtap, type, key, tapText, item, drag, wait, pick, cancel, back, recreate,
 * dump, shot) on the top window. Used by the start runner and by the tests.
 */
public class AppDriver {

	/** How long a finger rests on the glass for a tap. */
	private static final long TAP_MILLIS = 80;

	/** The pause between two keys of the login keyboard, as a user types. */
	private static final long KEY_PAUSE_MILLIS = 300;

	/**
	 * The threads the app's http client, its AsyncTasks and its image loader run on; counts the
	 * calls handed to it that have not finished.
	 */
	private static final Calls CALLS = new Calls();

	private final List<ActivityController<? extends Activity>> controllers = new ArrayList<ActivityController<? extends Activity>>();

	private final StringBuilder log = new StringBuilder();

	private Activity current;

	private static long lastUptime;

	/** The steps that log in as the seed admin from the merchant panel. */
	public static String[] adminLogin() {
		return new String[] { "type txtMerchantCode " + RestServer.SEED_SHOP_CODE, "tap btnOk", "wait",
				"type txtUserName " + RestServer.SEED_ADMIN, "type txtPass " + RestServer.SEED_PASSWORD, "tap btn_login", "wait" };
	}

	public static AppDriver start() {
		// The app keeps times of the last taps in statics; each test's clock starts again, so it is
		// moved on past the times an earlier run left there.
		long behind = lastUptime - SystemClock.uptimeMillis();
		if (behind > -1000) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind + 1000));
		}
		((AsyncHttpClient) field(BaseRestService.class, null, "CLIENT", null)).setThreadPool(CALLS);
		ShadowPausedAsyncTask.overrideExecutor(CALLS);
		Object images = field(ImageLoader.class, ImageLoader.getInstance(), "engine", null);
		for (String executor : new String[] { "taskExecutor", "taskExecutorForCachedImages", "taskDistributor" }) {
			field(images.getClass(), images, executor, CALLS);
		}
		AppDriver driver = new AppDriver();
		driver.open(new Intent(RuntimeEnvironment.getApplication(), Login.class));
		return driver;
	}

	public Activity current() {
		return current;
	}

	public RestServer server() {
		return LocalApplication.server();
	}

	/** Runs one step line; a step that finds nothing says so in the log and the run goes on. */
	public AppDriver step(String line) {
		String[] p = line.trim().split(" ", 3);
		String verb = p[0];
		if (verb.isEmpty() || verb.startsWith("#")) {
			return this;
		}
		String argument = line.trim().substring(verb.length()).trim();
		try {
			if ("wait".equals(verb)) {
				waitForServer();
			} else if ("back".equals(verb)) {
				back();
			} else if ("recreate".equals(verb)) {
				recreate();
			} else if ("dump".equals(verb)) {
				say(dump());
			} else if ("cancel".equals(verb)) {
				answerPick(null);
			} else if ("pick".equals(verb)) {
				answerPick(new File(argument));
			} else if ("shot".equals(verb)) {
				say("shot: " + shot(p[1]).getPath());
			} else if ("tapText".equals(verb)) {
				tapText(argument);
			} else {
				View view = find(p[1]);
				if (view == null) {
					say("step '" + line + "': no shown view " + p[1]);
				} else if ("tap".equals(verb)) {
					click(view);
				} else if ("longtap".equals(verb)) {
					touch(view, ViewConfiguration.getLongPressTimeout() + 100);
				} else if ("type".equals(verb)) {
					type(view, p.length > 2 ? p[2] : "");
				} else if ("key".equals(verb)) {
					key(view, p[2]);
				} else if ("item".equals(verb)) {
					item((AdapterView<?>) view, Integer.parseInt(p[2]));
				} else if ("drag".equals(verb)) {
					String[] rows = p[2].split(" ");
					drag((ListView) view, Integer.parseInt(rows[0]), Integer.parseInt(rows[1]));
				} else {
					say("step '" + line + "': unknown step");
				}
			}
		} catch (RuntimeException e) {
			say("step '" + line + "' failed: " + e);
		}
		settle();
		// A user's pace: the clock moves on between steps, so no tap counts as a double click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
		lastUptime = SystemClock.uptimeMillis();
		return this;
	}

	public AppDriver steps(String... lines) {
		for (String line : lines) {
			step(line);
		}
		return this;
	}

	public String log() {
		return log.toString();
	}

	private void say(String text) {
		log.append(text).append('\n');
		System.out.println(text);
	}

	private void open(Intent intent) {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = classOf(intent);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.add(controller);
		current = controller.get();
		settle();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper, opens the app's activities that were started and closes finished ones. */
	public void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() != null
					&& next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				say("activity started: " + next.getComponent().getShortClassName());
				open(next);
			}
		}
		for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(controllers)) {
			if (controller.get().isFinishing()) {
				controller.pause().stop().destroy();
				controllers.remove(controller);
			}
		}
		if (current.isFinishing() && !controllers.isEmpty()) {
			current = controllers.get(controllers.size() - 1).get();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Recreates the shown activity, as after a configuration change. */
	public void recreate() {
		ActivityController<? extends Activity> controller = controllers.get(controllers.size() - 1);
		controller.recreate();
		current = controller.get();
		settle();
	}

	/**
	 * Starts the shown activity again from its saved state after that state was kept as bytes, as
	 * when the system ended the app's process in the background.
	 */
	public void restore() {
		ActivityController<? extends Activity> controller = controllers.remove(controllers.size() - 1);
		Bundle saved = new Bundle();
		controller.pause().saveInstanceState(saved).stop().destroy();
		Parcel parcel = Parcel.obtain();
		parcel.writeBundle(saved);
		byte[] bytes = parcel.marshall();
		parcel.recycle();
		parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		parcel.setDataPosition(0);
		Bundle restored = parcel.readBundle(getClass().getClassLoader());
		parcel.recycle();
		ActivityController<? extends Activity> next = Robolectric.buildActivity(controller.get().getClass(), controller.getIntent()).setup(restored);
		controllers.add(next);
		current = next.get();
		settle();
	}

	/** Ends the run: every activity is paused and destroyed, so nothing stays on the bus. */
	public void close() {
		for (ActivityController<? extends Activity> controller : controllers) {
			controller.pause().stop().destroy();
		}
		controllers.clear();
	}

	/**
	 * Lets the server calls be answered: runs the main looper until every call the app has made
	 * (through its http client, its AsyncTasks, its image loader or its own threads), queued or
	 * running, has been answered and its reply handled, however long that takes (up to two minutes).
	 */
	public void waitForServer() {
		long deadline = System.currentTimeMillis() + 120000;
		while (true) {
			settle();
			if (!busy()) {
				// A reply posted while the looper ran last is handled now; it may make a new call.
				settle();
				if (!busy()) {
					return;
				}
			}
			if (System.currentTimeMillis() > deadline) {
				say("wait: calls still running after two minutes");
				return;
			}
			sleep(10);
		}
	}

	private boolean busy() {
		if (CALLS.running.get() > 0 || server().pending() > 0) {
			return true;
		}
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && thread.getClass().getName().startsWith("com.elnolin.app.")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A field of a library's or the app's object, read, or set when a value is given: the http client
	 * BaseRestService posts through, the image loader's threads.
	 */
	private static Object field(Class<?> type, Object owner, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			if (value != null) {
				field.set(owner, value);
			}
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A thread pool that counts the tasks handed to it and not yet run to their end. */
	private static class Calls extends ThreadPoolExecutor {

		final AtomicInteger running = new AtomicInteger();

		Calls() {
			super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
		}

		@Override
		public void execute(Runnable task) {
			running.incrementAndGet();
			try {
				super.execute(task);
			} catch (RuntimeException e) {
				running.decrementAndGet();
				throw e;
			}
		}

		@Override
		protected void afterExecute(Runnable task, Throwable thrown) {
			running.decrementAndGet();
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The shown windows, bottom first: the activities' and the dialogs' and pop-ups' above them. */
	public List<View> windows() {
		List<View> shown = new ArrayList<View>();
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE && root.getWidth() > 0) {
				shown.add(root);
			}
		}
		return shown;
	}

	public View top() {
		List<View> shown = windows();
		return shown.isEmpty() ? current.getWindow().getDecorView() : shown.get(shown.size() - 1);
	}

	/**
	 * The first shown view of the top window with that id name; "main_right/btnAdd" looks for
	 * btnAdd inside the view main_right.
	 */
	public View find(String idName) {
		View scope = top();
		for (String name : idName.split("/")) {
			int id = RuntimeEnvironment.getApplication().getResources()
					.getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
			scope = id == 0 || scope == null ? null : first(scope, v -> v.isShown() && v.getId() == id);
		}
		return scope;
	}

	/** The view itself or the first view inside it, depth first, that is wanted. */
	private static View first(View view, Predicate<View> wanted) {
		if (wanted.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = first(group.getChildAt(i), wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The view itself when clickable, else the first clickable view inside it, else around it. */
	private void click(View view) {
		if (!view.isEnabled()) {
			say("tap: " + name(view) + " is disabled");
			return;
		}
		View target = first(view, View::isClickable);
		if (target == null) {
			target = view;
			while (!target.isClickable() && target.getParent() instanceof View) {
				target = (View) target.getParent();
			}
		}
		touch(target, TAP_MILLIS);
	}

	/**
	 * A finger on the middle of the view's shown part, held for the time given, as a user's touch
	 * comes: through the window the view shows in (the activity's, or a dialog's), to the view
	 * under it. A view scrolled out of sight is scrolled in first, as a user does.
	 */
	private void touch(View view, long holdMillis) {
		Rect shown = new Rect();
		if (!view.getGlobalVisibleRect(shown)) {
			view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
			settle();
			if (!view.getGlobalVisibleRect(shown)) {
				say("tap: " + name(view) + " is not on the screen");
				return;
			}
		}
		View window = view.getRootView();
		float x = shown.exactCenterX();
		float y = shown.exactCenterY();
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
		window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	private void tapText(String text) {
		View view = first(top(),
				v -> v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString()));
		if (view == null) {
			say("step 'tapText " + text + "': no shown view with that text");
			return;
		}
		touch(view, TAP_MILLIS);
	}

	/** Touches row POSITION of a list, scrolled into sight first. */
	private void item(AdapterView<?> list, int position) {
		if (list.getChildAt(position - list.getFirstVisiblePosition()) == null) {
			list.setSelection(position);
			settle();
		}
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null) {
			say("item: row " + position + " of " + name(list) + " is not shown");
			return;
		}
		touch(row, TAP_MILLIS);
	}

	/** Presses row FROM of a sort list long enough to pick it up, and drops it on row TO. */
	private void drag(ListView list, int from, int to) {
		View a = list.getChildAt(from - list.getFirstVisiblePosition());
		View b = list.getChildAt(to - list.getFirstVisiblePosition());
		float x = list.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, (a.getTop() + a.getBottom()) / 2f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		t = SystemClock.uptimeMillis();
		float y = (b.getTop() + b.getBottom()) / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Into an EditText, or the edit field inside the view; a field with none (the login panels')
	 * is selected and fed through the app's keyboard, whose keys carry the text they type as tag.
	 */
	private void type(View view, String text) {
		if (view instanceof WheelView) {
			turn((WheelView) view, text);
			return;
		}
		EditText edit = (EditText) first(view, v -> v instanceof EditText);
		if (edit != null) {
			edit.requestFocus();
			edit.setText(text);
			return;
		}
		View field = first(view, View::isClickable);
		if (field == null) {
			say("type: no edit field in " + name(view));
			return;
		}
		touch(field, TAP_MILLIS);
		pressKey("KEY_CLEAR");
		for (char c : text.toCharArray()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KEY_PAUSE_MILLIS));
			pressKey(c == '@' ? "KEY_AT" : String.valueOf(Character.toUpperCase(c)));
		}
	}

	/** A wheel of a date or time dialog is turned to the item that shows the text (or the same number). */
	private void turn(WheelView wheel, String text) {
		AbstractWheelTextAdapter adapter = (AbstractWheelTextAdapter) wheel.getAdapter();
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			String item = String.valueOf(adapter.getItemText(i)).trim();
			if (item.equals(text) || item.matches("\\d+") && text.matches("\\d+") && Integer.parseInt(item) == Integer.parseInt(text)) {
				wheel.setCurrentItem(i);
				return;
			}
		}
		say("type: the wheel has no item " + text);
	}

	/** A key of the app's keyboard (the login fields carry their text as tag too). */
	private void pressKey(String tag) {
		View keyboard = first(top(), v -> v instanceof KeyboardView);
		View key = keyboard == null ? null : keyboard.findViewWithTag(tag);
		if (key == null) {
			say("type: no key " + tag);
		} else {
			touch(key, TAP_MILLIS);
		}
	}

	private void key(View view, String name) {
		int code = KeyEvent.keyCodeFromString(name.length() == 1 ? "KEYCODE_" + name.toUpperCase() : "KEYCODE_" + name);
		long now = SystemClock.uptimeMillis();
		// As a hardware key (a card reader is a keyboard) comes: from the system.
		view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0, 0, 0, 0, KeyEvent.FLAG_FROM_SYSTEM));
		view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0, 0, 0, 0, KeyEvent.FLAG_FROM_SYSTEM));
	}

	private void back() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView() == top()) {
			dialog.onBackPressed();
		} else {
			current.onBackPressed();
		}
	}

	/** Answers the activity last started for a result: with the file, or cancelled when null. */
	private void answerPick(File file) {
		ShadowActivity shadow = shadowOf(current);
		ShadowActivity.IntentForResult started = null;
		ShadowActivity.IntentForResult next;
		while ((next = shadow.getNextStartedActivityForResult()) != null) {
			if (next.requestCode >= 0) {
				started = next;
			}
		}
		if (started == null) {
			say("pick: nothing was started for a result");
			return;
		}
		Intent asked = started.intent.hasExtra(Intent.EXTRA_INTENT)
				? (Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT) : started.intent;
		Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (file != null && output != null) {
			// A camera, or a picker that crops, writes the picture where the caller named.
			try {
				new File(output.getPath()).getParentFile().mkdirs();
				Files.copy(file.toPath(), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
		Intent data = file == null ? null : new Intent().setData(Uri.fromFile(file.getAbsoluteFile()));
		shadow.receiveResult(started.intent, file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
	}

	/** The shown views of the top window, one a line: class, id name, text and state. */
	public String dump() {
		StringBuilder sb = new StringBuilder("== " + current.getClass().getSimpleName() + "\n");
		dump(top(), 0, sb);
		return sb.toString();
	}

	private static void dump(View view, int depth, StringBuilder sb) {
		if (!view.isShown()) {
			return;
		}
		for (int i = 0; i < depth; i++) {
			sb.append("  ");
		}
		sb.append(name(view));
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof Checkable && ((Checkable) view).isChecked()) {
			sb.append(" [checked]");
		}
		if (!view.isEnabled()) {
			sb.append(" [disabled]");
		}
		if (view.isSelected()) {
			sb.append(" [selected]");
		}
		sb.append('\n');
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(group.getChildAt(i), depth + 1, sb);
			}
		}
	}

	private static String name(View view) {
		String name = view.getClass().getSimpleName();
		if (view.getId() > 0) {
			try {
				name += " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				name += " #" + view.getId();
			}
		}
		return name;
	}

	/** Draws the shown windows into target/screens/NAME.png. */
	public File shot(String name) {
		View base = current.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View root : windows()) {
			int[] at = new int[2];
			root.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			root.draw(canvas);
			canvas.restore();
		}
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return file;
	}
}
