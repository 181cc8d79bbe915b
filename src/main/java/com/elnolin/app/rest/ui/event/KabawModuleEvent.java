/*
 * Holds only public static final String constants, with no methods or state. Every value spells
 * its own field name, so no two values here are equal. Being compile-time constants, they are
 * inlined into the classes that read them, and a changed value takes effect there only after
 * recompiling. Many groups repeat the same suffixes (MANAGER, REFRESH, EDIT, EDIT_BACK, DEL,
 * DEL_ALL, DEL_FINISH) under different prefixes, so the suffix alone never identifies a group and
 * only the whole string does.
 */
package com.elnolin.app.rest.ui.event;

/**
 * 卖卡模块卡包链条模块
 *
 */
public class KabawModuleEvent {

    //品牌管理 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊

    public static final String KABAW_SHOP_MANAGER = "KABAW_SHOP_MANAGER";//跳转到品牌管理
    /**
     * Shares the MONEY_RULE_ prefix with the stored-value rule keys further down even though it
     * sits in this group, so a prefix test on MONEY_RULE_ would also catch it.
     */
    public static final String MONEY_RULE_CARD_LIST = "MONEY_RULE_CARD_LIST";//跳转小类的会员卡
    public static final String KABAW_MENU_MANAGER = "KABAW_MENU_MANAGER";//跳转菜品管理
    public static final String KABAW_MENU_KIND_LIST = "KABAW_MENU_KIND_LIST";//查看大类下的小类
    public static final String KABAW_MENU_IMAGE_LIST = "KABAW_MENU_IMAGE_LIST";//查看图片目录下的图片

    /**
     * KABAW_MENU_BATCH is a prefix of KABAW_MENU_BATCH_FINISH, so the two are told apart only by
     * comparing the full strings.
     */
    public static final String KABAW_MENU_BATCH = "KABAW_MENU_BATCH";//开启编辑模式
    public static final String KABAW_MENU_BATCH_FINISH = "KABAW_MENU_BATCH_FINISH";//完成编辑模式
    public static final String MENU_IMAGE_DEL = "MENU_IMAGE_DEL";//删除当前选中的图片
    public static final String SELECT_MENU_IMAGE = "SELECT_MENU_IMAGE";//点击图片管理

    public static final String REFRESH_MENU_LIST = "REFRESH_MENU_LIST";//刷新首页的菜单列表界面
    public static final String SELECT_MENU_IMAGE_CLOSE = "SELECT_MENU_IMAGE_CLOSE";//图片管理关闭了
    public static final String SELECT_MENU_PIC_DIR = "SELECT_MENU_PIC_DIR";//图片选择某个子目录
    /**
     * Each _BACK key is its base name plus a suffix, which gives a forward step and its return
     * step separate values.
     */
    public static final String SELECT_MENU_PIC_DIR_BACK = "SELECT_MENU_PIC_DIR_BACK";//图片选择某个子目录－后退
    /**
     * Differs from SELECT_MENU_PIC_DIR only in the SHOP/MENU part, which keeps the brand and menu
     * image pickers on separate values.
     */
    public static final String SELECT_SHOP_PIC_DIR = "SELECT_SHOP_PIC_DIR";//品牌管理跳转到选择图片
    public static final String SELECT_SHOP_PIC_DIR_BACK = "SELECT_SHOP_PIC_DIR_BACK";//品牌管理跳转到选择图片-后退
    public static final String MENU_UPLOAD_FINISH = "MENU_UPLOAD_FINISH";//上传到菜品图片管理退出

    //会员卡列表 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    public static final String KIND_CARD_MANAGER = "KIND_CARD_MANAGER";//跳转到会员卡列表
    /**
     * Starts the suffix set repeated by the gift, sender, special, money rule and reservation
     * groups. Each name is the group prefix plus a shared suffix, e.g. KIND_CARD_ plus DEL_ALL
     * gives KIND_CARD_DEL_ALL.
     */
    public static final String KIND_CARD_REFRESH = "KIND_CARD_REFRESH";//刷新会员卡列表
    public static final String KIND_CARD_EDIT = "KIND_CARD_EDIT";//点击编辑
    public static final String KIND_CARD_EDIT_BACK = "KIND_CARD_EDIT_BACK";//点击编辑后退
    public static final String KIND_CARD_DEL = "KIND_CARD_DEL";//长按后
    public static final String KIND_CARD_DEL_ALL = "KIND_CARD_DEL_ALL";//全部选中
    public static final String KIND_CARD_DEL_FINISH = "KIND_CARD_DEL_FINISH";//完成
    /**
     * Carries no group prefix, unlike its neighbours, so a KIND_CARD_ prefix test does not match
     * it.
     */
    public static final String RIGHT_CLEAR_EVENT = "RIGHT_CLEAR_EVENT";//清除右上角事件

