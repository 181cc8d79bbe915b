/*
 * Holds a shop's reservation and take-out settings: whether each is enabled, how its fee is
 * charged and how much, reservation day limits, and the take-out order acceptance, lead time, area
 * and payment options. Modes and flags are Short codes. The class constants name the fee modes (0
 * none, 1 fixed amount, 2 ratio) and the take-out acceptance modes (1 automatic, 2 manual). Each
 * field can be reached by exact key through the name-keyed accessors, and getString and setString
 * convert the numeric fields with ConvertUtils. cloneBind copies all sixteen fields via doClone.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 预订外卖设置
 */
public class ReserveSet extends BaseSyncShop {

	/**
	 * Fields and constants are boxed Short, so compare them with equals, e.g.
	 * FEE_MODE_FIX.equals(getReserveFeeMode()), which returns false rather than throwing when the
	 * field is null.
	 */
	private static final long serialVersionUID = 1L;

	// 收费方式：不收
	public static final Short FEE_MODE_NULL = 0;
	// 收费方式：固定金额
	public static final Short FEE_MODE_FIX = 1;
	// 收费方式：比例
	public static final Short FEE_MODE_RATIO = 2;
	// 外卖接单：自动
	public static final Short OUTORDERMODE_AUTO = 1;
	// 外卖接单：手动
	public static final Short OUTORDERMODE_HANDLE = 2;

	// 是否可预订
	private Short isReserve;

	// 是否需审核
	private Short isAudit;

	// 预订费方式
	private Short reserveFeeMode;

	// 预订费方式名称
	private String reserveFeeModeStr;

	// 预订费
	private Double reserveFee;

	// 可预订天数
	private Integer reserveDays;

	// 提前预订天数
	private Integer advanceDays;

	// 是否可外卖
	private Short isOut;

	// 外卖接单方式
	private Short outOrderMode;

	// 外卖费方式
	private Short outFeeMode;

	// 外卖费方式名称
	private String outFeeModeName;

	// 外卖费
	private Double outFee;

	// 外卖提前时间(分钟)
	private Integer outPreMinute;

	// 外卖范围
	private String outArea;

	// 是否在线支付
	private Short outOnlinePay;

	// 是否货到付款
	private Short outSendedPay;

	/**
	 * isReserve, isAudit, isOut, outOnlinePay and outSendedPay are Short flags, not Booleans, and
	 * this class defines no constants for their codes.
	 */
	public Short getIsReserve() {
		return isReserve;
	}

	public void setIsReserve(Short isReserve) {
		this.isReserve = isReserve;
	}

	public Short getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(Short isAudit) {
		this.isAudit = isAudit;
	}

	/**
	 * Holds a fee mode code such as FEE_MODE_FIX (1); the setter stores whatever Short it is
	 * given.
	 */
	public Short getReserveFeeMode() {
		return reserveFeeMode;
	}

	public void setReserveFeeMode(Short reserveFeeMode) {
		this.reserveFeeMode = reserveFeeMode;
	}

	/**
	 * This display name is held apart from reserveFeeMode, and setting either one leaves the other
	 * as it was.
	 */
	public String getReserveFeeModeStr() {
		return reserveFeeModeStr;
	}

	public void setReserveFeeModeStr(String reserveFeeModeStr) {
		this.reserveFeeModeStr = reserveFeeModeStr;
	}

	public Double getReserveFee() {
		return reserveFee;
	}

	public void setReserveFee(Double reserveFee) {
		this.reserveFee = reserveFee;
	}

	/**
	 * reserveDays and advanceDays are Integers and stay null until they are set.
	 */
	public Integer getReserveDays() {
		return reserveDays;
	}

	public void setReserveDays(Integer reserveDays) {
		this.reserveDays = reserveDays;
	}

	public Integer getAdvanceDays() {
		return advanceDays;
	}

	public void setAdvanceDays(Integer advanceDays) {
		this.advanceDays = advanceDays;
	}

	public Short getIsOut() {
		return isOut;
	}

	public void setIsOut(Short isOut) {
		this.isOut = isOut;
	}

	/**
	 * Holds OUTORDERMODE_AUTO (1) or OUTORDERMODE_HANDLE (2); unlike the fee modes, there is no
	 * constant for 0.
	 */
	public Short getOutOrderMode() {
		return outOrderMode;
	}

	public void setOutOrderMode(Short outOrderMode) {
		this.outOrderMode = outOrderMode;
	}

	/**
	 * Uses the same FEE_MODE_* codes as reserveFeeMode.
	 */
	public Short getOutFeeMode() {
		return outFeeMode;
	}

	public void setOutFeeMode(Short outFeeMode) {
		this.outFeeMode = outFeeMode;
	}

	public String getOutFeeModeName() {
		return outFeeModeName;
	}

	public void setOutFeeModeName(String outFeeModeName) {
		this.outFeeModeName = outFeeModeName;
	}

