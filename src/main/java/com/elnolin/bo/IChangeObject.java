package com.elnolin.bo;

/**
 * 可比较是否改变的对象
 */
public interface IChangeObject {

	/**
	 * 与新对象比较是否改变
	 * <p>
	 * isChanged
	 * @param newObject
	 * @return
	 */
	boolean isChanged(Object newObject);
}
