/*
 * Drives the suit menu screens through a step driver and checks both the widgets' text and the
 * stored rows after each action. Each test logs in as admin, seeds rows with add, then taps, types
 * and drags; record fetches a stored row by one field so assertions compare what the screen saved.
 * seedDishes writes ordinary dish kinds, dishes and specs with isInclude 0, while seedSuitKinds
 * and seedSuit write rows with isInclude 1, the flag the assertions use to tell suits and suit
 * kinds from dishes. Every test seeds before tapping btnNavSuitMenu, so the screens open on those
 * rows.
 */
package com.elnolin.app.rest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnolin.app.rest.AppTest;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/** The suit menu module (suits, their groups and dishes, suit kinds). */
public class SuitJobsTest extends AppTest {

	/** Dish kinds, dishes and specs: written by the menu module, read here. */
	static void seedDishes() {
		// Top-level kinds carry parentId "0"; the sort test later asserts that K1's sortCode stays
		// 1, so dish kinds stay outside the suit-kind sort.
		add("kindMenu", "id", "K1", "name", "热菜", "parentId", "0", "isInclude", 0, "sortCode", 1);
		add("kindMenu", "id", "K2", "name", "饮料", "parentId", "0", "isInclude", 0, "sortCode", 2);
		add("menu", "id", "M1", "name", "宫保鸡丁", "price", 28.0, "kindMenuId", "K1", "isInclude", 0, "sortCode", 1);
		add("menu", "id", "M2", "name", "鱼香肉丝", "price", 22.0, "kindMenuId", "K1", "isInclude", 0, "sortCode", 2);
		add("menu", "id", "M3", "name", "可乐", "price", 6.0, "kindMenuId", "K2", "isInclude", 0, "sortCode", 3);
		add("specDetail", "id", "SP1", "name", "大份", "sortCode", 1);
		add("specDetail", "id", "SP2", "name", "小份", "sortCode", 2);
		// MS1 and MS2 give M1 both specs, which makes M1 the dish for which the suit screen
		// demands a spec choice; M2 and M3 have none.
		add("menuSpecDetail", "id", "MS1", "menuId", "M1", "specItemId", "SP1");
		add("menuSpecDetail", "id", "MS2", "menuId", "M1", "specItemId", "SP2");
	}

	/** Suit kinds: written by one test, read by the others. */
	private void seedSuitKinds() {
		// SK1's sortCode 3 puts it before SK2's 4, so the suit screen opens on 商务套餐, as two tests
		// assert; SK2 gets no suits, which the browse test uses to reach the add view.
		add("kindMenu", "id", "SK1", "name", "商务套餐", "parentId", "0", "isInclude", 1, "sortCode", 3);
		add("kindMenu", "id", "SK2", "name", "家庭套餐", "parentId", "0", "isInclude", 1, "sortCode", 4);
	}

	/**
	 * Every seeded suit goes under SK1 with isInclude 1 and isRatio 0; sortCode sets its place,
	 * e.g. S1 at 1 lists before S2 at 2.
	 */
	private void seedSuit(String id, String name, double price, int sortCode) {
		add("menu", "id", id, "name", name, "price", price, "account", "份", "kindMenuId", "SK1",
				"isInclude", 1, "isRatio", 0, "sortCode", sortCode);
	}

