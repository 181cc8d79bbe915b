/*
 * Stores a template record over the shop-sync base record with ten fields: a Short kind with a
 * kindName, a name, a templateType, an Integer lineWidth with a widthName, a linked
 * printTemplateId, a Short printMode, a Short templateSource, and a filePath. Through
 * INameValueItem it appears in lists with kindName as the label and name as the value. All ten
 * fields are reachable by name through get/set and getString/setString, and each of these falls
 * back to the parent for other keys. cloneBind builds a fresh instance and fills it through
 * doClone, which copies parent state first.
 */
package com.elnolin.eatery.produce.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 门店单据模板
 */
public class ShopTemplate extends BaseSyncShop implements INameValueItem {

	private static final long serialVersionUID = 1L;

	// 类型：收银单据
	public static final Short TYPE_CASH = 1;
	// 类型：基础设置
	public static final Short TYPE_BASE = 2;
	// 类型：传菜
	public static final Short TYPE_PANTRY = 3;

	// 类型
	private Short kind;

	// 类型名称
	private String kindName;

	// 名称
	private String name;

	// 模板类型
	private String templateType;

	// 行宽
	private Integer lineWidth;

	// 纸宽名称
	private String widthName;

	// 单据模板
	private String printTemplateId;

	// 打印方式
	private Short printMode;

	// 模板来源
	private Short templateSource;

	// 图片地址
	private String filePath;

	public Short getKind() {
		return kind;
	}

	public void setKind(Short kind) {
		this.kind = kind;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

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

	public Integer getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(Integer lineWidth) {
		this.lineWidth = lineWidth;
	}

	public String getWidthName() {
		return widthName;
	}

	public void setWidthName(String widthName) {
		this.widthName = widthName;
	}

	public String getPrintTemplateId() {
		return printTemplateId;
	}

	public void setPrintTemplateId(String printTemplateId) {
		this.printTemplateId = printTemplateId;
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
	 * The list id is the record's own id, taken from the base class.
	 */
	@Override
	public String getItemId() {
		return this.getId();
	}

	/**
	 * The label is kindName, not name, so records sharing a kindName show the same label and
	 * differ only through getItemValue.
	 */
	@Override
	public String getItemName() {
		return this.getKindName();
	}

	/**
	 * Returns kindName, the same text as getItemName.
	 */
	@Override
	public String getOrginName() {
		return this.getKindName();
	}

	/**
	 * The value column carries the template's own name.
	 */
	@Override
	public String getItemValue() {
		return this.getName();
	}

	/**
	 * Ten keys are matched here by exact, case-sensitive comparison. Any other key, including
	 * null, goes to the parent.
	 */
	@Override
	public Object get(String property) {
		if ("kind".equals(property)) {
			return this.kind;
		} else if ("kindName".equals(property)) {
			return this.kindName;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("templateType".equals(property)) {
			return this.templateType;
		} else if ("lineWidth".equals(property)) {
			return this.lineWidth;
		} else if ("widthName".equals(property)) {
			return this.widthName;
		} else if ("printTemplateId".equals(property)) {
			return this.printTemplateId;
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
	 * kind, printMode and templateSource need a Short value, and lineWidth needs an Integer.
	 * Passing an Integer for kind, for instance, throws ClassCastException.
	 */
	@Override
	public void set(String property, Object value) {
		if ("kind".equals(property)) {
			this.kind = (Short) value;
		} else if ("kindName".equals(property)) {
			this.kindName = (String) value;
		} else if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("templateType".equals(property)) {
			this.templateType = (String) value;
		} else if ("lineWidth".equals(property)) {
			this.lineWidth = (Integer) value;
		} else if ("widthName".equals(property)) {
			this.widthName = (String) value;
		} else if ("printTemplateId".equals(property)) {
			this.printTemplateId = (String) value;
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
	 * kind, lineWidth, printMode and templateSource are formatted by ConvertUtils.toString. The
	 * six string fields are returned exactly as stored.
	 */
	@Override
	public String getString(String property) {
		if ("kind".equals(property)) {
			return ConvertUtils.toString(this.kind);
		} else if ("kindName".equals(property)) {
			return this.kindName;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("templateType".equals(property)) {
			return this.templateType;
		} else if ("lineWidth".equals(property)) {
			return ConvertUtils.toString(this.lineWidth);
		} else if ("widthName".equals(property)) {
			return this.widthName;
		} else if ("printTemplateId".equals(property)) {
			return this.printTemplateId;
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
	 * kind, printMode and templateSource are parsed with ConvertUtils.toShort, and lineWidth with
	 * toInteger. When adding a field, add its key to all four property methods and to doClone, or
	 * name-based access and copies will miss it.
	 */
	@Override
	public void setString(String property, String value) {
		if ("kind".equals(property)) {
			this.kind = ConvertUtils.toShort(value);
		} else if ("kindName".equals(property)) {
			this.kindName = value;
		} else if ("name".equals(property)) {
			this.name = value;
		} else if ("templateType".equals(property)) {
			this.templateType = value;
		} else if ("lineWidth".equals(property)) {
			this.lineWidth = ConvertUtils.toInteger(value);
		} else if ("widthName".equals(property)) {
			this.widthName = value;
		} else if ("printTemplateId".equals(property)) {
			this.printTemplateId = value;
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
	public void doClone(ShopTemplate bo) {
		// Parent fields are copied before this class's fields. Each field here is a String or a
		// boxed number, so the copy shares no mutable object declared in this class.
		super.doClone(bo);
		bo.kind = this.kind;
		bo.kindName = this.kindName;
		bo.name = this.name;
		bo.templateType = this.templateType;
		bo.lineWidth = this.lineWidth;
		bo.widthName = this.widthName;
		bo.printTemplateId = this.printTemplateId;
		bo.printMode = this.printMode;
		bo.templateSource = this.templateSource;
		bo.filePath = this.filePath;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// Only the six String fields are trimmed, and null values are kept as null.
		super.doTrimBind();
		this.kindName = this.kindName == null ? this.kindName : this.kindName.trim();
		this.name = this.name == null ? this.name : this.name.trim();
		this.templateType = this.templateType == null ? this.templateType : this.templateType.trim();
		this.widthName = this.widthName == null ? this.widthName : this.widthName.trim();
		this.printTemplateId = this.printTemplateId == null ? this.printTemplateId : this.printTemplateId.trim();
		this.filePath = this.filePath == null ? this.filePath : this.filePath.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		// Always creates a plain ShopTemplate, so calling this on a subclass instance returns a
		// ShopTemplate unless the subclass overrides cloneBind.
		ShopTemplate bo = new ShopTemplate();
		doClone(bo);
		return bo;
	}
}
