/*
 * Holds one shop-scoped discount rule: how the discount is chosen (the MODE_ constants name member
 * ratio, discount plan and fixed ratio), the ratio and a force flag, plus optional date,
 * time-of-day and weekday limits, each with its own Short switch. Besides the typed getters and
 * setters, every field is reachable by property name through get/set for typed objects and
 * getString/setString for text, and names not handled here fall through to the parent. Time-of-day
 * bounds are stored only as minute counts. The startTimeStr and endTimeStr properties are computed
 * from those counts on read and converted back into them on write, so no field holds that text.
 * cloneBind builds a copy through doClone, doTrimBind trims the text fields in place, and the
 * INameItem methods expose id and name.
 */
package com.elnolin.eatery.reserve.bo;

import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.INameItem;
import com.elnolin.core.utils.ConvertUtils;
import java.util.Date;

/**
 * 特殊优惠
 */
public class Special extends BaseSyncShop implements INameItem {

	private static final long serialVersionUID = 1L;

	// 优惠方式：会员比例
	public static final Short MODE_MEMBER_RATIO = 1;
	// 优惠方式：折扣方案
	public static final Short MODE_DISCOUNT_RATIO = 2;
	// 优惠方式：固定比例
	public static final Short MODE_FIX_RATIO = 3;

	// 名称
	private String name;

	// 优惠方式
	private Short specialKind;

	// 优惠方式名称
	private String specialKindStr;

	// 折扣方案
	private String discountPlanId;

	// 折扣方案名称
	private String discountPlanStr;

	// 折扣率
	private Double ratio;

	// 是否强制折扣
	private Short isForceRatio;

	// 是否限日期
	private Short isDate;

	// 开始日期
	private Date startDate;

	// 结束日期
	private Date endDate;

	// 开始日期
	private String startDateStr;

	// 结束日期
	private String endDateStr;

	// 是否限时间
	private Short isTime;

	// 开始时间(分钟)
	private Integer startTime;

	// 结束时间(分钟)
	private Integer endTime;

	// 是否限星期
	private Short isWeek;

	// 星期
	private String weekDay;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getSpecialKind() {
		return specialKind;
	}

	public void setSpecialKind(Short specialKind) {
		this.specialKind = specialKind;
	}

	public String getSpecialKindStr() {
		return specialKindStr;
	}

	public void setSpecialKindStr(String specialKindStr) {
		this.specialKindStr = specialKindStr;
	}

	public String getDiscountPlanId() {
		return discountPlanId;
	}

	public void setDiscountPlanId(String discountPlanId) {
		this.discountPlanId = discountPlanId;
	}

	public String getDiscountPlanStr() {
		return discountPlanStr;
	}

	public void setDiscountPlanStr(String discountPlanStr) {
		this.discountPlanStr = discountPlanStr;
	}

	public Double getRatio() {
		return ratio;
	}

	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	public Short getIsForceRatio() {
		return isForceRatio;
	}