	@Test
	public void suitKindsAreAddedEditedSortedAndDeleted() {
		loginAsAdmin();
		seedDishes();
		// A single taste kind means the one imgCheck tap selects 辣度, and tapping it again later
		// clears it.
		add("kindTaste", "id", "KT1", "name", "辣度", "sortCode", 1);
		add("taste", "id", "T1", "name", "微辣", "kindTasteId", "KT1", "sortCode", 1);
		driver.steps("tap btnNavSuitMenu", "wait", "tap btn_menu_add_kind", "wait", "tap btn_add", "wait");
		input("lblName", "商务套餐");
		input("txtCode", "TC01");
		driver.steps("tap mlsTaste", "wait", "tap imgCheck", "tap btnOk", "wait");
		assertEquals("辣度", text("mlsTaste/txtDetail"));
		driver.steps("tap main_right/btn_ok", "wait");
		Map<String, Object> business = record("kindMenu", "name", "商务套餐");
		assertEquals("TC01", business.get("code"));
		// Kinds created from this screen get isInclude 1, unlike the seeded dish kinds.
		assertEquals(1, business.get("isInclude"));
		// The chosen taste is stored as a separate kindMenuTaste row keyed by the kind's id.
		assertEquals("KT1", record("kindMenuTaste", "kindMenuId", business.get("id")).get("kindTasteId"));

		driver.steps("tap btn_add", "wait");
		input("lblName", "家庭套餐");
		driver.steps("tap lsDeductKind", "wait", "tapText 按比例", "wait");
		// 150 is outside the 0 to 100 range allowed for a ratio, so saving is refused and the
		// dialog must be closed with btn_ok before entering 30, which is stored as the double
		// 30.0.
		input("txtDeduct", "150");
		driver.step("tap main_right/btn_ok");
		assertEquals("提成比例须在0到100之间", message());
		driver.step("tap btn_ok");
		input("txtDeduct", "30");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(30.0, record("kindMenu", "name", "家庭套餐").get("deduct"));

		driver.steps("tap btn_add", "wait");
		input("lblName", "双人餐");
		// Turning rdoIsSecond on makes the kind a child, and saving it without a parent is
		// rejected.
		driver.steps("tap rdoIsSecond/boolBtn", "tap main_right/btn_ok");
		assertEquals("请选择上级分类", message());
		// Item 1 of the parent list is 家庭套餐; the child then lists under it with a leading marker,
		// as the next assertions check.
		driver.steps("tap btn_ok", "tap lsParent", "wait", "item main_right/checkList 1", "wait", "tap main_right/btn_ok", "wait");
		assertEquals(record("kindMenu", "name", "家庭套餐").get("id"), record("kindMenu", "name", "双人餐").get("parentId"));
		assertEquals(Arrays.asList("商务套餐", "家庭套餐", "▪ 双人餐"), texts("kind_suit_menu_container", "txtLabel"));

		driver.steps("tapText 商务套餐", "wait");
		input("lblName", "商务精选");
		driver.steps("tap main_right/btn_ok", "wait");
		// Renaming keeps the code saved earlier.
		assertEquals("TC01", record("kindMenu", "name", "商务精选").get("code"));
		// its taste taken off, then a switch turned on and off again: the taste change still saves
		driver.steps("tapText 商务精选", "wait", "tap mlsTaste", "wait", "tap imgCheck", "tap btnOk", "wait",
				"tap rdoIsSecond/boolBtn", "tap rdoIsSecond/boolBtn", "tap main_right/btn_ok", "wait");
		assertNull(record("kindMenuTaste", "kindMenuId", business.get("id")));

		// the sort lists the top suit kinds only
		driver.steps("tap btn_sort", "wait");
		assertEquals(Arrays.asList("商务精选", "家庭套餐"), texts("checkList", "txtLabel"));
		driver.step("drag checkList 1 0");
		driver.steps("tap btn_ok", "wait");
		// Dragging row 1 to 0 renumbers sortCodes from 1 in the new order, so 家庭套餐 gets 1 and 商务精选
		// 2, while dish kind K1 keeps its own 1.
		assertEquals(1, record("kindMenu", "name", "家庭套餐").get("sortCode"));
		assertEquals(2, record("kindMenu", "name", "商务精选").get("sortCode"));
		assertEquals(1, record("kindMenu", "id", "K1").get("sortCode"));

		// the kind is deleted, then the list's call fails; retried, it lists the kinds left
		driver.steps("tap btn_delete", "wait", "tap imgDel");
		// The delete reaches the store before the connection drops, which is why 家庭套餐 is gone
		// below even though the no-server message appears.
		serverDownAfter(() -> driver.step("tap btnDel"));
		assertEquals("无法连接服务器", message());
		driver.steps("back", "tap net_btn_retry", "wait");
		// Unlike the sort list, the delete list also shows the child 双人餐.
		assertEquals(Arrays.asList("商务精选", "双人餐"), texts("checkList", "txtLabel"));
		assertNull(record("kindMenu", "name", "家庭套餐"));
		driver.steps("tap btn_ok", "wait", "tap btn_close", "wait");
		// With no suits stored, closing the kind editor lands on the add view, whose kind picker
		// lists the same kinds.
		assertEquals("添加套餐", text("main_left/frame_title"));
		assertEquals(Arrays.asList("商务精选", "双人餐"), texts("suit_menu_change_kind", "txt_name"));
	}

