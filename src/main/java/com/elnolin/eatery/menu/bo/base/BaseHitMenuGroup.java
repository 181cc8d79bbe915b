/*
 * An abstract record on top of BaseSyncShop holding a parent id, a name, a Double price and an
 * Integer count. Each field has a typed getter and setter and can also be reached by camelCase key
 * through get, set, getString and setString, which fall back to the superclass for any other key.
 * doClone copies base state and then the four fields into another instance, and doTrimBind trims
 * the two String fields after the superclass trims its own.
 */
package com.elnolin.eatery.menu.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 惊喜菜单分组表 {@link BaseHitMenuGroup}
 * 
 */
public abstract class BaseHitMenuGroup extends BaseSyncShop {
	
	private static final long serialVersionUID = 1L;
	
	// 主菜单主键
	private String hitMenuId;
	
	// 分组名称
	private String name;
	
	// 价格
	private Double price;
	
	// 数量
	private Integer num;
	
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
	 * 查询getName
	 * @return name
	 * 
	 **/
	public String getName()
	{
		return this.name;
	}
	
	/**
	 * 保存setName
	 * @param name
	 * 
	 **/
	public void setName(String name)
	{
		this.name=name;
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
	 * Returns the raw field, so price and num come back as boxed Double and Integer; keys other
	 * than these four go to BaseSyncShop.
	 */
	@Override
	public Object get(String key) {
		if ("hitMenuId".equals(key)) {
			return this.hitMenuId;
		}
		if ("name".equals(key)) {
			return this.name;
		}
		if ("price".equals(key)) {
			return this.price;
		}
		if ("num".equals(key)) {
			return this.num;
		}
		return super.get(key);
	}
	
	@Override
	public void set(String key, Object value) {
		if ("hitMenuId".equals(key)) {
			this.hitMenuId = (String) value;
			return;
		}
		if ("name".equals(key)) {
			this.name = (String) value;
			return;
		}
		if ("price".equals(key)) {
			// A boxed Integer price such as 12 is not a Double and fails this cast; setString is
			// the route that converts.
			this.price = (Double) value;
			return;
		}
		if ("num".equals(key)) {
			this.num = (Integer) value;
			return;
		}
		super.set(key, value);
	}
	
	
	@Override
	public String getString(String key) {
		if ("hitMenuId".equals(key)) {
			return this.hitMenuId;
		}
		if ("name".equals(key)) {
			return this.name;
		}
		if ("price".equals(key)) {
			// price and num are turned into text with ConvertUtils.toString; hitMenuId and name
			// are returned as stored.
			return ConvertUtils.toString(this.price);
		}
		if ("num".equals(key)) {
			return ConvertUtils.toString(this.num);
		}
		return super.getString(key);
	}
	
	@Override
	public void setString(String key, String value) {
		if ("hitMenuId".equals(key)) {
			this.hitMenuId = value;
			return;
		}
		if ("name".equals(key)) {
			this.name = value;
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
		super.setString(key, value);
	}
	
	public void doClone(BaseHitMenuGroup bo){
		// Base state is copied into bo first, so bo ends up with both the superclass fields and
		// the four group fields.
		super.doClone(bo);
		bo.hitMenuId = this.hitMenuId;
		bo.name = this.name;
		bo.price = this.price;
		bo.num = this.num;
	}
	
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		this.hitMenuId = this.hitMenuId == null ? this.hitMenuId : this.hitMenuId.trim();
		// name is trimmed along with hitMenuId, so a group name of " Set A " becomes "Set A";
		// price and num are untouched.
		this.name = this.name == null ? this.name : this.name.trim();
	}
	
	
}
