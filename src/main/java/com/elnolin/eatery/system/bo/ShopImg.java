/*
 * Holds one image path for a shop-synced record. The path is reachable through plain accessors and
 * through the string-keyed get, set, getString and setString, which handle "filePath" here and
 * pass every other name up to BaseSyncShop. Cloning and trimming extend the inherited steps in the
 * same way.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.bo.BaseSyncShop;

/**
 * 门店图片
 */
public class ShopImg extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 图片地址
	private String filePath;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public Object get(String property) {
		if ("filePath".equals(property)) {
			return this.filePath;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("filePath".equals(property)) {
			// A value that is not a String throws ClassCastException; null is stored as null.
			this.filePath = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("filePath".equals(property)) {
			return this.filePath;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("filePath".equals(property)) {
			this.filePath = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(ShopImg bo) {
		super.doClone(bo);
		bo.filePath = this.filePath;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Null stays null, and a path with leading or trailing spaces is stored without them.
		this.filePath = this.filePath == null ? this.filePath : this.filePath.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		ShopImg bo = new ShopImg();
		// cloneBind builds the fresh instance, and doClone copies the inherited fields first, then
		// filePath.
		doClone(bo);
		return bo;
	}
}
