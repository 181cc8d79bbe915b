/*
 * Tests each Setting menu item reached from Main's Setting button. The open helper logs in, enters
 * the module and taps the named item. Each test then fills forms with input and driver steps,
 * reads validation messages through closedMessage, and compares the stub server's config values
 * and records with what the screens show after reloading. Most items use two panes: a main_left
 * list with add, sort and delete buttons, and a main_right form or picker whose rows are chosen by
 * zero-based index. Data a screen needs, such as areas or menu kinds, is seeded with add before
 * that item is opened.
 */
package com.elnolin.app.rest.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.elnolin.app.rest.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowEnvironment;

/** The Setting module, each menu item from Main's Setting button. */
public class SettingJobsTest extends AppTest {

	/**
	 * Holds the PNG handed to the logo picker in the printer test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Logs in and opens the Setting module; then the menu item, when one is named. */
	private void open(String item) {
		loginAsAdmin();
		driver.steps("tap btnNavSetting", "wait");
		// Without an item the test stays on the module's first screen, the system parameters.
		if (item != null) {
			driver.steps("tap " + item, "wait");
		}
	}
	/** The shown message, then its dialog closed. */
	private String closedMessage() {
		// The text is read before the dialog closes, since closing removes it.
		String message = text("message");
		// A message without an OK button is closed with back instead.
		driver.steps(driver.find("btn_ok") == null ? "back" : "tap btn_ok");
		return message;
	}

	private List<String> labels(String scope) {
		return texts(scope, "txtLabel");
	}

	/**
	 * With value null every record of the kind is kept; otherwise field and value are compared as
	 * strings, so an int 1 matches "1". The key values are returned as stored, not as strings.
	 */
	private List<Object> values(String kind, String key, String field, Object value) {
		List<Object> values = new ArrayList<Object>();
		for (Map<String, Object> record : store(kind)) {
			if (value == null || String.valueOf(value).equals(String.valueOf(record.get(field)))) {
				values.add(record.get(key));
			}
		}
		return values;
	}

	private String config(String code) {
		// The config value is returned as a string, so numeric values compare with texts such as
		// "1".
		return String.valueOf(record("config", "code", code).get("val"));
	}

	private void seedKinds() {
		// Two top-level kinds, parentId "0", listed 热菜 then 凉菜 by their sortCode.
		add("kindMenu", "id", "K1", "name", "热菜", "parentId", "0", "isInclude", 0, "sortCode", 1);
		add("kindMenu", "id", "K2", "name", "凉菜", "parentId", "0", "isInclude", 0, "sortCode", 2);
	}

	@Test
	public void systemParametersShowTheServersRowsAndSaveThem() {
		open(null);
		assertEquals("系统参数", text("main_left/frame_title"));
		assertEquals("简体中文", text("lsLanguage/txtContent"));
		// The seat-label and time-limit rows stay hidden until their switches are turned on.
		assertNull(driver.find("lsSeatLabel"));
		assertNull(driver.find("lsLimitTimeEnd"));
		// Saving stays disabled until a value changes.
		assertFalse(driver.find("main_left/btn_ok").isEnabled());

		driver.steps("tap lsMultiOrder/boolBtn", "tap rdoIsLimitTime/boolBtn");
		assertNotNull(driver.find("lsSeatLabel"));
		// The time limit shows 120 as soon as it is turned on.
		assertEquals("120", text("lsLimitTimeEnd/txtContent"));
		input("lsLimitTimeWarn", "150");
		driver.steps("tap main_left/btn_ok");
		// A warning time of 150 is over the 120 limit, so the save is refused and MULTIORDER on
		// the server is still "0".
		assertEquals("预警时间不能大于点单时长", closedMessage());
		assertEquals("0", config("MULTIORDER"));

		input("lsLimitTimeWarn", "15");
		driver.steps("tap lsLanguage", "wait", "tapText English", "wait", "tap main_left/btn_ok", "wait");
		assertEquals("1", config("MULTIORDER"));
		assertEquals("0", config("IS_SEAT_LABEL"));
		assertEquals("1", config("IS_LIMIT_TIME"));
		assertEquals("120", config("LIMIT_TIME_END"));
		assertEquals("15", config("LIME_TIME_WARN"));
		// Picking English stores the language code en_US, and the reloaded row shows English
		// again.
		assertEquals("en_US", config("DEFAULT_LANGUAGE"));
		assertEquals("1", config("MERGE_INSTANCE"));
		// reloaded from the server
		assertEquals("English", text("lsLanguage/txtContent"));
		assertEquals("15", text("lsLimitTimeWarn/txtContent"));
		assertEquals("是", text("lsMultiOrder/boolBtn"));
		// After the reload nothing counts as changed, so saving is disabled again.
		assertFalse(driver.find("main_left/btn_ok").isEnabled());
	}

	@Test
	public void shopInfoIsSavedAndReloaded() {
		open("menuShopItem");
		assertEquals("示例餐厅", text("lblName/txtContent"));
		// Emptying the shop name must hit the empty-name check.
		input("lblName", "");
		driver.steps("tap main_left/btn_ok");
		assertEquals("店名不能为空", closedMessage());

		input("lblName", "湖畔小馆");
		input("txtZipCode", "310012");
		input("txtLinkman", "李店长");
		input("txtMobile", "13912345678");
		driver.steps("tap main_left/btn_ok", "wait");
		Map<String, Object> shop = store("shopDetail").get(0);
		assertEquals("湖畔小馆", shop.get("name"));
		assertEquals("310012", shop.get("zipCode"));
		assertEquals("李店长", shop.get("linkman"));
		assertEquals("13912345678", shop.get("mobile"));
		// The address was not edited and keeps the server's value.
		assertEquals("文三路1号", shop.get("address"));
		assertEquals("湖畔小馆", text("lblName/txtContent"));
		assertEquals("李店长", text("txtLinkman/txtContent"));
		assertFalse(driver.find("main_left/btn_ok").isEnabled());
	}

