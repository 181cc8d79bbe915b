/*
 * Tests the seat module reached from Main's seat button: each test logs in, seeds areas and seats
 * into the stub server with add, opens the module and drives it with driver steps. Results are
 * checked on screen through texts, text and value, and in the server through store and record. The
 * left pane lists the areas; the seat list shows the selected area's seats. The main_left form
 * shows the selected seat, or an add form when the area has none. Item indexes in steps are
 * zero-based.
 */
package com.elnolin.app.rest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.elnolin.app.rest.AppTest;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Seats and areas, from Main's Seat button. */
public class SeatJobsTest extends AppTest {

	/** Opens the seat module from Main. */
	private void open() {
		driver.steps("tap btnNavSeat", "wait");
	}

	/**
	 * Collects one field from every stored record of a kind, in store order, as strings: a number
	 * 2 becomes "2" and a missing field becomes "null".
	 */
	private List<String> values(String kind, String key) {
		List<String> values = new ArrayList<String>();
		for (Map<String, Object> record : store(kind)) {
			values.add(String.valueOf(record.get(key)));
		}
		return values;
	}

	private void areas() {
		// Two areas with ids A1 and A2, which seat() refers to; their sortCode values 1 and 2 put
		// 大厅 before 包厢 in the area list.
		add("area", "id", "A1", "name", "大厅", "sortCode", 1);
		add("area", "id", "A2", "name", "包厢", "sortCode", 2);
	}

	private void seat(String id, String areaId, String name, String code, int kind, int advise, int sortCode) {
		// kind is saved as seatKind; the tests show 1 as 普通桌, 2 as 包间 and 3 as 露天桌 (S2 with kind 3
		// lists as 露天桌).
		add("seat", "id", id, "areaId", areaId, "name", name, "code", code, "seatKind", kind, "adviseNum", advise, "sortCode", sortCode);
	}

	@Test
	public void seatsAreBrowsedByArea() {
		loginAsAdmin();
		areas();
		seat("S1", "A1", "A1桌", "a01", 1, 4, 1);
		seat("S2", "A1", "A2桌", "a02", 3, 2, 2);
		seat("S3", "A2", "V1", "v01", 2, 10, 3);
		open();
		// Only the first area's seats list at first, in sortCode order, with the advised count and
		// the kind name on each row.
		assertEquals(Arrays.asList("大厅", "包厢"), texts("areaItemListview", "txt_name"));
		assertEquals(Arrays.asList("A1桌", "A2桌"), texts("listBox", "item_name"));
		assertEquals(Arrays.asList("4", "2"), texts("listBox", "txtPeopleNum"));
		assertEquals(Arrays.asList("普通桌", "露天桌"), texts("listBox", "txtMenuName"));
		// the first seat is open in the edit form
		assertEquals("A1桌", text("main_left/frame_title"));
		assertEquals("大厅", value("txtAreaName"));
		assertEquals("a01", value("txtSeatCode"));

		// Index 1 is the second area, 包厢, whose only seat then fills the form.
		driver.steps("item areaItemListview 1", "wait");
		assertEquals(Arrays.asList("V1"), texts("listBox", "item_name"));
		assertEquals("V1", value("txtSeatName"));
		assertEquals("包间", value("txtSeatKind"));
		assertEquals("10", value("txtAdviseCount"));

		driver.steps("item areaItemListview 0", "wait", "tapText A2桌", "wait");
		assertEquals("A2桌", text("main_left/frame_title"));
		assertEquals("露天桌", value("txtSeatKind"));
		assertEquals("2", value("txtAdviseCount"));
	}

