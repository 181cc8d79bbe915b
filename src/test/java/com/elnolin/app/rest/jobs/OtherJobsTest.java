/*
 * Drives the app through its Other module (background, About, Support, own password) and the
 * cloud-disk picture picker, using scripted driver steps from an admin login. Each test then
 * checks what the screens show and what the stub server stored. The background test compares
 * bitmaps before and after a new start. The language test changes a server setting in Setting and
 * rechecks About and Support. The password test walks the dialog's checks before a save succeeds.
 * The disk test points the vdisk.root system property at a temporary folder for the picker and
 * restores the old value in a finally block.
 */
package com.elnolin.app.rest.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnolin.app.rest.AppDriver;
import com.elnolin.app.rest.AppTest;
import com.elnolin.app.rest.R;
import com.elnolin.app.rest.ui.Login;
import com.elnolin.app.rest.ui.Main;
import com.elnolin.stub.server.RestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/** The Other module (background, about, support, own password) and the cloud-disk picker. */
public class OtherJobsTest extends AppTest {

	/**
	 * The six background drawables in picker order: position i is background number i+1, which is
	 * the number saved in preferences and returned by shownBackground.
	 */
	private static final int[] BGS = { R.drawable.main_bg_1, R.drawable.main_bg_2, R.drawable.main_bg_3,
			R.drawable.main_bg_4, R.drawable.main_bg_5, R.drawable.main_bg_6 };

	/**
	 * A new empty folder for each test; the cloud-disk test builds its /pics directory in it and
	 * makes it the disk root.
	 */
	@Rule
	public TemporaryFolder disk = new TemporaryFolder();

	/** Which of the six backgrounds (1-6) the screen's background view shows, 0 for none. */
	private int shownBackground() {
		// The casts expect the background view to hold a BitmapDrawable; any other drawable throws
		// ClassCastException and fails the calling test.
		Bitmap shown = ((BitmapDrawable) ((ImageView) driver.find("globalBackGroundImage")).getDrawable()).getBitmap();
		for (int i = 0; i < BGS.length; i++) {
			// Each resource is loaded anew, so it is a different Bitmap object from the shown one;
			// only pixel content can match.
			Bitmap bg = ((BitmapDrawable) RuntimeEnvironment.getApplication().getResources().getDrawable(BGS[i])).getBitmap();
			// sameAs compares size, config and pixels, so the first equal resource gives its
			// 1-based number, e.g. position 3 returns 4.
			if (bg.sameAs(shown)) {
				return i + 1;
			}
		}
		// No resource matched, for example a drawable scaled to another size.
		return 0;
	}

	@Test
	public void theChosenBackgroundShowsOnMainAndAfterANewStartOnLogin() {
		loginAsAdmin().steps("tap btnNavOther", "wait", "tap lbl_system_para_bg", "wait");
		for (int i = 1; i <= 6; i++) {
			// Exactly the thumbnails imgBg1 to imgBg6 must exist, one per entry of BGS.
			assertNotNull("imgBg" + i, driver.find("imgBg" + i));
		}
		driver.step("tap imgBg4");
		assertEquals(4, shownBackground());
		// The choice is kept as the number's string in the private "rest" preferences, which the
		// new start below must still find before anyone logs in.
		assertEquals("4", app().getSharedPreferences("rest", Context.MODE_PRIVATE).getString("backgroundImage", null));
		driver.close();

		// A fresh driver starts again at Login, so a correct background there must come from the
		// saved preference and not from the earlier session.
		driver = AppDriver.start();
		assertTrue(driver.current() instanceof Login);
		assertEquals(4, shownBackground());
		// The seeded admin credentials lead to Main, which must show the same background.
		driver.steps("type txtUserName " + RestServer.SEED_ADMIN, "type txtPass " + RestServer.SEED_PASSWORD,
				"tap btn_login", "wait");
		assertTrue(driver.current() instanceof Main);
		assertEquals(4, shownBackground());
	}