	@Test
	public void businessDayEndKeepsToItsTimeLimits() {
		open("menuBusinessTimeItem");
		assertEquals("当天", text("lsEndType/txtContent"));
		assertEquals("22:00", text("lsOpenTime/txtContent"));

		// With 次日 an end of 10:00 is after the next-day limit of 09:00, so the save is refused.
		driver.steps("tap lsEndType", "wait", "tapText 次日", "wait", "tap lsOpenTime", "type hour 10", "type minute 0", "tap btn_ok",
				"tap main_left/btn_ok");
		assertEquals("当天结束不能早于21:00，次日结束不能晚于09:00", closedMessage());
		// The refused save left the stored end at 1320 minutes, 22 times 60 for 22:00.
		assertEquals(1320, store("openTimePlan").get(0).get("endTime"));

		driver.steps("tap lsOpenTime", "type hour 8", "type minute 30", "tap btn_ok", "tap main_left/btn_ok", "wait");
		Map<String, Object> plan = store("openTimePlan").get(0);
		assertEquals("OTP1", plan.get("id"));
		assertEquals(1, plan.get("endType"));
		// Times are stored as minutes after midnight: 08:30 is 8 times 60 plus 30, 510. endType 1
		// is next day, and the plan keeps its id, so it was updated.
		assertEquals(510, plan.get("endTime"));
		assertEquals("次日", text("lsEndType/txtContent"));
		assertEquals("08:30", text("lsOpenTime/txtContent"));
	}

	@Test
	public void timeArrangementsAreAddedEditedAndDeleted() {
		open("menuTimeArrangeItem");
		driver.steps("tap main_left/btn_add", "wait", "tap main_right/btn_ok");
		assertEquals("名称不能为空", closedMessage());

		input("timeArrangeName", "午市");
		driver.steps("tap startTime", "type hour 11", "type minute 0", "tap btn_ok");
		// An end of 14:30 is stored as 870 minutes and shown with the start as 11:00-14:30.
		driver.steps("tap endTime", "type hour 14", "type minute 30", "tap btn_ok", "tap main_right/btn_ok", "wait");
		driver.steps("tap main_left/btn_add", "wait");
		input("timeArrangeName", "晚市");
		driver.steps("tap startTime", "type hour 17", "type minute 0", "tap btn_ok");
		driver.steps("tap endTime", "type hour 21", "type minute 0", "tap btn_ok", "tap main_right/btn_ok", "wait");
		assertEquals(Arrays.asList("午市", "晚市"), labels("main_left"));
		assertEquals(Arrays.asList("11:00-14:30", "17:00-21:00"), texts("main_left", "txtValue"));
		assertEquals(870, record("timeArrange", "name", "午市").get("endTime"));

		driver.steps("tapText 午市", "wait");
		input("timeArrangeName", "午餐");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(Arrays.asList("午餐", "晚市"), labels("main_left"));
		// Renaming keeps the times: the start stays 11 times 60, 660.
		assertEquals(660, record("timeArrange", "name", "午餐").get("beginTime"));

		// In delete mode btnDel removes the checked row from the store at once.
		driver.steps("tap main_left/btn_delete", "wait", "tap main_left/imgDel", "tap main_left/btnDel", "wait");
		assertEquals(Arrays.asList("晚市"), values("timeArrange", "name", "name", null));
		assertEquals(Arrays.asList("晚市"), labels("main_left"));
		// With one row left, the header delete asks to confirm deleting the selected time ranges.
		driver.steps("tap main_left/btn_delete");
		assertEquals("确定删除选中的营业时段吗?", text("message"));
		driver.steps("tap btn_ok", "wait");
		assertTrue(store("timeArrange").isEmpty());
	}

