/*
 * Codes for the three screen actions, as boxed Short values 1 to 3.
 */
package com.elnolin.app.rest.constants;

/**
 * 界面动作：新增、编辑、查看
 */
public class ActionConstants {

	public static final Short ADD = 1;

	public static final Short EDIT = 2;

	public static final Short VIEW = 3;
}
