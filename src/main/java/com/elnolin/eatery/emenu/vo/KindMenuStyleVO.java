/*
 * Pairs a dish category with its display styles: a general style id, a separate PDA style id and a
 * usage code (USAGE_PDA is 2). As an INameValueItem it gives the category id as item id, the
 * category name as item name and original name, and the style name as item value. Fields are also
 * read and written by property name as typed values or text, with unknown names going to Base.
 * cloneBind builds a fresh instance and fills it through doClone.
 */
package com.elnolin.eatery.emenu.vo;

import com.elnolin.bo.Base;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 菜类显示样式
 */
public class KindMenuStyleVO extends Base implements INameValueItem {

	private static final long serialVersionUID = 1L;

	// 用途：点菜宝
	public static final Short USAGE_PDA = 2;

	// 菜类
	private String kindMenuId;

	// 菜类名称
	private String kindMenuName;

	// 样式名称
	private String styleName;

	// 样式
	private String styleId;

	// 点菜宝样式
	private String pdaStyleId;

	// 用途
	private Short usage;

	public String getKindMenuId() {
		return kindMenuId;
	}

	public void setKindMenuId(String kindMenuId) {
		this.kindMenuId = kindMenuId;
	}

	public String getKindMenuName() {
		return kindMenuName;
	}

	public void setKindMenuName(String kindMenuName) {
		this.kindMenuName = kindMenuName;
	}

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public String getStyleId() {
		return styleId;
	}

	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}

	public String getPdaStyleId() {
		return pdaStyleId;
	}

	public void setPdaStyleId(String pdaStyleId) {
		this.pdaStyleId = pdaStyleId;
	}

	public Short getUsage() {
		return usage;
	}

	public void setUsage(Short usage) {
		this.usage = usage;
	}

	@Override
	public String getItemId() {
		// Returns the category id, not the object's own inherited id, so items are keyed by
		// category.
		return this.getKindMenuId();
	}

	@Override
	public String getItemName() {
		return this.getKindMenuName();
	}

	/**
	 * Same value as getItemName; no separate original name is kept.
	 */
	@Override
	public String getOrginName() {
		return this.getKindMenuName();
	}

	@Override
	public String getItemValue() {
		return this.getStyleName();
	}

	@Override
	public Object get(String property) {
		if ("kindMenuId".equals(property)) {
			return this.kindMenuId;
		} else if ("kindMenuName".equals(property)) {
			return this.kindMenuName;
		} else if ("styleName".equals(property)) {
			return this.styleName;
		} else if ("styleId".equals(property)) {
			return this.styleId;
		} else if ("pdaStyleId".equals(property)) {
			return this.pdaStyleId;
		} else if ("usage".equals(property)) {
			return this.usage;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("kindMenuId".equals(property)) {
			this.kindMenuId = (String) value;
		} else if ("kindMenuName".equals(property)) {
			this.kindMenuName = (String) value;
		} else if ("styleName".equals(property)) {
			this.styleName = (String) value;
		} else if ("styleId".equals(property)) {
			this.styleId = (String) value;
		} else if ("pdaStyleId".equals(property)) {
			this.pdaStyleId = (String) value;
		} else if ("usage".equals(property)) {
			// Needs a Short or null; an Integer 2 throws ClassCastException, so pass USAGE_PDA or
			// use setString.
			this.usage = (Short) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("kindMenuId".equals(property)) {
			return this.kindMenuId;
		} else if ("kindMenuName".equals(property)) {
			return this.kindMenuName;
		} else if ("styleName".equals(property)) {
			return this.styleName;
		} else if ("styleId".equals(property)) {
			return this.styleId;
		} else if ("pdaStyleId".equals(property)) {
			return this.pdaStyleId;
		} else if ("usage".equals(property)) {
			// A usage of 2 becomes "2", and null stays null.
			return ConvertUtils.toString(this.usage);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("kindMenuId".equals(property)) {
			this.kindMenuId = value;
		} else if ("kindMenuName".equals(property)) {
			this.kindMenuName = value;
		} else if ("styleName".equals(property)) {
			this.styleName = value;
		} else if ("styleId".equals(property)) {
			this.styleId = value;
		} else if ("pdaStyleId".equals(property)) {
			this.pdaStyleId = value;
		} else if ("usage".equals(property)) {
			// Decimal text is truncated, so "2.7" stores 2; blank or non-numeric text stores null.
			this.usage = ConvertUtils.toShort(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(KindMenuStyleVO bo) {
		// The superclass fields are copied first; the fields below are Strings or a Short, all
		// immutable, so copying the references is enough for them.
		super.doClone(bo);
		bo.kindMenuId = this.kindMenuId;
		bo.kindMenuName = this.kindMenuName;
		bo.styleName = this.styleName;
		bo.styleId = this.styleId;
		bo.pdaStyleId = this.pdaStyleId;
		bo.usage = this.usage;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// Each String field is trimmed only when non-null, so null stays null; usage is a Short
		// and is not touched.
		super.doTrimBind();
		this.kindMenuId = this.kindMenuId == null ? this.kindMenuId : this.kindMenuId.trim();
		this.kindMenuName = this.kindMenuName == null ? this.kindMenuName : this.kindMenuName.trim();
		this.styleName = this.styleName == null ? this.styleName : this.styleName.trim();
		this.styleId = this.styleId == null ? this.styleId : this.styleId.trim();
		this.pdaStyleId = this.pdaStyleId == null ? this.pdaStyleId : this.pdaStyleId.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		// The copy holds only what doClone and the superclass version it calls copy, so any field
		// left out there is left at its default in the clone.
		KindMenuStyleVO bo = new KindMenuStyleVO();
		doClone(bo);
		return bo;
	}
}
