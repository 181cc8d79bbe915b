/*
 * Adapts a payment-kind record for lists of selectable items. The inherited name serves as both
 * the item name and the original name, the kind code converted to text serves as the item id, and
 * the kind code is mapped to a Chinese display label. It also carries its own isExtra flag and a
 * list of BaseVO entries.
 */
package com.elnolin.eatery.setting.vo;

import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.pay.bo.KindPay;

import java.util.List;

/**
 * 新版支付类型VO
 */
public class KindPayVONew extends KindPay {
    private static final long serialVersionUID = -9041061404297522674L;
    /**
     * The overridden getIsExtra and setIsExtra read and write this field, so isExtra is kept here
     * rather than wherever KindPay keeps it.
     */
    private Short isExtra;
    private List<BaseVO> list;

    @Override
	public Short getIsExtra() {
        return isExtra;
    }

    @Override
	public void setIsExtra(Short isExtra) {
        this.isExtra = isExtra;
    }

    public List<BaseVO> getList() {
        return list;
    }

    public void setList(List<BaseVO> list) {
        this.list = list;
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
	public String getItemId() {
        return ConvertUtils.toString(this.getKind());
    }

    @Override
	public String getItemValue() {
        Integer kind = this.getKind();
        // A null kind gives a label, but a kind that matches none of the constants below falls
        // through and returns null.
        if (kind == null) {
            return "其他";
        } else if (kind.equals(KindPay.CASH)) {
            return "现金";
        } else if (kind.equals(KindPay.CARD)) {
            return "银行卡";
        } else if (kind.equals(KindPay.CREDIT_ACCOUNT)) {
            return "挂帐";
        } else if (kind.equals(KindPay.SAVING_CARD)) {
            return "自己发行的储值卡";
        } else if (kind.equals(KindPay.THIRDPART_PAY)) {
            return "由客房结算";
        } else if (kind.equals(KindPay.VOUCHER)) {
            return "赠券";
        } else if (kind.equals(KindPay.FREE_BILL)) {
            return "免单";
        } else if (kind.equals(KindPay.OTHER)) {
            return "其它";
        }
        return null;
    }
}
