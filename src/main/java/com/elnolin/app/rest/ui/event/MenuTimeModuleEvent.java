/*
 * Holds the string keys for the menu timing module's events. Each member is a public static final
 * String equal to its own identifier, so the values are distinct, and none of them appears in
 * MenuModuleEvent.
 */
package com.elnolin.app.rest.ui.event;

/**
 * 菜品定时模块EventBus事件定义
 * 
 */
public class MenuTimeModuleEvent {

	/**
	 * 选择星期事件
	 */
	public static final String SELECT_WEEK_EVENT = "SELECT_WEEK_EVENT";

	/**
	 * 定时管理列表事件
	 */
	public static final String MENU_TIME_MANAGER = "MENU_TIME_MANAGER";

	/**
	 * 定时列表刷新事件
	 */
	public static final String MENU_TIME_REFRESH = "MENU_TIME_REFRESH";

	public static final String MENU_TIME_DETAIL = "MENU_TIME_DETAIL";

	public static final String MENU_TIME_EDIT = "MENU_TIME_EDIT";
	/**
	 * MENU_TIME_PRICE_ values also start with "MENU_TIME_", so a prefix test on that string
	 * selects the price keys along with the plain timing keys.
	 */
	public static final String MENU_TIME_PRICE_KIND_LIST = "MENU_TIME_PRICE_KIND_LIST";

	public static final String MENU_TIME_EDIT_BACK = "MENU_TIME_EDIT_BACK";

	/**
	 * MENU_TIME_DEL's value starts the other two here, and MENU_TIME_EDIT's starts
	 * MENU_TIME_EDIT_BACK, so only exact comparison separates them.
	 */
	public static final String MENU_TIME_DEL_FINISH = "MENU_TIME_DEL_FINISH";
	public static final String MENU_TIME_DEL_ALL = "MENU_TIME_DEL_ALL";
	public static final String MENU_TIME_DEL = "MENU_TIME_DEL";

	public static final String MENU_TIME_BACK = "MENU_TIME_BACK";

	public static final String MENU_TIME_PRICE_MANAGER = "MENU_TIME_PRICE_MANAGER";
	public static final String MENU_TIME_PRICE_REFRESH = "MENU_TIME_PRICE_REFRESH";
	public static final String MENU_TIME_PRICE_DEL_FINISH = "MENU_TIME_PRICE_DEL_FINISH";
	public static final String MENU_TIME_PRICE_DEL_ALL = "MENU_TIME_PRICE_DEL_ALL";
	public static final String MENU_TIME_PRICE_DEL = "MENU_TIME_PRICE_DEL";
	public static final String MENU_TIME_PRICE_EDIT = "MENU_TIME_PRICE_EDIT";
	public static final String MENU_TIME_PRICE_EDIT_BACK = "MENU_TIME_PRICE_EDIT_BACK";

	/**
	 * "MENU_TIME_PRICE_BACK" does not start with "MENU_TIME_BACK", so a prefix test on
	 * MENU_TIME_BACK matches only that key.
	 */
	public static final String MENU_TIME_PRICE_BACK = "MENU_TIME_PRICE_BACK";
	public static final String MENU_TIME_PRICE_ADD = "MENU_TIME_PRICE_ADD";

}
