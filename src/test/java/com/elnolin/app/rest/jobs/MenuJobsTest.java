/*
 * Drives the Menu module as an admin user and checks both what its screens show and the records
 * its actions leave in the store. Each test seeds rows with add inside open, runs driver steps,
 * and reads results back with text, texts and record. open runs the seeding after login and before
 * the nav button is tapped, so the module opens on the seeded rows. The shared seed puts fourteen
 * dishes in 热菜 and two in 凉菜. The paging, search, batch and sort tests pick rows by position
 * against that seed.
 */
package com.elnolin.app.rest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.app.rest.AppTest;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The Menu module (dishes, kinds, additions, tastes, makes, specs, units). */
public class MenuJobsTest extends AppTest {

	/** The text of the view with that id inside the child at index of the view group scope, shown or not. */
	private String textIn(String scope, int index, String id) {
		// The scope is cast to ViewGroup, so it must name a container, and index counts that
		// container's laid-out children.
		View child = ((ViewGroup) driver.find(scope)).getChildAt(index);
		// The id name is resolved to a resource id against the current activity's package, so it
		// must be an id declared in that package.
		return ((TextView) child.findViewById(child.getResources().getIdentifier(id, "id", driver.current().getPackageName())))
				.getText().toString();
	}

	/**
	 * Both kinds are top level with sortCode 1 and 2, so k1 热菜 comes first. It is the kind the
	 * module and the new-dish form open on.
	 */
	private void seedKinds() {
		add("kindMenu", "id", "k1", "name", "热菜", "parentId", "0", "groupKindId", "0", "isInclude", 0, "deductKind", 1, "sortCode", 1);
		add("kindMenu", "id", "k2", "name", "凉菜", "parentId", "0", "groupKindId", "0", "isInclude", 0, "deductKind", 1, "sortCode", 2);
	}

	/**
	 * isSelf 1 puts the dish on sale and isRatio 0 leaves the ratio off; the stop and batch tests
	 * flip and check these flags. Every dish uses 份 as both units.
	 */
	private void seedDish(String id, String kindId, String name, String code, double price, int sortCode) {
		add("menu", "id", id, "kindMenuId", kindId, "name", name, "code", code, "price", price, "account", "份",
				"buyAccount", "份", "isSelf", 1, "isRatio", 0, "isTwoAccount", 0, "deductKind", 1, "serviceFeeMode", 0,
				"consume", 0, "sortCode", sortCode);
	}

	/**
	 * Order matters: entry i becomes dish m(i+1) with sortCode i+1. The fourteen entries therefore
	 * fill one page of twelve plus two on the next.
	 */
	private static final String[] HOT = { "红烧肉", "糖醋排骨", "宫保鸡丁", "鱼香肉丝", "麻婆豆腐", "回锅肉", "水煮鱼",
			"干煸豆角", "清炒时蔬", "辣子鸡", "京酱肉丝", "蒜蓉西兰花", "小炒黄牛肉", "酸菜鱼" };

	/** Two kinds: 热菜 with the fourteen HOT dishes (m1..m14), 凉菜 with 拍黄瓜 and 凉拌木耳. */
	private void seedMenu() {
		seedKinds();
		for (int i = 0; i < HOT.length; i++) {
			// For i = 0 this gives m1, code C01, price 10, sortCode 1. For i = 13 it gives m14
			// 酸菜鱼, C14, price 23, sortCode 14.
			seedDish("m" + (i + 1), "k1", HOT[i], String.format("C%02d", i + 1), 10 + i, i + 1);
		}
		seedDish("n1", "k2", "拍黄瓜", "L01", 8, 1);
		seedDish("n2", "k2", "凉拌木耳", "L02", 9, 2);
	}

	/** Logs in, lets the data be seeded and opens the Menu module. */
	private void open(Runnable seeding) {
		loginAsAdmin();
		// Seeding runs here, between login and the nav tap, so every test's rows exist before the
		// module builds its first screen.
		seeding.run();
		driver.steps("tap btnNavMenu", "wait");
	}

	@Test
	public void dishesOfAKindShowAsAPagedTextListAndAsImageTiles() {
		open(this::seedMenu);
		assertEquals("热菜", text("txtTitle"));
		// Fourteen dishes at twelve per page give two pages: m1..m12 on the first, m13 and m14 on
		// the second.
		assertEquals("1/2", text("menuTextBox/txtPageInfo"));
		assertEquals(12, texts("menuTextBox", "lblName").size());
		assertEquals("红烧肉", texts("menuTextBox", "lblName").get(0));
		// The left panel opens on the first dish of the kind.
		assertEquals("红烧肉", text("main_left/frame_title"));

		driver.steps("tap menuTextBox/btnNext", "wait");
		assertEquals("2/2", text("menuTextBox/txtPageInfo"));
		assertEquals(List.of("小炒黄牛肉", "酸菜鱼"), texts("menuTextBox", "lblName"));

		// btnTrans switches to image tiles, which show all fourteen dishes of the kind at once
		// rather than by page.
		driver.steps("tap btnTrans", "wait");
		assertEquals(14, texts("menuImageBox", "txtMenuName").size());
		driver.steps("tapText 凉菜", "wait");
		assertEquals("凉菜", text("txtTitle"));
		assertEquals(List.of("拍黄瓜", "凉拌木耳"), texts("menuImageBox", "txtMenuName"));
		// The tile at index 1 is 凉拌木耳. Its code L02 in the left panel confirms that this dish was
		// opened.
		tapIn("menuImageBox/picBox", 1, "btn_main");
		assertEquals("凉拌木耳", text("main_left/frame_title"));
		assertEquals("L02", text("main_left/txtCode/txtContent"));
	}

