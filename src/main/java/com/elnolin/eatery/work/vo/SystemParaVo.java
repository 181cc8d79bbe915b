/*
 * Holds restaurant-wide ordering settings as a value object. These are a default language;
 * multi-order, seat-label and order-time-limit flags; two minute values for the time limit;
 * kitchen merge flags; a service-fee discount flag; minimum-consumption mode flags; and a language
 * value. Besides typed getters and setters, it overrides the key-based accessors of Base so
 * callers can read and write fields by name, either as objects or as strings converted through
 * ConvertUtils. Keys it does not recognise are passed up to Base. cloneBind builds a new instance
 * and copies each field declared here into it via doClone.
 */
package com.elnolin.eatery.work.vo;

import com.elnolin.bo.Base;
import com.elnolin.core.utils.ConvertUtils;

/**
 * Extends Base so the name-keyed get, set, getString and setString overrides below fit its generic
 * access. Each override checks this class's keys first and delegates any other key to the
 * superclass.
 */
public class SystemParaVo extends Base {

    private static final long serialVersionUID = 1L;
    /**
     * 语言标识
     */
    private String defaultLanguage;
    /**
     * 是否多次下单
     */
    private Short isMultiOrder;
    /**
     * 是否使用座位标签
     */
    private Short isSeatLabel;
    /**
     * 是否设置点单时效
     */
    private Short isLimitTime;
    /**
     * 点单结束前预警时间(分钟)
     */
    private Integer limitTimeEnd;
    /**
     * 点单超时预警时间(分钟)设置
     */
    private Integer limitTimeWarn;
    /**
     * 指定单是否自动合单发送至厨打
     */
    private Short isMergeSendInstance;
    /**
     * 已发送菜品是否合并
     */
    private Short isMergeInstance;
    /**
     * 宏观会员折扣规则是否允许折服务费
     */
    private Short isServiceFeeDiscount;
    /**
     * 全局最低消费功能模式 0:无,1:手动设置,2:按照人均设置
     */
    private Short isMinConsumeMode;
    /**
     * 是否设置了最低消费,0:未设置,1:已设置
     */
    private Short isSetMinConsumeMode;
    /**
     * 国际化的语言值(如msg_home)
     */
    private String languageVal;

    /**
     * @return the defaultLanguage
     */
    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    /**
     * @param defaultLanguage the defaultLanguage to set
     */
    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    /**
     * @return the isMultiOrder
     */
    public Short getIsMultiOrder() {
        return isMultiOrder;
    }

    /**
     * @param isMultiOrder the isMultiOrder to set
     */
    public void setIsMultiOrder(Short isMultiOrder) {
        this.isMultiOrder = isMultiOrder;
    }

    /**
     * @return the isSeatLabel
     */
    public Short getIsSeatLabel() {
        return isSeatLabel;
    }

    /**
     * @param isSeatLabel the isSeatLabel to set
     */
    public void setIsSeatLabel(Short isSeatLabel) {
        this.isSeatLabel = isSeatLabel;
    }

    /**
     * @return the isLimitTime
     */
    public Short getIsLimitTime() {
        return isLimitTime;
    }

    /**
     * @param isLimitTime the isLimitTime to set
     */
    public void setIsLimitTime(Short isLimitTime) {
        this.isLimitTime = isLimitTime;
    }

    /**
     * @return the limitTimeEnd
     */
    public Integer getLimitTimeEnd() {
        return limitTimeEnd;
    }

    /**
     * @param limitTimeEnd the limitTimeEnd to set
     */
    public void setLimitTimeEnd(Integer limitTimeEnd) {
        this.limitTimeEnd = limitTimeEnd;
    }

    /**
     * @return the limitTimeWarn
     */
    public Integer getLimitTimeWarn() {
        return limitTimeWarn;
    }

    /**
     * @param limitTimeWarn the limitTimeWarn to set
     */
    public void setLimitTimeWarn(Integer limitTimeWarn) {
        this.limitTimeWarn = limitTimeWarn;
    }

    /**
     * @return the isMergeSendInstance
     */
    public Short getIsMergeSendInstance() {
        return isMergeSendInstance;
    }

    /**
     * @param isMergeSendInstance the isMergeSendInstance to set
     */
    public void setIsMergeSendInstance(Short isMergeSendInstance) {
        this.isMergeSendInstance = isMergeSendInstance;
    }

    /**
     * @return the isMergeInstance
     */
    public Short getIsMergeInstance() {
        return isMergeInstance;
    }

    /**
     * @param isMergeInstance the isMergeInstance to set
     */
    public void setIsMergeInstance(Short isMergeInstance) {
        this.isMergeInstance = isMergeInstance;
    }

