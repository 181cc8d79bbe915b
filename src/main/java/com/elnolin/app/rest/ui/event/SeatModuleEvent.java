/*
 * Holds the seat and area module's event keys as public static final Strings. Every value equals
 * its own identifier except SEAT_EDIT, whose value is "EVENT_SEAT_EDIT". A receiver comparing
 * against the literal "SEAT_EDIT" therefore never matches it, and the value stays distinct from
 * SEAT_EDIT_EVENT.
 */
package com.elnolin.app.rest.ui.event;

/**
 * 座位模块EventBus事件定义
 * 
 */
public class SeatModuleEvent {

	/**
	 * 座位列表查看
	 */
	public static final String LIST_SEAT_AREA = "LIST_SEAT_AREA";
	/**
	 * 区域列表查看
	 */
	public static final String LIST_AREA = "LIST_AREA";
	/**
	 * 座位列表查看
	 */
	public static final String LIST_SEAT = "LIST_SEAT";

	/**
	 * startsWith("SELECT_") matches four keys: this one, SELECT_SEAT, SELECT_AREA and
	 * SELECT_AREA_MANAGER.
	 */
	public static final String SELECT_NUMBER = "SELECT_NUMBER";
	/**
	 * 座位选择事件
	 */
	public static final String SELECT_SEAT = "SELECT_SEAT";

	/**
	 * 区域选择事件
	 */
	public static final String SELECT_AREA = "SELECT_AREA";
	/**
	 * 区域管理事件
	 */
	public static final String SELECT_AREA_MANAGER = "SELECT_AREA_MANAGER";
	/**
	 * 区域名称管理事件
	 */
	public static final String AREA_MANAGER = "AREA_MANAGER";
	/**
	 * AREA_MANAGER is a prefix of this value and the ending of SELECT_AREA_MANAGER, so
	 * contains(AREA_MANAGER) matches three keys.
	 */
	public static final String AREA_MANAGER_REFRESH = "AREA_MANAGER_REFRESH";
	/**
	 * 区域名称编辑事件
	 */
	public static final String AREA_EDIT_EVENT = "AREA_EDIT_EVENT";
	/**
	 * 区域筛选事件
	 */
	public static final String AREA_ITEM_SELECT = "AREA_ITEM_SELECT";
	/**
	 * 区域信息数据加载事件
	 */
	public static final String AREA_LOAD_LIST = "AREA_LOAD_LIST";
	/**
	 * 区域排序管理事件
	 */
	public static final String AREA_SORT = "AREA_SORT";
	/**
	 * 座位管理事件
	 */
	public static final String SEAT_MANAGER = "SEAT_MANAGER";
	/**
	 * 座位编辑事件
	 */
	public static final String SEAT_EDIT_EVENT = "SEAT_EDIT_EVENT";
	/**
	 * 座位编辑事件
	 */
	public static final String SEAT_EDIT = "EVENT_SEAT_EDIT";

	/**
	 * 座位梳理排序事件
	 */
	public static final String SEAT_SORT = "SEAT_SORT";
	/**
	 * 座位区域选择事件
	 */
	public static final String SEAT_SELECT_AREA = "SEAT_SELECT_AREA";
	/**
	 * 座位类型选择事件
	 */
	public static final String SEAT_SELECT_SEATKIND = "SEAT_SELECT_SEATKIND";
	/**
	 * 座位生成二维码事件
	 */
	public static final String SEAT_GENERATOR_CODE = "SEAT_GENERATOR_CODE";
	/**
	 * 座位生成二维码返回事件
	 */
	public static final String SEAT_GENERATOR_CODE_BACK = "SEAT_GENERATOR_CODE_BACK";

	/**
	 * endsWith("_REFRESH") matches AREA_REFRESH, AREA_MANAGER_REFRESH and EVENT_SEAT_REFRESH, but
	 * not AREA_REFRESH_FINISH.
	 */
	public static final String AREA_REFRESH = "AREA_REFRESH";

	public static final String AREA_REFRESH_FINISH = "AREA_REFRESH_FINISH";

	/**
	 * AREA_DEL's value starts the other two, so only an exact comparison separates the three.
	 */
	public static final String AREA_DEL_FINISH = "AREA_DEL_FINISH";
	public static final String AREA_DEL_ALL = "AREA_DEL_ALL";
	public static final String AREA_DEL = "AREA_DEL";

	/**
	 * 座位编辑列表刷新
	 */
	public static final String EVENT_SEAT_REFRESH = "EVENT_SEAT_REFRESH";

	/**
	 * 区域编辑返回事件
	 */
	public static final String AREA_EDIT_BACK = "AREA_EDIT_BACK";

	public static final String SEAT_DEL = "SEAT_DEL";
	/**
	 * endsWith("SELECT_AREA") matches SELECT_AREA, SEAT_SELECT_AREA and this key, yet neither
	 * SEAT_ variant starts with the other.
	 */
	public static final String SEAT_ADD_SELECT_AREA = "SEAT_ADD_SELECT_AREA";
	public static final String SEAT_ADD_SELECT_SEATKIND = "SEAT_ADD_SELECT_SEATKIND";
	/**
	 * Does not start with "SEAT_", unlike SEAT_GENERATOR_CODE, so a SEAT_ prefix test leaves this
	 * key out.
	 */
	public static final String GENERATOR_KEY = "GENERATOR_KEY";

}
