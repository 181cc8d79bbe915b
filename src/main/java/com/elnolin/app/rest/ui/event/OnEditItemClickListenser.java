package com.elnolin.app.rest.ui.event;

import com.elnolin.app.rest.item.comp.LoginEditItem;

/**
 * 
 * 编辑框回调
 * 
 */

public interface OnEditItemClickListenser {
	/**
	 * 编辑项
	 */
	void clickEditItemEvent(LoginEditItem view);

	/**
	 * 更多按钮
	 */
	void clickEditMoreEvent(LoginEditItem view);
}
