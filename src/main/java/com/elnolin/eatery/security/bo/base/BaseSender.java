/*
 * Abstract base for delivery-staff records stored under the SENDER table name, holding the name,
 * spell, mobile, ID card and sex. Each field can be reached three ways: typed getters and setters,
 * Object-typed get/set, and text-based getString/setString, and each of them falls back to
 * BaseDiff for unknown names. Sex is a primitive int, so it is never null and is 0 until a value
 * is set. doClone copies BaseDiff's fields first and then these five, and doTrimBind trims the
 * four strings after the base trim.
 */
package com.elnolin.eatery.security.bo.base;

import com.elnolin.bo.BaseDiff;
import com.elnolin.core.utils.ConvertUtils;

/**
 * Sender
 * 送餐员
 */
public abstract class BaseSender extends BaseDiff {
    /**
     * Upper-case keys for the stored fields, matching the field names in capitals; the name-keyed
     * methods use the camel-case names instead.
     */
    public final static String NAME = "NAME";
    public final static String SPELL = "SPELL";
    public final static String MOBILE = "MOBILE";
    public final static String IDCARD = "IDCARD";
    public final static String SEX = "SEX";

    public static final String TABLE_NAME = "SENDER";
    private static final long serialVersionUID = 1;

    /**
     * 姓名
     */
    private String name;

    /**
     * 简拼
     */
    private String spell;

    /**
     * 手机号码
     */
    private String mobile;

    /**
     * 身份证号码
     */
    private String idCard;

    /**
     * 性别
     */
    private int sex;


    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getSpell() {
        return this.spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }


    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public String getIdCard() {
        return this.idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }


    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public Object get(String property) {
        if ("name".equals(property)) {
            return this.name;
        } else if ("spell".equals(property)) {
            return this.spell;
        } else if ("mobile".equals(property)) {
            return this.mobile;
        } else if ("idCard".equals(property)) {
            return this.idCard;
        } else if ("sex".equals(property)) {
            // The int is autoboxed, so callers receive an Integer.
            return this.sex;
        } else {
            return super.get(property);
        }
    }

    @Override
    public void set(String property, Object value) {

        if ("name".equals(property)) {
            this.name = (String) value;
        } else if ("spell".equals(property)) {
            this.spell = (String) value;
        } else if ("mobile".equals(property)) {
            this.mobile = (String) value;
        } else if ("idCard".equals(property)) {
            this.idCard = (String) value;
        } else if ("sex".equals(property)) {
            // The value must be an Integer: a null throws NullPointerException when unboxed into
            // the int field, and a Short or Long throws ClassCastException.
            this.sex = (Integer) value;
        } else {
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        if ("name".equals(property)) {
            return this.name;
        } else if ("spell".equals(property)) {
            return this.spell;
        } else if ("mobile".equals(property)) {
            return this.mobile;
        } else if ("idCard".equals(property)) {
            return this.idCard;
        } else if ("sex".equals(property)) {
            // sex is boxed first so that ConvertUtils.toString receives an Integer, the same way
            // other numeric fields are converted.
            return ConvertUtils.toString(Integer.valueOf(this.sex));
        } else {
            return super.getString(property);
        }
    }

    @Override
    public void setString(String property, String value) {
        if ("name".equals(property)) {
            this.name = value;
        } else if ("spell".equals(property)) {
            this.spell = value;
        } else if ("mobile".equals(property)) {
            this.mobile = value;
        } else if ("idCard".equals(property)) {
            this.idCard = value;
        } else if ("sex".equals(property)) {
            // The Integer from ConvertUtils.toInteger is unboxed into the int field, so a null
            // result would throw NullPointerException.
            this.sex = ConvertUtils.toInteger(value);
        } else {
            super.setString(property, value);
        }
    }

    /**
     * 克隆方法
     */
    protected void doClone(BaseSender bo) {
        super.doClone(bo);
        bo.name = this.name;
        bo.spell = this.spell;
        bo.mobile = this.mobile;
        bo.idCard = this.idCard;
        // sex is a primitive and is copied by value; the four strings are shared references.
        bo.sex = this.sex;
    }

    /**
     * trim 所有字符串属性
     */
    @Override
    public void doTrimBind() {
        super.doTrimBind();
        // Null-safe trim of the four strings; the int sex field is not touched.
        this.name = this.name == null ? this.name : this.name.trim();
        this.spell = this.spell == null ? this.spell : this.spell.trim();
        this.mobile = this.mobile == null ? this.mobile : this.mobile.trim();
        this.idCard = this.idCard == null ? this.idCard : this.idCard.trim();
    }
}
