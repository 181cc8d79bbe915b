/*
 * Employee business object that adds four string fields (user id, user name, role name and role
 * id) to the data inherited from BaseEmployee, and hooks them into the name-keyed access, copy and
 * trim methods of the base chain. get, set, getString and setString compare the property name
 * against the four local names and hand any other name to the superclass, so callers can read or
 * write every field by string. cloneBind creates an empty Employee and fills it through doClone,
 * which lets the superclass copy its fields before copying the local ones. doTrimBind also trims
 * the inherited strings first.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseEmployee;

/**
 * Employee
 * 员工
 */
public class Employee extends BaseEmployee {
    private static final long serialVersionUID = 1;

    /**
     * All four local fields are plain strings, so each branch of the name-keyed accessors reads or
     * writes them without any type conversion.
     */
    private String userId;
    private String userName;
    // 角色名称
    private String roleName;
    private String roleId;

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    @Override
    public Object get(String property) {
        super.get(property);
        // Names are matched case-sensitively against the camel-case field names, and equals is
        // called on the literal, so a null property never throws here.
        if ("userId".equals(property)) {
            return this.userId;
        } else if ("userName".equals(property)) {
            return this.userName;
        } else if ("roleName".equals(property)) {
            return this.roleName;
        } else if ("roleId".equals(property)) {
            return this.roleId;
        } else {
            return super.get(property);
        }
    }

    @Override
    public void set(String property, Object value) {
        super.set(property, value);
        if ("userId".equals(property)) {
            // A value that is not a String throws ClassCastException at the cast, and null is
            // stored as null.
            this.userId = (String) value;
        } else if ("userName".equals(property)) {
            this.userName = (String) value;
        } else if ("roleName".equals(property)) {
            this.roleName = (String) value;
        } else if ("roleId".equals(property)) {
            this.roleId = (String) value;
        } else {
            super.set(property, value);
        }
    }

    @Override
    public String getString(String property) {
        super.getString(property);
        if ("userId".equals(property)) {
            return this.userId;
        } else if ("userName".equals(property)) {
            return this.userName;
        } else if ("roleName".equals(property)) {
            return this.roleName;
        } else if ("roleId".equals(property)) {
            return this.roleId;
        } else {
            return super.getString(property);
        }
    }

    @Override
    public void setString(String property, String value) {
        super.setString(property, value);
        if ("userId".equals(property)) {
            this.userId = value;
        } else if ("userName".equals(property)) {
            this.userName = value;
        } else if ("roleName".equals(property)) {
            this.roleName = value;
        } else if ("roleId".equals(property)) {
            this.roleId = value;
        } else {
            super.setString(property, value);
        }
    }

    /**
     * 克隆方法
     */
    protected void doClone(Employee bo) {
        // The superclass copy runs first, so inherited fields are filled before the local ones;
        // copying the string references is enough because String is immutable.
        super.doClone(bo);
        bo.userId = this.userId;
        bo.userName = this.userName;
        bo.roleName = this.roleName;
        bo.roleId = this.roleId;
    }

    /**
     * trim 所有字符串属性
     */
    @Override
    public void doTrimBind() {
        super.doTrimBind();
        // A field is trimmed only when it is non-null, so null stays null, "  a " becomes "a", and
        // an all-blank value becomes an empty string rather than null.
        this.userId = this.userId == null ? this.userId : this.userId.trim();
        this.userName = this.userName == null ? this.userName : this.userName.trim();
        this.roleName = this.roleName == null ? this.roleName : this.roleName.trim();
        this.roleId = this.roleId == null ? this.roleId : this.roleId.trim();
    }

    /**
     * 克隆方法
     */
    @Override
    public Object cloneBind() {
        Employee bo = new Employee();
        // A single doClone call copies both the inherited and the local fields into the new
        // instance.
        doClone(bo);
        return bo;
    }
}