	public void setIsForceRatio(Short isForceRatio) {
		this.isForceRatio = isForceRatio;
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

	public String getStartDateStr() {
		return startDateStr;
	}

	public void setStartDateStr(String startDateStr) {
		this.startDateStr = startDateStr;
	}

	public String getEndDateStr() {
		return endDateStr;
	}

	public void setEndDateStr(String endDateStr) {
		this.endDateStr = endDateStr;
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

	public Short getIsWeek() {
		return isWeek;
	}

	public void setIsWeek(Short isWeek) {
		this.isWeek = isWeek;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	/**
	 * 开始时间 HH:mm，由 startTime(分钟)得出，按名称写入时换算回分钟
	 */
	public String getStartTimeStr() {
		// The minute count is handed to ConvertUtils.getTimeStr as its decimal text, e.g. 90
		// minutes becomes "90"; a null count yields null rather than a formatted string.
		return this.startTime == null ? null : ConvertUtils.getTimeStr(this.startTime.toString());
	}

	/**
	 * 结束时间 HH:mm，由 endTime(分钟)得出，按名称写入时换算回分钟
	 */
	public String getEndTimeStr() {
		// Same derivation as getStartTimeStr, applied to endTime; nothing here checks that endTime
		// comes after startTime.
		return this.endTime == null ? null : ConvertUtils.getTimeStr(this.endTime.toString());
	}

	/**
	 * INameItem view: the id comes from the parent, and name serves as both item name and original
	 * name, so renaming changes both at once.
	 */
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
		// Matching is by exact, case-sensitive name; a null or unknown name matches nothing here
		// and goes to the parent. Seventeen names map to fields, and startTimeStr and endTimeStr
		// are computed on each call.
		if ("name".equals(property)) {
			return this.name;
		} else if ("specialKind".equals(property)) {
			return this.specialKind;
		} else if ("specialKindStr".equals(property)) {
			return this.specialKindStr;
		} else if ("discountPlanId".equals(property)) {
			return this.discountPlanId;
		} else if ("discountPlanStr".equals(property)) {
			return this.discountPlanStr;
		} else if ("ratio".equals(property)) {
			return this.ratio;
		} else if ("isForceRatio".equals(property)) {
			return this.isForceRatio;
		} else if ("isDate".equals(property)) {
			return this.isDate;
		} else if ("startDate".equals(property)) {
			return this.startDate;
		} else if ("endDate".equals(property)) {
			return this.endDate;
		} else if ("startDateStr".equals(property)) {
			return this.startDateStr;
		} else if ("endDateStr".equals(property)) {
			return this.endDateStr;
		} else if ("isTime".equals(property)) {
			return this.isTime;
		} else if ("startTime".equals(property)) {
			return this.startTime;
		} else if ("endTime".equals(property)) {
			return this.endTime;
		} else if ("isWeek".equals(property)) {
			return this.isWeek;
		} else if ("weekDay".equals(property)) {
			return this.weekDay;
		} else if ("startTimeStr".equals(property)) {
			// Computed from startTime rather than read from a field, so it always reflects the
			// current minute value.
			return this.getStartTimeStr();
		} else if ("endTimeStr".equals(property)) {
			return this.getEndTimeStr();
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		// Values are cast, not converted: passing an Integer for ratio, or a Long for startTime,
		// throws ClassCastException, while null simply clears the field.
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("specialKind".equals(property)) {
			this.specialKind = (Short) value;
		} else if ("specialKindStr".equals(property)) {
			this.specialKindStr = (String) value;
		} else if ("discountPlanId".equals(property)) {
			this.discountPlanId = (String) value;
		} else if ("discountPlanStr".equals(property)) {
			this.discountPlanStr = (String) value;
		} else if ("ratio".equals(property)) {
			this.ratio = (Double) value;
		} else if ("isForceRatio".equals(property)) {
			this.isForceRatio = (Short) value;
		} else if ("isDate".equals(property)) {
			this.isDate = (Short) value;
		} else if ("startDate".equals(property)) {
			this.startDate = (Date) value;
		} else if ("endDate".equals(property)) {
			this.endDate = (Date) value;
		} else if ("startDateStr".equals(property)) {
			this.startDateStr = (String) value;
		} else if ("endDateStr".equals(property)) {
			this.endDateStr = (String) value;
		} else if ("isTime".equals(property)) {
			this.isTime = (Short) value;
		} else if ("startTime".equals(property)) {
			this.startTime = (Integer) value;
		} else if ("endTime".equals(property)) {
			this.endTime = (Integer) value;
		} else if ("isWeek".equals(property)) {
			this.isWeek = (Short) value;
		} else if ("weekDay".equals(property)) {
			this.weekDay = (String) value;
		} else if ("startTimeStr".equals(property)) {
			// Routed through setString so the text-to-minutes conversion lives in one place; a
			// non-String value fails the cast before reaching it.
			this.setString(property, (String) value);
		} else if ("endTimeStr".equals(property)) {
			this.setString(property, (String) value);
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		// Text fields come back as stored; numbers, flags and both Date fields are rendered by
		// ConvertUtils.toString. The Date rendering is independent of startDateStr and endDateStr,
		// which are separate fields.
		if ("name".equals(property)) {
			return this.name;
		} else if ("specialKind".equals(property)) {
			return ConvertUtils.toString(this.specialKind);
		} else if ("specialKindStr".equals(property)) {
			return this.specialKindStr;
		} else if ("discountPlanId".equals(property)) {
			return this.discountPlanId;
		} else if ("discountPlanStr".equals(property)) {
			return this.discountPlanStr;
		} else if ("ratio".equals(property)) {
			return ConvertUtils.toString(this.ratio);
		} else if ("isForceRatio".equals(property)) {
			return ConvertUtils.toString(this.isForceRatio);
		} else if ("isDate".equals(property)) {
			return ConvertUtils.toString(this.isDate);
		} else if ("startDate".equals(property)) {
			// Formats the Date field itself; it does not consult startDateStr, so the two may
			// differ if only one was set.
			return ConvertUtils.toString(this.startDate);
		} else if ("endDate".equals(property)) {
			return ConvertUtils.toString(this.endDate);
		} else if ("startDateStr".equals(property)) {
			return this.startDateStr;
		} else if ("endDateStr".equals(property)) {
			return this.endDateStr;
		} else if ("isTime".equals(property)) {
			return ConvertUtils.toString(this.isTime);
		} else if ("startTime".equals(property)) {
			return ConvertUtils.toString(this.startTime);
		} else if ("endTime".equals(property)) {
			return ConvertUtils.toString(this.endTime);
		} else if ("isWeek".equals(property)) {
			return ConvertUtils.toString(this.isWeek);
		} else if ("weekDay".equals(property)) {
			return this.weekDay;
		} else if ("startTimeStr".equals(property)) {
			return this.getStartTimeStr();
		} else if ("endTimeStr".equals(property)) {
			return this.getEndTimeStr();
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		// Inverse of getString: text is parsed into each field's type through ConvertUtils, and
		// unknown names are passed to the parent's setString.
		if ("name".equals(property)) {
			this.name = value;
		} else if ("specialKind".equals(property)) {
			this.specialKind = ConvertUtils.toShort(value);
		} else if ("specialKindStr".equals(property)) {
			this.specialKindStr = value;
		} else if ("discountPlanId".equals(property)) {
			this.discountPlanId = value;
		} else if ("discountPlanStr".equals(property)) {
			this.discountPlanStr = value;
		} else if ("ratio".equals(property)) {
			this.ratio = ConvertUtils.toDouble(value);
		} else if ("isForceRatio".equals(property)) {
			this.isForceRatio = ConvertUtils.toShort(value);
		} else if ("isDate".equals(property)) {
			this.isDate = ConvertUtils.toShort(value);
		} else if ("startDate".equals(property)) {
			// Sets only startDate; startDateStr keeps whatever it held, and nothing in this class
			// keeps the pair in step.
			this.startDate = ConvertUtils.toDate(value);
		} else if ("endDate".equals(property)) {
			this.endDate = ConvertUtils.toDate(value);
		} else if ("startDateStr".equals(property)) {
			this.startDateStr = value;
		} else if ("endDateStr".equals(property)) {
			this.endDateStr = value;
		} else if ("isTime".equals(property)) {
			this.isTime = ConvertUtils.toShort(value);
		} else if ("startTime".equals(property)) {
			this.startTime = ConvertUtils.toInteger(value);
		} else if ("endTime".equals(property)) {
			this.endTime = ConvertUtils.toInteger(value);
		} else if ("isWeek".equals(property)) {
			this.isWeek = ConvertUtils.toShort(value);
		} else if ("weekDay".equals(property)) {
			this.weekDay = value;
		} else if ("startTimeStr".equals(property)) {
			// Text that StringUtils.isEmpty reports as empty clears startTime; otherwise
			// ConvertUtils.getTimeVal turns the text into the minute count that getStartTimeStr
			// later formats again.
			this.startTime = StringUtils.isEmpty(value) ? null : Integer.valueOf(ConvertUtils.getTimeVal(value));
		} else if ("endTimeStr".equals(property)) {
			// Same conversion as startTimeStr, writing endTime.
			this.endTime = StringUtils.isEmpty(value) ? null : Integer.valueOf(ConvertUtils.getTimeVal(value));
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(Special bo) {
		// The parent's state is copied first, then each of the seventeen fields by assignment. The
		// copy therefore shares the same Date objects, and changing a Date in place shows in both.
		// A new field must also be added here, in the four by-name methods, and in doTrimBind if
		// it is text.
		super.doClone(bo);
		bo.name = this.name;
		bo.specialKind = this.specialKind;
		bo.specialKindStr = this.specialKindStr;
		bo.discountPlanId = this.discountPlanId;
		bo.discountPlanStr = this.discountPlanStr;
		bo.ratio = this.ratio;
		bo.isForceRatio = this.isForceRatio;
		bo.isDate = this.isDate;
		bo.startDate = this.startDate;
		bo.endDate = this.endDate;
		bo.startDateStr = this.startDateStr;
		bo.endDateStr = this.endDateStr;
		bo.isTime = this.isTime;
		bo.startTime = this.startTime;
		bo.endTime = this.endTime;
		bo.isWeek = this.isWeek;
		bo.weekDay = this.weekDay;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// The parent trims first. Only the seven String fields are trimmed here, with null left as
		// null; numbers, flags and Dates are untouched, and trimming startDateStr leaves startDate
		// as it was.
		super.doTrimBind();
		this.name = this.name == null ? this.name : this.name.trim();
		this.specialKindStr = this.specialKindStr == null ? this.specialKindStr : this.specialKindStr.trim();
		this.discountPlanId = this.discountPlanId == null ? this.discountPlanId : this.discountPlanId.trim();
		this.discountPlanStr = this.discountPlanStr == null ? this.discountPlanStr : this.discountPlanStr.trim();
		this.startDateStr = this.startDateStr == null ? this.startDateStr : this.startDateStr.trim();
		this.endDateStr = this.endDateStr == null ? this.endDateStr : this.endDateStr.trim();
		this.weekDay = this.weekDay == null ? this.weekDay : this.weekDay.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		// A fresh instance is filled by doClone(Special) and returned as Object to fit the
		// overridden signature.
		Special bo = new Special();
		doClone(bo);
		return bo;
	}
}
