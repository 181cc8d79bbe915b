/*
 * Checks Main's navigation shell after login. The tests cover which menu buttons a user's
 * permissions show and which module each button loads. They also cover the Kabaw sub-menu and the
 * ways back to Login: a confirmation, idle time or an expired session. The rest check a failed
 * call's message, how picture-picker results reach events, and module selection across activity
 * recreation. Most tests log in through loginAsAdmin and use opens to check that a tap loaded the
 * expected module while the left navigation stayed; time moves through Robolectric's main looper
 * shadow instead of real sleeping.
 */
package com.elnolin.app.rest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.elnolin.app.rest.AppDriver;
import com.elnolin.app.rest.AppTest;
import com.elnolin.app.rest.service.IDesktopService;
import com.elnolin.app.rest.ui.HitMenuModuleNew;
import com.elnolin.app.rest.ui.Login;
import com.elnolin.app.rest.ui.Main;
import com.elnolin.app.rest.ui.MenuModuleNew;
import com.elnolin.app.rest.ui.MenuTimeModuleNew;
import com.elnolin.app.rest.ui.OtherModuleNew;
import com.elnolin.app.rest.ui.SeatModuleNew;
import com.elnolin.app.rest.ui.SettingModuleNew;
import com.elnolin.app.rest.ui.SuitMenuModuleNew;
import com.elnolin.app.rest.ui.TransModuleNew;
import com.elnolin.app.rest.ui.WorkerModuleNew;
import com.elnolin.app.rest.ui.kabaw.module.weixin.KabawWeixinSubModule;
import com.elnolin.app.rest.ui.kabawnew.module.GiftManagerSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.KabawBellSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.KabawMenuSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.KindCardSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.MoneyRuleSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.OutSaleSetSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.ReserveSetSubModuleNew;
import com.elnolin.app.rest.ui.kabawnew.module.SelectPicEventNew;
import com.elnolin.app.rest.ui.kabawnew.module.ShopManagerSubModuleNew;
import com.elnolin.app.rest.ui.settingnew.SelectShopLogoEvent;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.stub.server.RestServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import roboguice.RoboGuice;
import roboguice.event.EventListener;
import roboguice.event.EventManager;

/** Main's navigation shell. */
public class MainJobsTest extends AppTest {

	/**
	 * Taps the button, waits for the server, then compares the current module's exact class, so a
	 * subclass fails; the button id serves as the assertion message.
	 */
	private void opens(String button, Class<?> module) {
		driver.steps("tap " + button, "wait");
		assertEquals(button, module, module().getClass());
		assertNotNull(button, driver.find("main_left"));
	}

	@Test
	public void buttonsFollowThePermissionsAndEachOpensItsModule() {
		loginAsAdmin();
		// Right after login the setting module is the one shown.
		assertTrue(module() instanceof SettingModuleNew);
		opens("btnNavMenu", MenuModuleNew.class);
		opens("btnNavSuitMenu", SuitMenuModuleNew.class);
		opens("btnNavWorker", WorkerModuleNew.class);
		opens("btnNavSeat", SeatModuleNew.class);
		opens("btnNavPrint", TransModuleNew.class);
		opens("btnNavMenuTime", MenuTimeModuleNew.class);
		opens("btnNavHitMenu", HitMenuModuleNew.class);
		opens("btnNavOther", OtherModuleNew.class);
		opens("btnNavSetting", SettingModuleNew.class);
		// a second button tapped within half a second of the first is a double click: it is ignored
		driver.find("btnNavSeat").performClick();
		// 200 ms is inside the 500 ms window, so the worker tap is dropped and the seat module
		// stays.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		driver.find("btnNavWorker").performClick();
		driver.waitForServer();
		assertEquals(SeatModuleNew.class, module().getClass());
		// The driver log must show no failed call across all the module loads above.
		assertFalse(driver.log(), driver.log().contains("failed"));
		driver.close();

		// The cashier account, with the same password, sees four buttons but not the other six,
		// and still lands on the setting module.
		driver = AppDriver.start().steps("type txtMerchantCode " + RestServer.SEED_SHOP_CODE, "tap btnOk", "wait",
				"type txtUserName cashier", "type txtPass " + RestServer.SEED_PASSWORD, "tap btn_login", "wait");
		for (String shown : new String[] { "btnNavSetting", "btnNavMenu", "btnNavSeat", "btnNavOther" }) {
			assertNotNull(shown, driver.find(shown));
		}
		for (String hidden : new String[] { "btnNavSuitMenu", "btnNavWorker", "btnNavPrint", "btnNavMenuTime",
				"btnNavHitMenu", "btnNavKabaw" }) {
			assertNull(hidden, driver.find(hidden));
		}
		assertTrue(module() instanceof SettingModuleNew);
	}