	@Test
	public void aKeywordFindsDishesOfEveryKindAndAPickOpensIt() {
		open(this::seedMenu);
		// Searching with an empty field only gives a prompt.
		driver.steps("tap btnFind", "wait", "tap findBox/btnFind");
		assertEquals("请输入查找内容", message());
		// The keyword l0 finds the codes L01 and L02 despite the case difference. So the search
		// matches codes as well as names, and it crosses kinds.
		driver.steps("tap btn_ok", "type txtFind l0", "tap findBox/btnFind", "wait");
		assertEquals(List.of("拍黄瓜", "凉拌木耳"), texts("findBox", "lblName"));
		driver.steps("tapText 凉拌木耳", "wait");
		assertEquals("凉拌木耳", text("main_left/frame_title"));

		// 鱼 matches three 热菜 names, listed in their sortCode order 4, 7 and 14.
		driver.steps("type txtFind 鱼", "tap findBox/btnFind", "wait");
		assertEquals(List.of("鱼香肉丝", "水煮鱼", "酸菜鱼"), texts("findBox", "lblName"));
		// Closing the search returns to the kind list, checked here as 热菜 with its first page of
		// twelve.
		driver.steps("tap findBox/btnOk", "wait");
		assertEquals("热菜", text("txtTitle"));
		assertEquals(12, texts("menuTextBox", "lblName").size());
	}

	@Test
	public void aNewDishIsSavedWithItsKindPriceUnitsMakeAndSpec() {
		open(this::seedKinds);
		// With kinds but no dishes, the left panel is a blank add form preset to the first kind.
		assertEquals("添加", text("main_left/frame_title"));
		assertEquals("热菜", text("main_left/lsKindName/txtContent"));
		input("lblName", "宫保鸡丁");
		// A name alone is not enough; saving without a price is refused.
		driver.steps("tap btnOk");
		assertEquals("单价不能为空", message());
		driver.steps("tap btn_ok");
		input("txtCode", "GBJD");
		input("txtPrice", "28");
		// Unit row 2 of the default list 份,个,盘,… is 盘, which is saved as account. Turning on
		// two-unit mode lets txtUnit set buyAccount separately.
		driver.steps("tap lsAccount", "wait", "item main_right/checkList 2", "wait", "tap rdoIsTwoAccount/boolBtn");
		input("txtUnit", "斤");
		driver.steps("tap rdoIsRatio/boolBtn");
		// A make is created and ticked from the dish form, then btnOk brings it back to the form.
		// The spec below goes the same way.
		driver.steps("tap mlsMake", "wait", "tap main_right/btnAdd", "wait");
		input("txtName", "加辣");
		driver.steps("tap main_right/btn_ok", "wait", "tap main_right/btnOk", "wait");
		driver.steps("tap mlsSpec", "wait", "tap main_right/btnAdd", "wait");
		input("lbl_spec_name", "大份");
		input("lbl_spec_price_scale", "1.5");
		driver.steps("tap main_right/btn_ok", "wait", "tap main_right/btnOk", "wait");
		assertEquals("加辣", text("mlsMake/txtDetail"));
		assertEquals("大份", text("mlsSpec/txtDetail"));
		driver.steps("tap btnOk", "wait");

		// The dish is looked up by name because the test never sets its id.
		Map<String, Object> dish = record("menu", "name", "宫保鸡丁");
		assertNotNull(dish);
		assertEquals("k1", dish.get("kindMenuId"));
		assertEquals("GBJD", dish.get("code"));
		assertEquals(28.0, ((Number) dish.get("price")).doubleValue(), 0.001);
		assertEquals("盘", dish.get("account"));
		assertEquals("斤", dish.get("buyAccount"));
		assertEquals("1", String.valueOf(dish.get("isTwoAccount")));
		assertEquals("1", String.valueOf(dish.get("isRatio")));
		// isSelf was never touched, so a new dish is saved on sale.
		assertEquals("1", String.valueOf(dish.get("isSelf")));
		// The dish and its make are joined by a menuMake row that carries the dish id and the make
		// id.
		assertEquals(record("make", "name", "加辣").get("id"), record("menuMake", "menuId", dish.get("id")).get("makeId"));
		Map<String, Object> spec = record("specDetail", "name", "大份");
		// No raw scale was typed, so the spec is stored with rawScale 1.
		assertEquals(1.0, ((Number) spec.get("rawScale")).doubleValue(), 0.001);
		assertEquals(spec.get("id"), record("menuSpecDetail", "menuId", dish.get("id")).get("specItemId"));
		// After saving, 热菜 lists only the new dish, and the left panel shows it instead of the add
		// form.
		assertEquals(List.of("宫保鸡丁"), texts("menuTextBox", "lblName"));
		assertEquals("宫保鸡丁", text("main_left/frame_title"));
	}

