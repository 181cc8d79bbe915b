package com.elnolin.app.rest.utils;

import com.elnolin.app.rest.commons.R;

/**
 * 页面底部按钮栏,值为按钮栏的布局,页面模板把它放在内容下面。
 * 按钮的id和类型见各布局;-1为没有按钮栏。
 */
public class BtnBar {

	/** 取消 btnCancel、保存 btn_ok */
	public static final int BAR_CENTER_CANCEL_ADD = R.layout.bar_center_cancel_add;

	/** 关闭 btn_close;图标按钮 添加 btn_add、删除 btn_delete、排序 btn_sort */
	public static final int BAR_CENTER_ALL = R.layout.bar_center_all;

	/** 确定 btn_ok */
	public static final int BAR_CENTER_OK = R.layout.bar_center_ok;

	/** 取消 btnCancel、删除 btnDel、完成 btn_ok */
	public static final int TEMPLATE_BTN_CANCEL_DELETE_FINISH = R.layout.bar_cancel_delete_finish;

	/** 添加时 addDiv(取消 btn_cancel_add、下一个 btn_next、保存 btn_save_add),编辑时 editDiv(取消 btn_cancel_edit、删除 btn_delete、保存 btn_save_edit) */
	public static final int BAR_ADD_OR_UPDATE = R.layout.bar_add_or_update;

	/** 取消 btn_cancel_add、下一个 btn_next、保存 btn_save_add */
	public static final int BAR_CANCEL_NEXT_SAVE = R.layout.bar_cancel_next_save;

	/** 添加 btn_add、删除 btn_delete、保存 btn_ok */
	public static final int BAR_ADD_DELETE_CANCEL = R.layout.bar_add_delete_cancel;

	/** 取消 btnCancel、确定 btnOk;图标按钮 添加 btnAdd、删除 btnDel、排序 btnSort */
	public static final int BAR_ADD_SAVE_FOOTER = R.layout.bar_add_save_footer;

	/** 关闭 btn_close、添加 btn_add */
	public static final int BAR_CENTER_ADD_CLOSE = R.layout.bar_center_add_close;

	/** 取消 btn_ok、删除 btn_delete */
	public static final int BAR_CENTER_DELETE = R.layout.bar_center_delete;

	/** 关闭 btn_close */
	public static final int BAR_CENTER_CLOSE = R.layout.bar_center_close;

	/** t_btn 内:添加时 addDiv(取消 btnCancel、保存 btnOk),编辑时 editDiv(删除 btnDel、添加 btnAdd、保存 btnSave) */
	public static final int BAR_ADD_UPDATE = R.layout.bar_add_update;

	/** 添加套餐 btn_add_suit_menu、编辑 btn_edit_suit_menu、删除 btn_delete_suit_menu */
	public static final int BAR_ADD_DELETE_SUIT_MENU = R.layout.bar_add_delete_suit_menu;

	/** 确定 btn_define、关闭 btn_close */
	public static final int BAR_DEFINE__CLOSE = R.layout.bar_define_close;

	/** 添加 btn_add、返回 btn_back、删除 btn_delete_hit_menu */
	public static final int BAR_ADD_BACK_DELETE = R.layout.bar_add_back_delete;

	private BtnBar() {
	}
}
