/*
 * Holds eleven fields on top of BaseSyncShop: four numbers (an Integer, two Shorts and a Double)
 * and seven Strings, including parentId, innerCode and sortCode. Each field has a typed getter and
 * setter and can also be read and written by camelCase key through get, set, getString and
 * setString. Each of those four handles its own keys and passes any other key to the superclass.
 * getString and setString convert the numbers to and from text with ConvertUtils, while set casts
 * the object it receives. doClone copies base state and then every field into another instance,
 * and doTrimBind trims the String fields after the superclass trims its own.
 */
package com.elnolin.eatery.menu.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 类型菜品信息表 {@link BaseKindMenu}
 * 
 */
public abstract class BaseKindMenu extends BaseSyncShop {
	
	/**
	 * Each constant spells one field name in upper case, but the key-based accessors below match
	 * camelCase keys such as "groupKindId", so get(CONSUME) is not answered here and goes to the
	 * superclass.
	 */
	public static final String CONSUME = "CONSUME";
	
	public static final String DEDUCTKIND = "DEDUCTKIND";
	
	public static final String DEDUCT = "DEDUCT";
	
	public static final String GROUPKINDID = "GROUPKINDID";
	
	public static final String INNERCODE = "INNERCODE";
	
	public static final String PARENTID = "PARENTID";
	
	public static final String SORTCODE = "SORTCODE";
	
	public static final String NAME = "NAME";
	
	public static final String ISINCLUDE = "ISINCLUDE";
	
	public static final String CODE = "CODE";
	
	public static final String WAREHOUSEID = "WAREHOUSEID";
	
	public static final String TABLE_NAME = "KINDMENU";
	
	private static final long serialVersionUID = 1L;
	
	// 消费次数
	private Integer consume;
	
	// 计算类型
	private Short deductKind;
	
	// 余量
	private Double deduct;
	
	// 类型主键
	private String groupKindId;
	
	// 层级编码
	private String innerCode;
	
	// 父节点
	private String parentId;
	
	// 排序码
	private String sortCode;
	
	// 名称
	private String name;
	
	// 是否在界面显示
	private Short isInclude;
	
	// 编号
	private String code;
	
	// 仓库明细主键
	private String wareHouseId;
	
	/**
	 * 查询getConsume
	 * @return consume
	 * 
	 **/
	public Integer getConsume()
	{
		return this.consume;
	}
	
	/**
	 * 保存setConsume
	 * @param consume
	 * 
	 **/
	public void setConsume(Integer consume)
	{
		this.consume=consume;
	}
	
	/**
	 * 查询getDeductKind
	 * @return deductKind
	 * 
	 **/
	public Short getDeductKind()
	{
		return this.deductKind;
	}
	
	/**
	 * 保存setDeductKind
	 * @param deductKind
	 * 
	 **/
	public void setDeductKind(Short deductKind)
	{
		this.deductKind=deductKind;
	}
	
	/**
	 * 查询getDeduct
	 * @return deduct
	 * 
	 **/
	public Double getDeduct()
	{
		return this.deduct;
	}
	
	/**
	 * 保存setDeduct
	 * @param deduct
	 * 
	 **/
	public void setDeduct(Double deduct)
	{
		this.deduct=deduct;
	}
	
	/**
	 * 查询getGroupKindId
	 * @return groupKindId
	 * 
	 **/
	public String getGroupKindId()
	{
		return this.groupKindId;
	}
	
	/**
	 * 保存setGroupKindId
	 * @param groupKindId
	 * 
	 **/
	public void setGroupKindId(String groupKindId)
	{
		this.groupKindId=groupKindId;
	}
	
	/**
	 * 查询getInnerCode
	 * @return innerCode
	 * 
	 **/
	public String getInnerCode()
	{
		return this.innerCode;
	}
	
	/**
	 * 保存setInnerCode
	 * @param innerCode
	 * 
	 **/
	public void setInnerCode(String innerCode)
	{
		this.innerCode=innerCode;
	}
	