	@Test
	public void anEditedDishIsSavedAndListed() {
		open(() -> {
			seedKinds();
			seedDish("m1", "k1", "红烧肉", "C01", 10, 1);
			seedDish("m2", "k1", "糖醋排骨", "C02", 11, 2);
		});
		driver.steps("tapText 糖醋排骨", "wait");
		assertEquals("糖醋排骨", text("main_left/frame_title"));
		input("lblName", "糖醋小排");
		input("txtPrice", "32");
		// Kind row 1 is 凉菜 (k2), so the save moves the dish out of 热菜.
		driver.steps("tap lsKindName", "wait", "item main_right/checkList 1", "wait");
		driver.steps("tap btnSave", "wait");

		Map<String, Object> dish = record("menu", "id", "m2");
		assertEquals("糖醋小排", dish.get("name"));
		assertEquals(32.0, ((Number) dish.get("price")).doubleValue(), 0.001);
		assertEquals("k2", dish.get("kindMenuId"));
		// The moved dish leaves 热菜's list at once, and 凉菜 lists it under its new name.
		assertEquals(List.of("红烧肉"), texts("menuTextBox", "lblName"));
		driver.steps("tapText 凉菜", "wait");
		assertEquals(List.of("糖醋小排"), texts("menuTextBox", "lblName"));
	}

	@Test
	public void aDeletedDishLeavesTheStoreAndTheList() {
		open(() -> {
			seedKinds();
			seedDish("m1", "k1", "红烧肉", "C01", 10, 1);
			seedDish("m2", "k1", "糖醋排骨", "C02", 11, 2);
		});
		driver.steps("tapText 糖醋排骨", "wait", "tap main_left/btnDel");
		// The confirm message names the dish that is about to be deleted.
		assertEquals("确定删除菜品[糖醋排骨]吗？", message());
		driver.steps("tap btn_ok", "wait");
		// Only the picked row goes; the other dish of the kind stays.
		assertNull(record("menu", "id", "m2"));
		assertNotNull(record("menu", "id", "m1"));
		assertEquals(List.of("红烧肉"), texts("menuTextBox", "lblName"));
	}

	@Test
	public void aDishIsStoppedAndSoldAgain() {
		open(() -> {
			seedKinds();
			seedDish("m1", "k1", "红烧肉", "C01", 10, 1);
		});
		// The button label follows isSelf: 停用 while the dish is on sale, 启用 once it is stopped.
		assertEquals("停用", text("frame_btn_stop"));
		driver.steps("tap frame_btn_stop", "wait");
		assertEquals("0", String.valueOf(record("menu", "id", "m1").get("isSelf")));
		assertEquals("启用", text("frame_btn_stop"));
		assertEquals("已停用", text("frame_tip"));
		// A stopped dish shows one 停售 badge in the list; once started again it shows none.
		assertEquals(List.of("停售"), texts("menuTextBox", "imgStop"));
		driver.steps("tap frame_btn_stop", "wait");
		assertEquals("1", String.valueOf(record("menu", "id", "m1").get("isSelf")));
		assertEquals("停用", text("frame_btn_stop"));
		assertTrue(texts("menuTextBox", "imgStop").isEmpty());
	}