	@Test
	public void paymentKindsAndTheirDetailOptions() {
		open("menuKindPayItem");
		assertEquals(Arrays.asList("现金", "银行卡", "挂帐", "代金券"), labels("main_left"));
		// Row 5 of the kind picker fills the name field with its own name, 赠券.
		driver.steps("tap main_left/btn_add", "wait", "tap lsKindName", "wait", "item main_right/checkList 5", "wait");
		String picked = text("lblName/txtContent");
		assertEquals("赠券", picked);
		input("lblName", "");
		driver.steps("tap main_right/btn_ok");
		assertEquals("名称不能为空", closedMessage());
		input("lblName", "招行卡");
		// One tap stores 0 for the cash drawer, so that switch starts on; a new kind is stored
		// with isInclude 1 and sortCode 99.
		driver.steps("tap rdoIsOpenCashDrawer/boolBtn", "tap main_right/btn_ok", "wait");
		Map<String, Object> card = record("kindPay", "name", "招行卡");
		assertEquals(3, card.get("kind"));
		assertEquals(1, card.get("isInclude"));
		assertEquals(0, card.get("isOpenCashDrawer"));
		assertEquals(99, card.get("sortCode"));
		assertEquals(Arrays.asList("现金", "银行卡", "挂帐", "代金券", "招行卡"), labels("main_left"));
		// The new row's value column shows the kind picked.
		assertEquals(picked, texts("main_left", "txtValue").get(4));

		// Editing and tapping the include switch once stores 0.
		driver.steps("tapText 招行卡", "wait", "tap rdoIsInclude/boolBtn", "tap main_right/btn_ok", "wait");
		assertEquals(0, record("kindPay", "name", "招行卡").get("isInclude"));

		// a voucher kind has a detail with options
		driver.steps("tapText 代金券", "wait", "tapText 券面额", "wait");
		assertEquals("代金券-券面额", text("main_right/frame_title"));
		driver.steps("tap main_right/btn_add", "wait");
		input("main_right/lblName", "50元券");
		driver.steps("tap main_right/btn_ok", "wait", "tap main_right/btn_add", "wait");
		input("main_right/lblName", "100元券");
		driver.steps("tap main_right/btn_ok", "wait", "tapText 100元券", "wait");
		input("main_right/lblName", "百元券");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(Arrays.asList("50元券", "百元券"), labels("main_right"));
		// Both options belong to KPD2, the detail opened under 代金券.
		assertEquals(Arrays.asList("KPD2", "KPD2"), values("kindPayDetailOption", "kindPayDetailId", "kindPayDetailId", null));

		driver.steps("tap main_right/btn_sort", "wait", "drag main_right/checkList 1 0", "tap main_right/btn_ok", "wait");
		// Dragging row 1 to row 0 gives 百元券 sortCode 1.
		assertEquals(1, record("kindPayDetailOption", "name", "百元券").get("sortCode"));
		assertEquals(Arrays.asList("百元券", "50元券"), labels("main_right"));
		driver.steps("tap main_right/btn_delete", "wait", "tap main_right/imgDel", "tap main_right/btnDel", "wait");
		// After the delete only 50元券 remains under KPD2.
		assertEquals(Arrays.asList("50元券"), values("kindPayDetailOption", "name", "kindPayDetailId", "KPD2"));
		driver.steps("tap main_right/btn_ok", "wait", "tap main_right/btn_close", "wait");

		// Row 4, 招行卡, dragged to the top gets sortCode 1 and is then the first row, which is the
		// one deleted below.
		driver.steps("tap main_left/btn_sort", "wait", "drag main_left/checkList 4 0", "tap main_left/btn_ok", "wait");
		assertEquals(1, record("kindPay", "name", "招行卡").get("sortCode"));
		assertEquals(Arrays.asList("招行卡", "现金", "银行卡", "挂帐", "代金券"), labels("main_left"));
		driver.steps("tap main_left/btn_delete", "wait", "tap main_left/imgDel", "tap main_left/btnDel", "wait", "tap main_left/btn_ok",
				"wait");
		assertNull(record("kindPay", "name", "招行卡"));
		assertEquals(Arrays.asList("现金", "银行卡", "挂帐", "代金券"), labels("main_left"));
	}

	@Test
	public void billTemplateGetsItsWidthTemplateAndPreview() {
		open("menuCashPrintBillItem");
		assertEquals(Arrays.asList("收银", "传菜"), labels("main_left"));
		driver.steps("item main_left/checkList 0", "wait");
		// The first template opens at 80mm with its current template name and a preview image.
		assertEquals("80mm 适用", text("lsWidth/txtContent"));
		assertEquals("结账单", text("lsCurrentName/txtContent"));
		assertNotNull(((ImageView) driver.find("imgTemplate")).getDrawable());

		// Width row 2 shows 58mm and stores a line width of 32; the name picker then lists one
		// template.
		driver.steps("tap lsWidth", "wait", "item main_right/checkList 2", "wait", "tap lsCurrentName", "wait");
		assertEquals(Arrays.asList("结账单"), labels("main_right"));
		driver.steps("item main_right/checkList 0", "wait");
		assertEquals("58mm 适用", text("lsWidth/txtContent"));
		driver.steps("tap main_right/btn_ok", "wait");
		Map<String, Object> template = record("shopTemplate", "id", "ST_CASH");
		assertEquals(32, template.get("lineWidth"));
		assertEquals("PT3", template.get("printTemplateId"));
		// After saving, the right form closes.
		assertNull(driver.find("lsWidth"));
	}

	@Test
	public void smsContactsAreAddedEditedAndDeleted() {
		open("menuLinkManItem");
		driver.steps("tap main_left/btn_add", "wait", "tap main_right/btn_ok");
		assertEquals("姓名不能为空", closedMessage());
		input("txtName", "张会计");
		input("txtMobile", "13700001111");
		// The first contact keeps the default receive time, stored as 9; date kind row 1 stores
		// dateKind 1.
		driver.steps("tap lsDateKind", "wait", "item main_right/checkList 1", "wait", "tap main_right/btn_ok", "wait");
		driver.steps("tap main_left/btn_add", "wait");
		input("txtName", "王老板");
		input("txtMobile", "13600002222");
		input("txtReceiveTime", "21");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(Arrays.asList("张会计", "王老板"), labels("main_left"));
		Map<String, Object> first = record("linkMan", "name", "张会计");
		assertEquals(9, first.get("receiveTime"));
		assertEquals(1, first.get("dateKind"));
		// A typed receive time of 21 is stored as the number 21.
		assertEquals(21, record("linkMan", "name", "王老板").get("receiveTime"));

		driver.steps("tapText 张会计", "wait");
		assertEquals("13700001111", text("txtMobile/txtContent"));
		input("txtMobile", "13700009999");
		// SMS kind row 0 stores smsKind 0 along with the new mobile number.
		driver.steps("tap lsSmsKind", "wait", "item main_right/checkList 0", "wait", "tap main_right/btn_ok", "wait");
		first = record("linkMan", "name", "张会计");
		assertEquals("13700009999", first.get("mobile"));
		assertEquals(0, first.get("smsKind"));

		driver.steps("tap main_left/btn_delete", "wait", "tap main_left/imgDel", "tap main_left/btnDel", "wait");
		// btnDel removes the contact from the store before the list is confirmed with OK.
		assertEquals(Arrays.asList("王老板"), values("linkMan", "name", "name", null));
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals(Arrays.asList("王老板"), labels("main_left"));
	}

