/*
 * Holds app-wide constants and has no behaviour: a root directory name, string keys that join an
 * entity name to an action such as add, edit, admin or detail, and two int codes for delete
 * prompts. Every field is public static final and set from a literal, so each is a compile-time
 * constant that Java copies into the classes that use it. Changing a value therefore means
 * rebuilding those classes as well.
 */
package com.elnolin.app.rest.constantsnew;

/**
 * App常量统一配置
 */
public class CommonsConstants {

	/**
	 * 控制rest_temp根目录
	 */
	public static final String REST_ROOT = "rest_temp";

	/**
	 * 新增备注
	 */
	public static final String DICITEM_CUSTOMER_MEMO_ADD = "DicItem-Customer-Memo-Add";
	/**
	 * 修改备注
	 */
	public static final String DICITEM_CUSTOMER_MEMO_EDIT = "DicItem-Customer-Memo-Edit";
	/**
	 * 删除提示 用户交互处理
	 */
	public static final int DEL_TIPS_COMFIRE = 1;
	/**
	 * 删除提示需要删除的id为空
	 */
	public static final int DEL_TIPS_ID_NULL = 0;
	/**
	 * 全部删除
	 */
	public static final String ALL_DEL_CLICK = "ALL_DEL_CLICK";
	/**
	 * 全部删除
	 */
	public static final String ALL_DEL = "ALL_DEL";
	/**
	 * 单项删除
	 */
	public static final String ITEM_DEL = "ITEM_DEL";

	/**
	 * The pantry keys follow the same Entity-action form as the keys above, with the action part
	 * in lower case.
	 */
	public static final String PANTRY_ADD = "Pantry-add";
	public static final String PANTRY_EDIT = "Pantry-edit";

	/**
	 * Menu, user and employee keys; each is matched as the exact string, so case and hyphens
	 * matter.
	 */
	public static final String MENU_ADD = "Menu-add";
	public static final String USER_ADMIN = "User-admin";
	public static final String EMPLOYEE_ADMIN = "Employee-admin";
	public static final String EMPLOYEE_ADD = "Employee-add";
	public static final String USER_ADD = "User-add";

	// 额外的最简单操作afi名称
	public static final String EXTRA_SIMPLE_ACTION_ADD = "ExtraActionVo-add";
	/**
	 * Pairs with EXTRA_SIMPLE_ACTION_ADD and uses the same prefix with an admin action.
	 */
	public static final String EXTRA_SIMPLE_ACTION_ADMIN = "ExtraActionVo-admin";

	// 附加费
	public static final String FEEPLANVO_ADD = "FeePlanVo-add";
	// 优惠详情
	public static final String FEEPLAN_ADD = "FeePlan-add";
	// 区域详情
	public static final String AREA_ADD = "Area-add";

	// 时间类
	public static final String TIMEARRANGEVO_ADD = "TimeArrangeVO-add";
	/**
	 * 区域优惠新增
	 */
	public static final String AREAFEEPLAN_ADD = "AreaFeePlan-add";

	// 餐位
	public static final String SEAT_DETAIL = "Seat_detail";
	/**
	 * Unlike most keys here, the seat keys join their parts with an underscore rather than a
	 * hyphen.
	 */
	public static final String SEAT_ADD = "Seat_add";

	/**
	 * 菜单详情
	 */
	public static final String MENU_DETAIL = "Menu-detail";
	/**
	 * 新增口味类型
	 */
	public static final String MENU_TASTE_KIND_ADD = "Tast-Kind-add";

	/**
	 * 新增联系人
	 */
	public static final String LINKMAN_ADD = "LinkMan-add";

	/**
	 * 编辑口味类型
	 */
	public static final String MENU_TASTE_KIND_EDIT = "Tast-Kind-update";

	/**
	 * 菜单口味详情
	 */
	public static final String MENU_TASTE_DETAIL = "Tast-detail";

	/**
	 * The two addition keys have no add or edit suffix, unlike the taste kind keys above.
	 */
	public static final String MENU_ADDITION_KIND = "Addition-Kind";
	public static final String MENU_ADDITION_DETAIL = "Addition-detail";

	/**
	 * Key for menu items marked noprint, written in the same hyphenated form.
	 */
	public static final String MENU_NOPRINT = "Menu-noprint";
}
