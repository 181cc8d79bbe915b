/*
 * Holds string keys as public static final compile-time constants. Each value equals its name and
 * no two are equal, so a key is identified only by comparing its full string. The constants form
 * families by prefix: COMBINATION_MENU, REQUIRE_MENU, COMMON_MENU and SUIT_MENU_CHANGE, plus
 * loading, selection and SUIT_KIND_MENU keys. Their literals are copied into classes that read
 * them, so a changed value needs those classes recompiled.
 */
package com.elnolin.app.rest.ui.event;

public class SuitMenuModuleEvent {


    /**
     * COMBINATION_MENU family, with detail and edit-back keys and menu-selection keys whose
     * finishing keys end in FINSH.
     */
    public static final String COMBINATION_MENU_MANAGER = "COMBINATION_MENU_MANAGER";
    public static final String COMBINATION_MENU_EDIT = "COMBINATION_MENU_EDIT";
    public static final String COMBINATION_MENU_DEL = "COMBINATION_MENU_DEL";
    public static final String COMBINATION_MENU_DEL_ALL = "COMBINATION_MENU_DEL_ALL";
    public static final String COMBINATION_MENU_DEL_FINISH = "COMBINATION_MENU_DEL_FINISH";
    public static final String COMBINATION_MENU_BACK = "COMBINATION_MENU_BACK";
    public static final String COMBINATION_DETAIL_SELECT_MENU_FINSH = "COMBINATION_DETAIL_SELECT_MENU_FINSH";
    public static final String COMBINATION_DETAIL_SELECT_MENU = "COMBINATION_DETAIL_SELECT_MENU";
    /**
     * DETAIL_SELECT_MENU lacks the COMBINATION_ prefix, so it and COMBINATION_DETAIL_SELECT_MENU
     * are separate values.
     */
    public static final String DETAIL_SELECT_MENU = "DETAIL_SELECT_MENU";
    public static final String DETAIL_SELECT_MENU_FINSH = "DETAIL_SELECT_MENU_FINSH";
    public static final String COMBINATION_MENU_DETAIL = "COMBINATION_MENU_DETAIL";
    public static final String COMBINATION_MENU_EDIT_BACK = "COMBINATION_MENU_EDIT_BACK";

    /**
     * REQUIRE_MENU family: manager, edit, three deletion keys, back and detail.
     */
    public static final String REQUIRE_MENU_MANAGER = "REQUIRE_MENU_MANAGER";
    public static final String REQUIRE_MENU_EDIT = "REQUIRE_MENU_EDIT";
    public static final String REQUIRE_MENU_DEL = "REQUIRE_MENU_DEL";
    public static final String REQUIRE_MENU_DEL_ALL = "REQUIRE_MENU_DEL_ALL";
    public static final String REQUIRE_MENU_DEL_FINISH = "REQUIRE_MENU_DEL_FINISH";
    public static final String REQUIRE_MENU_BACK = "REQUIRE_MENU_BACK";
    public static final String REQUIRE_MENU_DETAIL = "REQUIRE_MENU_DETAIL";

    /**
     * COMMON_MENU family with the same seven suffixes in a different order.
     */
    public static final String COMMON_MENU_MANAGER = "COMMON_MENU_MANAGER";
    public static final String COMMON_MENU_DETAIL = "COMMON_MENU_DETAIL";
    public static final String COMMON_MENU_DEL = "COMMON_MENU_DEL";
    public static final String COMMON_MENU_DEL_ALL = "COMMON_MENU_DEL_ALL";
    public static final String COMMON_MENU_DEL_FINISH = "COMMON_MENU_DEL_FINISH";
    public static final String COMMON_MENU_BACK = "COMMON_MENU_BACK";
    public static final String COMMON_MENU_EDIT = "COMMON_MENU_EDIT";

    /**
     * The common-edit and require-edit loading keys are declared further down, with the change and
     * kind groups.
     */
    public static final String LOAD_SUIT_MENU_EVENT = "LOAD_SUIT_MENU_EVENT";

    public static final String MENU_EDIT_EVENT = "MENU_EDIT_EVENT";

    /**
     * Two selection keys, for child select mode and price mode.
     */
    public static final String SELECT_CHILD_SELECT_MODE = "SELECT_CHILD_SELECT_MODE";
    public static final String SELECT_PRICE_MODE = "SELECT_PRICE_MODE";

    /**
     * SUIT_MENU_CHANGE family: the seven suffixes plus EDIT_BACK, with ADD and its back and OK
     * keys further down.
     */
    public static final String SUIT_MENU_CHANGE_MANAGER = "SUIT_MENU_CHANGE_MANAGER";
    public static final String SUIT_MENU_CHANGE_EDIT = "SUIT_MENU_CHANGE_EDIT";
    public static final String SUIT_MENU_CHANGE_DEL = "SUIT_MENU_CHANGE_DEL";
    public static final String SUIT_MENU_CHANGE_DETAIL = "SUIT_MENU_CHANGE_DETAIL";
    public static final String SUIT_MENU_CHANGE_BACK = "SUIT_MENU_CHANGE_BACK";
    public static final String SUIT_MENU_CHANGE_DEL_FINISH = "SUIT_MENU_CHANGE_DEL_FINISH";
    public static final String SUIT_MENU_CHANGE_DEL_ALL = "SUIT_MENU_CHANGE_DEL_ALL";
    public static final String SUIT_MENU_CHANGE_EDIT_BACK = "SUIT_MENU_CHANGE_EDIT_BACK";
    public static final String LOAD_SUIT_MENU_COMMON_EDIT = "LOAD_SUIT_MENU_COMMON_EDIT";

    /**
     * SUIT_KIND_MENU keys for edit, delete and detail, with no manager or back key.
     */
    public static final String SUIT_KIND_MENU_EDIT = "SUIT_KIND_MENU_EDIT";
    public static final String SUIT_KIND_MENU_DEL = "SUIT_KIND_MENU_DEL";
    public static final String SUIT_KIND_MENU_DETAIL = "SUIT_KIND_MENU_DETAIL";
    public static final String SUIT_MENU_CHANGE_ADD = "SUIT_MENU_CHANGE_ADD";
    public static final String SUIT_MENU_CHANGE_ADD_BACK = "SUIT_MENU_CHANGE_ADD_BACK";
    public static final String SUIT_MENU_CHANGE_ADD_OK = "SUIT_MENU_CHANGE_ADD_OK";
    public static final String LOAD_SUIT_MENU_REQUIRE_EDIT = "LOAD_SUIT_MENU_REQUIRE_EDIT";


}