	@Test
	public void printerParametersAndTheShopLogo() throws Exception {
		open("menuPrinterItem");
		// The consume printer's IP row is hidden until consume printing is turned on.
		assertNull(driver.find("txtConsumePrintIp"));
		driver.steps("tap rdoIsPrintGift/boolBtn", "tap rdoIsPrintConsume/boolBtn", "tap main_left/btn_ok");
		// Consume printing turned on without an IP is refused.
		assertEquals("消费单打印机IP不能为空", closedMessage());
		input("txtConsumePrintIp", "192.168.1.50");
		// Word count row 1 stores 40; print order row 1 stores 2 and shows 按菜类顺序.
		driver.steps("tap lsConsumeWordCount", "wait", "item main_right/checkList 1", "wait");
		driver.steps("tap lsPrinterSort", "wait", "item main_right/checkList 1", "wait");
		input("txtAddPrefix", "A12");
		driver.steps("tap main_left/btn_ok");
		// The prefix takes at most two characters, so A12 is refused.
		assertEquals("前缀最多2个字符", closedMessage());
		input("txtAddPrefix", "A1");
		input("txtShopMemo", "谢谢惠顾");
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals("1", config("IS_PRINT_GIFT"));
		assertEquals("1", config("IS_PRINT_CONSUME"));
		assertEquals("192.168.1.50", config("CONSUME_PRINTER_IP"));
		assertEquals("40", config("CONSUME_PRINTER_CHAR_NUM"));
		assertEquals("2", config("PRINT_ORDER"));
		assertEquals("A1", config("IS_ADD_PREFIX"));
		assertEquals("0", config("IS_PRINT_DRAW"));
		// The memo goes to the shop detail record, not to config.
		assertEquals("谢谢惠顾", store("shopDetail").get(0).get("memo"));
		// reloaded from the server
		assertEquals("40", text("lsConsumeWordCount/txtContent"));
		assertEquals("按菜类顺序", text("lsPrinterSort/txtContent"));
		assertEquals("谢谢惠顾", text("txtShopMemo/txtContent"));
		// No logo row shows before a logo is uploaded.
		assertNull(driver.find("shopLogoItem"));

		// External storage is reported as mounted through the Robolectric shadow before the logo
		// picker is used.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File picture = folder.newFile("logo.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Source row 0, then the "pick" step hands the 64 by 64 PNG to the picker, which uploads
		// it.
		driver.steps("tap lsShopLogo", "wait", "item main_right/checkList 0", "wait", "pick " + picture.getPath(), "wait");
		String logo = (String) store("shop").get(0).get("logo");
		// The logo URL sits under the server's /upload/ path; the part after it names the stored
		// file.
		assertTrue(logo, logo.startsWith(driver.server().getBaseUrl() + "/upload/E0001/shopdetail/"));
		assertNotNull(driver.server().file(logo.substring((driver.server().getBaseUrl() + "/upload/").length())));
		assertNotNull(driver.find("shopLogoItem"));

		// Deleting the logo after confirming sets the shop's logo to null and removes the row.
		driver.steps("tap shopLogoItem/btnDel", "tap btn_ok", "wait");
		assertNull(store("shop").get(0).get("logo"));
		assertNull(driver.find("shopLogoItem"));
	}

	@Test
	public void roundingModeAndTailDeals() {
		open("menuAccountZeroItem");
		driver.steps("item main_left/checkList 0", "wait");
		assertEquals("四舍五入", text("lsZeroName/btn_text"));
		driver.steps("tap lsZeroName", "wait", "item main_right/checkList 2", "wait", "tap lsZeroPrecise", "wait",
				"item main_right/checkList 1", "wait", "tap main_right/btn_ok", "wait");
		assertEquals("3", config("DEAL_ZERO"));
		assertEquals("2", config("PRECISE"));
		driver.steps("item main_left/checkList 0", "wait");
		assertEquals("全舍", text("lsZeroName/btn_text"));
		assertEquals("精确到角", text("lsZeroPrecise/btn_text"));

		driver.steps("item main_left/checkList 1", "wait", "tap main_right/btn_add", "wait");
		input("lblName", "8");
		driver.steps("tap main_right/btn_ok");
		// A tail value without a deal value is refused.
		assertEquals("处理值不能为空", closedMessage());
		input("txtDealVal", "2");
		driver.steps("tap main_right/btn_ok", "wait", "tap main_right/btn_add", "wait");
		input("lblName", "3");
		input("txtDealVal", "-3");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(Arrays.asList("8", "3"), labels("main_right"));
		// A negative deal value is accepted: tail 3 is stored with -3.
		assertEquals(-3, record("tailDeal", "val", 3).get("dealVal"));

		// Tail rows are opened from listView, not checkList.
		driver.steps("item main_right/listView 0", "wait");
		input("txtDealVal", "1");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(1, record("tailDeal", "val", 8).get("dealVal"));
		driver.steps("tap main_right/btn_delete", "wait", "tap main_right/imgDel", "tap main_right/btnDel", "wait");
		// Deleting the first tail row, 8, leaves only the record with val 3.
		assertEquals("[3]", values("tailDeal", "val", null, null).toString());
	}

