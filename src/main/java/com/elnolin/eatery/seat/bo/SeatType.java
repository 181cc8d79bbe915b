/*
 * Describes a shop-scoped seat category with a type text, a minimum and maximum party size, and a
 * Short flag alongside them. The fields are reachable by property name through get/set and
 * getString/setString, with unknown names passed to the parent; cloneBind copies through doClone,
 * and doTrimBind trims the one text field.
 */
package com.elnolin.eatery.seat.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 桌位类型
 */
public class SeatType extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 类型
	private String seatType;

	// 最少人数
	private Integer minNum;

	// 最多人数
	private Integer maxNum;

	// 是否不限
	private Short isLimit;

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public Integer getMinNum() {
		return minNum;
	}

	public void setMinNum(Integer minNum) {
		this.minNum = minNum;
	}

	public Integer getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(Integer maxNum) {
		this.maxNum = maxNum;
	}

	public Short getIsLimit() {
		return isLimit;
	}

	public void setIsLimit(Short isLimit) {
		this.isLimit = isLimit;
	}

	@Override
	public Object get(String property) {
		// Exact, case-sensitive name match; a null or unknown name falls through to the parent.
		if ("seatType".equals(property)) {
			return this.seatType;
		} else if ("minNum".equals(property)) {
			return this.minNum;
		} else if ("maxNum".equals(property)) {
			return this.maxNum;
		} else if ("isLimit".equals(property)) {
			return this.isLimit;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		// A cast, not a conversion: a Long or String for minNum throws ClassCastException, and
		// null clears the field.
		if ("seatType".equals(property)) {
			this.seatType = (String) value;
		} else if ("minNum".equals(property)) {
			this.minNum = (Integer) value;
		} else if ("maxNum".equals(property)) {
			this.maxNum = (Integer) value;
		} else if ("isLimit".equals(property)) {
			this.isLimit = (Short) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("seatType".equals(property)) {
			return this.seatType;
		} else if ("minNum".equals(property)) {
			return ConvertUtils.toString(this.minNum);
		} else if ("maxNum".equals(property)) {
			return ConvertUtils.toString(this.maxNum);
		} else if ("isLimit".equals(property)) {
			return ConvertUtils.toString(this.isLimit);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("seatType".equals(property)) {
			this.seatType = value;
		} else if ("minNum".equals(property)) {
			// Party sizes are parsed from text by ConvertUtils.toInteger. Nothing here compares
			// minNum with maxNum, so a minimum of 8 with a maximum of 4 is stored as given.
			this.minNum = ConvertUtils.toInteger(value);
		} else if ("maxNum".equals(property)) {
			this.maxNum = ConvertUtils.toInteger(value);
		} else if ("isLimit".equals(property)) {
			this.isLimit = ConvertUtils.toShort(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(SeatType bo) {
		// Parent state is copied first, then the four fields; a new field must be added here and
		// in the by-name methods.
		super.doClone(bo);
		bo.seatType = this.seatType;
		bo.minNum = this.minNum;
		bo.maxNum = this.maxNum;
		bo.isLimit = this.isLimit;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Only seatType is text, so it is the only field trimmed; null stays null.
		this.seatType = this.seatType == null ? this.seatType : this.seatType.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		SeatType bo = new SeatType();
		doClone(bo);
		return bo;
	}
}
