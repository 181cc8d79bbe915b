/*
 * UI tests for the produce-plan module reached from Main. Each test logs in as admin and seeds
 * records through the inherited add helper. It then drives the screens with driver steps and
 * checks both the widgets' texts and the stored records. The printer helpers are called in a fixed
 * order: printer() empties the shared kitchen printer before the test print is tapped, then
 * printed() polls until the expected jobs arrive, and their bytes are compared with the /ep.txt
 * resource. values() reads link records (a pantry's areas, kinds and dishes, or backup printers)
 * back from the store, so assertions can check what a save wrote.
 */
package com.elnolin.app.rest.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnolin.app.rest.AppTest;
import com.elnolin.stub.printer.KitchenPrinter;

import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Produce plans (pantries, menus that do not print, backup printers), from Main's Trans button. */
public class TransJobsTest extends AppTest {

	/** Opens the produce-plan module from Main: the pantry list shows first. */
	private void open() {
		driver.steps("tap btnNavPrint", "wait");
	}

	/** The values of field in the records of kind whose parent field is parentId. */
	private List<String> values(String kind, String parent, String parentId, String field) {
		// Records are kept in store order, so list assertions also check the order they were
		// written in; a null parentId keeps every record of the kind.
		List<String> values = new ArrayList<String>();
		for (Map<String, Object> record : store(kind)) {
			// Both sides go through String.valueOf, so a numeric parent id still matches its text
			// form, and a missing field is added as the text "null".
			if (parentId == null || parentId.equals(String.valueOf(record.get(parent)))) {
				values.add(String.valueOf(record.get(field)));
			}
		}
		return values;
	}

	/** The areas, kinds and dishes the seat and menu modules write. */
	private void menus() {
		// Two areas, two top-level kinds (parentId "0") and three dishes, all with isPrint 1; M1
		// and M2 sit under K1 and M3 under K2, the layout the dish pickers and the no-print test
		// depend on.
		add("area", "id", "A1", "name", "大厅", "sortCode", 1);
		add("area", "id", "A2", "name", "包厢", "sortCode", 2);
		add("kindMenu", "id", "K1", "name", "热菜", "parentId", "0", "isInclude", 0, "sortCode", 1);
		add("kindMenu", "id", "K2", "name", "凉菜", "parentId", "0", "isInclude", 0, "sortCode", 2);
		add("menu", "id", "M1", "kindMenuId", "K1", "name", "宫保鸡丁", "price", 28.0, "isInclude", 0, "isSelf", 1, "isPrint", 1, "sortCode", 1);
		add("menu", "id", "M2", "kindMenuId", "K1", "name", "鱼香肉丝", "price", 26.0, "isInclude", 0, "isSelf", 1, "isPrint", 1, "sortCode", 2);
		add("menu", "id", "M3", "kindMenuId", "K2", "name", "拍黄瓜", "price", 12.0, "isInclude", 0, "isSelf", 1, "isPrint", 1, "sortCode", 3);
	}

	private void pantry(String id, String name, String ip, int autoPrint, int allArea) {
		// Only id, name, IP, auto-print and all-areas vary; the rest is a fixed plain-printer
		// setup with one copy and cutting on. A null IP makes the list show a device label instead
		// of an IP, as the first test checks.
		add("pantry", "id", id, "name", name, "printerIp", ip, "printerType", "1", "printerTypeName", "普通打印机", "charCount", 32,
				"printNum", 1, "isAllPlan", 1, "isAutoPrint", autoPrint, "isTotalPrint", 0, "isCut", 1, "isAllArea", allArea);
	}

