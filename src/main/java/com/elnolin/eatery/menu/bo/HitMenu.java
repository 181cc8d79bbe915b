/*
 * Extends the base record with a menu name, a spec detail name and a price, reachable through
 * plain accessors and through the string-keyed get, set, getString and setString, which fall back
 * to the superclass for any other key. The name-item methods map item id, item name and origin
 * name onto the inherited id, the menu name and the spec detail name. cloneBind fills a new
 * instance through doClone, which copies the superclass fields before these three. doTrimBind also
 * runs the superclass step first, then trims the two names.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.INameItem;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.base.BaseHitMenu;

public class HitMenu extends BaseHitMenu implements INameItem {
	
	private static final long serialVersionUID = 1L;
	
	private String menuName;
	
	private String specDetailName;
	
	private Double price;
	
	/**
	 * @return the menuName
	 */
	public String getMenuName() {
		return menuName;
	}

	/**
	 * @param menuName the menuName to set
	 */
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	
	/**
	 * @return the specDetailName
	 */
	public String getSpecDetailName() {
		return specDetailName;
	}

	/**
	 * @param specDetailName the specDetailName to set
	 */
	public void setSpecDetailName(String specDetailName) {
		this.specDetailName = specDetailName;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	
	/*
	 * (non-Javadoc)
	 * @see com.elnolin.bo.INameItem#getItemName()
	 */
	@Override
	public String getItemName() {
		return this.getMenuName();
	}

	/*
	 * (non-Javadoc)
	 * @see com.elnolin.bo.INameItem#getOrginName()
	 */
	@Override
	public String getOrginName() {
		return this.getSpecDetailName();
	}

	/*
	 * (non-Javadoc)
	 * @see com.elnolin.bo.INameItem#getItemId()
	 */
	@Override
	public String getItemId() {
		return this.getId();
	}

	@Override
	public Object get(String property) {
		// Keys match exactly and case-sensitively; a null property matches none of the three and
		// goes to super.get.
		return "menuName".equals(property) ? menuName : 
			   "specDetailName".equals(property) ? specDetailName :
				"price".equals(property) ? price : super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if("menuName".equals(property)){
			// The casts throw ClassCastException on a mismatched type, for example an Integer 12
			// passed for price; text input belongs in setString.
			this.menuName = (String)value;
		}else if("specDetailName".equals(property)){
			this.specDetailName = (String)value;
		}else if("price".equals(property)){
			this.price = (Double)value;
		}else{ 
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		// Only price is converted, through ConvertUtils.toString; the names are returned as
		// stored.
		return "menuName".equals(property) ? menuName : 
			   "specDetailName".equals(property) ? specDetailName :
				"price".equals(property) ? ConvertUtils.toString(price) : super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if("menuName".equals(property)){
			this.menuName = value;
		}else if("specDetailName".equals(property)){
			this.specDetailName = value;
		}else if("price".equals(property)){
			this.price = ConvertUtils.toDouble(value);
		}else{ 
			super.setString(property, value);
		}
	}
	
	public void doClone(HitMenu hitMenu) {
		// Superclass fields are copied first; the assignments below copy references, and the
		// Double is immutable.
		super.doClone(hitMenu);
		hitMenu.menuName = this.menuName;
		hitMenu.specDetailName = this.specDetailName;
		hitMenu.price = this.price;
	}
	
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// A null name stays null rather than becoming empty; price is not touched.
		this.menuName = this.menuName == null ? this.menuName : this.menuName.trim();
		this.specDetailName = this.specDetailName == null ? this.specDetailName : this.specDetailName.trim();
	}

	@Override
	public Object cloneBind() {
		// cloneBind needs a fresh instance for doClone to write into.
		HitMenu result = new HitMenu();
		this.doClone(result);
		return result;
	}
	
}
