/*
 * One selectable option of a configuration item: a value with an explanatory memo. ConfigVO holds
 * a list of these. Both fields can be reached by name through get, set, getString and setString,
 * with other keys delegated to the superclass. cloneBind and doTrimBind follow the same copy and
 * trim pattern.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.bo.Base;

/**
 * 参数选项
 */
public class ConfigItemOption extends Base {

	private static final long serialVersionUID = 1L;

	// 值
	private String value;

	// 说明
	private String memo;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Override
	public Object get(String property) {
		if ("value".equals(property)) {
			return this.value;
		} else if ("memo".equals(property)) {
			return this.memo;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		// The parameter and the field share the name value here, so this.value is the field and
		// value is the argument. A non-String argument throws ClassCastException.
		if ("value".equals(property)) {
			this.value = (String) value;
		} else if ("memo".equals(property)) {
			this.memo = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("value".equals(property)) {
			return this.value;
		} else if ("memo".equals(property)) {
			return this.memo;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("value".equals(property)) {
			this.value = value;
		} else if ("memo".equals(property)) {
			this.memo = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(ConfigItemOption bo) {
		super.doClone(bo);
		bo.value = this.value;
		bo.memo = this.memo;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// A null field stays null; other values lose their leading and trailing whitespace.
		this.value = this.value == null ? this.value : this.value.trim();
		this.memo = this.memo == null ? this.memo : this.memo.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		ConfigItemOption bo = new ConfigItemOption();
		doClone(bo);
		return bo;
	}
}
