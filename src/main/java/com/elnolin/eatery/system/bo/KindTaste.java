/*
 * A taste category record that can be shown and checked in multi-select lists, using its name and
 * id as item name and id. Of its added fields, only isRelation takes part in the property-name
 * accessors and in cloning. keyword, hasChildren and checkVal are reached only through their own
 * getters and setters.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.bo.IMultiItem;
import com.elnolin.eatery.system.bo.base.BaseKindTaste;

/**
 * <p>Description: 口味分类</p>
 */
public class KindTaste extends BaseKindTaste implements IMultiItem {

    private static final long serialVersionUID = 1L;

    private String keyword;

    private Short isRelation;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private Boolean hasChildren;

    public Short getIsRelation() {
        return isRelation;
    }

    public void setIsRelation(Short isRelation) {
        this.isRelation = isRelation;
    }

    /**
     * Returns a Boolean wrapper, so this can return null when the flag was never set.
     */
    public Boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(Boolean hasChildren) {
        this.hasChildren = hasChildren;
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

    /**
     * Starts false, so an unset item reads as unchecked, though setCheckVal may still store null.
     * A copy made by cloneBind starts false again because doClone does not copy it.
     */
    private Boolean checkVal = false;

    @Override
    public Boolean getCheckVal() {
        return checkVal;
    }

    @Override
    public void setCheckVal(Boolean check) {
        this.checkVal = check;
    }

    @Override
    public Object cloneBind() {
        KindTaste result = new KindTaste();
        doClone(result);
        return result;
    }

    @Override
    public Object get(String property) {
        if ("isRelation".equals(property)) {
            return isRelation;
        } else {
            return super.get(property);
        }
    }

    @Override
    public void set(String property, Object value) {
        if ("isRelation".equals(property)) {
            // Casts directly, so a value of any other type throws ClassCastException.
            this.isRelation = (Short) value;
        } else {
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        if ("isRelation".equals(property)) {
            // The Short is turned into text with ConvertUtils, and setString parses it back with
            // toShort.
            return com.elnolin.core.utils.ConvertUtils.toString(isRelation);
        } else {
            return super.getString(property);
        }
    }

    @Override
    public void setString(String property, String value) {
        if ("isRelation".equals(property)) {
            this.isRelation = com.elnolin.core.utils.ConvertUtils.toShort(value);
        } else {
            super.setString(property, value);
        }
    }

    public void doClone(KindTaste taste) {
        super.doClone(taste);
        taste.isRelation = this.isRelation;
    }

}
