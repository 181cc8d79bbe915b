/*
 * A spec detail record shown as a named item whose value is its raw scale written as a ratio to 1.
 * It adds no fields, so cloning copies only the base fields.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.bo.INameValueItem;
import com.elnolin.eatery.system.bo.base.BaseSpecDetail;
import com.elnolin.rerp.util.NumberUtils;

/**
 * <p>Description: 规格详情表</p>
 */
public class SpecDetail extends BaseSpecDetail implements INameValueItem {

    private static final long serialVersionUID = 1L;
    public static final Short PRICE_MODE_SCALE = 1;//比例模式
    public static final Short PRICE_MODE_ADD = 2;//相加模式
    public static final Short ADDMODE_AUTO = 1;//自动加
    public static final Short ADDMODE_HAND = 2;//手动加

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
        // A null raw scale reads as "1:1"; otherwise the scale formatted by NumberUtils is
        // followed by ":1".
        return this.getRawScale() == null ? "1:1" : NumberUtils.doubleToString(this.getRawScale()) + ":1";
    }

    @Override
    public String getItemId() {
        return getId();
    }

    @Override
    public Object cloneBind() {
        SpecDetail result = new SpecDetail();
        doClone(result);
        return result;
    }
}
