/*
 * Represents a kitchen output station as a name/value list item. Its item name is the inherited
 * name, and its item value describes how orders reach it: either a printer with its IP, or a fixed
 * device label. It adds to BasePantry a transfer device, an all-area flag, a printer type name, a
 * produce plan id and text, and a list of PantryPlan entries. Only transDevice, isAllArea and
 * printerTypeName take part in the key-based accessors, cloning and trimming; the other added
 * fields are reached only through their own getters and setters.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.bo.Base;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.kitchen.bo.base.BasePantry;

import java.util.List;

public class Pantry extends BasePantry implements INameValueItem {

	private static final long serialVersionUID = 1L;
	private String transDevice;// 传菜设备
	private Short isAllArea;// 是否全区域
	private String printerTypeName;//打印机类型正文
	private String producePlanId;//生产计划
	private String producePlanStr;//生产计划中文
	private List<PantryPlan> pantryPlans;//出品方案

	public String getPrinterTypeName() {
		return printerTypeName;
	}

	public void setPrinterTypeName(String printerTypeName) {
		this.printerTypeName = printerTypeName;
	}

	public String getProducePlanStr() {
		return producePlanStr;
	}

	public void setProducePlanStr(String producePlanStr) {
		this.producePlanStr = producePlanStr;
	}

	public List<PantryPlan> getPantryPlans() {
		return pantryPlans;
	}

	public void setPantryPlans(List<PantryPlan> pantryPlans) {
		this.pantryPlans = pantryPlans;
	}

	public Short getIsAllArea() {
		return isAllArea;
	}

	public void setIsAllArea(Short isAllArea) {
		this.isAllArea = isAllArea;
	}

	@Override
	public String getItemName() {
		return this.getName();
	}

	@Override
	public String getOrginName() {
		return this.getName();
	}

	// 打印机
	@Override
	public String getItemValue() {

		Short isAutoPrint = this.getIsAutoPrint();
		// A null flag is treated like Base.FALSE, and both return the fixed label. Any other value
		// selects the printer text: with printer IP p, it gives the printer label, a colon, and p.
		if (isAutoPrint != null && !isAutoPrint.equals(Base.FALSE)) {
			return String.format("%s:%s", "打印机", this.getPrinterIp());
		} else {
			return "云味传菜机";
		}
	}

	public String getTransDevice() {
		return transDevice;
	}

	public void setTransDevice(String transDevice) {
		this.transDevice = transDevice;
	}

	@Override
	public String getItemId() {
		return this.getId();
	}

	@Override
	public Object cloneBind() {
		Pantry tempObj = new Pantry();
		this.doClone(tempObj);
		return tempObj;
	}

	@Override
	public Object get(String key) {
		return "transDevice".equals(key) ? this.transDevice
				: "isAllArea".equals(key) ? this.isAllArea
				: "printerTypeName".equals(key) ? this.printerTypeName
				: super.get(key);
	}

	@Override
	public void set(String key, Object value) {
		if ("transDevice".equals(key)) {
			this.transDevice = (String) value;
		} else if ("isAllArea".equals(key)) {
			this.isAllArea = (Short) value;
		} else if ("printerTypeName".equals(key)) {
			this.printerTypeName = (String) value;
		} else {
			super.set(key, value);
		}
	}

	@Override
	public String getString(String key) {
		return "transDevice".equals(key) ? this.transDevice
				: "isAllArea".equals(key) ? ConvertUtils.toString(this.isAllArea)
				: "printerTypeName".equals(key) ? this.printerTypeName
				: super.getString(key);
	}

	@Override
	public void setString(String key, String value) {
		if ("transDevice".equals(key)) {
			this.transDevice = value;
		} else if ("isAllArea".equals(key)) {
			// Converts the text with ConvertUtils.toShort, while transDevice and printerTypeName
			// are stored exactly as given.
			this.isAllArea = ConvertUtils.toShort(value);
		} else if ("printerTypeName".equals(key)) {
			this.printerTypeName = value;
		} else {
			super.setString(key, value);
		}
	}

	/**
	 * Base fields are copied first by BasePantry.doClone, then the three keyed fields. pantryPlans
	 * and the two produce plan fields are not copied, so a clone starts with them null.
	 */
	protected void doClone(Pantry clone) {
		super.doClone(clone);
		clone.transDevice = this.transDevice;
		clone.isAllArea = this.isAllArea;
		clone.printerTypeName = this.printerTypeName;
	}

	//ignore_copy_begin
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Base fields are trimmed first, then each of the two string fields here. A null value
		// stays null.
		this.transDevice = (this.transDevice == null) ? this.transDevice : this.transDevice.trim();
		this.printerTypeName = (this.printerTypeName == null) ? this.printerTypeName : this.printerTypeName.trim();
	}
	//ignore_copy_end

	public String getProducePlanId() {
		return producePlanId;
	}

	public void setProducePlanId(String producePlanId) {
		this.producePlanId = producePlanId;
	}
}
