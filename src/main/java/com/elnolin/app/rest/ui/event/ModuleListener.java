package com.elnolin.app.rest.ui.event;

/**
 * 
 * 各个模块事件统一接口
 */
public interface ModuleListener {

	/**
	 * 模块事件传递类型 公共回调监听【event_key】key类型
	 * 
	 * @param event_type
	 *            事件类型
	 * @param objects
	 *            模块对象
	 */
	void mouduleEvent(String event_type, Object... objects);
}
