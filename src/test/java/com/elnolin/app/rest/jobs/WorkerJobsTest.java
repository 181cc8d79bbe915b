/*
 * UI tests for the staff module reached from Main, covering employees, roles and the admin
 * account. Each test logs in as admin, may seed records, drives the screens with driver steps and
 * checks both the widgets and the stored user, employee and role records. The seed's role R1,
 * cashier user U0002, employee EMP2 and admin U0001 are referred to by id, and waiter() adds role
 * R2 with one employee, so role lists grow from one entry to two. serverDown and serverDownAfter
 * wrap the steps whose calls the tests expect to fail, after which the error views and retries are
 * checked.
 */
package com.elnolin.app.rest.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnolin.app.rest.AppTest;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/** Employees, roles and the admin account, from Main's Staff button. */
public class WorkerJobsTest extends AppTest {

	/** Opens the staff module from Main. */
	private void open() {
		driver.steps("tap btnNavWorker", "wait");
	}

	/** Swipes a card: its number as keys into the card field, then ENTER. */
	private void swipe(String number) {
		// One key step per character, then ENTER to end the number; the tests read it back from
		// idCard_num and from the user's cardNo.
		for (char c : number.toCharArray()) {
			driver.step("key idCard_num " + c);
		}
		driver.step("key idCard_num ENTER");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> extras(String userId) {
		// extraValues is cast without a check to a string map; the tests read keys such as EA1
		// from it and compare them as strings.
		return (Map<String, Object>) record("user", "id", userId).get("extraValues");
	}

	/** A second role with one employee, beside the seed's 收银员 and its cashier 收银员小李. */
	private void waiter() {
		add("role", "id", "R2", "name", "服务员", "sortCode", 2);
		// The user and employee point at each other (U3 and E3) and share role R2 and user name
		// WW, which the search test finds by typing ww.
		add("user", "id", "U3", "username", "WW", "password", "WW", "name", "王五", "isSupper", 0, "roleId", "R2", "employeeId", "E3");
		add("employee", "id", "E3", "name", "王五", "userId", "U3", "userName", "WW", "roleId", "R2");
	}

	@Test
	public void employeesAreBrowsedByRole() {
		loginAsAdmin();
		waiter();
		// the roles' call fails: its error shows
		serverDown("tap btnNavWorker", "wait");
		assertEquals("无法连接服务器", text("net_error_message"));
		// retried, the roles come, then the employees' call fails: its error shows in place of the list
		serverDownAfter(() -> driver.step("tap net_btn_retry"));
		assertEquals("无法连接服务器", text("net_error_message"));
		assertNull(driver.find("dataDiv"));
		driver.steps("tap net_btn_retry", "wait");
		assertEquals(Arrays.asList("全部", "收银员", "服务员"), texts("workerRoleKindListview", "txt_name"));
		assertEquals(Arrays.asList("收银员小李", "王五"), texts("listBox", "item_name"));
		// btn_main shows the last character of each employee's name.
		assertEquals(Arrays.asList("李", "五"), texts("listBox", "btn_main"));
		// The dump check confirms the new role's name is drawn as a TextView on screen, not only
		// kept in the list data.
		assertTrue(driver.dump().contains("TextView \"服务员\""));
		// the first employee is open in the edit form
		assertEquals("收银员小李", text("main_left/frame_title"));
		assertEquals("cashier", value("view_user_name"));
		assertEquals("100002", text("idCard_num"));

		// Index 2 is R2, after the all entry and the cashier role; the list filters to its one
		// employee and opens that employee.
		driver.steps("item workerRoleKindListview 2", "wait");
		assertEquals(Arrays.asList("王五"), texts("listBox", "item_name"));
		assertEquals("王五", text("main_left/frame_title"));
		assertEquals("服务员", value("role_name"));
		assertFalse(checked("view_idcard_login"));
	}

	@Test
	public void anEmployeeIsAddedWithPinyinUserNameRatiosAndCard() {
		loginAsAdmin();
		open();
		driver.steps("tap main_left/btn_add", "wait");
		assertEquals("添加", text("main_left/frame_title"));
		// Saving with no role chosen is refused before any other check.
		driver.step("tap main_left/btn_ok");
		assertEquals("请选择角色", message());
		driver.step("tap btn_ok");

		driver.steps("tap role_name", "wait", "tapText 收银员", "wait");
		input("view_employee_name", "张三");
		// Typing the name fills both username and password with ZS, and the saved user keeps them.
		assertEquals("ZS", value("view_user_name"));
		assertEquals("ZS", value("view_user_pass"));
		driver.steps("tap allowCheck/boolBtn");
		// The 80 entered here is stored as EA2; EA3 keeps 100 and the other keys 0, as asserted
		// below.
		input("allowCheckNum", "80");
		driver.step("tap view_idcard_login/boolBtn");
		swipe("2009");
		assertEquals("2009", text("idCard_num"));
		driver.steps("tap main_left/btn_ok", "wait");

		Map<String, Object> employee = record("employee", "name", "张三");
		assertEquals("R1", employee.get("roleId"));
		// The user is found through the employee's userId, the link the save writes.
		Map<String, Object> user = record("user", "id", employee.get("userId"));
		assertEquals("ZS", user.get("username"));
		assertEquals("ZS", user.get("password"));
		assertEquals("2009", user.get("cardNo"));
		assertEquals(0, ((Number) user.get("isSupper")).intValue());
		Map<String, Object> extras = extras((String) user.get("id"));
		assertEquals("0", extras.get("EA1"));
		assertEquals("80", extras.get("EA2"));
		assertEquals("100", extras.get("EA3"));
		assertEquals("0", extras.get("EA4"));
		assertEquals("0", extras.get("EA5"));
		// The new employee is listed after the seed's cashier.
		assertEquals(Arrays.asList("收银员小李", "张三"), texts("listBox", "item_name"));

		driver.steps("tapText 张三", "wait");
		assertEquals("ZS", value("view_user_name"));
		assertTrue(checked("allowCheck"));
		assertEquals("80", value("allowCheckNum"));
		assertEquals("2009", text("idCard_num"));
	}

	@Test
	public void anEmployeeIsEditedAndGivenAnotherRole() {
		loginAsAdmin();
		add("role", "id", "R2", "name", "服务员", "sortCode", 2);
		open();
		assertEquals("收银员小李", text("main_left/frame_title"));
		// Clearing the name through its edit dialog and then saving triggers the empty-name check.
		driver.steps("tap view_employee_name", "tap btn_clear", "tap btn_ok", "tap main_left/btn_ok");
		assertEquals("员工姓名不能为空", message());
		driver.step("tap btn_ok");
		input("view_employee_name", "李四");
		input("view_employee_mobile", "13800000000");
		driver.steps("tap view_employee_iswaiter/boolBtn", "tap notAllowCheck/boolBtn");
		input("notAllowCheckNum", "50");
		// Index 1 in the role picker is R2, as the saved roleId confirms.
		driver.steps("tap role_name", "wait", "item main_right/checkList 1", "wait");
		driver.steps("tap main_left/btn_ok", "wait");

		Map<String, Object> employee = record("employee", "id", "EMP2");
		assertEquals("李四", employee.get("name"));
		assertEquals("13800000000", employee.get("mobile"));
		assertEquals("R2", employee.get("roleId"));
		// The waiter switch gives EA1 1 and the limit gives EA3 50, while the seed's card number
		// 100002 is kept.
		Map<String, Object> extras = extras("U0002");
		assertEquals("1", extras.get("EA1"));
		assertEquals("50", extras.get("EA3"));
		assertEquals("100002", record("user", "id", "U0002").get("cardNo"));

		// After the role change the employee shows under R2's filter with the edited values.
		driver.steps("item workerRoleKindListview 2", "wait");
		assertEquals(Arrays.asList("李四"), texts("listBox", "item_name"));
		assertEquals("13800000000", value("view_employee_mobile"));
		assertTrue(checked("view_employee_iswaiter"));
		assertEquals("50", value("notAllowCheckNum"));
	}

	@Test
	public void anEmployeeIsDeletedAfterConfirming() {
		loginAsAdmin();
		waiter();
		open();
		driver.steps("tapText 王五", "wait", "tap main_left/btn_delete");
		// Deletion asks first; confirming removes both the employee and its user, then opens the
		// remaining employee.
		assertEquals("确定删除当前员工吗？", message());
		driver.steps("tap btn_ok", "wait");

		assertNull(record("employee", "id", "E3"));
		assertNull(record("user", "id", "U3"));
		assertEquals(Arrays.asList("收银员小李"), texts("listBox", "item_name"));
		assertEquals("收银员小李", text("main_left/frame_title"));
	}

	@Test
	public void anEmployeesPasswordIsSet() {
		loginAsAdmin();
		open();
		// The form sets the password of the employee open on screen, the seed's cashier U0002,
		// after first checking the empty and mismatched cases.
		driver.steps("tap update_password", "wait");
		assertEquals("修改密码", text("main_right/frame_title"));
		driver.step("tap main_right/btn_ok");
		assertEquals("新密码不能为空", message());
		driver.step("tap btn_ok");
		input("lbl_new_pass", "abc123");
		input("lbl_new_pass_confirm", "abc124");
		driver.step("tap main_right/btn_ok");
		assertEquals("两次输入的密码不一致", message());
		driver.step("tap btn_ok");
		input("lbl_new_pass_confirm", "abc123");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("密码修改成功", message());
		driver.step("tap btn_ok");
		assertEquals("abc123", record("user", "id", "U0002").get("password"));
	}

	@Test
	public void employeesAreFoundByNameOrUserName() {
		loginAsAdmin();
		waiter();
		open();
		driver.steps("tap btnSearch", "wait", "tap btnFind");
		assertEquals("请输入查询内容", message());
		// Part of a name finds the cashier, and ww finds user name WW, so a user name matches
		// whatever its case.
		driver.steps("tap btn_ok", "type txtFind 小李", "tap btnFind", "wait");
		assertEquals(Arrays.asList("收银员小李"), texts("mainBox", "item_name"));
		driver.steps("type txtFind ww", "tap btnFind", "wait");
		assertEquals(Arrays.asList("王五"), texts("mainBox", "item_name"));
		assertEquals("1/1", text("txtPageInfo"));
		driver.steps("tapText 王五", "wait");
		assertEquals("王五", text("main_left/frame_title"));
		assertEquals("WW", value("view_user_name"));

		// btnOk leaves the search and shows the full list again.
		driver.steps("tap btnOk", "wait");
		assertEquals(Arrays.asList("收银员小李", "王五"), texts("listBox", "item_name"));

		// two pages of cooks, page 2, then a search that finds nobody: the paging starts again
		for (int i = 1; i <= 25; i++) {
			// 25 employees under R2 are written straight to the store while the screen is open; a
			// search for them fills two pages.
			add("employee", "id", "C" + i, "name", "厨师" + i, "userName", "CS" + i, "roleId", "R2");
		}
		driver.steps("tap btnSearch", "wait", "type txtFind 厨师", "tap btnFind", "wait", "tap btnNext");
		assertEquals("2/2", text("txtPageInfo"));
		driver.steps("type txtFind 无此人", "tap btnFind", "wait");
		assertEquals("没有找到员工", message());
		driver.steps("tap btn_ok", "tap btnPre");
		// After the empty search, btnPre must not make a failing call: the driver log must not
		// contain "failed", and the paging reads 0/0.
		assertFalse(driver.log(), driver.log().contains("failed"));
		assertEquals("0/0", text("txtPageInfo"));
	}

	@Test
	public void rolesAreAddedWithTheirPermissionsEditedAndDeleted() {
		loginAsAdmin();
		open();
		driver.steps("tap btnWorkerFooterRole", "wait");
		assertEquals(Arrays.asList("收银员"), texts("main_left/checkList", "txtLabel"));
		// the permissions can't be had: the error shows and the form is not left busy
		serverDown("tap btn_add", "wait");
		assertEquals("无法连接服务器", message());
		driver.step("back");
		assertNull(driver.find("main_left/frame_process"));
		driver.steps("tap main_left/btnCancel", "wait", "tap btn_add", "wait");
		// Permissions come in two groups; tapping a group's row opens its sub-permission picker on
		// the right.
		assertEquals(Arrays.asList("点菜", "结账"), texts("restBox", "txtLabel"));
		assertEquals(Arrays.asList("收银权限", "收银"), texts("cashBox", "txtLabel"));
		driver.step("tap main_left/btn_ok");
		assertEquals("角色名称不能为空", message());
		driver.step("tap btn_ok");

		input("txtRoleName", "服务员");
		driver.steps("item restBox 0", "wait");
		assertEquals(Arrays.asList("点菜", "退菜"), texts("main_right/checkList", "txtLabel"));
		// Both sub-items of the first group are picked, and only the first of the cash group.
		driver.steps("item checkList 0", "item checkList 1", "tap main_right/btn_ok", "wait");
		driver.steps("item cashBox 0", "wait");
		assertEquals(Arrays.asList("开钱箱", "交接班"), texts("main_right/checkList", "txtLabel"));
		driver.steps("item checkList 0", "tap main_right/btn_ok", "wait");
		// btnVal counts the picks in each group: 2 in the first and 0 in the second.
		assertEquals(Arrays.asList("2项", "0项"), texts("restBox", "btnVal"));
		assertEquals(Arrays.asList("点菜,退菜", "开钱箱"), texts("main_left", "txtDetail"));
		driver.steps("tap main_left/btn_ok", "wait");

		Map<String, Object> role = record("role", "name", "服务员");
		// actionIds is compared as an ordered list, so the order in which permissions were picked
		// is part of the check.
		assertEquals(Arrays.asList("111", "112", "11", "22"), role.get("actionIds"));
		assertEquals(Arrays.asList("收银员", "服务员"), texts("main_left/checkList", "txtLabel"));

		driver.steps("tapText 服务员", "wait");
		assertEquals("编辑", text("main_left/frame_title"));
		assertEquals(Arrays.asList("点菜,退菜", "开钱箱"), texts("main_left", "txtDetail"));
		// Editing drops the second sub-item of the first group and picks the first of the second
		// group, which changes actionIds as asserted.
		driver.steps("item restBox 0", "wait", "item checkList 1", "tap main_right/btn_ok", "wait");
		driver.steps("item restBox 1", "wait", "item checkList 0", "tap main_right/btn_ok", "wait");
		input("txtRoleName", "传菜员");
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals(Arrays.asList("111", "11", "121", "12", "22"), record("role", "id", role.get("id")).get("actionIds"));
		assertEquals("传菜员", record("role", "id", role.get("id")).get("name"));
		assertEquals(Arrays.asList("收银员", "传菜员"), texts("main_left/checkList", "txtLabel"));

		// added again while the permissions can't be had: none of the last added role's go with it
		serverDown("tap btn_add", "wait", "back");
		input("txtRoleName", "临时工");
		driver.steps("tap main_left/btn_ok", "wait");
		assertEquals(Arrays.asList(), record("role", "name", "临时工").get("actionIds"));

		// a role is deleted, then the list's call fails; retried, it lists the roles left
		driver.steps("tap btn_delete", "wait");
		tapIn("main_left/checkList", 1, "imgDel");
		serverDownAfter(() -> clickIn("main_left/checkList", 1, "btnDel"));
		// The delete reached the store even though the refresh after it failed.
		assertNull(record("role", "id", role.get("id")));
		driver.steps("tap main_left/net_btn_retry", "wait");
		assertEquals(Arrays.asList("收银员", "临时工"), texts("main_left/checkList", "txtLabel"));
		// Closing the roles screen refreshes the role filter: the all entry, the seed role and the
		// role added last.
		driver.steps("tap main_left/btn_ok", "wait", "tap btn_close", "wait");
		assertEquals(Arrays.asList("全部", "收银员", "临时工"), texts("workerRoleKindListview", "txt_name"));
	}

	@Test
	public void theAdminAccountIsEditedAndItsPasswordSet() {
		loginAsAdmin();
		open();
		// The admin form shows the seed admin's card 100001 and a fixed role label.
		driver.steps("tap btnAddAdmin", "wait");
		assertEquals("超级管理员", text("main_left/frame_title"));
		assertEquals("超级管理员", value("view_role_name"));
		assertEquals("100001", text("idCard_num"));
		// The waiter switch and the zero-deal limit switch give EA1 1 and EA5 1, and the limit of
		// 5 is stored as EA6.
		driver.steps("tap view_employee_iswaiter/boolBtn", "tap super_zero_deal_limit_add/boolBtn");
		input("super_max_zero_deal", "5");
		swipe("3003");
		driver.steps("tap main_left/btn_ok", "wait");

		Map<String, Object> admin = record("user", "id", "U0001");
		assertEquals("3003", admin.get("cardNo"));
		// The username stays admin: this form edits the account but does not rename it.
		assertEquals("admin", admin.get("username"));
		Map<String, Object> extras = extras("U0001");
		assertEquals("1", extras.get("EA1"));
		assertEquals("1", extras.get("EA5"));
		assertEquals("5", extras.get("EA6"));

		// Reopening the form shows the saved switches, limit and card.
		driver.steps("tap btnAddAdmin", "wait");
		assertTrue(checked("view_employee_iswaiter"));
		assertTrue(checked("super_zero_deal_limit_add"));
		assertEquals("5", value("super_max_zero_deal"));
		assertEquals("3003", text("idCard_num"));

		// The admin's password is set through the same form and success message as an employee's.
		driver.steps("tap password", "wait");
		input("lbl_new_pass", "654321");
		input("lbl_new_pass_confirm", "654321");
		driver.steps("tap main_right/btn_ok", "wait");
		assertEquals("密码修改成功", message());
		driver.step("tap btn_ok");
		assertEquals("654321", record("user", "id", "U0001").get("password"));
	}
}
