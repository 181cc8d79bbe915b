/*
 * Abstract record for a promotion time window: a name, a date range with its own Short flag, a
 * time-of-day range with its own flag, and a weekDay string, added to BaseSyncShop's fields. The
 * typed and text views differ for the two time fields. get and set move the stored Integer, while
 * getString and setString convert through ConvertUtils.getTimeStr and getTimeVal, and the date
 * fields through ConvertUtils.toString and toDate. All four dispatchers send unmatched names to
 * the parent. doClone copies the parent's state and then these fields, and doTrimBind trims name
 * and weekDay.
 */
package com.elnolin.eatery.menu.bo.base;

import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;
import java.util.Date;

/**
 * 菜品促销时间
 */
public abstract class BaseMenuTime extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 是否限日期
	private Short isDate;

	// 开始日期
	private Date startDate;

	// 结束日期
	private Date endDate;

	// 是否限时间
	private Short isTime;

	// 开始时间(分钟)，按名称读写为 HH:mm 文本
	private Integer starttime;

	// 结束时间(分钟)，按名称读写为 HH:mm 文本
	private Integer endtime;

	// 星期
	private String weekDay;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public Integer getStarttime() {
		return starttime;
	}

	public void setStarttime(Integer starttime) {
		this.starttime = starttime;
	}

	public Integer getEndtime() {
		return endtime;
	}

	public void setEndtime(Integer endtime) {
		this.endtime = endtime;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	/**
	 * get returns the raw objects: the stored Integer for starttime and endtime, and for the dates
	 * the same Date instances this record holds, so changing a returned Date changes this record.
	 */
	@Override
	public Object get(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("isDate".equals(property)) {
			return this.isDate;
		} else if ("startDate".equals(property)) {
			return this.startDate;
		} else if ("endDate".equals(property)) {
			return this.endDate;
		} else if ("isTime".equals(property)) {
			return this.isTime;
		} else if ("starttime".equals(property)) {
			return this.starttime;
		} else if ("endtime".equals(property)) {
			return this.endtime;
		} else if ("weekDay".equals(property)) {
			return this.weekDay;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		// The casts are exact: set("starttime", "08:30") throws ClassCastException because text is
		// accepted only by setString, while set("startDate", null) clears the date.
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("isDate".equals(property)) {
			this.isDate = (Short) value;
		} else if ("startDate".equals(property)) {
			this.startDate = (Date) value;
		} else if ("endDate".equals(property)) {
			this.endDate = (Date) value;
		} else if ("isTime".equals(property)) {
			this.isTime = (Short) value;
		} else if ("starttime".equals(property)) {
			this.starttime = (Integer) value;
		} else if ("endtime".equals(property)) {
			this.endtime = (Integer) value;
		} else if ("weekDay".equals(property)) {
			this.weekDay = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("isDate".equals(property)) {
			return ConvertUtils.toString(this.isDate);
		} else if ("startDate".equals(property)) {
			return ConvertUtils.toString(this.startDate);
		} else if ("endDate".equals(property)) {
			return ConvertUtils.toString(this.endDate);
		} else if ("isTime".equals(property)) {
			return ConvertUtils.toString(this.isTime);
		} else if ("starttime".equals(property)) {
			// The null check is required because calling toString on a null Integer throws
			// NullPointerException, so an unset time reads back as null. A set value is passed to
			// ConvertUtils.getTimeStr as its decimal string, and that method does the formatting.
			return this.starttime == null ? null : ConvertUtils.getTimeStr(this.starttime.toString());
		} else if ("endtime".equals(property)) {
			return this.endtime == null ? null : ConvertUtils.getTimeStr(this.endtime.toString());
		} else if ("weekDay".equals(property)) {
			return this.weekDay;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else if ("isDate".equals(property)) {
			this.isDate = ConvertUtils.toShort(value);
		} else if ("startDate".equals(property)) {
			// The two dates are parsed independently by ConvertUtils.toDate; nothing here compares
			// startDate with endDate.
			this.startDate = ConvertUtils.toDate(value);
		} else if ("endDate".equals(property)) {
			this.endDate = ConvertUtils.toDate(value);
		} else if ("isTime".equals(property)) {
			this.isTime = ConvertUtils.toShort(value);
		} else if ("starttime".equals(property)) {
			// A value that StringUtils.isEmpty accepts clears the field to null instead of being
			// converted. Any other text is converted by ConvertUtils.getTimeVal and then passed
			// through Integer.valueOf.
			this.starttime = StringUtils.isEmpty(value) ? null : Integer.valueOf(ConvertUtils.getTimeVal(value));
		} else if ("endtime".equals(property)) {
			this.endtime = StringUtils.isEmpty(value) ? null : Integer.valueOf(ConvertUtils.getTimeVal(value));
		} else if ("weekDay".equals(property)) {
			this.weekDay = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseMenuTime bo) {
		// Parent state is copied first. The Date assignments copy references, so the clone and
		// this object share the same Date instances, and a change made through setTime on one is
		// seen by both.
		super.doClone(bo);
		bo.name = this.name;
		bo.isDate = this.isDate;
		bo.startDate = this.startDate;
		bo.endDate = this.endDate;
		bo.isTime = this.isTime;
		bo.starttime = this.starttime;
		bo.endtime = this.endtime;
		bo.weekDay = this.weekDay;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Only name and weekDay are Strings here; the dates, flags and minute values are not
		// touched.
		this.name = this.name == null ? this.name : this.name.trim();
		this.weekDay = this.weekDay == null ? this.weekDay : this.weekDay.trim();
	}
}
