/*
 * Pairs a payload object with a string key in final fields. Without a key, the key is
 * "MoneyRuleChangeEvent", where MenuSimpleChangeEvent uses "Object".
 */
package com.elnolin.app.rest.ui.event;

/**
 * EventBus事件
 */
public class MoneyRuleChangeEvent {

	private final String key;

	private final Object obj;

	public MoneyRuleChangeEvent(Object obj) {
		this.obj = obj;
		key = MoneyRuleChangeEvent.class.getSimpleName();
	}

	public MoneyRuleChangeEvent(String key, Object obj) {
		this.obj = obj;
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public Object getObj() {
		return obj;
	}

}
