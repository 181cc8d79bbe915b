/*
 * Abstract dish record that adds identifying text, several prices, units, commission and
 * service-fee settings, ordering values, a spec id, a memo and many Short flags to the fields of
 * BaseSyncShop. Besides plain accessors, every field can be reached by name through four
 * string-keyed dispatchers. get and set move the typed value, while getString and setString move a
 * text form converted by ConvertUtils. Any name not matched here falls through to the same method
 * on BaseSyncShop, so inherited fields use the same entry point. doClone copies every field into
 * another instance after the parent's copy, and doTrimBind trims the String fields after the
 * parent's trim.
 */
package com.elnolin.eatery.menu.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 菜品
 */
public abstract class BaseMenu extends BaseSyncShop {

	/**
	 * Kept at 1 for Java serialization; changing it makes instances serialized under the old value
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	// 菜类
	private String kindMenuId;

	// 名称
	private String name;

	// 编码
	private String code;

	// 单价
	private Double price;

	// 会员价
	private Double memberPrice;

	// 特价
	private Double specialPrice;

	// 预订价
	private Double reservePrice;

	// 结账单位
	private String account;

	// 点菜单位
	private String buyAccount;

	// 消耗数量
	private Integer consume;

	// 提成方式
	private Short deductKind;

	// 提成值
	private Double deduct;

	// 服务费方式
	private Short serviceFeeMode;

	// 服务费
	private Double serviceFee;

	// 默认数量
	private Double defaultNum;

	// 排序码
	private Integer sortCode;

	// 附件版本
	private Integer attachmentVer;

	// 结算方式
	private Short balanceMode;

	// 规格
	private String specId;

	// 备注
	private String memo;

	// 是否自主点菜
	private Short isSelf;

	// 是否双单位
	private Short isTwoAccount;

	// 是否打折
	private Short isRatio;

	// 是否可改价
	private Short isChangePrice;

	// 退菜是否需权限
	private Short isBackAuth;

	// 是否可赠送
	private Short isGive;

	// 是否打印
	private Short isPrint;

	// 是否可预订
	private Short isReserve;

	// 预订是否打折
	private Short isReserveRatio;

	// 是否特价
	private Short isSpecial;

	// 是否显示样式
	private Short isStyle;

	// 是否使用规格
	private Short isUseSpec;

	// 是否需确认
	private Short isConfirm;

	// 类型
	private Short isInclude;

	/**
	 * The accessors below read and write the fields directly, with no conversion, trimming or
	 * checks, so a null passed to any setter is stored and later returned by the matching getter.
	 */
	public String getKindMenuId() {
		return kindMenuId;
	}

