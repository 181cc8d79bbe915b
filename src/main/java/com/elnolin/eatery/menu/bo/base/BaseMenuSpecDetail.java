/*
 * Abstract record for one spec option of a dish: a spec item id, two Double scale factors for
 * price and raw material, and a Short add mode, added to BaseSyncShop's fields. Each field has
 * plain accessors and can also be reached by name through get, set, getString and setString, which
 * pass unmatched names to the parent. doClone copies the parent's state and then these four
 * fields, and doTrimBind trims the only String field.
 */
package com.elnolin.eatery.menu.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 菜品规格
 */
public abstract class BaseMenuSpecDetail extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 规格
	private String specItemId;

	// 价格比例
	private Double priceScale;

	// 原料比例
	private Double rawScale;

	// 加价方式
	private Short addMode;

	public String getSpecItemId() {
		return specItemId;
	}

	public void setSpecItemId(String specItemId) {
		this.specItemId = specItemId;
	}

	public Double getPriceScale() {
		return priceScale;
	}

	public void setPriceScale(Double priceScale) {
		this.priceScale = priceScale;
	}

	public Double getRawScale() {
		return rawScale;
	}

	public void setRawScale(Double rawScale) {
		this.rawScale = rawScale;
	}

	public Short getAddMode() {
		return addMode;
	}

	public void setAddMode(Short addMode) {
		this.addMode = addMode;
	}

	/**
	 * get returns the boxed value itself, so a priceScale that was never set comes back as null,
	 * not 0.0. Unknown or null names go to BaseSyncShop.
	 */
	@Override
	public Object get(String property) {
		if ("specItemId".equals(property)) {
			return this.specItemId;
		} else if ("priceScale".equals(property)) {
			return this.priceScale;
		} else if ("rawScale".equals(property)) {
			return this.rawScale;
		} else if ("addMode".equals(property)) {
			return this.addMode;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		// The casts are exact: set("rawScale", 1) throws ClassCastException because 1 boxes to
		// Integer, while set("rawScale", 1.0) stores it. Passing null clears the field.
		if ("specItemId".equals(property)) {
			this.specItemId = (String) value;
		} else if ("priceScale".equals(property)) {
			this.priceScale = (Double) value;
		} else if ("rawScale".equals(property)) {
			this.rawScale = (Double) value;
		} else if ("addMode".equals(property)) {
			this.addMode = (Short) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		// Both scale factors and addMode are formatted by ConvertUtils.toString, and specItemId is
		// returned as stored.
		if ("specItemId".equals(property)) {
			return this.specItemId;
		} else if ("priceScale".equals(property)) {
			return ConvertUtils.toString(this.priceScale);
		} else if ("rawScale".equals(property)) {
			return ConvertUtils.toString(this.rawScale);
		} else if ("addMode".equals(property)) {
			return ConvertUtils.toString(this.addMode);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("specItemId".equals(property)) {
			this.specItemId = value;
		} else if ("priceScale".equals(property)) {
			this.priceScale = ConvertUtils.toDouble(value);
		} else if ("rawScale".equals(property)) {
			this.rawScale = ConvertUtils.toDouble(value);
		} else if ("addMode".equals(property)) {
			this.addMode = ConvertUtils.toShort(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseMenuSpecDetail bo) {
		// Parent state is copied before the four fields of this class.
		super.doClone(bo);
		bo.specItemId = this.specItemId;
		bo.priceScale = this.priceScale;
		bo.rawScale = this.rawScale;
		bo.addMode = this.addMode;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		this.specItemId = this.specItemId == null ? this.specItemId : this.specItemId.trim();
	}
}
