/*
 * Abstract record for a dish-passing setup: a name, printer IP and type, two Integer counts and
 * four Short flags. Values enter through the typed setters or the string-keyed set and setString,
 * and leave through the getters, get and getString; each keyed method checks the nine names
 * declared here in turn and passes any other name to BaseSyncShop. Counts and flags are boxed, so
 * an unset value stays null and differs from zero. doClone and doTrimBind run the superclass step
 * first, then handle the fields declared here.
 */
package com.elnolin.kitchen.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 传菜方案
 */
public abstract class BasePantry extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 打印机IP
	private String printerIp;

	// 打印机类型
	private String printerType;

	// 每行字数
	private Integer charCount;

	// 打印份数
	private Integer printNum;

	// 是否全部方案
	private Short isAllPlan;

	// 是否自动打印
	private Short isAutoPrint;

	// 是否总单打印
	private Short isTotalPrint;

	// 是否切纸
	private Short isCut;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrinterIp() {
		return printerIp;
	}

	public void setPrinterIp(String printerIp) {
		this.printerIp = printerIp;
	}

	public String getPrinterType() {
		return printerType;
	}

	public void setPrinterType(String printerType) {
		this.printerType = printerType;
	}

	/**
	 * Returns the boxed value; unboxing a null result into an int throws NullPointerException.
	 */
	public Integer getCharCount() {
		return charCount;
	}

	public void setCharCount(Integer charCount) {
		this.charCount = charCount;
	}

	public Integer getPrintNum() {
		return printNum;
	}

	public void setPrintNum(Integer printNum) {
		this.printNum = printNum;
	}

	/**
	 * The Short flags are not limited to any set of values by this class; whatever reads them
	 * decides what each number means.
	 */
	public Short getIsAllPlan() {
		return isAllPlan;
	}

	public void setIsAllPlan(Short isAllPlan) {
		this.isAllPlan = isAllPlan;
	}

	public Short getIsAutoPrint() {
		return isAutoPrint;
	}

	public void setIsAutoPrint(Short isAutoPrint) {
		this.isAutoPrint = isAutoPrint;
	}

	public Short getIsTotalPrint() {
		return isTotalPrint;
	}

	public void setIsTotalPrint(Short isTotalPrint) {
		this.isTotalPrint = isTotalPrint;
	}

	public Short getIsCut() {
		return isCut;
	}

	public void setIsCut(Short isCut) {
		this.isCut = isCut;
	}

	@Override
	public Object get(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("printerIp".equals(property)) {
			return this.printerIp;
		} else if ("printerType".equals(property)) {
			return this.printerType;
		} else if ("charCount".equals(property)) {
			return this.charCount;
		} else if ("printNum".equals(property)) {
			return this.printNum;
		} else if ("isAllPlan".equals(property)) {
			return this.isAllPlan;
		} else if ("isAutoPrint".equals(property)) {
			return this.isAutoPrint;
		} else if ("isTotalPrint".equals(property)) {
			return this.isTotalPrint;
		} else if ("isCut".equals(property)) {
			return this.isCut;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("printerIp".equals(property)) {
			this.printerIp = (String) value;
		} else if ("printerType".equals(property)) {
			this.printerType = (String) value;
		} else if ("charCount".equals(property)) {
			// Only a boxed Integer is accepted for the two counts; a Long or String value throws
			// ClassCastException, so text input belongs in setString.
			this.charCount = (Integer) value;
		} else if ("printNum".equals(property)) {
			this.printNum = (Integer) value;
		} else if ("isAllPlan".equals(property)) {
			// The four flags need a real Short: passing an Integer such as 1 throws
			// ClassCastException, so callers must box as Short.
			this.isAllPlan = (Short) value;
		} else if ("isAutoPrint".equals(property)) {
			this.isAutoPrint = (Short) value;
		} else if ("isTotalPrint".equals(property)) {
			this.isTotalPrint = (Short) value;
		} else if ("isCut".equals(property)) {
			this.isCut = (Short) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("printerIp".equals(property)) {
			return this.printerIp;
		} else if ("printerType".equals(property)) {
			return this.printerType;
		} else if ("charCount".equals(property)) {
			// String fields are returned unchanged, while counts and flags are turned into text by
			// ConvertUtils.toString.
			return ConvertUtils.toString(this.charCount);
		} else if ("printNum".equals(property)) {
			return ConvertUtils.toString(this.printNum);
		} else if ("isAllPlan".equals(property)) {
			return ConvertUtils.toString(this.isAllPlan);
		} else if ("isAutoPrint".equals(property)) {
			return ConvertUtils.toString(this.isAutoPrint);
		} else if ("isTotalPrint".equals(property)) {
			return ConvertUtils.toString(this.isTotalPrint);
		} else if ("isCut".equals(property)) {
			return ConvertUtils.toString(this.isCut);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else if ("printerIp".equals(property)) {
			this.printerIp = value;
		} else if ("printerType".equals(property)) {
			this.printerType = value;
		} else if ("charCount".equals(property)) {
			// Text for counts goes through ConvertUtils.toInteger and text for flags through
			// ConvertUtils.toShort, mirroring the conversions used in getString.
			this.charCount = ConvertUtils.toInteger(value);
		} else if ("printNum".equals(property)) {
			this.printNum = ConvertUtils.toInteger(value);
		} else if ("isAllPlan".equals(property)) {
			this.isAllPlan = ConvertUtils.toShort(value);
		} else if ("isAutoPrint".equals(property)) {
			this.isAutoPrint = ConvertUtils.toShort(value);
		} else if ("isTotalPrint".equals(property)) {
			this.isTotalPrint = ConvertUtils.toShort(value);
		} else if ("isCut".equals(property)) {
			this.isCut = ConvertUtils.toShort(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BasePantry bo) {
		// Every field is copied by reference after the superclass state; all are immutable types,
		// so later changes to one object's fields do not reach the other.
		super.doClone(bo);
		bo.name = this.name;
		bo.printerIp = this.printerIp;
		bo.printerType = this.printerType;
		bo.charCount = this.charCount;
		bo.printNum = this.printNum;
		bo.isAllPlan = this.isAllPlan;
		bo.isAutoPrint = this.isAutoPrint;
		bo.isTotalPrint = this.isTotalPrint;
		bo.isCut = this.isCut;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Only the three string fields are trimmed; counts and flags have nothing to trim. Null
		// strings stay null.
		this.name = this.name == null ? this.name : this.name.trim();
		this.printerIp = this.printerIp == null ? this.printerIp : this.printerIp.trim();
		this.printerType = this.printerType == null ? this.printerType : this.printerType.trim();
	}
}
