/*
 * Extends the base spec-detail record with display fields (spec and menu names, menu, default and
 * custom prices, raw and price scale values) and a selection flag. Generic code reaches these
 * fields three ways: typed getters and setters, string-keyed get/set and getString/setString that
 * pass any unknown key on to the base class, and the name/value item methods. cloneBind makes a
 * new instance and fills it through doClone, which copies the base state first and then this
 * class's fields. doTrimBind trims the two text fields after the base trims its own. checkVal has
 * no property key and doClone does not copy it, so a clone starts with false.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.base.BaseMenuSpecDetail;
import com.elnolin.rerp.util.NumberUtils;

/**
 * 菜谱规格明细(MenuSpecDetail) bo。
 */
public class MenuSpecDetail extends BaseMenuSpecDetail implements INameValueItem, IMultiItem {

    /**
     * * 序列化编号
     */
    private static final long serialVersionUID = 1L;

    public static final Short ADDMODE_AUTO = 1; // 自动添加
    public static final Short ADDMODE_HAND = 2; // 手动添加
    private String specDetailName;
    private Double menuPrice; // 菜品价格
    private String menuName; // 菜品名称
    private Double rawScaleSpec; // 原料比例
    private Double priceScaleSpec; // 价格比例
    private Double defautPrice; // 默认价格
    private Double definePrice; // 自定义价格

    /**
     * Starts as false rather than null, so getCheckVal returns a non-null Boolean until
     * setCheckVal is given null.
     */
    private Boolean checkVal = false;

    public MenuSpecDetail() {
        super();
    }

    public String getSpecDetailName() {
        return specDetailName;
    }

    public void setSpecDetailName(String specDetailName) {
        this.specDetailName = specDetailName;
    }

    public Double getMenuPrice() {
        return menuPrice;
    }

    public void setMenuPrice(Double menuPrice) {
        this.menuPrice = menuPrice;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public Double getRawScaleSpec() {
        return rawScaleSpec;
    }

    public void setRawScaleSpec(Double rawScaleSpec) {
        this.rawScaleSpec = rawScaleSpec;
    }

    public Double getPriceScaleSpec() {
        return priceScaleSpec;
    }

    public void setPriceScaleSpec(Double priceScaleSpec) {
        this.priceScaleSpec = priceScaleSpec;
    }

    public Double getDefautPrice() {
        return defautPrice;
    }

    public void setDefautPrice(Double defautPrice) {
        this.defautPrice = defautPrice;
    }

    public Double getDefinePrice() {
        return definePrice;
    }

    public void setDefinePrice(Double definePrice) {
        this.definePrice = definePrice;
    }

    @Override
    public String getItemName() {
        // The "%s" format turns a null spec name into the text "null", while getOrginName returns
        // the raw field, which can be null.
        return String.format("%s", getSpecDetailName());
    }

    @Override
    public String getItemValue() {
        // Only the custom price is reported. A null custom price gives "0", and any other value is
        // formatted by NumberUtils.doubleToString. menuPrice and defautPrice play no part here.
        return getDefinePrice() == null ? "0" : NumberUtils.doubleToString(getDefinePrice());
    }

    @Override
    public String getOrginName() {
        return getSpecDetailName();
    }

    @Override
    public String getItemId() {
        return getId();
    }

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
        // A fresh instance leaves checkVal at its default of false, because doClone does not copy
        // it.
        MenuSpecDetail menuSpecDetail = new MenuSpecDetail();
        doClone(menuSpecDetail);
        return menuSpecDetail;
    }

    @Override
    public Object get(String property) {
        // Keys are tested in order against this class's fields only. Any other key, including
        // base-class properties, is answered by super.get. Numeric values come back as boxed
        // Doubles and may be null.
        return "specDetailName".equals(property) ? specDetailName :
                "menuPrice".equals(property) ? menuPrice :
                        "menuName".equals(property) ? menuName :
                                "rawScaleSpec".equals(property) ? rawScaleSpec :
                                        "priceScaleSpec".equals(property) ? priceScaleSpec :
                                                "defautPrice".equals(property) ? defautPrice :
                                                        "definePrice".equals(property) ? definePrice :
                                                                super.get(property);
    }

    @Override
    public void set(String property, Object value) {
        // The value is cast directly, so a value of the wrong type throws ClassCastException (for
        // example an Integer for "menuPrice"). A null value is accepted and clears the field.
        if ("specDetailName".equals(property)) {
            this.specDetailName = (String) value;
        } else if ("menuPrice".equals(property)) {
            this.menuPrice = (Double) value;
        } else if ("menuName".equals(property)) {
            this.menuName = (String) value;
        } else if ("rawScaleSpec".equals(property)) {
            this.rawScaleSpec = (Double) value;
        } else if ("priceScaleSpec".equals(property)) {
            this.priceScaleSpec = (Double) value;
        } else if ("defautPrice".equals(property)) {
            this.defautPrice = (Double) value;
        } else if ("definePrice".equals(property)) {
            this.definePrice = (Double) value;
        } else
            super.set(property, value);
    }

    @Override
    public String getString(String property) {
        // Text fields are returned as they are; the Double fields go through
        // ConvertUtils.toString.
        return "specDetailName".equals(property) ? specDetailName :
                "menuPrice".equals(property) ? ConvertUtils.toString(menuPrice) :
                        "menuName".equals(property) ? menuName :
                                "rawScaleSpec".equals(property) ? ConvertUtils.toString(rawScaleSpec) :
                                        "priceScaleSpec".equals(property) ? ConvertUtils.toString(priceScaleSpec) :
                                                "defautPrice".equals(property) ? ConvertUtils.toString(defautPrice) :
                                                        "definePrice".equals(property) ? ConvertUtils.toString(definePrice) :
                                                                super.getString(property);
    }

    @Override
    public void setString(String property, String value) {
        if ("specDetailName".equals(property)) {
            this.specDetailName = value;
        } else if ("menuPrice".equals(property)) {
            this.menuPrice = ConvertUtils.toDouble(value);
        } else if ("menuName".equals(property)) {
            this.menuName = value;
        } else if ("rawScaleSpec".equals(property)) {
            this.rawScaleSpec = ConvertUtils.toDouble(value);
        } else if ("priceScaleSpec".equals(property)) {
            this.priceScaleSpec = ConvertUtils.toDouble(value);
        } else if ("defautPrice".equals(property)) {
            this.defautPrice = ConvertUtils.toDouble(value);
        } else if ("definePrice".equals(property)) {
            this.definePrice = ConvertUtils.toDouble(value);
        } else
            super.setString(property, value);
    }

    protected void doClone(MenuSpecDetail menuSpecDetail) {
        // The base copy runs first, then this class's fields. Strings and Doubles are immutable,
        // so sharing the references does not tie the copy to the source.
        super.doClone(menuSpecDetail);
        menuSpecDetail.specDetailName = this.specDetailName;
        menuSpecDetail.menuPrice = this.menuPrice;
        menuSpecDetail.menuName = this.menuName;
        menuSpecDetail.rawScaleSpec = this.rawScaleSpec;
        menuSpecDetail.priceScaleSpec = this.priceScaleSpec;
        menuSpecDetail.defautPrice = this.defautPrice;
        menuSpecDetail.definePrice = this.definePrice;

    }

    @Override
    public void doTrimBind() {
        // Only the two String fields are trimmed here. A null value stays null, and " Large "
        // becomes "Large".
        super.doTrimBind();
        this.specDetailName = this.specDetailName == null ? this.specDetailName : this.specDetailName.trim();
        this.menuName = this.menuName == null ? this.menuName : this.menuName.trim();

    }

}
