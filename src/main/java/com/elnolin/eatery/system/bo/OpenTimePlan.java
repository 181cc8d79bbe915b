/*
 * An opening-time plan record that adds two text fields, endTimeStr and endTypeStr, to its base
 * fields and routes them through the property-name accessors and cloning. Names not matched here
 * go to the base class.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseOpenTimePlan;

public class OpenTimePlan extends BaseOpenTimePlan {

    private static final long serialVersionUID = 1L;

    /**
     * Codes named for today (0) and tomorrow (1). They are static but not final, so any code can
     * reassign them.
     */
    public static Short TYPE_TODAY = 0;
    public static Short TYPE_TOMORROW = 1;

    private String endTimeStr;

    private String endTypeStr;

    public String getEndTypeStr() {
        return endTypeStr;
    }

    public void setEndTypeStr(String endTypeStr) {
        this.endTypeStr = endTypeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    @Override
    public Object get(String property) {
        if ("endTypeStr".equals(property)) {
            return endTypeStr;
        } else if ("endTimeStr".equals(property)) {
            return endTimeStr;
        } else {
            return super.get(property);
        }
    }

    @Override
    public void set(String property, Object value) {
        if ("endTypeStr".equals(property)) {
            // Casts the value to String, so any other non-null type throws ClassCastException.
            this.endTypeStr = (String) value;
        } else if ("endTimeStr".equals(property)) {
            this.endTimeStr = (String) value;
        } else {
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        if ("endTypeStr".equals(property)) {
            return endTypeStr;
        } else if ("endTimeStr".equals(property)) {
            return endTimeStr;
        } else {
            return super.getString(property);
        }
    }

    @Override
    public void setString(String property, String value) {
        if ("endTypeStr".equals(property)) {
            this.endTypeStr = value;
        } else if ("endTimeStr".equals(property)) {
            this.endTimeStr = value;
        } else {
            super.setString(property, value);
        }
    }

    /**
     * Protected, so only this package and subclasses can call it; cloneBind uses it to copy the
     * base fields and then the two text fields.
     */
    protected void doClone(OpenTimePlan openTimePlan) {
        super.doClone(openTimePlan);
        openTimePlan.endTypeStr = this.endTypeStr;
        openTimePlan.endTimeStr = this.endTimeStr;
    }

    @Override
    public void doTrimBind() {
        super.doTrimBind();
    }

    @Override
    public Object cloneBind() {
        OpenTimePlan result = new OpenTimePlan();
        doClone(result);
        return result;
    }
}
