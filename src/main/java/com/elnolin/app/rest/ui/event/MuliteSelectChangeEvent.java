/*
 * Pairs a string key with one payload object; the single constructor sets both and the getters
 * return them.
 */
package com.elnolin.app.rest.ui.event;

public class MuliteSelectChangeEvent {

	private final String key;

	private final Object object;

	public MuliteSelectChangeEvent(String key, Object object) {
		this.object = object;
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public Object getObject() {
		return object;
	}
}
