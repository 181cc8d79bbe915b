/*
 * Adds display fields (menu name, kind-menu name and a primitive menu price) to the base
 * time-price record, and implements change detection. isChanged compares only the id, price and
 * isValid from the base class. The name/value item methods report the menu name and the base
 * price, not menuPrice. The keyed accessors pass any unknown key on to the base class. cloneBind
 * copies through doClone, base state first.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.IChangeObject;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.base.BaseMenuTimePrice;
import com.elnolin.rerp.util.NumberUtils;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class MenuTimePrice extends BaseMenuTimePrice implements IChangeObject, INameValueItem {

    /**
     * * 序列化编号
     */
    private static final long serialVersionUID = 1L;

    private String menuName;
    private String kindMenuName;
    /**
     * A primitive, so it defaults to 0.0 and cannot hold null. The keyed accessors box it into a
     * Double.
     */
    private double menuPrice;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getKindMenuName() {
        return kindMenuName;
    }

    public void setKindMenuName(String kindMenuName) {
        this.kindMenuName = kindMenuName;
    }

    public double getMenuPrice() {
        return menuPrice;
    }

    public void setMenuPrice(double menuPrice) {
        this.menuPrice = menuPrice;
    }

    @Override
    public boolean isChanged(Object newObject) {

        // A null argument counts as a change. An argument of any other type leaves the result
        // false. For a MenuTimePrice, the result is true only if id, price or isValid differ; the
        // name fields and menuPrice are ignored. For example, the same id and price with a
        // different isValid gives true.
        boolean isChanged = false;
        if (newObject == null) {
            isChanged = true;
        } else if (newObject instanceof MenuTimePrice) {
            MenuTimePrice menuTimeNew = (MenuTimePrice) newObject;
            EqualsBuilder equalsBuilder = new EqualsBuilder();
            equalsBuilder.append(this.getId(), menuTimeNew.getId());
            equalsBuilder.append(this.getPrice(), menuTimeNew.getPrice());
            equalsBuilder.append(this.getIsValid(), menuTimeNew.getIsValid());
            if (!equalsBuilder.isEquals()) {
                isChanged = true;
            }
        }
        return isChanged;
    }

    @Override
    public String getItemId() {
        return getId();
    }

    @Override
    public String getItemName() {
        return getMenuName();
    }

    @Override
    public String getOrginName() {
        return getMenuName();
    }

    @Override
    public String getItemValue() {
        // Formats the base getPrice value, not the menuPrice field.
        return NumberUtils.doubleToString(getPrice());
    }

    @Override
    public Object cloneBind() {
        MenuTimePrice menuTimePrice = new MenuTimePrice();
        doClone(menuTimePrice);
        return menuTimePrice;
    }

    @Override
    public Object get(String property) {
        return "menuName".equals(property) ? menuName :
                "kindMenuName".equals(property) ? kindMenuName :
                        "menuPrice".equals(property) ? Double.valueOf(menuPrice) :
                                super.get(property);
    }

    @Override
    public void set(String property, Object value) {
        if ("menuName".equals(property)) {
            this.menuName = (String) value;
        } else if ("kindMenuName".equals(property)) {
            this.kindMenuName = (String) value;
        } else if ("menuPrice".equals(property)) {
            // The cast to Double is then unboxed into the primitive field, so a null value throws
            // NullPointerException.
            this.menuPrice = (Double) value;
        } else
            super.set(property, value);
    }

    @Override
    public String getString(String property) {
        return "menuName".equals(property) ? menuName :
                "kindMenuName".equals(property) ? kindMenuName :
                        "menuPrice".equals(property) ? ConvertUtils.toString(Double.valueOf(menuPrice)) :
                                super.getString(property);
    }

    @Override
    public void setString(String property, String value) {
        if ("menuName".equals(property)) {
            this.menuName = value;
        } else if ("kindMenuName".equals(property)) {
            this.kindMenuName = value;
        } else if ("menuPrice".equals(property)) {
            this.menuPrice = ConvertUtils.toDouble(value);
        } else
            super.setString(property, value);
    }

    public void doClone(MenuTimePrice menuTimePrice) {
        // Base state is copied before the three fields declared here.
        super.doClone(menuTimePrice);
        menuTimePrice.menuName = this.menuName;
        menuTimePrice.kindMenuName = this.kindMenuName;
        menuTimePrice.menuPrice = this.menuPrice;
    }

}
