/*
 * Shop business object that adds email, keyword, language and shop kind fields to BaseShop, along
 * with constants for cash type, status, join mode and customer type. Unlike the other objects
 * here, it defines no get, set, doTrimBind or doClone override of its own. The four new fields are
 * therefore set through their typed accessors, and cloneBind copies them one by one after the
 * inherited doClone.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.bo.IShop;
import com.elnolin.eatery.security.bo.base.BaseShop;

/**
 * Shop
 * 门店
 */
public class Shop extends BaseShop implements IShop {
    /**
     * Cash-type codes are strings, while the status, join-mode and customer codes below are Short
     * values.
     */
    public static final String CASHTYPE_PAD = "ANDROID";
    public static final String CASHTYPE_PC = "PC";
    private static final long serialVersionUID = 1;
    /**
     * Status codes are the Short values 0, 1 and 2.
     */
    public static final Short STATUS_INIT = 0;
    public static final Short STATUS_RUN = 1;
    public static final Short STATUS_STOP = 2;
    public static final Short JOINMODE_CHAIN = 1;
    public static final Short JOINMODE_JOIN = 2;
    public static final Short COMMON_CUSTOMER = 1;
    public static final Short CLOUD_CUSTOMER = 2;

    /**
     * 商家邮箱
     */
    private String email;
    /**
     * 关键字
     */
    private String keyword;
    /**
     * 语言设置
     */
    private String lang;
    /**
     * 门店类型
     */
    private Integer shopKind;


    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Integer getShopKind() {
        return shopKind;
    }

    public void setShopKind(Integer shopKind) {
        this.shopKind = shopKind;
    }

    /**
     * 克隆方法
     */
    @Override
    public Object cloneBind() {
        // The copy is a new Shop filled through the inherited doClone, plus this class's own fields.
        Shop bo = new Shop();
        doClone(bo);
        // Setters are used because the fields are private to Shop; the copy shares the same String
        // references and the same Integer instance for shopKind.
        bo.setEmail(this.email);
        bo.setKeyword(this.keyword);
        bo.setLang(this.lang);
        bo.setShopKind(this.shopKind);
        return bo;
    }
}