	/** About and Support show the version; mail and web rows hide when the default language is zh_TW. */
	@Test
	public void aboutAndSupportFollowTheDefaultLanguage() {
		loginAsAdmin().steps("tap btnNavOther", "wait", "tap about", "wait");
		assertEquals("版本:1.0", text("lblVer"));
		assertNotNull(driver.find("web"));
		driver.steps("tap lsSuport", "wait");
		assertEquals("版本:1.0", text("lblVer"));
		for (String row : new String[] { "faqDiv", "forumDiv", "webDiv", "mailDiv" }) {
			assertNotNull(row, driver.find(row));
		}
		// The row is clicked directly on its view; the Robolectric shadow application records the
		// activity start so the intent can be read back.
		driver.find("mailDiv").performClick();
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		// A mailto address in a VIEW intent, not a send intent.
		assertEquals("mailto:support@vendor.example", mail.getDataString());

		// Picking 繁體中文 in Setting and confirming writes DEFAULT_LANGUAGE on the server, and the
		// About and Support checks below must reflect that saved value.
		driver.steps("tap btnNavSetting", "wait", "tap lsLanguage", "wait", "tapText 繁體中文", "wait", "tap btn_ok", "wait");
		assertEquals("zh_TW", record("config", "code", "DEFAULT_LANGUAGE").get("val"));

		driver.steps("tap btnNavOther", "wait", "tap about", "wait");
		assertEquals("版本:1.0", text("lblVer"));
		// With zh_TW the web row in About is absent, while the version label stays the same.
		assertNull(driver.find("web"));
		driver.steps("tap lsSuport", "wait");
		assertNotNull(driver.find("faqDiv"));
		assertNotNull(driver.find("forumDiv"));
		assertNull(driver.find("webDiv"));
		assertNull(driver.find("mailDiv"));
		// The whole driver log is the failure message, so a run that logged "failed" at any step
		// shows what happened.
		assertFalse(driver.log(), driver.log().contains("failed"));
	}

	@Test
	public void ownPasswordChangesAfterTheChecksAndTheNextLoginTakesIt() {
		// Tapping OK with both fields empty must hit the empty-password check first.
		loginAsAdmin().steps("tap btnNavOther", "wait", "tap view_user_pass", "wait", "tap btn_ok", "wait");
		assertEquals("新密码不能为空", message());
		// Each field is set by tapping its label, typing into input_text and confirming; the
		// leading OK closes the previous message. Both entries match, but the underscore breaks
		// the letters-or-digits rule.
		driver.steps("tap btn_ok", "tap lbl_new_pass", "type input_text AB_24", "tap btn_ok",
				"tap lbl_new_pass_confirm", "type input_text AB_24", "tap btn_ok", "tap btn_ok", "wait");
		assertEquals("新密码只能是字母或数字", message());
		// Both entries are letters and digits but differ in the last digit, so only the match
		// check can refuse them.
		driver.steps("tap btn_ok", "tap lbl_new_pass", "type input_text AB2024", "tap btn_ok",
				"tap lbl_new_pass_confirm", "type input_text AB2025", "tap btn_ok", "tap btn_ok", "wait");
		assertEquals("两次输入的密码不一致", message());
		// None of the three refused attempts reached the server: the stored password is still the
		// seed one.
		assertEquals(RestServer.SEED_PASSWORD, record("user", "username", RestServer.SEED_ADMIN).get("password"));

		// Only the confirmation is typed again; the new-password field keeps AB2024 from the
		// previous attempt.
		driver.steps("tap btn_ok", "tap lbl_new_pass_confirm", "type input_text AB2024", "tap btn_ok", "tap btn_ok", "wait");
		assertEquals("密码修改成功", message());
		assertEquals("AB2024", record("user", "username", RestServer.SEED_ADMIN).get("password"));

		// Back leaves the password screen, then the user button and OK log out to Login.
		driver.steps("back", "tap btnUser", "tap btn_ok");
		assertTrue(driver.current() instanceof Login);
		// The user name is not typed again, so this step relies on the Login field still holding
		// it; the old password must now be refused.
		driver.steps("type txtPass " + RestServer.SEED_PASSWORD, "tap btn_login", "wait");
		assertEquals("用户名或密码不正确", message());
		driver.steps("back", "type txtPass AB2024", "tap btn_login", "wait");
		assertTrue(driver.current() instanceof Main);
	}