	@Test
	public void tickedDishesAreStoppedStartedRatioedMovedAndDeletedTogether() {
		open(this::seedMenu);
		// Stopping with nothing ticked only prompts.
		driver.steps("tap btnBatch", "wait", "tap btnStop");
		assertEquals("请先选择要设为停售的菜品", message());
		// Rows 0 and 1 of the batch list's first page are m1 and m2, and the confirm counts the
		// ticks.
		driver.steps("tap btn_ok", "item menuBatchTextBox/listView 0", "item menuBatchTextBox/listView 1", "tap btnStop");
		assertEquals("确定将选中的菜品停售吗？共2个", message());
		driver.steps("tap btn_ok", "wait");
		assertEquals("0", String.valueOf(record("menu", "id", "m1").get("isSelf")));
		assertEquals("0", String.valueOf(record("menu", "id", "m2").get("isSelf")));
		assertEquals("1", String.valueOf(record("menu", "id", "m3").get("isSelf")));
		assertEquals(List.of("停售", "停售"), texts("menuTextBox", "imgStop"));

		driver.steps("tap btnBatch", "wait", "item menuBatchTextBox/listView 0", "tap btnStart", "tap btn_ok", "wait");
		assertEquals("1", String.valueOf(record("menu", "id", "m1").get("isSelf")));
		// btnAll ticks only the twelve rows of the current page, so m12 gets the ratio and m13 on
		// page two does not.
		driver.steps("tap btnBatch", "wait", "tap btnAll", "tap btnBRatio", "tap btn_ok", "wait");
		assertEquals("1", String.valueOf(record("menu", "id", "m12").get("isRatio")));
		assertEquals("0", String.valueOf(record("menu", "id", "m13").get("isRatio")));
		// Row 2 is m3, which btnAll had just given the ratio.
		driver.steps("tap btnBatch", "wait", "item menuBatchTextBox/listView 2", "tap btnBUnRatio", "tap btn_ok", "wait");
		assertEquals("0", String.valueOf(record("menu", "id", "m3").get("isRatio")));
		// Ticks are kept across pages. Row 0 on page one (m1) plus row 0 on page two (m13) make
		// the count of 2.
		driver.steps("tap btnBatch", "wait", "item menuBatchTextBox/listView 0", "tap menuBatchTextBox/btnNext",
				"item menuBatchTextBox/listView 0", "tap btnStop");
		assertEquals("确定将选中的菜品停售吗？共2个", message());
		driver.steps("tap btn_ok", "wait");
		assertEquals("0", String.valueOf(record("menu", "id", "m1").get("isSelf")));
		assertEquals("0", String.valueOf(record("menu", "id", "m13").get("isSelf")));

		// Row 1 of the kind picker is 凉菜, and the confirm names it.
		driver.steps("tap btnBatch", "wait", "item menuBatchTextBox/listView 0", "tap btnChangeKind", "wait",
				"item main_right/checkList 1", "wait");
		assertEquals("确定将选中的菜品转到分类[凉菜]吗？", message());
		driver.steps("tap btn_ok", "wait");
		assertEquals("k2", record("menu", "id", "m1").get("kindMenuId"));

		// m1 has moved to 凉菜, so 热菜's batch list now starts at m2, and rows 0 and 1 are m2 and m3.
		// Once they are deleted, 鱼香肉丝 (m4) heads the list.
		driver.steps("tap btnBatch", "wait", "item menuBatchTextBox/listView 0", "item menuBatchTextBox/listView 1",
				"tap main_right/btnDel");
		assertEquals("确定将选中的菜品删除吗？共2个", message());
		driver.steps("tap btn_ok", "wait");
		assertNull(record("menu", "id", "m2"));
		assertNull(record("menu", "id", "m3"));
		assertEquals("鱼香肉丝", texts("menuTextBox", "lblName").get(0));
	}

	@Test
	public void draggingADishFirstSavesTheNewOrder() {
		open(this::seedMenu);
		// Dragging row 3 (m4) to row 0 pushes m1..m3 down one place. Sort codes are rewritten from
		// 1 in the new order.
		driver.steps("tap btnSort", "wait", "drag main_right/checkList 3 0", "tap main_right/btn_ok", "wait");
		assertEquals("1", String.valueOf(record("menu", "id", "m4").get("sortCode")));
		assertEquals("2", String.valueOf(record("menu", "id", "m1").get("sortCode")));
		assertEquals(List.of("鱼香肉丝", "红烧肉", "糖醋排骨"), texts("menuTextBox", "lblName").subList(0, 3));
	}

