/*
 * A BaseDiff subtype with no fields of its own, whose cloneBind copies only inherited state into a
 * new RoleAction.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.bo.BaseDiff;

/**
 * 角色权限
 */
public class RoleAction extends BaseDiff {

	private static final long serialVersionUID = 1L;

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		RoleAction bo = new RoleAction();
		doClone(bo);
		return bo;
	}
}
