/*
 * Abstract base for a closing-time rule made of a Short end type and an Integer end time in
 * minutes. Both are exposed through BaseSyncShop's name-keyed accessors, and other names are
 * passed upward. It overrides no trim step because it has no String fields, and it defines doClone
 * but no cloneBind.
 */
package com.elnolin.eatery.system.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 营业结束时间
 */
public abstract class BaseOpenTimePlan extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 结束类型
	private Short endType;

	// 结束时间(分钟)
	private Integer endTime;

	public Short getEndType() {
		return endType;
	}

	public void setEndType(Short endType) {
		this.endType = endType;
	}

	public Integer getEndTime() {
		return endTime;
	}

	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}

	@Override
	public Object get(String property) {
		if ("endType".equals(property)) {
			return this.endType;
		} else if ("endTime".equals(property)) {
			return this.endTime;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("endType".equals(property)) {
			// endType must be a Short and endTime an Integer; mixing them up, for example passing
			// Integer 1 for endType, throws ClassCastException.
			this.endType = (Short) value;
		} else if ("endTime".equals(property)) {
			this.endTime = (Integer) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("endType".equals(property)) {
			return ConvertUtils.toString(this.endType);
		} else if ("endTime".equals(property)) {
			return ConvertUtils.toString(this.endTime);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("endType".equals(property)) {
			// Both values are parsed from text through ConvertUtils; nothing here ties the meaning
			// of endTime to a particular endType.
			this.endType = ConvertUtils.toShort(value);
		} else if ("endTime".equals(property)) {
			this.endTime = ConvertUtils.toInteger(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseOpenTimePlan bo) {
		super.doClone(bo);
		bo.endType = this.endType;
		// The superclass fields are copied first, then these two boxed values, which are immutable
		// and so safe to share between original and clone.
		bo.endTime = this.endTime;
	}
}
