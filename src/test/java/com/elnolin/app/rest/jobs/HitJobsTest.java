/*
 * Drives the hit menu module through the app as a user would, then checks both what the back-end
 * replacement stores and what the screen shows. Each test logs in as the seed admin and writes
 * dishes with SuitJobsTest.seedDishes; two of them also write a ready hit menu with seedHitMenu.
 * Store lookups go through record, which compares values as strings, so a price of 20.0 matches
 * the stored double and a count of 2 matches an int.
 */
package com.elnolin.app.rest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnolin.app.rest.AppTest;
import com.elnolin.app.rest.ui.Main;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/** The hit menu module (hit menus, their price groups and the dishes of a group). */
public class HitJobsTest extends AppTest {

	/** A hit menu on 宫保鸡丁 (大份) with two groups: written by one test, read by the others. */
	private void seedHitMenu() {
		add("hitMenu", "id", "H1", "menuId", "M1", "menuName", "宫保鸡丁", "specDetailId", "MS1",
				"specDetailName", "大份", "price", 28.0);
		add("hitMenuGroup", "id", "G1", "hitMenuId", "H1", "name", "折扣价", "price", 20.0, "num", 2);
		add("hitMenuGroup", "id", "G2", "hitMenuId", "H1", "name", "折扣价", "price", 18.0, "num", 1);
	}

	@Test
	public void aHitMenuIsCreatedWithGroupsThenListedAndViewed() {
		loginAsAdmin();
		SuitJobsTest.seedDishes();
		// Saving a new hit menu before a dish is picked is refused with a dialog, which the next
		// step closes with btn_ok before going on.
		driver.steps("tap btnNavHitMenu", "wait", "tap main_left/btn_add", "wait", "tap main_left/btn_ok");
		assertEquals("请选择菜品", message());
		driver.steps("tap btn_ok", "tap discountMenuName", "wait", "tapText 宫保鸡丁", "wait", "tap main_left/btn_ok");
		assertEquals("请选择规格", message());
		// Picking the first spec fills the old price from that spec: 28.0 here.
		driver.steps("tap btn_ok", "tap specDetailName", "wait", "item main_right/checkList 0", "wait");
		assertEquals("28.0", text("oldPrice/txtContent"));
		driver.steps("tap add_new_hit_menu_group", "wait", "tap btn_next");
		assertEquals("折扣价不能为空", message());
		driver.step("tap btn_ok");
		input("discountPrice", "20");
		// main_right/btn_add raises the open group's count by one, so the first group is saved
		// with a count of 2 and the second, left alone, with 1.
		driver.steps("tap main_right/btn_add", "tap btn_next", "wait");
		input("discountPrice", "18");
		driver.steps("tap btn_save_add", "wait");
		// Before the hit menu is saved the group rows show whole prices such as 20元; once saved
		// and opened they show 20.0元.
		assertEquals(Arrays.asList("20元", "18元"), texts("hit_menu_group", "txt_discount_price"));
		assertEquals(Arrays.asList("2份", "1份"), texts("hit_menu_group", "txt_discount_num"));
		driver.steps("tap main_left/btn_ok", "wait");

		Map<String, Object> hitMenu = record("hitMenu", "menuId", "M1");
		assertEquals("MS1", hitMenu.get("specDetailId"));
		// Both groups hang off the hit menu just saved, which is found by its dish id rather than
		// by an id the test knows.
		assertEquals(2, record("hitMenuGroup", "price", 20.0).get("num"));
		assertEquals(hitMenu.get("id"), record("hitMenuGroup", "price", 18.0).get("hitMenuId"));
		assertEquals(Arrays.asList("宫保鸡丁"), texts("main_left", "txtLabel"));
		assertEquals(Arrays.asList("(大份)"), texts("main_left", "txtLabel2"));

		driver.steps("tapText 宫保鸡丁", "wait");
		assertEquals("宫保鸡丁(大份)", text("main_left/frame_title"));
		assertEquals(Arrays.asList("20.0元", "18.0元"), texts("advanceBox", "txt_price"));
		assertEquals(Arrays.asList("2", "1"), texts("advanceBox", "txt_discount_num"));
	}

