/*
 * Holds the system module's event keys, each a public static final String whose value is its own
 * identifier, so all of them are distinct.
 */
package com.elnolin.app.rest.ui.event;

/**
 * 系统模块EventBus事件定义
 * 
 */
public class OtherModuleEvent {

	/**
	 * 查看关于事件
	 */
	public static final String ABOUT_VIEW = "ABOUT_VIEW";

	public static final String SUPORT_VIEW = "SUPORT_VIEW";
	/**
	 * EDIT_SELF_PASS is a prefix of the two keys that follow, as SELECT_BG is of SELECT_BG_FINISH,
	 * so only exact comparison separates them.
	 */
	public static final String EDIT_SELF_PASS = "EDIT_SELF_PASS";
	public static final String EDIT_SELF_PASS_FINISH = "EDIT_SELF_PASS_FINISH";

	public static final String EDIT_SELF_PASS_BACK = "EDIT_SELF_PASS_BACK";

	public static final String PRINTER_MODE_SELECT = "PRINTER_MODE_SELECT";

	public static final String SELECT_BG = "SELECT_BG";
	public static final String SELECT_BG_FINISH = "SELECT_BG_FINISH";

}
