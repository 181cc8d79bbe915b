/*
 * Stores one record over the shop-sync base record: a link id suitMenuId, a name, a Double
 * quantity num, and two Short flags, isRequired and isChange. Each field can be reached through
 * typed getters and setters. It can also be reached by property name in four ways: get and set
 * with objects, and getString and setString with text. Any key these methods do not own is passed
 * to the parent, so all four must list the same five keys. Subclasses copy state through doClone,
 * which copies the parent's fields before these. doTrimBind strips whitespace from the two text
 * fields.
 */
package com.elnolin.eatery.menu.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 套菜分组
 */
public abstract class BaseSuitMenuDetail extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 套菜
	private String suitMenuId;

	// 名称
	private String name;

	// 数量
	private Double num;

	// 是否必选
	private Short isRequired;

	// 是否可换
	private Short isChange;

	public String getSuitMenuId() {
		return suitMenuId;
	}

	public void setSuitMenuId(String suitMenuId) {
		this.suitMenuId = suitMenuId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getNum() {
		return num;
	}

	public void setNum(Double num) {
		this.num = num;
	}

	public Short getIsRequired() {
		return isRequired;
	}

	public void setIsRequired(Short isRequired) {
		this.isRequired = isRequired;
	}

	public Short getIsChange() {
		return isChange;
	}

	public void setIsChange(Short isChange) {
		this.isChange = isChange;
	}

	/**
	 * Matching is exact and case-sensitive through String.equals. A null key matches none of the
	 * branches and goes to the parent.
	 */
	@Override
	public Object get(String property) {
		if ("suitMenuId".equals(property)) {
			return this.suitMenuId;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("num".equals(property)) {
			return this.num;
		} else if ("isRequired".equals(property)) {
			return this.isRequired;
		} else if ("isChange".equals(property)) {
			return this.isChange;
		}
		return super.get(property);
	}

	/**
	 * Each cast throws ClassCastException when the value's runtime type differs, for example an
	 * Integer given for num or a Long given for isRequired. A null value passes the cast and is
	 * stored as-is.
	 */
	@Override
	public void set(String property, Object value) {
		if ("suitMenuId".equals(property)) {
			this.suitMenuId = (String) value;
		} else if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("num".equals(property)) {
			this.num = (Double) value;
		} else if ("isRequired".equals(property)) {
			this.isRequired = (Short) value;
		} else if ("isChange".equals(property)) {
			this.isChange = (Short) value;
		} else {
			super.set(property, value);
		}
	}

	/**
	 * suitMenuId and name come back unchanged, while num and the two flags are turned into text by
	 * ConvertUtils.toString.
	 */
	@Override
	public String getString(String property) {
		if ("suitMenuId".equals(property)) {
			return this.suitMenuId;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("num".equals(property)) {
			return ConvertUtils.toString(this.num);
		} else if ("isRequired".equals(property)) {
			return ConvertUtils.toString(this.isRequired);
		} else if ("isChange".equals(property)) {
			return ConvertUtils.toString(this.isChange);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("suitMenuId".equals(property)) {
			this.suitMenuId = value;
		} else if ("name".equals(property)) {
			this.name = value;
		} else if ("num".equals(property)) {
			this.num = ConvertUtils.toDouble(value);
		} else if ("isRequired".equals(property)) {
			this.isRequired = ConvertUtils.toShort(value);
		} else if ("isChange".equals(property)) {
			this.isChange = ConvertUtils.toShort(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseSuitMenuDetail bo) {
		// Parent fields are copied first. The five fields here are then copied by reference,
		// sharing String, Double and Short objects, which are all immutable.
		super.doClone(bo);
		bo.suitMenuId = this.suitMenuId;
		bo.name = this.name;
		bo.num = this.num;
		bo.isRequired = this.isRequired;
		bo.isChange = this.isChange;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// A null field stays null, and only non-null strings are trimmed. num and the flags are
		// not text and are left alone.
		this.suitMenuId = this.suitMenuId == null ? this.suitMenuId : this.suitMenuId.trim();
		this.name = this.name == null ? this.name : this.name.trim();
	}
}