	@Test
	public void groupsAreAddedEditedAndDeletedThenTheHitMenuIsDeleted() {
		loginAsAdmin();
		SuitJobsTest.seedDishes();
		seedHitMenu();
		// On an existing hit menu a new group with no price is refused the same way.
		driver.steps("tap btnNavHitMenu", "wait", "tapText 宫保鸡丁", "wait", "tap main_left/btn_add", "wait", "tap btn_save_add");
		assertEquals("折扣价不能为空", message());
		driver.steps("tap btn_ok", "tap main_left/btn_add", "wait");
		input("discountPrice", "15");
		driver.steps("tap btn_save_add", "wait");
		assertEquals("H1", record("hitMenuGroup", "price", 15.0).get("hitMenuId"));
		assertEquals(Arrays.asList("20.0元", "18.0元", "15.0元"), texts("advanceBox", "txt_price"));

		// The container row opens the first group, G1: raised from a count of 2 to 3 and repriced
		// to 16, it keeps its id.
		driver.steps("tap hit_menu_group_container", "wait");
		input("discountPrice", "16");
		driver.steps("tap main_right/btn_add", "tap main_right/btn_ok", "wait");
		assertEquals(16.0, record("hitMenuGroup", "id", "G1").get("price"));
		assertEquals(3, record("hitMenuGroup", "id", "G1").get("num"));

		// Deleting a group leaves the app on Main with the remaining groups listed in order.
		driver.steps("tap hit_menu_group_container", "wait", "tap btnDel", "tap btn_ok", "wait");
		assertTrue(driver.current() instanceof Main);
		assertNull(record("hitMenuGroup", "id", "G1"));
		assertEquals(Arrays.asList("18.0元", "15.0元"), texts("advanceBox", "txt_price"));

		// Deleting the hit menu also empties the group store, since every group left belonged to
		// it.
		driver.steps("tap btn_delete_hit_menu", "tap btn_ok", "wait");
		assertNull(record("hitMenu", "id", "H1"));
		assertTrue(store("hitMenuGroup").isEmpty());
		assertEquals(Arrays.asList(), texts("main_left", "txtLabel"));
	}

	@Test
	public void dishesAreAddedMovedRemovedAndFoundInTheGroups() {
		loginAsAdmin();
		SuitJobsTest.seedDishes();
		seedHitMenu();
		// A dish added to a group takes that group's id and price: G1 at 20.0.
		driver.steps("tap btnNavHitMenu", "wait", "tapText 宫保鸡丁", "wait", "tap add_new_hit_menu", "wait", "tapText 鱼香肉丝", "wait");
		assertEquals("G1", record("hitMenuDetail", "menuId", "M2").get("hitMenuGroupId"));
		assertEquals(20.0, record("hitMenuDetail", "menuId", "M2").get("price"));
		// A dish with specs is refused until one is picked; the second entry of the spec list is
		// saved as SP2.
		driver.steps("tapText 宫保鸡丁", "wait", "tap main_right/btn_ok");
		assertEquals("请选择规格", message());
		driver.steps("tap btn_ok", "tap menu_spec", "wait", "item main_right/checkList 1", "wait", "tap main_right/btn_ok", "wait");
		assertEquals("SP2", record("hitMenuDetail", "menuId", "M1").get("specDetailId"));
		assertEquals(Arrays.asList("▪鱼香肉丝", "▪宫保鸡丁"), texts("advanceBox", "txt_detail_name"));
		assertEquals(Arrays.asList("(小份)"), texts("advanceBox", "txt_menu_spec"));

		// the first group is in add mode, so the add row shown first is the second group's
		driver.steps("tap add_new_hit_menu", "wait", "tapText 鱼香肉丝", "wait");
		// Adding a dish that already sits in another group asks to move it; confirmed, the one
		// detail record moves to G2 at 18.0 instead of being copied.
		assertEquals("该菜品已在折扣价为20.0的分组中，是否移到折扣价为18.0分组", message());
		driver.steps("tap btn_ok", "wait");
		assertEquals(1, store("hitMenuDetail").stream().filter(r -> "M2".equals(r.get("menuId"))).count());
		assertEquals("G2", record("hitMenuDetail", "menuId", "M2").get("hitMenuGroupId"));
		assertEquals(18.0, record("hitMenuDetail", "menuId", "M2").get("price"));

		// btn_delete, confirmed, removes the M1 detail and leaves only 鱼香肉丝 shown.
		driver.steps("tap btn_delete", "tap btn_ok", "wait");
		assertNull(record("hitMenuDetail", "menuId", "M1"));
		assertEquals(Arrays.asList("▪鱼香肉丝"), texts("advanceBox", "txt_detail_name"));

		driver.steps("tap btnFind", "wait", "type txtFind yx", "tap findBox/btnFind", "wait");
		assertEquals(Arrays.asList("鱼香肉丝"), texts("findBox", "lblName"));
	}
}
