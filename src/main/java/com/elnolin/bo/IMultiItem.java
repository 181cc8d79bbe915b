package com.elnolin.bo;

/**
 * 可多选的项目
 */
public interface IMultiItem extends INameItem {

	/**
	 * 是否选中
	 * <p>
	 * getCheckVal
	 * @return
	 */
	Boolean getCheckVal();

	/**
	 * 设置选中
	 * <p>
	 * setCheckVal
	 * @param check
	 */
	void setCheckVal(Boolean check);
}
