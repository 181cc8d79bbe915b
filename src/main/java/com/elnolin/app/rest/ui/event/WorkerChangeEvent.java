/*
 * Bundles one employee, one role, a list of each and a string key into an object whose fields
 * cannot be reassigned after construction.
 */
package com.elnolin.app.rest.ui.event;

import com.elnolin.eatery.security.bo.Employee;
import com.elnolin.eatery.security.bo.Role;

import java.util.List;

public class WorkerChangeEvent {
    private final Employee employee;
    private final List<Role> roleList;
    private final Role role;
    private final List<Employee> employeeList;
    private final String key;

    /**
     * The order is employee, role list, role, employee list, key. Nothing is checked, so any
     * argument may be null, and the lists are stored as references, so later changes to them show
     * through the getters.
     */
    public WorkerChangeEvent(Employee employee,List<Role> roleList,Role role,List<Employee> employeeList,String key){
        super();
        this.employee=employee;
        this.roleList=roleList;
        this.role=role;
        this.employeeList=employeeList;
        this.key=key;
    }

    public String getKey() {
        return key;
    }

    public Employee getEmployee() {
        return employee;
    }

    public List<Role> getRoleList() {
        return roleList;
    }

    public Role getRole() {
        return role;
    }

    public List<Employee> getEmployeeList() {
        return employeeList;
    }
}
