package com.elnolin.app.rest.ui.event;

import android.view.View;

/**
 * 
 * 点击编辑项回调
 * 
 */

public interface OnSampleItemTextChangeListener {
	/**
	 * 数据变化回调
	 * 
	 * @param key
	 *            回调事件类型
	 * @param view
	 *            添加自定义事件操作
	 * @param v
	 *            回调事件数据model
	 */
	void onSampleItemChange(String key, View view, Object v);
}