	@Test
	public void aSuitIsCreatedWithGroupsThenGetsAndLosesDishes() {
		loginAsAdmin();
		seedDishes();
		seedSuitKinds();
		driver.steps("tap btnNavSuitMenu", "wait");
		assertEquals("商务套餐", text("lsKindName/txtContent"));
		// Saving with an empty name is refused before anything else is checked.
		driver.step("tap main_left/btn_ok");
		assertEquals("套餐名称不能为空", message());
		driver.step("tap btn_ok");
		input("lblName", "商务午餐");
		input("txt_price", "68");
		// Item 0 of the unit list gives the account 份 asserted below.
		driver.steps("tap txtAccount", "wait", "item main_right/checkList 0", "wait");
		driver.steps("tap add_new_suit_menu_group", "wait", "tap main_right/btn_ok");
		assertEquals("分组名称不能为空", message());
		driver.step("tap btn_ok");
		input("lbl_kind_name", "主菜");
		// Each btn_add tap raises the group's num by one; one tap gives 2.0 here and two taps give
		// 3.0 in the edit test, so a new group starts at 1.
		driver.steps("tap main_right/btn_add", "tap main_right/btn_ok", "wait");
		driver.steps("tap add_new_suit_menu_group", "wait");
		input("lbl_kind_name", "饮品");
		// Item 1 of the order-way list is 必须全部选择, stored as isRequired 1; the first group keeps
		// 允许顾客自选.
		driver.steps("tap order_way", "wait", "item main_right/checkList 1", "wait", "tap main_right/btn_ok", "wait");
		assertEquals(Arrays.asList("允许顾客自选", "必须全部选择"), texts("suit_menu_group", "txt_order_way"));
		driver.steps("tap main_left/btn_ok", "wait");

		Map<String, Object> suit = record("menu", "name", "商务午餐");
		assertEquals(68.0, suit.get("price"));
		assertEquals("份", suit.get("account"));
		assertEquals("SK1", suit.get("kindMenuId"));
		assertEquals(1, suit.get("isInclude"));
		assertEquals(2.0, record("suitMenuDetail", "name", "主菜").get("num"));
		assertEquals(1, record("suitMenuDetail", "name", "饮品").get("isRequired"));
		assertEquals(suit.get("id"), record("suitMenuDetail", "name", "饮品").get("suitMenuId"));
		assertEquals("商务午餐", text("main_left/txt_name"));
		// A suit without a code shows a dash.
		assertEquals("—", text("main_left/txt_code"));
		assertEquals(Arrays.asList("(可选)", "(必点)"), texts("main_left", "txt_order_way"));
		assertEquals(Arrays.asList("商务午餐"), texts("suitMenuTextBox", "lblName"));

		// an optional group: a dish with a spec and an extra price, one without
		driver.steps("tap add_new_suit_menu", "wait", "tapText 宫保鸡丁", "wait", "tap main_right/btn_ok");
		// M1 has specs, so adding it without one is refused; M2 has none and saves straight away.
		assertEquals("请选择规格", message());
		driver.steps("tap btn_ok", "tap lbl_menu_spec", "wait", "item main_right/checkList 0", "wait");
		// The extra price is stored per dish in suitMenuChange, here 5.0, and shows as +5.0元 in
		// the detail.
		input("add_suit_menu_change_price", "5");
		driver.steps("tap main_right/btn_ok", "wait", "tapText 鱼香肉丝", "wait", "tap main_right/btn_ok", "wait");
		assertEquals(5.0, record("suitMenuChange", "menuId", "M1").get("price"));
		assertEquals("SP1", record("suitMenuChange", "menuId", "M1").get("specDetailId"));
		// a required group: a dish taken twice
		driver.steps("tap add_new_suit_menu", "wait", "tapText 饮料", "wait", "tapText 可乐", "wait",
				"tap main_right/btn_add", "tap main_right/btn_ok", "wait", "tap btn_add_finish", "wait");
		// One btn_add tap takes 可乐 twice, stored as num 2.0 and shown as 2份.
		assertEquals(2.0, record("suitMenuChange", "menuId", "M3").get("num"));

		driver.steps("tapText 商务午餐", "wait");
		assertEquals(Arrays.asList("主菜", "▪宫保鸡丁", "▪鱼香肉丝", "饮品", "▪可乐"), texts("advanceBox", "txt_group_name"));
		assertEquals(Arrays.asList("(大份)"), texts("advanceBox", "txt_menu_spec"));
		// Only the optional group's two dishes have a price cell; 鱼香肉丝's is empty since it has no
		// extra price.
		assertEquals(Arrays.asList("+5.0元", ""), texts("advanceBox", "txt_order_price"));
		assertTrue(texts("advanceBox", "txt_order_way").contains("2份"));

		driver.steps("tap btn_delete", "tap btn_ok", "wait");
		// The delete button removes 宫保鸡丁, the first dish, and leaves the rest of both groups.
		assertNull(record("suitMenuChange", "menuId", "M1"));
		assertEquals(Arrays.asList("主菜", "▪鱼香肉丝", "饮品", "▪可乐"), texts("advanceBox", "txt_group_name"));
	}

