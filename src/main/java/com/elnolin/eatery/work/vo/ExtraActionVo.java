/*
 * Holds extra permission settings: limits on the amount that may or may not be settled, on
 * rounding off small change and on finance-copy printing, plus card-login and waiter flags. Each
 * limit is a pair made of a Short flag and a String amount or count. The class extends the plain
 * base record, not the shop-synced one. Fields are read and written by getter or by property name.
 * Only the Short flags are converted through ConvertUtils in the text lookups, and unmatched names
 * go to the base class.
 */
package com.elnolin.eatery.work.vo;

import com.elnolin.bo.Base;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 附加权限
 */
public class ExtraActionVo extends Base {

	private static final long serialVersionUID = 1L;

	// 是否限制可结账金额
	private Short allowCheck;

	// 可结账金额
	private String allowCheckNum;

	// 是否限制不可结账金额
	private Short notAllowCheck;

	// 不可结账金额
	private String notAllowCheckNum;

	// 是否限制抹零
	private Short zerodealLimt;

	// 最大抹零
	private String maxZeroDeal;

	// 是否限制财务联打印
	private Short financeprintLimit;

	// 财务联打印次数
	private String financeprintLimitNum;

	// 是否刷卡登录
	private Short idCardLand;

	// 是否服务员
	private Short isWaiter;

	public Short getAllowCheck() {
		return allowCheck;
	}

	public void setAllowCheck(Short allowCheck) {
		this.allowCheck = allowCheck;
	}

	public String getAllowCheckNum() {
		return allowCheckNum;
	}

	public void setAllowCheckNum(String allowCheckNum) {
		this.allowCheckNum = allowCheckNum;
	}

	public Short getNotAllowCheck() {
		return notAllowCheck;
	}

	public void setNotAllowCheck(Short notAllowCheck) {
		this.notAllowCheck = notAllowCheck;
	}

	public String getNotAllowCheckNum() {
		return notAllowCheckNum;
	}

	public void setNotAllowCheckNum(String notAllowCheckNum) {
		this.notAllowCheckNum = notAllowCheckNum;
	}

	public Short getZerodealLimt() {
		return zerodealLimt;
	}

	public void setZerodealLimt(Short zerodealLimt) {
		this.zerodealLimt = zerodealLimt;
	}

	public String getMaxZeroDeal() {
		return maxZeroDeal;
	}

	public void setMaxZeroDeal(String maxZeroDeal) {
		this.maxZeroDeal = maxZeroDeal;
	}

	public Short getFinanceprintLimit() {
		return financeprintLimit;
	}

	public void setFinanceprintLimit(Short financeprintLimit) {
		this.financeprintLimit = financeprintLimit;
	}

	public String getFinanceprintLimitNum() {
		return financeprintLimitNum;
	}

	public void setFinanceprintLimitNum(String financeprintLimitNum) {
		this.financeprintLimitNum = financeprintLimitNum;
	}

	public Short getIdCardLand() {
		return idCardLand;
	}

	public void setIdCardLand(Short idCardLand) {
		this.idCardLand = idCardLand;
	}

	public Short getIsWaiter() {
		return isWaiter;
	}

	public void setIsWaiter(Short isWaiter) {
		this.isWaiter = isWaiter;
	}

	/**
	 * Returns the Short flags as boxed Shorts and the limits as Strings, exactly as stored. Any
	 * key outside these ten, such as "allowcheck" in lower case, is answered by the base class.
	 */
	@Override
	public Object get(String property) {
		if ("allowCheck".equals(property)) {
			return this.allowCheck;
		} else if ("allowCheckNum".equals(property)) {
			return this.allowCheckNum;
		} else if ("notAllowCheck".equals(property)) {
			return this.notAllowCheck;
		} else if ("notAllowCheckNum".equals(property)) {
			return this.notAllowCheckNum;
		} else if ("zerodealLimt".equals(property)) {
			return this.zerodealLimt;
		} else if ("maxZeroDeal".equals(property)) {
			return this.maxZeroDeal;
		} else if ("financeprintLimit".equals(property)) {
			return this.financeprintLimit;
		} else if ("financeprintLimitNum".equals(property)) {
			return this.financeprintLimitNum;
		} else if ("idCardLand".equals(property)) {
			return this.idCardLand;
		} else if ("isWaiter".equals(property)) {
			return this.isWaiter;
		}
		return super.get(property);
	}