    /**
     * From here most keys come in pairs, one plain and one ending in _ADD, e.g.
     * SELECT_KINDCARD_MODE and SELECT_KINDCARD_MODE_ADD. An equality test against one never
     * matches the other, and _ADD stays last even after FINISH.
     */
    public static final String SELECT_KINDCARD_NEXT = "SELECT_KINDCARD_NEXT";//编辑下一步
    public static final String SELECT_KINDCARD_NEXT_ADD = "SELECT_KINDCARD_NEXT_ADD";//编辑下一步
    public static final String SELECT_KINDCARD_MODE_ADD = "SELECT_KINDCARD_MODE_ADD";//选择卡号生成方式
    public static final String SELECT_KINDCARD_MODE = "SELECT_KINDCARD_MODE";//选择卡号生成方式
    public static final String SELECT_KINDCARD_DISCOUNTPLAN_ADD = "SELECT_KINDCARD_DISCOUNTPLAN_ADD";//选择 会员折扣
    public static final String SELECT_KINDCARD_DISCOUNTPLAN = "SELECT_KINDCARD_DISCOUNTPLAN";//选择 会员折扣
    /**
     * Neither this key nor SELECT_SPECIAL_DISCOUNTPLAN has an _ADD partner. The next key shares
     * SELECT_KINDCARD_DISCOUNTPLAN's comment but holds a different value.
     */
    public static final String SELECT_SPECIAL_SPECIALKIND = "SELECT_SPECIAL_SPECIALKIND";
    public static final String SELECT_SPECIAL_DISCOUNTPLAN = "SELECT_SPECIAL_DISCOUNTPLAN";//选择 会员折扣
    public static final String SELECT_KINDCARD_COVER_ADD = "SELECT_KINDCARD_COVER_ADD";//选择 卡封面 数据绑定
    public static final String SELECT_KINDCARD_COVER = "SELECT_KINDCARD_COVER";//选择 卡封面 数据绑定
    /**
     * SELECT_KINDCARD_COVER is a prefix of the _ADD, _CLOSE and _FINISH keys, so a startsWith test
     * on it matches four values.
     */
    public static final String SELECT_KINDCARD_COVER_CLOSE = "SELECT_KINDCARD_COVER_CLOSE";//卡封面 ------------ 取消
    public static final String SELECT_KINDCARD_COVER_FINISH = "SELECT_KINDCARD_COVER_FINISH";//完成某个卡封面
    /**
     * All ten keys from here to the cut-finish pair start with SELECT_SELF_KINDCARD_COVER. Because
     * of SELF_, none of them starts with SELECT_KINDCARD_COVER.
     */
    public static final String SELECT_SELF_KINDCARD_COVER_ADD = "SELECT_SELF_KINDCARD_COVER_ADD";//底部点击跳转到自定
    public static final String SELECT_SELF_KINDCARD_COVER = "SELECT_SELF_KINDCARD_COVER";//选择 自定义封面的第一层
    public static final String SELECT_SELF_KINDCARD_COVER_CAMERA_ADD = "SELECT_SELF_KINDCARD_COVER_CAMERA_ADD";//直接拍照
    public static final String SELECT_SELF_KINDCARD_COVER_CAMERA = "SELECT_SELF_KINDCARD_COVER_CAMERA";//直接拍照完成
    public static final String SELECT_SELF_KINDCARD_COVER_BACK_ADD = "SELECT_SELF_KINDCARD_COVER_BACK_ADD";//后退
    public static final String SELECT_SELF_KINDCARD_COVER_BACK = "SELECT_SELF_KINDCARD_COVER_BACK";//后退
    public static final String SELECT_SELF_KINDCARD_COVER_CUT_ADD = "SELECT_SELF_KINDCARD_COVER_CUT_ADD";//进行剪切
    public static final String SELECT_SELF_KINDCARD_COVER_CUT = "SELECT_SELF_KINDCARD_COVER_CUT";//进行剪切
    public static final String SELECT_SELF_KINDCARD_COVER_CUT_FINISH_ADD = "SELECT_SELF_KINDCARD_COVER_CUT_FINISH_ADD";//完成剪切
    public static final String SELECT_SELF_KINDCARD_COVER_CUT_FINISH = "SELECT_SELF_KINDCARD_COVER_CUT_FINISH";//完成剪切

    /**
     * Follows the same plain and _ADD split as the cover keys above.
     */
    public static final String SELECT_CARD_FONT_COLOR_ADD = "SELECT_CARD_FONT_COLOR_ADD";//选择字体颜色
    public static final String SELECT_CARD_FONT_COLOR = "SELECT_CARD_FONT_COLOR";//选择字体颜色

