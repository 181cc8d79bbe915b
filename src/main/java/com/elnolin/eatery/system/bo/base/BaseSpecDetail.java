/*
 * Abstract base for a named specification variant carrying two Double scales, one for raw material
 * and one for price, and a Short price mode. Its name-keyed accessors serve these four fields and
 * defer other names to BaseSyncShop, with the numbers converted through ConvertUtils on the string
 * path. doClone and doTrimBind extend the inherited steps, and only the name is trimmed.
 */
package com.elnolin.eatery.system.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 规格
 */
public abstract class BaseSpecDetail extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 原料比例
	private Double rawScale;

	// 价格比例
	private Double priceScale;

	// 价格方式
	private Short priceMode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getRawScale() {
		return rawScale;
	}

	public void setRawScale(Double rawScale) {
		this.rawScale = rawScale;
	}

	public Double getPriceScale() {
		return priceScale;
	}

	public void setPriceScale(Double priceScale) {
		this.priceScale = priceScale;
	}

	public Short getPriceMode() {
		return priceMode;
	}

	public void setPriceMode(Short priceMode) {
		this.priceMode = priceMode;
	}

	@Override
	public Object get(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("rawScale".equals(property)) {
			return this.rawScale;
		} else if ("priceScale".equals(property)) {
			return this.priceScale;
		} else if ("priceMode".equals(property)) {
			return this.priceMode;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("rawScale".equals(property)) {
			// Scales must be Double and priceMode a Short; an Integer 1 for a scale throws
			// ClassCastException, so pass 1.0.
			this.rawScale = (Double) value;
		} else if ("priceScale".equals(property)) {
			this.priceScale = (Double) value;
		} else if ("priceMode".equals(property)) {
			this.priceMode = (Short) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("rawScale".equals(property)) {
			return ConvertUtils.toString(this.rawScale);
		} else if ("priceScale".equals(property)) {
			return ConvertUtils.toString(this.priceScale);
		} else if ("priceMode".equals(property)) {
			return ConvertUtils.toString(this.priceMode);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else if ("rawScale".equals(property)) {
			this.rawScale = ConvertUtils.toDouble(value);
		} else if ("priceScale".equals(property)) {
			this.priceScale = ConvertUtils.toDouble(value);
		} else if ("priceMode".equals(property)) {
			// The mode is stored as a Short parsed from text; this class does not decide which
			// scale a given mode selects.
			this.priceMode = ConvertUtils.toShort(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseSpecDetail bo) {
		super.doClone(bo);
		bo.name = this.name;
		// Doubles are immutable, so sharing the references keeps the clone unaffected by later
		// changes to the original.
		bo.rawScale = this.rawScale;
		bo.priceScale = this.priceScale;
		bo.priceMode = this.priceMode;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		this.name = this.name == null ? this.name : this.name.trim();
	}
}
