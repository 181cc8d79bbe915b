/*
 * Holds only string constants and no state. Each value spells its own field name, so no two values
 * are equal. As compile-time constants they are inlined into the classes that read them, so
 * changing a value takes effect there only after those classes are recompiled. HIT_MENU_GROUP_ADD
 * is a prefix of HIT_MENU_GROUP_FINISH_ADD's neighbour names but not of its value.
 */
package com.elnolin.app.rest.ui.event;

/**
 * 菜单管理从小类管理
 *
 */
public class HitMenuModuleEvent {

    //菜单管理 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    public static final String HIT_MENU_MANAGER = "HIT_MENU_MANAGER";//打开菜单管理
    public static final String HIT_MENU_REFRESH = "HIT_MENU_REFRESH";//刷新菜单管理
    public static final String HIT_MENU_DEL = "HIT_MENU_DEL";//删除菜品
    public static final String HIT_MENU_DETAIL_UPDATE = "HIT_MENU_DETAIL_UPDATE";//菜品详情更新

    //新的开台模块＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    public static final String HIT_MENU_GROUP_ADD = "HIT_MENU_GROUP_ADD";//添加某个大类的小类列表界面
    public static final String HIT_MENU_GROUP_FINISH_ADD = "HIT_MENU_GROUP_FINISH_ADD";//添加某个大类的小类列表界面 － 完成
    public static final String HIT_MENU_GROUPS_ADD = "HIT_MENU_GROUPS_ADD";//添加多个大类的小类列表界面
    public static final String SELECT_GROUP_MENU_SPEC = "SELECT_GROUP_MENU_SPEC";//加菜详情选择规格
    public static final String SELECT_GROUP_MENU_ADD = "SELECT_GROUP_MENU_ADD";//加菜详情点击加菜按钮

    public static final String SELECT_MENU_ADD = "SELECT_MENU_ADD";//点击加菜的小类品名
}
