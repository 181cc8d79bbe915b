/*
 * Holds the string keys for the set-menu screens as public constants, each a literal that repeats
 * its own name, grouped under the headings below into kind, set-menu change, dish detail, common,
 * required, combination and load keys. The class has no state and no methods. Every member is a
 * compile-time constant, so Java copies its text into each class that reads it, and an edited
 * value reaches that class only after it is recompiled.
 */
package com.elnolin.app.rest.ui.event;

public class SuitMenuModuleEvent_New {
    public static final String ADD_KIND_NAME = "ADD_KIND_NAME";
    public static final String EDIT_KIND_NAME = "EDIT_KIND_NAME";
    public static final String SELECT_CHILD_SELECT_MODE = "SELECT_CHILD_SELECT_MODE";
    public static final String SELECT_PRICE_MODE = "SELECT_PRICE_MODE";
    /**
     * The SUIT_KIND_MENU_* keys give a kind only edit, delete and detail; they have no MANAGER or
     * BACK key like the groups below.
     */
    public static final String SUIT_KIND_MENU_EDIT = "SUIT_KIND_MENU_EDIT";
    public static final String SUIT_KIND_MENU_DEL = "SUIT_KIND_MENU_DEL";
    public static final String SUIT_KIND_MENU_DETAIL = "SUIT_KIND_MENU_DETAIL";
    /**
     * These two keys differ only by the NOT_ part, so a test such as endsWith("NULL") matches
     * both, while equals keeps them apart.
     */
    public static final String MENU_LIST_NULL = "MENU_LIST_NULL";
    public static final String MENU_LIST_NOT_NULL = "MENU_LIST_NOT_NULL";
    public static final String MENU_EDIT_EVENT = "MENU_EDIT_EVENT";
    public static final String ADD_SUIT_MENU_GROUP = "ADD_SUIT_MENU_GROUP";
    public static final String EDIT_SUIT_MENU_GROUP = "EDIT_SUIT_MENU_GROUP";
    // 套菜变更
    public static final String ADD_SUIT_MENU_CHANGE = "ADD_SUIT_MENU_CHANGE";
    /**
     * This group uses the verbs MANAGER, BACK, DEL, DEL_ALL, DEL_FINISH, EDIT and DETAIL, the same
     * set found in the common, required and combination groups, and adds ADD, ADD_OK, ADD_BACK and
     * EDIT_BACK.
     */
    public static final String SUIT_MENU_CHANGE_MANAGER = "SUIT_MENU_CHANGE_MANAGER";
    public static final String SUIT_MENU_CHANGE_BACK = "SUIT_MENU_CHANGE_BACK";
    public static final String SUIT_MENU_CHANGE_ADD = "SUIT_MENU_CHANGE_ADD";
    public static final String SUIT_MENU_CHANGE_ADD_OK = "SUIT_MENU_CHANGE_ADD_OK";
    public static final String SUIT_MENU_CHANGE_ADD_BACK = "SUIT_MENU_CHANGE_ADD_BACK";
    public static final String SUIT_MENU_CHANGE_DEL = "SUIT_MENU_CHANGE_DEL";
    public static final String SUIT_MENU_CHANGE_DEL_ALL = "SUIT_MENU_CHANGE_DEL_ALL";
    public static final String SUIT_MENU_CHANGE_DEL_FINISH = "SUIT_MENU_CHANGE_DEL_FINISH";
    public static final String SUIT_MENU_CHANGE_EDIT = "SUIT_MENU_CHANGE_EDIT";
    public static final String SUIT_MENU_CHANGE_EDIT_BACK = "SUIT_MENU_CHANGE_EDIT_BACK";
    public static final String SUIT_MENU_CHANGE_DETAIL = "SUIT_MENU_CHANGE_DETAIL";
    // 菜品详情
    public static final String DETAIL_SELECT_MENU = "DETAIL_SELECT_MENU";
    /**
     * Values are compared by their exact text, so this key matches only the string
     * "DETAIL_SELECT_MENU_FINSH" as written.
     */
    public static final String DETAIL_SELECT_MENU_FINSH = "DETAIL_SELECT_MENU_FINSH";
    //普通变更
    public static final String COMMON_MENU_MANAGER = "COMMON_MENU_MANAGER";
    public static final String COMMON_MENU_DETAIL = "COMMON_MENU_DETAIL";
    public static final String COMMON_MENU_BACK = "COMMON_MENU_BACK";
    public static final String COMMON_MENU_DEL_ALL = "COMMON_MENU_DEL_ALL";
    public static final String COMMON_MENU_DEL_FINISH = "COMMON_MENU_DEL_FINISH";
    public static final String COMMON_MENU_DEL = "COMMON_MENU_DEL";
    public static final String COMMON_MENU_EDIT = "COMMON_MENU_EDIT";
    // 必点变更
    public static final String REQUIRE_MENU_MANAGER = "REQUIRE_MENU_MANAGER";
    public static final String REQUIRE_MENU_EDIT = "REQUIRE_MENU_EDIT";
    public static final String REQUIRE_MENU_DEL_FINISH = "REQUIRE_MENU_DEL_FINISH";
    public static final String REQUIRE_MENU_DEL_ALL = "REQUIRE_MENU_DEL_ALL";
    public static final String REQUIRE_MENU_DEL = "REQUIRE_MENU_DEL";
    public static final String REQUIRE_MENU_BACK = "REQUIRE_MENU_BACK";
    public static final String REQUIRE_MENU_DETAIL = "REQUIRE_MENU_DETAIL";
    // 套餐组合变更
    public static final String COMBINATION_MENU_MANAGER = "COMBINATION_MENU_MANAGER";
    public static final String COMBINATION_MENU_BACK = "COMBINATION_MENU_BACK";
    public static final String COMBINATION_MENU_DEL_ALL = "COMBINATION_MENU_DEL_ALL";
    public static final String COMBINATION_MENU_DEL_FINISH = "COMBINATION_MENU_DEL_FINISH";
    public static final String COMBINATION_MENU_DEL = "COMBINATION_MENU_DEL";
    public static final String COMBINATION_MENU_EDIT = "COMBINATION_MENU_EDIT";
    /**
     * Only this group and the set-menu change group have an EDIT_BACK key; the common and required
     * groups have just BACK.
     */
    public static final String COMBINATION_MENU_EDIT_BACK = "COMBINATION_MENU_EDIT_BACK";
    public static final String COMBINATION_MENU_DETAIL = "COMBINATION_MENU_DETAIL";
    // 套餐组合详情
    public static final String COMBINATION_DETAIL_SELECT_MENU = "COMBINATION_DETAIL_SELECT_MENU";
    /**
     * This pair repeats the dish-detail pair with a COMBINATION_ prefix, which keeps the two pairs
     * from being equal strings.
     */
    public static final String COMBINATION_DETAIL_SELECT_MENU_FINSH = "COMBINATION_DETAIL_SELECT_MENU_FINSH";
    // 加载详情
    public static final String LOAD_SUIT_MENU_EVENT = "LOAD_SUIT_MENU_EVENT";
    public static final String LOAD_SUIT_MENU_REQUIRE_EDIT = "LOAD_SUIT_MENU_REQUIRE_EDIT";
    public static final String LOAD_SUIT_MENU_COMMON_EDIT = "LOAD_SUIT_MENU_COMMON_EDIT";
    public static final String SUIT_MENU_SORT = "SUIT_MENU_SORT";
}