	/**
	 * 查询getParentId
	 * @return parentId
	 * 
	 **/
	public String getParentId()
	{
		return this.parentId;
	}
	
	/**
	 * 保存setParentId
	 * @param parentId
	 * 
	 **/
	public void setParentId(String parentId)
	{
		this.parentId=parentId;
	}
	
	/**
	 * 查询getSortCode
	 * @return sortCode
	 * 
	 **/
	public String getSortCode()
	{
		// sortCode is a String in this class, unlike the Integer sortCode of BaseHitMenu, so
		// comparing two values with String.compareTo puts "10" before "9".
		return this.sortCode;
	}
	
	/**
	 * 保存setSortCode
	 * @param sortCode
	 * 
	 **/
	public void setSortCode(String sortCode)
	{
		this.sortCode=sortCode;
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
	 * 查询getIsInclude
	 * @return isInclude
	 * 
	 **/
	public Short getIsInclude()
	{
		return this.isInclude;
	}
	
	/**
	 * 保存setIsInclude
	 * @param isInclude
	 * 
	 **/
	public void setIsInclude(Short isInclude)
	{
		this.isInclude=isInclude;
	}
	
	/**
	 * 查询getCode
	 * @return code
	 * 
	 **/
	public String getCode()
	{
		return this.code;
	}
	
	/**
	 * 保存setCode
	 * @param code
	 * 
	 **/
	public void setCode(String code)
	{
		this.code=code;
	}
	
	/**
	 * 查询getWareHouseId
	 * @return wareHouseId
	 * 
	 **/
	public String getWareHouseId()
	{
		return this.wareHouseId;
	}
	
	/**
	 * 保存setWareHouseId
	 * @param wareHouseId
	 * 
	 **/
	public void setWareHouseId(String wareHouseId)
	{
		this.wareHouseId=wareHouseId;
	}
	
	/**
	 * The eleven keys are checked one by one in field order; consume, deductKind, deduct and
	 * isInclude come back as boxed numbers, and any other key goes to BaseSyncShop.
	 */
	@Override
	public Object get(String key) {
		if ("consume".equals(key)) {
			return this.consume;
		}
		if ("deductKind".equals(key)) {
			return this.deductKind;
		}
		if ("deduct".equals(key)) {
			return this.deduct;
		}
		if ("groupKindId".equals(key)) {
			return this.groupKindId;
		}
		if ("innerCode".equals(key)) {
			return this.innerCode;
		}
		if ("parentId".equals(key)) {
			return this.parentId;
		}
		if ("sortCode".equals(key)) {
			return this.sortCode;
		}
		if ("name".equals(key)) {
			return this.name;
		}
		if ("isInclude".equals(key)) {
			return this.isInclude;
		}
		if ("code".equals(key)) {
			return this.code;
		}
		if ("wareHouseId".equals(key)) {
			return this.wareHouseId;
		}
		return super.get(key);
	}
	
	@Override
	public void set(String key, Object value) {
		if ("consume".equals(key)) {
			this.consume = (Integer) value;
			return;
		}
		if ("deductKind".equals(key)) {
			// deductKind and isInclude need a Short object: the int literal 1 autoboxes to Integer
			// and fails this cast, so pass (short) 1 or use setString.
			this.deductKind = (Short) value;
			return;
		}
		if ("deduct".equals(key)) {
			// deduct likewise needs a Double; an Integer 3 is rejected rather than widened.
			this.deduct = (Double) value;
			return;
		}
		if ("groupKindId".equals(key)) {
			this.groupKindId = (String) value;
			return;
		}
		if ("innerCode".equals(key)) {
			this.innerCode = (String) value;
			return;
		}
		if ("parentId".equals(key)) {
			this.parentId = (String) value;
			return;
		}
		if ("sortCode".equals(key)) {
			this.sortCode = (String) value;
			return;
		}
		if ("name".equals(key)) {
			this.name = (String) value;
			return;
		}
		if ("isInclude".equals(key)) {
			this.isInclude = (Short) value;
			return;
		}
		if ("code".equals(key)) {
			this.code = (String) value;
			return;
		}
		if ("wareHouseId".equals(key)) {
			this.wareHouseId = (String) value;
			return;
		}
		super.set(key, value);
	}
	
	
	@Override
	public String getString(String key) {
		if ("consume".equals(key)) {
			// The four numeric fields are rendered with ConvertUtils.toString; the seven String
			// fields are returned exactly as stored.
			return ConvertUtils.toString(this.consume);
		}
		if ("deductKind".equals(key)) {
			return ConvertUtils.toString(this.deductKind);
		}
		if ("deduct".equals(key)) {
			return ConvertUtils.toString(this.deduct);
		}
		if ("groupKindId".equals(key)) {
			return this.groupKindId;
		}
		if ("innerCode".equals(key)) {
			return this.innerCode;
		}
		if ("parentId".equals(key)) {
			return this.parentId;
		}
		if ("sortCode".equals(key)) {
			return this.sortCode;
		}
		if ("name".equals(key)) {
			return this.name;
		}
		if ("isInclude".equals(key)) {
			return ConvertUtils.toString(this.isInclude);
		}
		if ("code".equals(key)) {
			return this.code;
		}
		if ("wareHouseId".equals(key)) {
			return this.wareHouseId;
		}
		return super.getString(key);
	}
	
	@Override
	public void setString(String key, String value) {
		if ("consume".equals(key)) {
			this.consume = ConvertUtils.toInteger(value);
			return;
		}
		if ("deductKind".equals(key)) {
			this.deductKind = ConvertUtils.toShort(value);
			return;
		}
		if ("deduct".equals(key)) {
			this.deduct = ConvertUtils.toDouble(value);
			return;
		}
		if ("groupKindId".equals(key)) {
			this.groupKindId = value;
			return;
		}
		if ("innerCode".equals(key)) {
			this.innerCode = value;
			return;
		}
		if ("parentId".equals(key)) {
			this.parentId = value;
			return;
		}
		if ("sortCode".equals(key)) {
			this.sortCode = value;
			return;
		}
		if ("name".equals(key)) {
			this.name = value;
			return;
		}
		if ("isInclude".equals(key)) {
			this.isInclude = ConvertUtils.toShort(value);
			return;
		}
		if ("code".equals(key)) {
			this.code = value;
			return;
		}
		if ("wareHouseId".equals(key)) {
			this.wareHouseId = value;
			return;
		}
		super.setString(key, value);
	}
	
	protected void doClone(BaseKindMenu bo){
		// The superclass copies its state into bo first; then all eleven fields are assigned, the
		// same set of fields that get and set handle.
		super.doClone(bo);
		bo.consume = this.consume;
		bo.deductKind = this.deductKind;
		bo.deduct = this.deduct;
		bo.groupKindId = this.groupKindId;
		bo.innerCode = this.innerCode;
		bo.parentId = this.parentId;
		bo.sortCode = this.sortCode;
		bo.name = this.name;
		bo.isInclude = this.isInclude;
		bo.code = this.code;
		bo.wareHouseId = this.wareHouseId;
	}
	
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// The seven String fields are trimmed and the four numeric fields are skipped; null fields
		// stay null, and a name of " Soup " becomes "Soup".
		this.groupKindId = this.groupKindId == null ? this.groupKindId : this.groupKindId.trim();
		this.innerCode = this.innerCode == null ? this.innerCode : this.innerCode.trim();
		this.parentId = this.parentId == null ? this.parentId : this.parentId.trim();
		// sortCode is trimmed here because it is a String, so " 02" and "02" are equal after
		// binding.
		this.sortCode = this.sortCode == null ? this.sortCode : this.sortCode.trim();
		this.name = this.name == null ? this.name : this.name.trim();
		this.code = this.code == null ? this.code : this.code.trim();
		this.wareHouseId = this.wareHouseId == null ? this.wareHouseId : this.wareHouseId.trim();
	}
	
	
}
