/*
 * Points a plan either at a whole menu kind or at a single dish, chosen by type (TYPE_KIND 1 or
 * TYPE_MENU 2), with menuOrKindId holding the id of whichever is meant. As an INameItem it uses
 * the inherited id as item id and menuName as both names. Fields are read and written by property
 * name as typed values or text, other names go to BaseSyncShop, and cloneBind copies all three
 * fields through doClone.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.INameItem;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 菜品传菜方案
 */
public class MenuProducePlan extends BaseSyncShop implements INameItem {

	private static final long serialVersionUID = 1L;

	// 类型：菜类
	public static final Short TYPE_KIND = 1;
	// 类型：菜品
	public static final Short TYPE_MENU = 2;

	// 类型
	private Short type;

	// 菜品或菜类
	private String menuOrKindId;

	// 名称
	private String menuName;

	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}

	public String getMenuOrKindId() {
		return menuOrKindId;
	}

	public void setMenuOrKindId(String menuOrKindId) {
		this.menuOrKindId = menuOrKindId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	@Override
	public String getItemId() {
		// The item id is this plan's own id, not menuOrKindId.
		return this.getId();
	}

	@Override
	public String getItemName() {
		return this.getMenuName();
	}

	@Override
	public String getOrginName() {
		return this.getMenuName();
	}

	@Override
	public Object get(String property) {
		if ("type".equals(property)) {
			return this.type;
		} else if ("menuOrKindId".equals(property)) {
			return this.menuOrKindId;
		} else if ("menuName".equals(property)) {
			return this.menuName;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("type".equals(property)) {
			// type must be a Short such as TYPE_KIND; an Integer 1 throws ClassCastException.
			this.type = (Short) value;
		} else if ("menuOrKindId".equals(property)) {
			this.menuOrKindId = (String) value;
		} else if ("menuName".equals(property)) {
			this.menuName = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("type".equals(property)) {
			// TYPE_MENU is written as "2".
			return ConvertUtils.toString(this.type);
		} else if ("menuOrKindId".equals(property)) {
			return this.menuOrKindId;
		} else if ("menuName".equals(property)) {
			return this.menuName;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("type".equals(property)) {
			// Any numeric text is accepted, so "5" stores 5 even though only 1 and 2 have
			// constants; blank text stores null.
			this.type = ConvertUtils.toShort(value);
		} else if ("menuOrKindId".equals(property)) {
			this.menuOrKindId = value;
		} else if ("menuName".equals(property)) {
			this.menuName = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(MenuProducePlan bo) {
		super.doClone(bo);
		bo.type = this.type;
		bo.menuOrKindId = this.menuOrKindId;
		bo.menuName = this.menuName;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// type is a Short and is left as it is.
		this.menuOrKindId = this.menuOrKindId == null ? this.menuOrKindId : this.menuOrKindId.trim();
		this.menuName = this.menuName == null ? this.menuName : this.menuName.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		MenuProducePlan bo = new MenuProducePlan();
		doClone(bo);
		return bo;
	}
}
