/*
 * Adds an Integer count and a Short isWeek field to the base menu-time record. They are exposed
 * through typed accessors and through string-keyed get/set/getString/setString, which pass any
 * unknown key on to the base class. The name/value item methods report the base name and the
 * count. cloneBind fills a new instance through doClone, which copies the base state before the
 * two local fields.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.INameValueItem;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.base.BaseMenuTime;

/**
 * 菜品点菜时间(MenuTime) bo。
 */
public class MenuTime extends BaseMenuTime implements INameValueItem {

    /**
     * * 序列化编号
     */
    private static final long serialVersionUID = 1L;

    @Override
    public String getItemId() {
        return getId();
    }

    @Override
    public String getItemName() {
        return getName();
    }

    @Override
    public String getOrginName() {
        return getName();
    }

    @Override
    public String getItemValue() {
        // A null count is reported as 0, so the value is "0" rather than "null". A count of 3
        // gives "3".
        return String.valueOf(getCount() == null ? 0 : getCount());
    }

    private Integer count; // 次数
    private Short isWeek; // 是否周几

    public MenuTime() {
        super();
    }


    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Short getIsWeek() {
        return isWeek;
    }

    public void setIsWeek(Short isWeek) {
        this.isWeek = isWeek;
    }

    @Override
    public Object cloneBind() {
        MenuTime menuTime = new MenuTime();
        doClone(menuTime);
        return menuTime;
    }

    @Override
    public Object get(String property) {
        // Only "count" and "isWeek" are handled here; any other key is resolved by the base class.
        return "count".equals(property) ? count :
                "isWeek".equals(property) ? isWeek :
                        super.get(property);
    }

    @Override
    public void set(String property, Object value) {
        if ("count".equals(property)) {
            // A direct cast: an Integer is needed for "count" and a Short for "isWeek", and any
            // other type throws ClassCastException.
            this.count = (Integer) value;
        } else if ("isWeek".equals(property)) {
            this.isWeek = (Short) value;
        } else
            super.set(property, value);
    }

    @Override
    public String getString(String property) {
        return "count".equals(property) ? ConvertUtils.toString(count) :
                "isWeek".equals(property) ? ConvertUtils.toString(isWeek) :
                        super.getString(property);
    }

    @Override
    public void setString(String property, String value) {
        if ("count".equals(property)) {
            // The text is converted with ConvertUtils.toInteger and toShort, matching the
            // ConvertUtils.toString used in getString.
            this.count = ConvertUtils.toInteger(value);
        } else if ("isWeek".equals(property)) {
            this.isWeek = ConvertUtils.toShort(value);
        } else
            super.setString(property, value);
    }

    public void doClone(MenuTime menuTime) {
        // Base fields are copied before the two fields declared here.
        super.doClone(menuTime);
        menuTime.count = this.count;
        menuTime.isWeek = this.isWeek;
    }

}
