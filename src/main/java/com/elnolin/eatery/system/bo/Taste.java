/*
 * A taste record that can be shown and checked in multi-select lists, using its name and id as
 * item name and id. It adds isRelation, keyword, kindTasteName and a checked flag. isRelation and
 * kindTasteName join the property-name accessors and cloning, with other names passed to the base
 * class. keyword and checkVal are reached only through their own getters and setters.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.bo.IMultiItem;
import com.elnolin.eatery.system.bo.base.BaseTaste;

/**
 * <p>Description: 口味</p>
 */
public class Taste extends BaseTaste implements IMultiItem {

    private static final long serialVersionUID = 1L;

    private Short isRelation;

    private String keyword;

    private String kindTasteName;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Short getIsRelation() {
        return isRelation;
    }

    public void setIsRelation(Short isRelation) {
        this.isRelation = isRelation;
    }

    public String getKindTasteName() {
        return kindTasteName;
    }

    public void setKindTasteName(String kindTasteName) {
        this.kindTasteName = kindTasteName;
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
     * Starts false, so an unset item reads as unchecked. doClone does not copy it, so a copy made
     * by cloneBind starts false as well.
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
    public String getItemId() {
        return getId();
    }

    @Override
    public Object cloneBind() {
        Taste result = new Taste();
        doClone(result);
        return result;
    }

    @Override
    public Object get(String property) {
        if ("isRelation".equals(property)) {
            return isRelation;
        } else if ("kindTasteName".equals(property)) {
            return this.kindTasteName;
        } else {
            return super.get(property);
        }
    }

    @Override
    public void set(String property, Object value) {
        if ("isRelation".equals(property)) {
            // Casts directly, so an Integer or any other type given for isRelation throws
            // ClassCastException.
            this.isRelation = (Short) value;
        } else if ("kindTasteName".equals(property)) {
            this.kindTasteName = (String) value;
        } else {
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        if ("isRelation".equals(property)) {
            // The Short flag is converted to text with ConvertUtils, and setString parses it back
            // with toShort.
            return com.elnolin.core.utils.ConvertUtils.toString(isRelation);
        } else if ("kindTasteName".equals(property)) {
            return kindTasteName;
        } else {
            return super.getString(property);
        }
    }

    @Override
    public void setString(String property, String value) {
        if ("isRelation".equals(property)) {
            this.isRelation = com.elnolin.core.utils.ConvertUtils.toShort(value);
        } else if ("kindTasteName".equals(property)) {
            this.kindTasteName = value;
        } else {
            super.setString(property, value);
        }
    }

    public void doClone(Taste taste) {
        // Base fields are copied first, then the two added ones. keyword is not copied, so the
        // copy's keyword is null.
        super.doClone(taste);
        taste.isRelation = this.isRelation;
        taste.kindTasteName = this.kindTasteName;
    }

}
