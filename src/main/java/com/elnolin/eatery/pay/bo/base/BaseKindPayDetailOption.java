/*
 * Keeps a name and a link id, kindPayDetailId, over the shop-sync base record. Both can be read
 * and written through typed accessors or string-keyed get/set methods, which fall back to the
 * parent for unknown keys. Both fields are strings, so getString and setString read and write them
 * with no conversion. doClone copies the parent's state before these two fields, and doTrimBind
 * trims them while leaving nulls untouched.
 */
package com.elnolin.eatery.pay.bo.base;

import com.elnolin.bo.BaseSyncShop;

/**
 * 付款方式明细选项
 */
public abstract class BaseKindPayDetailOption extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 付款方式明细
	private String kindPayDetailId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKindPayDetailId() {
		return kindPayDetailId;
	}

	public void setKindPayDetailId(String kindPayDetailId) {
		this.kindPayDetailId = kindPayDetailId;
	}

	/**
	 * Only the exact keys "name" and "kindPayDetailId" are matched here. Any other key, including
	 * null, is answered by the parent.
	 */
	@Override
	public Object get(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("kindPayDetailId".equals(property)) {
			return this.kindPayDetailId;
		}
		return super.get(property);
	}

	/**
	 * A value that is not a String throws ClassCastException, while null is stored.
	 */
	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("kindPayDetailId".equals(property)) {
			this.kindPayDetailId = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("kindPayDetailId".equals(property)) {
			return this.kindPayDetailId;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else if ("kindPayDetailId".equals(property)) {
			this.kindPayDetailId = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseKindPayDetailOption bo) {
		// The parent copy runs first. The two strings are then shared by reference, which gives
		// independent values because String is immutable.
		super.doClone(bo);
		bo.name = this.name;
		bo.kindPayDetailId = this.kindPayDetailId;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		this.name = this.name == null ? this.name : this.name.trim();
		this.kindPayDetailId = this.kindPayDetailId == null ? this.kindPayDetailId : this.kindPayDetailId.trim();
	}
}
