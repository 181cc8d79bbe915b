/*
 * A dictionary entry with a display name and a stored value, built on the shop-sync base and shown
 * as a name item by its inherited id and name. The name-keyed accessors handle name and val and
 * pass every other key to the superclass. cloneBind copies through doClone, and doTrimBind trims
 * both strings.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.INameItem;

/**
 * 字典项
 */
public class DicItem extends BaseSyncShop implements INameItem {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 值
	private String val;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	@Override
	public String getItemId() {
		// The item id is the record id, not val; val can be reached only through getVal and the
		// name-keyed accessors.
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
		} else if ("val".equals(property)) {
			return this.val;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("val".equals(property)) {
			// Throws ClassCastException for a non-String value; null is stored.
			this.val = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("val".equals(property)) {
			return this.val;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else if ("val".equals(property)) {
			this.val = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(DicItem bo) {
		super.doClone(bo);
		bo.name = this.name;
		bo.val = this.val;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		this.name = this.name == null ? this.name : this.name.trim();
		// Both fields are trimmed and a null field stays null, e.g. " 1 " is stored as "1".
		this.val = this.val == null ? this.val : this.val.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		DicItem bo = new DicItem();
		doClone(bo);
		return bo;
	}
}
