/*
 * An abstract record on top of BaseSyncShop holding seven fields: five String ids, an Integer
 * count and a Double price. Each field has a typed getter and setter and can also be reached by
 * camelCase key through get, set, getString and setString, which fall back to the superclass for
 * any other key. getString and setString convert the two numbers to and from text with
 * ConvertUtils, while set casts the object it is given. doClone copies base state and then every
 * field into another instance, and doTrimBind trims the String fields after the superclass trims
 * its own.
 */
package com.elnolin.eatery.menu.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 惊喜菜单明细信息表 {@link BaseHitMenuDetail}
 * 
 */
public abstract class BaseHitMenuDetail extends BaseSyncShop {
	
	/**
	 * These constants spell the field names in upper case, but get, set, getString and setString
	 * match camelCase keys such as "hitMenuId", so passing HITMENUID to those methods falls
	 * through to the superclass.
	 */
	public static final String HITMENUID = "HITMENUID";

	
	public static final String HITSPECDETAILID = "HITSPECDETAILID";
	
	public static final String HITMENUGROUPID = "HITMENUGROUPID";
	
	public static final String PRICE = "PRICE";
	
	public static final String NUM = "NUM";
	
	public static final String MENUID = "MENUID";
	
	public static final String SPECDETAILID = "SPECDETAILID";
	
	public static final String TABLE_NAME = "HITMENUDETAIL";
	
	private static final long serialVersionUID = 1L;
	
	// 主菜主键
	private String hitMenuId;
	
	// 主菜规格明细主键
	private String hitSpecDetailId;
	
	// 商品分组主键
	private String hitMenuGroupId;
	
	// 价格
	private Double price;
	
	// 商品数量
	private Integer num;
	
	// 菜品主键
	private String menuId;
	
	// 菜品规格明细主键
	private String specDetailId;
	
	/**
	 * 查询getHitMenuId
	 * @return hitMenuId
	 * 
	 **/
	public String getHitMenuId()
	{
		return this.hitMenuId;
	}
	
	/**
	 * 保存setHitMenuId
	 * @param hitMenuId
	 * 
	 **/
	public void setHitMenuId(String hitMenuId)
	{
		this.hitMenuId=hitMenuId;
	}
	
	/**
	 * 查询getHitSpecDetailId
	 * @return hitSpecDetailId
	 * 
	 **/
	public String getHitSpecDetailId()
	{
		return this.hitSpecDetailId;
	}
	
	/**
	 * 保存setHitSpecDetailId
	 * @param hitSpecDetailId
	 * 
	 **/
	public void setHitSpecDetailId(String hitSpecDetailId)
	{
		this.hitSpecDetailId=hitSpecDetailId;
	}
	
	/**
	 * 查询getHitMenuGroupId
	 * @return hitMenuGroupId
	 * 
	 **/
	public String getHitMenuGroupId()
	{
		return this.hitMenuGroupId;
	}
	
	/**
	 * 保存setHitMenuGroupId
	 * @param hitMenuGroupId
	 * 
	 **/
	public void setHitMenuGroupId(String hitMenuGroupId)
	{
		this.hitMenuGroupId=hitMenuGroupId;
	}
	
	/**
	 * 查询getPrice
	 * @return price
	 * 
	 **/
	public Double getPrice()
	{
		return this.price;
	}
	
	/**
	 * 保存setPrice
	 * @param price
	 * 
	 **/
	public void setPrice(Double price)
	{
		this.price=price;
	}
	
	/**
	 * 查询getNum
	 * @return num
	 * 
	 **/
	public Integer getNum()
	{
		return this.num;
	}
	
	/**
	 * 保存setNum
	 * @param num
	 * 
	 **/
	public void setNum(Integer num)
	{
		this.num=num;
	}
	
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
	 * Keys are tested in field order and the first match returns; price and num come back as boxed
	 * Double and Integer, possibly null.
	 */
	@Override
	public Object get(String key) {
		if ("hitMenuId".equals(key)) {
			return this.hitMenuId;
		}
		if ("hitSpecDetailId".equals(key)) {
			return this.hitSpecDetailId;
		}
		if ("hitMenuGroupId".equals(key)) {
			return this.hitMenuGroupId;
		}
		if ("price".equals(key)) {
			return this.price;
		}
		if ("num".equals(key)) {
			return this.num;
		}
		if ("menuId".equals(key)) {
			return this.menuId;
		}
		if ("specDetailId".equals(key)) {
			return this.specDetailId;
		}
		return super.get(key);
	}
	
