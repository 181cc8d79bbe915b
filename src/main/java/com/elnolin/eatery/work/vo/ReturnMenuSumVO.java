/*
 * Serializable holder for one menu item's returned quantity and fee, together with its id, name
 * and unit; it computes nothing and only stores what callers set.
 */
package com.elnolin.eatery.work.vo;

import java.io.Serializable;

public class ReturnMenuSumVO implements Serializable {

	private static final long serialVersionUID = 1132036185303750280L;

	private String menuId;
	
	/**
	 * num and ratioFee start at 0.0, so a fresh instance reads as zero rather than null until a
	 * setter replaces them; the setters also accept null.
	 */
	private Double num = 0.0;
	
	private Double ratioFee =0.0;
	
	private String menuName;

	private String menuUnit;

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

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuUnit() {
		return menuUnit;
	}

	public void setMenuUnit(String menuUnit) {
		this.menuUnit = menuUnit;
	}
}
