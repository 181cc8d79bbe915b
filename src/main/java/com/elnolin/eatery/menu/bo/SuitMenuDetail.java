/*
 * Adds a menu name, a primitive menu price, changeMenus and isRequiredStr to the base set-menu
 * detail record. The item name joins the menu name with a label chosen from the base isRequired
 * and isChange flags. The item value is the base num, formatted without trailing zeros. The keyed
 * accessors pass any unknown key on to the base class, and cloneBind fills a new instance through
 * doClone, which copies base state first.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.Base;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.base.BaseSuitMenuDetail;

import java.math.BigDecimal;

public class SuitMenuDetail extends BaseSuitMenuDetail implements INameValueItem {

    public final static String SELECT_DETAIL_MENUID = "0";
    /**
     * * 序列化编号
     */
    private static final long serialVersionUID = 1L;
    public static final Short CHANGEMODE_CHANGEMENU = 1;

    private String menuName;
    private double menuPrice;
    private String changeMenus;
    /**
     * Reached only through its own accessors and the keyed methods. getItemName declares a local
     * variable of the same name and never reads or writes this field.
     */
    private String isRequiredStr;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public double getMenuPrice() {
        return menuPrice;
    }

    public void setMenuPrice(double menuPrice) {
        this.menuPrice = menuPrice;
    }

    public String getChangeMenus() {
        return changeMenus;
    }

    public void setChangeMenus(String changeMenus) {
        this.changeMenus = changeMenus;
    }


    @Override
    public String getItemName() {
        // This local shadows the field of the same name, so the label built below is never stored.
        String isRequiredStr;
        String result;
        // Base.TRUE.equals is called on the constant, so a null isRequired does not throw; it
        // falls to the optional label.
        if (Base.TRUE.equals(this.getIsRequired())) {
            isRequiredStr = "必选";
        } else {
            isRequiredStr = "可选";
        }
        // Any non-null isChange other than Base.FALSE replaces the label, whatever isRequired is.
        // For example, "Soup" with isRequired TRUE and isChange FALSE gives "Soup(必选)", and with
        // isChange TRUE gives "Soup(组合)".
        if (this.getIsChange() != null && !this.getIsChange().equals(Base.FALSE)) {
            isRequiredStr = "组合";
        }
        // A null menu name is formatted as "null".
        result = String.format("%s(%s)", getMenuName(), isRequiredStr);
        return result;
    }

    @Override
    public String getOrginName() {
        return getMenuName();
    }

    @Override
    public String getItemValue() {
        // BigDecimal.valueOf(double) keeps the shortest decimal form of the value. stripTrailingZeros drops the ".0",
        // and toPlainString avoids exponent form. Example: 2.0 gives "2" and 100.0 gives "100"
        // rather than "1E+2", and 0.1 gives "0.1".
        return getNum() == null ? "0" : BigDecimal.valueOf(getNum().doubleValue()).stripTrailingZeros().toPlainString();
    }

    @Override
    public String getItemId() {
        return getId();
    }

    public String getIsRequiredStr() {
        return isRequiredStr;
    }

    public void setIsRequiredStr(String isRequiredStr) {
        this.isRequiredStr = isRequiredStr;
    }

    @Override
    public Object get(String property) {
        // menuPrice is boxed on the way out; any key not listed is resolved by the base class.
        return "menuName".equals(property) ? menuName :
                "menuPrice".equals(property) ? Double.valueOf(menuPrice) :
                        "changeMenus".equals(property) ? changeMenus :
                                "isRequiredStr".equals(property) ? isRequiredStr :
                                        super.get(property);
    }

    @Override
    public void set(String property, Object value) {
        if ("menuName".equals(property)) {
            this.menuName = (String) value;
        } else if ("menuPrice".equals(property)) {
            // The cast Double is unboxed into the primitive field, so a null value throws
            // NullPointerException.
            this.menuPrice = (Double) value;
        } else if ("changeMenus".equals(property)) {
            this.changeMenus = (String) value;
        } else if ("isRequiredStr".equals(property)) {
            this.isRequiredStr = (String) value;
        } else
            super.set(property, value);
    }

    @Override
    public String getString(String property) {
        return "menuName".equals(property) ? menuName :
                "menuPrice".equals(property) ? ConvertUtils.toString(Double.valueOf(menuPrice)) :
                        "changeMenus".equals(property) ? changeMenus :
                                "isRequiredStr".equals(property) ? isRequiredStr :
                                        super.getString(property);
    }

    @Override
    public void setString(String property, String value) {
        if ("menuName".equals(property)) {
            this.menuName = value;
        } else if ("menuPrice".equals(property)) {
            this.menuPrice = ConvertUtils.toDouble(value);
        } else if ("changeMenus".equals(property)) {
            this.changeMenus = value;
        } else if ("isRequiredStr".equals(property)) {
            this.isRequiredStr = value;
        } else
            super.setString(property, value);
    }

    public void doClone(SuitMenuDetail suitMenuDetail) {
        // Base state is copied first, then the four fields declared here.
        super.doClone(suitMenuDetail);
        suitMenuDetail.menuName = this.menuName;
        suitMenuDetail.menuPrice = this.menuPrice;
        suitMenuDetail.changeMenus = this.changeMenus;
        suitMenuDetail.isRequiredStr = this.isRequiredStr;
    }

    @Override
    public Object cloneBind() {
        // A new instance is filled by doClone, so the base fields and this class's fields are both
        // copied.
        SuitMenuDetail suitMenuDetail = new SuitMenuDetail();
        doClone(suitMenuDetail);
        return suitMenuDetail;
    }
}
