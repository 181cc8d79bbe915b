/*
 * Abstract base for contact records stored under the LINKMAN table name. It holds the name, spell,
 * certificate, birthday, sex, SMS flag and kind, mobile, receive time, date kind, next SMS time
 * and memo. Each field can be reached three ways: typed getters and setters, get/set using the
 * field's exact Java type as an Object, and getString/setString, which convert non-string fields
 * through ConvertUtils. At every step, unknown property names fall through to BaseDiff. Subclasses
 * make copies by calling doClone, which fills BaseDiff's fields first and then these, and
 * doTrimBind trims strings in the same base-first order.
 */
package com.elnolin.eatery.security.bo.base;

import com.elnolin.bo.BaseDiff;
import com.elnolin.core.utils.ConvertUtils;

import java.util.Date;

/**
 * LinkMan
 * 联系人
 */
public abstract class BaseLinkMan extends BaseDiff {
    /**
     * Upper-case keys, one per stored field, spelled as the field name in capitals (isSMS becomes
     * ISSMS, nextSMSTime becomes NEXTSMSTIME); the name-keyed methods below match the camel-case
     * names, not these constants.
     */
    public final static String NAME = "NAME";
    public final static String SPELL = "SPELL";
    public final static String CERTIFICATE = "CERTIFICATE";
    public final static String BIRTHDAY = "BIRTHDAY";
    public final static String SEX = "SEX";
    public final static String ISSMS = "ISSMS";
    public final static String MOBILE = "MOBILE";
    public final static String SMSKIND = "SMSKIND";
    public final static String RECEIVETIME = "RECEIVETIME";
    public final static String DATEKIND = "DATEKIND";
    public final static String NEXTSMSTIME = "NEXTSMSTIME";
    public final static String MEMO = "MEMO";

    /**
     * Table name for records of this type.
     */
    public static final String TABLE_NAME = "LINKMAN";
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
     * 证件
     */
    private String certificate;

    /**
     * 生日
     */
    private Date birthday;

    /**
     * 性别
     */
    private Short sex;

    /**
     * 是否发送短信
     */
    private Short isSMS;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 短信内容
     */
    private Short smsKind;

    /**
     * 每天接收消息时间
     */
    private Integer receiveTime;

    /**
     * 日程定义
     */
    private Short dateKind;

    /**
     * 下次短信提醒时间
     */
    private Long nextSMSTime;

    /**
     * 备注
     */
    private String memo;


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


    public String getCertificate() {
        return this.certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }


    /**
     * Returns the stored Date itself, so a caller that changes it also changes this object.
     */
    public Date getBirthday() {
        return this.birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }


    public Short getSex() {
        return this.sex;
    }

    public void setSex(Short sex) {
        this.sex = sex;
    }


    public Short getIsSMS() {
        return this.isSMS;
    }

    public void setIsSMS(Short isSMS) {
        this.isSMS = isSMS;
    }


    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public Short getSmsKind() {
        return this.smsKind;
    }

    public void setSmsKind(Short smsKind) {
        this.smsKind = smsKind;
    }


    public Integer getReceiveTime() {
        return this.receiveTime;
    }

    public void setReceiveTime(Integer receiveTime) {
        this.receiveTime = receiveTime;
    }


    public Short getDateKind() {
        return this.dateKind;
    }

    public void setDateKind(Short dateKind) {
        this.dateKind = dateKind;
    }


    public Long getNextSMSTime() {
        return this.nextSMSTime;
    }

    public void setNextSMSTime(Long nextSMSTime) {
        this.nextSMSTime = nextSMSTime;
    }


