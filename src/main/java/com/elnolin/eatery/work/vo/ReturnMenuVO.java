/*
 * Serializable record pairing a returned quantity and fee with an inner code, a date and a unit;
 * values are only stored and read back.
 */
package com.elnolin.eatery.work.vo;

import java.io.Serializable;
import java.util.Date;

public class ReturnMenuVO implements Serializable {

	private static final long serialVersionUID = 4112442752678077817L;

	/**
	 * Both numeric fields default to 0.0 rather than null.
	 */
	private Double num = 0.0;
	
	private Double ratioFee =0.0;
	
	private String innerCode;
	
	/**
	 * getCurrDate and setCurrDate pass the same Date reference in and out, and Date is mutable, so
	 * changes made through either reference show up in this object.
	 */
	private Date currDate;
	
	private String unit;

	public Double getNum() {
		return num;
	}

	public void setNum(Double num) {
		this.num = num;
	}

	public Double getRatioFee() {
		return ratioFee;
	}

	public void setRatioFee(Double ratioFee) {
		this.ratioFee = ratioFee;
	}

	public String getInnerCode() {
		return innerCode;
	}

	public void setInnerCode(String innerCode) {
		this.innerCode = innerCode;
	}

	public Date getCurrDate() {
		return currDate;
	}

	public void setCurrDate(Date currDate) {
		this.currDate = currDate;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
