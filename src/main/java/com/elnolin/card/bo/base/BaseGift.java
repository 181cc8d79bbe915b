/*
 * Abstract gift with name, cardFee, quantity and unit. get and set take typed values, while
 * getString and setString convert the two Double fields through ConvertUtils and pass unknown
 * names on to Base. It leaves cloneBind to subclasses, which can call doClone(BaseGift) to copy
 * these fields together with id and isValid.
 */
package com.elnolin.card.bo.base;

import com.elnolin.bo.BaseDiff;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 礼品
 */
public abstract class BaseGift extends BaseDiff {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 卡余额
	private Double cardFee;

	// 数量
	private Double quantity;

	// 单位
	private String unit;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getCardFee() {
		return cardFee;
	}

	public void setCardFee(Double cardFee) {
		this.cardFee = cardFee;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	@Override
	public Object get(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("cardFee".equals(property)) {
			return this.cardFee;
		} else if ("quantity".equals(property)) {
			return this.quantity;
		} else if ("unit".equals(property)) {
			return this.unit;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("cardFee".equals(property)) {
			// cardFee and quantity need Double objects: an Integer such as 5 throws
			// ClassCastException, while 5.0 does not.
			this.cardFee = (Double) value;
		} else if ("quantity".equals(property)) {
			this.quantity = (Double) value;
		} else if ("unit".equals(property)) {
			this.unit = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("cardFee".equals(property)) {
			// The numbers come back as text through ConvertUtils, while name and unit are already
			// Strings.
			return ConvertUtils.toString(this.cardFee);
		} else if ("quantity".equals(property)) {
			return ConvertUtils.toString(this.quantity);
		} else if ("unit".equals(property)) {
			return this.unit;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else if ("cardFee".equals(property)) {
			this.cardFee = ConvertUtils.toDouble(value);
		} else if ("quantity".equals(property)) {
			this.quantity = ConvertUtils.toDouble(value);
		} else if ("unit".equals(property)) {
			this.unit = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseGift bo) {
		// Base copies id and isValid first, and the four gift fields follow.
		super.doClone(bo);
		bo.name = this.name;
		bo.cardFee = this.cardFee;
		bo.quantity = this.quantity;
		bo.unit = this.unit;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Only the two String fields are trimmed; cardFee and quantity are left alone.
		this.name = this.name == null ? this.name : this.name.trim();
		this.unit = this.unit == null ? this.unit : this.unit.trim();
	}
}
