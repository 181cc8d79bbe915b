/*
 * Extends the base record with display fields (taste array, group, parent, warehouse and deduct
 * names, two Short flags), a checked flag and a child marker for tree use. The seven keyed fields
 * are served by get, set, getString and setString, and every other key falls through to the
 * superclass. The check state is a Short compared with Base.TRUE and written as Base.TRUE or
 * Base.FALSE. cloneBind fills a new instance through the KindMenu overload of doClone, which runs
 * the superclass copy first. The taste list and the plan name are reached only through their
 * accessors: the keyed methods and doClone here leave them out, so a clone has them null.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.app.rest.tree.ITreeNode;
import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.base.BaseKindMenu;

import java.util.List;

public class KindMenu extends BaseKindMenu implements ITreeNode, IMultiItem {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Boxed Short constants, -1, 0, 1 and 2, so comparisons against Short fields should use
	 * equals.
	 */
	public static final Short TYPE_ALL = (short)-1;
	public static final Short TYPE_NORMAL = (short)0;
	public static final Short TYPE_SUIT = (short)1;
	public static final Short TYPE_ADDITION = (short)2;
	
	//附加口味列表
	private List<MenuKindTaste> menuKindTastes;

	//套菜配方名称
	private String proplanName = null;
	
	//口味数组
	private String tasteArr;
	
	public String getTasteArr() {
		return tasteArr;
	}

	public void setTasteArr(String tasteArr) {
		this.tasteArr = tasteArr;
	}

	public String getProplanName() {
		return proplanName;
	}

	public void setProplanName(String proplanName) {
		this.proplanName = proplanName;
	}
	
	/**
	 * @return the menuKindTastes
	 */
	public List<MenuKindTaste> getMenuKindTastes() {
		return menuKindTastes;
	}

	/**
	 * @param menuKindTastes the menuKindTastes to set
	 */
	public void setMenuKindTastes(List<MenuKindTaste> menuKindTastes) {
		this.menuKindTastes = menuKindTastes;
	}

	//所属菜类别
	private String groupKindMenuName;
	
	//父菜类别
	private String parentKindMenuName;
	
	//厨显工作站名称
	private String wareHouseName;

	//是否选中
	private Short isCheck;
	
	/**
	 * 是否第二.
	 */
	private Short isSecond;
	
	/**
	 * 是否第三方快餐组
	 */
	private Short isGroupOther;
	
	private String deductKindName;
	
	/**
	 * @return the groupKindMenuName
	 */
	public String getGroupKindMenuName() {
		return groupKindMenuName;
	}

	/**
	 * @param groupKindMenuName the groupKindMenuName to set
	 */
	public void setGroupKindMenuName(String groupKindMenuName) {
		this.groupKindMenuName = groupKindMenuName;
	}

	/**
	 * @return the parentKindMenuName
	 */
	public String getParentKindMenuName() {
		return parentKindMenuName;
	}

	/**
	 * @param parentKindMenuName the parentKindMenuName to set
	 */
	public void setParentKindMenuName(String parentKindMenuName) {
		this.parentKindMenuName = parentKindMenuName;
	}

	public String getWareHouseName() {
		return wareHouseName;
	}

	public void setWareHouseName(String wareHouseName) {
		this.wareHouseName = wareHouseName;
	}

	public Short getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(Short isCheck) {
		this.isCheck = isCheck;
	}

	
	public Short getIsSecond() {
		return isSecond;
	}

	public void setIsSecond(Short isSecond) {
		this.isSecond = isSecond;
	}

	public Short getIsGroupOther() {
		return isGroupOther;
	}

	public void setDeductKindName(String deductKindName) {
		this.deductKindName = deductKindName;
	}

	public String getDeductKindName() {
		return deductKindName;
	}

	public void setIsGroupOther(Short isGroupOther) {
		this.isGroupOther = isGroupOther;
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
	public Boolean getCheckVal() {
		// True only when isCheck is non-null and equals Base.TRUE, so an unset flag reads as
		// unchecked.
		return isCheck != null && isCheck.equals(Base.TRUE) ? true : false;
	}

	@Override
	public void setCheckVal(Boolean check) {
		// A null argument throws NullPointerException on unboxing; otherwise the flag is stored as
		// Base.TRUE or Base.FALSE.
		this.setIsCheck(check ? Base.TRUE : Base.FALSE);
	}
	
	/**
	 * Boxed and initially null, so isHasChildren can return null; doClone copies it, but the keyed
	 * methods and doTrimBind skip it.
	 */
	private Boolean hasChildren;
	
	public Boolean isHasChildren(){
		return hasChildren;
	}
	
	public void setHasChildren(Boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	/*
	 * (non-Javadoc)
	 * @see com.elnolin.bo.IMultiItem#getItemId()
	 */
	@Override
	public String getItemId() {
		return this.getId();
	}

	@Override
	public Object cloneBind() {
		// result has the static type KindMenu, so the doClone(KindMenu) overload runs and copies
		// this class's fields as well.
		KindMenu result = new KindMenu();
		this.doClone(result);
		return result;
	}

	@Override
	public Object get(String property) {
		// Keys are tested in order and the first match wins; isCheck, hasChildren, proplanName,
		// menuKindTastes and unknown keys go to super.get.
		return "tasteArr".equals(property) ? tasteArr : 
				"groupKindMenuName".equals(property) ? groupKindMenuName :
				"parentKindMenuName".equals(property) ? parentKindMenuName :
				"wareHouseName".equals(property) ? wareHouseName :
				"isSecond".equals(property) ? isSecond :
				"isGroupOther".equals(property) ? isGroupOther :
				"deductKindName".equals(property) ? deductKindName :super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if("tasteArr".equals(property)){
			this.tasteArr = (String)value;
		}else if("groupKindMenuName".equals(property)){
			this.groupKindMenuName = (String)value;
		}else if("parentKindMenuName".equals(property)){
			this.parentKindMenuName = (String)value;
		}else if("wareHouseName".equals(property)){
			this.wareHouseName = (String)value;
		}else if("isSecond".equals(property)){
			// The casts need an actual Short; an Integer such as 1 throws ClassCastException.
			this.isSecond = (Short)value;
		}else if("isGroupOther".equals(property)){
			this.isGroupOther = (Short)value;
		}else if("deductKindName".equals(property)){
			this.deductKindName = (String)value;
		}else{ 
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		return "tasteArr".equals(property) ? tasteArr : 
			"groupKindMenuName".equals(property) ? groupKindMenuName :
			"parentKindMenuName".equals(property) ? parentKindMenuName :
			"wareHouseName".equals(property) ? wareHouseName :
			"isSecond".equals(property) ? ConvertUtils.toString(isSecond) :
			"isGroupOther".equals(property) ? ConvertUtils.toString(isGroupOther) :
			"deductKindName".equals(property) ? deductKindName : super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if("tasteArr".equals(property)){
			this.tasteArr = value;
		}else if("groupKindMenuName".equals(property)){
			this.groupKindMenuName = value;
		}else if("parentKindMenuName".equals(property)){
			this.parentKindMenuName = value;
		}else if("wareHouseName".equals(property)){
			this.wareHouseName = value;
		}else if("isSecond".equals(property)){
			// The text is converted with ConvertUtils.toShort rather than cast.
			this.isSecond = ConvertUtils.toShort(value);
		}else if("isGroupOther".equals(property)){
			this.isGroupOther = ConvertUtils.toShort(value);
		}else if("deductKindName".equals(property)){
			this.deductKindName = value;
		}else{ 
			super.setString(property, value);
		}
	}
	
	protected void doClone(KindMenu kindMenu) {
		// Superclass fields first, then the keyed fields plus hasChildren and isCheck;
		// menuKindTastes and proplanName are not copied.
		super.doClone(kindMenu);
		kindMenu.tasteArr = this.tasteArr;
		kindMenu.groupKindMenuName = this.groupKindMenuName;
		kindMenu.parentKindMenuName = this.parentKindMenuName;
		kindMenu.wareHouseName = this.wareHouseName;
		kindMenu.isSecond = this.isSecond;
		kindMenu.isGroupOther = this.isGroupOther;
		kindMenu.deductKindName = this.deductKindName;
		kindMenu.hasChildren = this.hasChildren;
		kindMenu.isCheck = this.isCheck;
	}	
	
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Only the five keyed String fields are trimmed, and null stays null; proplanName and the
		// Short and Boolean fields are untouched.
		this.tasteArr = this.tasteArr == null ? this.tasteArr : this.tasteArr.trim();
		this.groupKindMenuName = this.groupKindMenuName == null ? this.groupKindMenuName : this.groupKindMenuName.trim();
		this.parentKindMenuName = this.parentKindMenuName == null ? this.parentKindMenuName : this.parentKindMenuName.trim();
		this.wareHouseName = this.wareHouseName == null ? this.wareHouseName : this.wareHouseName.trim();
		this.deductKindName = this.deductKindName == null ? this.deductKindName : this.deductKindName.trim();
	}
}
