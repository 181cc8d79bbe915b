/*
 * Holds one dish that can be chosen inside a set-menu group: the group id, the dish and spec ids
 * with their names, a quantity and an extra price. Each field is reachable by property name as a
 * typed value or as text, names it does not own fall through to BaseSyncShop, and the two numbers
 * go through ConvertUtils so blank text becomes null. doClone copies all seven fields after the
 * superclass fields, and cloneBind uses it to build the copy.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 套菜分组内菜品
 */
public class SuitMenuChange extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 套菜分组
	private String suitMenuDetailId;

	// 菜品
	private String menuId;

	// 菜品名称
	private String menuName;

	// 规格
	private String specDetailId;

	// 规格名称
	private String specDetailName;

	// 数量
	private Double num;

	// 加价
	private Double price;

	public String getSuitMenuDetailId() {
		return suitMenuDetailId;
	}

	public void setSuitMenuDetailId(String suitMenuDetailId) {
		this.suitMenuDetailId = suitMenuDetailId;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getSpecDetailId() {
		return specDetailId;
	}

	public void setSpecDetailId(String specDetailId) {
		this.specDetailId = specDetailId;
	}

	public String getSpecDetailName() {
		return specDetailName;
	}

	public void setSpecDetailName(String specDetailName) {
		this.specDetailName = specDetailName;
	}

	public Double getNum() {
		// Null when unset or set from blank text, so check it before unboxing for arithmetic.
		return num;
	}

	public void setNum(Double num) {
		this.num = num;
	}

	public Double getPrice() {
		// Null when unset or set from blank text, so check it before unboxing for arithmetic.
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	@Override
	public Object get(String property) {
		// Names are matched exactly and case-sensitively; an unknown or null name goes to the
		// superclass.
		if ("suitMenuDetailId".equals(property)) {
			return this.suitMenuDetailId;
		} else if ("menuId".equals(property)) {
			return this.menuId;
		} else if ("menuName".equals(property)) {
			return this.menuName;
		} else if ("specDetailId".equals(property)) {
			return this.specDetailId;
		} else if ("specDetailName".equals(property)) {
			return this.specDetailName;
		} else if ("num".equals(property)) {
			return this.num;
		} else if ("price".equals(property)) {
			return this.price;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("suitMenuDetailId".equals(property)) {
			this.suitMenuDetailId = (String) value;
		} else if ("menuId".equals(property)) {
			this.menuId = (String) value;
		} else if ("menuName".equals(property)) {
			this.menuName = (String) value;
		} else if ("specDetailId".equals(property)) {
			this.specDetailId = (String) value;
		} else if ("specDetailName".equals(property)) {
			this.specDetailName = (String) value;
		} else if ("num".equals(property)) {
			// num must be a Double; an Integer 2 throws ClassCastException.
			this.num = (Double) value;
		} else if ("price".equals(property)) {
			this.price = (Double) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("suitMenuDetailId".equals(property)) {
			return this.suitMenuDetailId;
		} else if ("menuId".equals(property)) {
			return this.menuId;
		} else if ("menuName".equals(property)) {
			return this.menuName;
		} else if ("specDetailId".equals(property)) {
			return this.specDetailId;
		} else if ("specDetailName".equals(property)) {
			return this.specDetailName;
		} else if ("num".equals(property)) {
			// Double.toString is used, so a quantity of 2.0 is written as "2.0", not "2".
			return ConvertUtils.toString(this.num);
		} else if ("price".equals(property)) {
			return ConvertUtils.toString(this.price);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("suitMenuDetailId".equals(property)) {
			this.suitMenuDetailId = value;
		} else if ("menuId".equals(property)) {
			this.menuId = value;
		} else if ("menuName".equals(property)) {
			this.menuName = value;
		} else if ("specDetailId".equals(property)) {
			this.specDetailId = value;
		} else if ("specDetailName".equals(property)) {
			this.specDetailName = value;
		} else if ("num".equals(property)) {
			// " 1.5 " is trimmed and parsed as 1.5; non-numeric text stores null instead of
			// throwing.
			this.num = ConvertUtils.toDouble(value);
		} else if ("price".equals(property)) {
			// Same rule for price: "-3" stores -3.0, and no range check is made here.
			this.price = ConvertUtils.toDouble(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(SuitMenuChange bo) {
		super.doClone(bo);
		// Every field copied here is a String or a Double, which are immutable, so sharing the
		// references is enough.
		bo.suitMenuDetailId = this.suitMenuDetailId;
		bo.menuId = this.menuId;
		bo.menuName = this.menuName;
		bo.specDetailId = this.specDetailId;
		bo.specDetailName = this.specDetailName;
		bo.num = this.num;
		bo.price = this.price;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Each of the five String fields is trimmed when non-null; num and price are left alone.
		this.suitMenuDetailId = this.suitMenuDetailId == null ? this.suitMenuDetailId : this.suitMenuDetailId.trim();
		this.menuId = this.menuId == null ? this.menuId : this.menuId.trim();
		this.menuName = this.menuName == null ? this.menuName : this.menuName.trim();
		this.specDetailId = this.specDetailId == null ? this.specDetailId : this.specDetailId.trim();
		this.specDetailName = this.specDetailName == null ? this.specDetailName : this.specDetailName.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		SuitMenuChange bo = new SuitMenuChange();
		doClone(bo);
		return bo;
	}
}
