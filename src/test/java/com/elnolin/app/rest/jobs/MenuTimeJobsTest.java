/*
 * Drives the Menu-time module, where named plans set special dish prices, and checks its screens
 * along with the stored menuTime and menuTimePrice rows. Rows are seeded with add inside open,
 * which runs the seeding after login and before the module's nav button is tapped. Plans are
 * added, edited and deleted from the left panel. A plan's dish prices are picked on the right from
 * the kind list or a search.
 */
package com.elnolin.app.rest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnolin.app.rest.AppTest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The Menu-time module (timed-price plans and their dish prices). */
public class MenuTimeJobsTest extends AppTest {

	private void seedPlan(String id, String name) {
		// A plan with no date, time or weekday limit and an empty weekDay.
		add("menuTime", "id", id, "name", name, "isDate", 0, "isTime", 0, "starttime", 0, "endtime", 0, "weekDay", "");
	}

	/** 热菜 with 红烧肉 and 宫保鸡丁, 凉菜 with 拍黄瓜. */
	private void seedMenu() {
		add("kindMenu", "id", "k1", "name", "热菜", "parentId", "0", "isInclude", 0, "sortCode", 1);
		add("kindMenu", "id", "k2", "name", "凉菜", "parentId", "0", "isInclude", 0, "sortCode", 2);
		// m1 and m2 go in 热菜 and n1 in 凉菜, all on sale, priced 10, 12 and 8.
		add("menu", "id", "m1", "kindMenuId", "k1", "name", "红烧肉", "price", 10, "isSelf", 1, "sortCode", 1);
		add("menu", "id", "m2", "kindMenuId", "k1", "name", "宫保鸡丁", "price", 12, "isSelf", 1, "sortCode", 2);
		add("menu", "id", "n1", "kindMenuId", "k2", "name", "拍黄瓜", "price", 8, "isSelf", 1, "sortCode", 1);
	}

	/** Logs in, lets the data be seeded and opens the Menu-time module. */
	private void open(Runnable seeding) {
		loginAsAdmin();
		seeding.run();
		driver.steps("tap btnNavMenuTime", "wait");
	}

