/*
 * Holds one system parameter as a code, a name, a string value and a list of selectable options.
 * The three string fields can be reached through the typed accessors or through the name-keyed
 * get, set, getString and setString overrides. Any key other than code, name or val is passed to
 * the superclass. cloneBind builds a new instance and fills it through doClone, and doTrimBind
 * trims the string fields in place.
 */
package com.elnolin.eatery.setting.vo;

import com.elnolin.bo.Base;
import com.elnolin.eatery.system.bo.ConfigItemOption;
import java.util.List;

/**
 * 系统参数
 */
public class ConfigVO extends Base {

	private static final long serialVersionUID = 1L;

	// 编码
	private String code;

	// 名称
	private String name;

	// 值
	private String val;

	// 选项
	private List<ConfigItemOption> options;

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

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public List<ConfigItemOption> getOptions() {
		return options;
	}

	public void setOptions(List<ConfigItemOption> options) {
		this.options = options;
	}

	@Override
	public Object get(String property) {
		// Keys are matched case-sensitively with equals, so "Code" or a null key falls through to
		// super.get.
		if ("code".equals(property)) {
			return this.code;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("val".equals(property)) {
			return this.val;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("code".equals(property)) {
			// The cast throws ClassCastException when value is not a String; a null value is
			// stored as null.
			this.code = (String) value;
		} else if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("val".equals(property)) {
			this.val = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("code".equals(property)) {
			return this.code;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("val".equals(property)) {
			return this.val;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("code".equals(property)) {
			this.code = value;
		} else if ("name".equals(property)) {
			this.name = value;
		} else if ("val".equals(property)) {
			this.val = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(ConfigVO bo) {
		// The superclass copies its part first. The options list is assigned by reference, so the
		// copy and this object share one list.
		super.doClone(bo);
		bo.code = this.code;
		bo.name = this.name;
		bo.val = this.val;
		bo.options = this.options;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// A null field stays null; otherwise leading and trailing whitespace is removed, e.g. "
		// P01 " becomes "P01".
		this.code = this.code == null ? this.code : this.code.trim();
		this.name = this.name == null ? this.name : this.name.trim();
		this.val = this.val == null ? this.val : this.val.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		ConfigVO bo = new ConfigVO();
		doClone(bo);
		return bo;
	}
}