    //赠送优惠券模块 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    public static final String GIFT_MANAGER = "GIFT_MANAGER";
    /**
     * Uses the shared edit and delete suffixes, so only the prefix separates, for example,
     * GIFT_DEL from KIND_CARD_DEL.
     */
    public static final String GIFT_REFRESH = "GIFT_REFRESH";
    public static final String GIFT_EDIT = "GIFT_EDIT";//点击编辑
    public static final String GIFT_EDIT_BACK = "GIFT_EDIT_BACK";//点击编辑后退
    public static final String GIFT_DEL = "GIFT_DEL";//长按后
    public static final String GIFT_DEL_ALL = "GIFT_DEL_ALL";//全部选中
    public static final String GIFT_DEL_FINISH = "GIFT_DEL_FINISH";//完成

    public static final String SELECT_GIFT_TYPE = "SELECT_GIFT_TYPE";//选择赠送优惠券种类

    //外卖管理＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊!
    public static final String OUT_SALE_SET_MANAGER = "OUT_SALE_SET_MANAGER";//外卖设置管理
    /**
     * Both keys start with SELECT_OUT_, not with OUT_SALE_, so a prefix test on the group's
     * manager name misses them.
     */
    public static final String SELECT_OUT_SALE_MODE = "SELECT_OUT_SALE_MODE";//外卖设置管理选择模式
    public static final String SELECT_OUT_FEE_MODE = "SELECT_OUT_FEE_MODE";//点击配送费模式修改

    //外送管理＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊!
    public static final String SENDER_MANAGER = "SENDER_MANAGER";//外送管理
    /**
     * Shares its comment with SENDER_MANAGER but holds a different value.
     */
    public static final String SENDER_REFRESH = "SENDER_REFRESH";//外送管理
    public static final String SENDER_EDIT = "SENDER_EDIT";//点击编辑
    public static final String SENDER_EDIT_BACK = "SENDER_EDIT_BACK";//点击编辑后退
    public static final String SENDER_DEL = "SENDER_DEL";//长按后
    public static final String SENDER_DEL_ALL = "SENDER_DEL_ALL";//全部选中
    public static final String SENDER_DEL_FINISH = "SENDER_DEL_FINISH";//完成
    /**
     * This key and its _ADD twin carry the same comment but distinct values, like the kind-card
     * pairs.
     */
    public static final String SENDER_SELECT_SEX = "SENDER_SELECT_SEX";//外送保存选择性别
    public static final String SENDER_SELECT_SEX_ADD = "SENDER_SELECT_SEX_ADD";//外送保存选择性别


    //时令专属管理＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊!

    public static final String SELECT_WEEK_EVENT = "SELECT_WEEK_EVENT";
    /**
     * SELECT_WEEK_EVENT, just above, has no SPECIAL_ prefix, so a SPECIAL_ prefix test skips it.
     */
    public static final String SPECIAL_MANAGER = "SPECIAL_MANAGER";//专属管理
    public static final String SPECIAL_REFRESH = "SPECIAL_REFRESH";//专属管理
    public static final String SPECIAL_EDIT = "SPECIAL_EDIT";//点击编辑
    public static final String SPECIAL_EDIT_BACK = "SPECIAL_EDIT_BACK";//点击编辑后退
    public static final String SPECIAL_DEL = "SPECIAL_DEL";//长按后
    public static final String SPECIAL_DEL_ALL = "SPECIAL_DEL_ALL";//全部选中
    public static final String SPECIAL_DEL_FINISH = "SPECIAL_DEL_FINISH";//完成


    //储值金额规则＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊!

    public static final String MONEY_RULE_MANAGER = "MONEY_RULE_MANAGER";//金额金额规则管理
    public static final String MONEY_RULE_REFRESH = "MONEY_RULE_REFRESH";//金额金额规则管理
    public static final String MONEY_RULE_EDIT = "MONEY_RULE_EDIT";//点击编辑
    public static final String MONEY_RULE_EDIT_BACK = "MONEY_RULE_EDIT_BACK";//点击编辑后退
    public static final String MONEY_RULE_DEL = "MONEY_RULE_DEL";//长按后
    public static final String MONEY_RULE_DEL_ALL = "MONEY_RULE_DEL_ALL";//全部选中
    public static final String MONEY_RULE_DEL_FINISH = "MONEY_RULE_DEL_FINISH";//完成
    /**
     * The only money rule key outside the shared suffix set.
     */
    public static final String MONEY_RULE_SHOW_DEL = "MONEY_RULE_SHOW_DEL";//显示删除按钮

