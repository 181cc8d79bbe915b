package com.elnolin.app.rest.ui.event;

import android.view.View;

/**
 * 
 * 自定义项回调
 * 
 */

public interface OnSampleItemClickListener {
	/**
	 * 回调事件点击
	 * 
	 * @param key
	 *            回调事件类型
	 * @param view
	 *            回调点击事件
	 * @param v
	 *            事件对象数据
	 */
	void onSampleItemClick(String key, View view, Object v);
}
