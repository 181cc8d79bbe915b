/*
 * Abstract base for a named discount scheme holding a Double ratio and three Short flags for
 * member pricing, authority and stacked discounts. Property access by name covers those five
 * fields and delegates the rest to BaseSyncShop. The ratio and flags are converted to and from
 * text by ConvertUtils in getString and setString. Unlike the other bases here it declares
 * Cloneable and exposes a public clone alongside the field-by-field doClone, and it defines no
 * cloneBind of its own.
 */
package com.elnolin.eatery.system.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 折扣方案
 */
public abstract class BaseDiscountPlan extends BaseSyncShop implements Cloneable {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 折扣率
	private Double ratio;

	// 是否会员价
	private Short isMemberPrice;

	// 是否需权限
	private Short isAuthority;

	// 是否折上折
	private Short isRatioDiscount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getRatio() {
		return ratio;
	}

	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	public Short getIsMemberPrice() {
		return isMemberPrice;
	}

	public void setIsMemberPrice(Short isMemberPrice) {
		this.isMemberPrice = isMemberPrice;
	}

	public Short getIsAuthority() {
		return isAuthority;
	}

	public void setIsAuthority(Short isAuthority) {
		this.isAuthority = isAuthority;
	}

	public Short getIsRatioDiscount() {
		return isRatioDiscount;
	}

	public void setIsRatioDiscount(Short isRatioDiscount) {
		this.isRatioDiscount = isRatioDiscount;
	}

	/**
	 * 浅克隆
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Declaring Cloneable on this class lets Object.clone, when reached through super.clone,
		// copy the instance instead of throwing CloneNotSupportedException.
		return super.clone();
	}

	@Override
	public Object get(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("ratio".equals(property)) {
			return this.ratio;
		} else if ("isMemberPrice".equals(property)) {
			return this.isMemberPrice;
		} else if ("isAuthority".equals(property)) {
			return this.isAuthority;
		} else if ("isRatioDiscount".equals(property)) {
			return this.isRatioDiscount;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("ratio".equals(property)) {
			// No range is enforced on the ratio, so any Double, including a negative one or null,
			// is kept.
			this.ratio = (Double) value;
		} else if ("isMemberPrice".equals(property)) {
			// A flag must arrive as a Short, so an Integer 1 throws ClassCastException and callers
			// using literals need (short) 1.
			this.isMemberPrice = (Short) value;
		} else if ("isAuthority".equals(property)) {
			this.isAuthority = (Short) value;
		} else if ("isRatioDiscount".equals(property)) {
			this.isRatioDiscount = (Short) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("ratio".equals(property)) {
			return ConvertUtils.toString(this.ratio);
		} else if ("isMemberPrice".equals(property)) {
			return ConvertUtils.toString(this.isMemberPrice);
		} else if ("isAuthority".equals(property)) {
			return ConvertUtils.toString(this.isAuthority);
		} else if ("isRatioDiscount".equals(property)) {
			return ConvertUtils.toString(this.isRatioDiscount);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else if ("ratio".equals(property)) {
			this.ratio = ConvertUtils.toDouble(value);
		} else if ("isMemberPrice".equals(property)) {
			// Flags parsed from text go through ConvertUtils.toShort; nothing limits them to
			// particular values, so any Short is stored.
			this.isMemberPrice = ConvertUtils.toShort(value);
		} else if ("isAuthority".equals(property)) {
			this.isAuthority = ConvertUtils.toShort(value);
		} else if ("isRatioDiscount".equals(property)) {
			this.isRatioDiscount = ConvertUtils.toShort(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseDiscountPlan bo) {
		// Copies the same five fields into an instance the caller supplies, after the superclass
		// has copied its own fields.
		super.doClone(bo);
		bo.name = this.name;
		bo.ratio = this.ratio;
		bo.isMemberPrice = this.isMemberPrice;
		bo.isAuthority = this.isAuthority;
		bo.isRatioDiscount = this.isRatioDiscount;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Only name is trimmed; the ratio and the three flags are numeric.
		this.name = this.name == null ? this.name : this.name.trim();
	}
}
