/*
 * Holds string keys as public static final constants, with no instance fields or behaviour. Apart
 * from the first entry, each is a compile-time constant, so Java copies its literal into every
 * class that reads it, and a changed value takes effect only in classes that are recompiled. Most
 * values equal their own names, and no two values here are equal, which matters because keys are
 * told apart only by comparing their strings. Most keys come in families that share a prefix and
 * end in suffixes such as MANAGER, DETAIL, EDIT, DEL, DEL_ALL, DEL_FINISH and BACK.
 */
package com.elnolin.app.rest.ui.event;

public class SettingModuleEvent {
    /**
     * Unlike every other key here, this one has static type Object, so it is not a compile-time
     * constant. It is read at run time rather than inlined, it cannot be a case label in a switch
     * on String, and it must be cast where a String is required; equals on it still matches the
     * literal.
     */
    public static final Object PRINTER_PARAS_EDIT_BACK = "PRINTER_PARAS_EDIT_BACK";
    /**
     * Two ACCOUNT_ZERO keys; MODULE_ACCOUNT_ZERO shares the prefix but is declared further down.
     */
    public static final String ACCOUNT_ZERO_MENU_EVENT = "ACCOUNT_ZERO_MENU_EVENT";
    public static final String ACCOUNT_ZERO_BACK = "ACCOUNT_ZERO_BACK";
    /**
     * The image and logo deletion keys are separate values, so comparing the key alone tells which
     * one is meant.
     */
    public static final String GET_SHOP_DETAIL = "GET_SHOP_DETAIL";
    public static final String SHOP_IMAGE_DEL = "SHOP_IMAGE_DEL";
    public static final String SHOP_LOGO_DEL = "SHOP_LOGO_DEL";
    public static final String REASON_ITEM_EVENT = "REASON_ITEM_EVENT";
    public static final String DATA_CLEAR_VIEW = "DATA_CLEAR_VIEW";
    /**
     * SIGN_BILL keys: a person-manager key and an index key, then three SELECT_ keys, one each for
     * mode, pay and date type.
     */
    public static final String SIGN_BILL_PERSON_MANAGER = "SIGN_BILL_PERSON_MANAGER";
    public static final String SIGN_BILL_INDEX = "SIGN_BILL_INDEX";
    public static final String SELECT_SIGN_BILL_MODE = "SELECT_SIGN_BILL_MODE";
    public static final String SELECT_SIGN_BILL_PAY = "SELECT_SIGN_BILL_PAY";
    public static final String SELECT_SIGN_BILL_DATE_TYPE = "SELECT_SIGN_BILL_DATE_TYPE";
    /**
     * MENU_STYLE family with MANAGER, DEL, DEL_FINISH, DEL_ALL, EDIT and BACK but no DETAIL key.
     */
    public static final String MENU_STYLE_MANAGER = "MENU_STYLE_MANAGER";
    public static final String MENU_STYLE_DEL = "MENU_STYLE_DEL";
    public static final String MENU_STYLE_DEL_FINISH = "MENU_STYLE_DEL_FINISH";
    public static final String MENU_STYLE_DEL_ALL = "MENU_STYLE_DEL_ALL";
    public static final String MENU_STYLE_EDIT = "MENU_STYLE_EDIT";
    public static final String MENU_STYLE_BACK = "MENU_STYLE_BACK";
    /**
     * TIME_ARRANGE family with all seven suffixes: MANAGER, DETAIL, EDIT, DEL, DEL_ALL, DEL_FINISH
     * and BACK.
     */
    public static final String TIME_ARRANGE_MANAGER = "TIME_ARRANGE_MANAGER";
    public static final String TIME_ARRANGE_DETAIL = "TIME_ARRANGE_DETAIL";
    public static final String TIME_ARRANGE_EDIT = "TIME_ARRANGE_EDIT";
    public static final String TIME_ARRANGE_DEL = "TIME_ARRANGE_DEL";
    public static final String TIME_ARRANGE_DEL_ALL = "TIME_ARRANGE_DEL_ALL";
    public static final String TIME_ARRANGE_DEL_FINISH = "TIME_ARRANGE_DEL_FINISH";
    public static final String TIME_ARRANGE_BACK = "TIME_ARRANGE_BACK";
    /**
     * KIND_PAY family with the same seven suffixes; the KIND_PAY_DETAIL_OPTION keys further down
     * extend this prefix with their own set.
     */
    public static final String KIND_PAY_MANAGER = "KIND_PAY_MANAGER";
    public static final String KIND_PAY_DETAIL = "KIND_PAY_DETAIL";
    public static final String KIND_PAY_EDIT = "KIND_PAY_EDIT";
    public static final String KIND_PAY_DEL = "KIND_PAY_DEL";
    public static final String KIND_PAY_DEL_ALL = "KIND_PAY_DEL_ALL";
    public static final String KIND_PAY_DEL_FINISH = "KIND_PAY_DEL_FINISH";
    public static final String KIND_PAY_BACK = "KIND_PAY_BACK";
    /**
     * PER_SPEND and MAIN_BUSINESS stand alone, and the SHOP_TEMPLATE keys between them have no
     * BACK here, because SHOP_TEMPLATE_BACK is declared further down beside PRINTER_PARAS_BACK.
     */
    public static final String PER_SPEND = "PER_SPEND";
    public static final String SHOP_TEMPLATE_MANAGER = "SHOP_TEMPLATE_MANAGER";
    public static final String SHOP_TEMPLATE_DETAIL = "SHOP_TEMPLATE_DETAIL";
    public static final String SHOP_TEMPLATE_EDIT = "SHOP_TEMPLATE_EDIT";
    public static final String MAIN_BUSINESS = "MAIN_BUSINESS";
    /**
     * Its EDIT partner and MODULE_DISH_PARAS appear lower down, so search by prefix rather than by
     * position to find the whole group.
     */
    public static final String DISH_PARAS_EDIT_BACK = "DISH_PARAS_EDIT_BACK";
    /**
     * MAP_VIEW keys for show, location with close and touch, an LSMAP variant and close, then a
     * mode-change key and four region keys: MAP_CONTRY, MAP_PROVINCE, MAP_CITY and MAP_TOWN.
     */
    public static final String MAP_VIEW_SHOW = "MAP_VIEW_SHOW";
    public static final String MAP_VIEW_LOCATION = "MAP_VIEW_LOCATION";
    public static final String MAP_VIEW_LOCATION_CLOSE = "MAP_VIEW_LOCATION_CLOSE";
    public static final String MAP_VIEW_LOCATION_TOUCH = "MAP_VIEW_LOCATION_TOUCH";
    public static final String MAP_VIEW_SHOW_LSMAP = "MAP_VIEW_SHOW_LSMAP";
    public static final String MAP_VIEW_CLOSE = "MAP_VIEW_CLOSE";
    public static final String MAP_MODE_CHANGE = "MAP_MODE_CHANGE";
    public static final String MAP_CONTRY = "MAP_CONTRY";
    public static final String MAP_PROVINCE = "MAP_PROVINCE";
    public static final String MAP_CITY = "MAP_CITY";
    public static final String MAP_TOWN = "MAP_TOWN";
    public static final String LOCATION_MODE = "LOCATION_MODE";
    /**
     * DICITEM family with all seven suffixes, in the same layout as the TIME_ARRANGE and KIND_PAY
     * families.
     */
    public static final String DICITEM_MANAGER = "DICITEM_MANAGER";
    public static final String DICITEM_DETAIL = "DICITEM_DETAIL";
    public static final String DICITEM_EDIT = "DICITEM_EDIT";
    public static final String DICITEM_DEL = "DICITEM_DEL";
    public static final String DICITEM_DEL_ALL = "DICITEM_DEL_ALL";
    public static final String DICITEM_DEL_FINISH = "DICITEM_DEL_FINISH";
    public static final String DICITEM_BACK = "DICITEM_BACK";
    /**
     * Mixed keys: map list detail, feature service, dish-paras edit, module keys for dish paras
     * and fee plan, and the manager and edit keys for printer paras.
     */
    public static final String MAP_LIST_DETAIL = "MAP_LIST_DETAIL";
    public static final String FEATURE_SERVICE = "FEATURE_SERVICE";
    public static final String DISH_PARAS_EDIT = "DISH_PARAS_EDIT";
    public static final String MODULE_DISH_PARAS = "MODULE_DISH_PARAS";
    public static final String MODULE_FEE_PLAN = "MODULE_FEE_PLAN";
    public static final String PRINTER_PARAS_MANAGER = "PRINTER_PARAS_MANAGER";
    public static final String PRINTER_PARAS_EDIT = "PRINTER_PARAS_EDIT";
    /**
     * Its value, _CLOSE, starts with an underscore and is not equal to the name CLOSE, so
     * comparisons must use the constant, not the word CLOSE.
     */
    public static final String CLOSE = "_CLOSE";
    /**
     * FOOD_STYLE and MODULE_ACCOUNT_ZERO, then the BACK keys for the SHOP_TEMPLATE and
     * PRINTER_PARAS groups declared above.
     */
    public static final String FOOD_STYLE = "FOOD_STYLE";
    public static final String MODULE_ACCOUNT_ZERO = "MODULE_ACCOUNT_ZERO";
    public static final String SHOP_TEMPLATE_BACK = "SHOP_TEMPLATE_BACK";
    public static final String PRINTER_PARAS_BACK = "PRINTER_PARAS_BACK";
    /**
     * SELECT_ keys, one per choice: map position, PIC_DIR, SHOP_LOGO_DIR with its own back key,
     * template line width, week, fee-plan area, end type, min mode, service-fee mode and print
     * template.
     */
    public static final String SELECT_MAP_POS = "SELECT_MAP_POS";
    public static final String SELECT_PIC_DIR = "SELECT_PIC_DIR";
    public static final String SELECT_SHOP_LOGO_DIR = "SELECT_SHOP_LOGO_DIR";
    public static final String SELECT_SHOP_LOGO_DIR_BACK = "SELECT_SHOP_LOGO_DIR_BACK";
    public static final String SELECT_TEMPLATE_LINE_WIDTH = "SELECT_TEMPLATE_LINE_WIDTH";
    public static final String SELECT_WEEK_EVENT = "SELECT_WEEK_EVENT";
    public static final String SELECT_FEE_PLAN_AREA_EVENT = "SELECT_FEE_PLAN_AREA_EVENT";
    public static final String SELECT_END_TYPE_EVENT = "SELECT_END_TYPE_EVENT";
    public static final String SELECT_MIN_MODE_EVENT = "SELECT_MIN_MODE_EVENT";
    public static final String SELECT_SERVICEFEE_MODE_EVENT = "SELECT_SERVICEFEE_MODE_EVENT";
    public static final String SELECT_PRINT_TEMPLATE_EVENT = "SELECT_PRINT_TEMPLATE_EVENT";
    /**
     * SMS_LINKMAN family: manager, edit, three deletion keys and back. These are followed by
     * select keys for date kind and SMS kind, each with a separate _ADD value, and one for receive
     * time.
     */
    public static final String SMS_LINKMAN_MANAGER = "SMS_LINKMAN_MANAGER";
    public static final String SMS_LINKMAN_EDIT = "SMS_LINKMAN_EDIT";
    public static final String SMS_LINKMAN_DEL = "SMS_LINKMAN_DEL";
    public static final String SMS_LINKMAN_DEL_ALL = "SMS_LINKMAN_DEL_ALL";
    public static final String SMS_LINKMAN_DEL_FINISH = "SMS_LINKMAN_DEL_FINISH";
    public static final String SMS_LINKMAN_BACK = "SMS_LINKMAN_BACK";
    public static final String SMS_LINKMAN_SELECT_DATEKIND = "SMS_LINKMAN_SELECT_DATEKIND";
    public static final String SMS_LINKMAN_SELECT_SMSKIND = "SMS_LINKMAN_SELECT_SMSKIND";
    public static final String SMS_LINKMAN_SELECT_DATEKIND_ADD = "SMS_LINKMAN_SELECT_DATEKIND_ADD";
    public static final String SMS_LINKMAN_SELECT_SMSKIND_ADD = "SMS_LINKMAN_SELECT_SMSKIND_ADD";
    public static final String SMS_LINKMAN_SELECT_RECEIVETIME = "SMS_LINKMAN_SELECT_RECEIVETIME";
    /**
     * KIND_PAY_DETAIL_OPTION family: the seven suffixes plus PAY_MANAGER and REFRESH. These stay
     * distinct from KIND_PAY_DETAIL because the whole string is compared, not just its prefix.
     */
    public static final String KIND_PAY_DETAIL_OPTION_MANAGER = "KIND_PAY_DETAIL_OPTION_MANAGER";
    public static final String KIND_PAY_DETAIL_OPTION_EDIT = "KIND_PAY_DETAIL_OPTION_EDIT";
    public static final String KIND_PAY_DETAIL_OPTION_DETAIL = "KIND_PAY_DETAIL_OPTION_DETAIL";
    public static final String KIND_PAY_DETAIL_OPTION_PAY_MANAGER = "KIND_PAY_DETAIL_OPTION_PAY_MANAGER";
    public static final String KIND_PAY_DETAIL_OPTION_DEL = "KIND_PAY_DETAIL_OPTION_DEL";
    public static final String KIND_PAY_DETAIL_OPTION_DEL_ALL = "KIND_PAY_DETAIL_OPTION_DEL_ALL";
    public static final String KIND_PAY_DETAIL_OPTION_DEL_FINISH = "KIND_PAY_DETAIL_OPTION_DEL_FINISH";
    public static final String KIND_PAY_DETAIL_OPTION_BACK = "KIND_PAY_DETAIL_OPTION_BACK";
    public static final String KIND_PAY_DETAIL_OPTION_REFRESH = "KIND_PAY_DETAIL_OPTION_REFRESH";
    /**
     * Two KINDPAYTYPE select keys; the _ADD one is a separate value from the plain one.
     */
    public static final String SELECT_KINDPAYTYPE_EVENT_ADD = "SELECT_KINDPAYTYPE_EVENT_ADD";
    public static final String SELECT_KINDPAYTYPE_EVENT = "SELECT_KINDPAYTYPE_EVENT";
    /**
     * TAIL_DEAL family. Its finishing key ends in DEL_FINSH, unlike the DEL_FINISH ending of the
     * other families.
     */
    public static final String TAIL_DEAL_MANAGER = "TAIL_DEAL_MANAGER";
    public static final String TAIL_DEAL_DETAIL = "TAIL_DEAL_DETAIL";
    public static final String TAIL_DEAL_EDIT = "TAIL_DEAL_EDIT";
    public static final String TAIL_DEAL_DEL = "TAIL_DEAL_DEL";
    public static final String TAIL_DEAL_DEL_ALL = "TAIL_DEAL_DEL_ALL";
    public static final String TAIL_DEAL_BACK = "TAIL_DEAL_BACK";
    public static final String TAIL_DEAL_DEL_FINSH = "TAIL_DEAL_DEL_FINSH";
    /**
     * OPEN_TIME_PLAN keys for view, back and edit.
     */
    public static final String OPEN_TIME_PLAN_VIEW = "OPEN_TIME_PLAN_VIEW";
    public static final String OPEN_TIME_PLAN_BACK = "OPEN_TIME_PLAN_BACK";
    public static final String OPEN_TIME_PLAN_EDIT = "OPEN_TIME_PLAN_EDIT";
    /**
     * FEE_PLAN family: a menu key, a back-manager key and the seven usual suffixes, followed by
     * FEE_PLAN_PARAS keys for edit-back, edit, detail, manager and back.
     */
    public static final String FEE_PLAN_MENU_EVENT = "FEE_PLAN_MENU_EVENT";
    public static final String FEE_PLAN_DETAIL = "FEE_PLAN_DETAIL";
    public static final String FEE_PLAN_MANAGER = "FEE_PLAN_MANAGER";
    public static final String FEE_PLAN_EDIT = "FEE_PLAN_EDIT";
    public static final String FEE_PLAN_DEL = "FEE_PLAN_DEL";
    public static final String FEE_PLAN_DEL_ALL = "FEE_PLAN_DEL_ALL";
    public static final String FEE_PLAN_DEL_FINISH = "FEE_PLAN_DEL_FINISH";
    public static final String FEE_PLAN_BACK = "FEE_PLAN_BACK";
    public static final String FEE_PLAN_BACK_MANAGER = "FEE_PLAN_BACK_MANAGER";
    public static final String FEE_PLAN_PARAS_EDIT_BACK = "FEE_PLAN_PARAS_EDIT_BACK";
    public static final String FEE_PLAN_PARAS_EDIT = "FEE_PLAN_PARAS_EDIT";
    public static final String FEE_PLAN_PARAS_DETAIL = "FEE_PLAN_PARAS_DETAIL";
    public static final String FEE_PLAN_PARAS_MANAGER = "FEE_PLAN_PARAS_MANAGER";
    public static final String FEE_PLAN_PARAS_BACK = "FEE_PLAN_PARAS_BACK";
    /**
     * DISCOUNT_PLAN family. It has six suffixes here, and its DETAIL key is declared after the
     * SELECT_ keys for user, mode and kind; the kind selection has its own finish and back keys,
     * and the mode selection has an _ADD variant.
     */
    public static final String DISCOUNT_PLAN_MANAGER = "DISCOUNT_PLAN_MANAGER";
    public static final String DISCOUNT_PLAN_EDIT = "DISCOUNT_PLAN_EDIT";
    public static final String DISCOUNT_PLAN_DEL = "DISCOUNT_PLAN_DEL";
    public static final String DISCOUNT_PLAN_DEL_ALL = "DISCOUNT_PLAN_DEL_ALL";
    public static final String DISCOUNT_PLAN_DEL_FINISH = "DISCOUNT_PLAN_DEL_FINISH";
    public static final String DISCOUNT_PLAN_BACK = "DISCOUNT_PLAN_BACK";
    public static final String SELECT_DISCOUNT_PLAN_USER = "SELECT_DISCOUNT_PLAN_USER";
    public static final String SELECT_DISCOUNT_PLAN_MODE = "SELECT_DISCOUNT_PLAN_MODE";
    public static final String SELECT_DISCOUNT_PLAN_KIND = "SELECT_DISCOUNT_PLAN_KIND";
    public static final String SELECT_DISCOUNT_PLAN_KIND_FINISH = "SELECT_DISCOUNT_PLAN_KIND_FINISH";
    public static final String SELECT_DISCOUNT_PLAN_KIND_BACK = "SELECT_DISCOUNT_PLAN_KIND_BACK";
    public static final String DISCOUNT_PLAN_DETAIL = "DISCOUNT_PLAN_DETAIL";
    public static final String SELECT_DISCOUNT_PLAN_MODE_ADD = "SELECT_DISCOUNT_PLAN_MODE_ADD";
    /**
     * Single keys for language selection, the SPECIAL_REASON manager and menu, SEAT_TYPE manager,
     * and selecting consume count, zero name, zero precise, print sort and draw count.
     */
    public static final String SELECT_LANGUAGE_EVENT = "SELECT_LANGUAGE_EVENT";
    public static final String SPECIAL_REASON_MANAGER = "SPECIAL_REASON_MANAGER";
    public static final String SPECIAL_REASON_MENU = "SPECIAL_REASON_MENU";
    public static final String SEAT_TYPE_MANAGER = "SEAT_TYPE_MANAGER";
    public static final String SELECT_CONSUME_COUNT = "SELECT_CONSUME_COUNT";
    public static final String SELECT_ZERO_NAME = "SELECT_ZERO_NAME";
    public static final String SELECT_ZERO_PRECISE = "SELECT_ZERO_PRECISE";
    public static final String SELECT_PRINT_SORT = "SELECT_PRINT_SORT";
    public static final String SELECT_DRAW_COUNT = "SELECT_DRAW_COUNT";
    /**
     * Its value, load_sys_item, is lower case and not equal to the name LOAD_SYS_ITEM, so a
     * comparison against the upper-case name would not match.
     */
    public static final String LOAD_SYS_ITEM = "load_sys_item";
    /**
     * Manager keys for config items and shop details; shop detail also has edit and edit-back
     * keys.
     */
    public static final String CONFIG_ITEM_MANAGER = "CONFIG_ITEM_MANAGER";
    public static final String SHOP_DETAIL_MANAGER = "SHOP_DETAIL_MANAGER";
    public static final String SHOP_DETAIL_EDIT = "SHOP_DETAIL_EDIT";
    public static final String SHOP_DETAIL_EDIT_BACK = "SHOP_DETAIL_EDIT_BACK";
    /**
     * ZERO_DEAL keys for manager, edit, edit-back and back.
     */
    public static final String ZERO_DEAL_MANAGER = "ZERO_DEAL_MANAGER";
    public static final String ZERO_DEAL_EDIT = "ZERO_DEAL_EDIT";
    public static final String ZERO_DEAL_EDIT_BACK = "ZERO_DEAL_EDIT_BACK";
    public static final String ZERO_DEAL_BACK = "ZERO_DEAL_BACK";
    /**
     * Manager keys for system para, cancel bind and customer memo; the memo's LIST_DICITEM variant
     * is a separate value.
     */
    public static final String SYSTEM_PARA_MANAGER = "SYSTEM_PARA_MANAGER";
    public static final String CANCEL_BIND_MANAGER = "CANCEL_BIND_MANAGER";
    public static final String CUSTOMER_MEMO_MANAGER = "CUSTOMER_MEMO_MANAGER";
    public static final String CUSTOMER_MEMO_MANAGER_LIST_DICITEM = "CUSTOMER_MEMO_MANAGER_LIST_DICITEM";
}