	@Test
	public void customerMemosAreAddedEditedSortedAndDeleted() {
		open("menuCustomerMemoItem");
		assertEquals(Arrays.asList("少放辣", "不要香菜"), labels("main_left"));
		driver.steps("tap main_left/btn_add", "wait");
		// saving is off until a name is typed
		assertFalse(driver.find("main_right/btn_ok").isEnabled());
		input("lblName", "加急");
		driver.steps("tap main_right/btn_ok", "wait", "tap main_left/btn_add", "wait");
		input("lblName", "打包带走");
		driver.steps("tap main_right/btn_ok", "wait", "tapText 加急", "wait");
		input("lblName", "尽快上菜");
		driver.steps("tap main_right/btn_ok", "wait");
		Map<String, Object> memo = record("dicItem", "name", "尽快上菜");
		// A memo is stored as a dicItem with dicCode SERVICE_CUSTOMER and its name repeated as
		// val.
		assertEquals("SERVICE_CUSTOMER", memo.get("dicCode"));
		assertEquals("尽快上菜", memo.get("val"));
		// The renamed memo keeps its place; the newer one is appended after it.
		assertEquals(Arrays.asList("少放辣", "不要香菜", "尽快上菜", "打包带走"), labels("main_left"));

		// Dragging row 3 to row 0 puts 打包带走 first, the others shift down, and it is then the row
		// deleted below.
		driver.steps("tap main_left/btn_sort", "wait", "drag main_left/checkList 3 0", "tap main_left/btn_ok", "wait");
		assertEquals(Arrays.asList("打包带走", "少放辣", "不要香菜", "尽快上菜"), labels("main_left"));
		driver.steps("tap main_left/btn_delete", "wait", "tap main_left/imgDel", "tap main_left/btnDel", "wait", "tap main_left/btn_ok",
				"wait");
		assertNull(record("dicItem", "name", "打包带走"));
		assertEquals(Arrays.asList("少放辣", "不要香菜", "尽快上菜"), labels("main_left"));
	}

	@Test
	public void specialReasonsOfEachKind() {
		open("menuReasonItem");
		// Four reason kinds list first; row 0 opens one kind's reasons.
		assertEquals(4, labels("main_left").size());
		driver.steps("item main_left/checkList 0", "wait");
		assertEquals(Arrays.asList("客人不要了", "上菜太慢"), labels("main_left"));
		driver.steps("tap main_left/btn_add", "wait", "tap main_right/btn_ok");
		assertEquals("名称不能为空", closedMessage());
		input("special_reason_name", "菜品售罄");
		driver.steps("tap main_right/btn_ok", "wait", "tapText 菜品售罄", "wait");
		input("special_reason_name", "菜已卖完");
		driver.steps("tap main_right/btn_ok", "wait");
		Map<String, Object> reason = record("dicItem", "name", "菜已卖完");
		// Reasons of the first kind are stored with dicCode TC_REASON.
		assertEquals("TC_REASON", reason.get("dicCode"));
		assertEquals("菜已卖完", reason.get("val"));

		driver.steps("tap main_left/btn_sort", "wait", "drag main_left/checkList 2 0", "tap main_left/btn_ok", "wait");
		assertEquals(Arrays.asList("菜已卖完", "客人不要了", "上菜太慢"), labels("main_left"));
		// the reason is deleted, then the list's call fails; retried, it lists the reasons left
		driver.steps("tap main_left/btn_delete", "wait", "tap main_left/imgDel");
		serverDownAfter(() -> driver.step("tap main_left/btnDel"));
		driver.steps("tap main_left/net_btn_retry", "wait");
		// The retry lists the two reasons left, so the delete itself reached the server.
		assertEquals(Arrays.asList("客人不要了", "上菜太慢"), labels("main_left"));
		driver.steps("tap main_left/btn_ok", "wait");
		assertNull(record("dicItem", "name", "菜已卖完"));
		assertEquals(Arrays.asList("客人不要了", "上菜太慢"), labels("main_left"));

		// Row 3, the fourth kind, stores its reasons with dicCode ACCOUNT_REASON.
		driver.steps("tap main_left/btn_close", "wait", "item main_left/checkList 3", "wait", "tap main_left/btn_add", "wait");
		input("special_reason_name", "朋友聚餐");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("ACCOUNT_REASON", record("dicItem", "name", "朋友聚餐").get("dicCode"));
		assertEquals(Arrays.asList("公司招待", "朋友聚餐"), labels("main_left"));
	}