    //预约设置主界面＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    public static final String RESERVE_SET_MANAGER = "RESERVE_SET_MANAGER";
    /**
     * Both reservation-setting keys start with RESERVE_SET_, which no other prefix in this class
     * begins with.
     */
    public static final String RESERVE_SET_SERVICE_FEE_MODE = "RESERVE_SET_SERVICE_FEE_MODE";

    //预约预约包管理＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    public static final String RESERVE_BAND_MANAGER = "RESERVE_BAND_MANAGER";//预留包
    /**
     * Uses the same suffix set as the seat, time and timeout groups below, one set per prefix.
     */
    public static final String RESERVE_BAND_REFRESH = "RESERVE_BAND_REFRESH";//预约包
    public static final String RESERVE_BAND_EDIT = "RESERVE_BAND_EDIT";//点击编辑
    public static final String RESERVE_BAND_EDIT_BACK = "RESERVE_BAND_EDIT_BACK";//点击编辑后退
    public static final String RESERVE_BAND_DEL = "RESERVE_BAND_DEL";//长按后
    public static final String RESERVE_BAND_DEL_ALL = "RESERVE_BAND_DEL_ALL";//全部选中
    public static final String RESERVE_BAND_DEL_FINISH = "RESERVE_BAND_DEL_FINISH";//完成


    //预约保留座管理＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    public static final String RESERVE_SEAT_MANAGER = "RESERVE_SEAT_MANAGER";//预留座
    public static final String RESERVE_SEAT_REFRESH = "RESERVE_SEAT_REFRESH";//预留座
    public static final String RESERVE_SEAT_EDIT = "RESERVE_SEAT_EDIT";//点击编辑
    public static final String RESERVE_SEAT_EDIT_BACK = "RESERVE_SEAT_EDIT_BACK";//点击编辑后退
    public static final String RESERVE_SEAT_DEL = "RESERVE_SEAT_DEL";//长按后
    public static final String RESERVE_SEAT_DEL_ALL = "RESERVE_SEAT_DEL_ALL";//全部选中
    public static final String RESERVE_SEAT_DEL_FINISH = "RESERVE_SEAT_DEL_FINISH";//完成
    /**
     * Starts with SELECT_, so a RESERVE_SEAT_ prefix test does not catch it.
     */
    public static final String SELECT_RESERVE_SEAT_KIND = "SELECT_RESERVE_SEAT_KIND";

    //预约预约时间配置＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    public static final String RESERVE_TIME_MANAGER = "RESERVE_TIME_MANAGER";
    /**
     * Every RESERVE_TIME_OUT_ value also starts with RESERVE_TIME_, so a prefix test on
     * RESERVE_TIME_ matches both groups. For example,
     * "RESERVE_TIME_OUT_DEL".startsWith("RESERVE_TIME_") is true.
     */
    public static final String RESERVE_TIME_REFRESH = "RESERVE_TIME_REFRESH";
    public static final String RESERVE_TIME_EDIT = "RESERVE_TIME_EDIT";//点击编辑
    public static final String RESERVE_TIME_EDIT_BACK = "RESERVE_TIME_EDIT_BACK";//点击编辑后退
    public static final String RESERVE_TIME_DEL = "RESERVE_TIME_DEL";//长按后
    public static final String RESERVE_TIME_DEL_ALL = "RESERVE_TIME_DEL_ALL";//全部选中
    public static final String RESERVE_TIME_DEL_FINISH = "RESERVE_TIME_DEL_FINISH";//完成
    /**
     * Like SELECT_RESERVE_SEAT_KIND, it starts with SELECT_ rather than its group prefix.
     */
    public static final String SELECT_RESERVE_TIME_AREA = "SELECT_RESERVE_TIME_AREA";//选择区域

    //预订超时时间
    public static final String RESERVE_TIME_OUT_MANAGER = "RESERVE_TIME_OUT_MANAGER";
    /**
     * Repeats the full suffix set, so whole-string comparison is what keeps these keys apart from
     * the RESERVE_TIME_ group above.
     */
    public static final String RESERVE_TIME_OUT_REFRESH = "RESERVE_TIME_OUT_REFRESH";
    public static final String RESERVE_TIME_OUT_EDIT = "RESERVE_TIME_OUT_EDIT";//点击编辑
    public static final String RESERVE_TIME_OUT_EDIT_BACK = "RESERVE_TIME_OUT_EDIT_BACK";//点击编辑后退
    public static final String RESERVE_TIME_OUT_DEL = "RESERVE_TIME_OUT_DEL";//长按后
    public static final String RESERVE_TIME_OUT_DEL_ALL = "RESERVE_TIME_OUT_DEL_ALL";//全部选中
    public static final String RESERVE_TIME_OUT_DEL_FINISH = "RESERVE_TIME_OUT_DEL_FINISH";//完成


}
