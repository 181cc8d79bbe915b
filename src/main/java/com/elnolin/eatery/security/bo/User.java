/*
 * Logged-in user object built on BaseUser that adds role id, role name and role memo strings and
 * exposes the stored pwd value as the password. The name-keyed accessors answer "roleName" and
 * pass every other property to BaseUser. cloneBind makes a new User, and doClone copies the base
 * fields and then the three role fields. doTrimBind trims the base strings first and then
 * roleName.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseUser;

/**
 * User
 * 登陆用户
 */
public class User extends BaseUser {
    /**
     * Fixed id strings: CUSTOMER_ID is "0", and EMPTY_USER_ID is a marker text; NO_ADMIN is a
     * Short with value 0.
     */
    public static final String CUSTOMER_ID = "0";
    public static final String EMPTY_USER_ID = "<EMPTY_USER>";
    private static final long serialVersionUID = 1;
    public static Short NO_ADMIN = 0;

    /**
     * The role fields are public and also have getters and setters, so code can write them
     * directly or through the accessors.
     */
    public String roleId;
    public String roleName;
    public String roleMemo;

    @Override
    public String getPassword() {
        // The password override reads the same value as getPwd.
        return this.getPwd();
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleMemo() {
        return roleMemo;
    }

    public void setRoleMemo(String roleMemo) {
        this.roleMemo = roleMemo;
    }

    @Override
    public Object get(String property) {
        if ("roleName".equals(property)) {
            return this.roleName;
        }
        return super.get(property);
    }

    @Override
    public void set(String property, Object value) {
        if ("roleName".equals(property)) {
            // A value that is not a String throws ClassCastException at the cast.
            this.roleName = (String) value;
        } else {
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        if ("roleName".equals(property)) {
            return this.roleName;
        }
        return super.getString(property);
    }

    @Override
    public void setString(String property, String value) {
        if ("roleName".equals(property)) {
            this.roleName = value;
        } else {
            super.setString(property, value);
        }
    }

    /**
     * 克隆方法
     */
    protected void doClone(User bo) {
        // roleId, roleName and roleMemo are all copied to the clone.
        super.doClone(bo);
        bo.roleId = this.roleId;
        bo.roleName = this.roleName;
        bo.roleMemo = this.roleMemo;
    }

    /**
     * trim 所有字符串属性
     */
    @Override
    public void doTrimBind() {
        super.doTrimBind();
        this.roleName = this.roleName == null ? this.roleName : this.roleName.trim();
    }

    /**
     * 克隆方法
     */
    @Override
    public Object cloneBind() {
        User bo = new User();
        // Because bo is declared as User, this call resolves to doClone(User), so the role fields
        // are copied along with the base ones.
        doClone(bo);
        return bo;
    }
}
