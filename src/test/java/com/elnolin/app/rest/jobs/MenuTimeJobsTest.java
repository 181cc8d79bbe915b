package com.elnolin.app.rest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.elnolin.app.rest.AppTest;
import com.elnolin.ui.widget.wheel.WheelView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** MT1-MT6: the Menu-time module (timed-price plans and their dish prices). */
public class MenuTimeJobsTest extends AppTest {

	/** Runs the steps. */
	private void go(String... lines) {
		driver.steps(lines);
	}

	/** Picks a time in an item's time dialog. */
	private void time(String item, int hour, int minute) {
		go("tap " + item);
		((WheelView) driver.find("hour")).setCurrentItem(hour);
		((WheelView) driver.find("minute")).setCurrentItem(minute);
		go("tap btn_ok");
	}

	/** Clicks the view with that id inside row index of the list scope. */
	private void tapIn(String scope, int index, String id) {
		View row = ((ViewGroup) driver.find(scope)).getChildAt(index);
		row.findViewById(row.getResources().getIdentifier(id, "id", driver.current().getPackageName())).performClick();
		go("wait");
	}

	private Map<String, Object> seed(String kind, Object... keyValues) {
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			record.put((String) keyValues[i], keyValues[i + 1]);
		}
		driver.server().store(kind).add(record);
		return record;
	}

	private Map<String, Object> record(String kind, String key, Object value) {
		for (Map<String, Object> record : driver.server().store(kind)) {
			if (String.valueOf(value).equals(String.valueOf(record.get(key)))) {
				return record;
			}
		}
		return null;
	}

	private static String str(Object value) {
		return String.valueOf(value);
	}

	private void seedPlan(String id, String name) {
		seed("menuTime", "id", id, "name", name, "isDate", 0, "isTime", 0, "starttime", 0, "endtime", 0, "weekDay", "");
	}

	/** 热菜 with 红烧肉 and 宫保鸡丁, 凉菜 with 拍黄瓜. */
	private void seedMenu() {
		seed("kindMenu", "id", "k1", "name", "热菜", "parentId", "0", "isInclude", 0, "sortCode", 1);
		seed("kindMenu", "id", "k2", "name", "凉菜", "parentId", "0", "isInclude", 0, "sortCode", 2);
		seed("menu", "id", "m1", "kindMenuId", "k1", "name", "红烧肉", "price", 10, "isSelf", 1, "sortCode", 1);
		seed("menu", "id", "m2", "kindMenuId", "k1", "name", "宫保鸡丁", "price", 12, "isSelf", 1, "sortCode", 2);
		seed("menu", "id", "n1", "kindMenuId", "k2", "name", "拍黄瓜", "price", 8, "isSelf", 1, "sortCode", 1);
	}

	/** Logs in, lets the data be seeded and opens the Menu-time module. */
	private void open(Runnable seeding) {
		loginAsAdmin();
		seeding.run();
		go("tap btnNavMenuTime", "wait");
	}

	/** MT1, MT2 */
	@Test
	public void plansAreAddedWithTimesAndWeekdaysListedAndEdited() {
		open(() -> {
		});
		go("tap main_left/btn_add", "wait", "tap main_right/btn_ok");
		assertEquals("方案名称不能为空", message());
		go("tap btn_ok");
		input("txtName", "午市");
		go("tap rdoIsTime/boolBtn");
		time("lsStartTime", 11, 30);
		time("lsEndTime", 14, 0);
		go("tap rdoIsWeek/boolBtn", "tap mlsWeek", "wait", "item main_right/checkList 5", "item main_right/checkList 6",
				"tap main_right/btn_ok", "wait");
		assertEquals("星期六,星期日", text("mlsWeek/txtDetail"));
		go("tap main_right/btn_ok", "wait");
		Map<String, Object> plan = record("menuTime", "name", "午市");
		assertEquals("1", str(plan.get("isTime")));
		assertEquals("690", str(plan.get("starttime")));
		assertEquals("840", str(plan.get("endtime")));
		assertEquals("6,7", plan.get("weekDay"));

		go("tap main_left/btn_add", "wait");
		input("txtName", "晚市");
		go("tap rdoIsDate/boolBtn", "tap main_right/btn_ok", "wait");
		assertEquals("1", str(record("menuTime", "name", "晚市").get("isDate")));
		assertEquals(List.of("午市", "晚市"), texts("main_left/listView", "txtLabel"));
		assertEquals(List.of("0", "0"), texts("main_left/listView", "txtValue"));

		go("tapText 午市", "wait", "tap frame_btn_edit", "wait");
		assertEquals("11:30", text("lsStartTime/txtContent"));
		assertEquals("14:00", text("lsEndTime/txtContent"));
		input("txtName", "午市特价");
		go("tap rdoIsWeek/boolBtn", "tap main_right/btn_ok", "wait");
		plan = record("menuTime", "id", plan.get("id"));
		assertEquals("午市特价", plan.get("name"));
		assertEquals("0", str(plan.get("isWeek")));
		assertEquals("", plan.get("weekDay"));
		assertEquals(List.of("午市特价", "晚市"), texts("main_left/listView", "txtLabel"));
		go("tapText 午市特价", "wait", "tap frame_btn_edit", "wait");
		assertEquals("否", text("rdoIsWeek/boolBtn"));
	}

	/** MT3 */
	@Test
	public void plansAreDeletedOneByOneOrAll() {
		open(() -> {
			seedPlan("t1", "午市");
			seedPlan("t2", "晚市");
			seedPlan("t3", "夜宵");
			seed("menuTimePrice", "id", "p1", "menuTimeId", "t1", "menuId", "m1", "price", 8, "isRatio", 0);
		});
		go("tap main_left/btn_delete", "wait");
		assertEquals(List.of("午市", "晚市", "夜宵"), texts("main_left/checkList", "txtLabel"));
		tapIn("main_left/checkList", 0, "imgDel");
		tapIn("main_left/checkList", 0, "btnDel");
		assertNull(record("menuTime", "id", "t1"));
		assertNull(record("menuTimePrice", "id", "p1"));
		assertEquals(List.of("晚市", "夜宵"), texts("main_left/checkList", "txtLabel"));
		go("tap main_left/btn_delete");
		assertEquals("确定删除选中的时段吗?", message());
		go("tap btn_ok", "wait");
		assertTrue(driver.server().store("menuTime").isEmpty());
		assertTrue(texts("main_left/listView", "txtLabel").isEmpty());
	}

	/** MT4, MT5 */
	@Test
	public void dishPricesArePickedFromTheKindTreeOrASearchAndEdited() {
		open(() -> {
			seedMenu();
			seedPlan("t1", "午市");
		});
		go("tapText 午市", "wait", "tap main_left/btn_add", "wait");
		assertEquals(List.of("红烧肉", "宫保鸡丁"), texts("main_right/menuTextBox", "lblName"));
		go("tapText 凉菜", "wait", "tapText 拍黄瓜", "wait", "tap main_right/btn_ok");
		assertEquals("单价不能为空", message());
		go("tap btn_ok");
		input("txtPrice", "6");
		go("tap main_right/btn_ok", "wait");
		Map<String, Object> price = record("menuTimePrice", "menuId", "n1");
		assertEquals("t1", price.get("menuTimeId"));
		assertEquals(6.0, ((Number) price.get("price")).doubleValue(), 0.001);
		assertEquals("0", str(price.get("isRatio")));

		go("tap main_right/btnFind", "wait", "type txtFind 宫保", "tap findBox/btnFind", "wait", "tapText 宫保鸡丁", "wait");
		input("txtPrice", "90");
		go("tap rdoIsRatio/boolBtn", "tap main_right/btn_ok", "wait");
		price = record("menuTimePrice", "menuId", "m2");
		assertEquals(90.0, ((Number) price.get("price")).doubleValue(), 0.001);
		assertEquals("1", str(price.get("isRatio")));
		assertEquals(List.of("拍黄瓜", "宫保鸡丁"), texts("main_left/listView", "txtLabel"));

		go("item main_left/listView 0", "wait");
		input("txtPrice", "5.5");
		go("tap rdoIsRatio/boolBtn", "tap main_right/btn_ok", "wait");
		price = record("menuTimePrice", "menuId", "n1");
		assertEquals(5.5, ((Number) price.get("price")).doubleValue(), 0.001);
		assertEquals("1", str(price.get("isRatio")));
		assertEquals("5.5", texts("main_left/listView", "txtValue").get(0));
		go("tap main_left/btn_close", "wait");
		assertEquals(List.of("2"), texts("main_left/listView", "txtValue"));
	}

	/** MT6 */
	@Test
	public void dishPricesAreDeletedOneByOneOrAll() {
		open(() -> {
			seedMenu();
			seedPlan("t1", "午市");
			seed("menuTimePrice", "id", "p1", "menuTimeId", "t1", "menuId", "m1", "price", 8, "isRatio", 0);
			seed("menuTimePrice", "id", "p2", "menuTimeId", "t1", "menuId", "m2", "price", 9, "isRatio", 0);
			seed("menuTimePrice", "id", "p3", "menuTimeId", "t1", "menuId", "n1", "price", 6, "isRatio", 0);
		});
		go("tapText 午市", "wait", "tap main_left/btn_delete", "wait");
		assertEquals(List.of("红烧肉", "宫保鸡丁", "拍黄瓜"), texts("main_left/checkList", "txtLabel"));
		tapIn("main_left/checkList", 1, "imgDel");
		tapIn("main_left/checkList", 1, "btnDel");
		assertNull(record("menuTimePrice", "id", "p2"));
		assertEquals(List.of("红烧肉", "拍黄瓜"), texts("main_left/checkList", "txtLabel"));
		go("tap main_left/btn_delete");
		assertEquals("确定删除选中的时价菜吗?", message());
		go("tap btn_ok", "wait");
		assertTrue(driver.server().store("menuTimePrice").isEmpty());
		assertTrue(texts("main_left/listView", "txtLabel").isEmpty());
		assertEquals("午市", text("main_left/frame_title"));
	}
}
