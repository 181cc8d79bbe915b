/*
 * Holds a string key and the varargs payload array as passed; no copy is made, so the caller and
 * this event share the array.
 */
package com.elnolin.app.rest.eventnew;

public class SimpleChangeEvent {

	private final Object[] objects;
	private final String key;
	
	public SimpleChangeEvent(Object... objects) {
		this.objects = objects;
		// Without an explicit key, the key is "Object", the simple name of java.lang.Object.
		this.key = Object.class.getSimpleName();
	}
	
	public SimpleChangeEvent(String key, Object... objects) {
		this.objects = objects;
		this.key = key;
	}
	
	public String getKey() {
		return this.key;
	}

	public Object[] getObjects() {
		return objects;
	}
}
