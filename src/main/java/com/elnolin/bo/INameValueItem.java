package com.elnolin.bo;

/**
 * 带显示值的项目
 */
public interface INameValueItem extends INameItem {

	/**
	 * itemvalue
	 * <p>
	 * getItemValue
	 * @return
	 */
	String getItemValue();
}
