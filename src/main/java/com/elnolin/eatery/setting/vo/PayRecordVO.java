/*
 * A payment record with no fields of its own; cloneBind returns a new instance filled by the
 * inherited doClone.
 */
package com.elnolin.eatery.setting.vo;

import com.elnolin.bo.Base;

/**
 * 付款记录
 */
public class PayRecordVO extends Base {

	private static final long serialVersionUID = 1L;

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		PayRecordVO bo = new PayRecordVO();
		doClone(bo);
		return bo;
	}
}
