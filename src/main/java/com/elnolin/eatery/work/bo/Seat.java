/*
 * Records a table seat in an area: the area's id and name, the seat's code and name, its kind code
 * and kind name, and a suggested head count. As in the other shop-synced records, each field can
 * be reached by getter, by property name as an object, or by property name as text. Unmatched
 * names are delegated to the base class. List code sees the seat through INameItem as its id and
 * name, and cloneBind, doClone and doTrimBind extend the base versions with these seven fields.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.INameItem;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 桌位
 */
public class Seat extends BaseSyncShop implements INameItem {

	private static final long serialVersionUID = 1L;

	// 区域
	private String areaId;

	// 区域名称
	private String areaName;

	// 编码
	private String code;

	// 名称
	private String name;

	// 桌位类型
	private Short seatKind;

	// 桌位类型名称
	private String seatKindName;

	// 建议人数
	private Integer adviseNum;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getSeatKind() {
		return seatKind;
	}

	public void setSeatKind(Short seatKind) {
		this.seatKind = seatKind;
	}

	public String getSeatKindName() {
		return seatKindName;
	}

	public void setSeatKindName(String seatKindName) {
		this.seatKindName = seatKindName;
	}

	public Integer getAdviseNum() {
		return adviseNum;
	}

	public void setAdviseNum(Integer adviseNum) {
		this.adviseNum = adviseNum;
	}

	@Override
	public String getItemId() {
		return this.getId();
	}

	@Override
	public String getItemName() {
		return this.getName();
	}

	@Override
	public String getOrginName() {
		return this.getName();
	}

	/**
	 * Keys are matched exactly and case-sensitively, so "Name" or "seatkind" falls through to the
	 * base class. A null key also falls through, because "x".equals(null) is false.
	 */
	@Override
	public Object get(String property) {
		if ("areaId".equals(property)) {
			return this.areaId;
		} else if ("areaName".equals(property)) {
			return this.areaName;
		} else if ("code".equals(property)) {
			return this.code;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("seatKind".equals(property)) {
			return this.seatKind;
		} else if ("seatKindName".equals(property)) {
			return this.seatKindName;
		} else if ("adviseNum".equals(property)) {
			return this.adviseNum;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("areaId".equals(property)) {
			this.areaId = (String) value;
		} else if ("areaName".equals(property)) {
			this.areaName = (String) value;
		} else if ("code".equals(property)) {
			this.code = (String) value;
		} else if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("seatKind".equals(property)) {
			this.seatKind = (Short) value;
		} else if ("seatKindName".equals(property)) {
			this.seatKindName = (String) value;
		} else if ("adviseNum".equals(property)) {
			this.adviseNum = (Integer) value;
		} else {
			super.set(property, value);
		}
	}

	/**
	 * Only seatKind and adviseNum pass through ConvertUtils.toString; the five String fields come
	 * back as stored.
	 */
	@Override
	public String getString(String property) {
		if ("areaId".equals(property)) {
			return this.areaId;
		} else if ("areaName".equals(property)) {
			return this.areaName;
		} else if ("code".equals(property)) {
			return this.code;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("seatKind".equals(property)) {
			return ConvertUtils.toString(this.seatKind);
		} else if ("seatKindName".equals(property)) {
			return this.seatKindName;
		} else if ("adviseNum".equals(property)) {
			return ConvertUtils.toString(this.adviseNum);
		}
		return super.getString(property);
	}

	/**
	 * setString("adviseNum", text) converts the text through ConvertUtils.toInteger, whereas
	 * set("adviseNum", value) requires an Integer object already.
	 */
	@Override
	public void setString(String property, String value) {
		if ("areaId".equals(property)) {
			this.areaId = value;
		} else if ("areaName".equals(property)) {
			this.areaName = value;
		} else if ("code".equals(property)) {
			this.code = value;
		} else if ("name".equals(property)) {
			this.name = value;
		} else if ("seatKind".equals(property)) {
			this.seatKind = ConvertUtils.toShort(value);
		} else if ("seatKindName".equals(property)) {
			this.seatKindName = value;
		} else if ("adviseNum".equals(property)) {
			this.adviseNum = ConvertUtils.toInteger(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(Seat bo) {
		super.doClone(bo);
		bo.areaId = this.areaId;
		bo.areaName = this.areaName;
		bo.code = this.code;
		bo.name = this.name;
		bo.seatKind = this.seatKind;
		bo.seatKindName = this.seatKindName;
		bo.adviseNum = this.adviseNum;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// Trims the five String fields, so " T01 " becomes "T01"; null stays null, and seatKind
		// and adviseNum are untouched.
		super.doTrimBind();
		this.areaId = this.areaId == null ? this.areaId : this.areaId.trim();
		this.areaName = this.areaName == null ? this.areaName : this.areaName.trim();
		this.code = this.code == null ? this.code : this.code.trim();
		this.name = this.name == null ? this.name : this.name.trim();
		this.seatKindName = this.seatKindName == null ? this.seatKindName : this.seatKindName.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		Seat bo = new Seat();
		doClone(bo);
		return bo;
	}
}
