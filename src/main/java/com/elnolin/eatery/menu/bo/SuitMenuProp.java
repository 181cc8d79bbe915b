/*
 * Holds the settings of a set menu: how many groups it has, a select-mode code and a price-mode
 * code. The values are read and written by property name as typed values or text, other names go
 * to BaseSyncShop, and cloneBind copies them through doClone. It declares no doTrimBind, because
 * none of its own fields is a String.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 套菜属性
 */
public class SuitMenuProp extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 分组数
	private Integer childCount;

	// 选择方式
	private Short childSelectMode;

	// 价格方式
	private Short priceMode;

	public Integer getChildCount() {
		return childCount;
	}

	public void setChildCount(Integer childCount) {
		this.childCount = childCount;
	}

	public Short getChildSelectMode() {
		return childSelectMode;
	}

	public void setChildSelectMode(Short childSelectMode) {
		this.childSelectMode = childSelectMode;
	}

	public Short getPriceMode() {
		return priceMode;
	}

	public void setPriceMode(Short priceMode) {
		this.priceMode = priceMode;
	}

	@Override
	public Object get(String property) {
		if ("childCount".equals(property)) {
			return this.childCount;
		} else if ("childSelectMode".equals(property)) {
			return this.childSelectMode;
		} else if ("priceMode".equals(property)) {
			return this.priceMode;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("childCount".equals(property)) {
			// childCount must be an Integer; a Short or Long throws ClassCastException.
			this.childCount = (Integer) value;
		} else if ("childSelectMode".equals(property)) {
			this.childSelectMode = (Short) value;
		} else if ("priceMode".equals(property)) {
			this.priceMode = (Short) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("childCount".equals(property)) {
			// A group count of 3 is written as "3".
			return ConvertUtils.toString(this.childCount);
		} else if ("childSelectMode".equals(property)) {
			return ConvertUtils.toString(this.childSelectMode);
		} else if ("priceMode".equals(property)) {
			return ConvertUtils.toString(this.priceMode);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("childCount".equals(property)) {
			// toInteger truncates, so "2.9" stores 2 and "1e1" stores 10; very large text such as
			// "3e9" clamps to 2147483647.
			this.childCount = ConvertUtils.toInteger(value);
		} else if ("childSelectMode".equals(property)) {
			// Mode codes go through toShort, so "1" stores 1 and blank text stores null.
			this.childSelectMode = ConvertUtils.toShort(value);
		} else if ("priceMode".equals(property)) {
			this.priceMode = ConvertUtils.toShort(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(SuitMenuProp bo) {
		super.doClone(bo);
		// The copied fields are immutable boxed numbers, so copying the references is enough.
		bo.childCount = this.childCount;
		bo.childSelectMode = this.childSelectMode;
		bo.priceMode = this.priceMode;
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		SuitMenuProp bo = new SuitMenuProp();
		doClone(bo);
		return bo;
	}
}
