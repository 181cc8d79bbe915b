/*
 * Holds one add-on (加料) option for a dish: its name, its price, the id and name of the dish kind
 * it belongs to, and a check flag for selection lists. Fields can be reached through typed getters
 * and setters, through the name-keyed get/set pair that works on objects, and through
 * getString/setString, which convert price to and from text with ConvertUtils. Each name-keyed
 * method handles the same four keys and hands every other name up to Base. cloneBind builds a
 * fresh instance and fills it through doClone, which copies Base's fields before this class's own.
 */
package com.elnolin.eatery.menu.vo;

import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.core.utils.ConvertUtils;

import java.io.Serializable;

/**
 * 菜品，加料 vo.
 */
public class MenuAddition extends Base implements Serializable, IMultiItem {

    private static final long serialVersionUID = 8193087282204699070L;

    private String id;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String kindMenuId;

    public String getKindMenuId() {
        return kindMenuId;
    }

    public void setKindMenuId(String kindMenuId) {
        this.kindMenuId = kindMenuId;
    }

    private Double price;

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    private String kindMenuName;

    public String getKindMenuName() {
        return kindMenuName;
    }

    public void setKindMenuName(String kindMenuName) {
        this.kindMenuName = kindMenuName;
    }

    /**
     * The IMultiItem view maps the item id to id and both the display name and the original name
     * to name, so renaming changes both.
     */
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
     * Starts false, so a newly built addition is unchecked until setCheckVal is called; because it
     * is a Boolean, it can still be set to null.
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

    public MenuAddition() {

    }

    @Override
    public Object cloneBind() {
        MenuAddition result = new MenuAddition();
        doClone(result);

        return result;
    }

    /**
     * Keys are matched with "literal".equals(property), so a null property never throws here and
     * falls through to super.get. For example, get("price") returns the Double field, while
     * get("id") goes to Base.
     */
    @Override
    public Object get(String property) {
        return "price".equals(property) ? this.price : "kindMenuName".equals(property) ? this.kindMenuName :
                "kindMenuId".equals(property) ? this.kindMenuId : "name".equals(property) ? this.name : super.get(property);
    }

    /**
     * The value is cast to the field's type, so set("price", 12) with an Integer throws
     * ClassCastException; pass a Double instead.
     */
    @Override
    public void set(String property, Object value) {

        if ("price".equals(property)) {
            this.price = (Double) value;
        } else if ("kindMenuName".equals(property)) {
            this.kindMenuName = (String) value;
        } else if ("kindMenuId".equals(property)) {
            this.kindMenuId = (String) value;
        } else if ("name".equals(property)) {
            this.name = (String) value;
        } else {
            super.set(property, value);
        }

    }

    /**
     * Only price needs converting; the three string fields are returned as stored.
     */
    @Override
    public String getString(String property) {
        return "price".equals(property) ? ConvertUtils.toString(this.price) : "kindMenuName".equals(property) ? this.kindMenuName : "kindMenuId".equals(property) ? this.kindMenuId : "name".equals(property) ? this.name : super.getString(property);
    }

    @Override
    public void setString(String property, String value) {

        if ("price".equals(property)) {
            this.price = ConvertUtils.toDouble(value);
        } else if ("kindMenuName".equals(property)) {
            this.kindMenuName = value;
        } else if ("kindMenuId".equals(property)) {
            this.kindMenuId = value;
        } else if ("name".equals(property)) {
            this.name = value;
        } else {
            super.setString(property, value);
        }

    }

    /**
     * Base fields are copied first, then the four own fields. These are immutable String and
     * Double values, so sharing the references keeps the copy independent for them.
     */
    public void doClone(MenuAddition menuAddition) {
        super.doClone(menuAddition);
        menuAddition.price = this.price;
        menuAddition.kindMenuName = this.kindMenuName;
        menuAddition.kindMenuId = this.kindMenuId;
        menuAddition.name = this.name;
    }
}
