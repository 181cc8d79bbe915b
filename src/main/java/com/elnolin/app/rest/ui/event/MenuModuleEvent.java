/*
 * Holds the string keys that tell the menu module's events apart. Every member is a public static
 * final String whose value is exactly its own identifier, so no two members share a value and a
 * key can be matched with equals or a switch on the string. The class has no state and no methods.
 * Because the values are compile-time constants, Java copies them into each class that uses them
 * when it is built, so a changed value reaches only classes rebuilt afterwards.
 */
package com.elnolin.app.rest.ui.event;

/**
 * 菜品模块EventBus事件定义
 * 
 */
public class MenuModuleEvent {

	/**
	 * 数据加载完成事件
	 */
	public static final String LOAD_KIND_MENU_EVENT = "LOAD_KIND_MENU_EVENT";

	/**
	 * 选择菜品分类
	 */
	public static final String SELECT_GROUP_KINDMENU_EVENT = "SELECT_GROUP_KINDMENU_EVENT";
	/**
	 * 选择点餐菜品分类
	 */
	public static final String SELECT_KINDMENU_EVENT = "SELECT_KINDMENU_EVENT";
	/**
	 * 选择定时算法
	 */
	public static final String SELECT_DEDUCTKIND_EVENT = "SELECT_DEDUCTKIND_EVENT";
	/**
	 * 选择加菜算法
	 */
	public static final String SELECT_KIND_DEDUCTKIND_EVENT = "SELECT_KIND_DEDUCTKIND_EVENT";
	/**
	 * 选择加菜名称算法
	 */
	public static final String SELECT_DEDUCTKIND_EVENT_ADD = "SELECT_DEDUCTKIND_EVENT_ADD";
	/**
	 * 选择点餐菜类名称算法
	 */
	public static final String SELECT_KINDMENU_EVENT_ADD = "SELECT_KINDMENU_EVENT_ADD";

	/**
	 * 菜品列表事件显示
	 */
	public static final String SHOW_MENU_LIST_EVENT = "SHOW_MENU_LIST_EVENT";
	/**
	 * 菜品修改事件
	 */
	public static final String MENU_EDIT_EVENT = "MENU_EDIT_EVENT";
	/**
	 * 编辑完菜品返回事件
	 */
	public static final String LOAD_MENU_EVENT = "LOAD_MENU_EVENT";
	/**
	 * 选择加菜分组事件
	 */
	public static final String SELECT_PARENT_KINDMENU_EVENT = "SELECT_PARENT_KINDMENU_EVENT";
	/**
	 * 选择服务费率事件
	 */
	public static final String SELECT_SERVICEFEEMODE_EVENT = "SELECT_SERVICEFEEMODE_EVENT";
	/**
	 * 选择加菜服务费率事件
	 */
	public static final String SELECT_SERVICEFEEMODE_EVENT_ADD = "SELECT_SERVICEFEEMODE_EVENT_ADD";

	/**
	 * 进入菜品管理分类详情
	 */
	public static final String KIND_MENU_DETAIL = "KIND_MENU_DETAIL";

	/**
	 * The value equals the field name, so a receiver comparing against the literal
	 * "KIND_MENU_LIST" also matches this constant; renaming the field while keeping the string
	 * keeps such matches working.
	 */
	public static final String KIND_MENU_LIST = "KIND_MENU_LIST";

	/**
	 * 进入菜品管理分类列表
	 */
	public static final String KIND_MENU_MANAGER = "KIND_MENU_MANAGER";

	/**
	 * KIND_MENU_MANAGER_REFRESH and REFRESH_KIND_MENU_MANAGER hold the same words in a different
	 * order but are two distinct values, so an equals test on one never matches a sender that used
	 * the other.
	 */
	public static final String KIND_MENU_MANAGER_REFRESH = "KIND_MENU_MANAGER_REFRESH";

