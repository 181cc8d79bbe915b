/*
 * Links an area to a plan, holding the area name, plan id and area id as strings, and presents
 * itself as a named item through INameItem. Each keyed accessor matches the three names declared
 * here and passes any other name to BaseSyncShop; getString returns the raw strings because no
 * conversion is needed. doClone and doTrimBind run the superclass step first, then handle the
 * three fields.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.INameItem;

/**
 * 传菜方案区域
 */
public class PantryPlanArea extends BaseSyncShop implements INameItem {

	private static final long serialVersionUID = 1L;

	// 区域名称
	private String areaName;

	// 传菜方案
	private String pantryPlanId;

	// 区域
	private String areaId;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getPantryPlanId() {
		return pantryPlanId;
	}

	public void setPantryPlanId(String pantryPlanId) {
		this.pantryPlanId = pantryPlanId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	@Override
	public String getItemId() {
		// The item id is this record's own inherited id, not areaId, so it identifies this
		// plan-area link row rather than the area itself.
		return this.getId();
	}

	@Override
	public String getItemName() {
		return this.getAreaName();
	}

	@Override
	public String getOrginName() {
		return this.getAreaName();
	}

	@Override
	public Object get(String property) {
		if ("areaName".equals(property)) {
			return this.areaName;
		} else if ("pantryPlanId".equals(property)) {
			return this.pantryPlanId;
		} else if ("areaId".equals(property)) {
			return this.areaId;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("areaName".equals(property)) {
			// Each cast throws ClassCastException if the value is not a String.
			this.areaName = (String) value;
		} else if ("pantryPlanId".equals(property)) {
			this.pantryPlanId = (String) value;
		} else if ("areaId".equals(property)) {
			this.areaId = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("areaName".equals(property)) {
			return this.areaName;
		} else if ("pantryPlanId".equals(property)) {
			return this.pantryPlanId;
		} else if ("areaId".equals(property)) {
			return this.areaId;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("areaName".equals(property)) {
			this.areaName = value;
		} else if ("pantryPlanId".equals(property)) {
			this.pantryPlanId = value;
		} else if ("areaId".equals(property)) {
			this.areaId = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(PantryPlanArea bo) {
		// Strings are immutable, so the copy shares them with the original and neither can change
		// the other.
		super.doClone(bo);
		bo.areaName = this.areaName;
		bo.pantryPlanId = this.pantryPlanId;
		bo.areaId = this.areaId;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// The null check keeps trim from throwing; a value of only spaces becomes an empty string,
		// not null.
		this.areaName = this.areaName == null ? this.areaName : this.areaName.trim();
		this.pantryPlanId = this.pantryPlanId == null ? this.pantryPlanId : this.pantryPlanId.trim();
		this.areaId = this.areaId == null ? this.areaId : this.areaId.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		PantryPlanArea bo = new PantryPlanArea();
		doClone(bo);
		return bo;
	}
}
