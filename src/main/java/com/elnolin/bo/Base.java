/*
 * Base for business objects, holding id and isValid plus name-based property access. Each subclass
 * answers its own property names and passes the rest up to super. Unknown names read as null and
 * are ignored on write, and cloneBind and doTrimBind follow the same chain, each level handling
 * its own fields.
 */
package com.elnolin.bo;

import java.io.Serializable;

import com.elnolin.core.IBind;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 业务对象基类 {@link Base}
 * <p>
 * 属性可按名称读写(get/set/getString/setString)，子类处理自己的属性，其余交给父类。
 */
public abstract class Base implements IBind, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 是/否 标志
	 */
	public static final Short TRUE = 1;

	public static final Short FALSE = 0;

	// 主键
	private String id;

	// 是否有效
	private Short isValid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Short getIsValid() {
		return isValid;
	}

	public void setIsValid(Short isValid) {
		this.isValid = isValid;
	}

	@Override
	public Object get(String property) {
		if ("id".equals(property)) {
			return this.getId();
		} else if ("isValid".equals(property)) {
			return this.isValid;
		}
		return null;
	}

	@Override
	public void set(String property, Object value) {
		if ("id".equals(property)) {
			// Both branches cast, so a value of the wrong type, such as an Integer for isValid,
			// throws ClassCastException.
			this.setId((String) value);
		} else if ("isValid".equals(property)) {
			this.isValid = (Short) value;
		}
	}

	@Override
	public String getString(String property) {
		if ("id".equals(property)) {
			return this.getId();
		} else if ("isValid".equals(property)) {
			// isValid is turned into text by ConvertUtils, while id is already a String.
			return ConvertUtils.toString(this.isValid);
		}
		return null;
	}

	@Override
	public void setString(String property, String value) {
		if ("id".equals(property)) {
			this.setId(value);
		} else if ("isValid".equals(property)) {
			this.isValid = ConvertUtils.toShort(value);
		}
	}

	/**
	 * 克隆方法。id 经由 getId/setId，子类可以自己保存 id(如 MenuAddition)。
	 */
	protected void doClone(Base bo) {
		bo.setId(this.getId());
		bo.isValid = this.isValid;
	}

	/**
	 * trim 所有字符串属性
	 */
	public void doTrimBind() {
		// A null id stays null. Subclasses call this first and then trim their own String fields.
		String id = this.getId();
		this.setId(id == null ? id : id.trim());
	}

	/**
	 * 克隆方法
	 */
	public abstract Object cloneBind();
}
