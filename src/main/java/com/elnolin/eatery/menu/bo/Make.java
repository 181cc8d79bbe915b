/*
 * Holds a single name and presents it as an INameItem, with the inherited record id as item id and
 * the name as both item name and original name. The name is read and written by property name as a
 * typed value or text, other names fall to BaseSyncShop, and cloneBind copies it through doClone.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.INameItem;

/**
 * 做法
 */
public class Make extends BaseSyncShop implements INameItem {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getItemId() {
		// Uses the inherited record id, unlike KindMenuStyleVO, which keys items by category.
		return this.getId();
	}

	@Override
	public String getItemName() {
		return this.getName();
	}

	@Override
	public String getOrginName() {
		return this.getName();
	}

	@Override
	public Object get(String property) {
		if ("name".equals(property)) {
			return this.name;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			// A non-String value throws ClassCastException.
			this.name = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(Make bo) {
		super.doClone(bo);
		bo.name = this.name;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Only surrounding whitespace is removed; a null name stays null.
		this.name = this.name == null ? this.name : this.name.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		Make bo = new Make();
		doClone(bo);
		return bo;
	}
}
