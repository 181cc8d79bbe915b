/*
 * Describes when an area's fee plan applies: which area, an optional date range, an optional time
 * range and a week-day value, all stored on the shop-synced base record. Each field can be read or
 * written by getter, by property name as an object, or by property name as text. The text forms of
 * the Short, Date and Integer fields are converted through ConvertUtils. Names not listed fall
 * through to the base class in all four lookups. cloneBind builds a fresh instance and fills it
 * through doClone, and doTrimBind trims only the three String fields.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.INameItem;
import com.elnolin.core.utils.ConvertUtils;
import java.util.Date;

/**
 * 区域收费方案
 */
public class AreaFeePlan extends BaseSyncShop implements INameItem {

	private static final long serialVersionUID = 1L;

	// 区域
	private String areaId;

	// 区域名称
	private String areaName;

	// 是否限日期
	private Short isDate;

	// 开始日期
	private Date startDate;

	// 结束日期
	private Date endDate;

	// 是否限时间
	private Short isTime;

	// 开始时间(分钟)
	private Integer startTime;

	// 结束时间(分钟)
	private Integer endTime;

	// 星期
	private String weekDay;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public Short getIsDate() {
		return isDate;
	}

	public void setIsDate(Short isDate) {
		this.isDate = isDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Short getIsTime() {
		return isTime;
	}

	public void setIsTime(Short isTime) {
		this.isTime = isTime;
	}

	public Integer getStartTime() {
		return startTime;
	}

	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}

	public Integer getEndTime() {
		return endTime;
	}

	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	@Override
	public String getItemId() {
		return this.getId();
	}

	/**
	 * Lists show the plan under its area's name rather than a name of its own, so two plans on the
	 * same area look alike there and can only be told apart by getItemId.
	 */
	@Override
	public String getItemName() {
		return this.getAreaName();
	}

	@Override
	public String getOrginName() {
		return this.getAreaName();
	}

	@Override
	public Object get(String property) {
		if ("areaId".equals(property)) {
			return this.areaId;
		} else if ("areaName".equals(property)) {
			return this.areaName;
		} else if ("isDate".equals(property)) {
			return this.isDate;
		} else if ("startDate".equals(property)) {
			return this.startDate;
		} else if ("endDate".equals(property)) {
			return this.endDate;
		} else if ("isTime".equals(property)) {
			return this.isTime;
		} else if ("startTime".equals(property)) {
			return this.startTime;
		} else if ("endTime".equals(property)) {
			return this.endTime;
		} else if ("weekDay".equals(property)) {
			return this.weekDay;
		}
		return super.get(property);
	}

	/**
	 * Each value must already be the field's boxed type or null; a date given as text belongs in
	 * setString, which converts it, because casting a String to Date here throws
	 * ClassCastException.
	 */
	@Override
	public void set(String property, Object value) {
		if ("areaId".equals(property)) {
			this.areaId = (String) value;
		} else if ("areaName".equals(property)) {
			this.areaName = (String) value;
		} else if ("isDate".equals(property)) {
			this.isDate = (Short) value;
		} else if ("startDate".equals(property)) {
			this.startDate = (Date) value;
		} else if ("endDate".equals(property)) {
			this.endDate = (Date) value;
		} else if ("isTime".equals(property)) {
			this.isTime = (Short) value;
		} else if ("startTime".equals(property)) {
			this.startTime = (Integer) value;
		} else if ("endTime".equals(property)) {
			this.endTime = (Integer) value;
		} else if ("weekDay".equals(property)) {
			this.weekDay = (String) value;
		} else {
			super.set(property, value);
		}
	}

	/**
	 * Date and number fields are rendered by ConvertUtils.toString, while areaId, areaName and
	 * weekDay come back unchanged, so the text form of a Date depends on that helper.
	 */
	@Override
	public String getString(String property) {
		if ("areaId".equals(property)) {
			return this.areaId;
		} else if ("areaName".equals(property)) {
			return this.areaName;
		} else if ("isDate".equals(property)) {
			return ConvertUtils.toString(this.isDate);
		} else if ("startDate".equals(property)) {
			return ConvertUtils.toString(this.startDate);
		} else if ("endDate".equals(property)) {
			return ConvertUtils.toString(this.endDate);
		} else if ("isTime".equals(property)) {
			return ConvertUtils.toString(this.isTime);
		} else if ("startTime".equals(property)) {
			return ConvertUtils.toString(this.startTime);
		} else if ("endTime".equals(property)) {
			return ConvertUtils.toString(this.endTime);
		} else if ("weekDay".equals(property)) {
			return this.weekDay;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("areaId".equals(property)) {
			this.areaId = value;
		} else if ("areaName".equals(property)) {
			this.areaName = value;
		} else if ("isDate".equals(property)) {
			this.isDate = ConvertUtils.toShort(value);
		} else if ("startDate".equals(property)) {
			this.startDate = ConvertUtils.toDate(value);
		} else if ("endDate".equals(property)) {
			this.endDate = ConvertUtils.toDate(value);
		} else if ("isTime".equals(property)) {
			this.isTime = ConvertUtils.toShort(value);
		} else if ("startTime".equals(property)) {
			this.startTime = ConvertUtils.toInteger(value);
		} else if ("endTime".equals(property)) {
			this.endTime = ConvertUtils.toInteger(value);
		} else if ("weekDay".equals(property)) {
			this.weekDay = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(AreaFeePlan bo) {
		super.doClone(bo);
		bo.areaId = this.areaId;
		bo.areaName = this.areaName;
		bo.isDate = this.isDate;
		bo.startDate = this.startDate;
		bo.endDate = this.endDate;
		bo.isTime = this.isTime;
		bo.startTime = this.startTime;
		bo.endTime = this.endTime;
		bo.weekDay = this.weekDay;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// Trims areaId, areaName and weekDay and leaves a null value as null; for example " A1 "
		// becomes "A1". Dates and numbers are untouched.
		super.doTrimBind();
		this.areaId = this.areaId == null ? this.areaId : this.areaId.trim();
		this.areaName = this.areaName == null ? this.areaName : this.areaName.trim();
		this.weekDay = this.weekDay == null ? this.weekDay : this.weekDay.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		AreaFeePlan bo = new AreaFeePlan();
		doClone(bo);
		return bo;
	}
}