	/**
	 * outFee is a Double like reserveFee, and its mode is kept separately in outFeeMode.
	 */
	public Double getOutFee() {
		return outFee;
	}

	public void setOutFee(Double outFee) {
		this.outFee = outFee;
	}

	public Integer getOutPreMinute() {
		return outPreMinute;
	}

	public void setOutPreMinute(Integer outPreMinute) {
		this.outPreMinute = outPreMinute;
	}

	public String getOutArea() {
		return outArea;
	}

	public void setOutArea(String outArea) {
		this.outArea = outArea;
	}

	public Short getOutOnlinePay() {
		return outOnlinePay;
	}

	public void setOutOnlinePay(Short outOnlinePay) {
		this.outOnlinePay = outOnlinePay;
	}

	public Short getOutSendedPay() {
		return outSendedPay;
	}

	public void setOutSendedPay(Short outSendedPay) {
		this.outSendedPay = outSendedPay;
	}

	@Override
	public Object get(String property) {
		// Keys are matched with equals in field order. Each branch returns the boxed field, so a
		// caller gets a Short, Integer, Double or String depending on the key, and may get null.
		if ("isReserve".equals(property)) {
			return this.isReserve;
		} else if ("isAudit".equals(property)) {
			return this.isAudit;
		} else if ("reserveFeeMode".equals(property)) {
			return this.reserveFeeMode;
		} else if ("reserveFeeModeStr".equals(property)) {
			return this.reserveFeeModeStr;
		} else if ("reserveFee".equals(property)) {
			return this.reserveFee;
		} else if ("reserveDays".equals(property)) {
			return this.reserveDays;
		} else if ("advanceDays".equals(property)) {
			return this.advanceDays;
		} else if ("isOut".equals(property)) {
			return this.isOut;
		} else if ("outOrderMode".equals(property)) {
			return this.outOrderMode;
		} else if ("outFeeMode".equals(property)) {
			return this.outFeeMode;
		} else if ("outFeeModeName".equals(property)) {
			return this.outFeeModeName;
		} else if ("outFee".equals(property)) {
			return this.outFee;
		} else if ("outPreMinute".equals(property)) {
			return this.outPreMinute;
		} else if ("outArea".equals(property)) {
			return this.outArea;
		} else if ("outOnlinePay".equals(property)) {
			return this.outOnlinePay;
		} else if ("outSendedPay".equals(property)) {
			return this.outSendedPay;
		}
		// Keys not matched above, including those with a different case, go to the superclass.
		return super.get(property);
	}

	@Override
	public void set(String property, Object value) {
		if ("isReserve".equals(property)) {
			// Each branch casts to the field's exact boxed type. set("isReserve", 1) throws
			// ClassCastException because 1 boxes to Integer, so pass (short) 1; set("reserveDays",
			// 7) works because that field is an Integer.
			this.isReserve = (Short) value;
		} else if ("isAudit".equals(property)) {
			this.isAudit = (Short) value;
		} else if ("reserveFeeMode".equals(property)) {
			this.reserveFeeMode = (Short) value;
		} else if ("reserveFeeModeStr".equals(property)) {
			this.reserveFeeModeStr = (String) value;
		} else if ("reserveFee".equals(property)) {
			this.reserveFee = (Double) value;
		} else if ("reserveDays".equals(property)) {
			this.reserveDays = (Integer) value;
		} else if ("advanceDays".equals(property)) {
			this.advanceDays = (Integer) value;
		} else if ("isOut".equals(property)) {
			this.isOut = (Short) value;
		} else if ("outOrderMode".equals(property)) {
			this.outOrderMode = (Short) value;
		} else if ("outFeeMode".equals(property)) {
			this.outFeeMode = (Short) value;
		} else if ("outFeeModeName".equals(property)) {
			this.outFeeModeName = (String) value;
		} else if ("outFee".equals(property)) {
			this.outFee = (Double) value;
		} else if ("outPreMinute".equals(property)) {
			this.outPreMinute = (Integer) value;
		} else if ("outArea".equals(property)) {
			this.outArea = (String) value;
		} else if ("outOnlinePay".equals(property)) {
			this.outOnlinePay = (Short) value;
		} else if ("outSendedPay".equals(property)) {
			this.outSendedPay = (Short) value;
		} else {
			// Unmatched keys are left to the superclass's set.
			super.set(property, value);
		}
	}

