/*
 * Delivery-staff business object that adds a display string for sex to BaseSender. It presents the
 * sender as a name/value item whose id is the inherited id, whose name and getOrginName are the
 * name, and whose value is the mobile number. The name-keyed accessors answer "sexName" here and
 * delegate every other name to BaseSender. cloneBind and doTrimBind run the base step before
 * handling the local field.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.bo.INameValueItem;
import com.elnolin.eatery.security.bo.base.BaseSender;

/**
 * Sender
 * 送餐员
 */
public class Sender extends BaseSender implements INameValueItem {
    /**
     * Codes for the int sex field in BaseSender: 1 for man and 2 for female.
     */
    public static final int SEX_FEMALE = 2;
    public static final int SEX_MAN = 1;
    private static final long serialVersionUID = -3812036171693665390L;
    private String sexName;

    public String getSexName() {
        return this.sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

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
        return this.getMobile();
    }

    @Override
    public Object cloneBind() {
        Sender bo = new Sender();
        // Because bo is declared as Sender, this call resolves to doClone(Sender), which copies
        // sexName after the base fields.
        doClone(bo);
        return bo;
    }

    @Override
    public Object get(String property) {
        if ("sexName".equals(property)) {
            return this.sexName;
        }
        return super.get(property);
    }

    @Override
    public void set(String property, Object value) {
        if ("sexName".equals(property)) {
            // A value that is not a String throws ClassCastException at the cast.
            this.sexName = (String) value;
        } else {
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        if ("sexName".equals(property)) {
            return this.sexName;
        }
        return super.getString(property);
    }

    @Override
    public void setString(String property, String value) {
        if ("sexName".equals(property)) {
            this.sexName = value;
        } else {
            super.setString(property, value);
        }
    }

    /**
     * 克隆方法
     */
    protected void doClone(Sender bo) {
        super.doClone(bo);
        bo.sexName = this.sexName;

    }

    /**
     * trim 所有字符串属性
     */
    @Override
    public void doTrimBind() {
        super.doTrimBind();
        this.sexName = this.sexName == null ? this.sexName : this.sexName.trim();

    }
}
