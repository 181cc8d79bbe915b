/*
 * Abstract record pairing an origin printer IP with a backup printer IP, both held as strings. The
 * keyed accessors answer for these two names and defer every other name to BaseSyncShop. doClone
 * and doTrimBind likewise run the superclass step first and then handle the two IPs.
 */
package com.elnolin.kitchen.bo.base;

import com.elnolin.bo.BaseSyncShop;

/**
 * 备用打印机
 */
public abstract class BaseBackupPrinter extends BaseSyncShop {

	private static final long serialVersionUID = 1L;

	// 原打印机IP
	private String originIp;

	// 备用打印机IP
	private String backupIp;

	public String getOriginIp() {
		return originIp;
	}

	public void setOriginIp(String originIp) {
		this.originIp = originIp;
	}

	public String getBackupIp() {
		return backupIp;
	}

	public void setBackupIp(String backupIp) {
		this.backupIp = backupIp;
	}

	@Override
	public Object get(String property) {
		if ("originIp".equals(property)) {
			return this.originIp;
		} else if ("backupIp".equals(property)) {
			return this.backupIp;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("originIp".equals(property)) {
			this.originIp = (String) value;
		} else if ("backupIp".equals(property)) {
			this.backupIp = (String) value;
		} else {
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("originIp".equals(property)) {
			return this.originIp;
		} else if ("backupIp".equals(property)) {
			return this.backupIp;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("originIp".equals(property)) {
			this.originIp = value;
		} else if ("backupIp".equals(property)) {
			this.backupIp = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseBackupPrinter bo) {
		// Superclass state is copied before the two IP strings, which the copy shares with the
		// original since strings are immutable.
		super.doClone(bo);
		bo.originIp = this.originIp;
		bo.backupIp = this.backupIp;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Null IPs stay null; surrounding spaces are removed so stored addresses compare equal
		// regardless of padding from input.
		this.originIp = this.originIp == null ? this.originIp : this.originIp.trim();
		this.backupIp = this.backupIp == null ? this.backupIp : this.backupIp.trim();
	}
}