	public void setKindMenuId(String kindMenuId) {
		this.kindMenuId = kindMenuId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Prices and other numbers are boxed types, so null is a state distinct from zero; a caller
	 * that unboxes, as in double p = getPrice(), gets a NullPointerException when nothing has been
	 * set.
	 */
	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(Double memberPrice) {
		this.memberPrice = memberPrice;
	}

	public Double getSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(Double specialPrice) {
		this.specialPrice = specialPrice;
	}

	public Double getReservePrice() {
		return reservePrice;
	}

	public void setReservePrice(Double reservePrice) {
		this.reservePrice = reservePrice;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getBuyAccount() {
		return buyAccount;
	}

	public void setBuyAccount(String buyAccount) {
		this.buyAccount = buyAccount;
	}

	public Integer getConsume() {
		return consume;
	}

	public void setConsume(Integer consume) {
		this.consume = consume;
	}

	public Short getDeductKind() {
		return deductKind;
	}

	public void setDeductKind(Short deductKind) {
		this.deductKind = deductKind;
	}

	public Double getDeduct() {
		return deduct;
	}

	public void setDeduct(Double deduct) {
		this.deduct = deduct;
	}

	public Short getServiceFeeMode() {
		return serviceFeeMode;
	}

	public void setServiceFeeMode(Short serviceFeeMode) {
		this.serviceFeeMode = serviceFeeMode;
	}

	public Double getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(Double serviceFee) {
		this.serviceFee = serviceFee;
	}

	public Double getDefaultNum() {
		return defaultNum;
	}

	public void setDefaultNum(Double defaultNum) {
		this.defaultNum = defaultNum;
	}

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	public Integer getAttachmentVer() {
		return attachmentVer;
	}

	public void setAttachmentVer(Integer attachmentVer) {
		this.attachmentVer = attachmentVer;
	}

	public Short getBalanceMode() {
		return balanceMode;
	}

	public void setBalanceMode(Short balanceMode) {
		this.balanceMode = balanceMode;
	}

	public String getSpecId() {
		return specId;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Each is-flag is a boxed Short rather than a boolean, so this class does not limit it to two
	 * values and null is possible; compare it as a Short, since unboxing null throws.
	 */
	public Short getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(Short isSelf) {
		this.isSelf = isSelf;
	}

	public Short getIsTwoAccount() {
		return isTwoAccount;
	}

	public void setIsTwoAccount(Short isTwoAccount) {
		this.isTwoAccount = isTwoAccount;
	}

	public Short getIsRatio() {
		return isRatio;
	}

	public void setIsRatio(Short isRatio) {
		this.isRatio = isRatio;
	}

	public Short getIsChangePrice() {
		return isChangePrice;
	}

	public void setIsChangePrice(Short isChangePrice) {
		this.isChangePrice = isChangePrice;
	}

	public Short getIsBackAuth() {
		return isBackAuth;
	}

	public void setIsBackAuth(Short isBackAuth) {
		this.isBackAuth = isBackAuth;
	}

	public Short getIsGive() {
		return isGive;
	}

	public void setIsGive(Short isGive) {
		this.isGive = isGive;
	}

	public Short getIsPrint() {
		return isPrint;
	}

	public void setIsPrint(Short isPrint) {
		this.isPrint = isPrint;
	}

	public Short getIsReserve() {
		return isReserve;
	}

	public void setIsReserve(Short isReserve) {
		this.isReserve = isReserve;
	}

	public Short getIsReserveRatio() {
		return isReserveRatio;
	}

	public void setIsReserveRatio(Short isReserveRatio) {
		this.isReserveRatio = isReserveRatio;
	}

	public Short getIsSpecial() {
		return isSpecial;
	}

	public void setIsSpecial(Short isSpecial) {
		this.isSpecial = isSpecial;
	}

	public Short getIsStyle() {
		return isStyle;
	}

	public void setIsStyle(Short isStyle) {
		this.isStyle = isStyle;
	}

	public Short getIsUseSpec() {
		return isUseSpec;
	}

	public void setIsUseSpec(Short isUseSpec) {
		this.isUseSpec = isUseSpec;
	}

	public Short getIsConfirm() {
		return isConfirm;
	}

	public void setIsConfirm(Short isConfirm) {
		this.isConfirm = isConfirm;
	}

	public Short getIsInclude() {
		return isInclude;
	}

	public void setIsInclude(Short isInclude) {
		this.isInclude = isInclude;
	}

	/**
	 * Returns a field's current typed value by property name, the same object its getter returns.
	 * Names are matched with String.equals in an if-else chain, so matching is exact and
	 * case-sensitive, and get("Price") does not reach the price branch. A field added to this
	 * class needs a branch here and in set, getString and setString; otherwise lookups by its name
	 * go to BaseSyncShop instead.
	 */
	@Override
	public Object get(String property) {
		// Calling equals on the literal rather than on property means a null property cannot throw
		// in this chain; it matches no branch and is passed to the parent.
		if ("kindMenuId".equals(property)) {
			return this.kindMenuId;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("code".equals(property)) {
			return this.code;
		} else if ("price".equals(property)) {
			return this.price;
		} else if ("memberPrice".equals(property)) {
			return this.memberPrice;
		} else if ("specialPrice".equals(property)) {
			return this.specialPrice;
		} else if ("reservePrice".equals(property)) {
			return this.reservePrice;
		} else if ("account".equals(property)) {
			return this.account;
		} else if ("buyAccount".equals(property)) {
			return this.buyAccount;
		} else if ("consume".equals(property)) {
			return this.consume;
		} else if ("deductKind".equals(property)) {
			return this.deductKind;
		} else if ("deduct".equals(property)) {
			return this.deduct;
		} else if ("serviceFeeMode".equals(property)) {
			return this.serviceFeeMode;
		} else if ("serviceFee".equals(property)) {
			return this.serviceFee;
		} else if ("defaultNum".equals(property)) {
			return this.defaultNum;
		} else if ("sortCode".equals(property)) {
			return this.sortCode;
		} else if ("attachmentVer".equals(property)) {
			return this.attachmentVer;
		} else if ("balanceMode".equals(property)) {
			return this.balanceMode;
		} else if ("specId".equals(property)) {
			return this.specId;
		} else if ("memo".equals(property)) {
			return this.memo;
		} else if ("isSelf".equals(property)) {
			return this.isSelf;
		} else if ("isTwoAccount".equals(property)) {
			return this.isTwoAccount;
		} else if ("isRatio".equals(property)) {
			return this.isRatio;
		} else if ("isChangePrice".equals(property)) {
			return this.isChangePrice;
		} else if ("isBackAuth".equals(property)) {
			return this.isBackAuth;
		} else if ("isGive".equals(property)) {
			return this.isGive;
		} else if ("isPrint".equals(property)) {
			return this.isPrint;
		} else if ("isReserve".equals(property)) {
			return this.isReserve;
		} else if ("isReserveRatio".equals(property)) {
			return this.isReserveRatio;
		} else if ("isSpecial".equals(property)) {
			return this.isSpecial;
		} else if ("isStyle".equals(property)) {
			return this.isStyle;
		} else if ("isUseSpec".equals(property)) {
			return this.isUseSpec;
		} else if ("isConfirm".equals(property)) {
			return this.isConfirm;
		} else if ("isInclude".equals(property)) {
			return this.isInclude;
		}
		// Reached for every name not listed above, so inherited fields of BaseSyncShop are read
		// through this same method.
		return super.get(property);
	}

	/**
	 * Writes a field by name from an untyped value. Each branch casts to the field's exact wrapper
	 * type, so the caller must already hold that type; no conversion happens here, and setString
	 * is the converting path.
	 */
	@Override
	public void set(String property, Object value) {
		if ("kindMenuId".equals(property)) {
			// A cast of null succeeds in Java, so set(name, null) clears the field; a value of
			// another type throws ClassCastException before the field changes.
			this.kindMenuId = (String) value;
		} else if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("code".equals(property)) {
			this.code = (String) value;
		} else if ("price".equals(property)) {
			// Boxed types do not widen: set("price", Integer.valueOf(12)) throws
			// ClassCastException, while set("price", 12.0) autoboxes to Double and stores 12.0.
			// The Integer and Short fields behave the same way.
			this.price = (Double) value;
		} else if ("memberPrice".equals(property)) {
			this.memberPrice = (Double) value;
		} else if ("specialPrice".equals(property)) {
			this.specialPrice = (Double) value;
		} else if ("reservePrice".equals(property)) {
			this.reservePrice = (Double) value;
		} else if ("account".equals(property)) {
			this.account = (String) value;
		} else if ("buyAccount".equals(property)) {
			this.buyAccount = (String) value;
		} else if ("consume".equals(property)) {
			this.consume = (Integer) value;
		} else if ("deductKind".equals(property)) {
			this.deductKind = (Short) value;
		} else if ("deduct".equals(property)) {
			this.deduct = (Double) value;
		} else if ("serviceFeeMode".equals(property)) {
			this.serviceFeeMode = (Short) value;
		} else if ("serviceFee".equals(property)) {
			this.serviceFee = (Double) value;
		} else if ("defaultNum".equals(property)) {
			this.defaultNum = (Double) value;
		} else if ("sortCode".equals(property)) {
			this.sortCode = (Integer) value;
		} else if ("attachmentVer".equals(property)) {
			this.attachmentVer = (Integer) value;
		} else if ("balanceMode".equals(property)) {
			this.balanceMode = (Short) value;
		} else if ("specId".equals(property)) {
			this.specId = (String) value;
		} else if ("memo".equals(property)) {
			this.memo = (String) value;
		} else if ("isSelf".equals(property)) {
			this.isSelf = (Short) value;
		} else if ("isTwoAccount".equals(property)) {
			this.isTwoAccount = (Short) value;
		} else if ("isRatio".equals(property)) {
			this.isRatio = (Short) value;
		} else if ("isChangePrice".equals(property)) {
			this.isChangePrice = (Short) value;
		} else if ("isBackAuth".equals(property)) {
			this.isBackAuth = (Short) value;
		} else if ("isGive".equals(property)) {
			this.isGive = (Short) value;
		} else if ("isPrint".equals(property)) {
			this.isPrint = (Short) value;
		} else if ("isReserve".equals(property)) {
			this.isReserve = (Short) value;
		} else if ("isReserveRatio".equals(property)) {
			this.isReserveRatio = (Short) value;
		} else if ("isSpecial".equals(property)) {
			this.isSpecial = (Short) value;
		} else if ("isStyle".equals(property)) {
			this.isStyle = (Short) value;
		} else if ("isUseSpec".equals(property)) {
			this.isUseSpec = (Short) value;
		} else if ("isConfirm".equals(property)) {
			this.isConfirm = (Short) value;
		} else if ("isInclude".equals(property)) {
			this.isInclude = (Short) value;
		} else {
			// Unmatched names, including null, are handed to the parent so that inherited fields
			// can be written too.
			super.set(property, value);
		}
	}

	/**
	 * Text view of a field by name. String fields are returned as stored, every numeric field is
	 * formatted by ConvertUtils.toString, and unknown names fall through to the parent.
	 */
	@Override
	public String getString(String property) {
		if ("kindMenuId".equals(property)) {
			// String fields bypass ConvertUtils, so the value comes back untrimmed unless
			// doTrimBind has already run.
			return this.kindMenuId;
		} else if ("name".equals(property)) {
			return this.name;
		} else if ("code".equals(property)) {
			return this.code;
		} else if ("price".equals(property)) {
			// The Double, Integer and Short fields all go through ConvertUtils.toString, so the
			// text form of numbers is set there rather than in this class.
			return ConvertUtils.toString(this.price);
		} else if ("memberPrice".equals(property)) {
			return ConvertUtils.toString(this.memberPrice);
		} else if ("specialPrice".equals(property)) {
			return ConvertUtils.toString(this.specialPrice);
		} else if ("reservePrice".equals(property)) {
			return ConvertUtils.toString(this.reservePrice);
		} else if ("account".equals(property)) {
			return this.account;
		} else if ("buyAccount".equals(property)) {
			return this.buyAccount;
		} else if ("consume".equals(property)) {
			return ConvertUtils.toString(this.consume);
		} else if ("deductKind".equals(property)) {
			return ConvertUtils.toString(this.deductKind);
		} else if ("deduct".equals(property)) {
			return ConvertUtils.toString(this.deduct);
		} else if ("serviceFeeMode".equals(property)) {
			return ConvertUtils.toString(this.serviceFeeMode);
		} else if ("serviceFee".equals(property)) {
			return ConvertUtils.toString(this.serviceFee);
		} else if ("defaultNum".equals(property)) {
			return ConvertUtils.toString(this.defaultNum);
		} else if ("sortCode".equals(property)) {
			return ConvertUtils.toString(this.sortCode);
		} else if ("attachmentVer".equals(property)) {
			return ConvertUtils.toString(this.attachmentVer);
		} else if ("balanceMode".equals(property)) {
			return ConvertUtils.toString(this.balanceMode);
		} else if ("specId".equals(property)) {
			return this.specId;
		} else if ("memo".equals(property)) {
			return this.memo;
		} else if ("isSelf".equals(property)) {
			return ConvertUtils.toString(this.isSelf);
		} else if ("isTwoAccount".equals(property)) {
			return ConvertUtils.toString(this.isTwoAccount);
		} else if ("isRatio".equals(property)) {
			return ConvertUtils.toString(this.isRatio);
		} else if ("isChangePrice".equals(property)) {
			return ConvertUtils.toString(this.isChangePrice);
		} else if ("isBackAuth".equals(property)) {
			return ConvertUtils.toString(this.isBackAuth);
		} else if ("isGive".equals(property)) {
			return ConvertUtils.toString(this.isGive);
		} else if ("isPrint".equals(property)) {
			return ConvertUtils.toString(this.isPrint);
		} else if ("isReserve".equals(property)) {
			return ConvertUtils.toString(this.isReserve);
		} else if ("isReserveRatio".equals(property)) {
			return ConvertUtils.toString(this.isReserveRatio);
		} else if ("isSpecial".equals(property)) {
			return ConvertUtils.toString(this.isSpecial);
		} else if ("isStyle".equals(property)) {
			return ConvertUtils.toString(this.isStyle);
		} else if ("isUseSpec".equals(property)) {
			return ConvertUtils.toString(this.isUseSpec);
		} else if ("isConfirm".equals(property)) {
			return ConvertUtils.toString(this.isConfirm);
		} else if ("isInclude".equals(property)) {
			return ConvertUtils.toString(this.isInclude);
		}
		// Unknown names, including null, get their text form from BaseSyncShop.
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("kindMenuId".equals(property)) {
			// No trimming happens on this path: setString("name", " Tea ") stores " Tea ", and
			// only a later doTrimBind turns it into "Tea".
			this.kindMenuId = value;
		} else if ("name".equals(property)) {
			this.name = value;
		} else if ("code".equals(property)) {
			this.code = value;
		} else if ("price".equals(property)) {
			this.price = ConvertUtils.toDouble(value);
		} else if ("memberPrice".equals(property)) {
			this.memberPrice = ConvertUtils.toDouble(value);
		} else if ("specialPrice".equals(property)) {
			this.specialPrice = ConvertUtils.toDouble(value);
		} else if ("reservePrice".equals(property)) {
			this.reservePrice = ConvertUtils.toDouble(value);
		} else if ("account".equals(property)) {
			this.account = value;
		} else if ("buyAccount".equals(property)) {
			this.buyAccount = value;
		} else if ("consume".equals(property)) {
			this.consume = ConvertUtils.toInteger(value);
		} else if ("deductKind".equals(property)) {
			this.deductKind = ConvertUtils.toShort(value);
		} else if ("deduct".equals(property)) {
			this.deduct = ConvertUtils.toDouble(value);
		} else if ("serviceFeeMode".equals(property)) {
			this.serviceFeeMode = ConvertUtils.toShort(value);
		} else if ("serviceFee".equals(property)) {
			this.serviceFee = ConvertUtils.toDouble(value);
		} else if ("defaultNum".equals(property)) {
			this.defaultNum = ConvertUtils.toDouble(value);
		} else if ("sortCode".equals(property)) {
			this.sortCode = ConvertUtils.toInteger(value);
		} else if ("attachmentVer".equals(property)) {
			this.attachmentVer = ConvertUtils.toInteger(value);
		} else if ("balanceMode".equals(property)) {
			this.balanceMode = ConvertUtils.toShort(value);
		} else if ("specId".equals(property)) {
			this.specId = value;
		} else if ("memo".equals(property)) {
			this.memo = value;
		} else if ("isSelf".equals(property)) {
			this.isSelf = ConvertUtils.toShort(value);
		} else if ("isTwoAccount".equals(property)) {
			this.isTwoAccount = ConvertUtils.toShort(value);
		} else if ("isRatio".equals(property)) {
			this.isRatio = ConvertUtils.toShort(value);
		} else if ("isChangePrice".equals(property)) {
			this.isChangePrice = ConvertUtils.toShort(value);
		} else if ("isBackAuth".equals(property)) {
			this.isBackAuth = ConvertUtils.toShort(value);
		} else if ("isGive".equals(property)) {
			this.isGive = ConvertUtils.toShort(value);
		} else if ("isPrint".equals(property)) {
			this.isPrint = ConvertUtils.toShort(value);
		} else if ("isReserve".equals(property)) {
			this.isReserve = ConvertUtils.toShort(value);
		} else if ("isReserveRatio".equals(property)) {
			this.isReserveRatio = ConvertUtils.toShort(value);
		} else if ("isSpecial".equals(property)) {
			this.isSpecial = ConvertUtils.toShort(value);
		} else if ("isStyle".equals(property)) {
			this.isStyle = ConvertUtils.toShort(value);
		} else if ("isUseSpec".equals(property)) {
			this.isUseSpec = ConvertUtils.toShort(value);
		} else if ("isConfirm".equals(property)) {
			this.isConfirm = ConvertUtils.toShort(value);
		} else if ("isInclude".equals(property)) {
			this.isInclude = ConvertUtils.toShort(value);
		} else {
			// Unmatched names are delegated so that inherited fields can also be set from text.
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseMenu bo) {
		// Copies this object's state into bo, which the caller supplies. The parent's doClone runs
		// first so inherited fields are copied, then each field of this class is assigned. A field
		// added here needs its own line, or clones keep bo's previous value for it.
		super.doClone(bo);
		// These assignments copy references. String and the boxed number types are immutable, and
		// setters replace references, so later changes to either object do not appear in the
		// other.
		bo.kindMenuId = this.kindMenuId;
		bo.name = this.name;
		bo.code = this.code;
		bo.price = this.price;
		bo.memberPrice = this.memberPrice;
		bo.specialPrice = this.specialPrice;
		bo.reservePrice = this.reservePrice;
		bo.account = this.account;
		bo.buyAccount = this.buyAccount;
		bo.consume = this.consume;
		bo.deductKind = this.deductKind;
		bo.deduct = this.deduct;
		bo.serviceFeeMode = this.serviceFeeMode;
		bo.serviceFee = this.serviceFee;
		bo.defaultNum = this.defaultNum;
		bo.sortCode = this.sortCode;
		bo.attachmentVer = this.attachmentVer;
		bo.balanceMode = this.balanceMode;
		bo.specId = this.specId;
		bo.memo = this.memo;
		bo.isSelf = this.isSelf;
		bo.isTwoAccount = this.isTwoAccount;
		bo.isRatio = this.isRatio;
		bo.isChangePrice = this.isChangePrice;
		bo.isBackAuth = this.isBackAuth;
		bo.isGive = this.isGive;
		bo.isPrint = this.isPrint;
		bo.isReserve = this.isReserve;
		bo.isReserveRatio = this.isReserveRatio;
		bo.isSpecial = this.isSpecial;
		bo.isStyle = this.isStyle;
		bo.isUseSpec = this.isUseSpec;
		bo.isConfirm = this.isConfirm;
		bo.isInclude = this.isInclude;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// Parent trimming runs first. Then each String field of this class is trimmed, and numeric
		// and flag fields are left untouched.
		super.doTrimBind();
		// Null stays null rather than becoming an empty string. A non-null value loses leading and
		// trailing whitespace, so " A01 " becomes "A01" and "   " becomes "".
		this.kindMenuId = this.kindMenuId == null ? this.kindMenuId : this.kindMenuId.trim();
		this.name = this.name == null ? this.name : this.name.trim();
		this.code = this.code == null ? this.code : this.code.trim();
		this.account = this.account == null ? this.account : this.account.trim();
		this.buyAccount = this.buyAccount == null ? this.buyAccount : this.buyAccount.trim();
		this.specId = this.specId == null ? this.specId : this.specId.trim();
		this.memo = this.memo == null ? this.memo : this.memo.trim();
	}
}