	/**
	 * A startsWith("REFRESH_") test matches the five REFRESH_-prefixed keys in this class (this
	 * one, REFRESH_MENU_LIST, REFRESH_KIND_TASTE_MANAGER, REFRESH_MENU_SPEC_MANAGER,
	 * REFRESH_MENU_MAKE_MANAGER) but not KIND_MENU_MANAGER_REFRESH.
	 */
	public static final String REFRESH_KIND_MENU_MANAGER = "REFRESH_KIND_MENU_MANAGER";

	/**
	 * 进入菜品管理分类编辑
	 */
	public static final String KIND_MENU_EDIT = "KIND_MENU_EDIT";

	/**
	 * 菜品管理分类批量操作事件
	 */
	public static final String BUTTON_MENU_BATCH_OPEARTE = "BUTTON_MENU_BATCH_OPEARTE";

	/**
	 * BATCH_MENU_UN_RATIO and BATCH_MENU_RATIO differ only by the UN_ segment and both end in
	 * "_RATIO", so a suffix test matches both and only an exact comparison tells them apart.
	 */
	public static final String BATCH_MENU_UN_RATIO = "BATCH_MENU_UN_RATIO";

	/**
	 * Together with the four keys below, six values start with "BATCH_MENU_", so a prefix test on
	 * that string selects those six but not BUTTON_MENU_BATCH_OPEARTE.
	 */
	public static final String BATCH_MENU_RATIO = "BATCH_MENU_RATIO";

	/**
	 * 重名--修改菜品所属分类
	 */
	public static final String BATCH_MENU_CHANGEKINDMENU = "BATCH_MENU_CHANGEKINDMENU";

	/**
	 * 重名--删除
	 */
	public static final String BATCH_MENU_DEL = "BATCH_MENU_DEL";

	/**
	 * 重名--停用
	 */
	public static final String BATCH_MENU_STOP = "BATCH_MENU_STOP";

	/**
	 * 重名--启用
	 */
	public static final String BATCH_MENU_START = "BATCH_MENU_START";

	/**
	 * startsWith("SELECT_KINDMENU") matches three values: SELECT_KINDMENU_EVENT,
	 * SELECT_KINDMENU_EVENT_ADD and this one.
	 */
	public static final String SELECT_KINDMENU_MANAGER = "SELECT_KINDMENU_MANAGER";

	public static final String REFRESH_MENU_LIST = "REFRESH_MENU_LIST";

	/**
	 * The DEL_FINISH, DEL_ALL and DEL keys recur under several prefixes below. In each set the
	 * plain DEL value is a prefix of the other two: "KIND_MENU_DEL_ALL".startsWith(KIND_MENU_DEL)
	 * is true, so only equals keeps the three apart.
	 */
	public static final String KIND_MENU_DEL_FINISH = "KIND_MENU_DEL_FINISH";
	public static final String KIND_MENU_DEL = "KIND_MENU_DEL";
	public static final String KIND_MENU_DEL_ALL = "KIND_MENU_DEL_ALL";

	public static final String KIND_MENU_SORT = "KIND_MENU_SORT";

	/**
	 * Starts with the value of KIND_MENU_EDIT, so the two are separated only by an exact
	 * comparison. The same EDIT and EDIT_BACK pairing appears for TASTE_, SPEC_, MENU_SPEC_,
	 * MENU_MAKE_ and ADDITION_.
	 */
	public static final String KIND_MENU_EDIT_BACK = "KIND_MENU_EDIT_BACK";

	/**
	 * Begins with "KIND_TASTE_", the stem of the KIND_TASTE_ keys further down, so a prefix test
	 * meant for that set picks this key up as well.
	 */
	public static final String KIND_TASTE_ADDITION_LIST = "KIND_TASTE_ADDITION_LIST";

	public static final String KIND_ADDITION_MANAGER = "KIND_ADDITION_MANAGER";

	/**
	 * 口味编辑页面跳转
	 */
	public static final String TASTE_EDIT = "TASTE_EDIT";
	/**
	 * 口味详情页面跳转
	 */
	public static final String TASTE_DETAIL = "TASTE_DETAIL";

