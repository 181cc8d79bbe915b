/*
 * Defines the string keys for the menu and printer settings screens as constants whose values
 * repeat their names; the class holds no state or logic.
 */
package com.elnolin.app.rest.ui.event;

public class TransModuleEvent {

    public static final String LIST_KIND = "LIST_KIND";

    public static final String NOT_PRINT_MANAGER = "NOT_PRINT_MANAGER";
    public static final String NOT_PRINT_EDIT = "NOT_PRINT_EDIT";
    public static final String SELECT_NO_PRINT_MENU = "SELECT_NO_PRINT_MENU";
    public static final String SELECT_PRINT_NUM = "SELECT_PRINT_NUM";
    public static final String SELECT_CHAR_NUM = "SELECT_CHAR_NUM";
    public static final String SELECT_IS_AUTO = "SELECT_IS_AUTO";
    public static final String SELECT_PRINT_TYPE = "SELECT_PRINT_TYPE";
    public static final String SELECT_AREA = "SELECT_AREA";
    public static final String SELECT_MENU = "SELECT_MENU";
    public static final String SELECT_END_KIND = "SELECT_END_KIND";
    public static final String REFRESH_MENU_LIST = "REFRESH_MENU_LIST";
    /**
     * MENU_DEL and MENU_DEL_ALL differ only by a suffix, so startsWith("MENU_DEL") matches both,
     * while equals keeps them apart.
     */
    public static final String MENU_DEL = "MENU_DEL";
    public static final String MENU_DEL_ALL = "MENU_DEL_ALL";

    // 后厨
    public static final String PANTRY_MANAGER = "PANTRY_MANAGER";
    public static final String PANTRY_EDIT = "PANTRY_EDIT";
    public static final String PANTRY_DETAIL = "PANTRY_DETAIL";
    public static final String PANTRY_BACK = "PANTRY_BACK";
    public static final String PANTRY_DEL_ALL = "PANTRY_DEL_ALL";
    public static final String PANTRY_DEL_FINISH = "PANTRY_DEL_FINISH";
    public static final String PANTRY_DEL = "PANTRY_DEL";
    /**
     * These three keys sit under the kitchen heading but have no PANTRY_ prefix.
     */
    public static final String NO_PRINT_BATCH = "NO_PRINT_BATCH";
    public static final String NO_PRINT_CLOSE = "NO_PRINT_CLOSE";
    public static final String BATCH_OPERATE_FINISH = "BATCH_OPERATE_FINISH";
    //备用小票机
    public final static String BACKUP_PRINTER_MANAGER = "BACKUP_PRINTER_MANAGER";

}