	@Test
	public void aSeatIsAddedToTheAreaPicked() {
		loginAsAdmin();
		areas();
		open();
		// no seat in the first area: the add form opens for it, and cannot be cancelled
		assertEquals("添加", text("main_left/frame_title"));
		// The add form takes the selected area and defaults to kind 普通桌 with four advised people.
		assertEquals("大厅", value("txtAreaName"));
		assertEquals("普通桌", value("txtSeatKind"));
		assertEquals("4", value("txtAdviseCount"));
		// With no seat to go back to, cancel is disabled.
		assertFalse(driver.find("btnCancel").isEnabled());

		// A code alone does not pass: the empty name is checked on save.
		input("txtSeatCode", "a01");
		driver.step("tap main_left/btn_ok");
		assertEquals("座位名称不能为空", message());
		driver.step("tap btn_ok");

		input("txtSeatName", "A1桌");
		driver.steps("tap txtAreaName", "wait");
		assertEquals(Arrays.asList("大厅", "包厢"), texts("main_right/checkList", "txtLabel"));
		driver.steps("tapText 包厢", "wait", "tap txtSeatKind", "wait", "tapText 包间", "wait");
		// "00" is refused with the zero message, so the count is checked by its value and not just
		// for empty text.
		input("txtAdviseCount", "00");
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals("建议人数不能为0", message());
		driver.step("tap btn_ok");
		// The refused save stored nothing.
		assertTrue(store("seat").isEmpty());
		input("txtAdviseCount", "6");
		// The area picked before the refusal is still in the form.
		assertEquals("包厢", value("txtAreaName"));
		driver.steps("tap main_left/btn_ok", "wait");

		Map<String, Object> seat = store("seat").get(0);
		assertEquals("A1桌", seat.get("name"));
		assertEquals("a01", seat.get("code"));
		// The seat went to A2, the area picked in the form, with kind 2 for 包间.
		assertEquals("A2", seat.get("areaId"));
		assertEquals(2, ((Number) seat.get("seatKind")).intValue());
		assertEquals(6, ((Number) seat.get("adviseNum")).intValue());
		// the list stays on 大厅, still without seats, so a new add form opens for it
		assertEquals("大厅", value("txtAreaName"));
		// The new add form starts with an empty name.
		assertEquals("", value("txtSeatName"));

		input("txtSeatName", "B1桌");
		input("txtSeatCode", "b01");
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals(2, store("seat").size());
		// The second seat lands in 大厅, the area the new form was opened for, and becomes the shown
		// seat.
		assertEquals(Arrays.asList("B1桌"), texts("listBox", "item_name"));
		assertEquals("B1桌", text("main_left/frame_title"));

		// Switching areas shows the first seat under 包厢, with its count and kind on the row.
		driver.steps("item areaItemListview 1", "wait");
		assertEquals(Arrays.asList("A1桌"), texts("listBox", "item_name"));
		assertEquals(Arrays.asList("6"), texts("listBox", "txtPeopleNum"));
		assertEquals(Arrays.asList("包间"), texts("listBox", "txtMenuName"));
	}

	@Test
	public void aSeatIsEditedAndMovedToAnotherArea() {
		loginAsAdmin();
		areas();
		seat("S1", "A1", "A1桌", "a01", 1, 4, 1);
		seat("S2", "A1", "A2桌", "a02", 1, 4, 2);
		open();
		driver.steps("tapText A2桌", "wait");
		assertEquals("A2桌", text("main_left/frame_title"));

		// The name is cleared with the input dialog's clear button and confirmed, then the seat is
		// saved with an empty name.
		driver.steps("tap txtSeatName", "tap btn_clear", "tap btn_ok", "tap main_left/btn_ok");
		assertEquals("座位名称不能为空", message());
		driver.step("tap btn_ok");

		input("txtSeatName", "A2大桌");
		driver.steps("tap txtAreaName", "wait", "tapText 包厢", "wait", "tap txtSeatKind", "wait", "tapText 露天桌", "wait");
		input("txtAdviseCount", "00");
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals("建议人数不能为0", message());
		driver.step("tap btn_ok");
		// The refused save left the server record as seeded, with four advised people.
		assertEquals(4, ((Number) record("seat", "id", "S2").get("adviseNum")).intValue());
		input("txtAdviseCount", "8");
		driver.steps("tap main_left/btn_ok", "wait");

		Map<String, Object> seat = record("seat", "id", "S2");
		assertEquals("A2大桌", seat.get("name"));
		// The code was never edited and keeps its seeded value.
		assertEquals("a02", seat.get("code"));
		assertEquals("A2", seat.get("areaId"));
		assertEquals(3, ((Number) seat.get("seatKind")).intValue());
		assertEquals(8, ((Number) seat.get("adviseNum")).intValue());
		// The other seat is untouched, and 大厅 now lists only it because S2 moved to A2.
		assertEquals("A1桌", record("seat", "id", "S1").get("name"));
		assertEquals(Arrays.asList("A1桌"), texts("listBox", "item_name"));

		driver.steps("item areaItemListview 1", "wait");
		assertEquals(Arrays.asList("A2大桌"), texts("listBox", "item_name"));
		assertEquals(Arrays.asList("8"), texts("listBox", "txtPeopleNum"));
		assertEquals(Arrays.asList("露天桌"), texts("listBox", "txtMenuName"));
	}

