/*
 * Carries fee-plan form values as text and flags: whether a service fee, a minimum spend or a
 * week-day limit applies, start and end dates and times kept as strings, and the service-fee and
 * minimum-spend modes. It extends the plain base record, so it has no shop-synced state. Unlike
 * AreaFeePlan, it holds dates and times as unconverted strings. Fields can be reached by getter
 * and by property name. Only the three Short flags are converted through ConvertUtils in the text
 * lookups, and unmatched names are delegated to the base class.
 */
package com.elnolin.eatery.work.vo;

import com.elnolin.bo.Base;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 收费方案
 */
public class FeePlanVo extends Base {

	private static final long serialVersionUID = 1L;

	// 是否收服务费
	private Short isServiceFee;

	// 是否最低消费
	private Short isLowFee;

	// 是否限星期
	private Short isWeek;

	// 开始日期
	private String startDateVo;

	// 结束日期
	private String endDateVo;

	// 开始时间
	private String startTimeVo;

	// 结束时间
	private String endTimeVo;

	// 服务费方式
	private String isfeeMode;

	// 最低消费方式
	private String isMinFeeMode;

	public Short getIsServiceFee() {
		return isServiceFee;
	}

	public void setIsServiceFee(Short isServiceFee) {
		this.isServiceFee = isServiceFee;
	}

	public Short getIsLowFee() {
		return isLowFee;
	}

	public void setIsLowFee(Short isLowFee) {
		this.isLowFee = isLowFee;
	}

	public Short getIsWeek() {
		return isWeek;
	}

	public void setIsWeek(Short isWeek) {
		this.isWeek = isWeek;
	}

	public String getStartDateVo() {
		return startDateVo;
	}

	public void setStartDateVo(String startDateVo) {
		this.startDateVo = startDateVo;
	}

	public String getEndDateVo() {
		return endDateVo;
	}

	public void setEndDateVo(String endDateVo) {
		this.endDateVo = endDateVo;
	}

	public String getStartTimeVo() {
		return startTimeVo;
	}

	public void setStartTimeVo(String startTimeVo) {
		this.startTimeVo = startTimeVo;
	}

	public String getEndTimeVo() {
		return endTimeVo;
	}

	public void setEndTimeVo(String endTimeVo) {
		this.endTimeVo = endTimeVo;
	}

	public String getIsfeeMode() {
		return isfeeMode;
	}

	public void setIsfeeMode(String isfeeMode) {
		this.isfeeMode = isfeeMode;
	}

	public String getIsMinFeeMode() {
		return isMinFeeMode;
	}

	public void setIsMinFeeMode(String isMinFeeMode) {
		this.isMinFeeMode = isMinFeeMode;
	}

	/**
	 * Returns each field in its stored form. The four date and time values are Strings here, so
	 * callers that need a Date or a number must convert them themselves.
	 */
	@Override
	public Object get(String property) {
		if ("isServiceFee".equals(property)) {
			return this.isServiceFee;
		} else if ("isLowFee".equals(property)) {
			return this.isLowFee;
		} else if ("isWeek".equals(property)) {
			return this.isWeek;
		} else if ("startDateVo".equals(property)) {
			return this.startDateVo;
		} else if ("endDateVo".equals(property)) {
			return this.endDateVo;
		} else if ("startTimeVo".equals(property)) {
			return this.startTimeVo;
		} else if ("endTimeVo".equals(property)) {
			return this.endTimeVo;
		} else if ("isfeeMode".equals(property)) {
			return this.isfeeMode;
		} else if ("isMinFeeMode".equals(property)) {
			return this.isMinFeeMode;
		}
		return super.get(property);
	}

