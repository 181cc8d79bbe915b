/*
 * Drives the application's start-up and login panels against the stub REST server. Each test
 * starts a driver and feeds it text steps such as typing, tapping, key presses and waiting. It
 * then checks which views exist, the dumped screen text and the values saved in preferences. The
 * two helpers hold the merchant and user login step sequences, so tests differ only in the code or
 * password passed in. User login always uses the seeded admin name.
 */
package com.elnolin.app.rest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnolin.app.rest.AppDriver;
import com.elnolin.app.rest.AppTest;
import com.elnolin.app.rest.LocalApplication;
import com.elnolin.app.rest.ui.Login;
import com.elnolin.app.rest.ui.Main;
import com.elnolin.stub.server.RestServer;

import java.util.Map;

import org.acra.ACRA;
import org.junit.Test;

/** The start and the login panels, from Login to Main. */
public class LoginJobsTest extends AppTest {

	/**
	 * Types a shop code and confirms it; the trailing wait lets the server's answer arrive before
	 * the caller checks the panel.
	 */
	private void merchantLogin(String code) {
		driver.steps("type txtMerchantCode " + code, "tap btnOk", "wait");
	}

	private void userLogin(String password) {
		driver.steps("type txtUserName " + RestServer.SEED_ADMIN, "type txtPass " + password, "tap btn_login", "wait");
	}

	@Test
	public void startShowsTheMerchantPanelThenTheSavedShopAndUser() {
		driver = AppDriver.start();
		assertNotNull(driver.find("merchantLoginDiv"));
		assertNull(driver.find("loginUserDiv"));
		driver.steps(AppDriver.adminLogin());
		driver.close();

		// A new start: the application loads what was saved.
		app().preferences.clear();
		app().getPlatform().setServerPath(null);
		app().onCreate();
		driver = AppDriver.start();
		assertNull(driver.find("merchantLoginDiv"));
		String dump = driver.dump();
		assertTrue(dump, dump.contains("\"示例餐厅(8001)\""));
		assertTrue(dump, dump.contains("\"" + RestServer.SEED_ADMIN + "\""));
	}

	@Test
	public void merchantLoginByShopCodeShowsTheShopOrTheServersMessage() {
		driver = AppDriver.start();
		// The stub server does not know this code, so the server's error text is expected on
		// screen; back dismisses it before the seeded code is tried.
		merchantLogin("9999");
		assertTrue(driver.dump().contains("服务器地址无效"));
		driver.step("back");

		merchantLogin(RestServer.SEED_SHOP_CODE);
		assertNotNull(driver.find("loginUserDiv"));
		assertTrue(driver.dump().contains("\"示例餐厅(8001)\""));
		// A good shop code stores both the stub server's base URL and the code itself.
		assertEquals(LocalApplication.server().getBaseUrl(), app().preferences.get("serverpath"));
		assertEquals(RestServer.SEED_SHOP_CODE, app().preferences.get("shopcode"));
	}

	@Test
	public void theAdminPanelSetsTheClusterAddressBehindItsOwnCheck() {
		// Seeds a cluster address other than the stub server's, so the checks at the end show that
		// the panel's entry replaced it in both stores.
		app().preferences.put("culsterRoot", "http://127.0.0.1:1");
		driver = AppDriver.start();
		// A long tap on imageSet opens the admin check; the pair 123 and 124 is rejected, and the
		// address field stays absent until the check passes.
		driver.steps("longtap imageSet", "type txtUserName 123", "type txtPass 124", "tap btnOk");
		assertTrue(driver.dump().contains("用户名或密码错误"));
		assertNull(driver.find("txtAddress"));
		// The same user name with password 123 passes the check here, which reveals txtAddress for
		// the stub server's URL.
		driver.steps("back", "type txtPass 123", "tap btnOk",
				"type txtAddress " + LocalApplication.server().getBaseUrl(), "tap btnOk");
		assertEquals(LocalApplication.server().getBaseUrl(), app().preferences.get("culsterRoot"));
		assertEquals(LocalApplication.server().getBaseUrl(),
				app().getSharedPreferences("rest", 0).getString("culsterRoot", null));
		merchantLogin(RestServer.SEED_SHOP_CODE);
		assertNotNull(driver.find("loginUserDiv"));
	}

	@Test
	public void userLoginShowsTheServersMessageOrOpensMainRememberingThePassword() {
		driver = AppDriver.start();
		merchantLogin(RestServer.SEED_SHOP_CODE);
		userLogin("wrong1");
		assertTrue(driver.current() instanceof Login);
		assertTrue(driver.dump().contains("用户名或密码不正确"));
		driver.step("back");
		// A failed login must leave no password saved.
		assertNull(app().preferences.get("userpass"));

		// The password is expected in preferences only after tipBox is tapped and the following
		// login succeeds.
		driver.step("tap tipBox");
		userLogin(RestServer.SEED_PASSWORD);
		assertTrue(driver.current() instanceof Main);
		assertEquals(RestServer.SEED_PASSWORD, app().preferences.get("userpass"));
		assertTrue(app().getUserActions().containsKey("PAD_WEIDIAN"));
		assertNotNull(driver.find("btnNavKabaw"));
	}

	@Test
	public void aCardSwipeLogsIn() {
		driver = AppDriver.start();
		merchantLogin(RestServer.SEED_SHOP_CODE);
		// The card number is entered one key at a time, and ENTER then submits it.
		for (char digit : RestServer.SEED_CARD_NO.toCharArray()) {
			driver.step("key txtCardNo " + digit);
		}
		driver.steps("key txtCardNo ENTER", "wait");
		assertTrue(driver.current() instanceof Main);
		assertTrue(driver.dump().contains("Button #btnUser \"" + RestServer.SEED_ADMIN + "\""));
		// the next Login offers the user who swiped
		driver.steps("tap btnUser", "tap btn_ok");
		assertTrue(driver.dump().contains("\"" + RestServer.SEED_ADMIN + "\""));
	}

	@Test
	public void tappingTheShopGoesBackToTheMerchantPanel() {
		driver = AppDriver.start();
		merchantLogin(RestServer.SEED_SHOP_CODE);
		driver.step("tap txtShopCode");
		assertNotNull(driver.find("merchantLoginDiv"));
		assertNull(driver.find("loginUserDiv"));
	}

	@Test
	public void aCrashReachesTheCrashReportForm() throws Exception {
		ACRA.getErrorReporter().handleException(new IllegalStateException("crash for the report"));
		// Crash reports arrive asynchronously, so the loop polls every 50 ms for up to 60000 ms,
		// about 1200 checks; if none arrives, get(0) throws and the test fails.
		long deadline = System.currentTimeMillis() + 60000;
		while (LocalApplication.server().crashReports().isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		Map<String, String> report = LocalApplication.server().crashReports().get(0);
		assertTrue(report.get("stack_trace").contains("crash for the report"));
		assertEquals(app().getPackageName(), report.get("package_name"));
	}
}
