/*
 * Base for a payment-type detail: the id of its owning payment type, a sort code, a name and an
 * input mode, each with typed accessors and an upper-case constant beside TABLE_NAME. get/set
 * exchange typed objects, while getString/setString convert sortCode and inputMode through
 * ConvertUtils. doClone copies the four fields after the parent's, doTrimBind trims the two string
 * fields, and keys this class does not handle fall through to BaseSyncShop.
 */
package com.elnolin.eatery.pay.bo.base;

import com.elnolin.bo.BaseSyncShop;
import com.elnolin.core.utils.ConvertUtils;

public abstract class BaseKindPayDetail extends BaseSyncShop {

    public static final String TABLE_NAME = "KINDPAYDETAIL";

    /**
    * KINDPAYID,KINDPAYDETAIL
    */
    private String kindPayId;

    /**
    * 所属支付类型ID
    */
    public static final String KINDPAYID = "KINDPAYID";

    /**
    * SORTCODE,KINDPAYDETAIL
    */
    private Integer sortCode;

    /**
    * 排序码
    */
    public static final String SORTCODE = "SORTCODE";

    /**
    * NAME,KINDPAYDETAIL
    */
    private String name;

    /**
    * 名称
    */
    public static final String NAME = "NAME";

    /**
    * INPUTMODE,KINDPAYDETAIL
    */
    private Short inputMode;

    /**
    * 录入方式
    */
    public static final String INPUTMODE = "INPUTMODE";

    /**
     * 默认构造函数
     */
    public BaseKindPayDetail() {
        super();
    }

    /**
     * Links the detail to a payment type by id; KindPay keeps its own list of details, and setting
     * either side does not update the other.
     */
    public String getKindPayId() {
        return this.kindPayId;
    }

    public void setKindPayId(String kindPayId) {
        this.kindPayId = kindPayId;
    }

    
    public Integer getSortCode() {
        return this.sortCode;
    }

    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    
    /**
     * KindPayDetail defines INPUT_MODE, SELECT_MODE and BOTH_MODE as Short codes; this setter
     * accepts any Short, or null, without checking.
     */
    public Short getInputMode() {
        return this.inputMode;
    }

    public void setInputMode(Short inputMode) {
        this.inputMode = inputMode;
    }


    /**
     * Matches the camelCase names, not the upper-case constants: get("kindPayId") returns the
     * field, while get(KINDPAYID) goes to super.get.
     */
    @Override
    public Object get(String property) {
        return "kindPayId".equals(property) ? this.kindPayId : "sortCode".equals(property) ? this.sortCode : "name".equals(property) ? this.name : "inputMode".equals(property) ? this.inputMode : super.get(property);
         }

    /**
     * Casts to the field's type, so passing an Integer for inputMode throws ClassCastException.
     */
    @Override
    public void set(String property, Object value) {
        
        if ("kindPayId".equals(property)) {
            this.kindPayId = (String)value;
        } else if ("sortCode".equals(property)) {
            this.sortCode = (Integer)value;
        } else if ("name".equals(property)) {
            this.name = (String)value;
        } else if ("inputMode".equals(property)) {
            this.inputMode = (Short)value;
        } else {
             super.set(property,value);
        }

    }
    
    @Override
    public String getString(String property) {
        return "kindPayId".equals(property) ? this.kindPayId : "sortCode".equals(property) ? ConvertUtils.toString(this.sortCode) : "name".equals(property) ? this.name : "inputMode".equals(property) ? ConvertUtils.toString(this.inputMode) : super.getString(property);
    }

    /**
     * sortCode and inputMode are parsed by ConvertUtils, while kindPayId and name are stored as
     * given, surrounding spaces included, until doTrimBind runs.
     */
    @Override
    public void setString(String property, String value) {
        
        if ("kindPayId".equals(property)) {
            this.kindPayId = value;
        } else if ("sortCode".equals(property)) {
            this.sortCode = ConvertUtils.toInteger(value);
        } else if ("name".equals(property)) {
            this.name = value;
        } else if ("inputMode".equals(property)) {
            this.inputMode = ConvertUtils.toShort(value);
        } else {
             super.setString(property,value);
        }

    }

    /**
     * The parent's fields are copied first; the four values are immutable String, Integer and
     * Short objects, so the copy stays independent of the source.
     */
    public void doClone(BaseKindPayDetail baseKindPayDetail) {
        super.doClone(baseKindPayDetail);
        baseKindPayDetail.kindPayId = this.kindPayId; 
        baseKindPayDetail.sortCode = this.sortCode; 
        baseKindPayDetail.name = this.name; 
        baseKindPayDetail.inputMode = this.inputMode; 
    }

    /**
     * Trims kindPayId and name after the parent's trim; a null stays null, and " p01 " becomes
     * "p01".
     */
    @Override
    public void doTrimBind() {
        super.doTrimBind();
        this.kindPayId = null == this.kindPayId ? this.kindPayId : this.kindPayId.trim(); 
        this.name = null == this.name ? this.name : this.name.trim(); 
    }
}