	@Test
	public void suitsAreBrowsedFoundSortedAndDeleted() {
		loginAsAdmin();
		seedSuitKinds();
		seedSuit("S1", "商务午餐", 68.0, 1);
		seedSuit("S2", "商务晚餐", 98.0, 2);
		driver.steps("tap btnNavSuitMenu", "wait");
		assertEquals(Arrays.asList("商务午餐", "商务晚餐"), texts("suitMenuTextBox", "lblName"));
		// The list formats prices with two decimals, e.g. 68.0 as ¥68.00, while the detail field
		// below shows the raw 98.0.
		assertEquals(Arrays.asList("¥68.00", "¥98.00"), texts("suitMenuTextBox", "txtPrice"));
		assertEquals("商务午餐", text("main_left/frame_title"));
		driver.steps("tap btnTrans", "wait");
		assertEquals(Arrays.asList("商务午餐", "商务晚餐"), texts("suitMenuImageBox", "txtMenuName"));
		driver.steps("tap btnTrans", "tapText 商务晚餐", "wait");
		assertEquals("98.0", text("main_left/txt_price"));
		// an empty kind opens the add view
		driver.steps("tapText 家庭套餐", "wait");
		assertEquals("添加套餐", text("main_left/frame_title"));
		assertEquals("家庭套餐", text("lsKindName/txtContent"));
		driver.steps("tapText 商务套餐", "wait");

		driver.steps("tap btnFind", "tap findBox/btnFind");
		assertEquals("请输入查找内容", message());
		driver.steps("back", "type txtFind 晚餐", "tap findBox/btnFind", "wait");
		// The search matches part of a name, so 晚餐 finds only 商务晚餐.
		assertEquals(Arrays.asList("商务晚餐"), texts("findBox", "lblName"));
		driver.steps("tapText 商务晚餐", "wait");
		assertEquals("商务晚餐", text("main_left/txt_name"));
		driver.steps("tap findBox/btnOk", "wait");

		driver.steps("tap btnSort", "wait");
		driver.step("drag checkList 1 0");
		driver.steps("tap main_right/btn_ok", "wait");
		// Dragging S2 to the top gives it sortCode 1 and reorders the list at once.
		assertEquals(1, record("menu", "id", "S2").get("sortCode"));
		assertEquals(Arrays.asList("商务晚餐", "商务午餐"), texts("suitMenuTextBox", "lblName"));

		driver.steps("tapText 商务午餐", "wait", "tap btn_delete_suit_menu", "tap btn_ok", "wait");
		assertNull(record("menu", "id", "S1"));
		assertEquals(Arrays.asList("商务晚餐"), texts("suitMenuTextBox", "lblName"));
	}

