/*
 * A discount plan record that adds a member-price name and two Short flags, isAllKind and
 * isAllUser, to its base fields, and exposes the plan's name and id for item lists. Four
 * property-name accessors check the added field names first and hand every other name to the base
 * class. The added fields therefore join the same generic get, set, string conversion and cloning
 * path as the inherited ones.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.bo.INameItem;
import com.elnolin.eatery.system.bo.base.BaseDiscountPlan;

public class DiscountPlan extends BaseDiscountPlan implements INameItem {

    private static final long serialVersionUID = 1L;

    private String isMemberPriceName;

    public String getIsMemberPriceName() {
        return isMemberPriceName;
    }

    public void setIsMemberPriceName(String isMemberPriceName) {
        this.isMemberPriceName = isMemberPriceName;
    }

    /**
     * Short flags kept alongside the base fields; they are reached through the named accessors
     * below as well as through their own getters and setters.
     */
    private Short isAllKind;

    private Short isAllUser;

    public Short getIsAllKind() {
        return isAllKind;
    }

    public void setIsAllKind(Short isAllKind) {
        this.isAllKind = isAllKind;
    }

    public Short getIsAllUser() {
        return isAllUser;
    }

    public void setIsAllUser(Short isAllUser) {
        this.isAllUser = isAllUser;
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
    public Object cloneBind() {
        DiscountPlan result = new DiscountPlan();
        doClone(result);
        return result;
    }

    @Override
    public Object get(String property) {
        if ("isMemberPriceName".equals(property)) {
            return isMemberPriceName;
        } else if ("isAllKind".equals(property)) {
            return isAllKind;
        } else if ("isAllUser".equals(property)) {
            return isAllUser;
        } else {
            return super.get(property);
        }
    }

    @Override
    public void set(String property, Object value) {
        // The value is cast to the field's type, so a value of another type, such as an Integer
        // for a Short flag, throws ClassCastException.
        if ("isMemberPriceName".equals(property)) {
            this.isMemberPriceName = (String) value;
        } else if ("isAllKind".equals(property)) {
            this.isAllKind = (Short) value;
        } else if ("isAllUser".equals(property)) {
            this.isAllUser = (Short) value;
        } else {
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        if ("isMemberPriceName".equals(property)) {
            return isMemberPriceName;
        } else if ("isAllKind".equals(property)) {
            // Flags are turned into text with ConvertUtils, so the string accessors round-trip
            // through toString here and toShort in setString.
            return com.elnolin.core.utils.ConvertUtils.toString(isAllKind);
        } else if ("isAllUser".equals(property)) {
            return com.elnolin.core.utils.ConvertUtils.toString(isAllUser);
        } else {
            return super.getString(property);
        }
    }

    @Override
    public void setString(String property, String value) {
        if ("isMemberPriceName".equals(property)) {
            this.isMemberPriceName = value;
        } else if ("isAllKind".equals(property)) {
            this.isAllKind = com.elnolin.core.utils.ConvertUtils.toShort(value);
        } else if ("isAllUser".equals(property)) {
            this.isAllUser = com.elnolin.core.utils.ConvertUtils.toShort(value);
        } else {
            super.setString(property, value);
        }
    }

    public void doClone(DiscountPlan discountPlan) {
        // Base fields are copied first, then the three added ones; cloneBind relies on this to
        // give a full copy.
        super.doClone(discountPlan);
        discountPlan.isMemberPriceName = this.isMemberPriceName;
        discountPlan.isAllKind = this.isAllKind;
        discountPlan.isAllUser = this.isAllUser;

    }
}