	@Test
	public void kindsAreAddedWithParentGroupAndDeductThenEditedSortedAndDeleted() {
		// Nothing is seeded, so the kind screen starts empty.
		open(() -> {
		});
		driver.steps("tap btnKind", "wait", "tap main_left/btn_add", "wait");
		input("lblName", "热菜");
		// The name is typed and then cleared, so the empty-name check is hit.
		input("lblName", "");
		driver.steps("tap main_right/btn_ok");
		assertEquals("分类名称不能为空", message());
		driver.steps("tap btn_ok");
		input("lblName", "热菜");
		driver.steps("tap main_right/btn_ok", "wait", "tap main_left/btn_add", "wait");
		input("lblName", "凉菜");
		driver.steps("tap main_right/btn_ok", "wait", "tap main_left/btn_add", "wait");
		input("lblName", "小炒");
		input("txtCode", "XC");
		// Turning on the second-level switch without choosing a parent is refused.
		driver.steps("tap rdoIsSecond/boolBtn", "tap main_right/btn_ok");
		assertEquals("请选择上级分类", message());
		// Parent row 0 is 热菜; the group picker's row 1 below is 凉菜.
		driver.steps("tap btn_ok", "tap lsParent", "wait", "item main_right/checkList 0", "wait");
		driver.steps("tap rdoIsGroupOther/boolBtn", "tap lsGroup", "wait", "item main_right/checkList 1", "wait");
		// Deduct-kind row 1 is stored as 2. The deduct of 120 typed next is refused because it
		// must lie in 0..100.
		driver.steps("tap lsDeductKind", "wait", "item main_right/checkList 1", "wait");
		input("txtDeduct", "120");
		driver.steps("tap main_right/btn_ok");
		assertEquals("提成比例须在0到100之间", message());
		driver.steps("tap btn_ok");
		input("txtDeduct", "10");
		driver.steps("tap main_right/btn_ok", "wait");

		Map<String, Object> hot = record("kindMenu", "name", "热菜");
		Map<String, Object> small = record("kindMenu", "name", "小炒");
		assertEquals(hot.get("id"), small.get("parentId"));
		assertEquals(record("kindMenu", "name", "凉菜").get("id"), small.get("groupKindId"));
		assertEquals("XC", small.get("code"));
		assertEquals("2", String.valueOf(small.get("deductKind")));
		assertEquals(10.0, ((Number) small.get("deduct")).doubleValue(), 0.001);
		// A child kind is listed right under its parent with the ▪ prefix, ahead of the next
		// top-level kind.
		assertEquals(List.of("热菜", "▪ 小炒", "凉菜"), texts("main_left", "txtLabel"));

		driver.steps("tapText ▪ 小炒", "wait");
		assertEquals("热菜", text("main_right/lsParent/txtContent"));
		// The stored deduct 10 is shown as the double 10.0.
		assertEquals("10.0", text("main_right/txtDeduct/txtContent"));
		input("lblName", "小炒菜");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("小炒菜", record("kindMenu", "id", small.get("id")).get("name"));

		// Row 1 of the sort list is 凉菜, so that list holds only top-level kinds. The child stays
		// under its parent after the move.
		driver.steps("tap main_left/btn_sort", "wait", "drag main_left/checkList 1 0", "tap main_left/btn_ok", "wait");
		assertEquals("1", String.valueOf(record("kindMenu", "name", "凉菜").get("sortCode")));
		assertEquals(List.of("凉菜", "热菜", "▪ 小炒菜"), texts("main_left", "txtLabel"));

		// In delete mode 凉菜, now first, is marked with imgDel and removed with btnDel, and no
		// message is checked.
		driver.steps("tap main_left/btn_delete", "wait", "tap main_left/imgDel", "tap main_left/btnDel", "wait");
		assertNull(record("kindMenu", "name", "凉菜"));
		assertEquals(List.of("热菜", "▪ 小炒菜"), texts("main_left", "txtLabel"));
		driver.steps("tap main_left/btn_ok", "wait", "tap main_left/btn_close", "wait");
		// After closing the kind screen, the module title shows 小炒菜 and the left panel is a blank
		// add form again.
		assertEquals("小炒菜", text("txtTitle"));
		assertEquals("添加", text("main_left/frame_title"));
	}

	@Test
	public void additionKindsAndItemsAreManagedAndLinkedToAKind() {
		open(this::seedKinds);
		// Additions are reached from a kind's form, so the link made at the end belongs to k1.
		driver.steps("tap btnKind", "wait", "tapText 热菜", "wait", "tap mlsAddition", "wait");
		driver.steps("tap main_right/btnAdd", "wait");
		input("lblName", "小料");
		// The name is cleared again to hit the empty-name check for addition kinds.
		input("lblName", "");
		driver.steps("tap btn_save_add");
		assertEquals("加料分类名称不能为空", message());
		driver.steps("tap btn_ok");
		input("lblName", "小料");
		driver.steps("tap btn_save_add", "wait", "tap main_right/btnAdd", "wait");
		input("lblName", "主食");
		driver.steps("tap btn_save_add", "wait");
		// addNewAddition adds an item to the addition kind on show. Its price is cleared to hit
		// the price check.
		driver.steps("tap addNewAddition", "wait");
		input("lblName", "芝士");
		input("lblPrice", "");
		driver.steps("tap btn_save_add");
		assertEquals("加料价格不能为空", message());
		driver.steps("tap btn_ok");
		input("lblPrice", "3");
		driver.steps("tap btn_save_add", "wait", "tap addNewAddition", "wait");
		input("lblName", "蛋");
		driver.steps("tap btn_save_add", "wait");
		// Items are listed in the order added, and the price is shown as a double followed by 元.
		assertEquals(List.of("芝士", "蛋"), texts("additionList", "txtLabel"));
		assertEquals("3.0元", texts("additionList", "imgEdit").get(0));

		// The right panel's imgEdit edits the addition kind, renaming 小料 to 配料.
		// additionList/imgEdit edits its first item.
		driver.steps("tap main_right/imgEdit", "wait");
		input("lblName", "配料");
		driver.steps("tap btn_save_edit", "wait", "tap additionList/imgEdit", "wait");
		input("lblPrice", "4");
		driver.steps("tap btn_save_edit", "wait");
		Map<String, Object> kind = record("kindAddition", "name", "配料");
		// After the rename the item still points at its kind through kindMenuId.
		assertEquals(kind.get("id"), record("addition", "name", "芝士").get("kindMenuId"));
		assertEquals(4.0, ((Number) record("addition", "name", "芝士").get("price")).doubleValue(), 0.001);

		// Row 1 of the item list is 蛋.
		tapIn("additionList", 1, "imgEdit");
		driver.steps("tap main_right/btn_delete");
		assertEquals("确定删除该加料吗？", message());
		driver.steps("tap btn_ok", "wait");
		assertNull(record("addition", "name", "蛋"));

		// 配料 still holds 芝士, so deleting the kind is refused.
		driver.steps("tap main_right/imgEdit", "wait", "tap main_right/btn_delete");
		assertEquals("该分类下还有加料，不能删除", message());
		driver.steps("tap btn_ok", "tap main_right/btn_cancel_edit", "wait");
		// Dragging row 1 to row 0 puts 主食 first with sortCode 1.
		driver.steps("tap main_right/btnSort", "wait", "drag main_right/checkList 1 0", "tap main_right/btn_ok", "wait");
		assertEquals("1", String.valueOf(record("kindAddition", "name", "主食").get("sortCode")));
		assertEquals(List.of("主食", "配料"), texts("main_right/checkList", "txtLabel").subList(0, 2));

		// The first check box is now 主食. After ticking it, the button reports one kind picked.
		driver.steps("tap main_right/imgCheck", "tap main_right/btnOk", "wait");
		assertEquals("已选1个，共0个", text("mlsAddition/btnVal"));
		driver.steps("tap main_right/btn_ok", "wait");
		// Saving the kind form links k1 to 主食 through a kindMenuAddition row.
		assertEquals(record("kindAddition", "name", "主食").get("id"), record("kindMenuAddition", "kindMenuId", "k1").get("additionKindId"));
		driver.steps("tapText 热菜", "wait");
		assertEquals("主食", text("mlsAddition/txtDetail"));
	}

