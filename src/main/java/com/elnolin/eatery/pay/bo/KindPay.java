/*
 * Describes one payment type by adding two fields, isExtra and kindName, and a list of
 * KindPayDetail entries to the columns inherited from BaseKindPay. For name/value lists it exposes
 * id and name, and it turns the numeric kind into a fixed Chinese label. The name-keyed accessors
 * and doClone handle the two extra fields first, then pass everything else up to BaseKindPay and
 * from there to BaseSyncShop.
 */
package com.elnolin.eatery.pay.bo;

import com.elnolin.bo.INameValueItem;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.pay.bo.base.BaseKindPay;

import java.util.List;

public class KindPay extends BaseKindPay implements INameValueItem {

    private static final long serialVersionUID = 1L;

    /**
     * Codes held in the inherited kind field and matched by getItemValue. They are boxed Integers,
     * so compare them with equals, not ==.
     */
    public static final Integer CASH = 0;
    public static final Integer CARD = 1;
    public static final Integer CREDIT_ACCOUNT = 2;
    public static final Integer VOUCHER = 3;
    public static final Integer FREE_BILL = 4;
    public static final Integer SAVING_CARD = 5;
    public static final Integer THIRDPART_PAY = 6;
    public static final Integer OTHER = 7;

    private Short isExtra; //是否额外支付
    private String kindName; //类型名称

    public Short getIsExtra() {
        return isExtra;
    }

    public void setIsExtra(Short isExtra) {
        this.isExtra = isExtra;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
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
        return this.getId();
    }

    @Override
    public String getItemValue() {
        // kind is compared with equals against each constant, and the values are distinct, so the
        // order of the tests does not change the result. A null kind gets "其他", kind 1 gets "银行卡",
        // and a value outside 0 to 7, such as 9, matches nothing and returns null.
        Integer kind = this.getKind();
        return kind == null ? "其他" : kind.equals(CASH) ? "现金" : kind.equals(CARD) ? "银行卡" : kind.equals(CREDIT_ACCOUNT) ? "挂帐" : kind.equals(SAVING_CARD) ? "自己发行的储值卡" : kind.equals(THIRDPART_PAY) ? "由客房结算" : kind.equals(VOUCHER) ? "赠券" : kind.equals(FREE_BILL) ? "免单" : kind.equals(OTHER) ? "其它" : null;
    }

    @Override
    public Object cloneBind() {
        KindPay result = new KindPay();
        doClone(result);

        return result;
    }

    @Override
    public Object get(String property) {
        return "isExtra".equals(property) ? this.isExtra : "kindName".equals(property) ? this.kindName : super.get(property);
    }

    @Override
    public void set(String property, Object value) {

        if ("isExtra".equals(property)) {
            this.isExtra = (Short) value;
        } else if ("kindName".equals(property)) {
            this.kindName = (String) value;
        } else {
            super.set(property, value);
        }

    }

    @Override
    public String getString(String property) {
        return "isExtra".equals(property) ? ConvertUtils.toString(this.isExtra) : "kindName".equals(property) ? this.kindName : super.getString(property);
    }

    @Override
    public void setString(String property, String value) {

        if ("isExtra".equals(property)) {
            this.isExtra = ConvertUtils.toShort(value);
        } else if ("kindName".equals(property)) {
            this.kindName = value;
        } else {
            super.setString(property, value);
        }

    }

    /**
     * Calls the parent copy first, so every BaseKindPay and BaseSyncShop field is filled before
     * isExtra and kindName.
     */
    public void doClone(KindPay kindPay) {
        super.doClone(kindPay);
        kindPay.isExtra = this.isExtra;
        kindPay.kindName = this.kindName;
    }

    public KindPay() {

    }

    /**
     * Not one of the keys the name-keyed accessors handle; it is read and written only through its
     * own getter and setter.
     */
    private List<KindPayDetail> kindPayDetails;

    public List<KindPayDetail> getKindPayDetails() {
        return kindPayDetails;
    }

    public void setKindPayDetails(List<KindPayDetail> kindPayDetails) {
        this.kindPayDetails = kindPayDetails;
    }
}