	@Test
	public void kabawShowsItsSubMenuAndReturnBringsBackTheMainMenu() {
		loginAsAdmin();
		// The Kabaw button opens the shop manager sub-module and swaps the main menu for the
		// sub-menu.
		opens("btnNavKabaw", ShopManagerSubModuleNew.class);
		assertNull(driver.find("mainMenuBox"));
		opens("btnNavKabawMenu", KabawMenuSubModuleNew.class);
		opens("btnNavReserve", ReserveSetSubModuleNew.class);
		opens("btnNavTakeOut", OutSaleSetSubModuleNew.class);
		opens("btnNavKabawCard", KindCardSubModuleNew.class);
		opens("btnNavChangeDiscount", MoneyRuleSubModuleNew.class);
		opens("btnNavDegreeExchange", GiftManagerSubModuleNew.class);
		opens("btnNavKabawBell", KabawBellSubModuleNew.class);
		opens("btnNavWeinxin", KabawWeixinSubModule.class);
		opens("btnNavShop", ShopManagerSubModuleNew.class);
		assertFalse(driver.log(), driver.log().contains("failed"));
		// Return restores the main menu and the setting module, and the sub-menu goes away.
		opens("btnKabawReturn", SettingModuleNew.class);
		assertNull(driver.find("subMenuBox"));
		assertNotNull(driver.find("mainMenuBox"));
	}

	@Test
	public void theUserButtonAfterConfirmGoesBackToLogin() {
		loginAsAdmin();
		driver.step("tap btnUser");
		assertTrue(driver.dump().contains("确定要重新登录吗"));
		driver.step("tap btn_ok");
		assertTrue(driver.current() instanceof Login);
	}

	@Test
	public void fiveIdleMinutesGoBackToLogin() {
		loginAsAdmin();
		// 280 s is under five minutes, so Main stays; 30 s more makes 310 s, past 300 s, so Login
		// is expected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(280));
		driver.settle();
		assertTrue(driver.current() instanceof Main);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		driver.settle();
		assertTrue(driver.current() instanceof Login);
	}

	@Test
	public void anExpiredSessionGoesBackToLogin() {
		loginAsAdmin();
		// With the session id replaced, the next module load is expected to send the app back to
		// Login instead of opening the menu module.
		app().getPlatform().setJsessionId("expired");
		driver.steps("tap btnNavMenu", "wait");
		assertTrue(driver.current() instanceof Login);
	}

	@Test
	public void aFailedCallShowsTheServersMessage() {
		loginAsAdmin();
		// Calls the service directly with a user name the stub server lacks; the handler tied to
		// the current activity is expected to show the server's message once wait lets the reply
		// arrive.
		inject(IDesktopService.class).listUserActions(app(), driver.current(), "no-such-user",
				new RestHttpResponseHandler(null, driver.current(), true));
		driver.step("wait");
		assertTrue(driver.dump().contains("\"用户不存在\""));
	}