	/**
	 * Each cast must match its field. Flags need a Short, so set("isWaiter", 1) throws
	 * ClassCastException because 1 boxes to Integer. The four limit fields need a String, so a
	 * numeric amount must be passed as text such as "100".
	 */
	@Override
	public void set(String property, Object value) {
		if ("allowCheck".equals(property)) {
			this.allowCheck = (Short) value;
		} else if ("allowCheckNum".equals(property)) {
			this.allowCheckNum = (String) value;
		} else if ("notAllowCheck".equals(property)) {
			this.notAllowCheck = (Short) value;
		} else if ("notAllowCheckNum".equals(property)) {
			this.notAllowCheckNum = (String) value;
		} else if ("zerodealLimt".equals(property)) {
			this.zerodealLimt = (Short) value;
		} else if ("maxZeroDeal".equals(property)) {
			this.maxZeroDeal = (String) value;
		} else if ("financeprintLimit".equals(property)) {
			this.financeprintLimit = (Short) value;
		} else if ("financeprintLimitNum".equals(property)) {
			this.financeprintLimitNum = (String) value;
		} else if ("idCardLand".equals(property)) {
			this.idCardLand = (Short) value;
		} else if ("isWaiter".equals(property)) {
			this.isWaiter = (Short) value;
		} else {
			super.set(property, value);
		}
	}

	/**
	 * Only the six Short flags go through ConvertUtils.toString; the four limit strings come back
	 * as stored and keep whatever formatting was set.
	 */
	@Override
	public String getString(String property) {
		if ("allowCheck".equals(property)) {
			return ConvertUtils.toString(this.allowCheck);
		} else if ("allowCheckNum".equals(property)) {
			return this.allowCheckNum;
		} else if ("notAllowCheck".equals(property)) {
			return ConvertUtils.toString(this.notAllowCheck);
		} else if ("notAllowCheckNum".equals(property)) {
			return this.notAllowCheckNum;
		} else if ("zerodealLimt".equals(property)) {
			return ConvertUtils.toString(this.zerodealLimt);
		} else if ("maxZeroDeal".equals(property)) {
			return this.maxZeroDeal;
		} else if ("financeprintLimit".equals(property)) {
			return ConvertUtils.toString(this.financeprintLimit);
		} else if ("financeprintLimitNum".equals(property)) {
			return this.financeprintLimitNum;
		} else if ("idCardLand".equals(property)) {
			return ConvertUtils.toString(this.idCardLand);
		} else if ("isWaiter".equals(property)) {
			return ConvertUtils.toString(this.isWaiter);
		}
		return super.getString(property);
	}

	/**
	 * Limit strings are stored raw, without conversion; only the six flags are converted, through
	 * ConvertUtils.toShort.
	 */
	@Override
	public void setString(String property, String value) {
		if ("allowCheck".equals(property)) {
			this.allowCheck = ConvertUtils.toShort(value);
		} else if ("allowCheckNum".equals(property)) {
			this.allowCheckNum = value;
		} else if ("notAllowCheck".equals(property)) {
			this.notAllowCheck = ConvertUtils.toShort(value);
		} else if ("notAllowCheckNum".equals(property)) {
			this.notAllowCheckNum = value;
		} else if ("zerodealLimt".equals(property)) {
			this.zerodealLimt = ConvertUtils.toShort(value);
		} else if ("maxZeroDeal".equals(property)) {
			this.maxZeroDeal = value;
		} else if ("financeprintLimit".equals(property)) {
			this.financeprintLimit = ConvertUtils.toShort(value);
		} else if ("financeprintLimitNum".equals(property)) {
			this.financeprintLimitNum = value;
		} else if ("idCardLand".equals(property)) {
			this.idCardLand = ConvertUtils.toShort(value);
		} else if ("isWaiter".equals(property)) {
			this.isWaiter = ConvertUtils.toShort(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(ExtraActionVo bo) {
		super.doClone(bo);
		bo.allowCheck = this.allowCheck;
		bo.allowCheckNum = this.allowCheckNum;
		bo.notAllowCheck = this.notAllowCheck;
		bo.notAllowCheckNum = this.notAllowCheckNum;
		bo.zerodealLimt = this.zerodealLimt;
		bo.maxZeroDeal = this.maxZeroDeal;
		bo.financeprintLimit = this.financeprintLimit;
		bo.financeprintLimitNum = this.financeprintLimitNum;
		bo.idCardLand = this.idCardLand;
		bo.isWaiter = this.isWaiter;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// Trims the four limit strings, so " 50 " becomes "50". The flags are numbers and are
		// skipped, and null values stay null.
		super.doTrimBind();
		this.allowCheckNum = this.allowCheckNum == null ? this.allowCheckNum : this.allowCheckNum.trim();
		this.notAllowCheckNum = this.notAllowCheckNum == null ? this.notAllowCheckNum : this.notAllowCheckNum.trim();
		this.maxZeroDeal = this.maxZeroDeal == null ? this.maxZeroDeal : this.maxZeroDeal.trim();
		this.financeprintLimitNum = this.financeprintLimitNum == null ? this.financeprintLimitNum : this.financeprintLimitNum.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		ExtraActionVo bo = new ExtraActionVo();
		doClone(bo);
		return bo;
	}
}