	@Test
	public void aSeatIsDeletedAfterConfirming() {
		loginAsAdmin();
		areas();
		seat("S1", "A1", "A1桌", "a01", 1, 4, 1);
		seat("S2", "A1", "A2桌", "a02", 1, 4, 2);
		open();
		driver.steps("tapText A2桌", "wait", "tap main_left/btn_delete");
		assertEquals("确定删除当前座位吗？", message());
		// After confirming, the list falls back to the remaining seat and shows it in the form.
		driver.steps("tap btn_ok", "wait");

		assertEquals(Arrays.asList("S1"), values("seat", "id"));
		assertEquals(Arrays.asList("A1桌"), texts("listBox", "item_name"));
		assertEquals("A1桌", text("main_left/frame_title"));
	}

	@Test
	public void seatsAreSortedByDragging() {
		loginAsAdmin();
		areas();
		seat("S1", "A1", "A1桌", "a01", 1, 4, 1);
		seat("S2", "A1", "A2桌", "a02", 1, 4, 2);
		seat("S3", "A1", "A3桌", "a03", 1, 4, 3);
		open();
		driver.steps("tap btnSort", "wait");
		assertEquals("座位排序", text("main_right/frame_title"));
		assertEquals(Arrays.asList("A1桌", "A2桌", "A3桌"), texts("main_right/checkList", "txtLabel"));
		// Dragging row 2 to row 0 puts A3桌 first and shifts the other two down one place.
		driver.step("drag main_right/checkList 2 0");
		assertEquals(Arrays.asList("A3桌", "A1桌", "A2桌"), texts("main_right/checkList", "txtLabel"));
		driver.steps("tap main_right/btn_ok", "wait");

		// Saved sortCode values follow the new order from 1: S3 gets 1, S1 gets 2 and S2 gets 3.
		assertEquals("1", String.valueOf(record("seat", "id", "S3").get("sortCode")));
		assertEquals("2", String.valueOf(record("seat", "id", "S1").get("sortCode")));
		assertEquals("3", String.valueOf(record("seat", "id", "S2").get("sortCode")));
		assertEquals(Arrays.asList("A3桌", "A1桌", "A2桌"), texts("listBox", "item_name"));
	}

	@Test
	public void qrCodesOfOneSeatAndOfAllSeatsAreShownDownloadedAndMailed() throws Exception {
		loginAsAdmin();
		areas();
		seat("S1", "A1", "A1桌", "a01", 1, 4, 1);
		seat("S2", "A1", "A2桌", "a02", 1, 4, 2);
		open();
		// The code is generated for the seat shown in the form, the first seat of the area.
		driver.steps("tap lsGenerateCode", "wait");
		assertEquals("A1桌", text("main_right/frame_title"));
		assertEquals("A1桌", text("txtSeatNames"));
		// Generating stores a seatSignKey record; the shown address ends in the platform's entity
		// id, the seat code and that record's signKey, joined by slashes.
		Map<String, Object> key = store("seatSignKey").get(0);
		assertEquals("a01", key.get("seatCode"));
		String url = text("txtQrUrl");
		assertEquals("http://qrcode.example/ma/order/" + app().getPlatform().getEntityId() + "/a01/" + key.get("signKey"), url);
		assertNotNull(((ImageView) driver.find("imgQrCode")).getDrawable());

		driver.steps("tap btnDownload", "wait");
		// The message holds the saved file's path after its fixed prefix.
		String saved = message();
		assertTrue(saved, saved.startsWith("二维码已保存到"));
		File file = new File(saved.substring("二维码已保存到".length()));
		// the zip holds the seat's code as an image of the address shown
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
			// The zip's first entry is named after the seat code with a .png suffix.
			assertEquals("a01.png", zip.getNextEntry().getName());
			BufferedImage image = ImageIO.read(zip);
			// getRGB returns ARGB ints row by row with the image width as scan width, the layout
			// RGBLuminanceSource reads; decoding must give back exactly the shown address.
			int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
			RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
			assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
		}
		driver.step("tap btn_ok");

