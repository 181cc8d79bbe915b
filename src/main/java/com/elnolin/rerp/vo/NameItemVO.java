/*
 * Plain id and name pair used as a selectable item. IMultiItem reads the id through getItemId and
 * both display names from name, and checkVal records whether the item is selected, starting as
 * false.
 */
package com.elnolin.rerp.vo;

import com.elnolin.bo.IMultiItem;

/**
 * 名称项：id 为值，name 为显示名称
 */
public class NameItemVO implements IMultiItem {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	// 是否选中
	private Boolean checkVal = false;

	public NameItemVO() {

	}

	/**
	 * No check is made on either argument, so a null id or name is returned as is by the item
	 * getters.
	 */
	public NameItemVO(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Boolean getCheckVal() {
		return checkVal;
	}

	@Override
	public void setCheckVal(Boolean check) {
		// Null is accepted, so getCheckVal may return null afterwards; unboxing it directly would
		// throw, while Boolean.TRUE.equals does not.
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
		return this.getName();
	}
}