	@Test
	public void tasteKindsAndTastesAreManagedAndLinkedToAKind() {
		open(this::seedKinds);
		driver.steps("tap btnKind", "wait", "tapText 热菜", "wait", "tap mlsTaste", "wait");
		driver.steps("tap main_right/btnAdd", "wait");
		input("lblName", "辣度");
		// Cleared so the empty-name check for taste kinds is hit.
		input("lblName", "");
		driver.steps("tap btn_save_add");
		assertEquals("口味分类名称不能为空", message());
		driver.steps("tap btn_ok");
		input("lblName", "辣度");
		driver.steps("tap btn_save_add", "wait", "tap main_right/btnAdd", "wait");
		input("lblName", "甜度");
		driver.steps("tap btn_save_add", "wait", "tap addNewTaste", "wait");
		input("lblName", "微辣");
		input("lblName", "");
		driver.steps("tap btn_save_add");
		assertEquals("口味名称不能为空", message());
		driver.steps("tap btn_ok");
		input("lblName", "微辣");
		driver.steps("tap btn_save_add", "wait", "tap addNewTaste", "wait");
		input("lblName", "特辣");
		driver.steps("tap btn_save_add", "wait");
		// Tastes are added under the kind on show, 辣度, in the order typed.
		assertEquals(List.of("微辣", "特辣"), texts("tasteList", "txtLabel"));
		Map<String, Object> hot = record("kindTaste", "name", "辣度");
		assertEquals(hot.get("id"), record("taste", "name", "特辣").get("kindTasteId"));

		// Tapping a taste opens it for edit: 微辣 becomes 中辣, and 特辣 is deleted after a confirm.
		driver.steps("tapText 微辣", "wait");
		input("lblName", "中辣");
		driver.steps("tap btn_save_edit", "wait", "tapText 特辣", "wait", "tap main_right/btn_delete");
		assertEquals("确定删除该口味吗？", message());
		driver.steps("tap btn_ok", "wait");
		assertNull(record("taste", "name", "特辣"));
		assertEquals(List.of("中辣"), texts("tasteList", "txtLabel"));

		driver.steps("tap main_right/imgEdit", "wait");
		input("lblName", "辣味");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("辣味", record("kindTaste", "id", hot.get("id")).get("name"));
		// Deleting the kind 辣味 is refused while it still holds 中辣.
		driver.steps("tap main_right/imgEdit", "wait", "tap main_right/btnDel");
		assertEquals("该口味分类下有口味，不能删除", message());
		driver.steps("tap btn_ok", "tap main_right/btnCancel", "wait");
		driver.steps("tap main_right/btnSort", "wait", "drag main_right/checkList 1 0", "tap main_right/btn_ok", "wait");
		assertEquals("1", String.valueOf(record("kindTaste", "name", "甜度").get("sortCode")));

		driver.steps("tap main_right/imgCheck", "tap main_right/btnOk", "wait");
		assertEquals("已选1个，共0个", text("mlsTaste/btnVal"));
		// The kind's own name is changed and set back, and the save button stays enabled.
		input("lblName", "热菜菜");
		input("lblName", "热菜");
		assertTrue(driver.find("main_right/btn_ok").isEnabled());
		driver.steps("tap main_right/btn_ok", "wait");
		// The save links k1 to 甜度, the kind ticked after the sort, through a kindMenuTaste row.
		assertEquals(record("kindTaste", "name", "甜度").get("id"), record("kindMenuTaste", "kindMenuId", "k1").get("kindTasteId"));
		driver.steps("tapText 热菜", "wait");
		assertEquals("甜度", text("mlsTaste/txtDetail"));

		// 甜度 has no tastes, so it can be deleted. Its link to k1 goes with it, and 辣味 heads the
		// list again.
		driver.steps("tap mlsTaste", "wait", "tap main_right/imgEdit", "wait", "tap main_right/btnDel");
		assertEquals("确定删除该口味分类吗？", message());
		driver.steps("tap btn_ok", "wait");
		assertNull(record("kindTaste", "name", "甜度"));
		assertNull(record("kindMenuTaste", "kindMenuId", "k1"));
		assertEquals("辣味", texts("main_right/checkList", "txtLabel").get(0));
	}

