/*
 * Records a span with two Date fields, startDate and endDate, plus two separate String fields,
 * sdate and edate, over the shop-sync base record. Through INameItem it appears in lists with a
 * label built from the two strings. The Date pair and the String pair are independent: no method
 * here copies one into the other, so callers must set both. Fields are reachable by name as
 * objects or as text, unknown keys are passed to the parent, and cloneBind copies through doClone.
 */
package com.elnolin.eatery.reserve.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.INameItem;
import com.elnolin.core.utils.ConvertUtils;
import java.util.Date;

/**
 * 预订不可用时段
 */
public class ReserveBand extends BaseSyncShop implements INameItem {

	private static final long serialVersionUID = 1L;

	// 开始日期
	private Date startDate;

	// 结束日期
	private Date endDate;

	// 开始日期
	private String sdate;

	// 结束日期
	private String edate;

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

	public String getSdate() {
		return sdate;
	}

	public void setSdate(String sdate) {
		this.sdate = sdate;
	}

	public String getEdate() {
		return edate;
	}

	public void setEdate(String edate) {
		this.edate = edate;
	}

	@Override
	public String getItemId() {
		return this.getId();
	}

	/**
	 * Joins sdate and edate with "~". Java string concatenation turns a null end into the text
	 * "null", so with edate unset the label ends in "~null".
	 */
	@Override
	public String getItemName() {
		return this.getSdate() + "~" + this.getEdate();
	}

	/**
	 * Returns the same text as getItemName, built only from the two strings.
	 */
	@Override
	public String getOrginName() {
		return this.getSdate() + "~" + this.getEdate();
	}

	@Override
	public Object get(String property) {
		if ("startDate".equals(property)) {
			return this.startDate;
		} else if ("endDate".equals(property)) {
			return this.endDate;
		} else if ("sdate".equals(property)) {
			return this.sdate;
		} else if ("edate".equals(property)) {
			return this.edate;
		}
		return super.get(property);
	}

	/**
	 * startDate and endDate must be a java.util.Date or null, and sdate and edate must be a String
	 * or null. Any other type throws ClassCastException.
	 */
	@Override
	public void set(String property, Object value) {
		if ("startDate".equals(property)) {
			this.startDate = (Date) value;
		} else if ("endDate".equals(property)) {
			this.endDate = (Date) value;
		} else if ("sdate".equals(property)) {
			this.sdate = (String) value;
		} else if ("edate".equals(property)) {
			this.edate = (String) value;
		} else {
			super.set(property, value);
		}
	}

	/**
	 * The Date fields are formatted by ConvertUtils.toString, while sdate and edate are returned
	 * as stored. So getString("startDate") and getString("sdate") can give different text.
	 */
	@Override
	public String getString(String property) {
		if ("startDate".equals(property)) {
			return ConvertUtils.toString(this.startDate);
		} else if ("endDate".equals(property)) {
			return ConvertUtils.toString(this.endDate);
		} else if ("sdate".equals(property)) {
			return this.sdate;
		} else if ("edate".equals(property)) {
			return this.edate;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("startDate".equals(property)) {
			// Only the Date field is set from the text here, and sdate is left unchanged.
			this.startDate = ConvertUtils.toDate(value);
		} else if ("endDate".equals(property)) {
			this.endDate = ConvertUtils.toDate(value);
		} else if ("sdate".equals(property)) {
			this.sdate = value;
		} else if ("edate".equals(property)) {
			this.edate = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(ReserveBand bo) {
		// The Date references are shared, not duplicated, so calling setTime on the clone's
		// startDate also changes the original's.
		super.doClone(bo);
		bo.startDate = this.startDate;
		bo.endDate = this.endDate;
		bo.sdate = this.sdate;
		bo.edate = this.edate;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// Only sdate and edate are trimmed. The Date fields have no text to trim.
		super.doTrimBind();
		this.sdate = this.sdate == null ? this.sdate : this.sdate.trim();
		this.edate = this.edate == null ? this.edate : this.edate.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		// Always returns a new ReserveBand filled by doClone.
		ReserveBand bo = new ReserveBand();
		doClone(bo);
		return bo;
	}
}
