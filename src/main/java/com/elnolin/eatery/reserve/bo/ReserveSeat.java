/*
 * Stores a record over the shop-sync base record with eight fields: a name, a link id
 * reserveTimeId, a time text atime, a Short seatKind, Integer minNum and maxNum, a Double money
 * and an Integer reserveAmount. Through INameValueItem it appears in lists with its name as the
 * label and atime as the value. All eight fields are reachable by name as objects or as text, and
 * unknown keys fall through to the parent. cloneBind copies everything through doClone after the
 * parent's own copy, and doTrimBind trims the three strings.
 */
package com.elnolin.eatery.reserve.bo;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.utils.ConvertUtils;

/**
 * 可预订桌位
 */
public class ReserveSeat extends BaseSyncShop implements INameValueItem {

	private static final long serialVersionUID = 1L;

	// 名称
	private String name;

	// 预订时段
	private String reserveTimeId;

	// 时段
	private String atime;

	// 桌位类型
	private Short seatKind;

	// 最少人数
	private Integer minNum;

	// 最多人数
	private Integer maxNum;

	// 金额
	private Double money;

	// 数量
	private Integer reserveAmount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReserveTimeId() {
		return reserveTimeId;
	}

	public void setReserveTimeId(String reserveTimeId) {
		this.reserveTimeId = reserveTimeId;
	}

	public String getAtime() {
		return atime;
	}

	public void setAtime(String atime) {
		this.atime = atime;
	}

	public Short getSeatKind() {
		return seatKind;
	}

	public void setSeatKind(Short seatKind) {
		this.seatKind = seatKind;
	}

	public Integer getMinNum() {
		return minNum;
	}

	public void setMinNum(Integer minNum) {
		this.minNum = minNum;
	}

	public Integer getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(Integer maxNum) {
		this.maxNum = maxNum;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public Integer getReserveAmount() {
		return reserveAmount;
	}

	public void setReserveAmount(Integer reserveAmount) {
		this.reserveAmount = reserveAmount;
	}

	/**
	 * The list id comes from the base record.
	 */
	@Override
	public String getItemId() {
		return this.getId();
	}

	@Override
	public String getItemName() {
		return this.getName();
	}

	/**
	 * Returns the same name as getItemName.
	 */
	@Override
	public String getOrginName() {
		return this.getName();
	}

	/**
	 * The value shown beside the name is the atime text, not one of the numeric fields.
	 */
	@Override
	public String getItemValue() {
		return this.getAtime();
	}

	/**
	 * Eight keys are matched here, case-sensitively. Anything else, including null, goes to the
	 * parent.
	 */
	@Override
	public Object get(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("reserveTimeId".equals(property)) {
			return this.reserveTimeId;
		} else if ("atime".equals(property)) {
			return this.atime;
		} else if ("seatKind".equals(property)) {
			return this.seatKind;
		} else if ("minNum".equals(property)) {
			return this.minNum;
		} else if ("maxNum".equals(property)) {
			return this.maxNum;
		} else if ("money".equals(property)) {
			return this.money;
		} else if ("reserveAmount".equals(property)) {
			return this.reserveAmount;
		}
		return super.get(property);
	}

	/**
	 * Each cast must match the field type exactly: Short for seatKind, Integer for minNum, maxNum
	 * and reserveAmount, and Double for money. An Integer 5 given for money throws
	 * ClassCastException instead of widening.
	 */
	@Override
	public void set(String property, Object value) {
		if ("name".equals(property)) {
			this.name = (String) value;
		} else if ("reserveTimeId".equals(property)) {
			this.reserveTimeId = (String) value;
		} else if ("atime".equals(property)) {
			this.atime = (String) value;
		} else if ("seatKind".equals(property)) {
			this.seatKind = (Short) value;
		} else if ("minNum".equals(property)) {
			this.minNum = (Integer) value;
		} else if ("maxNum".equals(property)) {
			this.maxNum = (Integer) value;
		} else if ("money".equals(property)) {
			this.money = (Double) value;
		} else if ("reserveAmount".equals(property)) {
			this.reserveAmount = (Integer) value;
		} else {
			super.set(property, value);
		}
	}

	/**
	 * The five numeric fields are rendered by ConvertUtils.toString. name, reserveTimeId and atime
	 * are returned as stored.
	 */
	@Override
	public String getString(String property) {
		if ("name".equals(property)) {
			return this.name;
		} else if ("reserveTimeId".equals(property)) {
			return this.reserveTimeId;
		} else if ("atime".equals(property)) {
			return this.atime;
		} else if ("seatKind".equals(property)) {
			return ConvertUtils.toString(this.seatKind);
		} else if ("minNum".equals(property)) {
			return ConvertUtils.toString(this.minNum);
		} else if ("maxNum".equals(property)) {
			return ConvertUtils.toString(this.maxNum);
		} else if ("money".equals(property)) {
			return ConvertUtils.toString(this.money);
		} else if ("reserveAmount".equals(property)) {
			return ConvertUtils.toString(this.reserveAmount);
		}
		return super.getString(property);
	}

	@Override
	public void setString(String property, String value) {
		if ("name".equals(property)) {
			this.name = value;
		} else if ("reserveTimeId".equals(property)) {
			this.reserveTimeId = value;
		} else if ("atime".equals(property)) {
			this.atime = value;
		} else if ("seatKind".equals(property)) {
			this.seatKind = ConvertUtils.toShort(value);
		} else if ("minNum".equals(property)) {
			this.minNum = ConvertUtils.toInteger(value);
		} else if ("maxNum".equals(property)) {
			this.maxNum = ConvertUtils.toInteger(value);
		} else if ("money".equals(property)) {
			this.money = ConvertUtils.toDouble(value);
		} else if ("reserveAmount".equals(property)) {
			this.reserveAmount = ConvertUtils.toInteger(value);
		} else {
			super.setString(property, value);
		}
	}

	/**
	 * 克隆方法
	 */
	public void doClone(ReserveSeat bo) {
		// The parent is copied first. The eight fields then share immutable String and
		// boxed-number objects, so later setter calls on either object do not affect the other.
		super.doClone(bo);
		bo.name = this.name;
		bo.reserveTimeId = this.reserveTimeId;
		bo.atime = this.atime;
		bo.seatKind = this.seatKind;
		bo.minNum = this.minNum;
		bo.maxNum = this.maxNum;
		bo.money = this.money;
		bo.reserveAmount = this.reserveAmount;
	}

	/**
	 * trim 所有字符串属性
	 */
	@Override
	public void doTrimBind() {
		// Trims name, reserveTimeId and atime, keeping null values as null. The numeric fields are
		// left as they are.
		super.doTrimBind();
		this.name = this.name == null ? this.name : this.name.trim();
		this.reserveTimeId = this.reserveTimeId == null ? this.reserveTimeId : this.reserveTimeId.trim();
		this.atime = this.atime == null ? this.atime : this.atime.trim();
	}

	/**
	 * 克隆方法
	 */
	@Override
	public Object cloneBind() {
		// Always returns a new ReserveSeat filled by doClone, even when called on a subclass.
		ReserveSeat bo = new ReserveSeat();
		doClone(bo);
		return bo;
	}
}
