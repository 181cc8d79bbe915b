/*
 * Serializable holder for three Double amounts (source, ratio and received), each null until its
 * setter is called.
 */
package com.elnolin.eatery.work.vo;

import java.io.Serializable;

public class SumTotalPayVO implements Serializable{

	private static final long serialVersionUID = 5904092524592256960L;

	/**
	 * Nothing here derives one amount from another; each field holds only what its setter was
	 * given.
	 */
	private Double sourceAmount;
	
	private Double ratioAmount;
	
	private Double recieveAmount;

	
	public Double getSourceAmount() {
		return sourceAmount;
	}

	public void setSourceAmount(Double sourceAmount) {
		this.sourceAmount = sourceAmount;
	}

	public Double getRatioAmount() {
		return ratioAmount;
	}

	public void setRatioAmount(Double ratioAmount) {
		this.ratioAmount = ratioAmount;
	}

	public Double getRecieveAmount() {
		return recieveAmount;
	}

	public void setRecieveAmount(Double recieveAmount) {
		this.recieveAmount = recieveAmount;
	}
	
}
