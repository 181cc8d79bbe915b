/*
 * Holds a code paired with a default value as text, exposing both by property name, copying them
 * through doClone and trimming them in doTrimBind. Unknown names are passed to the parent.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.bo.BaseDiff;

/**
 * 附加权限
 */
public class ExtraAction extends BaseDiff {

	private static final long serialVersionUID = 1L;

	// 编码
	private String code;

	// 默认值
	private String defaultValue;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	@Override
	public Object get(String property) {
		// Exact, case-sensitive name match; null and unknown names fall through to the parent.
		if ("code".equals(property)) {
			return this.code;
		} else if ("defaultValue".equals(property)) {
			return this.defaultValue;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("code".equals(property)) {
			// Values are cast to String, so a non-String value throws ClassCastException, and null
			// clears the field.
			this.code = (String) value;
		} else if ("defaultValue".equals(property)) {
			this.defaultValue = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("code".equals(property)) {
			return this.code;
		} else if ("defaultValue".equals(property)) {
			return this.defaultValue;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("code".equals(property)) {
			this.code = value;
		} else if ("defaultValue".equals(property)) {
			this.defaultValue = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(ExtraAction bo) {
		// Parent state is copied first, then both strings.
		super.doClone(bo);
		bo.code = this.code;
		bo.defaultValue = this.defaultValue;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// The default value is trimmed as well, so leading or trailing spaces in it do not
		// survive.
		this.code = this.code == null ? this.code : this.code.trim();
		this.defaultValue = this.defaultValue == null ? this.defaultValue : this.defaultValue.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		ExtraAction bo = new ExtraAction();
		doClone(bo);
		return bo;
	}
}
