/*
 * Abstract card type with 20 fields: six Strings, one Integer (mode), five Doubles and eight Short
 * flags. get, set, getString and setString each check the names in the same order and fall back to
 * Base for id and isValid, and getString and setString convert the non-String fields through
 * ConvertUtils. A new field has to be added to all four methods and to doClone, and, if it is a
 * String, to doTrimBind.
 */
package com.elnolin.card.bo.base;

import com.elnolin.bo.BaseDiff;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 卡类型
 */
public abstract class BaseKindCard extends BaseDiff {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 优惠方式
	private Integer mode;

	// 折扣率
	private Double ratio;

	// 升级卡类型
	private String upKindCardId;

	// 升级卡类型名称
	private String upKindCardName;

	// 卡面样式
	private String style;

	// 升级积分
	private Double upDegree;

	// 兑换积分
	private Double exchangeDegree;

	// 充值积分比例
	private Double ratioExchangeDegree;

	// 押金
	private Double pledge;

	// 是否可申请
	private Short isApply;

	// 是否强制折扣
	private Short isForceRatio;

	// 是否会员价
	private Short isMemberPrice;

	// 是否充值赠送
	private Short isMoneyRatio;

	// 是否折上折
	private Short isRatioPass;

	// 是否全部门店
	private Short isTotalShop;

	// 是否充值赠送积分
	private Short isPreFeeDegree;

	// 是否按比例积分
	private Short isRatioFeeDegree;

	// 卡面附件
	private String attachmentId;

	// 备注
	private String memo;

