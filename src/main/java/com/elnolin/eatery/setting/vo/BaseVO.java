/*
 * A Base subclass with no fields of its own, whose cloneBind returns a new BaseVO filled by the
 * inherited doClone.
 */
package com.elnolin.eatery.setting.vo;

import com.elnolin.bo.Base;

/**
 * 基础设置
 */
public class BaseVO extends Base {

	private static final long serialVersionUID = 1L;

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		BaseVO bo = new BaseVO();
		doClone(bo);
		return bo;
	}
}
