/*
 * Abstract base holding a shop's descriptive profile: name, postal code, contact person and
 * numbers, address, business hours, average spend, introduction, tags and memo, all kept as
 * Strings. Each of the eleven fields is reachable through the name-keyed get, set, getString and
 * setString, and any other name drops through to BaseSyncShop. Because every field is text,
 * getString returns exactly what get returns and setString stores its argument without conversion.
 * doClone copies all eleven after the superclass fields, and doTrimBind trims all eleven.
 */
package com.elnolin.eatery.system.bo.base;

import com.elnolin.bo.BaseSyncShop;

/**
 * 门店明细
 */
public abstract class BaseShopDetail extends BaseSyncShop {

	/**
	 * Under Java serialization rules, keeping this at 1L means serialized objects from an older
	 * field layout still deserialize, with any field they lack left null.
	 */
	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 邮编
	private String zipCode;

	// 联系人
	private String linkman;

	// 联系电话
	private String mobile;

	// 地址
	private String address;

	// 电话
	private String phone;

	// 营业时间
	private String businessTime;

	// 人均消费
	private String avgPrice;

	// 介绍
	private String introduce;

	// 特色标签
	private String specialTag;

	// 备注
	private String memo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBusinessTime() {
		return businessTime;
	}

	public void setBusinessTime(String businessTime) {
		this.businessTime = businessTime;
	}

	public String getAvgPrice() {
		return avgPrice;
	}

	public void setAvgPrice(String avgPrice) {
		this.avgPrice = avgPrice;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getSpecialTag() {
		return specialTag;
	}

	public void setSpecialTag(String specialTag) {
		this.specialTag = specialTag;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Override
	public Object get(String property) {
		// Names are matched exactly and case-sensitively, so "Name" or "zip_code" is not found
		// here and goes to the superclass.
		if ("name".equals(property)) {
			return this.name;
		} else if ("zipCode".equals(property)) {
			return this.zipCode;
		} else if ("linkman".equals(property)) {
			return this.linkman;
		} else if ("mobile".equals(property)) {
			return this.mobile;
		} else if ("address".equals(property)) {
			return this.address;
		} else if ("phone".equals(property)) {
			return this.phone;
		} else if ("businessTime".equals(property)) {
			return this.businessTime;
		} else if ("avgPrice".equals(property)) {
			return this.avgPrice;
		} else if ("introduce".equals(property)) {
			return this.introduce;
		} else if ("specialTag".equals(property)) {
			return this.specialTag;
		} else if ("memo".equals(property)) {
			return this.memo;
		}
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			// Every branch casts to String, so a numeric value such as an Integer avgPrice of 50
			// throws ClassCastException; it must be passed as "50".
			this.name = (String) value;
		} else if ("zipCode".equals(property)) {
			this.zipCode = (String) value;
		} else if ("linkman".equals(property)) {
			this.linkman = (String) value;
		} else if ("mobile".equals(property)) {
			this.mobile = (String) value;
		} else if ("address".equals(property)) {
			this.address = (String) value;
		} else if ("phone".equals(property)) {
			this.phone = (String) value;
		} else if ("businessTime".equals(property)) {
			this.businessTime = (String) value;
		} else if ("avgPrice".equals(property)) {
			this.avgPrice = (String) value;
		} else if ("introduce".equals(property)) {
			this.introduce = (String) value;
		} else if ("specialTag".equals(property)) {
			this.specialTag = (String) value;
		} else if ("memo".equals(property)) {
			this.memo = (String) value;
		} else {
			// Unrecognised names, including null, reach super.set, because calling equals with
			// null on a literal returns false.
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			// Returns the same reference get would, with no ConvertUtils step, since all these
			// fields are already Strings.
			return this.name;
		} else if ("zipCode".equals(property)) {
			return this.zipCode;
		} else if ("linkman".equals(property)) {
			return this.linkman;
		} else if ("mobile".equals(property)) {
			return this.mobile;
		} else if ("address".equals(property)) {
			return this.address;
		} else if ("phone".equals(property)) {
			return this.phone;
		} else if ("businessTime".equals(property)) {
			return this.businessTime;
		} else if ("avgPrice".equals(property)) {
			return this.avgPrice;
		} else if ("introduce".equals(property)) {
			return this.introduce;
		} else if ("specialTag".equals(property)) {
			return this.specialTag;
		} else if ("memo".equals(property)) {
			return this.memo;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			// Values are stored verbatim: avgPrice and businessTime are not parsed, so text such
			// as "50-80" or "10:00-22:00" is kept as entered, and null clears the field.
			this.name = value;
		} else if ("zipCode".equals(property)) {
			this.zipCode = value;
		} else if ("linkman".equals(property)) {
			this.linkman = value;
		} else if ("mobile".equals(property)) {
			this.mobile = value;
		} else if ("address".equals(property)) {
			this.address = value;
		} else if ("phone".equals(property)) {
			this.phone = value;
		} else if ("businessTime".equals(property)) {
			this.businessTime = value;
		} else if ("avgPrice".equals(property)) {
			this.avgPrice = value;
		} else if ("introduce".equals(property)) {
			this.introduce = value;
		} else if ("specialTag".equals(property)) {
			this.specialTag = value;
		} else if ("memo".equals(property)) {
			this.memo = value;
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseShopDetail bo) {
		// The superclass copies its own fields first; after that each String reference is shared,
		// which is harmless because Strings are immutable.
		super.doClone(bo);
		bo.name = this.name;
		bo.zipCode = this.zipCode;
		bo.linkman = this.linkman;
		bo.mobile = this.mobile;
		bo.address = this.address;
		bo.phone = this.phone;
		bo.businessTime = this.businessTime;
		bo.avgPrice = this.avgPrice;
		bo.introduce = this.introduce;
		bo.specialTag = this.specialTag;
		bo.memo = this.memo;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Each field is trimmed on its own: null stays null, and a memo made only of spaces
		// becomes an empty string rather than null.
		this.name = this.name == null ? this.name : this.name.trim();
		this.zipCode = this.zipCode == null ? this.zipCode : this.zipCode.trim();
		this.linkman = this.linkman == null ? this.linkman : this.linkman.trim();
		this.mobile = this.mobile == null ? this.mobile : this.mobile.trim();
		this.address = this.address == null ? this.address : this.address.trim();
		this.phone = this.phone == null ? this.phone : this.phone.trim();
		this.businessTime = this.businessTime == null ? this.businessTime : this.businessTime.trim();
		this.avgPrice = this.avgPrice == null ? this.avgPrice : this.avgPrice.trim();
		this.introduce = this.introduce == null ? this.introduce : this.introduce.trim();
		this.specialTag = this.specialTag == null ? this.specialTag : this.specialTag.trim();
		// A new field must be added to get, set, getString, setString, doClone and this method, or
		// one of them will silently skip it.
		this.memo = this.memo == null ? this.memo : this.memo.trim();
	}
}
