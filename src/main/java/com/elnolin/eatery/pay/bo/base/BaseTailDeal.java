/*
 * Holds two Integer values, val and dealVal, over the shop-sync base record. They can be read and
 * written through typed accessors or by property name, and names this class does not know are
 * passed to the parent. Text access converts through ConvertUtils in both directions. There is no
 * doTrimBind override because neither field is a string, and doClone copies the parent's fields
 * before these two.
 */
package com.elnolin.eatery.pay.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 零头处理
 */
public abstract class BaseTailDeal extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 零头
	private Integer val;

	// 处理后
	private Integer dealVal;

	public Integer getVal() {
		return val;
	}

	public void setVal(Integer val) {
		this.val = val;
	}

	public Integer getDealVal() {
		return dealVal;
	}

	public void setDealVal(Integer dealVal) {
		this.dealVal = dealVal;
	}

	@Override
	public Object get(String property) {
		if ("val".equals(property)) {
			return this.val;
		} else if ("dealVal".equals(property)) {
			return this.dealVal;
		}
		return super.get(property);
	}

	/**
	 * Only an Integer or null is accepted. A Short or Long value throws ClassCastException instead
	 * of widening.
	 */
	@Override
	public void set(String property, Object value) {
		if ("val".equals(property)) {
			this.val = (Integer) value;
		} else if ("dealVal".equals(property)) {
			this.dealVal = (Integer) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("val".equals(property)) {
			return ConvertUtils.toString(this.val);
		} else if ("dealVal".equals(property)) {
			return ConvertUtils.toString(this.dealVal);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("val".equals(property)) {
			this.val = ConvertUtils.toInteger(value);
		} else if ("dealVal".equals(property)) {
			this.dealVal = ConvertUtils.toInteger(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseTailDeal bo) {
		// Integer is immutable, so sharing the references still leaves the copy with values
		// independent of the source.
		super.doClone(bo);
		bo.val = this.val;
		bo.dealVal = this.dealVal;
	}
}
