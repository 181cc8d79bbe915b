/*
 * System card cover holding an attachment id and a file path, both Strings. Its name-based
 * accessors handle these two names and pass any other to Base through BaseDiff, and cloneBind
 * builds a new instance filled by doClone.
 */
package com.elnolin.card.bo;

import com.elnolin.bo.BaseDiff;

/**
 * 系统卡面
 */
public class CardSysCover extends BaseDiff {

	private static final long serialVersionUID = 1L;

	// 附件
	private String attachmentId;

	// 图片地址
	private String filePath;

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public Object get(String property) {
		if ("attachmentId".equals(property)) {
			return this.attachmentId;
		} else if ("filePath".equals(property)) {
			return this.filePath;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("attachmentId".equals(property)) {
			// set casts to String, so a non-String value throws ClassCastException.
			this.attachmentId = (String) value;
		} else if ("filePath".equals(property)) {
			this.filePath = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("attachmentId".equals(property)) {
			return this.attachmentId;
		} else if ("filePath".equals(property)) {
			return this.filePath;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("attachmentId".equals(property)) {
			this.attachmentId = value;
		} else if ("filePath".equals(property)) {
			this.filePath = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(CardSysCover bo) {
		// This doClone overloads, rather than overrides, Base.doClone(Base). super.doClone copies
		// id and isValid before the two fields of this class.
		super.doClone(bo);
		bo.attachmentId = this.attachmentId;
		bo.filePath = this.filePath;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Null fields stay null; only these two fields and id are trimmed.
		this.attachmentId = this.attachmentId == null ? this.attachmentId : this.attachmentId.trim();
		this.filePath = this.filePath == null ? this.filePath : this.filePath.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		// The copy shares the String references, which are immutable, so changing a field on
		// either object does not change the other.
		CardSysCover bo = new CardSysCover();
		doClone(bo);
		return bo;
	}
}
