/*
 * Carries a string key and a varargs array of objects, kept as passed; without a key, the key is
 * "Object".
 */
package com.elnolin.app.rest.ui.event;

/**
 * EventBus事件
 * 带2个以上变量的事件类
 */
public class MenuSimpleChangeEvent2 {

	private final String key;
	private final Object[] objects;

	public MenuSimpleChangeEvent2(Object... objects) {
		this.objects = objects;
		key = Object.class.getSimpleName();
	}

	/**
	 * A leading String selects this more specific overload, so new MenuSimpleChangeEvent2("a")
	 * yields key "a" and an empty array.
	 */
	public MenuSimpleChangeEvent2(String key, Object... objects) {
		this.objects = objects;
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public Object[] getObjects() {
		return objects;
	}

}