	public static final String TASTE_DEL_FINISH = "TASTE_DEL_FINISH";
	public static final String TASTE_DEL_ALL = "TASTE_DEL_ALL";
	public static final String TASTE_DEL = "TASTE_DEL";

	public static final String TASTE_EDIT_BACK = "TASTE_EDIT_BACK";

	/**
	 * 口味分类删除
	 */
	public static final String TASTE_KIND_DELETE = "TASTE_KIND_DELETE";
	/**
	 * 口味分类详情显示
	 */
	public static final String TASTE_KIND_SHOW = "TASTE_KIND_SHOW";

	/**
	 * 口味分类批量选择
	 */
	public static final String TASTE_KIND_ALL_LIST = "TASTE_KIND_ALL_LIST";
	/**
	 * KIND_TASTE_MANAGER's value is the tail of this one, so endsWith(KIND_TASTE_MANAGER) is true
	 * for both.
	 */
	public static final String REFRESH_KIND_TASTE_MANAGER = "REFRESH_KIND_TASTE_MANAGER";

	/**
	 * TASTE_KIND_EDIT is a prefix of its NEXT and FINISH keys. The same EDIT, EDIT_NEXT and
	 * EDIT_FINISH triple is used by ADDITION_EDIT, ADDITION_KIND_EDIT and KIND_TASTE_EDIT.
	 */
	public static final String TASTE_KIND_EDIT = "TASTE_KIND_EDIT";
	public static final String TASTE_KIND_EDIT_NEXT = "TASTE_KIND_EDIT_NEXT";
	public static final String TASTE_KIND_EDIT_FINISH = "TASTE_KIND_EDIT_FINISH";
	/**
	 * Ends in DELETE_FINISH where the other sets end in DEL_FINISH, so endsWith("DEL_FINISH") is
	 * false for "TASTE_KIND_DELETE_FINISH".
	 */
	public static final String TASTE_KIND_DELETE_FINISH = "TASTE_KIND_DELETE_FINISH";
	/**
	 * "TASTE_MANAGER" is also the ending of KIND_TASTE_MANAGER and REFRESH_KIND_TASTE_MANAGER, so
	 * endsWith(TASTE_MANAGER) matches three keys.
	 */
	public static final String TASTE_MANAGER = "TASTE_MANAGER";

	public static final String ADDITION_EDIT = "ADDITION_EDIT";
	public static final String ADDITION_EDIT_NEXT = "ADDITION_EDIT_NEXT";
	public static final String ADDITION_EDIT_FINISH = "ADDITION_EDIT_FINISH";
	public static final String ADDITION_DETAIL = "ADDITION_DETAIL";

	public static final String ADDITION_DEL_FINISH = "ADDITION_DEL_FINISH";
	public static final String ADDITION_DEL_ALL = "ADDITION_DEL_ALL";
	public static final String ADDITION_DEL = "ADDITION_DEL";

	/**
	 * ADDITION_KIND_ values also start with "ADDITION_", so a prefix test on "ADDITION_" selects
	 * both the ADDITION_ and the ADDITION_KIND_ keys.
	 */
	public static final String ADDITION_KIND_EDIT = "ADDITION_KIND_EDIT";
	public static final String ADDITION_KIND_EDIT_NEXT = "ADDITION_KIND_EDIT_NEXT";
	public static final String ADDITION_KIND_EDIT_FINISH = "ADDITION_KIND_EDIT_FINISH";
	public static final String ADDITION_KIND_DEL_FINISH = "ADDITION_KIND_DEL_FINISH";
	public static final String ADDITION_KIND_DEL = "ADDITION_KIND_DEL";

	public static final String ADDITION_KIND_SORT = "ADDITION_KIND_SORT";
	public static final String ADDITION_KIND_ALL_LIST = "ADDITION_KIND_ALL_LIST";

