/*
 * An abstract record on top of BaseSyncShop holding a menu id, a spec-detail id and an Integer
 * sort code. Each field has a typed getter and setter and can also be reached by camelCase key
 * through get, set, getString and setString. Each of those four answers its own three keys and
 * passes any other key to the superclass. doClone copies the superclass state and then these
 * fields into another instance, and doTrimBind trims the two String fields after the superclass
 * trims its own.
 */
package com.elnolin.eatery.menu.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 惊喜菜单信息表 {@link BaseHitMenu}
 * 
 */
public abstract class BaseHitMenu extends BaseSyncShop {
	
	private static final long serialVersionUID = 1L;
	
	// 主键
	private String menuId;
	
	// 规格明细主键
	private String specDetailId;
	
	// 序号
	private Integer sortCode;
	
	/**
	 * 查询getMenuId
	 * @return menuId
	 * 
	 **/
	public String getMenuId()
	{
		return this.menuId;
	}
	
	/**
	 * 保存setMenuId
	 * @param menuId
	 * 
	 **/
	public void setMenuId(String menuId)
	{
		this.menuId=menuId;
	}
	
	/**
	 * 查询getSpecDetailId
	 * @return specDetailId
	 * 
	 **/
	public String getSpecDetailId()
	{
		return this.specDetailId;
	}
	
	/**
	 * 保存setSpecDetailId
	 * @param specDetailId
	 * 
	 **/
	public void setSpecDetailId(String specDetailId)
	{
		this.specDetailId=specDetailId;
	}
	
	/**
	 * 查询getSortCode
	 * @return sortCode
	 * 
	 **/
	public Integer getSortCode()
	{
		return this.sortCode;
	}
	
	/**
	 * 保存setSortCode
	 * @param sortCode
	 * 
	 **/
	public void setSortCode(Integer sortCode)
	{
		this.sortCode=sortCode;
	}
	
	/**
	 * Returns the field object itself, so sortCode comes back as a boxed Integer or null; any key
	 * other than these three is answered by BaseSyncShop.
	 */
	@Override
	public Object get(String key) {
		if ("menuId".equals(key)) {
			return this.menuId;
		}
		if ("specDetailId".equals(key)) {
			return this.specDetailId;
		}
		if ("sortCode".equals(key)) {
			return this.sortCode;
		}
		return super.get(key);
	}
	
	/**
	 * The value is cast directly, so a value of the wrong type for any of these keys throws ClassCastException.
	 */
	@Override
	public void set(String key, Object value) {
		if ("menuId".equals(key)) {
			this.menuId = (String) value;
			return;
		}
		if ("specDetailId".equals(key)) {
			this.specDetailId = (String) value;
			return;
		}
		if ("sortCode".equals(key)) {
			this.sortCode = (Integer) value;
			return;
		}
		super.set(key, value);
	}
	
	
	@Override
	public String getString(String key) {
		if ("menuId".equals(key)) {
			return this.menuId;
		}
		if ("specDetailId".equals(key)) {
			return this.specDetailId;
		}
		if ("sortCode".equals(key)) {
			// A null sort code stays null rather than becoming the text "null"; a value of 7 comes
			// back as "7".
			return this.sortCode == null ? null : this.sortCode.toString();
		}
		return super.getString(key);
	}
	
	@Override
	public void setString(String key, String value) {
		if ("menuId".equals(key)) {
			this.menuId = value;
			return;
		}
		if ("specDetailId".equals(key)) {
			this.specDetailId = value;
			return;
		}
		if ("sortCode".equals(key)) {
			// sortCode is the only key here whose text is converted; menuId and specDetailId take
			// the string as given.
			this.sortCode = ConvertUtils.toInteger(value);
			return;
		}
		super.setString(key, value);
	}
	
	public void doClone(BaseHitMenu bo){
		// The superclass copies its own state into bo before these three fields are assigned, so
		// the base fields are carried over as well.
		super.doClone(bo);
		bo.menuId = this.menuId;
		bo.specDetailId = this.specDetailId;
		bo.sortCode = this.sortCode;
	}
	
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// sortCode is skipped because only String fields are trimmed; a null id stays null instead
		// of throwing.
		this.menuId = this.menuId == null ? this.menuId : this.menuId.trim();
		this.specDetailId = this.specDetailId == null ? this.specDetailId : this.specDetailId.trim();
	}
	
	
}
