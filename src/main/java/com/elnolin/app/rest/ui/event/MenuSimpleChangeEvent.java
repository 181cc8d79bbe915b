/*
 * Holds an event's payload object, a string key and a Short code in final fields that only the
 * constructors set. The shorter constructors put "Object" (from Object.class.getSimpleName()) in
 * the key and ActionConstants.VIEW in the code.
 */
package com.elnolin.app.rest.ui.event;

import com.elnolin.app.rest.constants.ActionConstants;

/**
 * EventBus事件
 */
public class MenuSimpleChangeEvent {

	private final String key;

	private final Short key2;

	private final Object obj;

	public MenuSimpleChangeEvent(Object obj) {
		this.obj = obj;
		key = Object.class.getSimpleName();
		key2 = ActionConstants.VIEW;
	}

	public MenuSimpleChangeEvent(Object obj, String key) {
		this.obj = obj;
		this.key = key;
		key2 = ActionConstants.VIEW;
	}

	public MenuSimpleChangeEvent(Object obj, String key, Short key2) {
		this.obj = obj;
		this.key = key;
		this.key2 = key2;
	}

	public String getKey() {
		return key;
	}

	public Short getKey2() {
		return key2;
	}

	public Object getObj() {
		return obj;
	}
}