	/** The shop's and the menu's picture pickers open the cloud disk; a picked picture is uploaded and listed. */
	@Test
	public void theCloudDiskGivesThePickedPictureToTheShopAndMenuPickers() throws Exception {
		// The disk gets /pics/dish.png, a 40 by 30 PNG, and /pics/notes.txt, a non-picture used to
		// trigger the type check.
		File pics = disk.newFolder("pics");
		File dish = new File(pics, "dish.png");
		try (FileOutputStream out = new FileOutputStream(dish)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Files.write(new File(pics, "notes.txt").toPath(), "menu".getBytes());
		// The old value is saved first so the finally block can put it back.
		String root = System.getProperty("vdisk.root");
		System.setProperty("vdisk.root", disk.getRoot().getAbsolutePath());
		try {
			// A kind and then a dish with price and unit are created first, so the menu picture
			// picker later has a menu record to attach the picture to.
			loginAsAdmin().steps("tap btnNavMenu", "wait", "tap btnKind", "wait", "tap btn_add", "wait",
					"tap lblName", "type input_text 热菜", "tap btn_ok", "tap btn_ok", "wait", "wait", "tap btn_close", "wait", "wait",
					"tap lblName", "type input_text 西湖醋鱼", "tap btn_ok", "tap txtPrice", "type input_text 58", "tap btn_ok",
					"tap lsAccount", "wait", "tapText 份", "wait", "tap btnOk", "wait");
			Map<String, Object> menu = record("menu", "name", "西湖醋鱼");
			assertNotNull(menu);

			driver.steps("tap btnNavKabaw", "wait", "tap btnNavShop", "wait", "tap lsShopPic", "wait",
					"tapText 从微盘选择", "wait");
			// The picker opens at the disk root "/" and shows the current directory in txtPath.
			assertEquals("当前目录：/", text("txtPath"));
			driver.steps("tapText pics", "wait");
			assertEquals("当前目录：/pics", text("txtPath"));
			driver.steps("tapText notes.txt", "wait");
			// Only jpg, png or bmp files are accepted; the text file is refused and the picker
			// stays open.
			assertEquals("请选择jpg、png或bmp图片", message());
			// Back closes the refusal message; picking the PNG uploads it and closes the picker.
			driver.steps("back", "tapText dish.png", "wait", "wait");

			assertEquals("图片(1张)", text("txtPicCount"));
			assertNull(driver.find("txtPath"));
			List<Map<String, Object>> imgs = store("shopImg");
			assertEquals(1, imgs.size());
			// The stored URL is the server's base URL plus "/upload/" plus the stored name, so
			// stripping the prefix gives the name the stub server uses to look up the file's
			// bytes.
			String url = String.valueOf(imgs.get(0).get("filePath"));
			String prefix = driver.server().getBaseUrl() + "/upload/";
			assertTrue(url, url.startsWith(prefix));
			// The uploaded bytes must equal the local file exactly.
			assertArrayEquals(Files.readAllBytes(dish.toPath()), driver.server().file(url.substring(prefix.length())));

			// Opening the disk again and confirming without a pick closes the picker and adds no
			// second shop image.
			driver.steps("tap lsShopPic", "wait", "tapText 从微盘选择", "wait", "tap btnOk", "wait");
			assertNull(driver.find("txtPath"));
			assertEquals(1, store("shopImg").size());

			// The menu picker reaches the disk through its lsMainVdisk row instead of a text
			// entry.
			driver.steps("tap btnNavKabawMenu", "wait", "tap lsMenuPic", "wait", "tap lsMainVdisk", "wait",
					"tapText pics", "wait", "tapText dish.png", "wait", "wait");
			assertNull(driver.find("txtPath"));
			assertEquals(1, ((ViewGroup) driver.find("imgBox")).getChildCount());
			// The menu's picture is stored as a menuDetail record linked by the menu's id, with
			// kind "1".
			Map<String, Object> detail = record("menuDetail", "menuId", String.valueOf(menu.get("id")));
			assertEquals("1", detail.get("kind"));
			url = String.valueOf(detail.get("filePath"));
			assertEquals(url, menu.get("filePath"));
			assertArrayEquals(Files.readAllBytes(dish.toPath()), driver.server().file(url.substring(prefix.length())));
			assertFalse(driver.log(), driver.log().contains("failed"));
		} finally {
			// The property is cleared when it was unset before, so later tests see the same system
			// properties as before this test.
			if (root == null) {
				System.clearProperty("vdisk.root");
			} else {
				System.setProperty("vdisk.root", root);
			}
		}
	}
}