	@Test
	public void feePlansWithAreasFeesDatesTimesAndWeekdays() {
		open(null);
		// The areas are seeded after the module opens but before the fee-plan item, so its area
		// picker lists them.
		add("area", "id", "A1", "name", "大厅", "sortCode", 1);
		add("area", "id", "A2", "name", "包间", "sortCode", 2);
		driver.steps("tap menuFeePlanItem", "wait", "tap main_left/btn_add", "wait", "tap main_right/btn_ok");
		assertEquals("名称不能为空", closedMessage());
		input("fee_plan_name", "周末方案");
		driver.steps("tap mlsArea", "wait");
		// The picker adds a takeaway row after the areas; picking it stores the areaId "-1".
		assertEquals(Arrays.asList("大厅", "包间", "外卖"), labels("main_right"));
		driver.steps("item main_right/checkList 0", "item main_right/checkList 2", "tap main_right/btn_ok", "wait");
		// Service-fee mode row 1 stores calBase 2 and shows 按时长.
		driver.steps("tap fee_plan_is_service_fee/boolBtn", "tap fee_plan_service_fee_mode", "wait", "item main_right/checkList 1", "wait");
		input("fee_plan_service_fee", "20");
		input("fee_plan_minute", "60");
		driver.steps("tap fee_plan_is_min_fee/boolBtn");
		input("fee_plan_min_fee", "300");
		driver.steps("tap fee_plan_is_date/boolBtn", "tap fee_plan_start_date", "type year 2026", "type month 6", "type day 1", "tap btn_ok");
		driver.steps("tap fee_plan_end_date", "type year 2026", "type month 9", "type day 30", "tap btn_ok");
		driver.steps("tap fee_plan_is_time/boolBtn", "tap fee_plan_start_time", "type hour 18", "type minute 0", "tap btn_ok");
		driver.steps("tap fee_plan_end_time", "type hour 22", "type minute 30", "tap btn_ok");
		driver.steps("tap fee_plan_is_week/boolBtn", "tap mlsWeek", "wait", "item main_right/checkList 5", "item main_right/checkList 6",
				"tap main_right/btn_ok", "wait", "tap main_right/btn_ok", "wait");
		Map<String, Object> plan = record("feePlan", "name", "周末方案");
		assertEquals(2, plan.get("calBase"));
		// Fees and minimum consumption are stored as doubles, e.g. 20 as 20.0.
		assertEquals(20.0, plan.get("fee"));
		assertEquals(60, plan.get("standard"));
		assertEquals(1, plan.get("minConsumeKind"));
		assertEquals(300.0, plan.get("minConsume"));
		assertEquals(Arrays.asList("A1", "-1"), values("areaFeePlan", "areaId", "feePlanId", plan.get("id")));
		Map<String, Object> area = record("areaFeePlan", "areaId", "A1");
		// Times are minutes after midnight: 18:00 is 1080 and 22:30 is 22 times 60 plus 30, 1350.
		assertEquals(1080, area.get("startTime"));
		assertEquals(1350, area.get("endTime"));
		// Weekday rows 5 and 6 are saved as "6,7", each index plus 1, and show as 星期六,星期日.
		assertEquals("6,7", area.get("weekDay"));
		assertEquals(Arrays.asList("周末方案"), labels("main_left"));

		driver.steps("tapText 周末方案", "wait");
		assertEquals("大厅,外卖", text("mlsArea/txtDetail"));
		assertEquals("按时长", text("fee_plan_service_fee_mode/txtContent"));
		assertEquals("2026-06-01", text("fee_plan_start_date/txtContent"));
		assertEquals("2026-09-30", text("fee_plan_end_date/txtContent"));
		assertEquals("22:30", text("fee_plan_end_time/txtContent"));
		assertEquals("星期六,星期日", text("mlsWeek/txtDetail"));
		input("fee_plan_service_fee", "25");
		// On edit, picking row 1 adds A2 to the areas already picked, so the plan has three area
		// rows.
		driver.steps("tap mlsArea", "wait", "item main_right/checkList 1", "tap main_right/btn_ok", "wait", "tap main_right/btn_ok", "wait");
		assertEquals(25.0, record("feePlan", "name", "周末方案").get("fee"));
		assertEquals(Arrays.asList("A1", "A2", "-1"), values("areaFeePlan", "areaId", "feePlanId", plan.get("id")));

		driver.steps("tap main_left/btn_add", "wait");
		input("fee_plan_name", "工作日");
		// a weekday picked, then the week switch turned off again: no weekday is kept
		driver.steps("tap fee_plan_is_week/boolBtn", "tap mlsWeek", "wait", "item main_right/checkList 5", "tap main_right/btn_ok", "wait",
				"tap fee_plan_is_week/boolBtn");
		driver.steps("tap mlsArea", "wait", "item main_right/checkList 1", "tap main_right/btn_ok", "wait", "tap main_right/btn_ok", "wait");
		// Without a fee mode, calBase is 0; the week switch turned off again stores an empty
		// weekDay.
		assertEquals(0, record("feePlan", "name", "工作日").get("calBase"));
		assertEquals(Arrays.asList(""), values("areaFeePlan", "weekDay", "feePlanId", record("feePlan", "name", "工作日").get("id")));
		assertEquals(Arrays.asList("周末方案", "工作日"), labels("main_left"));
		driver.steps("tap main_left/btn_delete", "wait", "tap main_left/imgDel", "tap main_left/btnDel", "wait", "tap main_left/btn_ok",
				"wait");
		assertNull(record("feePlan", "name", "周末方案"));
		// Deleting 周末方案 removes its area rows, leaving only 工作日's A2.
		assertEquals(Arrays.asList("A2"), values("areaFeePlan", "areaId", null, null));
		assertEquals(Arrays.asList("工作日"), labels("main_left"));
	}