	@Test
	public void aSavedSuitsBasicsGroupsAndOrderAreEdited() {
		loginAsAdmin();
		seedDishes();
		seedSuitKinds();
		seedSuit("S1", "商务午餐", 68.0, 1);
		// D1 is an optional group holding two dishes and D2 a required empty one, so D1's order
		// way is locked and both the group and dish sorts have rows to move.
		add("suitMenuDetail", "id", "D1", "suitMenuId", "S1", "name", "主菜", "num", 2.0, "isRequired", 0, "sortCode", 1);
		add("suitMenuDetail", "id", "D2", "suitMenuId", "S1", "name", "饮品", "num", 0.0, "isRequired", 1, "sortCode", 2);
		add("suitMenuChange", "id", "C1", "suitMenuDetailId", "D1", "menuId", "M1", "price", 0.0, "num", 1.0, "sortCode", 1);
		add("suitMenuChange", "id", "C2", "suitMenuDetailId", "D1", "menuId", "M2", "price", 0.0, "num", 1.0, "sortCode", 2);
		driver.steps("tap btnNavSuitMenu", "wait", "tap btn_edit_suit_menu", "wait");
		// Clearing the name and saving is refused.
		driver.steps("tap lblName", "tap btn_clear", "tap btn_ok", "tap main_left/btn_ok");
		assertEquals("套餐名称不能为空", message());
		driver.step("tap btn_ok");
		input("lblName", "商务午餐A");
		input("txtCode", "TC001");
		input("txt_price", "78");
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals("TC001", record("menu", "id", "S1").get("code"));
		assertEquals(78.0, record("menu", "id", "S1").get("price"));
		assertEquals("商务午餐A", text("main_left/txt_name"));
		assertEquals(Arrays.asList("¥78.00"), texts("suitMenuTextBox", "txtPrice"));

		driver.steps("tap main_left/btn_add", "wait");
		input("lbl_kind_name", "甜品");
		driver.steps("tap main_right/btn_add", "tap main_right/btn_add", "tap main_right/btn_ok", "wait");
		assertEquals(3.0, record("suitMenuDetail", "name", "甜品").get("num"));
		assertEquals("S1", record("suitMenuDetail", "name", "甜品").get("suitMenuId"));

		driver.steps("tapText 主菜", "wait", "tap order_way");
		// D1 already holds dishes, so its order way can't change, though its name still can.
		assertEquals("该分组已有菜品，不能修改点菜方式", message());
		driver.step("tap btn_ok");
		input("lbl_kind_name", "主菜精选");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("主菜精选", record("suitMenuDetail", "id", "D1").get("name"));
		driver.steps("tapText 甜品", "wait", "tap btnDel", "tap btn_ok", "wait");
		assertNull(record("suitMenuDetail", "name", "甜品"));
		assertEquals(Arrays.asList("主菜精选", "饮品"), texts("advanceBox/suit_menu_group_container", "txt_group_name"));

		driver.steps("tap main_left/btn_sort", "wait");
		// Groups are dragged first, then the dishes of 主菜精选; the first main_left/btn_ok saves the
		// dish order, giving C2 sortCode 1, and the second saves the group order, giving D2
		// sortCode 1.
		driver.step("drag suit_menu_sort_list 1 0");
		driver.steps("tapText 主菜精选", "wait");
		assertEquals(Arrays.asList("宫保鸡丁", "鱼香肉丝"), texts("suit_menu_sort_list", "txt_menu_change_name"));
		driver.step("drag suit_menu_sort_list 1 0");
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals(1, record("suitMenuChange", "id", "C2").get("sortCode"));
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals(1, record("suitMenuDetail", "id", "D2").get("sortCode"));
		// The detail then lists 饮品 first and the dishes of 主菜精选 in their new order.
		assertEquals(Arrays.asList("饮品", "主菜精选", "▪鱼香肉丝", "▪宫保鸡丁"), texts("advanceBox", "txt_group_name"));
	}
}
