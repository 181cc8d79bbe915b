/*
 * Abstract base for employee records that adds a name, an identity card number and a mobile number
 * as text to BaseDiff. It has by-name access, a doClone that a subclass's copy can call to fill
 * these fields, and trimming; it declares no cloneBind of its own.
 */
package com.elnolin.eatery.security.bo.base;

import com.elnolin.bo.BaseDiff;

/**
 * 员工
 */
public abstract class BaseEmployee extends BaseDiff {

	private static final long serialVersionUID = 1L;

	// 姓名
	private String name;

	// 身份证号
	private String idCard;

	// 手机
	private String mobile;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public Object get(String property) {
		// Exact, case-sensitive name match; null and unknown names go to the parent, so subclasses
		// can add names of their own ahead of these.
		if ("name".equals(property)) {
			return this.name;
		} else if ("idCard".equals(property)) {
			return this.idCard;
		} else if ("mobile".equals(property)) {
			return this.mobile;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		// Values are cast to String, so a non-String value throws ClassCastException, and null
		// clears the field.
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("idCard".equals(property)) {
			this.idCard = (String) value;
		} else if ("mobile".equals(property)) {
			this.mobile = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("idCard".equals(property)) {
			return this.idCard;
		} else if ("mobile".equals(property)) {
			return this.mobile;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else if ("idCard".equals(property)) {
			this.idCard = value;
		} else if ("mobile".equals(property)) {
			this.mobile = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseEmployee bo) {
		// Copies parent state, then the three strings; a subclass's doClone should call this
		// before copying its own fields.
		super.doClone(bo);
		bo.name = this.name;
		bo.idCard = this.idCard;
		bo.mobile = this.mobile;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// All three fields are text and all are trimmed, with null left as null.
		this.name = this.name == null ? this.name : this.name.trim();
		this.idCard = this.idCard == null ? this.idCard : this.idCard.trim();
		this.mobile = this.mobile == null ? this.mobile : this.mobile.trim();
	}
}
