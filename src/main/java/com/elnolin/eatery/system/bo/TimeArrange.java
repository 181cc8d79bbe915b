/*
 * Describes a named time span for a shop, holding its start and end as whole-minute Integer values
 * alongside a name. The string-keyed accessors recognise "name", "beginTime" and "endTime" and
 * hand any other property name to BaseSyncShop, so one call path serves these fields and the
 * inherited ones. getString and setString route the two times through ConvertUtils, while get and
 * set pass the boxed Integer unchanged.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 时间安排
 */
public class TimeArrange extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 开始时间(分钟)
	private Integer beginTime;

	// 结束时间(分钟)
	private Integer endTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Integer beginTime) {
		this.beginTime = beginTime;
	}

	public Integer getEndTime() {
		return endTime;
	}

	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}

	@Override
	public Object get(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("beginTime".equals(property)) {
			return this.beginTime;
		} else if ("endTime".equals(property)) {
			return this.endTime;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("beginTime".equals(property)) {
			// The cast requires an Integer, so a Long such as 540L throws ClassCastException
			// rather than being narrowed.
			this.beginTime = (Integer) value;
		} else if ("endTime".equals(property)) {
			this.endTime = (Integer) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("beginTime".equals(property)) {
			return ConvertUtils.toString(this.beginTime);
		} else if ("endTime".equals(property)) {
			return ConvertUtils.toString(this.endTime);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else if ("beginTime".equals(property)) {
			// Text is parsed with ConvertUtils.toInteger and whatever that yields is stored as is;
			// nothing here checks that beginTime comes before endTime.
			this.beginTime = ConvertUtils.toInteger(value);
		} else if ("endTime".equals(property)) {
			this.endTime = ConvertUtils.toInteger(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(TimeArrange bo) {
		super.doClone(bo);
		bo.name = this.name;
		bo.beginTime = this.beginTime;
		bo.endTime = this.endTime;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Only name is trimmed; the two times are numbers and are left alone.
		this.name = this.name == null ? this.name : this.name.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		TimeArrange bo = new TimeArrange();
		doClone(bo);
		return bo;
	}
}