	@Test
	public void discountPlansWithKindRatiosAndEmployees() {
		open(null);
		seedKinds();
		driver.steps("tap menuDiscountPlanItem", "wait", "tap main_left/btn_add", "wait", "tap main_right/btn_ok");
		assertEquals("名称不能为空", closedMessage());
		input("txtName", "九折");
		input("txtRadio", "90");
		// Turning off the all-kinds switch opens the kind picker; a row opens a number prompt
		// whose 80 is stored per kind as the string "80".
		driver.steps("tap rdoIsAllKind/boolBtn", "tap mlsKind", "wait");
		assertEquals(Arrays.asList("热菜", "凉菜"), labels("main_right"));
		driver.steps("item main_right/listView 0", "type number 80", "tap btn_ok", "tap main_right/btn_ok", "wait");
		assertEquals("热菜", text("mlsKind/txtDetail"));
		// With the all-users switch off, user row 1 is stored as U0002 and the plan gets
		// isAuthority 1.
		driver.steps("tap rdoIsAllUser/boolBtn", "tap mlsUsers", "wait", "item main_right/checkList 1", "tap main_right/btn_ok", "wait");
		assertEquals("收银员小李", text("mlsUsers/txtDetail"));
		driver.steps("tap main_right/btn_ok", "wait");
		Map<String, Object> plan = record("discountPlan", "name", "九折");
		assertEquals(90.0, plan.get("ratio"));
		assertEquals(0, plan.get("isMemberPrice"));
		assertEquals(1, plan.get("isAuthority"));
		assertEquals(Arrays.asList("K1"), values("discountDetail", "kindMenuId", "discountPlanId", plan.get("id")));
		assertEquals("80", record("discountDetail", "kindMenuId", "K1").get("ratio"));
		assertEquals(Arrays.asList("U0002"), values("userDiscountPlan", "userId", "discountPlanId", plan.get("id")));

		driver.steps("tap main_left/btn_add", "wait");
		input("txtName", "会员价");
		driver.steps("tap txtMode", "wait", "item main_right/checkList 1", "wait");
		// Mode row 1 is member price, which hides the ratio field and stores isMemberPrice 1.
		assertNull(driver.find("txtRadio"));
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(1, record("discountPlan", "name", "会员价").get("isMemberPrice"));
		assertEquals(Arrays.asList("九折", "会员价"), labels("main_left"));

		driver.steps("tapText 九折", "wait");
		assertEquals("热菜", text("mlsKind/txtDetail"));
		assertEquals("收银员小李", text("mlsUsers/txtDetail"));
		input("txtRadio", "85");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(85.0, record("discountPlan", "name", "九折").get("ratio"));
		// Changing only the ratio keeps the plan's single kind detail.
		assertEquals(Arrays.asList("K1"), values("discountDetail", "kindMenuId", "discountPlanId", plan.get("id")));

		driver.steps("tap main_left/btn_sort", "wait", "drag main_left/checkList 1 0", "tap main_left/btn_ok", "wait");
		assertEquals(Arrays.asList("会员价", "九折"), labels("main_left"));
		driver.steps("tap main_left/btn_delete", "wait", "tap main_left/imgDel", "tap main_left/btnDel", "wait", "tap main_left/btn_ok",
				"wait");
		assertNull(record("discountPlan", "name", "会员价"));
		assertEquals(Arrays.asList("九折"), labels("main_left"));
	}

	@Test
	public void signBillPersonsOfTheCreditKinds() {
		open("menuSignBillPersonItem");
		// The left pane shows the credit kind whose 签字人 detail holds the persons.
		assertEquals("挂帐", text("main_left/lblName"));
		driver.steps("tapText 签字人", "wait", "tap main_right/btn_add", "wait", "tap main_right/btn_ok");
		assertEquals("名称不能为空", closedMessage());
		input("main_right/lblName", "张总");
		driver.steps("tap main_right/btn_ok", "wait", "tap main_right/btn_add", "wait");
		input("main_right/lblName", "李经理");
		driver.steps("tap main_right/btn_ok", "wait", "tapText 张总", "wait");
		input("main_right/lblName", "张董事长");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(Arrays.asList("张董事长", "李经理"), labels("main_right"));
		// Both persons are options of detail KPD1.
		assertEquals(Arrays.asList("KPD1", "KPD1"), values("kindPayDetailOption", "kindPayDetailId", null, null));

		driver.steps("tap main_right/btn_sort", "wait", "drag main_right/checkList 1 0", "tap main_right/btn_ok", "wait");
		// Dragging row 1 to row 0 reverses the two; the delete then removes the first row, 李经理.
		assertEquals(Arrays.asList("李经理", "张董事长"), labels("main_right"));
		driver.steps("tap main_right/btn_delete", "wait", "tap main_right/imgDel", "tap main_right/btnDel", "wait", "tap main_right/btn_ok",
				"wait");
		assertEquals(Arrays.asList("张董事长"), values("kindPayDetailOption", "name", null, null));
		assertEquals(Arrays.asList("张董事长"), labels("main_right"));
	}