	/**
	 * Flags need Short objects, so set("isWeek", 1) throws ClassCastException because 1 boxes to
	 * Integer. The string fields accept any String or null.
	 */
	@Override
	public void set(String property, Object value) {
		if ("isServiceFee".equals(property)) {
			this.isServiceFee = (Short) value;
		} else if ("isLowFee".equals(property)) {
			this.isLowFee = (Short) value;
		} else if ("isWeek".equals(property)) {
			this.isWeek = (Short) value;
		} else if ("startDateVo".equals(property)) {
			this.startDateVo = (String) value;
		} else if ("endDateVo".equals(property)) {
			this.endDateVo = (String) value;
		} else if ("startTimeVo".equals(property)) {
			this.startTimeVo = (String) value;
		} else if ("endTimeVo".equals(property)) {
			this.endTimeVo = (String) value;
		} else if ("isfeeMode".equals(property)) {
			this.isfeeMode = (String) value;
		} else if ("isMinFeeMode".equals(property)) {
			this.isMinFeeMode = (String) value;
		} else {
			super.set(property, value);
		}
	}

	/**
	 * isServiceFee, isLowFee and isWeek pass through ConvertUtils.toString; the other six fields
	 * are returned as stored.
	 */
	@Override
	public String getString(String property) {
		if ("isServiceFee".equals(property)) {
			return ConvertUtils.toString(this.isServiceFee);
		} else if ("isLowFee".equals(property)) {
			return ConvertUtils.toString(this.isLowFee);
		} else if ("isWeek".equals(property)) {
			return ConvertUtils.toString(this.isWeek);
		} else if ("startDateVo".equals(property)) {
			return this.startDateVo;
		} else if ("endDateVo".equals(property)) {
			return this.endDateVo;
		} else if ("startTimeVo".equals(property)) {
			return this.startTimeVo;
		} else if ("endTimeVo".equals(property)) {
			return this.endTimeVo;
		} else if ("isfeeMode".equals(property)) {
			return this.isfeeMode;
		} else if ("isMinFeeMode".equals(property)) {
			return this.isMinFeeMode;
		}
		return super.getString(property);
	}

	/**
	 * Text for the three flags is converted by ConvertUtils.toShort. The six string fields take
	 * the value as given, untrimmed until doTrimBind runs.
	 */
	@Override
	public void setString(String property, String value) {
		if ("isServiceFee".equals(property)) {
			this.isServiceFee = ConvertUtils.toShort(value);
		} else if ("isLowFee".equals(property)) {
			this.isLowFee = ConvertUtils.toShort(value);
		} else if ("isWeek".equals(property)) {
			this.isWeek = ConvertUtils.toShort(value);
		} else if ("startDateVo".equals(property)) {
			this.startDateVo = value;
		} else if ("endDateVo".equals(property)) {
			this.endDateVo = value;
		} else if ("startTimeVo".equals(property)) {
			this.startTimeVo = value;
		} else if ("endTimeVo".equals(property)) {
			this.endTimeVo = value;
		} else if ("isfeeMode".equals(property)) {
			this.isfeeMode = value;
		} else if ("isMinFeeMode".equals(property)) {
			this.isMinFeeMode = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(FeePlanVo bo) {
		super.doClone(bo);
		bo.isServiceFee = this.isServiceFee;
		bo.isLowFee = this.isLowFee;
		bo.isWeek = this.isWeek;
		bo.startDateVo = this.startDateVo;
		bo.endDateVo = this.endDateVo;
		bo.startTimeVo = this.startTimeVo;
		bo.endTimeVo = this.endTimeVo;
		bo.isfeeMode = this.isfeeMode;
		bo.isMinFeeMode = this.isMinFeeMode;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// Trims the six String fields, so " abc " becomes "abc"; null stays null, and the Short
		// flags are left alone.
		super.doTrimBind();
		this.startDateVo = this.startDateVo == null ? this.startDateVo : this.startDateVo.trim();
		this.endDateVo = this.endDateVo == null ? this.endDateVo : this.endDateVo.trim();
		this.startTimeVo = this.startTimeVo == null ? this.startTimeVo : this.startTimeVo.trim();
		this.endTimeVo = this.endTimeVo == null ? this.endTimeVo : this.endTimeVo.trim();
		this.isfeeMode = this.isfeeMode == null ? this.isfeeMode : this.isfeeMode.trim();
		this.isMinFeeMode = this.isMinFeeMode == null ? this.isMinFeeMode : this.isMinFeeMode.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		FeePlanVo bo = new FeePlanVo();
		doClone(bo);
		return bo;
	}
}
