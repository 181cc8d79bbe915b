/*
 * Serializable holder for a named payment kind: a name, a Short isInclude value and a fee, all
 * null until set, with no logic of its own.
 */
package com.elnolin.eatery.work.vo;

import java.io.Serializable;

public class SumKindPayVO implements Serializable {

	
	private static final long serialVersionUID = -1615243334895770696L;
	
	private String name;
	
	private Short isInclude;

	private Double fee;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getIsInclude() {
		return isInclude;
	}

	public void setIsInclude(Short isInclude) {
		this.isInclude = isInclude;
	}

	public Double getFee() {
		return fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}
}
