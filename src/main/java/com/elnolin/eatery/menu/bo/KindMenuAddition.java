/*
 * Extends the base record with a series name, a name for the linked kind menu, a related kind-menu
 * id and a checked flag, and plays the multi-item role. Item id is the inherited id, both item
 * name and origin name return kindMenuName, and the check state is a Short compared with
 * Base.TRUE. The three String fields are served by the string-keyed get, set, getString and
 * setString ahead of the superclass. cloneBind fills a new instance through doClone, which copies
 * the superclass fields and then these three, but not the check flag.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.eatery.menu.bo.base.BaseKindMenuAddition;

public class KindMenuAddition extends BaseKindMenuAddition implements IMultiItem{

	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Matched by the key "name" before any superclass handling of that key.
	 */
	private String name;		 /*系列名称*/
	private String kindMenuName; /*附加菜类别名称*/
	private String relationKindMenuId;
	
	/**
	 * Has no string key and doClone does not copy it, so a cloneBind result starts null and
	 * getCheckVal returns false.
	 */
	private Short isCheck;
	

	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the kindMenuName
	 */
	public String getKindMenuName() {
		return kindMenuName;
	}
	/**
	 * @param kindMenuName the kindMenuName to set
	 */
	public void setKindMenuName(String kindMenuName) {
		this.kindMenuName = kindMenuName;
	}
	/**
	 * @return the relationKindMenuId
	 */
	public String getRelationKindMenuId() {
		return relationKindMenuId;
	}
	/**
	 * @param relationKindMenuId the relationKindMenuId to set
	 */
	public void setRelationKindMenuId(String relationKindMenuId) {
		this.relationKindMenuId = relationKindMenuId;
	}
	/**
	 * @return the isCheck
	 */
	public Short getIsCheck() {
		return isCheck;
	}
	/**
	 * @param isCheck the isCheck to set
	 */
	public void setIsCheck(Short isCheck) {
		this.isCheck = isCheck;
	}
	
	/* (non-Javadoc)
	 * @see com.elnolin.bo.IMultiItem#getItemId()
	 */
	@Override
	public String getItemId() {
		return this.getId();
	}
	/* (non-Javadoc)
	 * @see com.elnolin.bo.IMultiItem#getItemName()
	 */
	@Override
	public String getItemName() {
		// Item name and origin name both come from kindMenuName, not from name.
		return this.getKindMenuName();
	}
	/* (non-Javadoc)
	 * @see com.elnolin.bo.IMultiItem#getOrginName()
	 */
	@Override
	public String getOrginName() {
		return this.getKindMenuName();
	}
	/* (non-Javadoc)
	 * @see com.elnolin.bo.IMultiItem#getCheckVal()
	 */
	@Override
	public Boolean getCheckVal() {
		// True only when isCheck is non-null and equals Base.TRUE; null or any other value gives
		// false.
		return isCheck != null && isCheck.equals(Base.TRUE) ? true : false;
	}
	/* (non-Javadoc)
	 * @see com.elnolin.bo.IMultiItem#setCheckVal(java.lang.Boolean)
	 */
	@Override
	public void setCheckVal(Boolean check) {
		// A null argument throws NullPointerException on unboxing.
		this.setIsCheck(check ? Base.TRUE : Base.FALSE);
	}

	@Override
	public Object cloneBind() {
		// result has the static type KindMenuAddition, so the doClone(KindMenuAddition) overload
		// runs and copies the three keyed fields.
		KindMenuAddition result=new KindMenuAddition();
		this.doClone(result);
		return result;
	}

	@Override
	public Object get(String property) {
		// Any key other than the three, including isCheck, goes to super.get.
		return "name".equals(property) ? name : "kindMenuName".equals(property) ? kindMenuName : "relationKindMenuId".equals(property) ? relationKindMenuId : super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if("name".equals(property)){
			// The casts throw ClassCastException for a non-String value.
			this.name = (String)value;
		}else if("kindMenuName".equals(property)){
			this.kindMenuName = (String)value;
		}else if("relationKindMenuId".equals(property)){
			this.relationKindMenuId =(String)value;
		}else{ 
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		// All three fields are Strings and are returned as stored, with no conversion.
		return "name".equals(property) ? name : "kindMenuName".equals(property) ? kindMenuName : "relationKindMenuId".equals(property) ? relationKindMenuId : super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if("name".equals(property)){
			this.name = value;
		}else if("kindMenuName".equals(property)){
			this.kindMenuName = value;
		}else if("relationKindMenuId".equals(property)){
			this.relationKindMenuId = value;
		}else{ 
			super.setString(property, value);
		}
	}

	public void doClone(KindMenuAddition  kindMenuAddition) {
		// Superclass fields first, then the three keyed fields; the target keeps its own isCheck.
		super.doClone(kindMenuAddition);
		kindMenuAddition.name = this.name;
		kindMenuAddition.kindMenuName=this.kindMenuName;
		kindMenuAddition.relationKindMenuId=this.relationKindMenuId;
	}
	

}
