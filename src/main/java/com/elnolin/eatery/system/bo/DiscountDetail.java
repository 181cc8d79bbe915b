/*
 * One line of a discount: a menu kind id, its name and a discount ratio, built on the shop-sync
 * base. As a name-value item it reports its own id, the kind name as the name and the formatted
 * ratio as the value. Name-keyed access converts ratio through ConvertUtils in getString and
 * setString and sends other keys to the superclass. cloneBind copies all three fields via doClone.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.rerp.util.NumberUtils;

/**
 * 折扣明细
 */
public class DiscountDetail extends BaseSyncShop implements INameValueItem {

	private static final long serialVersionUID = 1L;

	// 菜类
	private String kindMenuId;

	// 菜类名称
	private String menuKindName;

	// 折扣率
	private Double ratio;

	public String getKindMenuId() {
		return kindMenuId;
	}

	public void setKindMenuId(String kindMenuId) {
		this.kindMenuId = kindMenuId;
	}

	public String getMenuKindName() {
		return menuKindName;
	}

	public void setMenuKindName(String menuKindName) {
		this.menuKindName = menuKindName;
	}

	public Double getRatio() {
		return ratio;
	}

	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	@Override
	public String getItemId() {
		return this.getId();
	}

	@Override
	public String getItemName() {
		// The name shown is menuKindName. The keys differ in word order (kindMenuId vs
		// menuKindName), so each must be spelled exactly.
		return this.getMenuKindName();
	}

	@Override
	public String getOrginName() {
		return this.getMenuKindName();
	}

	@Override
	public String getItemValue() {
		// A null ratio yields an empty string instead of reaching NumberUtils.doubleToString;
		// otherwise that helper formats the number.
		return this.getRatio() == null ? "" : NumberUtils.doubleToString(this.getRatio());
	}

	@Override
	public Object get(String property) {
		if ("kindMenuId".equals(property)) {
			return this.kindMenuId;
		} else if ("menuKindName".equals(property)) {
			return this.menuKindName;
		} else if ("ratio".equals(property)) {
			return this.ratio;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("kindMenuId".equals(property)) {
			this.kindMenuId = (String) value;
		} else if ("menuKindName".equals(property)) {
			this.menuKindName = (String) value;
		} else if ("ratio".equals(property)) {
			// Requires a boxed Double: set("ratio", 1) throws ClassCastException because 1 boxes
			// to Integer.
			this.ratio = (Double) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("kindMenuId".equals(property)) {
			return this.kindMenuId;
		} else if ("menuKindName".equals(property)) {
			return this.menuKindName;
		} else if ("ratio".equals(property)) {
			return ConvertUtils.toString(this.ratio);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("kindMenuId".equals(property)) {
			this.kindMenuId = value;
		} else if ("menuKindName".equals(property)) {
			this.menuKindName = value;
		} else if ("ratio".equals(property)) {
			this.ratio = ConvertUtils.toDouble(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(DiscountDetail bo) {
		super.doClone(bo);
		bo.kindMenuId = this.kindMenuId;
		bo.menuKindName = this.menuKindName;
		bo.ratio = this.ratio;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		this.kindMenuId = this.kindMenuId == null ? this.kindMenuId : this.kindMenuId.trim();
		// Only the two String fields are trimmed; ratio is left as it is.
		this.menuKindName = this.menuKindName == null ? this.menuKindName : this.menuKindName.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		DiscountDetail bo = new DiscountDetail();
		doClone(bo);
		return bo;
	}
}
