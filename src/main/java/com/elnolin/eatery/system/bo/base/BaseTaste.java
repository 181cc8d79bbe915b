/*
 * Abstract base for a named taste with an Integer sort code, linked to its category through the
 * kindTasteId string. It follows BaseKindTaste's accessor pattern with the extra link field.
 * Unknown names pass to BaseSyncShop, and the sort code is converted through ConvertUtils on the
 * string path.
 */
package com.elnolin.eatery.system.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 口味
 */
public abstract class BaseTaste extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 口味分类
	private String kindTasteId;

	// 名称
	private String name;

	// 排序码
	private Integer sortCode;

	public String getKindTasteId() {
		return kindTasteId;
	}

	public void setKindTasteId(String kindTasteId) {
		this.kindTasteId = kindTasteId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	@Override
	public Object get(String property) {
		if ("kindTasteId".equals(property)) {
			return this.kindTasteId;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("sortCode".equals(property)) {
			return this.sortCode;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("kindTasteId".equals(property)) {
			this.kindTasteId = (String) value;
		} else if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("sortCode".equals(property)) {
			// Requires an Integer, so a Long sort code throws ClassCastException.
			this.sortCode = (Integer) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("kindTasteId".equals(property)) {
			return this.kindTasteId;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("sortCode".equals(property)) {
			return ConvertUtils.toString(this.sortCode);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("kindTasteId".equals(property)) {
			// kindTasteId is kept only as a string; nothing here checks that it names an existing
			// category.
			this.kindTasteId = value;
		} else if ("name".equals(property)) {
			this.name = value;
		} else if ("sortCode".equals(property)) {
			this.sortCode = ConvertUtils.toInteger(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseTaste bo) {
		super.doClone(bo);
		// The category link is copied by id, so the clone points at the same category as the
		// original.
		bo.kindTasteId = this.kindTasteId;
		bo.name = this.name;
		bo.sortCode = this.sortCode;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// The id is trimmed too, so an id padded with spaces compares equal to the bare one
		// afterwards; null stays null.
		this.kindTasteId = this.kindTasteId == null ? this.kindTasteId : this.kindTasteId.trim();
		this.name = this.name == null ? this.name : this.name.trim();
	}
}
