/*
 * Keeps an area's name on top of the shop-synced base record and exposes it to list code both as
 * an item id and name and as a selectable check flag. The name can be read and written by getter
 * or by property-name lookup, and unmatched names are handed to the base class. cloneBind and
 * doTrimBind extend the base versions by adding the name.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.IMultiItem;

/**
 * 区域
 */
public class Area extends BaseSyncShop implements IMultiItem {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// 是否选中
	private Boolean checkVal = false;

	@Override
	public Boolean getCheckVal() {
		return checkVal;
	}

	@Override
	public void setCheckVal(Boolean check) {
		this.checkVal = check;
	}

	@Override
	public String getItemId() {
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

	/**
	 * Only the exact, case-sensitive key "name" is answered here; any other key, including
	 * "checkVal", goes to the base class.
	 */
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
	public void doClone(Area bo) {
		super.doClone(bo);
		bo.name = this.name;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		this.name = this.name == null ? this.name : this.name.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		Area bo = new Area();
		doClone(bo);
		return bo;
	}
}