    public String getMemo() {
        return this.memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    @Override
    public Object get(String property) {
        // Each field comes back as its own boxed type, so get("sex") returns a Short that must be
        // cast to Short, not Integer; any other name, including null, is resolved by BaseDiff.
        if ("name".equals(property)) {
            return this.name;
        } else if ("spell".equals(property)) {
            return this.spell;
        } else if ("certificate".equals(property)) {
            return this.certificate;
        } else if ("birthday".equals(property)) {
            return this.birthday;
        } else if ("sex".equals(property)) {
            return this.sex;
        } else if ("isSMS".equals(property)) {
            return this.isSMS;
        } else if ("mobile".equals(property)) {
            return this.mobile;
        } else if ("smsKind".equals(property)) {
            return this.smsKind;
        } else if ("receiveTime".equals(property)) {
            return this.receiveTime;
        } else if ("dateKind".equals(property)) {
            return this.dateKind;
        } else if ("nextSMSTime".equals(property)) {
            return this.nextSMSTime;
        } else if ("memo".equals(property)) {
            return this.memo;
        } else {
            return super.get(property);
        }
    }

    @Override
    public void set(String property, Object value) {

        // The value must already be the field's exact type: set("sex", 1) passes an Integer and
        // throws ClassCastException at the Short cast, while set("sex", (short) 1) succeeds; null
        // can be stored in any field.
        if ("name".equals(property)) {
            this.name = (String) value;
        } else if ("spell".equals(property)) {
            this.spell = (String) value;
        } else if ("certificate".equals(property)) {
            this.certificate = (String) value;
        } else if ("birthday".equals(property)) {
            this.birthday = (Date) value;
        } else if ("sex".equals(property)) {
            this.sex = (Short) value;
        } else if ("isSMS".equals(property)) {
            this.isSMS = (Short) value;
        } else if ("mobile".equals(property)) {
            this.mobile = (String) value;
        } else if ("smsKind".equals(property)) {
            this.smsKind = (Short) value;
        } else if ("receiveTime".equals(property)) {
            this.receiveTime = (Integer) value;
        } else if ("dateKind".equals(property)) {
            this.dateKind = (Short) value;
        } else if ("nextSMSTime".equals(property)) {
            this.nextSMSTime = (Long) value;
        } else if ("memo".equals(property)) {
            this.memo = (String) value;
        } else {
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        // String fields come back unchanged; the Date, Short, Integer and Long fields are turned
        // into text by ConvertUtils.toString, which defines the output format.
        if ("name".equals(property)) {
            return this.name;
        } else if ("spell".equals(property)) {
            return this.spell;
        } else if ("certificate".equals(property)) {
            return this.certificate;
        } else if ("birthday".equals(property)) {
            return ConvertUtils.toString(this.birthday);
        } else if ("sex".equals(property)) {
            return ConvertUtils.toString(this.sex);
        } else if ("isSMS".equals(property)) {
            return ConvertUtils.toString(this.isSMS);
        } else if ("mobile".equals(property)) {
            return this.mobile;
        } else if ("smsKind".equals(property)) {
            return ConvertUtils.toString(this.smsKind);
        } else if ("receiveTime".equals(property)) {
            return ConvertUtils.toString(this.receiveTime);
        } else if ("dateKind".equals(property)) {
            return ConvertUtils.toString(this.dateKind);
        } else if ("nextSMSTime".equals(property)) {
            return ConvertUtils.toString(this.nextSMSTime);
        } else if ("memo".equals(property)) {
            return this.memo;
        } else {
            return super.getString(property);
        }
    }

    @Override
    public void setString(String property, String value) {
        // Text is parsed into each field's type through ConvertUtils (toDate, toShort, toInteger,
        // toLong), so the handling of blank or malformed text is decided by those helpers.
        if ("name".equals(property)) {
            this.name = value;
        } else if ("spell".equals(property)) {
            this.spell = value;
        } else if ("certificate".equals(property)) {
            this.certificate = value;
        } else if ("birthday".equals(property)) {
            this.birthday = ConvertUtils.toDate(value);
        } else if ("sex".equals(property)) {
            this.sex = ConvertUtils.toShort(value);
        } else if ("isSMS".equals(property)) {
            this.isSMS = ConvertUtils.toShort(value);
        } else if ("mobile".equals(property)) {
            this.mobile = value;
        } else if ("smsKind".equals(property)) {
            this.smsKind = ConvertUtils.toShort(value);
        } else if ("receiveTime".equals(property)) {
            this.receiveTime = ConvertUtils.toInteger(value);
        } else if ("dateKind".equals(property)) {
            this.dateKind = ConvertUtils.toShort(value);
        } else if ("nextSMSTime".equals(property)) {
            this.nextSMSTime = ConvertUtils.toLong(value);
        } else if ("memo".equals(property)) {
            this.memo = value;
        } else {
            super.setString(property, value);
        }
    }

    /**
     * 克隆方法
     */
    public void doClone(BaseLinkMan bo) {
        // BaseDiff's fields are copied first. The birthday is copied by reference, so the clone
        // and the original share one mutable Date; the strings and boxed numbers are immutable, so
        // sharing them has no side effect.
        super.doClone(bo);
        bo.name = this.name;
        bo.spell = this.spell;
        bo.certificate = this.certificate;
        bo.birthday = this.birthday;
        bo.sex = this.sex;
        bo.isSMS = this.isSMS;
        bo.mobile = this.mobile;
        bo.smsKind = this.smsKind;
        bo.receiveTime = this.receiveTime;
        bo.dateKind = this.dateKind;
        bo.nextSMSTime = this.nextSMSTime;
        bo.memo = this.memo;
    }

    /**
     * trim 所有字符串属性
     */
    @Override
    public void doTrimBind() {
        super.doTrimBind();
        // Only the five String fields are trimmed, and only when non-null; the Date and numeric
        // fields are left as they are.
        this.name = this.name == null ? this.name : this.name.trim();
        this.spell = this.spell == null ? this.spell : this.spell.trim();
        this.certificate = this.certificate == null ? this.certificate : this.certificate.trim();
        this.mobile = this.mobile == null ? this.mobile : this.mobile.trim();
        this.memo = this.memo == null ? this.memo : this.memo.trim();
    }
}