	/**
	 * "KIND_TASTE_DEL".endsWith(TASTE_DEL) is true, so a suffix test on TASTE_DEL matches the
	 * plain delete key of both the TASTE_ and the KIND_TASTE_ sets.
	 */
	public static final String KIND_TASTE_DEL_FINISH = "KIND_TASTE_DEL_FINISH";
	public static final String KIND_TASTE_DEL_ALL = "KIND_TASTE_DEL_ALL";
	public static final String KIND_TASTE_DEL = "KIND_TASTE_DEL";

	/**
	 * 库存数据存在判断
	 */
	public static final String NO_DATA_TO_ADD = "NO_DATA_TO_ADD";

	public static final String KIND_TASTE_LIST = "KIND_TASTE_LIST";
	public static final String KIND_TASTE_DETAIL = "KIND_TASTE_DETAIL";

	public static final String KIND_TASTE_EDIT_NEXT = "KIND_TASTE_EDIT_NEXT";
	public static final String KIND_TASTE_EDIT_FINISH = "KIND_TASTE_EDIT_FINISH";
	public static final String KIND_TASTE_EDIT = "KIND_TASTE_EDIT";
	public static final String KIND_TASTE_MANAGER = "KIND_TASTE_MANAGER";

	public static final String KIND_TASTE_SORT = "KIND_TASTE_SORT";

	public static final String KIND_TASTE_SHOW = "KIND_TASTE_SHOW";

	/**
	 * Each of the eight SPEC_ keys has a MENU_SPEC_ twin whose value ends with its own;
	 * "MENU_SPEC_EDIT" ends with "SPEC_EDIT", for example. Only an exact comparison separates the
	 * two sets.
	 */
	public static final String SPEC_EDIT = "SPEC_EDIT";
	public static final String SPEC_DETAIL = "SPEC_DETAIL";

	public static final String SPEC_DEL_FINISH = "SPEC_DEL_FINISH";
	public static final String SPEC_DEL_ALL = "SPEC_DEL_ALL";
	public static final String SPEC_DEL = "SPEC_DEL";

	public static final String SPEC_EDIT_BACK = "SPEC_EDIT_BACK";

	public static final String SPEC_MANAGER = "SPEC_MANAGER";
	/**
	 * Begins with MENU_SPEC_MANAGER's value, and REFRESH_MENU_SPEC_MANAGER ends with it, so
	 * contains(MENU_SPEC_MANAGER) matches three keys.
	 */
	public static final String MENU_SPEC_MANAGER_SHOW = "MENU_SPEC_MANAGER_SHOW";
	public static final String MENU_SPEC_MANAGER = "MENU_SPEC_MANAGER";
	public static final String REFRESH_MENU_SPEC_MANAGER = "REFRESH_MENU_SPEC_MANAGER";
	public static final String MENU_SPEC_EDIT = "MENU_SPEC_EDIT";
	public static final String MENU_SPEC_DETAIL = "MENU_SPEC_DETAIL";

	public static final String MENU_SPEC_DEL_FINISH = "MENU_SPEC_DEL_FINISH";
	public static final String MENU_SPEC_DEL_ALL = "MENU_SPEC_DEL_ALL";
	public static final String MENU_SPEC_DEL = "MENU_SPEC_DEL";

	public static final String MENU_SPEC_EDIT_BACK = "MENU_SPEC_EDIT_BACK";

	/**
	 * Follows the same SHOW, MANAGER and REFRESH layout as the MENU_SPEC_ keys, so
	 * contains(MENU_MAKE_MANAGER) likewise matches three values.
	 */
	public static final String MENU_MAKE_MANAGER_SHOW = "MENU_MAKE_MANAGER_SHOW";

	public static final String MENU_MAKE_MANAGER = "MENU_MAKE_MANAGER";
	public static final String REFRESH_MENU_MAKE_MANAGER = "REFRESH_MENU_MAKE_MANAGER";
	public static final String MENU_MAKE_EDIT = "MENU_MAKE_EDIT";
	public static final String MENU_MAKE_DETAIL = "MENU_MAKE_DETAIL";