	@Test
	public void makesAreAddedPricedRenamedSortedAndDeletedForADish() {
		open(() -> {
			seedKinds();
			seedDish("m1", "k1", "红烧肉", "C01", 10, 1);
		});
		driver.steps("tap mlsMake", "wait", "tap main_right/btnAdd", "wait");
		input("txtName", "加辣");
		// Price-mode row 1 needs an added price, so saving without one is refused.
		driver.steps("tap lsPriceModes", "wait", "item main_right/checkList 1", "wait", "tap main_right/btn_ok");
		assertEquals("加价不能为空", message());
		driver.steps("tap btn_ok");
		input("txtMakePrice", "2");
		driver.steps("tap main_right/btn_ok", "wait", "tap main_right/btnAdd", "wait");
		input("txtName", "免葱");
		driver.steps("tap main_right/btn_ok", "wait");
		List<String> makes = texts("main_right/listView", "txtLabel");
		assertEquals(2, makes.size());
		// Labels read name(mode), and the row is found by label rather than by an assumed
		// position.
		int hot = makes.indexOf("加辣(一次性加价)");
		assertEquals("2", textIn("main_right/listView", hot, "txtValue"));
		assertTrue(makes.contains("免葱(不加价)"));

		// That same index selects 加辣 for the rename.
		driver.steps("item main_right/listView " + hot, "tap main_right/btnEdit", "wait");
		input("txtName", "加麻辣");
		driver.steps("tap main_right/btn_ok", "wait");
		assertNotNull(record("make", "name", "加麻辣"));
		driver.steps("tap main_right/btnSort", "wait");
		// The labels are captured before the drag so the outcome can be checked without assuming
		// an order.
		List<String> sorted = texts("main_right/checkList", "txtLabel");
		driver.steps("drag main_right/checkList 1 0", "tap main_right/btn_ok", "wait");
		// replaceAll strips the (mode) suffix, so 免葱(不加价) becomes 免葱, and the make can be looked
		// up by name.
		assertEquals("1", String.valueOf(record("make", "name", sorted.get(1).replaceAll("\\(.*", "")).get("sortCode")));
		assertEquals(List.of(sorted.get(1), sorted.get(0)), texts("main_right/listView", "txtLabel"));

		driver.steps("tap main_right/btnDel", "wait");
		// The expected list after the delete is this list without 加麻辣.
		List<String> left = texts("main_right/checkList", "txtLabel");
		left.remove("加麻辣");
		// The row holding 加麻辣 is found by its label, first to mark it and then to delete it.
		tapIn("main_right/checkList", texts("main_right/checkList", "txtLabel").indexOf("加麻辣"), "imgDel");
		// the make is deleted, then the list's call fails; retried, it lists the makes left
		serverDownAfter(() -> clickIn("main_right/checkList", texts("main_right/checkList", "txtLabel").indexOf("加麻辣"), "btnDel"));
		assertNull(record("make", "name", "加麻辣"));
		assertEquals("无法连接服务器", text("main_right/net_error_message"));
		driver.steps("tap main_right/net_btn_retry", "wait");
		assertEquals(left, texts("main_right/checkList", "txtLabel"));
		driver.steps("tap main_right/btn_ok", "wait", "tap main_right/btnOk", "wait");
		// Only 免葱 is left to tick, and the dish form's detail starts with it.
		assertTrue(text("mlsMake/txtDetail").startsWith("免葱"));
		driver.steps("tap btnSave", "wait");
		Map<String, Object> link = record("menuMake", "menuId", "m1");
		assertEquals(record("make", "name", "免葱").get("id"), link.get("makeId"));
		// 免葱 kept the default mode shown as 不加价, and its link stores mode 0.
		assertEquals("0", String.valueOf(link.get("makePriceMode")));
	}

