/*
 * Adds no fields to the shop-synced base record, only the three calculation-mode codes 1, 2 and 3;
 * cloneBind copies just the base state.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.bo.BaseSyncShop;

/**
 * 收费明细
 */
public class FeeDetail extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 计算方式：按菜品
	public static final Short CAL_BASE_PER_MENU = 1;
	// 计算方式：按时长
	public static final Short CAL_BASE_TIME = 2;
	// 计算方式：按消费金额比例
	public static final Short CAL_BASE_AMOUNT = 3;

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		FeeDetail bo = new FeeDetail();
		doClone(bo);
		return bo;
	}
}