	/**
	 * The plain accessors below return and store the field itself, with no conversion or trimming;
	 * only doTrimBind trims.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * mode is the only Integer field, so its setter and set() take an Integer, not a Short.
	 */
	public Integer getMode() {
		return mode;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	/**
	 * Any ratio is stored, including null or a negative value; no range is checked here.
	 */
	public Double getRatio() {
		return ratio;
	}

	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	/**
	 * upKindCardId and upKindCardName are stored independently, and setting one does not change
	 * the other.
	 */
	public String getUpKindCardId() {
		return upKindCardId;
	}

	public void setUpKindCardId(String upKindCardId) {
		this.upKindCardId = upKindCardId;
	}

	public String getUpKindCardName() {
		return upKindCardName;
	}

	public void setUpKindCardName(String upKindCardName) {
		this.upKindCardName = upKindCardName;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public Double getUpDegree() {
		return upDegree;
	}

	public void setUpDegree(Double upDegree) {
		this.upDegree = upDegree;
	}

	public Double getExchangeDegree() {
		return exchangeDegree;
	}

	public void setExchangeDegree(Double exchangeDegree) {
		this.exchangeDegree = exchangeDegree;
	}

	public Double getRatioExchangeDegree() {
		return ratioExchangeDegree;
	}

	public void setRatioExchangeDegree(Double ratioExchangeDegree) {
		this.ratioExchangeDegree = ratioExchangeDegree;
	}

	/**
	 * pledge, like the other Doubles, is null until set; nothing here defaults it to zero.
	 */
	public Double getPledge() {
		return pledge;
	}

	public void setPledge(Double pledge) {
		this.pledge = pledge;
	}

	/**
	 * The eight is* flags are Short objects and are null when never set. Base.TRUE and Base.FALSE
	 * have the same type for comparison.
	 */
	public Short getIsApply() {
		return isApply;
	}

	public void setIsApply(Short isApply) {
		this.isApply = isApply;
	}

	public Short getIsForceRatio() {
		return isForceRatio;
	}

	public void setIsForceRatio(Short isForceRatio) {
		this.isForceRatio = isForceRatio;
	}

	public Short getIsMemberPrice() {
		return isMemberPrice;
	}

	public void setIsMemberPrice(Short isMemberPrice) {
		this.isMemberPrice = isMemberPrice;
	}

	public Short getIsMoneyRatio() {
		return isMoneyRatio;
	}

	public void setIsMoneyRatio(Short isMoneyRatio) {
		this.isMoneyRatio = isMoneyRatio;
	}

	public Short getIsRatioPass() {
		return isRatioPass;
	}

	public void setIsRatioPass(Short isRatioPass) {
		this.isRatioPass = isRatioPass;
	}

	public Short getIsTotalShop() {
		return isTotalShop;
	}

	public void setIsTotalShop(Short isTotalShop) {
		this.isTotalShop = isTotalShop;
	}

	public Short getIsPreFeeDegree() {
		return isPreFeeDegree;
	}

	public void setIsPreFeeDegree(Short isPreFeeDegree) {
		this.isPreFeeDegree = isPreFeeDegree;
	}

	public Short getIsRatioFeeDegree() {
		return isRatioFeeDegree;
	}

	public void setIsRatioFeeDegree(Short isRatioFeeDegree) {
		this.isRatioFeeDegree = isRatioFeeDegree;
	}

	/**
	 * attachmentId here is this card type's own field, separate from the field of the same name in
	 * CardSysCover.
	 */
	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * A linear chain of string comparisons. Names not matched here, including id and isValid,
	 * reach Base.get, and any other name yields null.
	 */
	@Override
	public Object get(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("mode".equals(property)) {
			// Returns the boxed value itself, so a null field reads as null, not 0.
			return this.mode;
		} else if ("ratio".equals(property)) {
			return this.ratio;
		} else if ("upKindCardId".equals(property)) {
			return this.upKindCardId;
		} else if ("upKindCardName".equals(property)) {
			return this.upKindCardName;
		} else if ("style".equals(property)) {
			return this.style;
		} else if ("upDegree".equals(property)) {
			return this.upDegree;
		} else if ("exchangeDegree".equals(property)) {
			return this.exchangeDegree;
		} else if ("ratioExchangeDegree".equals(property)) {
			return this.ratioExchangeDegree;
		} else if ("pledge".equals(property)) {
			return this.pledge;
		} else if ("isApply".equals(property)) {
			return this.isApply;
		} else if ("isForceRatio".equals(property)) {
			return this.isForceRatio;
		} else if ("isMemberPrice".equals(property)) {
			return this.isMemberPrice;
		} else if ("isMoneyRatio".equals(property)) {
			return this.isMoneyRatio;
		} else if ("isRatioPass".equals(property)) {
			// A flag reads back as the stored Short. Compare it with equals, because == on two
			// Short objects checks identity.
			return this.isRatioPass;
		} else if ("isTotalShop".equals(property)) {
			return this.isTotalShop;
		} else if ("isPreFeeDegree".equals(property)) {
			return this.isPreFeeDegree;
		} else if ("isRatioFeeDegree".equals(property)) {
			return this.isRatioFeeDegree;
		} else if ("attachmentId".equals(property)) {
			return this.attachmentId;
		} else if ("memo".equals(property)) {
			return this.memo;
		}
		return super.get(property);
	}

	/**
	 * set casts without checking, so each field needs its exact boxed type, and a wrong type
	 * throws ClassCastException before the field changes.
	 */
	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("mode".equals(property)) {
			// Example: set("mode", 2) autoboxes to Integer and works, while set("mode", (short) 2)
			// throws.
			this.mode = (Integer) value;
		} else if ("ratio".equals(property)) {
			// Doubles need a Double: set("ratio", 0.9) works, while set("ratio", 1) throws because
			// 1 boxes to Integer.
			this.ratio = (Double) value;
		} else if ("upKindCardId".equals(property)) {
			this.upKindCardId = (String) value;
		} else if ("upKindCardName".equals(property)) {
			this.upKindCardName = (String) value;
		} else if ("style".equals(property)) {
			this.style = (String) value;
		} else if ("upDegree".equals(property)) {
			this.upDegree = (Double) value;
		} else if ("exchangeDegree".equals(property)) {
			this.exchangeDegree = (Double) value;
		} else if ("ratioExchangeDegree".equals(property)) {
			this.ratioExchangeDegree = (Double) value;
		} else if ("pledge".equals(property)) {
			this.pledge = (Double) value;
		} else if ("isApply".equals(property)) {
			// Flags need a Short: set("isApply", Base.TRUE) works, while a plain literal 1 boxes
			// to Integer and throws.
			this.isApply = (Short) value;
		} else if ("isForceRatio".equals(property)) {
			this.isForceRatio = (Short) value;
		} else if ("isMemberPrice".equals(property)) {
			this.isMemberPrice = (Short) value;
		} else if ("isMoneyRatio".equals(property)) {
			this.isMoneyRatio = (Short) value;
		} else if ("isRatioPass".equals(property)) {
			this.isRatioPass = (Short) value;
		} else if ("isTotalShop".equals(property)) {
			this.isTotalShop = (Short) value;
		} else if ("isPreFeeDegree".equals(property)) {
			this.isPreFeeDegree = (Short) value;
		} else if ("isRatioFeeDegree".equals(property)) {
			this.isRatioFeeDegree = (Short) value;
		} else if ("attachmentId".equals(property)) {
			this.attachmentId = (String) value;
		} else if ("memo".equals(property)) {
			this.memo = (String) value;
		} else {
			// Unmatched names go to Base, which handles id and isValid and ignores the rest.
			super.set(property, value);
		}
	}

	/**
	 * getString returns the String fields as stored and converts the others with
	 * ConvertUtils.toString, so callers get text for each field.
	 */
	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("mode".equals(property)) {
			return ConvertUtils.toString(this.mode);
		} else if ("ratio".equals(property)) {
			return ConvertUtils.toString(this.ratio);
		} else if ("upKindCardId".equals(property)) {
			return this.upKindCardId;
		} else if ("upKindCardName".equals(property)) {
			return this.upKindCardName;
		} else if ("style".equals(property)) {
			return this.style;
		} else if ("upDegree".equals(property)) {
			// The degree Doubles and pledge go through the same ConvertUtils.toString call as
			// ratio.
			return ConvertUtils.toString(this.upDegree);
		} else if ("exchangeDegree".equals(property)) {
			return ConvertUtils.toString(this.exchangeDegree);
		} else if ("ratioExchangeDegree".equals(property)) {
			return ConvertUtils.toString(this.ratioExchangeDegree);
		} else if ("pledge".equals(property)) {
			return ConvertUtils.toString(this.pledge);
		} else if ("isApply".equals(property)) {
			return ConvertUtils.toString(this.isApply);
		} else if ("isForceRatio".equals(property)) {
			return ConvertUtils.toString(this.isForceRatio);
		} else if ("isMemberPrice".equals(property)) {
			return ConvertUtils.toString(this.isMemberPrice);
		} else if ("isMoneyRatio".equals(property)) {
			return ConvertUtils.toString(this.isMoneyRatio);
		} else if ("isRatioPass".equals(property)) {
			return ConvertUtils.toString(this.isRatioPass);
		} else if ("isTotalShop".equals(property)) {
			return ConvertUtils.toString(this.isTotalShop);
		} else if ("isPreFeeDegree".equals(property)) {
			return ConvertUtils.toString(this.isPreFeeDegree);
		} else if ("isRatioFeeDegree".equals(property)) {
			return ConvertUtils.toString(this.isRatioFeeDegree);
		} else if ("attachmentId".equals(property)) {
			// attachmentId and memo are Strings and come back as stored, with no conversion.
			return this.attachmentId;
		} else if ("memo".equals(property)) {
			return this.memo;
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			// String fields are stored as given, keeping surrounding spaces until doTrimBind runs.
			this.name = value;
		} else if ("mode".equals(property)) {
			this.mode = ConvertUtils.toInteger(value);
		} else if ("ratio".equals(property)) {
			this.ratio = ConvertUtils.toDouble(value);
		} else if ("upKindCardId".equals(property)) {
			this.upKindCardId = value;
		} else if ("upKindCardName".equals(property)) {
			this.upKindCardName = value;
		} else if ("style".equals(property)) {
			this.style = value;
		} else if ("upDegree".equals(property)) {
			// upDegree, exchangeDegree and ratioExchangeDegree are parsed independently, and
			// setting one does not recompute the others.
			this.upDegree = ConvertUtils.toDouble(value);
		} else if ("exchangeDegree".equals(property)) {
			this.exchangeDegree = ConvertUtils.toDouble(value);
		} else if ("ratioExchangeDegree".equals(property)) {
			this.ratioExchangeDegree = ConvertUtils.toDouble(value);
		} else if ("pledge".equals(property)) {
			this.pledge = ConvertUtils.toDouble(value);
		} else if ("isApply".equals(property)) {
			// Flags are parsed with toShort, the same call Base uses for isValid.
			this.isApply = ConvertUtils.toShort(value);
		} else if ("isForceRatio".equals(property)) {
			this.isForceRatio = ConvertUtils.toShort(value);
		} else if ("isMemberPrice".equals(property)) {
			this.isMemberPrice = ConvertUtils.toShort(value);
		} else if ("isMoneyRatio".equals(property)) {
			this.isMoneyRatio = ConvertUtils.toShort(value);
		} else if ("isRatioPass".equals(property)) {
			this.isRatioPass = ConvertUtils.toShort(value);
		} else if ("isTotalShop".equals(property)) {
			this.isTotalShop = ConvertUtils.toShort(value);
		} else if ("isPreFeeDegree".equals(property)) {
			this.isPreFeeDegree = ConvertUtils.toShort(value);
		} else if ("isRatioFeeDegree".equals(property)) {
			// isRatioFeeDegree and isPreFeeDegree are separate flags, each set only by its own
			// name.
			this.isRatioFeeDegree = ConvertUtils.toShort(value);
		} else if ("attachmentId".equals(property)) {
			this.attachmentId = value;
		} else if ("memo".equals(property)) {
			this.memo = value;
		} else {
			// Names not listed here fall through to Base.setString for id and isValid; any other
			// name is ignored.
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(BaseKindCard bo) {
		// Base copies id and isValid first, then all 20 fields are copied by reference. Strings
		// and boxed numbers are immutable, so reassigning a field on either object leaves the
		// other unchanged.
		super.doClone(bo);
		bo.name = this.name;
		bo.mode = this.mode;
		bo.ratio = this.ratio;
		bo.upKindCardId = this.upKindCardId;
		bo.upKindCardName = this.upKindCardName;
		bo.style = this.style;
		bo.upDegree = this.upDegree;
		bo.exchangeDegree = this.exchangeDegree;
		bo.ratioExchangeDegree = this.ratioExchangeDegree;
		bo.pledge = this.pledge;
		bo.isApply = this.isApply;
		bo.isForceRatio = this.isForceRatio;
		bo.isMemberPrice = this.isMemberPrice;
		bo.isMoneyRatio = this.isMoneyRatio;
		bo.isRatioPass = this.isRatioPass;
		bo.isTotalShop = this.isTotalShop;
		bo.isPreFeeDegree = this.isPreFeeDegree;
		bo.isRatioFeeDegree = this.isRatioFeeDegree;
		bo.attachmentId = this.attachmentId;
		// memo is the last field copied. A field that is left out of this method stays null in
		// every clone built through it.
		bo.memo = this.memo;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// Trims the six String fields: null stays null, and the numbers and flags are not touched.
		super.doTrimBind();
		this.name = this.name == null ? this.name : this.name.trim();
		this.upKindCardId = this.upKindCardId == null ? this.upKindCardId : this.upKindCardId.trim();
		this.upKindCardName = this.upKindCardName == null ? this.upKindCardName : this.upKindCardName.trim();
		this.style = this.style == null ? this.style : this.style.trim();
		this.attachmentId = this.attachmentId == null ? this.attachmentId : this.attachmentId.trim();
		// attachmentId and memo close the list; each field is trimmed on its own, so the order
		// does not matter.
		this.memo = this.memo == null ? this.memo : this.memo.trim();
	}
}
