/*
 * Models a permission entry that can sit in a tree through parentId and be ticked in a checkable
 * list. The ITreeNode check value is derived from state rather than stored separately, so ticking
 * writes state, and any non-zero state reads as ticked. The fields are also reachable by property
 * name, and they are copied by doClone and trimmed by doTrimBind like the other records here.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.app.rest.tree.ITreeNode;
import com.elnolin.bo.BaseDiff;
import com.elnolin.bo.IMultiItem;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 权限
 */
public class Action extends BaseDiff implements ITreeNode, IMultiItem {

	private static final long serialVersionUID = 1L;

	// 编码
	private String code;

	// 名称
	private String name;

	// 上级
	private String parentId;

	// 状态
	private Short state;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Short getState() {
		return state;
	}

	public void setState(Short state) {
		this.state = state;
	}

	// 是否选中:状态不为0即选中
	@Override
	public Boolean getCheckVal() {
		// Null or 0 reads as unchecked, and any other value as checked, e.g. state 2 gives true.
		return state != null && state != 0;
	}

	@Override
	public void setCheckVal(Boolean check) {
		// True stores 1, while false or null stores 0, so a state of 2 becomes 1 after
		// setCheckVal(getCheckVal()).
		this.state = (short) (Boolean.TRUE.equals(check) ? 1 : 0);
	}

	/**
	 * These IMultiItem methods report the parent's id and this name, with name used both as item
	 * name and original name.
	 */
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

	@Override
	public Object get(String property) {
		// Exact, case-sensitive name match; null and unknown names go to the parent.
		if ("code".equals(property)) {
			return this.code;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("parentId".equals(property)) {
			return this.parentId;
		} else if ("state".equals(property)) {
			return this.state;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("code".equals(property)) {
			this.code = (String) value;
		} else if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("parentId".equals(property)) {
			this.parentId = (String) value;
		} else if ("state".equals(property)) {
			// Must be a Short, since an Integer such as 1 throws ClassCastException; null clears
			// state, which then reads as unchecked.
			this.state = (Short) value;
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
		} else if ("parentId".equals(property)) {
			return this.parentId;
		} else if ("state".equals(property)) {
			return ConvertUtils.toString(this.state);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("code".equals(property)) {
			this.code = value;
		} else if ("name".equals(property)) {
			this.name = value;
		} else if ("parentId".equals(property)) {
			this.parentId = value;
		} else if ("state".equals(property)) {
			// Parses state text with ConvertUtils.toShort, so "0" makes getCheckVal false and "1"
			// makes it true.
			this.state = ConvertUtils.toShort(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(Action bo) {
		// Parent state is copied first, then code, name, parentId and state.
		super.doClone(bo);
		bo.code = this.code;
		bo.name = this.name;
		bo.parentId = this.parentId;
		bo.state = this.state;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// parentId is trimmed too, so a parent reference with surrounding spaces is normalised
		// before use.
		this.code = this.code == null ? this.code : this.code.trim();
		this.name = this.name == null ? this.name : this.name.trim();
		this.parentId = this.parentId == null ? this.parentId : this.parentId.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		Action bo = new Action();
		doClone(bo);
		return bo;
	}
}
