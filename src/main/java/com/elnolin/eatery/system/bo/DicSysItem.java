/*
 * A system dictionary entry with a name and a value that can also be marked as selected through
 * the checkVal flag of IMultiItem. Its id and name serve as the item id and name. Name and val can
 * be reached by key, and other keys are passed to the superclass.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;

/**
 * 系统字典项
 */
public class DicSysItem extends Base implements IMultiItem {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 值
	private String val;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	// 是否选中
	private Boolean checkVal = false;

	@Override
	public Boolean getCheckVal() {
		// False on every new instance; setCheckVal may store null.
		return checkVal;
	}

	@Override
	public void setCheckVal(Boolean check) {
		this.checkVal = check;
	}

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
		// No separate original name is kept, so this returns the same text as getItemName.
		return this.getName();
	}

	@Override
	public Object get(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("val".equals(property)) {
			return this.val;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("val".equals(property)) {
			this.val = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("val".equals(property)) {
			return this.val;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else if ("val".equals(property)) {
			this.val = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(DicSysItem bo) {
		super.doClone(bo);
		// The selection flag is not copied, so a clone from cloneBind starts with checkVal false
		// even when this item is checked.
		bo.name = this.name;
		bo.val = this.val;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		this.name = this.name == null ? this.name : this.name.trim();
		// A null field stays null; other values lose their surrounding whitespace.
		this.val = this.val == null ? this.val : this.val.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		DicSysItem bo = new DicSysItem();
		doClone(bo);
		return bo;
	}
}
