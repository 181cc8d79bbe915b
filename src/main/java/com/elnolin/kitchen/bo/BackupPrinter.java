/*
 * Wraps a backup-printer record as a name/value list item. Its display name is built from the
 * original and backup printer IPs rather than from the stored name field. Key-based accessors,
 * cloning and trimming extend those of BaseBackupPrinter with that one name field.
 */
package com.elnolin.kitchen.bo;

import com.elnolin.bo.INameValueItem;
import com.elnolin.kitchen.bo.base.BaseBackupPrinter;

public class BackupPrinter extends BaseBackupPrinter implements
		INameValueItem {

	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		// Does not use the name field: it formats the two inherited IPs on separate lines, and
		// String.format writes null for a missing IP.
		return String.format("原打印机IP:%s\n备用打印机IP:%s", getOriginIp(), getBackupIp());
	}

	public void setName(String name) {
		this.name = name;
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
	public String getItemValue() {
		return "";
	}

	@Override
	public String getItemId() {
		return this.getId();
	}

	@Override
	public Object cloneBind() {
		BackupPrinter tempObj = new BackupPrinter();
		this.doClone(tempObj);
		return tempObj;
	}

	@Override
	public Object get(String key) {
		// The stored name set through setName or set is readable only through get and getString
		// with key name.
		return "name".equals(key) ? this.name
				: super.get(key);
	}

	@Override
	public void set(String key, Object value) {
		if ("name".equals(key)) {
			this.name = (String) value;
		} else {
			super.set(key, value);
		}
	}

	@Override
	public String getString(String key) {
		return "name".equals(key) ? this.name
				: super.getString(key);
	}

	@Override
	public void setString(String key, String value) {
		if ("name".equals(key)) {
			this.name = value;
		} else {
			super.setString(key, value);
		}
	}

	protected void doClone(BackupPrinter clone) {
		super.doClone(clone);
		clone.name = this.name;
	}

	//ignore_copy_begin
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Base fields are trimmed first. A null name stays null; otherwise leading and trailing
		// whitespace is removed.
		this.name = (this.name == null) ? this.name : this.name.trim();
	}
	//ignore_copy_end
}
