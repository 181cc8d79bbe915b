/*
 * Lets callers read and write an object's properties by name, as typed values or as text.
 */
package com.elnolin.core;

/**
 * 可按属性名绑定到界面的对象
 */
public interface IBind {

	Object get(String property);

	void set(String property, Object value);

	String getString(String property);

	void setString(String property, String value);
}
