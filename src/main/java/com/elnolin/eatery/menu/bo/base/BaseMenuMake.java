/*
 * Abstract record for a dish's cooking-method entry: a method id, an extra-price amount and a
 * Short mode for that amount, added to BaseSyncShop's fields. The fields have plain accessors and
 * can also be reached by name through get, set, getString and setString, each of which passes
 * unmatched names to the parent. doClone and doTrimBind extend the parent's copy and trim.
 */
package com.elnolin.eatery.menu.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 菜品做法
 */
public abstract class BaseMenuMake extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 做法
	private String makeId;

	// 加价
	private Double makePrice;

	// 加价方式
	private Short makePriceMode;

	public String getMakeId() {
		return makeId;
	}

	public void setMakeId(String makeId) {
		this.makeId = makeId;
	}

	public Double getMakePrice() {
		return makePrice;
	}

	public void setMakePrice(Double makePrice) {
		this.makePrice = makePrice;
	}

	public Short getMakePriceMode() {
		return makePriceMode;
	}

	public void setMakePriceMode(Short makePriceMode) {
		this.makePriceMode = makePriceMode;
	}

	@Override
	public Object get(String property) {
		if ("makeId".equals(property)) {
			return this.makeId;
		} else if ("makePrice".equals(property)) {
			return this.makePrice;
		} else if ("makePriceMode".equals(property)) {
			return this.makePriceMode;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		// The casts need exact wrappers: set("makePrice", 3) throws ClassCastException because 3
		// boxes to Integer, while 3.0 boxes to Double and is stored. A null value clears the
		// field.
		if ("makeId".equals(property)) {
			this.makeId = (String) value;
		} else if ("makePrice".equals(property)) {
			this.makePrice = (Double) value;
		} else if ("makePriceMode".equals(property)) {
			this.makePriceMode = (Short) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("makeId".equals(property)) {
			return this.makeId;
		} else if ("makePrice".equals(property)) {
			return ConvertUtils.toString(this.makePrice);
		} else if ("makePriceMode".equals(property)) {
			return ConvertUtils.toString(this.makePriceMode);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("makeId".equals(property)) {
			this.makeId = value;
		} else if ("makePrice".equals(property)) {
			this.makePrice = ConvertUtils.toDouble(value);
		} else if ("makePriceMode".equals(property)) {
			this.makePriceMode = ConvertUtils.toShort(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseMenuMake bo) {
		// Parent fields are copied first, then the three fields declared here, by reference.
		super.doClone(bo);
		bo.makeId = this.makeId;
		bo.makePrice = this.makePrice;
		bo.makePriceMode = this.makePriceMode;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// makeId is the only String field here, so it is the only field trimmed; null stays null.
		this.makeId = this.makeId == null ? this.makeId : this.makeId.trim();
	}
}
