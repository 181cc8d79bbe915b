/*
 * A named shop tag with a code and a reference to a system dictionary item id, all held as text.
 * It offers the same INameItem view, by-name access, copy and trim handling as the other records
 * here, deferring unknown names and the base state to the parent.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.bo.BaseDiff;
import com.elnolin.bo.INameItem;

/**
 * 门店标签
 */
public class ShopTag extends BaseDiff implements INameItem {

	private static final long serialVersionUID = 1L;

	// 编码
	private String code;

	// 名称
	private String name;

	// 系统字典项
	private String dicSysItemId;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDicSysItemId() {
		return dicSysItemId;
	}

	public void setDicSysItemId(String dicSysItemId) {
		this.dicSysItemId = dicSysItemId;
	}

	/**
	 * The id comes from the parent; name serves as both item name and original name.
	 */
	@Override
	public String getItemId() {
		return this.getId();
	}

	@Override
	public String getItemName() {
		return this.getName();
	}

	@Override
	public String getOrginName() {
		return this.getName();
	}

	@Override
	public Object get(String property) {
		// Exact, case-sensitive name match; null and unknown names go to the parent.
		if ("code".equals(property)) {
			return this.code;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("dicSysItemId".equals(property)) {
			return this.dicSysItemId;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		// Values are cast to String, so a non-String value throws ClassCastException, and null
		// clears the field.
		if ("code".equals(property)) {
			this.code = (String) value;
		} else if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("dicSysItemId".equals(property)) {
			this.dicSysItemId = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("code".equals(property)) {
			return this.code;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("dicSysItemId".equals(property)) {
			return this.dicSysItemId;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("code".equals(property)) {
			this.code = value;
		} else if ("name".equals(property)) {
			this.name = value;
		} else if ("dicSysItemId".equals(property)) {
			this.dicSysItemId = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(ShopTag bo) {
		// Parent state is copied first, then code, name and dicSysItemId.
		super.doClone(bo);
		bo.code = this.code;
		bo.name = this.name;
		bo.dicSysItemId = this.dicSysItemId;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// The dictionary item id is trimmed with the other text, so an id bound with surrounding
		// spaces is normalised.
		this.code = this.code == null ? this.code : this.code.trim();
		this.name = this.name == null ? this.name : this.name.trim();
		this.dicSysItemId = this.dicSysItemId == null ? this.dicSysItemId : this.dicSysItemId.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		ShopTag bo = new ShopTag();
		doClone(bo);
		return bo;
	}
}
