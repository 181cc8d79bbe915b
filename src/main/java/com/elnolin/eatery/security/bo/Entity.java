/*
 * A BaseDiff subtype with no fields of its own, whose cloneBind copies only inherited state into a
 * new Entity.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.bo.BaseDiff;

/**
 * 实体
 */
public class Entity extends BaseDiff {

	private static final long serialVersionUID = 1L;

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		Entity bo = new Entity();
		doClone(bo);
		return bo;
	}
}
