/*
 * Holds one top-up bonus rule for a card type: the card kind id, the amount that must be topped up
 * (condition) and the amount granted on top (rule). Besides plain accessors, it exposes these
 * three fields by property name, through get/set for typed values and getString/setString for
 * text, and passes every other name to the superclass so inherited properties stay reachable.
 * Amounts cross to and from text through ConvertUtils, so blank or non-numeric text becomes null
 * instead of throwing.
 */
package com.elnolin.card.bo.base;

import com.elnolin.bo.BaseDiff;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 充值赠送规则
 */
public abstract class BaseMoneyRule extends BaseDiff {

	private static final long serialVersionUID = 1L;

	// 卡类型
	private String kindCardId;

	// 充值金额
	private Double condition;

	// 赠送金额
	private Double rule;

	public String getKindCardId() {
		return kindCardId;
	}

	public void setKindCardId(String kindCardId) {
		this.kindCardId = kindCardId;
	}

	public Double getCondition() {
		return condition;
	}

	public void setCondition(Double condition) {
		this.condition = condition;
	}

	public Double getRule() {
		return rule;
	}

	public void setRule(Double rule) {
		this.rule = rule;
	}

	@Override
	public Object get(String property) {
		if ("kindCardId".equals(property)) {
			return this.kindCardId;
		} else if ("condition".equals(property)) {
			return this.condition;
		} else if ("rule".equals(property)) {
			return this.rule;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("kindCardId".equals(property)) {
			this.kindCardId = (String) value;
		} else if ("condition".equals(property)) {
			// The value must already be a Double or null; an Integer such as 100 throws
			// ClassCastException here, so callers holding text should use setString.
			this.condition = (Double) value;
		} else if ("rule".equals(property)) {
			this.rule = (Double) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("kindCardId".equals(property)) {
			return this.kindCardId;
		} else if ("condition".equals(property)) {
			return ConvertUtils.toString(this.condition);
		} else if ("rule".equals(property)) {
			return ConvertUtils.toString(this.rule);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("kindCardId".equals(property)) {
			this.kindCardId = value;
		} else if ("condition".equals(property)) {
			// " 100.5 " is trimmed and stored as 100.5, while "" or "abc" stores null.
			this.condition = ConvertUtils.toDouble(value);
		} else if ("rule".equals(property)) {
			this.rule = ConvertUtils.toDouble(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseMoneyRule bo) {
		super.doClone(bo);
		bo.kindCardId = this.kindCardId;
		bo.condition = this.condition;
		bo.rule = this.rule;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Only kindCardId is a String, so it is the only field trimmed here; a null id stays null.
		this.kindCardId = this.kindCardId == null ? this.kindCardId : this.kindCardId.trim();
	}
}
