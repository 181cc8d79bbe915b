/*
 * Abstract record that links a promotion-time id with a dish id and stores a promotional price and
 * a Short discount flag for that pair, added to BaseSyncShop's fields. The fields have plain
 * accessors and can also be reached by name through get, set, getString and setString, each of
 * which passes unmatched names to the parent. doClone and doTrimBind extend the parent's copy and
 * trim.
 */
package com.elnolin.eatery.menu.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 菜品促销价格
 */
public abstract class BaseMenuTimePrice extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 促销时间
	private String menuTimeId;

	// 菜品
	private String menuId;

	// 促销价
	private Double price;

	// 是否打折
	private Short isRatio;

	public String getMenuTimeId() {
		return menuTimeId;
	}

	public void setMenuTimeId(String menuTimeId) {
		this.menuTimeId = menuTimeId;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Short getIsRatio() {
		return isRatio;
	}

	public void setIsRatio(Short isRatio) {
		this.isRatio = isRatio;
	}

	/**
	 * Both ids and the price are returned as stored, so a price that was never set is null rather
	 * than 0.0.
	 */
	@Override
	public Object get(String property) {
		if ("menuTimeId".equals(property)) {
			return this.menuTimeId;
		} else if ("menuId".equals(property)) {
			return this.menuId;
		} else if ("price".equals(property)) {
			return this.price;
		} else if ("isRatio".equals(property)) {
			return this.isRatio;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		// set("price", 20) throws ClassCastException because 20 boxes to Integer, while
		// set("price", 20.0) stores it. A null value clears whichever field is named.
		if ("menuTimeId".equals(property)) {
			this.menuTimeId = (String) value;
		} else if ("menuId".equals(property)) {
			this.menuId = (String) value;
		} else if ("price".equals(property)) {
			this.price = (Double) value;
		} else if ("isRatio".equals(property)) {
			this.isRatio = (Short) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("menuTimeId".equals(property)) {
			return this.menuTimeId;
		} else if ("menuId".equals(property)) {
			return this.menuId;
		} else if ("price".equals(property)) {
			return ConvertUtils.toString(this.price);
		} else if ("isRatio".equals(property)) {
			return ConvertUtils.toString(this.isRatio);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("menuTimeId".equals(property)) {
			this.menuTimeId = value;
		} else if ("menuId".equals(property)) {
			this.menuId = value;
		} else if ("price".equals(property)) {
			this.price = ConvertUtils.toDouble(value);
		} else if ("isRatio".equals(property)) {
			this.isRatio = ConvertUtils.toShort(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseMenuTimePrice bo) {
		// Copies parent state first, then the two ids, the price and the flag.
		super.doClone(bo);
		bo.menuTimeId = this.menuTimeId;
		bo.menuId = this.menuId;
		bo.price = this.price;
		bo.isRatio = this.isRatio;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Both id fields are trimmed, so " m1 " becomes "m1", and null ids stay null.
		this.menuTimeId = this.menuTimeId == null ? this.menuTimeId : this.menuTimeId.trim();
		this.menuId = this.menuId == null ? this.menuId : this.menuId.trim();
	}
}