    /**
     * @return the isServiceFeeDiscount
     */
    public Short getIsServiceFeeDiscount() {
        return isServiceFeeDiscount;
    }

    /**
     * @param isServiceFeeDiscount the isServiceFeeDiscount to set
     */
    public void setIsServiceFeeDiscount(Short isServiceFeeDiscount) {
        this.isServiceFeeDiscount = isServiceFeeDiscount;
    }

    /**
     * 全局最低消费功能模式 0:无,1:手动设置,2:按照人均设置
     *
     * @return the isMinConsumeMode
     */
    public Short getIsMinConsumeMode() {
        // The stored Short is returned as is. Only the codes 0, 1 and 2 listed above carry
        // meaning, and nothing in this class checks the range.
        return isMinConsumeMode;
    }

    /**
     * 全局最低消费功能模式 0:无,1:手动设置,2:按照人均设置
     *
     * @param isMinConsumeMode the isMinConsumeMode to set
     */
    public void setIsMinConsumeMode(Short isMinConsumeMode) {
        // Any Short is accepted, including null and values outside 0 to 2.
        this.isMinConsumeMode = isMinConsumeMode;
    }

    /**
     * 是否设置了最低消费,0:未设置,1:已设置
     *
     * @return the isSetMinConsumeMode
     */
    public Short getIsSetMinConsumeMode() {
        return isSetMinConsumeMode;
    }

    /**
     * 是否设置了最低消费,0:未设置,1:已设置
     *
     * @param isSetMinConsumeMode the isSetMinConsumeMode to set
     */
    public void setIsSetMinConsumeMode(Short isSetMinConsumeMode) {
        // Any Short is stored unchanged, including null or values other than 0 and 1.
        this.isSetMinConsumeMode = isSetMinConsumeMode;
    }

    /**
     * 国际化后的语言值
     *
     * @return the languageVal
     */
    public String getLanguageVal() {
        return languageVal;
    }

    /**
     * 国际化后的语言值
     *
     * @param languageVal the languageVal to set
     */
    public void setLanguageVal(String languageVal) {
        this.languageVal = languageVal;
    }

    @Override
    public Object get(String key) {
        // Compares the key against each field name in turn and returns the first match as a boxed
        // object. A null or unrecognised key, including languageVal, fails every equals test and
        // falls through to Base.get. Calling equals on the literal rather than on key keeps a null
        // key from throwing.
        return "defaultLanguage".equals(key) ? this.defaultLanguage
                : "isMultiOrder".equals(key) ? this.isMultiOrder
                : "isSeatLabel".equals(key) ? this.isSeatLabel
                : "isLimitTime".equals(key) ? this.isLimitTime
                : "limitTimeEnd".equals(key) ? this.limitTimeEnd
                : "limitTimeWarn".equals(key) ? this.limitTimeWarn
                : "isMergeSendInstance".equals(key) ? this.isMergeSendInstance
                : "isMergeInstance".equals(key) ? this.isMergeInstance
                : "isServiceFeeDiscount".equals(key) ? this.isServiceFeeDiscount
                : "isMinConsumeMode".equals(key) ? this.isMinConsumeMode
                : "isSetMinConsumeMode".equals(key) ? this.isSetMinConsumeMode
                : super.get(key);
    }

    @Override
    public void set(String key, Object value) {
        // Casts value to the field's declared type, so a value of another type throws
        // ClassCastException; for example, an Integer passed for isMultiOrder. A null value is
        // stored as null for any of these keys.
        if ("defaultLanguage".equals(key)) {
            this.defaultLanguage = (String) value;
        } else if ("isMultiOrder".equals(key)) {
            this.isMultiOrder = (Short) value;
        } else if ("isSeatLabel".equals(key)) {
            this.isSeatLabel = (Short) value;
        } else if ("isLimitTime".equals(key)) {
            this.isLimitTime = (Short) value;
        } else if ("limitTimeEnd".equals(key)) {
            // limitTimeEnd and limitTimeWarn are Integer, not Short, so here they must be given as
            // Integer objects.
            this.limitTimeEnd = (Integer) value;
        } else if ("limitTimeWarn".equals(key)) {
            this.limitTimeWarn = (Integer) value;
        } else if ("isMergeSendInstance".equals(key)) {
            this.isMergeSendInstance = (Short) value;
        } else if ("isMergeInstance".equals(key)) {
            this.isMergeInstance = (Short) value;
        } else if ("isServiceFeeDiscount".equals(key)) {
            this.isServiceFeeDiscount = (Short) value;
        } else if ("isMinConsumeMode".equals(key)) {
            this.isMinConsumeMode = (Short) value;
        } else if ("isSetMinConsumeMode".equals(key)) {
            this.isSetMinConsumeMode = (Short) value;
        } else {
            // Keys not declared here, including languageVal, are left to Base.
            super.set(key, value);
        }
    }

