/*
 * Extends a cooking-method record with display names and a price-mode label, and exposes it as an
 * item with a name, a value and a check flag. getItemName joins the name with a label computed
 * from the make price mode, getItemValue renders the make price as text, and getItemId uses the
 * make id rather than the record id. The by-name accessors, doClone and doTrimBind each handle
 * name, menuName and makePriceModeLabel and pass the rest to BaseMenuMake.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameValueItem;
import com.elnolin.eatery.menu.bo.base.BaseMenuMake;
import com.elnolin.rerp.util.NumberUtils;

public class MenuMake extends BaseMenuMake implements INameValueItem, IMultiItem {

    private static final long serialVersionUID = 1L;

    /**
     * 不加价
     */
    public static final Short MAKEPRICE_NONE = 0;
    /**
     * 一次性加价
     */
    public static final Short MAKEPRICE_TOTAL = 1;
    /**
     * 每点菜单位加价
     */
    public static final Short MAKEPRICE_PERBUYACCOUNT = 2;
    /**
     * 每结账单位加价
     */
    public static final Short MAKEPRICE_PERUNIT = 3;

    /**
     * 相关做法名称
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 所属菜品名称
     */
    private String menuName;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    @Override
    public String getItemName() {
        // For example, name Spicy with make price mode 3 gives "Spicy(每结账单位加价)"; a null mode gives
        // "Spicy()", and a null name prints as "null".
        return String.format("%s(%s)", this.getName(), this.getMakePriceModeLabel());
    }

    /**
     * 加价模式汇总
     */
    private String makePriceModeLabel;

    public String getMakePriceModeLabel() {
        // Computed from getMakePriceMode on each call and ignores the stored makePriceModeLabel
        // field; modes are compared with equals against the Short constants, and a null or
        // unmatched mode yields an empty string.
        return this.getMakePriceMode() == null ? "" : this.getMakePriceMode().equals(MAKEPRICE_PERBUYACCOUNT) ? "每点菜单位加价" : this.getMakePriceMode().equals(MAKEPRICE_PERUNIT) ? "每结账单位加价" : this.getMakePriceMode().equals(MAKEPRICE_TOTAL) ? "一次性加价" : this.getMakePriceMode().equals(
                MAKEPRICE_NONE) ? "不加价" : "";
    }

    public void setMakePriceModeLabel(String makePriceModeLabel) {
        this.makePriceModeLabel = makePriceModeLabel;
    }

    @Override
    public String getItemValue() {
        // A null make price reads as "0"; otherwise NumberUtils.doubleToString formats it.
        return this.getMakePrice() == null ? "0" : NumberUtils.doubleToString(this.getMakePrice());
    }

    @Override
    public String getOrginName() {
        return this.getName();
    }

    @Override
    public String getItemId() {
        // Returns the make id from the base class, not getId().
        return super.getMakeId();
    }

    /**
     * Starts false, may be set to null through setCheckVal, and is not copied by doClone, so a
     * cloneBind copy starts unchecked.
     */
    private Boolean checkVal = false; // 是否选中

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
        MenuMake result = new MenuMake();
        doClone(result);
        return result;
    }

    @Override
    public Object get(String property) {
        return "name".equals(property) ? name : "menuName".equals(property) ? menuName : "makePriceModeLabel".equals(property) ? makePriceModeLabel : super.get(property);
    }

    @Override
    public void set(String property, Object value) {
        if ("name".equals(property)) {
            this.name = (String) value;
        } else if ("menuName".equals(property)) {
            this.menuName = (String) value;
        } else if ("makePriceModeLabel".equals(property)) {
            this.makePriceModeLabel = (String) value;
        } else {
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        return "name".equals(property) ? name : "menuName".equals(property) ? menuName : "makePriceModeLabel".equals(property) ? makePriceModeLabel : super.getString(property);
    }

    @Override
    public void setString(String property, String value) {
        if ("name".equals(property)) {
            this.name = value;
        } else if ("menuName".equals(property)) {
            this.menuName = value;
        } else if ("makePriceModeLabel".equals(property)) {
            this.makePriceModeLabel = value;
        } else {
            super.setString(property, value);
        }
    }

    /**
     * Copies base fields first, then the three local fields; checkVal is not assigned here.
     */
    protected void doClone(MenuMake menuMake) {
        super.doClone(menuMake);
        menuMake.name = this.name;
        menuMake.menuName = this.menuName;
        menuMake.makePriceModeLabel = this.makePriceModeLabel;
    }

    @Override
    public void doTrimBind() {
        super.doTrimBind();
        // Trims the three local strings after the base class trims its own, leaving null values
        // null.
        this.name = name == null ? name : name.trim();
        this.menuName = menuName == null ? menuName : menuName.trim();
        this.makePriceModeLabel = this.makePriceModeLabel == null ? this.makePriceModeLabel : this.makePriceModeLabel.trim();
    }
}