	@Override
	public void set(String key, Object value) {
		if ("hitMenuId".equals(key)) {
			this.hitMenuId = (String) value;
			return;
		}
		if ("hitSpecDetailId".equals(key)) {
			this.hitSpecDetailId = (String) value;
			return;
		}
		if ("hitMenuGroupId".equals(key)) {
			this.hitMenuGroupId = (String) value;
			return;
		}
		if ("price".equals(key)) {
			// The cast needs a Double object exactly: a boxed Integer such as 5 fails even though
			// it is numeric, so callers holding text should go through setString instead.
			this.price = (Double) value;
			return;
		}
		if ("num".equals(key)) {
			this.num = (Integer) value;
			return;
		}
		if ("menuId".equals(key)) {
			this.menuId = (String) value;
			return;
		}
		if ("specDetailId".equals(key)) {
			this.specDetailId = (String) value;
			return;
		}
		super.set(key, value);
	}
	
	
	@Override
	public String getString(String key) {
		if ("hitMenuId".equals(key)) {
			return this.hitMenuId;
		}
		if ("hitSpecDetailId".equals(key)) {
			return this.hitSpecDetailId;
		}
		if ("hitMenuGroupId".equals(key)) {
			return this.hitMenuGroupId;
		}
		if ("price".equals(key)) {
			// The two numeric fields are rendered through ConvertUtils.toString, while the five
			// String fields are returned unchanged.
			return ConvertUtils.toString(this.price);
		}
		if ("num".equals(key)) {
			return ConvertUtils.toString(this.num);
		}
		if ("menuId".equals(key)) {
			return this.menuId;
		}
		if ("specDetailId".equals(key)) {
			return this.specDetailId;
		}
		return super.getString(key);
	}
	
	@Override
	public void setString(String key, String value) {
		if ("hitMenuId".equals(key)) {
			this.hitMenuId = value;
			return;
		}
		if ("hitSpecDetailId".equals(key)) {
			this.hitSpecDetailId = value;
			return;
		}
		if ("hitMenuGroupId".equals(key)) {
			this.hitMenuGroupId = value;
			return;
		}
		if ("price".equals(key)) {
			this.price = ConvertUtils.toDouble(value);
			return;
		}
		if ("num".equals(key)) {
			this.num = ConvertUtils.toInteger(value);
			return;
		}
		if ("menuId".equals(key)) {
			this.menuId = value;
			return;
		}
		if ("specDetailId".equals(key)) {
			this.specDetailId = value;
			return;
		}
		super.setString(key, value);
	}
	
	/**
	 * Protected, unlike the public doClone of the other shown classes, so it can be called only
	 * from subclasses or this package; the superclass state is copied into bo first, then all
	 * seven fields.
	 */
	protected void doClone(BaseHitMenuDetail bo){
		super.doClone(bo);
		bo.hitMenuId = this.hitMenuId;
		bo.hitSpecDetailId = this.hitSpecDetailId;
		bo.hitMenuGroupId = this.hitMenuGroupId;
		bo.price = this.price;
		bo.num = this.num;
		bo.menuId = this.menuId;
		bo.specDetailId = this.specDetailId;
	}
	
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Only the five String fields are trimmed; price and num are left as they are, and null
		// fields stay null.
		this.hitMenuId = this.hitMenuId == null ? this.hitMenuId : this.hitMenuId.trim();
		this.hitSpecDetailId = this.hitSpecDetailId == null ? this.hitSpecDetailId : this.hitSpecDetailId.trim();
		this.hitMenuGroupId = this.hitMenuGroupId == null ? this.hitMenuGroupId : this.hitMenuGroupId.trim();
		this.menuId = this.menuId == null ? this.menuId : this.menuId.trim();
		this.specDetailId = this.specDetailId == null ? this.specDetailId : this.specDetailId.trim();
	}
	
	
}