	@Test
	public void pictureResultsReachThePickersEvents() {
		loginAsAdmin();
		final List<String> fired = new ArrayList<String>();
		EventManager events = RoboGuice.getInjector(driver.current()).getInstance(EventManager.class);
		// Both observers append to one list, so its order is the firing order across the two event
		// classes.
		events.registerObserver(SelectPicEventNew.class, new EventListener<SelectPicEventNew>() {
			@Override
			public void onEvent(SelectPicEventNew event) {
				// An entry is the event type, followed by a space and the URI only when the event
				// carries one.
				fired.add(event.getEventType() + (event.getUri() == null ? "" : " " + event.getUri()));
			}
		});
		events.registerObserver(SelectShopLogoEvent.class, new EventListener<SelectShopLogoEvent>() {
			@Override
			public void onEvent(SelectShopLogoEvent event) {
				fired.add(event.getEventType() + (event.getUri() == null ? "" : " " + event.getUri()));
			}
		});
		Intent picked = new Intent().setData(Uri.parse("file:///sdcard/a.png"));
		// Request codes 0 to 11 with RESULT_OK and a picked file give twelve expected entries;
		// three carry the URI, each followed by the same type without it.
		for (int code = 0; code <= 11; code++) {
			shadowOf(driver.current()).callOnActivityResult(code, Activity.RESULT_OK, picked);
		}
		// The cancelled pass, with no data, expects ten BACK entries, which come in pairs of the
		// same type.
		for (int code = 0; code <= 11; code++) {
			shadowOf(driver.current()).callOnActivityResult(code, Activity.RESULT_CANCELED, null);
		}
		assertEquals(Arrays.asList("SELECT_SHOP_PIC_DIR file:///sdcard/a.png", "SELECT_SHOP_PIC_DIR",
				"SELECT_MENU_PIC_DIR file:///sdcard/a.png", "SELECT_MENU_PIC_DIR",
				"SELECT_SHOP_LOGO_DIR file:///sdcard/a.png", "SELECT_SHOP_LOGO_DIR",
				"SELECT_SELF_KINDCARD_COVER", "SELECT_SELF_KINDCARD_COVER_CUT", "SELECT_SELF_KINDCARD_COVER_CUT_FINISH",
				"SELECT_SELF_KINDCARD_COVER_ADD", "SELECT_SELF_KINDCARD_COVER_CUT_ADD",
				"SELECT_SELF_KINDCARD_COVER_CUT_FINISH_ADD",
				"SELECT_SHOP_PIC_DIR_BACK", "SELECT_SHOP_PIC_DIR_BACK", "SELECT_MENU_PIC_DIR_BACK",
				"SELECT_MENU_PIC_DIR_BACK", "SELECT_SHOP_LOGO_DIR_BACK", "SELECT_SHOP_LOGO_DIR_BACK",
				"SELECT_SELF_KINDCARD_COVER_BACK", "SELECT_SELF_KINDCARD_COVER_BACK",
				"SELECT_SELF_KINDCARD_COVER_BACK_ADD", "SELECT_SELF_KINDCARD_COVER_BACK_ADD"), fired);
	}

	@Test
	public void aRecreatedMainSelectsTheOpenModuleAgain() {
		loginAsAdmin();
		driver.step("tap btnNavMenu");
		// After the activity is rebuilt, the module that was open and the main menu must both come
		// back.
		driver.recreate();
		assertTrue(module() instanceof MenuModuleNew);
		assertNotNull(driver.find("mainMenuBox"));
		driver.step("tap btnNavKabaw");
		// Recreating from the Kabaw sub-menu must restore the sub-module and the sub-menu, not the
		// main menu.
		driver.recreate();
		assertTrue(module() instanceof ShopManagerSubModuleNew);
		assertNotNull(driver.find("subMenuBox"));
		assertNull(driver.find("mainMenuBox"));
		// Return after the recreate goes to the first main module beside the main menu
		opens("btnKabawReturn", SettingModuleNew.class);
		assertNotNull(driver.find("mainMenuBox"));
	}
}
