/*
 * Links a discount plan to a user by id and name, and presents that pair as a name item whose id
 * is userId rather than the record's own id. The name-keyed accessors cover userId and userName
 * and pass every other key to the superclass. cloneBind copies through doClone, and doTrimBind
 * trims both strings in place.
 */
package com.elnolin.eatery.setting.vo;

import com.elnolin.bo.Base;
import com.elnolin.bo.INameItem;

/**
 * 用户折扣方案
 */
public class UserDiscountPlanVO extends Base implements INameItem {

	private static final long serialVersionUID = 1L;

	// 用户
	private String userId;

	// 用户名称
	private String userName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String getItemId() {
		// The item id comes from userId, so two plan records for the same user report the same
		// item id.
		return this.getUserId();
	}

	@Override
	public String getItemName() {
		return this.getUserName();
	}

	@Override
	public String getOrginName() {
		// Both name methods return userName, and no separate original name is kept.
		return this.getUserName();
	}

	@Override
	public Object get(String property) {
		if ("userId".equals(property)) {
			return this.userId;
		} else if ("userName".equals(property)) {
			return this.userName;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("userId".equals(property)) {
			// A non-String value throws ClassCastException from the cast; null is stored.
			this.userId = (String) value;
		} else if ("userName".equals(property)) {
			this.userName = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("userId".equals(property)) {
			return this.userId;
		} else if ("userName".equals(property)) {
			return this.userName;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("userId".equals(property)) {
			this.userId = value;
		} else if ("userName".equals(property)) {
			this.userName = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(UserDiscountPlanVO bo) {
		// The superclass state is copied before the two user fields.
		super.doClone(bo);
		bo.userId = this.userId;
		bo.userName = this.userName;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		this.userId = this.userId == null ? this.userId : this.userId.trim();
		this.userName = this.userName == null ? this.userName : this.userName.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		UserDiscountPlanVO bo = new UserDiscountPlanVO();
		doClone(bo);
		return bo;
	}
}
