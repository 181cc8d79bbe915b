/*
 * Holds a fee plan's settings: its name, whether a service fee is charged and how it is
 * calculated, the fee and standard, and whether a minimum spend applies, with its kind and amount.
 * Values move through typed getters and setters or through property-name lookups. Text input is
 * converted by ConvertUtils, and unknown names are passed to the base class. getItemId and
 * getItemName expose the record's id and name through INameItem, and cloneBind and doTrimBind
 * extend the base versions.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.INameItem;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 收费方案
 */
public class FeePlan extends BaseSyncShop implements INameItem {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 是否收服务费
	private Short isServiceFee;

	// 计算方式
	private Short calBase;

	// 服务费
	private Double fee;

	// 标准
	private Integer standard;

	// 是否最低消费
	private Short isLowFee;

	// 最低消费方式
	private Short minConsumeKind;

	// 最低消费
	private Double minConsume;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getIsServiceFee() {
		return isServiceFee;
	}

	public void setIsServiceFee(Short isServiceFee) {
		this.isServiceFee = isServiceFee;
	}

	public Short getCalBase() {
		return calBase;
	}

	public void setCalBase(Short calBase) {
		this.calBase = calBase;
	}

	public Double getFee() {
		return fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}

	public Integer getStandard() {
		return standard;
	}

	public void setStandard(Integer standard) {
		this.standard = standard;
	}

	public Short getIsLowFee() {
		return isLowFee;
	}

	public void setIsLowFee(Short isLowFee) {
		this.isLowFee = isLowFee;
	}

	public Short getMinConsumeKind() {
		return minConsumeKind;
	}

	public void setMinConsumeKind(Short minConsumeKind) {
		this.minConsumeKind = minConsumeKind;
	}

	public Double getMinConsume() {
		return minConsume;
	}

	public void setMinConsume(Double minConsume) {
		this.minConsume = minConsume;
	}

	@Override
	public String getItemId() {
		return this.getId();
	}

	@Override
	public String getItemName() {
		return this.getName();
	}

	@Override
	public String getOrginName() {
		return this.getName();
	}

	@Override
	public Object get(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("isServiceFee".equals(property)) {
			return this.isServiceFee;
		} else if ("calBase".equals(property)) {
			return this.calBase;
		} else if ("fee".equals(property)) {
			return this.fee;
		} else if ("standard".equals(property)) {
			return this.standard;
		} else if ("isLowFee".equals(property)) {
			return this.isLowFee;
		} else if ("minConsumeKind".equals(property)) {
			return this.minConsumeKind;
		} else if ("minConsume".equals(property)) {
			return this.minConsume;
		}
		return super.get(property);
	}

	/**
	 * Numeric fields need their exact boxed type. set("fee", 5) fails with ClassCastException
	 * because 5 boxes to Integer, whereas set("fee", 5.0) stores a Double. Passing null clears any
	 * of these fields.
	 */
	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("isServiceFee".equals(property)) {
			this.isServiceFee = (Short) value;
		} else if ("calBase".equals(property)) {
			this.calBase = (Short) value;
		} else if ("fee".equals(property)) {
			this.fee = (Double) value;
		} else if ("standard".equals(property)) {
			this.standard = (Integer) value;
		} else if ("isLowFee".equals(property)) {
			this.isLowFee = (Short) value;
		} else if ("minConsumeKind".equals(property)) {
			this.minConsumeKind = (Short) value;
		} else if ("minConsume".equals(property)) {
			this.minConsume = (Double) value;
		} else {
			super.set(property, value);
		}
	}

	/**
	 * All seven fields other than name are numbers and are turned into text by
	 * ConvertUtils.toString; only name is returned as stored.
	 */
	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("isServiceFee".equals(property)) {
			return ConvertUtils.toString(this.isServiceFee);
		} else if ("calBase".equals(property)) {
			return ConvertUtils.toString(this.calBase);
		} else if ("fee".equals(property)) {
			return ConvertUtils.toString(this.fee);
		} else if ("standard".equals(property)) {
			return ConvertUtils.toString(this.standard);
		} else if ("isLowFee".equals(property)) {
			return ConvertUtils.toString(this.isLowFee);
		} else if ("minConsumeKind".equals(property)) {
			return ConvertUtils.toString(this.minConsumeKind);
		} else if ("minConsume".equals(property)) {
			return ConvertUtils.toString(this.minConsume);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else if ("isServiceFee".equals(property)) {
			this.isServiceFee = ConvertUtils.toShort(value);
		} else if ("calBase".equals(property)) {
			this.calBase = ConvertUtils.toShort(value);
		} else if ("fee".equals(property)) {
			this.fee = ConvertUtils.toDouble(value);
		} else if ("standard".equals(property)) {
			this.standard = ConvertUtils.toInteger(value);
		} else if ("isLowFee".equals(property)) {
			this.isLowFee = ConvertUtils.toShort(value);
		} else if ("minConsumeKind".equals(property)) {
			this.minConsumeKind = ConvertUtils.toShort(value);
		} else if ("minConsume".equals(property)) {
			this.minConsume = ConvertUtils.toDouble(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(FeePlan bo) {
		super.doClone(bo);
		bo.name = this.name;
		bo.isServiceFee = this.isServiceFee;
		bo.calBase = this.calBase;
		bo.fee = this.fee;
		bo.standard = this.standard;
		bo.isLowFee = this.isLowFee;
		bo.minConsumeKind = this.minConsumeKind;
		bo.minConsume = this.minConsume;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// name is the only String field, so it is the only one trimmed; null stays null.
		super.doTrimBind();
		this.name = this.name == null ? this.name : this.name.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		FeePlan bo = new FeePlan();
		doClone(bo);
		return bo;
	}
}