	@Test
	public void eMenuStyleOfAKind() {
		open(null);
		seedKinds();
		driver.steps("tap menuMenuStyleItem", "wait");
		assertEquals(Arrays.asList("热菜", "凉菜"), labels("main_left"));
		driver.steps("item main_left/listView 1", "wait");
		// The three styles are offered in order; row 2 stores SO3 and row 0 stores SO1.
		assertEquals(Arrays.asList("大图", "小图", "文字列表"), labels("main_right"));
		// Saving stays off until a style is picked.
		assertFalse(driver.find("main_right/btn_ok").isEnabled());
		driver.steps("item main_right/checkList 2", "tap main_right/btn_ok", "wait");
		Map<String, Object> style = record("kindMenuStyle", "kindMenuId", "K2");
		assertEquals("SO3", style.get("styleId"));
		// The value column shows the style name, and an empty text for a kind with no style.
		assertEquals(Arrays.asList("", "文字列表"), texts("main_left", "txtValue"));

		driver.steps("item main_left/listView 1", "wait", "item main_right/checkList 0", "tap main_right/btn_ok", "wait");
		// Picking again replaces the kind's style: one record with SO1 remains.
		assertEquals(Arrays.asList("SO1"), values("kindMenuStyle", "styleId", "kindMenuId", "K2"));
		assertEquals(Arrays.asList("", "大图"), texts("main_left", "txtValue"));
	}

	@Test
	public void dataClearOfADateRange() {
		open("menuDataClearItem");
		driver.steps("tap btn_clear");
		// The default range covers only today, which is refused.
		assertEquals("不能只清除今天的数据", closedMessage());
		driver.steps("tap lsStartDate", "type year 2024", "type month 3", "type day 20", "tap btn_ok");
		driver.steps("tap lsEndDate", "type year 2024", "type month 3", "type day 10", "tap btn_ok", "tap btn_clear");
		// An end before the start is refused before any confirmation.
		assertEquals("结束日期不能早于开始日期", closedMessage());
		driver.steps("tap lsStartDate", "type year 2024", "type month 3", "type day 1", "tap btn_ok", "tap btn_clear");
		// The confirmation shows both dates as year-month-day, the same form stored in the
		// dataClear record.
		assertEquals("确定清除2024-03-01至2024-03-10的数据吗？", text("message"));
		driver.steps("tap btn_ok", "wait");
		assertEquals("数据已清除", closedMessage());
		Map<String, Object> clear = store("dataClear").get(0);
		assertEquals("2024-03-01", clear.get("startDate"));
		assertEquals("2024-03-10", clear.get("endDate"));
	}

	@Test
	public void cashierAndQueueBindingsAreCancelled() {
		open("menuChangeCashItem");
		driver.steps("tap btnCancelBind");
		assertEquals("确定取消收银机绑定吗？", text("message"));
		driver.steps("tap btn_ok", "wait");
		assertEquals("已取消收银机绑定", closedMessage());
		// Cancelling the cashier binding sets cashBound to 0 and leaves queueBound unset.
		assertEquals(0, store("shop").get(0).get("cashBound"));
		assertNull(store("shop").get(0).get("queueBound"));

		driver.steps("tap menuChangeQueueItem", "wait", "tap btnCancelBind_queue");
		assertEquals("确定取消排队机绑定吗？", text("message"));
		driver.steps("tap btn_ok", "wait");
		assertEquals("已取消排队机绑定", closedMessage());
		// The queue binding is cancelled separately and then stores 0.
		assertEquals(0, store("shop").get(0).get("queueBound"));
	}

	@Test
	public void queueSeatTypesAreChosenSavedAndReloaded() {
		open("seatTypeItem");
		// Two seat types by default: small 1-2 and an open-ended top type.
		assertEquals("2个", text("seat_type_num"));
		assertEquals("小桌(1-2人)", text("txt_seat_type_name_one"));
		assertEquals("中桌(3人以上)", text("txt_seat_type_name_four"));
		driver.steps("tap seat_type_num", "wait", "item main_right/checkList 1", "wait");
		// Row 1 gives three types, with the middle one defaulting to 3-4.
		assertEquals("中桌(3-4人)", text("txt_seat_type_name_two"));
		driver.steps("tap btn_add_one", "tap btn_add_one");
		// Small grows 2 to 3, but a second add would make 4, not below the middle's upper bound 4,
		// so it is refused.
		assertEquals("小桌人数须小于中桌上限", closedMessage());
		// Middle grows 4 to 6 and the top type then starts at 7.
		driver.steps("tap btn_add_two", "tap btn_add_two", "tap main_left/btn_ok", "wait");
		assertEquals("3个", text("seat_type_num"));
		assertEquals("小桌(1-3人)", text("txt_seat_type_name_one"));
		assertEquals("中桌(4-6人)", text("txt_seat_type_name_two"));
		assertEquals("大桌(7人以上)", text("txt_seat_type_name_four"));
		// maxNum of the valid types in order: 3 and 6, and none for the open-ended top type.
		assertArrayEquals(new Object[] { 3, 6, null }, values("seatType", "maxNum", "isValid", 1).toArray());
		// the same count picked again puts back the default bounds, a change that can be saved
		driver.steps("tap seat_type_num", "wait", "item main_right/checkList 1", "wait", "tap main_left/btn_ok", "wait");
		assertEquals("小桌(1-2人)", text("txt_seat_type_name_one"));
		assertArrayEquals(new Object[] { 2, 4, null }, values("seatType", "maxNum", "isValid", 1).toArray());

		// Row 0 goes back to two valid types, numbered 1 and 2.
		driver.steps("tap seat_type_num", "wait", "item main_right/checkList 0", "wait", "tap main_left/btn_ok", "wait");
		assertEquals("2个", text("seat_type_num"));
		assertEquals(Arrays.asList("1", "2"), values("seatType", "seatType", "isValid", 1));
		assertEquals("中桌(3人以上)", text("txt_seat_type_name_four"));
	}
}
