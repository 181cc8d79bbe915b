/*
 * Plan record with no fields of its own; cloneBind copies only the state held in BaseSyncShop into
 * a new PantryPlan.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.bo.BaseSyncShop;

/**
 * 传菜方案
 */
public class PantryPlan extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		PantryPlan bo = new PantryPlan();
		doClone(bo);
		return bo;
	}
}
