/*
 * A single-method callback through which tasks hand back their response string.
 */
package com.elnolin.app.rest.ui.kabaw.module.weixin;

public interface TaskDoneCallBack {
	
	void onTaskDoneCallBack(String response);
}