	/** The bytes of the test print the app sends. */
	private static byte[] testPrint() throws Exception {
		// The resource is copied in 1024-byte chunks until read returns -1; try-with-resources
		// closes the stream even when a read throws.
		try (InputStream in = TransJobsTest.class.getResourceAsStream("/ep.txt")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int len; (len = in.read(buffer)) != -1;) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		}
	}

	/** The kitchen printer the app's run started (LocalApplication), emptied. */
	private static KitchenPrinter printer() {
		KitchenPrinter printer = KitchenPrinter.get();
		// As the message says, a null from get() means the printer's port was taken; clear() drops
		// jobs left by earlier tests, so the counts awaited in printed() start from zero.
		assertNotNull("the kitchen printer's port " + KitchenPrinter.PORT + " is taken", printer);
		printer.clear();
		return printer;
	}

	/** The jobs the printer has received, once the one in flight (if any) has arrived. */
	private static List<byte[]> printed(KitchenPrinter printer, int expected) throws InterruptedException {
		// Polls every 20 ms for up to 60 s until at least expected jobs are in. On timeout it
		// returns what did arrive, so the caller's size assertion reports the shortfall instead of
		// hanging.
		long deadline = System.currentTimeMillis() + 60000;
		while (printer.jobs().size() < expected && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		return printer.jobs();
	}

	@Test
	public void pantriesAreListedWithTheirDevice() {
		loginAsAdmin();
		// P1 has an IP and P2 none, so the value column shows one IP label and one device label.
		pantry("P1", "热菜间", "192.168.1.50", 1, 1);
		pantry("P2", "凉菜间", null, 0, 1);
		open();
		assertEquals("传菜方案", text("main_left/frame_title"));
		assertEquals(Arrays.asList("热菜间", "凉菜间"), texts("main_left/listView", "txtLabel"));
		assertEquals(Arrays.asList("打印机:192.168.1.50", "云味传菜机"), texts("main_left/listView", "txtValue"));

		// Going to the backup printers and back checks that the pantry list is rebuilt in the same
		// order.
		driver.steps("tap back_up_printer", "wait", "tap trans_pantry", "wait");
		assertEquals(Arrays.asList("热菜间", "凉菜间"), texts("main_left/listView", "txtLabel"));
	}

	@Test
	public void aPantryIsAddedWithItsPrinterAreasKindsAndDishesAndPrintsATestPage() throws Exception {
		loginAsAdmin();
		// Emptied before the add form opens, so the one job awaited below can only be this test's
		// page.
		KitchenPrinter printer = printer();
		menus();
		open();
		driver.steps("tap btn_add", "wait");
		assertEquals("添加", text("main_left/frame_title"));
		assertEquals("打印机", value("lsAuto"));
		// Testing with the IP field still empty gives the empty-IP message, which the dialog's
		// btn_ok then dismisses.
		driver.step("tap btnPrintTest");
		assertEquals("打印机IP不能为空", message());
		driver.step("tap btn_ok");

		input("lblName", "热菜间");
		driver.steps("tap lsPrintType", "wait");
		assertEquals(Arrays.asList("普通打印机", "标签打印机"), texts("main_right/checkList", "txtLabel"));
		driver.steps("tapText 普通打印机", "wait");
		input("txtPrintIp", "127.0.0.1");
		driver.steps("tap btnPrintTest", "wait");
		assertNull(message());
		List<byte[]> jobs = printed(printer, 1);
		assertEquals(1, jobs.size());
		assertArrayEquals(testPrint(), jobs.get(0));

		// Two copies, total print on and the all-areas switch turned off so the area picker
		// applies; below these are saved as printNum 2, isTotalPrint 1 and isAllArea 0.
		driver.steps("tap lsPrintNum", "wait", "tapText 2份", "wait", "tap rdoIsTotalPrint/boolBtn", "tap rdoareall/boolBtn", "wait");
		driver.steps("tap mlsArea", "wait");
		assertEquals(Arrays.asList("大厅", "包厢"), texts("main_right/checkList", "txtLabel"));
		// Index 1 picks the second area, A2; index 0 in the kind picker below picks K1.
		driver.steps("item main_right/checkList 1", "tap main_right/btn_ok", "wait");
		driver.steps("tap mlsKind", "wait");
		assertEquals(Arrays.asList("热菜", "凉菜"), texts("main_right/checkList", "txtLabel"));
		driver.steps("item main_right/checkList 0", "tap main_right/btn_ok", "wait");
		// Dishes are picked across kinds: M2 under the kind open by default, then M3 after
		// switching to the other kind; the chosen list keeps that pick order.
		driver.steps("tap mlsMenu", "wait", "tapText 鱼香肉丝", "wait", "tapText 凉菜", "wait", "tapText 拍黄瓜", "wait");
		assertEquals(Arrays.asList("鱼香肉丝", "拍黄瓜"), texts("main_left/checkList", "txtLabel"));
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals("包厢", text("mlsArea/txtDetail"));
		assertEquals("热菜", text("mlsKind/txtDetail"));
		assertEquals("鱼香肉丝,拍黄瓜", text("mlsMenu/txtDetail"));
		driver.steps("tap main_left/btn_ok", "wait");

		// The new pantry's id is not set by the test, so it is read back to look up its link
		// records.
		Map<String, Object> pantry = record("pantry", "name", "热菜间");
		String id = String.valueOf(pantry.get("id"));
		assertEquals("127.0.0.1", pantry.get("printerIp"));
		assertEquals("1", String.valueOf(pantry.get("printerType")));
		assertEquals(2, ((Number) pantry.get("printNum")).intValue());
		assertEquals(1, ((Number) pantry.get("isAutoPrint")).intValue());
		assertEquals(1, ((Number) pantry.get("isTotalPrint")).intValue());
		assertEquals(0, ((Number) pantry.get("isAllArea")).intValue());
		// Area links are keyed by pantryPlanId, while kind and dish links use pantryId, so each
		// values call names its own parent field.
		assertEquals(Arrays.asList("A2"), values("pantryArea", "pantryPlanId", id, "areaId"));
		assertEquals(Arrays.asList("K1"), values("pantryKind", "pantryId", id, "menuOrKindId"));
		assertEquals(Arrays.asList("M2", "M3"), values("pantryMenu", "pantryId", id, "menuOrKindId"));
		assertEquals(Arrays.asList("热菜间"), texts("main_left/listView", "txtLabel"));
		assertEquals(Arrays.asList("打印机:127.0.0.1"), texts("main_left/listView", "txtValue"));
	}

	@Test
	public void aPantryIsEditedAndItsPrinterTestedAgain() throws Exception {
		loginAsAdmin();
		KitchenPrinter printer = printer();
		menus();
		// The seeded pantry matches what the add test saves (isAllArea 0, links to A2, K1, M2 and
		// M3), so the edit form must show the same summaries.
		pantry("P1", "热菜间", "127.0.0.1", 1, 0);
		add("pantryArea", "id", "PA1", "pantryPlanId", "P1", "areaId", "A2");
		add("pantryKind", "id", "PK1", "pantryId", "P1", "menuOrKindId", "K1", "type", 1);
		add("pantryMenu", "id", "PM1", "pantryId", "P1", "menuOrKindId", "M2", "type", 2);
		add("pantryMenu", "id", "PM2", "pantryId", "P1", "menuOrKindId", "M3", "type", 2);
		open();
		driver.steps("tapText 热菜间", "wait");
		assertEquals("编辑", text("main_left/frame_title"));
		assertEquals("普通打印机", value("lsPrintType"));
		assertEquals("127.0.0.1", value("txtPrintIp"));
		assertFalse(checked("rdoareall"));
		assertEquals("包厢", text("mlsArea/txtDetail"));
		assertEquals("热菜", text("mlsKind/txtDetail"));
		assertEquals("鱼香肉丝,拍黄瓜", text("mlsMenu/txtDetail"));

		input("txtPrintIp", "127.0.0.2");
		driver.steps("tap btnPrintTest", "wait");
		assertEquals("打印机IP地址不正确", message());
		driver.step("tap btn_ok");
		input("txtPrintIp", "127.0.0.1");
		driver.steps("tap btnPrintTest", "wait");
		assertNull(message());
		assertEquals(1, printed(printer, 1).size());

		input("lblName", "热菜档口");
		// 48 characters per line, cutting off and all-areas on; with isAllArea 1 the save leaves
		// the pantry with no area links, as asserted below.
		driver.steps("tap lsCharCount", "wait", "tapText 48", "wait", "tap rdoIsCut/boolBtn", "tap rdoareall/boolBtn", "wait");
		// In the dish picker, imgDel then btnDel removes M2, leaving M3 as the only chosen dish.
		driver.steps("tap mlsMenu", "wait", "tap imgDel", "tap btnDel", "wait", "tap main_left/btn_ok", "wait");
		assertEquals("拍黄瓜", text("mlsMenu/txtDetail"));
		driver.steps("tap main_left/btn_ok", "wait");

		Map<String, Object> pantry = record("pantry", "id", "P1");
		assertEquals("热菜档口", pantry.get("name"));
		assertEquals(48, ((Number) pantry.get("charCount")).intValue());
		assertEquals(0, ((Number) pantry.get("isCut")).intValue());
		assertEquals(1, ((Number) pantry.get("isAllArea")).intValue());
		assertEquals(Arrays.asList(), values("pantryArea", "pantryPlanId", "P1", "areaId"));
		assertEquals(Arrays.asList("K1"), values("pantryKind", "pantryId", "P1", "menuOrKindId"));
		assertEquals(Arrays.asList("M3"), values("pantryMenu", "pantryId", "P1", "menuOrKindId"));
		assertEquals(Arrays.asList("热菜档口"), texts("main_left/listView", "txtLabel"));
	}

	@Test
	public void pantriesAreDeletedOneOrAll() {
		loginAsAdmin();
		pantry("P1", "热菜间", "192.168.1.50", 1, 1);
		pantry("P2", "凉菜间", "192.168.1.51", 1, 1);
		pantry("P3", "面点间", "192.168.1.52", 1, 1);
		// Only P1 gets a kind link, so the empty pantryKind store after deleting P1 shows that its
		// links went with it.
		add("pantryKind", "id", "PK1", "pantryId", "P1", "menuOrKindId", "K1", "type", 1);
		open();
		driver.steps("tap main_left/btn_delete", "wait");
		assertEquals(Arrays.asList("热菜间", "凉菜间", "面点间"), texts("main_left/checkList", "txtLabel"));
		// In delete mode a row is removed by its imgDel then btnDel, with no confirmation step
		// before the store loses P1.
		driver.steps("tap imgDel", "tap btnDel", "wait");
		assertEquals(Arrays.asList("凉菜间", "面点间"), texts("main_left/checkList", "txtLabel"));
		assertNull(record("pantry", "id", "P1"));
		assertTrue(store("pantryKind").isEmpty());

		// Tapping delete again asks for confirmation; accepting removes P2 and P3 and returns to
		// the plan title with an empty list.
		driver.step("tap main_left/btn_delete");
		assertEquals("确定删除选中的传菜点吗?", message());
		driver.steps("tap btn_ok", "wait");
		assertTrue(store("pantry").isEmpty());
		assertEquals("传菜方案", text("main_left/frame_title"));
		assertEquals(Arrays.asList(), texts("main_left/listView", "txtLabel"));
	}

	@Test
	public void dishesAreSetNotToPrintOneOrInABatch() {
		loginAsAdmin();
		menus();
		open();
		// btn_close opens the dish no-print screen; save stays disabled until a switch is changed.
		driver.steps("tap main_left/btn_close", "wait");
		// the first dish of the first kind is open
		assertEquals("宫保鸡丁", text("main_left/frame_title"));
		assertTrue(checked("rdoIsPrint"));
		assertFalse(driver.find("main_left/btn_ok").isEnabled());
		driver.steps("tap rdoIsPrint/boolBtn", "tap main_left/btn_ok", "wait");
		assertEquals("0", String.valueOf(record("menu", "id", "M1").get("isPrint")));
		// Only the dishes of kind K1 are listed, and only M1, now isPrint 0, carries the stop
		// label.
		assertEquals(Arrays.asList("宫保鸡丁", "鱼香肉丝"), texts("transMenuTextBox", "lblName"));
		assertEquals(Arrays.asList("不打印"), texts("transMenuTextBox", "imgStop"));

		// Batch mode with nothing selected gives a prompt instead of writing.
		driver.steps("tap btnBatch", "wait", "tap btnIsNotPrint");
		assertEquals("请先选择要设为不打印的菜品", message());
		// Selecting M3 in K2 and marking it not to print changes only M3; M2 stays 1, and the
		// single stop label shown belongs to M3, since K2 is on screen.
		driver.steps("tap btn_ok", "tapText 凉菜", "wait", "tapText 拍黄瓜", "tap btnIsNotPrint", "wait");
		assertEquals("0", String.valueOf(record("menu", "id", "M3").get("isPrint")));
		assertEquals("1", String.valueOf(record("menu", "id", "M2").get("isPrint")));
		assertEquals(Arrays.asList("不打印"), texts("transMenuTextBox", "imgStop"));

		// Back in K1, select-all and btnIsPrint set M1 and M2 to 1, so that kind shows no stop
		// labels.
		driver.steps("tapText 热菜", "wait", "tap btnBatch", "wait", "tap btnAll", "tap btnIsPrint", "wait");
		assertEquals("1", String.valueOf(record("menu", "id", "M1").get("isPrint")));
		assertEquals("1", String.valueOf(record("menu", "id", "M2").get("isPrint")));
		assertEquals(Arrays.asList(), texts("transMenuTextBox", "imgStop"));
	}

	@Test
	public void backupPrintersAreAddedEditedAndDeleted() {
		loginAsAdmin();
		open();
		driver.steps("tap back_up_printer", "wait");
		assertEquals("备用打印机", text("main_left/frame_title"));
		driver.steps("tap btn_add", "wait");
		input("lblOriginIp", "192.168.1.20");
		// Saving with only the original IP gives the empty-backup message; the form stays open, so
		// the backup IP can then be typed and saved.
		driver.step("tap main_left/btn_ok");
		assertEquals("备用打印机IP不能为空", message());
		driver.step("tap btn_ok");
		input("lsBackupIp", "192.168.1.21");
		driver.steps("tap main_left/btn_ok", "wait", "tap btn_add", "wait");
		input("lblOriginIp", "192.168.1.30");
		input("lsBackupIp", "192.168.1.31");
		driver.steps("tap main_left/btn_ok", "wait");
		// Entries list in the order added, and values() confirms the same order in the store.
		assertEquals(Arrays.asList("192.168.1.20", "192.168.1.30"), texts("main_left/listView", "txtLabel"));
		assertEquals(Arrays.asList("192.168.1.21", "192.168.1.31"), texts("main_left/listView", "txtValue"));
		assertEquals(Arrays.asList("192.168.1.20", "192.168.1.30"), values("backupPrinter", null, null, "originIp"));

		// Editing the first entry changes its backupIp in place: the count stays 2, so the save
		// does not add a record.
		driver.steps("tapText 192.168.1.20", "wait");
		assertEquals("编辑", text("main_left/frame_title"));
		input("lsBackupIp", "192.168.1.22");
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals(Arrays.asList("192.168.1.22", "192.168.1.31"), values("backupPrinter", null, null, "backupIp"));
		assertEquals(2, store("backupPrinter").size());
		assertEquals(Arrays.asList("192.168.1.22", "192.168.1.31"), texts("main_left/listView", "txtValue"));

		// The first delete tap enters delete mode and the second, once confirmed, removes all the
		// entries from the store and the list.
		driver.steps("tap main_left/btn_delete", "wait", "tap main_left/btn_delete", "tap btn_ok", "wait");
		assertTrue(store("backupPrinter").isEmpty());
		assertEquals(Arrays.asList(), texts("main_left/listView", "txtLabel"));
	}
}
