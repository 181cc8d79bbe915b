/*
 * Stores a time span as startTime and endTime text, along with a Short kind, a Short flag isNum
 * and an Integer num, over the shop-sync base record. Through INameValueItem it appears in lists
 * with the two times joined by "-" as the label. The value is num as text, or the fixed label 不限
 * when num is missing or not positive. Fields are reachable by name as objects or as text, other
 * keys go to the parent, and cloneBind copies through doClone.
 */
package com.elnolin.eatery.reserve.bo;

import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 预订时段
 */
public class ReserveTime extends BaseSyncShop implements INameValueItem {

	private static final long serialVersionUID = 1L;

	// 开始时间
	private String startTime;

	// 结束时间
	private String endTime;

	// 类型
	private Short kind;

	// 是否限数量
	private Short isNum;

	// 数量
	private Integer num;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Short getKind() {
		return kind;
	}

	public void setKind(Short kind) {
		this.kind = kind;
	}

	public Short getIsNum() {
		return isNum;
	}

	public void setIsNum(Short isNum) {
		this.isNum = isNum;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	/**
	 * The list id is the base record's id.
	 */
	@Override
	public String getItemId() {
		return this.getId();
	}

	/**
	 * Each end passes through StringUtils.nullToEmpty before the join, so startTime "11:00" and
	 * endTime "13:30" give "11:00-13:30".
	 */
	@Override
	public String getItemName() {
		return StringUtils.nullToEmpty(this.getStartTime()) + "-" + StringUtils.nullToEmpty(this.getEndTime());
	}

	/**
	 * Builds the same text as getItemName.
	 */
	@Override
	public String getOrginName() {
		return StringUtils.nullToEmpty(this.getStartTime()) + "-" + StringUtils.nullToEmpty(this.getEndTime());
	}

	/**
	 * num alone decides the result, and isNum is not read. The null test comes first, so the
	 * unboxing in the comparison never meets null. For example, num 12 gives "12", while 0, -1 or
	 * null give 不限.
	 */
	@Override
	public String getItemValue() {
		return this.getNum() == null || this.getNum() <= 0 ? "不限" : this.getNum().toString();
	}

	/**
	 * Five keys are matched here. Other keys, including null, are answered by the parent.
	 */
	@Override
	public Object get(String property) {
		if ("startTime".equals(property)) {
			return this.startTime;
		} else if ("endTime".equals(property)) {
			return this.endTime;
		} else if ("kind".equals(property)) {
			return this.kind;
		} else if ("isNum".equals(property)) {
			return this.isNum;
		} else if ("num".equals(property)) {
			return this.num;
		}
		return super.get(property);
	}

	/**
	 * kind and isNum require a Short, and num requires an Integer. A mismatched boxed type throws
	 * ClassCastException.
	 */
	@Override
	public void set(String property, Object value) {
		if ("startTime".equals(property)) {
			this.startTime = (String) value;
		} else if ("endTime".equals(property)) {
			this.endTime = (String) value;
		} else if ("kind".equals(property)) {
			this.kind = (Short) value;
		} else if ("isNum".equals(property)) {
			this.isNum = (Short) value;
		} else if ("num".equals(property)) {
			this.num = (Integer) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("startTime".equals(property)) {
			return this.startTime;
		} else if ("endTime".equals(property)) {
			return this.endTime;
		} else if ("kind".equals(property)) {
			return ConvertUtils.toString(this.kind);
		} else if ("isNum".equals(property)) {
			return ConvertUtils.toString(this.isNum);
		} else if ("num".equals(property)) {
			return ConvertUtils.toString(this.num);
		}
		return super.getString(property);
	}

	/**
	 * kind and isNum are parsed with ConvertUtils.toShort and num with toInteger. The two times
	 * are stored as given, untrimmed.
	 */
	@Override
	public void setString(String property, String value) {
		if ("startTime".equals(property)) {
			this.startTime = value;
		} else if ("endTime".equals(property)) {
			this.endTime = value;
		} else if ("kind".equals(property)) {
			this.kind = ConvertUtils.toShort(value);
		} else if ("isNum".equals(property)) {
			this.isNum = ConvertUtils.toShort(value);
		} else if ("num".equals(property)) {
			this.num = ConvertUtils.toInteger(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(ReserveTime bo) {
		// Parent fields are copied first, then the five fields here are copied by reference.
		super.doClone(bo);
		bo.startTime = this.startTime;
		bo.endTime = this.endTime;
		bo.kind = this.kind;
		bo.isNum = this.isNum;
		bo.num = this.num;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// Only the two time strings are trimmed, and null values stay null.
		super.doTrimBind();
		this.startTime = this.startTime == null ? this.startTime : this.startTime.trim();
		this.endTime = this.endTime == null ? this.endTime : this.endTime.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		// Always builds a ReserveTime, even when called on a subclass.
		ReserveTime bo = new ReserveTime();
		doClone(bo);
		return bo;
	}
}