    @Override
    public String getString(String key) {
        // defaultLanguage is returned directly since it is already a String. Every other key
        // handled here is converted from its numeric field by ConvertUtils.toString, and unknown
        // keys go to Base.getString.
        return "defaultLanguage".equals(key) ? this.defaultLanguage
                : "isMultiOrder".equals(key) ? ConvertUtils.toString(this.isMultiOrder)
                : "isSeatLabel".equals(key) ? ConvertUtils.toString(this.isSeatLabel)
                : "isLimitTime".equals(key) ? ConvertUtils.toString(this.isLimitTime)
                : "limitTimeEnd".equals(key) ? ConvertUtils.toString(this.limitTimeEnd)
                : "limitTimeWarn".equals(key) ? ConvertUtils.toString(this.limitTimeWarn)
                : "isMergeSendInstance".equals(key) ? ConvertUtils.toString(this.isMergeSendInstance)
                : "isMergeInstance".equals(key) ? ConvertUtils.toString(this.isMergeInstance)
                : "isServiceFeeDiscount".equals(key) ? ConvertUtils.toString(this.isServiceFeeDiscount)
                : "isMinConsumeMode".equals(key) ? ConvertUtils.toString(this.isMinConsumeMode)
                : "isSetMinConsumeMode".equals(key) ? ConvertUtils.toString(this.isSetMinConsumeMode)
                : super.getString(key);
    }

    @Override
    public void setString(String key, String value) {
        // Parses the text into the field's type with ConvertUtils.toShort or
        // ConvertUtils.toInteger; how empty or non-numeric text turns out depends on those
        // helpers. The branches mirror set, get and getString. A new keyed field needs a branch in
        // all four accessors as well as a line in doClone.
        if ("defaultLanguage".equals(key)) {
            this.defaultLanguage = value;
        } else if ("isMultiOrder".equals(key)) {
            this.isMultiOrder = ConvertUtils.toShort(value);
        } else if ("isSeatLabel".equals(key)) {
            this.isSeatLabel = ConvertUtils.toShort(value);
        } else if ("isLimitTime".equals(key)) {
            this.isLimitTime = ConvertUtils.toShort(value);
        } else if ("limitTimeEnd".equals(key)) {
            this.limitTimeEnd = ConvertUtils.toInteger(value);
        } else if ("limitTimeWarn".equals(key)) {
            this.limitTimeWarn = ConvertUtils.toInteger(value);
        } else if ("isMergeSendInstance".equals(key)) {
            this.isMergeSendInstance = ConvertUtils.toShort(value);
        } else if ("isMergeInstance".equals(key)) {
            this.isMergeInstance = ConvertUtils.toShort(value);
        } else if ("isServiceFeeDiscount".equals(key)) {
            this.isServiceFeeDiscount = ConvertUtils.toShort(value);
        } else if ("isMinConsumeMode".equals(key)) {
            this.isMinConsumeMode = ConvertUtils.toShort(value);
        } else if ("isSetMinConsumeMode".equals(key)) {
            this.isSetMinConsumeMode = ConvertUtils.toShort(value);
        } else {
            super.setString(key, value);
        }
    }

    /**
     * Assigns each of the twelve fields straight into cloneObj. All are immutable String, Short or
     * Integer values, so later setting a field on one object replaces its reference without
     * affecting the other.
     */
    protected void doClone(SystemParaVo cloneObj) {
        cloneObj.defaultLanguage = this.defaultLanguage;
        cloneObj.isMultiOrder = this.isMultiOrder;
        cloneObj.isSeatLabel = this.isSeatLabel;
        cloneObj.isLimitTime = this.isLimitTime;
        cloneObj.limitTimeEnd = this.limitTimeEnd;
        cloneObj.limitTimeWarn = this.limitTimeWarn;
        cloneObj.isMergeSendInstance = this.isMergeSendInstance;
        cloneObj.isMergeInstance = this.isMergeInstance;
        cloneObj.isServiceFeeDiscount = this.isServiceFeeDiscount;
        cloneObj.isMinConsumeMode = this.isMinConsumeMode;
        cloneObj.isSetMinConsumeMode = this.isSetMinConsumeMode;
        cloneObj.languageVal = this.languageVal;
    }

    @Override
    public Object cloneBind() {
        // A fresh instance is created first so doClone has a target, and the copy is returned as
        // Object to match the overridden signature.
        SystemParaVo cloneObj = new SystemParaVo();
        this.doClone(cloneObj);
        return cloneObj;
    }
}
