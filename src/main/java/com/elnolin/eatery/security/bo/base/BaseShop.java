/*
 * Abstract base for shop records that adds a code and a name as text to BaseDiff. It has by-name
 * access, a doClone for subclasses to reuse, and trimming; it declares no cloneBind of its own.
 */
package com.elnolin.eatery.security.bo.base;

import com.elnolin.bo.BaseDiff;

/**
 * 门店
 */
public abstract class BaseShop extends BaseDiff {

	private static final long serialVersionUID = 1L;

	// 编码
	private String code;

	// 名称
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Object get(String property) {
		// Exact, case-sensitive name match; null and unknown names fall through to the parent.
		if ("code".equals(property)) {
			return this.code;
		} else if ("name".equals(property)) {
			return this.name;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("code".equals(property)) {
			this.code = (String) value;
		} else if ("name".equals(property)) {
			this.name = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("code".equals(property)) {
			return this.code;
		} else if ("name".equals(property)) {
			return this.name;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("code".equals(property)) {
			this.code = value;
		} else if ("name".equals(property)) {
			this.name = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseShop bo) {
		// Parent state is copied first, then code and name; a subclass's copy should call this
		// before copying its own fields.
		super.doClone(bo);
		bo.code = this.code;
		bo.name = this.name;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Both fields are trimmed, with null left as null.
		this.code = this.code == null ? this.code : this.code.trim();
		this.name = this.name == null ? this.name : this.name.trim();
	}
}
