/*
 * Carries a name, a templateType, a Short printMode, a Short templateSource and a filePath on top
 * of the Base record. Through INameItem it appears in lists with its id, and with its name as both
 * the display name and the original name. The five fields can be read and written by name, as
 * objects or as text, and other keys are left to Base. cloneBind makes a new instance and fills it
 * through doClone, which copies parent fields first. doTrimBind trims the three strings.
 */
package com.elnolin.eatery.produce.vo;

import com.elnolin.bo.Base;
import com.elnolin.bo.INameItem;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 单据模板
 */
public class PrintTemplateVO extends Base implements INameItem {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 模板类型
	private String templateType;

	// 打印方式
	private Short printMode;

	// 模板来源
	private Short templateSource;

	// 图片地址
	private String filePath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public Short getPrintMode() {
		return printMode;
	}

	public void setPrintMode(Short printMode) {
		this.printMode = printMode;
	}

	public Short getTemplateSource() {
		return templateSource;
	}

	public void setTemplateSource(Short templateSource) {
		this.templateSource = templateSource;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Reuses the id from Base as the list id.
	 */
	@Override
	public String getItemId() {
		return this.getId();
	}

	@Override
	public String getItemName() {
		return this.getName();
	}

	/**
	 * Returns the same name as getItemName.
	 */
	@Override
	public String getOrginName() {
		return this.getName();
	}

	/**
	 * Five keys are matched here. Any other key, including null, falls through to Base.
	 */
	@Override
	public Object get(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("templateType".equals(property)) {
			return this.templateType;
		} else if ("printMode".equals(property)) {
			return this.printMode;
		} else if ("templateSource".equals(property)) {
			return this.templateSource;
		} else if ("filePath".equals(property)) {
			return this.filePath;
		}
		return super.get(property);
	}

	/**
	 * printMode and templateSource must be a Short or null. Any other type throws
	 * ClassCastException.
	 */
	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("templateType".equals(property)) {
			this.templateType = (String) value;
		} else if ("printMode".equals(property)) {
			this.printMode = (Short) value;
		} else if ("templateSource".equals(property)) {
			this.templateSource = (Short) value;
		} else if ("filePath".equals(property)) {
			this.filePath = (String) value;
		} else {
			super.set(property, value);
		}
	}

	/**
	 * The two Short fields are turned into text by ConvertUtils.toString, while the strings come
	 * back unchanged.
	 */
	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("templateType".equals(property)) {
			return this.templateType;
		} else if ("printMode".equals(property)) {
			return ConvertUtils.toString(this.printMode);
		} else if ("templateSource".equals(property)) {
			return ConvertUtils.toString(this.templateSource);
		} else if ("filePath".equals(property)) {
			return this.filePath;
		}
		return super.getString(property);
	}

	/**
	 * printMode and templateSource are parsed with ConvertUtils.toShort. The string fields are
	 * stored as given and stay untrimmed until doTrimBind runs.
	 */
	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else if ("templateType".equals(property)) {
			this.templateType = value;
		} else if ("printMode".equals(property)) {
			this.printMode = ConvertUtils.toShort(value);
		} else if ("templateSource".equals(property)) {
			this.templateSource = ConvertUtils.toShort(value);
		} else if ("filePath".equals(property)) {
			this.filePath = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(PrintTemplateVO bo) {
		super.doClone(bo);
		bo.name = this.name;
		bo.templateType = this.templateType;
		bo.printMode = this.printMode;
		bo.templateSource = this.templateSource;
		bo.filePath = this.filePath;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// Base trims its own fields first. Here null values stay null, and the two Short fields
		// are left alone.
		super.doTrimBind();
		this.name = this.name == null ? this.name : this.name.trim();
		this.templateType = this.templateType == null ? this.templateType : this.templateType.trim();
		this.filePath = this.filePath == null ? this.filePath : this.filePath.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		// Always builds a PrintTemplateVO, even when called on a subclass.
		PrintTemplateVO bo = new PrintTemplateVO();
		doClone(bo);
		return bo;
	}
}