		driver.step("tap btnMail");
		// Mailing with an empty address field gives the enter-mail message.
		assertEquals("请输入邮箱", message());
		// Two addresses separated by a comma and a space are stored as a list of two in the qrMail
		// record.
		driver.steps("tap btn_ok", "type txtMail boss@example.com, chef@example.com", "tap btnMail", "wait");
		assertEquals("二维码已发送", message());
		driver.step("tap btn_ok");
		Map<String, Object> mail = store("qrMail").get(0);
		assertEquals(Arrays.asList("a01"), mail.get("seatCodes"));
		assertEquals(Arrays.asList("boss@example.com", "chef@example.com"), mail.get("mailto"));

		driver.steps("tap main_right/btn_close", "wait", "tap btnBatchCode", "wait");
		assertEquals("全部座位二维码", text("main_right/frame_title"));
		// The batch dialog lists every seat's name joined by two spaces and shows no single code
		// image.
		assertEquals("A1桌  A2桌", text("txtSeatNames"));
		assertEquals(null, driver.find("imgQrCode"));
		driver.steps("type txtMail boss@example.com", "tap btnMail", "wait", "tap btn_ok");
		// The second mail holds the codes of both seats, in seat order.
		assertEquals(Arrays.asList("a01", "a02"), store("qrMail").get(1).get("seatCodes"));
	}

	@Test
	public void areasAreAddedEditedSortedAndDeleted() {
		loginAsAdmin();
		open();
		driver.steps("tap btnAreaManager", "wait");
		assertEquals("区域信息", text("main_left/frame_title"));
		// Each pass opens an empty form on the right and saves one area, so the three end up in
		// this order.
		for (String name : new String[] { "大厅", "包厢", "露台" }) {
			driver.steps("tap btn_add", "wait");
			input("name", name);
			driver.steps("tap main_right/btn_ok", "wait");
		}
		driver.steps("tap btn_add", "wait");
		// Seven characters are over the six-character limit; after the message, cancel leaves only
		// the three saved areas.
		input("name", "一二三四五六七");
		driver.step("tap main_right/btn_ok");
		assertEquals("区域名称不能超过6个字", message());
		driver.steps("tap btn_ok", "tap main_right/btnCancel");
		assertEquals(Arrays.asList("大厅", "包厢", "露台"), texts("main_left/checkList", "txtLabel"));
		assertEquals(Arrays.asList("大厅", "包厢", "露台"), values("area", "name"));

		driver.steps("tapText 大厅", "wait");
		// Tapping an area opens the right form in edit mode.
		assertEquals("编辑", text("main_right/frame_title"));
		input("name", "大厅一区");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(Arrays.asList("大厅一区", "包厢", "露台"), texts("main_left/checkList", "txtLabel"));

		driver.steps("tap btn_sort", "wait");
		driver.step("drag main_left/checkList 2 0");
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals(Arrays.asList("露台", "大厅一区", "包厢"), texts("main_left/checkList", "txtLabel"));
		// The list is checked in store order (大厅一区, 包厢, 露台), so after the drag 露台 has 1, 大厅一区 2
		// and 包厢 3.
		assertEquals(Arrays.asList("2", "3", "1"), values("area", "sortCode"));

		// In delete mode, imgDel and btnDel remove 露台, the first area after the sort, from both
		// the list and the store.
		driver.steps("tap btn_delete", "wait", "tap imgDel", "tap btnDel", "wait");
		assertEquals(Arrays.asList("大厅一区", "包厢"), texts("main_left/checkList", "txtLabel"));
		assertEquals(Arrays.asList("大厅一区", "包厢"), values("area", "name"));
		driver.step("tap main_left/btn_delete");
		// The header delete asks to confirm removing the selected areas; after OK the store holds
		// no area.
		assertEquals("确定删除选中的区域吗?", message());
		driver.steps("tap btn_ok", "wait");
		assertTrue(store("area").isEmpty());
		assertEquals(Arrays.asList(), texts("main_left/checkList", "txtLabel"));

		// closing goes back to the seats, which list the areas anew
		driver.steps("tap btn_add", "wait");
		input("name", "二楼");
		driver.steps("tap main_right/btn_ok", "wait", "tap btn_close", "wait");
		assertEquals(Arrays.asList("二楼"), texts("areaItemListview", "txt_name"));
		// The seat form takes the new area as its own, the only one listed.
		assertEquals("二楼", value("txtAreaName"));
	}
}
