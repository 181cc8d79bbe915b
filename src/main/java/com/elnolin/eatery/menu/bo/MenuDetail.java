/*
 * Stores a short kind code and a file path for a dish. Both can be read and written by property
 * name as typed values or text, other names pass to BaseSyncShop, and cloneBind copies them
 * through doClone.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 菜品明细
 */
public class MenuDetail extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 类型
	private Short kind;

	// 图片地址
	private String filePath;

	public Short getKind() {
		return kind;
	}

	public void setKind(Short kind) {
		this.kind = kind;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public Object get(String property) {
		if ("kind".equals(property)) {
			return this.kind;
		} else if ("filePath".equals(property)) {
			return this.filePath;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("kind".equals(property)) {
			// Expects a Short; an Integer kind such as 1 throws ClassCastException.
			this.kind = (Short) value;
		} else if ("filePath".equals(property)) {
			this.filePath = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("kind".equals(property)) {
			// A kind of 3 is written as "3", and null stays null.
			return ConvertUtils.toString(this.kind);
		} else if ("filePath".equals(property)) {
			return this.filePath;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("kind".equals(property)) {
			this.kind = ConvertUtils.toShort(value);
		} else if ("filePath".equals(property)) {
			this.filePath = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(MenuDetail bo) {
		super.doClone(bo);
		bo.kind = this.kind;
		bo.filePath = this.filePath;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// filePath is the only String field, so it is the only one trimmed; an unset path stays
		// null.
		this.filePath = this.filePath == null ? this.filePath : this.filePath.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		MenuDetail bo = new MenuDetail();
		doClone(bo);
		return bo;
	}
}
