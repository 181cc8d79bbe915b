/*
 * Contact business object that adds two display-only name strings to the base contact fields and
 * presents the contact as a name/value item. The item id comes from the inherited id, the item
 * name and getOrginName from the name, and the item value from the mobile number. The name-keyed
 * accessors handle dateKindName and smsKindName here and pass every other property to BaseLinkMan,
 * which in turn falls back to its own superclass. cloneBind builds a new LinkMan and has doClone
 * copy the base fields and then the local ones; doTrimBind trims in the same base-first order.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.bo.INameValueItem;
import com.elnolin.eatery.security.bo.base.BaseLinkMan;

/**
 * LinkMan
 * 联系人
 */
public class LinkMan extends BaseLinkMan implements INameValueItem {
    private static final long serialVersionUID = 1;

    // * 是否
    public static final Integer ISSMS_YES = 1;
    public static final Integer ISSMS_NO = 0;
    // * 短信内容
    public static final Integer SMSKIND_ALL = 0;
    public static final Integer SMSKIND_SIMPLE = 1;
    // DateKind * 日程定义
    public static final Integer DATEKIND_TODAY = 1;
    public static final Integer ISSMS_YESTERDAY = 0;

    /**
     * 日程定义名称
     */
    private String dateKindName;

    /**
     * 短信内容名称
     */
    private String smsKindName;

    @Override
    public String getItemId() {
        return this.getId();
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
    public String getItemValue() {
        // The mobile number serves as the item value, so a contact with no mobile gives a null
        // value.
        return this.getMobile();
    }

    public String getDateKindName() {
        return this.dateKindName;
    }

    public void setDateKindName(String dateKindName) {
        this.dateKindName = dateKindName;
    }

    public String getSmsKindName() {
        return this.smsKindName;
    }

    public void setSmsKindName(String smsKindName) {
        this.smsKindName = smsKindName;
    }

    @Override
    public Object get(String property) {
        // Only the two local name fields are answered here; any other name, including null, is
        // resolved by BaseLinkMan.
        if ("dateKindName".equals(property)) {
            return this.dateKindName;
        } else if ("smsKindName".equals(property)) {
            return this.smsKindName;
        } else {
            return super.get(property);
        }
    }

    @Override
    public void set(String property, Object value) {

        if ("dateKindName".equals(property)) {
            // A value that is not a String throws ClassCastException at the cast.
            this.dateKindName = (String) value;
        } else if ("smsKindName".equals(property)) {
            this.smsKindName = (String) value;
        } else {
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        if ("dateKindName".equals(property)) {
            return this.dateKindName;
        } else if ("smsKindName".equals(property)) {
            return this.smsKindName;
        } else {
            return super.getString(property);
        }
    }

    @Override
    public void setString(String property, String value) {
        if ("dateKindName".equals(property)) {
            this.dateKindName = value;
        } else if ("smsKindName".equals(property)) {
            this.smsKindName = value;
        } else {
            super.setString(property, value);
        }
    }

    /**
     * 克隆方法
     */
    public void doClone(LinkMan bo) {
        // The base fields are copied before the two name strings.
        super.doClone(bo);
        bo.dateKindName = this.dateKindName;
        bo.smsKindName = this.smsKindName;
    }

    /**
     * trim 所有字符串属性
     */
    @Override
    public void doTrimBind() {
        super.doTrimBind();
        // Trims only non-null values, so an absent name stays null.
        this.dateKindName = this.dateKindName == null ? this.dateKindName : this.dateKindName.trim();
        this.smsKindName = this.smsKindName == null ? this.smsKindName : this.smsKindName.trim();
    }

    /**
     * 克隆方法
     */
    @Override
    public Object cloneBind() {
        LinkMan bo = new LinkMan();
        // Because bo is declared as LinkMan, this call resolves to doClone(LinkMan), which copies
        // the local fields as well as the base ones.
        doClone(bo);
        return bo;
    }
}