	public static final String MENU_MAKE_DEL_FINISH = "MENU_MAKE_DEL_FINISH";
	public static final String MENU_MAKE_DEL_ALL = "MENU_MAKE_DEL_ALL";
	public static final String MENU_MAKE_DEL = "MENU_MAKE_DEL";

	public static final String MENU_MAKE_EDIT_BACK = "MENU_MAKE_EDIT_BACK";

	public static final String MENU_UNIT_MANAGER = "MENU_UNIT_MANAGER";
	public static final String MENU_UNIT_EDIT = "MENU_UNIT_EDIT";

	public static final String MENU_UNIT_DEL_FINISH = "MENU_UNIT_DEL_FINISH";
	public static final String MENU_UNIT_DEL_ALL = "MENU_UNIT_DEL_ALL";
	public static final String MENU_UNIT_DEL = "MENU_UNIT_DEL";

	/**
	 * Each MAKE_ value here is the ending of a MENU_MAKE_ value;
	 * "MENU_MAKE_EDIT".endsWith(MAKE_EDIT) is true, for example. Suffix tests cannot tell the two
	 * sets apart.
	 */
	public static final String MAKE_MANAGER = "MAKE_MANAGER";
	public static final String MAKE_EDIT = "MAKE_EDIT";
	public static final String MAKE_DETAIL = "MAKE_DETAIL";

	public static final String MAKE_DEL_FINISH = "MAKE_DEL_FINISH";
	public static final String MAKE_DEL_ALL = "MAKE_DEL_ALL";
	public static final String MAKE_DEL = "MAKE_DEL";

	/**
	 * This value does not begin with MAKE_EDIT's value, so startsWith(MAKE_EDIT) is false for it.
	 * Senders and receivers must both use this constant itself.
	 */
	public static final String MAKE_EIDT_BACK = "MAKE_EIDT_BACK";

	/**
	 * 选择菜品规格
	 */
	public static final String SELECT_MENU_SPEC = "SELECT_MENU_SPEC";

	/**
	 * 选择菜品做法
	 */
	public static final String SELECT_MENU_MAKE = "SELECT_MENU_MAKE";

	/**
	 * 选择菜品规格价格方案
	 */
	public static final String SELECT_MENU_SPEC_PRICE_MODE = "SELECT_MENU_SPEC_PRICE_MODE";

	/**
	 * 选择菜品做法价格方案
	 */
	public static final String SELECT_MENU_MAKE_PRICE_MODE = "SELECT_MENU_MAKE_PRICE_MODE";

	/**
	 * 规格排序
	 */
	public static final String MENU_SPEC_SORT = "MENU_SPEC_SORT";

	/**
	 * 做法排序
	 */
	public static final String MENU_MAKE_SORT = "MENU_MAKE_SORT";

	/**
	 * 常用做法查看
	 */
	public static final String LIST_MENU_MAKES_VIEW = "LIST_MENU_MAKES_VIEW";

	/**
	 * 规格查看
	 */
	public static final String LIST_MENU_SPECS_VIEW = "LIST_MENU_SPECS_VIEW";

	/**
	 * "KIND_MENU_SORT".endsWith(MENU_SORT) is true, so a suffix test on this value also matches
	 * the category sort key.
	 */
	public static final String MENU_SORT = "MENU_SORT";

	/**
	 * Is the ending of KIND_MENU_DEL's value, so only an exact comparison separates the two.
	 */
	public static final String MENU_DEL = "MENU_DEL";

	/**
	 * Starts with ADDITION_EDIT's value, as ADDITION_EDIT_NEXT and ADDITION_EDIT_FINISH do, so
	 * four keys share that prefix.
	 */
	public static final String ADDITION_EDIT_BACK = "ADDITION_EDIT_BACK";

}
