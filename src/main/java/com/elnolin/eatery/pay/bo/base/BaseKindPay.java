/*
 * Base for a payment type with fourteen fields: sort code, kind, code, name, memo, seven Short
 * flags and two third-party strings. Each field has a typed getter and setter and an upper-case
 * constant beside TABLE_NAME. Name-keyed access comes in two forms: get/set exchange the typed
 * objects, while getString/setString turn the Integer and Short fields into text and back through
 * ConvertUtils and pass strings through as they are. doClone copies every field after the
 * parent's, doTrimBind strips surrounding spaces from the five string fields, and any key this
 * class does not know goes to BaseSyncShop.
 */
package com.elnolin.eatery.pay.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

public abstract class BaseKindPay extends BaseSyncShop {

    /**
     * Paired with the upper-case constants below, which follow the "NAME,KINDPAY" pattern of the
     * field comments; these constants are not the keys that get and set accept.
     */
    public static final String TABLE_NAME = "KINDPAY";

    /**
    * SORTCODE,KINDPAY
    */
    private Integer sortCode;

    /**
    * 排序码
    */
    public static final String SORTCODE = "SORTCODE";

    /**
    * KIND,KINDPAY
    */
    private Integer kind;

    /**
    * 类型
    */
    public static final String KIND = "KIND";

    /**
    * CODE,KINDPAY
    */
    private String code;

    /**
    * 编码
    */
    public static final String CODE = "CODE";

    /**
    * NAME,KINDPAY
    */
    private String name;

    /**
    * 名称
    */
    public static final String NAME = "NAME";

    /**
    * MEMO,KINDPAY
    */
    private String memo;

    /**
    * 备注
    */
    public static final String MEMO = "MEMO";

    /**
    * ISCHARGE,KINDPAY
    */
    private Short isCharge;

    /**
    * 是否找零
    */
    public static final String ISCHARGE = "ISCHARGE";

    /**
    * ISCARD,KINDPAY
    */
    private Short isCard;

    /**
    * 是否刷卡类
    */
    public static final String ISCARD = "ISCARD";

    /**
    * ISINCLUDE,KINDPAY
    */
    private Short isInclude;

    /**
    * 是否计入营业额
    */
    public static final String ISINCLUDE = "ISINCLUDE";

    /**
    * ISSIGNBILL,KINDPAY
    */
    private Short isSignBill;

    /**
    * 是否签销类
    */
    public static final String ISSIGNBILL = "ISSIGNBILL";

    /**
     * A plain string handled like code and name: getString returns it unchanged and doTrimBind
     * trims it.
     */
    private String thirdPartUrl;

    /**
     * Follows the same naming as the other constants: the field name in capitals.
     */
    public static final String THIRDPARTURL = "THIRDPARTURL";

    /**
     * A string, not a Short flag like isThirdPart, so setString stores the text without
     * conversion.
     */
    private String thirdPartKind;

    public static final String THIRDPARTKIND = "THIRDPARTKIND";

    /**
    * ISTHIRDPART,KINDPAY
    */
    private Short isThirdPart;

    /**
    * 第三方支付
    */
    public static final String ISTHIRDPART = "ISTHIRDPART";

    /**
    * ISDEGREE,KINDPAY
    */
    private Short isDegree;

    /**
    * 是否优待
    */
    public static final String ISDEGREE = "ISDEGREE";

    /**
    * ISOPENCASHDRAWER,KINDPAY
    */
    private Short isOpenCashDrawer;

    /**
    * 是否开钱箱
    */
    public static final String ISOPENCASHDRAWER = "ISOPENCASHDRAWER";