	@Test
	public void plansAreAddedWithTimesAndWeekdaysListedAndEdited() {
		open(() -> {
		});
		// Saving a new plan with no name is refused.
		driver.steps("tap main_left/btn_add", "wait", "tap main_right/btn_ok");
		assertEquals("方案名称不能为空", message());
		driver.steps("tap btn_ok");
		input("txtName", "午市");
		driver.steps("tap rdoIsTime/boolBtn");
		// Times are stored as minutes from midnight: 11:30 is 11 × 60 + 30 = 690, and 14:00 is
		// 840.
		time("lsStartTime", 11, 30);
		time("lsEndTime", 14, 0);
		// Weekday rows 5 and 6 are stored as 6,7, each row index plus one.
		driver.steps("tap rdoIsWeek/boolBtn", "tap mlsWeek", "wait", "item main_right/checkList 5", "item main_right/checkList 6",
				"tap main_right/btn_ok", "wait");
		assertEquals("星期六,星期日", text("mlsWeek/txtDetail"));
		driver.steps("tap main_right/btn_ok", "wait");
		Map<String, Object> plan = record("menuTime", "name", "午市");
		assertEquals("1", String.valueOf(plan.get("isTime")));
		assertEquals("690", String.valueOf(plan.get("starttime")));
		assertEquals("840", String.valueOf(plan.get("endtime")));
		assertEquals("6,7", plan.get("weekDay"));

		driver.steps("tap main_left/btn_add", "wait");
		input("txtName", "晚市");
		// 31 January, then the month turned to February: the day wheel keeps to February's 28 days
		driver.steps("tap rdoIsDate/boolBtn", "tap lsStartDate", "type year 2025", "type month 1", "type day 31",
				"type month 2", "tap btn_ok");
		// 2025 is not a leap year, so the kept day is 28.
		assertEquals("2025-02-28", value("lsStartDate"));
		driver.steps("tap main_right/btn_ok", "wait");
		Map<String, Object> dated = record("menuTime", "name", "晚市");
		assertEquals("1", String.valueOf(dated.get("isDate")));
		// startDate is stored as epoch milliseconds and read back in the local time zone.
		assertEquals("2025-02-28", new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Number) dated.get("startDate")).longValue())));
		assertEquals(List.of("午市", "晚市"), texts("main_left/listView", "txtLabel"));
		// The value column counts each plan's dish prices, none yet here.
		assertEquals(List.of("0", "0"), texts("main_left/listView", "txtValue"));

		driver.steps("tapText 午市", "wait", "tap frame_btn_edit", "wait");
		assertEquals("11:30", text("lsStartTime/txtContent"));
		assertEquals("14:00", text("lsEndTime/txtContent"));
		input("txtName", "午市特价");
		// Turning weekdays off sets isWeek 0 and also clears weekDay to an empty string.
		driver.steps("tap rdoIsWeek/boolBtn", "tap main_right/btn_ok", "wait");
		plan = record("menuTime", "id", plan.get("id"));
		assertEquals("午市特价", plan.get("name"));
		assertEquals("0", String.valueOf(plan.get("isWeek")));
		assertEquals("", plan.get("weekDay"));
		assertEquals(List.of("午市特价", "晚市"), texts("main_left/listView", "txtLabel"));
		driver.steps("tapText 午市特价", "wait", "tap frame_btn_edit", "wait");
		assertEquals("否", text("rdoIsWeek/boolBtn"));
	}

	@Test
	public void plansAreDeletedOneByOneOrAll() {
		open(() -> {
			seedPlan("t1", "午市");
			seedPlan("t2", "晚市");
			seedPlan("t3", "夜宵");
			add("menuTimePrice", "id", "p1", "menuTimeId", "t1", "menuId", "m1", "price", 8, "isRatio", 0);
		});
		driver.steps("tap main_left/btn_delete", "wait");
		// the app's process ended in the background and the screen came back from its saved state
		driver.restore();
		// After the restore, the delete list still holds all three plans.
		assertEquals(List.of("午市", "晚市", "夜宵"), texts("main_left/checkList", "txtLabel"));
		tapIn("main_left/checkList", 0, "imgDel");
		tapIn("main_left/checkList", 0, "btnDel");
		// Deleting plan t1 also removes its dish price p1.
		assertNull(record("menuTime", "id", "t1"));
		assertNull(record("menuTimePrice", "id", "p1"));
		assertEquals(List.of("晚市", "夜宵"), texts("main_left/checkList", "txtLabel"));
		// Tapping btn_delete again asks before deleting the plans left, and afterwards the store
		// is empty.
		driver.steps("tap main_left/btn_delete");
		assertEquals("确定删除选中的时段吗?", message());
		driver.steps("tap btn_ok", "wait");
		assertTrue(store("menuTime").isEmpty());
		assertTrue(texts("main_left/listView", "txtLabel").isEmpty());
	}

	@Test
	public void dishPricesArePickedFromTheKindTreeOrASearchAndEdited() {
		open(() -> {
			seedMenu();
			seedPlan("t1", "午市");
		});
		driver.steps("tapText 午市", "wait", "tap main_left/btn_add", "wait");
		// The dish picker opens on the first kind, 热菜.
		assertEquals(List.of("红烧肉", "宫保鸡丁"), texts("main_right/menuTextBox", "lblName"));
		driver.steps("tapText 凉菜", "wait", "tapText 拍黄瓜", "wait", "tap main_right/btn_ok");
		assertEquals("单价不能为空", message());
		driver.steps("tap btn_ok");
		input("txtPrice", "6");
		driver.steps("tap main_right/btn_ok", "wait");
		Map<String, Object> price = record("menuTimePrice", "menuId", "n1");
		assertEquals("t1", price.get("menuTimeId"));
		assertEquals(6.0, ((Number) price.get("price")).doubleValue(), 0.001);
		assertEquals("0", String.valueOf(price.get("isRatio")));

		driver.steps("tap main_right/btnFind", "wait", "type txtFind 宫保", "tap findBox/btnFind", "wait", "tapText 宫保鸡丁", "wait");
		input("txtPrice", "90");
		// With rdoIsRatio on, the 90 is stored with isRatio 1.
		driver.steps("tap rdoIsRatio/boolBtn", "tap main_right/btn_ok", "wait");
		price = record("menuTimePrice", "menuId", "m2");
		assertEquals(90.0, ((Number) price.get("price")).doubleValue(), 0.001);
		assertEquals("1", String.valueOf(price.get("isRatio")));
		// The plan's dish prices are listed in the order they were added.
		assertEquals(List.of("拍黄瓜", "宫保鸡丁"), texts("main_left/listView", "txtLabel"));

		driver.steps("item main_left/listView 0", "wait");
		input("txtPrice", "5.5");
		// 拍黄瓜's price had isRatio 0, so toggling the switch sets it to 1.
		driver.steps("tap rdoIsRatio/boolBtn", "tap main_right/btn_ok", "wait");
		price = record("menuTimePrice", "menuId", "n1");
		assertEquals(5.5, ((Number) price.get("price")).doubleValue(), 0.001);
		assertEquals("1", String.valueOf(price.get("isRatio")));
		assertEquals("5.5", texts("main_left/listView", "txtValue").get(0));
		driver.steps("tap main_left/btn_close", "wait");
		// Back on the plan list, the value shows the plan's two dish prices.
		assertEquals(List.of("2"), texts("main_left/listView", "txtValue"));
	}

	@Test
	public void dishPricesAreDeletedOneByOneOrAll() {
		open(() -> {
			seedMenu();
			seedPlan("t1", "午市");
			add("menuTimePrice", "id", "p1", "menuTimeId", "t1", "menuId", "m1", "price", 8, "isRatio", 0);
			add("menuTimePrice", "id", "p2", "menuTimeId", "t1", "menuId", "m2", "price", 9, "isRatio", 0);
			add("menuTimePrice", "id", "p3", "menuTimeId", "t1", "menuId", "n1", "price", 6, "isRatio", 0);
		});
		// The delete list shows the plan's priced dishes in seeded order.
		driver.steps("tapText 午市", "wait", "tap main_left/btn_delete", "wait");
		assertEquals(List.of("红烧肉", "宫保鸡丁", "拍黄瓜"), texts("main_left/checkList", "txtLabel"));
		tapIn("main_left/checkList", 1, "imgDel");
		// Row 1 is 宫保鸡丁, whose price row is p2.
		tapIn("main_left/checkList", 1, "btnDel");
		assertNull(record("menuTimePrice", "id", "p2"));
		assertEquals(List.of("红烧肉", "拍黄瓜"), texts("main_left/checkList", "txtLabel"));
		driver.steps("tap main_left/btn_delete");
		assertEquals("确定删除选中的时价菜吗?", message());
		driver.steps("tap btn_ok", "wait");
		assertTrue(store("menuTimePrice").isEmpty());
		assertTrue(texts("main_left/listView", "txtLabel").isEmpty());
		// With every price gone, the left panel title is the plan's name.
		assertEquals("午市", text("main_left/frame_title"));
	}
}
