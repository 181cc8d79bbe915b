/*
 * Drives each module of the Kabaw sub menu through the app, then checks the records the back-end
 * replacement holds and what the screen shows. Most tests seed the store with add (or menus for
 * dishes), open a module with open, edit it through form-row dialogs, and read records back with
 * record, field and values; values keeps store order, so list assertions depend on the order
 * records were written. Pictures are real PNGs written to a TemporaryFolder and handed to the app
 * with the pick step, finger sends raw touches to wheel dialogs, and serverDownAfter,
 * Robolectric's main looper and a GreenMail inbox cover network failures, timeouts and mail.
 */
package com.elnolin.app.rest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnolin.app.rest.AppDriver;
import com.elnolin.app.rest.AppTest;
import com.elnolin.app.rest.LocalApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

/** The Kabaw sub menu (shop, kabaw menus, reservation, take-out, cards, top-up, gifts, bell, WeChat shop). */
public class KabawJobsTest extends AppTest {

	/**
	 * JUnit creates a new folder before each test and deletes it after, so pictures written by one
	 * test never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Logs in and opens the Kabaw sub menu's module. */
	private AppDriver open(String button) {
		// Each call logs in again and sets driver, so the helpers below act on this run's app.
		return loginAsAdmin().steps("tap btnNavKabaw", "wait", "tap " + button, "wait");
	}

	/** Whether a shown view holds exactly that text. */
	private boolean shows(String text) {
		// Wrapping the text in quotes keeps 图片1 from matching inside a longer quoted text such as
		// 图片12.
		return driver.dump().contains("\"" + text + "\"");
	}

	/**
	 * Drives the row's date dialog through its year, month and day fields, then confirms it.
	 */
	private void date(String row, int year, int month, int day) {
		driver.steps("tap " + row, "type year " + year, "type month " + month, "type day " + day, "tap btn_ok");
	}

	/**
	 * Reads one field of the record with that id as a string; when no record has that id, record
	 * returns null and this throws a NullPointerException.
	 */
	private String field(String kind, String id, String key) {
		return String.valueOf(record(kind, "id", id).get(key));
	}

	/**
	 * Collects a field from every record of a kind in store order, nulls included, so asserting
	 * its toString checks both the values and their order.
	 */
	private List<Object> values(String kind, String key) {
		List<Object> values = new ArrayList<Object>();
		for (Map<String, Object> record : store(kind)) {
			values.add(record.get(key));
		}
		return values;
	}