    /**
     * 默认构造函数
     */
    public BaseKindPay() {
        super();
    }

    
    public Integer getSortCode() {
        return this.sortCode;
    }

    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
    }

    
    /**
     * KindPay.getItemValue maps this value to a label; setKind accepts any Integer, including
     * null, without a range check.
     */
    public Integer getKind() {
        return this.kind;
    }

    public void setKind(Integer kind) {
        this.kind = kind;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    
    /**
     * The flag fields are Short rather than Boolean, so callers compare numeric values; this class
     * gives them no default, and each starts as null.
     */
    public Short getIsCharge() {
        return this.isCharge;
    }

    public void setIsCharge(Short isCharge) {
        this.isCharge = isCharge;
    }

    
    public Short getIsCard() {
        return this.isCard;
    }

    public void setIsCard(Short isCard) {
        this.isCard = isCard;
    }

    
    public Short getIsInclude() {
        return this.isInclude;
    }

    public void setIsInclude(Short isInclude) {
        this.isInclude = isInclude;
    }

    
    public Short getIsSignBill() {
        return this.isSignBill;
    }

    public void setIsSignBill(Short isSignBill) {
        this.isSignBill = isSignBill;
    }

    public String getThirdPartUrl() {
        return this.thirdPartUrl;
    }

    public void setThirdPartUrl(String thirdPartUrl) {
        this.thirdPartUrl = thirdPartUrl;
    }

    public String getThirdPartKind() {
        return this.thirdPartKind;
    }

    public void setThirdPartKind(String thirdPartKind) {
        this.thirdPartKind = thirdPartKind;
    }

    public Short getIsThirdPart() {
        return this.isThirdPart;
    }

    public void setIsThirdPart(Short isThirdPart) {
        this.isThirdPart = isThirdPart;
    }

    public Short getIsDegree() {
        return this.isDegree;
    }

    public void setIsDegree(Short isDegree) {
        this.isDegree = isDegree;
    }

    public Short getIsOpenCashDrawer() {
        return this.isOpenCashDrawer;
    }

    public void setIsOpenCashDrawer(Short isOpenCashDrawer) {
        this.isOpenCashDrawer = isOpenCashDrawer;
    }


    /**
     * Dispatch uses the camelCase field names such as "isCharge", not the upper-case constants, so
     * get(ISCHARGE) matches no branch and goes to super.get. The names are distinct, so at most
     * one branch can match.
     */
    @Override
    public Object get(String property) {
        return "sortCode".equals(property) ? this.sortCode : "kind".equals(property) ? this.kind : "code".equals(property) ? this.code : "name".equals(property) ? this.name : "memo".equals(property) ? this.memo : "isCharge".equals(property) ? this.isCharge : "isCard".equals(property) ? this.isCard : "isInclude".equals(property) ? this.isInclude : "isSignBill".equals(property) ? this.isSignBill : "thirdPartUrl".equals(property) ? this.thirdPartUrl : "thirdPartKind".equals(property) ? this.thirdPartKind : "isThirdPart".equals(property) ? this.isThirdPart : "isDegree".equals(property) ? this.isDegree : "isOpenCashDrawer".equals(property) ? this.isOpenCashDrawer : super.get(property);
         }

    /**
     * Each branch casts value to the field's boxed type, so a wrong type, such as an Integer for
     * isCharge, throws ClassCastException; null is accepted for every field.
     */
    @Override
    public void set(String property, Object value) {
        
        if ("sortCode".equals(property)) {
            this.sortCode = (Integer)value;
        } else if ("kind".equals(property)) {
            this.kind = (Integer)value;
        } else if ("code".equals(property)) {
            this.code = (String)value;
        } else if ("name".equals(property)) {
            this.name = (String)value;
        } else if ("memo".equals(property)) {
            this.memo = (String)value;
        } else if ("isCharge".equals(property)) {
            this.isCharge = (Short)value;
        } else if ("isCard".equals(property)) {
            this.isCard = (Short)value;
        } else if ("isInclude".equals(property)) {
            this.isInclude = (Short)value;
        } else if ("isSignBill".equals(property)) {
            this.isSignBill = (Short)value;
        } else if ("thirdPartUrl".equals(property)) {
            this.thirdPartUrl = (String)value;
        } else if ("thirdPartKind".equals(property)) {
            this.thirdPartKind = (String)value;
        } else if ("isThirdPart".equals(property)) {
            this.isThirdPart = (Short)value;
        } else if ("isDegree".equals(property)) {
            this.isDegree = (Short)value;
        } else if ("isOpenCashDrawer".equals(property)) {
            this.isOpenCashDrawer = (Short)value;
        } else {
             super.set(property,value);
        }

    }
    
    /**
     * The text counterpart of get, taking the same keys: Integer and Short fields go through
     * ConvertUtils.toString, and the five string fields are returned unchanged.
     */
    @Override
    public String getString(String property) {
        return "sortCode".equals(property) ? ConvertUtils.toString(this.sortCode) : "kind".equals(property) ? ConvertUtils.toString(this.kind) : "code".equals(property) ? this.code : "name".equals(property) ? this.name : "memo".equals(property) ? this.memo : "isCharge".equals(property) ? ConvertUtils.toString(this.isCharge) : "isCard".equals(property) ? ConvertUtils.toString(this.isCard) : "isInclude".equals(property) ? ConvertUtils.toString(this.isInclude) : "isSignBill".equals(property) ? ConvertUtils.toString(this.isSignBill) : "thirdPartUrl".equals(property) ? this.thirdPartUrl : "thirdPartKind".equals(property) ? this.thirdPartKind : "isThirdPart".equals(property) ? ConvertUtils.toString(this.isThirdPart) : "isDegree".equals(property) ? ConvertUtils.toString(this.isDegree) : "isOpenCashDrawer".equals(property) ? ConvertUtils.toString(this.isOpenCashDrawer) : super.getString(property);
    }

    /**
     * Numeric fields are parsed with ConvertUtils.toInteger (sortCode, kind) or
     * ConvertUtils.toShort (the seven flags), so how a blank or malformed value ends up is decided
     * by ConvertUtils.
     */
    @Override
    public void setString(String property, String value) {
        
        if ("sortCode".equals(property)) {
            this.sortCode = ConvertUtils.toInteger(value);
        } else if ("kind".equals(property)) {
            this.kind = ConvertUtils.toInteger(value);
        } else if ("code".equals(property)) {
            this.code = value;
        } else if ("name".equals(property)) {
            this.name = value;
        } else if ("memo".equals(property)) {
            this.memo = value;
        } else if ("isCharge".equals(property)) {
            this.isCharge = ConvertUtils.toShort(value);
        } else if ("isCard".equals(property)) {
            this.isCard = ConvertUtils.toShort(value);
        } else if ("isInclude".equals(property)) {
            this.isInclude = ConvertUtils.toShort(value);
        } else if ("isSignBill".equals(property)) {
            this.isSignBill = ConvertUtils.toShort(value);
        } else if ("thirdPartUrl".equals(property)) {
            this.thirdPartUrl = value;
        } else if ("thirdPartKind".equals(property)) {
            this.thirdPartKind = value;
        } else if ("isThirdPart".equals(property)) {
            this.isThirdPart = ConvertUtils.toShort(value);
        } else if ("isDegree".equals(property)) {
            this.isDegree = ConvertUtils.toShort(value);
        } else if ("isOpenCashDrawer".equals(property)) {
            this.isOpenCashDrawer = ConvertUtils.toShort(value);
        } else {
             super.setString(property,value);
        }

    }

    /**
     * Takes the target as BaseKindPay so that subclasses such as KindPay can reuse it from their
     * own doClone; the parent's fields are copied first. Every value is an immutable String,
     * Integer or Short, so the copy shares no mutable state with the source.
     */
    public void doClone(BaseKindPay baseKindPay) {
        super.doClone(baseKindPay);
        baseKindPay.sortCode = this.sortCode; 
        baseKindPay.kind = this.kind; 
        baseKindPay.code = this.code; 
        baseKindPay.name = this.name; 
        baseKindPay.memo = this.memo; 
        baseKindPay.isCharge = this.isCharge; 
        baseKindPay.isCard = this.isCard; 
        baseKindPay.isInclude = this.isInclude; 
        baseKindPay.isSignBill = this.isSignBill; 
        baseKindPay.thirdPartUrl = this.thirdPartUrl; 
        baseKindPay.thirdPartKind = this.thirdPartKind; 
        baseKindPay.isThirdPart = this.isThirdPart; 
        baseKindPay.isDegree = this.isDegree; 
        baseKindPay.isOpenCashDrawer = this.isOpenCashDrawer; 
    }

    /**
     * Runs after the parent's trim and touches only the String fields; nulls stay null. For
     * example, a name of "  Cash  " becomes "Cash", while sortCode and the flags are left
     * untouched.
     */
    @Override
    public void doTrimBind() {
        super.doTrimBind();
        this.code = null == this.code ? this.code : this.code.trim(); 
        this.name = null == this.name ? this.name : this.name.trim(); 
        this.memo = null == this.memo ? this.memo : this.memo.trim(); 
        this.thirdPartUrl = null == this.thirdPartUrl ? this.thirdPartUrl : this.thirdPartUrl.trim(); 
        this.thirdPartKind = null == this.thirdPartKind ? this.thirdPartKind : this.thirdPartKind.trim(); 
    }
}