	@Test
	public void specsAreAddedEditedWithTheAdjustQuestionSortedAndDeleted() {
		open(() -> {
			seedKinds();
			// Price 20 is the base that the default prices below are scaled from.
			seedDish("m1", "k1", "红烧肉", "C01", 20, 1);
		});
		driver.steps("tap mlsSpec", "wait", "tap main_right/btnAdd", "wait");
		input("lbl_spec_name", "大份");
		driver.steps("tap main_right/btn_ok");
		assertEquals("价格倍数不能为空", message());
		driver.steps("tap btn_ok");
		input("lbl_spec_price_scale", "1.5");
		driver.steps("tap main_right/btn_ok", "wait", "tap main_right/btnAdd", "wait");
		input("lbl_spec_name", "小份");
		// 小份 gets raw scale 0.5; 大份 was given none and is stored with 1.
		input("lbl_spec_raw_scale", "0.5");
		input("lbl_spec_price_scale", "0.8");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(1.0, ((Number) record("specDetail", "name", "大份").get("rawScale")).doubleValue(), 0.001);
		assertEquals(0.5, ((Number) record("specDetail", "name", "小份").get("rawScale")).doubleValue(), 0.001);
		List<String> specs = texts("main_right/listView", "txtLabel");
		// Default price is dish price times price scale: 20 × 1.5 = 30 and 20 × 0.8 = 16.
		assertEquals("默认价格：30", texts("main_right/listView", "txtValue").get(specs.indexOf("大份")));
		assertEquals("默认价格：16", texts("main_right/listView", "txtValue").get(specs.indexOf("小份")));

		tapIn("main_right/listView", specs.indexOf("大份"), "txtValue");
		input("lbl_spec_price_scale", "2");
		// Changing the price scale of a saved spec raises a question, answered with okBtn, before
		// the save goes through.
		driver.steps("tap main_right/btn_ok");
		assertNotNull(driver.find("okBtn"));
		driver.steps("tap okBtn", "wait");
		assertEquals(2.0, ((Number) record("specDetail", "name", "大份").get("priceScale")).doubleValue(), 0.001);
		// 20 × 2 = 40.
		assertEquals("默认价格：40", texts("main_right/listView", "txtValue").get(texts("main_right/listView", "txtLabel").indexOf("大份")));
		tapIn("main_right/listView", texts("main_right/listView", "txtLabel").indexOf("小份"), "txtValue");
		// Clearing the raw scale stores 1 again.
		input("lbl_spec_raw_scale", "");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(1.0, ((Number) record("specDetail", "name", "小份").get("rawScale")).doubleValue(), 0.001);

		driver.steps("tap main_right/btnSort", "wait");
		List<String> sorted = texts("main_right/checkList", "txtLabel");
		// Row 1 of the sort list moves to the top and gets sortCode 1.
		driver.steps("drag main_right/checkList 1 0", "tap main_right/btn_ok", "wait");
		assertEquals("1", String.valueOf(record("specDetail", "name", sorted.get(1)).get("sortCode")));
		driver.steps("tap main_right/btnDel", "wait");
		tapIn("main_right/checkList", texts("main_right/checkList", "txtLabel").indexOf("小份"), "imgDel");
		// the spec is deleted, then the list's call fails; retried, it lists the specs left
		serverDownAfter(() -> clickIn("main_right/checkList", texts("main_right/checkList", "txtLabel").indexOf("小份"), "btnDel"));
		assertNull(record("specDetail", "name", "小份"));
		assertEquals("无法连接服务器", text("main_right/net_error_message"));
		driver.steps("tap main_right/net_btn_retry", "wait");
		assertEquals(List.of("大份"), texts("main_right/checkList", "txtLabel"));
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals(List.of("大份"), texts("main_right/listView", "txtLabel"));
		driver.steps("tap main_right/btnOk", "wait");
		assertEquals("大份", text("mlsSpec/txtDetail"));
		driver.steps("tap btnSave", "wait");
		Map<String, Object> link = record("menuSpecDetail", "menuId", "m1");
		assertEquals(record("specDetail", "name", "大份").get("id"), link.get("specItemId"));
		// The link's priceScale holds 40.0, the spec's default price of 20 × 2, not the scale 2
		// itself.
		assertEquals("40.0", String.valueOf(link.get("priceScale")));
	}

	@Test
	public void unitsComeFromTheDefaultsOnAFirstStartAndANewUnitIsKept() {
		open(this::seedKinds);
		driver.steps("tap lsAccount", "wait");
		// With no saved unit list, the picker shows the six defaults.
		assertEquals(List.of("份", "个", "盘", "碗", "斤", "瓶"), texts("main_right/checkList", "txtLabel"));
		// A new unit is typed into a dialog and appended after the defaults.
		driver.steps("tap main_right/btn_add", "type txtContent 打", "tap positiveButton");
		// The whole list is saved to the MENUUNIT preference joined with |, the new unit last.
		assertEquals("份|个|盘|碗|斤|瓶|打", app().preferences.get("MENUUNIT"));
		assertEquals("打", texts("main_right/checkList", "txtLabel").get(6));
		// Row 6 is the new unit; picking it sets the dish form's unit.
		driver.steps("item main_right/checkList 6", "wait");
		assertEquals("打", text("main_left/lsAccount/txtContent"));
	}
}