	/**
	 * Writes a 40 by 30 PNG of one colour at full quality into the test's folder; two calls with
	 * different colours give two distinct files to upload.
	 */
	private File picture(String name, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = folder.newFile(name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void theShopProfileIsSavedWithItsTagsAndShownAgain() {
		// The shop form starts from the shop detail the replacement already holds; saving after
		// one edit writes the address back and leaves the tag store empty, since no tag was picked
		// yet.
		open("btnNavShop");
		assertEquals("文三路1号", value("txtAddress"));
		input("txtAddress", "文二路88号");
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals("文二路88号", store("shopDetail").get(0).get("address"));
		assertEquals("", value("lsPerSpend"));
		assertTrue(store("shopTag").isEmpty());

		input("txtPhone", "0571-12345678");
		input("txtIntroduce", "杭帮菜老店");
		input("txtBusinessTime", "10:00-22:00");
		driver.steps("tap lsPerSpend", "wait", "tapText 50-100元", "wait");
		// The two tag dialogs take several ticks each and write nothing until 保存 is tapped.
		driver.steps("tap lsFoodStyle", "wait", "tapText 川菜", "tapText 江浙菜", "tapText 保存", "wait");
		driver.steps("tap lsFeatureService", "wait", "tapText 免费WiFi", "tapText 保存", "wait");
		driver.steps("tap main_left/btn_ok", "wait");

		Map<String, Object> detail = store("shopDetail").get(0);
		assertEquals("0571-12345678", detail.get("phone"));
		assertEquals("杭帮菜老店", detail.get("introduce"));
		assertEquals("10:00-22:00", detail.get("businessTime"));
		// The food style and feature tags are joined into specialTag in the order picked, while
		// the per-spend choice is kept only as a tag: four tag records in all, one per pick.
		assertEquals("川菜,江浙菜,免费WiFi", detail.get("specialTag"));
		assertEquals(4, store("shopTag").size());
		assertEquals("50-100元", record("shopTag", "code", "PER_SPEND").get("name"));
		// the form is loaded again from the server
		assertEquals("文二路88号", value("txtAddress"));
		assertEquals("10:00-22:00", value("txtBusinessTime"));
		assertEquals("50-100元", value("lsPerSpend"));
		assertEquals("川菜,江浙菜", text("lsFoodStyle/txtDetail"));
		assertEquals("免费WiFi", text("lsFeatureService/txtDetail"));
		// Right after saving, the reloaded form matches the server, so save is disabled; it
		// enables on a change and disables again once the value goes back to what was loaded.
		assertTrue(!driver.find("main_left/btn_ok").isEnabled());
		// a row edited and set back leaves nothing to save
		input("txtPhone", "0571-87654321");
		assertTrue(driver.find("main_left/btn_ok").isEnabled());
		input("txtPhone", "0571-12345678");
		assertTrue(!driver.find("main_left/btn_ok").isEnabled());
	}

	@Test
	public void theAreaPickersSetTheLocationAndTheMapShowsTheSdksFailures() {
		open("btnNavShop");
		// Picking a province leaves the city empty, and the town row refuses to open until a city
		// is picked.
		driver.steps("tap lsProvince", "wait", "tapText 上海市", "wait");
		assertEquals("上海市", value("lsProvince"));
		assertEquals("", value("lsCity"));
		driver.step("tap lsTown");
		assertEquals("请先选择城市", message());
		driver.step("tap btn_ok");
		assertNotNull(driver.find("main_right/map"));
		driver.steps("tap lsCity", "wait", "item main_right/checkList 0", "wait");
		driver.steps("tap lsTown", "wait", "item main_right/checkList 0", "wait");
		assertEquals("上海市", value("lsCity"));
		assertEquals("浦东新区", value("lsTown"));

		// the map row opens the stored point; the geocoding service answers as when unreachable
		driver.steps("tap lsMap", "wait");
		// With no geocoding answer, the row shows the stored coordinates, and each lookup, a long
		// press on the map included, ends in a network-error toast.
		assertEquals("经度120.13，纬度30.26", value("lsMap"));
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
		driver.steps("longtap main_right/map", "wait");
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
		// the location device never gets a fix: the 12 s timeout shows
		driver.steps("tap btnCurrPos");
		// Robolectric's main looper is paused, so the location timeout fires only when its clock
		// is moved on by the full 12 seconds; settle is then called before the dialog is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		driver.settle();
		assertEquals("定位超时", message());
		driver.steps("back");

		driver.steps("tap main_left/btn_ok", "wait");
		// The saved shop carries the ids of the picked province, city and town, as the replacement
		// names them.
		Map<String, Object> vo = store("remoteShopVO").get(0);
		assertEquals("P31", vo.get("provinceId"));
		assertEquals("C3101", vo.get("cityId"));
		assertEquals("T310115", vo.get("townId"));
		assertEquals("浦东新区", value("lsTown"));

		// leaving the module while locating cancels the timeout
		driver.steps("tap lsMap", "wait", "tap btnCurrPos", "back", "tap btnNavKabawMenu", "wait");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		driver.settle();
		assertNull(message());
	}

	/** The replacement keeps an upload under the address it answers for it. */
	private void assertUploaded(Object address) {
		// An address must be the server's base URL, then /upload/, then a key; the key, cut off
		// after that prefix, must name a file the replacement kept. The address is also the
		// assertion's message, so a wrong prefix shows what was answered.
		String prefix = driver.server().getBaseUrl() + "/upload/";
		assertTrue(String.valueOf(address), String.valueOf(address).startsWith(prefix));
		assertNotNull(driver.server().file(String.valueOf(address).substring(prefix.length())));
	}

	@Test
	public void shopPhotosAreUploadedShownAndDeleted() throws Exception {
		File first = picture("front.png", 0xff3366cc);
		File second = picture("hall.png", 0xffcc6633);
		open("btnNavShop");
		// Each picture goes through the album menu and the pick step; two shopImg records follow,
		// each holding an uploaded address.
		driver.steps("tap lsShopPic", "wait", "tapText 从相册选择", "pick " + first, "wait", "wait");
		driver.steps("tap lsShopPic", "wait", "tapText 从相册选择", "pick " + second, "wait", "wait");
		assertEquals(2, store("shopImg").size());
		for (Object address : values("shopImg", "filePath")) {
			assertUploaded(address);
		}
		assertEquals("图片(2张)", text("txtPicCount"));
		assertTrue(shows("图片1") && shows("图片2"));

		// Delete asks first, and only the confirmed delete removes a record and lowers the count.
		driver.steps("tap btnDel");
		assertEquals("确定删除这张图片吗？", message());
		driver.steps("tap btn_ok", "wait");
		assertEquals(1, store("shopImg").size());
		assertEquals("图片(1张)", text("txtPicCount"));
	}

	@Test
	public void menuPhotosAreUploadedAsMainAndDetailAndDeleted() throws Exception {
		menus();
		File main = picture("fish.png", 0xff3366cc);
		File detail = picture("fish-detail.png", 0xffcc6633);
		open("btnNavKabawMenu");
		assertEquals("西湖醋鱼", value("lblName"));
		// The main and detail folders save menuDetail records of kind 1 and kind 2; the main
		// picture is tied to M1, the dish the module opens on.
		driver.steps("tap lsMenuPic", "wait", "tap lsMainDir", "pick " + main, "wait", "wait");
		driver.steps("tap lsMenuPic", "wait", "tap lsDetailDir", "pick " + detail, "wait", "wait");
		assertEquals(2, store("menuDetail").size());
		Map<String, Object> mainPicture = record("menuDetail", "kind", "1");
		assertEquals("M1", mainPicture.get("menuId"));
		assertUploaded(mainPicture.get("filePath"));
		assertUploaded(record("menuDetail", "kind", "2").get("filePath"));
		assertEquals(2, ((ViewGroup) driver.find("main_left/imgBox")).getChildCount());

		// btnDel here deletes with no confirming dialog, removing one record and one thumbnail.
		driver.steps("tap btnDel", "wait");
		assertEquals(1, store("menuDetail").size());
		assertEquals(1, ((ViewGroup) driver.find("main_left/imgBox")).getChildCount());
	}

	@Test
	public void kabawMenusAreBrowsedByKindAsTextOrImagesAndFound() {
		menus();
		open("btnNavKabawMenu");
		// The module opens on the first kind, 热菜, listing only its dishes; the price shown for
		// 西湖醋鱼 is its member price of 50.0, not its price of 58.0.
		assertEquals("热菜", text("txtTitle"));
		assertTrue(shows("西湖醋鱼") && shows("东坡肉") && !shows("拍黄瓜"));
		assertEquals("¥50.00", text("kabawMenuTextBox/txtPrice"));
		driver.steps("tapText 凉菜", "wait");
		assertEquals("凉菜", text("txtTitle"));
		assertEquals("拍黄瓜", text("kabawMenuTextBox/lblName"));
		// 拍黄瓜 was seeded with isReserve 0, so its row is marked 不显示; btnTrans switches the same
		// list to image tiles.
		assertEquals("不显示", text("kabawMenuTextBox/imgStop"));
		driver.steps("tap btnTrans", "wait");
		assertEquals("拍黄瓜", text("kabawMenuImageBox/txtMenuName"));

		// An empty search is refused and back closes the dialog; the letters dp then give a single
		// result, 东坡肉, on page 1 of 1, and picking it opens it with its member price of 45.0.
		driver.steps("tap btnFind", "wait", "tap findBox/btnFind");
		assertEquals("请输入查找内容", message());
		driver.steps("back", "type txtFind dp", "tap findBox/btnFind", "wait");
		assertEquals("东坡肉", text("findBox/lblName"));
		assertEquals("1/1", text("findBox/txtPageInfo"));
		driver.steps("tapText 东坡肉", "wait");
		assertEquals("东坡肉", value("lblName"));
		assertEquals("45.0", value("txtMemberPrice"));
	}

	@Test
	public void theBatchHidesAndShowsTheTickedMenus() {
		menus();
		open("btnNavKabawMenu");
		// Hiding with nothing ticked is refused; ticking rows 0 and 1 of the batch list, M1 and
		// M2, sets their isReserve to 0.
		driver.steps("tap btnBatch", "wait", "tap btnIsNotReserve");
		assertEquals("请选择要隐藏的菜品", message());
		driver.steps("back", "item kabawBatchTextBox/listView 0", "item kabawBatchTextBox/listView 1",
				"tap btnIsNotReserve", "wait");
		assertEquals("0", field("menu", "M1", "isReserve"));
		assertEquals("0", field("menu", "M2", "isReserve"));
		// Splitting the dump on the quoted 不显示 with limit -1 gives one more piece than there are
		// matches: 3 pieces means exactly two marked rows, the two just hidden, since 拍黄瓜 is
		// listed under the other kind.
		assertTrue(driver.dump().split("\"不显示\"", -1).length == 3);

		// A second batch ticks only row 1 and shows it: M2 goes back to 1, M1 stays hidden, and M3
		// keeps its seeded 0.
		driver.steps("tap btnBatch", "wait", "item kabawBatchTextBox/listView 1", "tap btnIsReserve", "wait");
		assertEquals("0", field("menu", "M1", "isReserve"));
		assertEquals("1", field("menu", "M2", "isReserve"));
		assertEquals("0", field("menu", "M3", "isReserve"));
	}

	@Test
	public void oneMenusMemberPriceShownFlagAndMemoAreSaved() {
		menus();
		open("btnNavKabawMenu");
		driver.steps("tapText 东坡肉", "wait");
		assertEquals("东坡肉", value("lblName"));
		// The switch starts on, since M2 was seeded with isReserve 1, so one tap turns it off and
		// saves 0; the price, not edited, stays 48.0.
		input("txtMemberPrice", "42");
		driver.steps("tap rdoIsReserve/boolBtn");
		input("txtMenuMemo", "招牌菜");
		driver.steps("tap main_left/btn_ok", "wait");
		Map<String, Object> menu = record("menu", "id", "M2");
		assertEquals(42.0, menu.get("memberPrice"));
		assertEquals(0, menu.get("isReserve"));
		assertEquals("招牌菜", menu.get("memo"));
		assertEquals(48.0, menu.get("price"));
		// the list shows the new member price and marks the menu as not shown
		assertTrue(shows("¥42.00"));
		assertEquals("不显示", text("kabawMenuTextBox/imgStop"));
	}

	@Test
	public void theReservationPolicyIsSavedWithoutTouchingTheTakeOutOnes() {
		open("btnNavReserve");
		// The audit switch is hidden until reservation is switched on.
		assertNull(driver.find("rdoIsAudit"));
		driver.steps("tap rdoIsReserve/boolBtn", "tap rdoIsAudit/boolBtn", "tap lsReserveFeeMode", "wait", "tapText 固定金额", "wait");
		input("txtFee", "20");
		driver.steps("tap main_left/btn_ok");
		// Fee mode and fee are filled, but save is refused while the bookable days are empty.
		assertEquals("可预订天数不能为空", message());
		driver.steps("tap btn_ok");
		input("txtReserveDay", "30");
		input("txtAdvanceDay", "1");
		driver.steps("tap main_left/btn_ok", "wait");
		Map<String, Object> set = store("reserveSet").get(0);
		assertEquals(1, set.get("isReserve"));
		assertEquals(1, set.get("isAudit"));
		// 固定金额 is saved as fee mode 1.
		assertEquals(1, set.get("reserveFeeMode"));
		assertEquals(20.0, set.get("reserveFee"));
		assertEquals(30, set.get("reserveDays"));
		assertEquals(1, set.get("advanceDays"));
		// outOrderMode belongs to the take-out policy, which this save must leave alone; here it
		// reads 1.
		assertEquals(1, set.get("outOrderMode"));
		assertEquals("20.0", value("txtFee"));
		assertEquals("30", value("txtReserveDay"));
		assertEquals("固定金额", value("lsReserveFeeMode"));
	}

	private AppDriver openReservation() {
		// Each reservation test turns the reservation switch on first so that the reservation rows
		// can be used.
		return open("btnNavReserve").steps("tap rdoIsReserve/boolBtn");
	}

	/**
	 * Adds one slot through the same add, time and save steps as a first slot, without checking
	 * any refusal.
	 */
	private void addTime(int fromHour, int fromMinute, int toHour, int toMinute) {
		driver.steps("tap main_right/btn_add", "wait");
		time("lsStartTime", fromHour, fromMinute);
		time("lsEndTime", toHour, toMinute);
		driver.steps("tap main_right/btn_ok", "wait");
	}

	/**
	 * A finger put on the wheel ROW rows from its middle (up when negative), moved by ROWS rows
	 * and lifted, through the dialog's window; not moved, it is a tap.
	 */
	private void finger(String wheelId, float row, float rows) {
		View wheel = driver.find(wheelId);
		View window = wheel.getRootView();
		int[] at = new int[2];
		wheel.getLocationInWindow(at);
		// A fifth of the wheel's height is taken as one row, so row and rows are scaled by it: for
		// a 200 px wheel one row is 40 px, and rows of -1.2 moves the finger 48 px up.
		float height = wheel.getHeight() / 5f;
		float x = at[0] + wheel.getWidth() / 2f;
		float y = at[1] + wheel.getHeight() / 2f + row * height;
		long down = SystemClock.uptimeMillis();
		// Touches are placed in window coordinates and sent to the wheel's root view rather than
		// to the wheel, so they pass through the window as real touches would.
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves, 10 ms apart, each a tenth of the way: at i = 5 with rows of -1.2 the finger
		// is 0.6 rows above where it went down. With rows 0 no move is sent, so the down and up at
		// one point read as a tap.
		for (int i = 1; rows != 0 && i <= 10; i++) {
			window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + rows * height * i / 10, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y + rows * height, 0));
		// Advancing the paused main looper by a second lets whatever the wheel posts for that
		// second run before the next step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void dineInTimeSlotsAreAddedEditedAndDeleted() {
		openReservation().steps("tap mlsTime", "wait");
		// Saving a slot with no start time is refused.
		driver.steps("tap main_right/btn_add", "wait", "tap main_right/btn_ok");
		assertEquals("开始时间不能为空", message());
		driver.steps("tap btn_ok");
		time("lsStartTime", 11, 0);
		time("lsEndTime", 13, 30);
		driver.steps("tap main_right/btn_ok", "wait");
		addTime(17, 30, 20, 0);
		// Each slot here is saved with kind 1, where take-out slots get 2; the detail joins the
		// slots in store order.
		assertEquals("[11:00, 17:30]", values("reserveTime", "startTime").toString());
		assertEquals("[1, 1]", values("reserveTime", "kind").toString());
		assertEquals("11:00-13:30,17:30-20:00", text("mlsTime/txtDetail"));

		driver.steps("item main_right/checkList 0", "wait");
		assertEquals("13:30", value("lsEndTime"));
		// the wheels turn under a finger: the hour dragged up a row, a tap above the minutes' middle
		// goes a row back, and minutes wrap round from 00 to 59
		driver.steps("tap lsEndTime", "type minute 0");
		// From 13:30 with the minutes typed to 00, this drag gives hour 14, and the tap below
		// gives minute 59, so 14:59 is saved.
		finger("hour", 0, -1.2f);
		finger("minute", -1, 0);
		driver.step("tap btn_ok");
		driver.steps("tap main_right/btn_ok", "wait");
		// The first reserveTime record is the 11:00 slot, so its own id is used to read its new
		// end time.
		assertEquals("14:59", field("reserveTime", String.valueOf(store("reserveTime").get(0).get("id")), "endTime"));
		assertEquals("11:00-14:59,17:30-20:00", text("mlsTime/txtDetail"));

		// Deleting goes through the delete mode, the row's delete mark and btnDel, with no
		// confirming dialog.
		driver.steps("tap main_right/btn_delete", "wait", "tap imgDel", "tap btnDel", "wait");
		assertEquals("[17:30]", values("reserveTime", "startTime").toString());
		assertEquals("17:30-20:00", text("mlsTime/txtDetail"));
	}

	@Test
	public void dateBandsAreAddedEditedAndDeleted() {
		openReservation().steps("tap mlsBand", "wait");
		driver.steps("tap main_right/btn_add", "wait");
		date("lsStartDate", 2027, 1, 10);
		// An end date before the start date is refused, and the band is saved only once its end
		// moves to the 12th.
		date("lsEndDate", 2027, 1, 2);
		driver.steps("tap main_right/btn_ok");
		assertEquals("结束日期不能早于开始日期", message());
		driver.steps("tap btn_ok");
		date("lsEndDate", 2027, 1, 12);
		driver.steps("tap main_right/btn_ok", "wait");
		driver.steps("tap main_right/btn_add", "wait");
		date("lsStartDate", 2027, 5, 1);
		date("lsEndDate", 2027, 5, 3);
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("[2027-01-10, 2027-05-01]", values("reserveBand", "sdate").toString());
		assertEquals("2027-01-10~2027-01-12,2027-05-01~2027-05-03", text("mlsBand/txtDetail"));

		// Opening the second band and moving its end to the 5th changes only that record's edate.
		driver.steps("item main_right/checkList 1", "wait");
		date("lsEndDate", 2027, 5, 5);
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("[2027-01-12, 2027-05-05]", values("reserveBand", "edate").toString());

		// a band is deleted, then the list's call fails; retried, it lists the bands left
		add("reserveSeat", "id", "RS1", "name", "大厅四人桌");
		driver.steps("tap main_right/btn_delete", "wait", "tap imgDel");
		// Inside serverDownAfter the delete is answered before the port closes, so only the calls
		// its answer makes fail.
		serverDownAfter(() -> driver.step("tap btnDel"));
		assertEquals("无法连接服务器", text("net_error_message"));
		driver.steps("tap net_btn_retry", "wait");
		assertEquals(List.of("2027-05-01~2027-05-05"), texts("main_right/checkList", "txtLabel"));
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("[2027-05-01]", values("reserveBand", "sdate").toString());
		assertEquals("2027-05-01~2027-05-05", text("mlsBand/txtDetail"));
	}

	@Test
	public void seatTypesAreAddedToATimeSlotEditedAndDeleted() {
		openReservation().steps("tap mlsTime", "wait");
		addTime(11, 0, 13, 30);
		addTime(17, 30, 20, 0);
		driver.steps("tap mlsSeat", "wait");
		// A seat with no name is refused.
		driver.steps("tap main_right/btn_add", "wait", "tap main_right/btn_ok");
		assertEquals("桌位名称不能为空", message());
		driver.steps("tap btn_ok", "tap lsTime", "wait");
		// The time slot list offers both slots; entry 1, the 17:30 slot, becomes the seat's
		// reserveTimeId.
		driver.steps("item main_right/checkList 1", "wait");
		input("lblName", "大厅四人桌");
		input("txtLower", "5");
		input("txtMax", "4");
		driver.steps("tap main_right/btn_ok");
		// A minimum of 5 against a maximum of 4 is refused; lowering it to 2 lets the save
		// through.
		assertEquals("最少人数不能大于最多人数", message());
		driver.steps("tap btn_ok");
		input("txtLower", "2");
		input("txtNum", "3");
		input("txtMoney", "100");
		driver.steps("tap main_right/btn_ok", "wait");
		Map<String, Object> seat = store("reserveSeat").get(0);
		assertEquals("大厅四人桌", seat.get("name"));
		assertEquals(record("reserveTime", "startTime", "17:30").get("id"), seat.get("reserveTimeId"));
		assertEquals(2, seat.get("minNum"));
		assertEquals(4, seat.get("maxNum"));
		assertEquals(3, seat.get("reserveAmount"));
		assertEquals(100.0, seat.get("money"));
		assertEquals("大厅四人桌", text("mlsSeat/txtDetail"));
		assertTrue(shows("17:30-20:00"));

		// The seat list opens the seat for editing; only its amount changes, from 3 to 5.
		driver.steps("item main_right/listView 0", "wait");
		input("txtNum", "5");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(5, store("reserveSeat").get(0).get("reserveAmount"));

		driver.steps("tap main_right/btn_delete", "wait", "tap imgDel", "tap btnDel", "wait");
		assertTrue(store("reserveSeat").isEmpty());
		// With its only seat deleted, the seat row counts 0项.
		assertEquals("0项", text("mlsSeat/btnVal"));
	}

	@Test
	public void specialOffersKeepTheirWeekdaysTimesModeAndPlan() {
		// Two discount plans are seeded for the plan picker; DP2 is 八折方案.
		add("discountPlan", "id", "DP1", "name", "九折方案", "ratio", 90, "sortCode", 1);
		add("discountPlan", "id", "DP2", "name", "八折方案", "ratio", 80, "sortCode", 2);
		openReservation().steps("tap mlsPlan", "wait");
		driver.steps("tap main_right/btn_add", "wait", "tap main_right/btn_ok");
		assertEquals("名称不能为空", message());
		driver.steps("tap btn_ok");
		input("lblName", "周末特价");
		driver.steps("tap lsReserveMode", "wait", "tapText 折扣方案", "wait");
		// In plan mode the ratio row is hidden; it comes back under 固定比例.
		assertNull(driver.find("txtRatio"));
		driver.steps("tap lsPlan", "wait", "tapText 八折方案", "wait");
		driver.steps("tap rdoIsWeek/boolBtn", "tap mlsWeek", "wait", "tapText 星期六", "tapText 星期日", "tap main_right/btn_ok");
		driver.steps("tap rdoIsTime/boolBtn");
		time("lsStartTime", 17, 0);
		time("lsEndTime", 21, 0);
		driver.steps("tap main_right/btn_ok", "wait");
		Map<String, Object> special = store("special").get(0);
		// Plan mode is saved as specialKind 2, the weekend as 6,7 and the times as minutes of the
		// day: 17:00 is 17 × 60 = 1020 and 21:00 is 21 × 60 = 1260.
		assertEquals(2, special.get("specialKind"));
		assertEquals("DP2", special.get("discountPlanId"));
		assertEquals("6,7", special.get("weekDay"));
		assertEquals(1020, special.get("startTime"));
		assertEquals(1260, special.get("endTime"));
		assertEquals("周末特价", text("mlsPlan/txtDetail"));

		driver.steps("item main_right/checkList 0", "wait");
		assertEquals("星期六,星期日", text("mlsWeek/txtDetail"));
		assertEquals("八折方案", value("lsPlan"));
		driver.steps("tap lsReserveMode", "wait", "tapText 固定比例", "wait");
		input("txtRatio", "88");
		driver.steps("tap main_right/btn_ok", "wait");
		special = store("special").get(0);
		// Switching to 固定比例 saves specialKind 3 with the ratio, and the weekdays picked before
		// stay as they were.
		assertEquals(3, special.get("specialKind"));
		assertEquals(88.0, special.get("ratio"));
		assertEquals("6,7", special.get("weekDay"));

		driver.steps("tap main_right/btn_delete", "wait", "tap imgDel", "tap btnDel", "wait");
		assertTrue(store("special").isEmpty());

		// with no plan to pick, the plan mode is refused
		store("discountPlan").clear();
		driver.steps("tap mlsPlan", "wait", "tap main_right/btn_add", "wait");
		input("lblName", "周末特价");
		driver.steps("tap lsReserveMode", "wait", "tapText 折扣方案", "wait", "tap main_right/btn_ok", "wait");
		assertEquals("请选择打折方案", message());
		assertTrue(store("special").isEmpty());
	}

	@Test
	public void theTakeOutPolicyIsSavedAndTheReservationSaveLeavesIt() {
		open("btnNavTakeOut");
		// The area row is hidden until take-out is switched on, and saving with the area empty is
		// refused.
		assertNull(driver.find("txtArea"));
		driver.steps("tap rdoIsSale/boolBtn", "tap main_left/btn_ok");
		assertEquals("外送范围不能为空", message());
		driver.steps("tap btn_ok", "tap lsOutFeeMode", "wait", "tapText 固定金额", "wait");
		input("txtFee", "5");
		input("txtArea", "文三路周边3公里");
		driver.steps("tap rdoIsAudit/boolBtn");
		input("txtMinute", "45");
		driver.steps("tap main_left/btn_ok", "wait");
		Map<String, Object> set = store("reserveSet").get(0);
		assertEquals(1, set.get("isOut"));
		assertEquals(1, set.get("outFeeMode"));
		assertEquals(5.0, set.get("outFee"));
		assertEquals("文三路周边3公里", set.get("outArea"));
		// Take-out on is saved as isOut 1, and the audit switch, tapped once, as outOrderMode 0.
		assertEquals(0, set.get("outOrderMode"));
		assertEquals(45, set.get("outPreMinute"));
		assertEquals("文三路周边3公里", value("txtArea"));
		assertEquals("5.0", value("txtFee"));

		// Saving the reservation form afterwards must carry the take-out fields over unchanged:
		// the 45 minutes and the 5.0 fee survive it.
		driver.steps("tap btnNavReserve", "wait", "tap rdoIsReserve/boolBtn");
		input("txtReserveDay", "7");
		input("txtAdvanceDay", "0");
		driver.steps("tap main_left/btn_ok", "wait");
		set = store("reserveSet").get(0);
		assertEquals(1, set.get("isReserve"));
		assertEquals(45, set.get("outPreMinute"));
		assertEquals(5.0, set.get("outFee"));
	}

	@Test
	public void takeOutTimeSlotsWithAndWithoutALimitAreAddedEditedAndDeleted() {
		// Take-out slots are saved with kind 2; a slot whose limit switch is on needs a number,
		// and one without a limit is saved with num 0 and shown as 不限.
		open("btnNavTakeOut").steps("tap rdoIsSale/boolBtn", "tap mlsTime", "wait");
		driver.steps("tap main_right/btn_add", "wait");
		time("lsStartTime", 11, 0);
		time("lsEndTime", 13, 0);
		driver.steps("tap rdoIsNum/boolBtn", "tap main_right/btn_ok");
		assertEquals("限量不能为空", message());
		driver.steps("tap btn_ok");
		input("txtNum", "50");
		driver.steps("tap main_right/btn_ok", "wait");
		addTime(17, 0, 20, 0);
		assertEquals("[2, 2]", values("reserveTime", "kind").toString());
		assertEquals("[50, 0]", values("reserveTime", "num").toString());
		assertEquals("11:00-13:00,17:00-20:00", text("mlsTime/txtDetail"));
		assertTrue(shows("50") && shows("不限"));

		// Opening the second slot and switching its limit on with 30 changes only its num.
		driver.steps("item main_right/listView 1", "wait");
		driver.steps("tap rdoIsNum/boolBtn");
		input("txtNum", "30");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("[50, 30]", values("reserveTime", "num").toString());

		driver.steps("tap main_right/btn_delete", "wait", "tap imgDel", "tap btnDel", "wait");
		assertEquals("[17:00]", values("reserveTime", "startTime").toString());
		assertEquals("17:00-20:00", text("mlsTime/txtDetail"));
	}

	@Test
	public void deliveryStaffAreAddedEditedAndDeleted() {
		// Staff need a name; picking 女 saves sex 2, while the member saved without picking gets 1.
		open("btnNavTakeOut").steps("tap rdoIsSale/boolBtn", "tap lsSender", "wait");
		driver.steps("tap main_right/btn_add", "wait", "tap main_right/btn_ok");
		assertEquals("姓名不能为空", message());
		driver.steps("tap btn_ok");
		input("txtName", "张三");
		driver.steps("tap lsSex", "wait", "tapText 女", "wait");
		input("txtMobile", "13900001111");
		// The ID number is stored under idCard.
		input("txtIdNo", "330106199001011234");
		driver.steps("tap main_right/btn_ok", "wait");
		driver.steps("tap main_right/btn_add", "wait");
		input("txtName", "李四");
		input("txtMobile", "13900002222");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("[张三, 李四]", values("sender", "name").toString());
		assertEquals("[2, 1]", values("sender", "sex").toString());
		assertEquals("330106199001011234", record("sender", "name", "张三").get("idCard"));
		assertEquals("张三,李四", text("lsSender/txtDetail"));
		assertTrue(shows("13900002222"));

		driver.steps("item main_right/listView 1", "wait");
		input("txtMobile", "13900003333");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("13900003333", record("sender", "name", "李四").get("mobile"));

		driver.steps("tap main_right/btn_delete", "wait", "tap imgDel", "tap btnDel", "wait");
		assertEquals("[李四]", values("sender", "name").toString());
		assertEquals("李四", text("lsSender/txtDetail"));
	}

	@Test
	public void cardKindsAreAddedWithModePlanUpgradePointsColourAndCover() throws Exception {
		File cover = picture("cover.png", 0xffd4af37);
		add("discountPlan", "id", "DP1", "name", "九折方案", "ratio", 90, "sortCode", 1);
		add("discountPlan", "id", "DP2", "name", "八折方案", "ratio", 80, "sortCode", 2);
		open("btnNavKabawCard");
		// No card kinds exist at first, so the left list is empty.
		assertEquals(0, ((ListView) driver.find("main_left/listView")).getCount());
		driver.steps("tap btn_add", "wait", "tap main_right/btn_ok");
		assertEquals("卡类型名称不能为空", message());
		driver.steps("tap btn_ok");
		input("lblName", "银卡");
		input("txtRatio", "95");
		// Silver keeps the default mode, saved as 3, with its ratio; switching points on lets
		// exchangeDegree be entered.
		driver.steps("tap rdoIsPreFeeDegree/boolBtn");
		input("txtExchangeDegree", "10");
		driver.steps("tap lsFontColor", "wait", "tapText 金色", "wait");
		// Picking entry 1 of the stock covers saves its attachment id COVER2 with coverType 1; a
		// custom picture, uploaded through btn_define, saves coverType 2 and an uploaded filePath
		// instead.
		driver.steps("tap lsCover", "wait", "item main_right/listView 1", "wait");
		driver.steps("tap main_right/btn_ok", "wait");

		driver.steps("tap btn_add", "wait");
		input("lblName", "金卡");
		driver.steps("tap lsMode", "wait", "tapText 打折方案", "wait");
		driver.steps("tap lsPlan", "wait", "tapText 八折方案", "wait");
		// Turning the upgrade switch on and picking entry 0, the silver kind already saved, links
		// gold's upKindCardId to silver's id.
		driver.steps("tap rdoIsNext/boolBtn", "tap lsNext", "wait", "item main_right/checkList 0", "wait");
		input("txtUpDegree", "1000");
		driver.steps("tap lsCover", "wait", "tap btn_define", "wait", "tapText 从相册选择", "pick " + cover, "wait", "wait");
		driver.steps("tap main_right/btn_ok", "wait");

		Map<String, Object> silver = record("kindCard", "name", "银卡");
		assertEquals(3, silver.get("mode"));
		assertEquals(95.0, silver.get("ratio"));
		assertEquals(1, silver.get("isPreFeeDegree"));
		assertEquals(10.0, silver.get("exchangeDegree"));
		// The colour picker saves the style as the colour's numbers and its name, joined by |.
		assertEquals("255,230,180,40|金色", silver.get("style"));
		assertEquals("COVER2", silver.get("attachmentId"));
		assertEquals(1, silver.get("coverType"));
		Map<String, Object> gold = record("kindCard", "name", "金卡");
		assertEquals(2, gold.get("mode"));
		assertEquals("DP2", gold.get("planId"));
		assertEquals(silver.get("id"), gold.get("upKindCardId"));
		assertEquals(1000.0, gold.get("upDegree"));
		assertEquals(2, gold.get("coverType"));
		assertUploaded(gold.get("filePath"));
		assertTrue(shows("银卡") && shows("95%") && shows("金卡") && shows("八折方案"));
	}

	@Test
	public void aCardKindIsEditedAndDeleted() {
		// Both kinds are seeded with a full set of fields, and the name part of each style, after
		// the |, is what the colour row shows.
		add("kindCard", "id", "KC1", "name", "银卡", "mode", 3, "ratio", 95.0, "isForceRatio", 0, "isNext", 0, "pledge", 0.0,
				"isPreFeeDegree", 0, "exchangeDegree", 0.0, "isRatioFeeDegree", 0, "ratioExchangeDegree", 0.0, "isApply", 0,
				"style", "200,255,255,255|白色", "coverType", 0, "sortCode", 1);
		add("kindCard", "id", "KC2", "name", "金卡", "mode", 1, "ratio", 100.0, "isForceRatio", 0, "isNext", 0, "pledge", 0.0,
				"isPreFeeDegree", 0, "exchangeDegree", 0.0, "isRatioFeeDegree", 0, "ratioExchangeDegree", 0.0, "isApply", 0,
				"style", "255,230,180,40|金色", "coverType", 0, "sortCode", 2);
		open("btnNavKabawCard").steps("item main_left/listView 0", "wait");
		assertEquals("银卡", value("lblName"));
		assertEquals("白色", value("lsFontColor"));
		// A ratio of 120 is refused, the range being 0 to 100; 90 is then accepted.
		input("txtRatio", "120");
		driver.steps("tap main_right/btn_ok");
		assertEquals("折扣率须在0到100之间", message());
		driver.steps("tap btn_ok");
		input("txtRatio", "90");
		input("txtPledge", "20");
		driver.steps("tap rdoIsApply/boolBtn", "tap rdoIsRatioFeeDegree/boolBtn");
		input("txtRatioExchangeDegree", "2");
		driver.steps("tap main_right/btn_ok", "wait");
		Map<String, Object> card = record("kindCard", "id", "KC1");
		assertEquals(90.0, card.get("ratio"));
		assertEquals(20.0, card.get("pledge"));
		assertEquals(1, card.get("isApply"));
		assertEquals(2.0, card.get("ratioExchangeDegree"));
		assertTrue(shows("90%"));

		// One kind is deleted through the delete mode; then the list's own delete button,
		// confirmed, removes every kind left, and the module falls back to its empty list.
		driver.steps("tap main_left/btn_delete", "wait", "tap imgDel", "tap btnDel", "wait");
		assertEquals("[金卡]", values("kindCard", "name").toString());
		assertTrue(!shows("银卡"));
		// the rest deleted together: back to the list, now empty
		driver.steps("tap main_left/btn_delete", "tap btn_ok", "wait");
		assertTrue(store("kindCard").isEmpty());
		assertNotNull(driver.find("main_left/listView"));
		assertTrue(!shows("金卡"));
	}

	@Test
	public void topUpBonusRulesAreKeptPerCardKind() {
		add("kindCard", "id", "KC1", "name", "银卡", "mode", 3, "ratio", 95.0, "sortCode", 1);
		add("kindCard", "id", "KC2", "name", "金卡", "mode", 3, "ratio", 90.0, "sortCode", 2);
		open("btnNavChangeDiscount");
		// The module opens on the first card kind, and each rule added is tied to the kind picked
		// at the time.
		assertEquals("银卡", value("lsKindCard"));
		// Confirming the amount dialog with nothing typed leaves the amount empty, which the save
		// refuses.
		driver.steps("tap btn_add", "wait", "tap txtMoney", "type input_text", "tap btn_ok", "tap main_right/btn_ok");
		assertEquals("充值金额不能为空", message());
		driver.steps("tap btn_ok");
		input("txtMoney", "100");
		input("txtGift", "10");
		driver.steps("tap main_right/btn_ok", "wait");
		driver.steps("tap btn_add", "wait");
		input("txtMoney", "500");
		input("txtGift", "80");
		driver.steps("tap main_right/btn_ok", "wait");
		// Each rule is shown by its top-up amount and its bonus.
		assertTrue(shows("每充值100元送10元") && shows("每充值500元送80元"));

		// Switching to 金卡 lists only that kind's rules.
		driver.steps("tap lsKindCard", "wait", "tapText 金卡", "wait");
		assertTrue(!shows("每充值100元送10元"));
		driver.steps("tap btn_add", "wait");
		input("txtMoney", "1000");
		input("txtGift", "200");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("[KC1, KC1, KC2]", values("moneyRule", "kindCardId").toString());
		assertTrue(shows("每充值1000元送200元"));

		// Entry 0 is the gold rule, the only one listed; the new bonus is stored in its rule field
		// as 250.0.
		driver.steps("item main_left/listView 0", "wait");
		input("txtGift", "250");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(250.0, record("moneyRule", "kindCardId", "KC2").get("rule"));
		assertTrue(shows("每充值1000元送250元"));

		// Deleting from the gold list removes only the gold rule; the two silver rules stay.
		driver.steps("tap main_left/btn_delete", "wait", "tap imgDel", "tap btnDel", "wait");
		assertEquals("[KC1, KC1]", values("moneyRule", "kindCardId").toString());
	}

	@Test
	public void pointsExchangeGiftsOfCardFeeOrProductAreAddedEditedAndDeleted() {
		open("btnNavDegreeExchange");
		driver.steps("tap btn_add", "wait");
		// A card-fee gift with a fee of 0 is refused; at 50 it is saved and named from its fee,
		// 50元卡费.
		input("txtCardFee", "0");
		input("txtQuantity", "500");
		driver.steps("tap main_right/btn_ok");
		assertEquals("卡费不能为0", message());
		driver.steps("tap btn_ok");
		input("txtCardFee", "50");
		driver.steps("tap main_right/btn_ok", "wait");
		// The product type takes a name, a unit and a quantity of its own.
		driver.steps("tap btn_add", "wait", "tap lsType", "wait", "tapText 商品", "wait");
		input("lblName", "可乐");
		input("txtUnit", "瓶");
		input("txtQuantity", "100");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("[50元卡费, 可乐]", values("gift", "name").toString());
		assertEquals(50.0, record("gift", "name", "50元卡费").get("cardFee"));
		assertEquals("瓶", record("gift", "name", "可乐").get("unit"));
		assertEquals(100.0, record("gift", "name", "可乐").get("quantity"));
		assertTrue(shows("卡余额(+50元)") && shows("可乐"));

		// The product opens with its type kept, and only its quantity changes.
		driver.steps("item main_left/listView 1", "wait");
		assertEquals("商品", value("lsType"));
		input("txtQuantity", "120");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(120.0, record("gift", "name", "可乐").get("quantity"));

		// Deleting the first gift leaves only the product.
		driver.steps("tap main_left/btn_delete", "wait", "tap imgDel", "tap btnDel", "wait");
		assertEquals("[可乐]", values("gift", "name").toString());
	}

	@Test
	public void theCardServiceBellSwitchesAreSaved() {
		open("btnNavKabawBell");
		// Both switches start off and save is disabled until one changes; each switch is kept as a
		// config record whose val is 1 or 0.
		assertEquals("否", text("rdoKabawAddReview/boolBtn"));
		assertTrue(!driver.find("main_left/btn_ok").isEnabled());
		driver.steps("tap rdoKabawAddReview/boolBtn", "tap main_left/btn_ok", "wait");
		assertEquals("1", field("config", "CFG_IS_ADD_REVIEW", "val"));
		assertEquals("0", field("config", "CFG_IS_URGENCY_REVIEW", "val"));
		// Tapping both turns urgency on and addition off, and one save writes both.
		driver.steps("tap rdoKabawUrgencyReview/boolBtn", "tap rdoKabawAddReview/boolBtn", "tap main_left/btn_ok", "wait");
		assertEquals("0", field("config", "CFG_IS_ADD_REVIEW", "val"));
		assertEquals("1", field("config", "CFG_IS_URGENCY_REVIEW", "val"));
		assertEquals("是", text("rdoKabawUrgencyReview/boolBtn"));
	}

	@Test
	public void theWeChatShopShowsItsExpiryRefusesTheRenewalAndMailsItsAddresses() throws Exception {
		open("btnNavWeinxin");
		// The shop has not been paid for, so it shows as expired with 0 days left; its take-out
		// address carries the shop's entity id.
		assertEquals("未付款", text("last_time_text"));
		assertTrue(text("expire_time_txt").endsWith("已过期"));
		assertEquals("0", text("retain_days_txt"));
		assertTrue(shows("http://www.shop.example/menus/list.do?entityId=E0001&type=take_out"));

		driver.steps("tap recharge_btn", "wait");
		assertEquals("1个月 ￥100", text("main_right/1"));
		// With a plan picked, the renewal is refused with a toast and the days stay at 0.
		driver.steps("tap main_right/3", "tap pay_btn", "wait");
		assertEquals("续费未开通,无法续费", ShadowToast.getTextOfLatestToast());
		assertEquals("0", text("retain_days_txt"));
		// the WeChat service unreachable: the error shows
		app().preferences.put("wxApiRoot", "http://127.0.0.1:1");
		driver.steps("tap pay_btn", "wait");
		assertEquals("无法连接服务器", ShadowToast.getTextOfLatestToast());

		driver.steps("tap nav_to_introduce_ly", "wait");
		assertNotNull(driver.find("main_right/kb_intro_text"));
		// The introduction shows without its open button.
		assertNull(driver.find("main_right/open_btn"));

		// Mailing with no address is refused with a toast.
		driver.steps("tapText 发送到邮箱", "tap btnOk");
		assertEquals("请输入邮箱地址", ShadowToast.getTextOfLatestToast());
		driver.steps("type txtMailAddress boss@shop.example", "tap btnOk", "wait");
		javax.mail.internet.MimeMessage mail = null;
		// The mail goes out in the background: wait steps run until the GreenMail server started
		// by LocalApplication holds a message for the address, or a minute of wall-clock time
		// passes; the last message found is kept.
		long deadline = System.currentTimeMillis() + 60000;
		while (mail == null && System.currentTimeMillis() < deadline) {
			driver.step("wait");
			for (javax.mail.internet.MimeMessage received : LocalApplication.mail().getReceivedMessagesForDomain("boss@shop.example")) {
				mail = received;
			}
		}
		assertNotNull(mail);
		// The mail carries the seat-order address with the shop's entity id, and one more wait
		// lets the success toast show.
		assertTrue(String.valueOf(mail.getContent()).contains("http://www.shop.example/shop/seatorder/index.do?entityId=E0001"));
		driver.step("wait");
		assertEquals("邮件已发送至boss@shop.example", ShadowToast.getTextOfLatestToast());
	}

	/** Two kinds and three dishes, as the Menu module writes them. */
	private void menus() {
		// The kind ids K1 and K2 tie the dishes to their kinds; M3 has no member price and
		// isReserve 0, so it is the one dish marked 不显示 before any change.
		add("kindMenu", "id", "K1", "name", "热菜", "parentId", "0", "isInclude", 0, "sortCode", 1);
		add("kindMenu", "id", "K2", "name", "凉菜", "parentId", "0", "isInclude", 0, "sortCode", 2);
		add("menu", "id", "M1", "name", "西湖醋鱼", "kindMenuId", "K1", "price", 58.0, "memberPrice", 50.0, "isInclude", 0,
				"isReserve", 1, "isSelf", 0, "spell", "XHCY", "code", "001", "account", "份", "sortCode", 1);
		add("menu", "id", "M2", "name", "东坡肉", "kindMenuId", "K1", "price", 48.0, "memberPrice", 45.0, "isInclude", 0,
				"isReserve", 1, "isSelf", 0, "spell", "DPR", "code", "002", "account", "份", "sortCode", 2);
		add("menu", "id", "M3", "name", "拍黄瓜", "kindMenuId", "K2", "price", 12.0, "isInclude", 0,
				"isReserve", 0, "isSelf", 0, "spell", "PHG", "code", "003", "account", "份", "sortCode", 3);
	}
}