	@Override
	public String getString(String property) {
		if ("isReserve".equals(property)) {
			// Numeric fields are turned into text by ConvertUtils.toString, and the three String
			// fields are returned as stored.
			return ConvertUtils.toString(this.isReserve);
		} else if ("isAudit".equals(property)) {
			return ConvertUtils.toString(this.isAudit);
		} else if ("reserveFeeMode".equals(property)) {
			return ConvertUtils.toString(this.reserveFeeMode);
		} else if ("reserveFeeModeStr".equals(property)) {
			return this.reserveFeeModeStr;
		} else if ("reserveFee".equals(property)) {
			return ConvertUtils.toString(this.reserveFee);
		} else if ("reserveDays".equals(property)) {
			return ConvertUtils.toString(this.reserveDays);
		} else if ("advanceDays".equals(property)) {
			return ConvertUtils.toString(this.advanceDays);
		} else if ("isOut".equals(property)) {
			return ConvertUtils.toString(this.isOut);
		} else if ("outOrderMode".equals(property)) {
			return ConvertUtils.toString(this.outOrderMode);
		} else if ("outFeeMode".equals(property)) {
			return ConvertUtils.toString(this.outFeeMode);
		} else if ("outFeeModeName".equals(property)) {
			return this.outFeeModeName;
		} else if ("outFee".equals(property)) {
			return ConvertUtils.toString(this.outFee);
		} else if ("outPreMinute".equals(property)) {
			return ConvertUtils.toString(this.outPreMinute);
		} else if ("outArea".equals(property)) {
			return this.outArea;
		} else if ("outOnlinePay".equals(property)) {
			return ConvertUtils.toString(this.outOnlinePay);
		} else if ("outSendedPay".equals(property)) {
			return ConvertUtils.toString(this.outSendedPay);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("isReserve".equals(property)) {
			this.isReserve = ConvertUtils.toShort(value);
		} else if ("isAudit".equals(property)) {
			this.isAudit = ConvertUtils.toShort(value);
		} else if ("reserveFeeMode".equals(property)) {
			this.reserveFeeMode = ConvertUtils.toShort(value);
		} else if ("reserveFeeModeStr".equals(property)) {
			this.reserveFeeModeStr = value;
		} else if ("reserveFee".equals(property)) {
			this.reserveFee = ConvertUtils.toDouble(value);
		} else if ("reserveDays".equals(property)) {
			this.reserveDays = ConvertUtils.toInteger(value);
		} else if ("advanceDays".equals(property)) {
			this.advanceDays = ConvertUtils.toInteger(value);
		} else if ("isOut".equals(property)) {
			this.isOut = ConvertUtils.toShort(value);
		} else if ("outOrderMode".equals(property)) {
			this.outOrderMode = ConvertUtils.toShort(value);
		} else if ("outFeeMode".equals(property)) {
			this.outFeeMode = ConvertUtils.toShort(value);
		} else if ("outFeeModeName".equals(property)) {
			this.outFeeModeName = value;
		} else if ("outFee".equals(property)) {
			this.outFee = ConvertUtils.toDouble(value);
		} else if ("outPreMinute".equals(property)) {
			this.outPreMinute = ConvertUtils.toInteger(value);
		} else if ("outArea".equals(property)) {
			this.outArea = value;
		} else if ("outOnlinePay".equals(property)) {
			this.outOnlinePay = ConvertUtils.toShort(value);
		} else if ("outSendedPay".equals(property)) {
			this.outSendedPay = ConvertUtils.toShort(value);
		} else {
			// Unmatched keys are left to the superclass's setString.
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(ReserveSet bo) {
		// The superclass state is copied first. All sixteen fields are boxed numbers or Strings,
		// so the copy shares no mutable object with this one.
		super.doClone(bo);
		bo.isReserve = this.isReserve;
		bo.isAudit = this.isAudit;
		bo.reserveFeeMode = this.reserveFeeMode;
		bo.reserveFeeModeStr = this.reserveFeeModeStr;
		bo.reserveFee = this.reserveFee;
		bo.reserveDays = this.reserveDays;
		bo.advanceDays = this.advanceDays;
		bo.isOut = this.isOut;
		bo.outOrderMode = this.outOrderMode;
		bo.outFeeMode = this.outFeeMode;
		bo.outFeeModeName = this.outFeeModeName;
		bo.outFee = this.outFee;
		bo.outPreMinute = this.outPreMinute;
		bo.outArea = this.outArea;
		bo.outOnlinePay = this.outOnlinePay;
		bo.outSendedPay = this.outSendedPay;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		super.doTrimBind();
		// Only reserveFeeModeStr, outFeeModeName and outArea are trimmed; null ones stay null and
		// the numeric settings are untouched.
		this.reserveFeeModeStr = this.reserveFeeModeStr == null ? this.reserveFeeModeStr : this.reserveFeeModeStr.trim();
		this.outFeeModeName = this.outFeeModeName == null ? this.outFeeModeName : this.outFeeModeName.trim();
		this.outArea = this.outArea == null ? this.outArea : this.outArea.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		ReserveSet bo = new ReserveSet();
		// doClone(bo) picks the ReserveSet overload because bo is declared as a ReserveSet, so all
		// sixteen fields are copied.
		doClone(bo);
		return bo;
	}
}
