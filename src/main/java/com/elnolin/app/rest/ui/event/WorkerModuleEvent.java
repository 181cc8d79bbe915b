/*
 * Lists the string keys for the employee, role, admin and password screens. Each value is a
 * literal equal to its constant's name, and Java interns equal string literals, so a key here
 * compares equal, even with ==, to any same-text constant in another class.
 */
package com.elnolin.app.rest.ui.event;

public class WorkerModuleEvent {
    public static final String SELECT_ROLE_MANAGER="SELECT_ROLE_MANAGER";
    
    public static final String ROLE_DEL_ALL="ROLE_DEL_ALL";
    public static final String ROLE_DEL="ROLE_DEL";
    public static final String ROLE_LIST="ROLE_LIST";
    public static final String ROLE_DEL_FINISH="ROLE_DEL_FINISH";
    public static final String ROLE_EDIT="ROLE_EDIT";
    public static final String ROLE_DETAIL="ROLE_DETAIL";
    
    /**
     * The value keeps the WORDER spelling, so only text with exactly that spelling equals this
     * key.
     */
    public static final String SEARCH_WORDER="SEARCH_WORDER";
    public static final String SELECT_REST_ACTION="SELECT_REST_ACTION";
    public static final String SELECT_CASH_ACTION="SELECT_CASH_ACTION";
    public static final String SELECT_ACTION_EVENT="SELECT_ACTION_EVENT";
    public static final String EMPLOYEE_FIND_SHOW="EMPLOYEE_FIND_SHOW";
    public static final String EMPLOYEE_FIND_CLOSE="EMPLOYEE_FIND_CLOSE";
    
    public static final String EMPLOYEE_EDIT="EMPLOYEE_EDIT";
    public static final String EMPLOYEE_EDIT_BACK="EMPLOYEE_EDIT_BACK";
    public static final String EMPLOYEE_REFRESH="EMPLOYEE_REFRESH";
    public static final String ROLE_MANAGER_REFRESH="ROLE_MANAGER_REFRESH";
    
    /**
     * ROLE_MANAGER and SELECT_ROLE_MANAGER share a suffix, so endsWith("ROLE_MANAGER") matches
     * both; compare with equals to tell them apart.
     */
    public static final String ROLE_MANAGER_BACK="ROLE_MANAGER_BACK";
    public static final String ROLE_MANAGER="ROLE_MANAGER";
    public static final String EMPLOYEE_DEL="EMPLOYEE_DEL";
    
    public static final String EMPLOYEE_VIEW="EMPLOYEE_VIEW";
    public static final String EMPLOYEE_VIEW_ADD="EMPLOYEE_VIEW_ADD";
    
    public static final String EMPLOYEE_SELECT_ROLE="EMPLOYEE_SELECT_ROLE";
    
    public static final String LOAD_ADMIN_VIEW="LOAD_ADMIN_VIEW";
    public static final String ADMIN_ADD="ADMIN_ADD";
    public static final String ADMIN_ADD_BACK="ADMIN_ADD_BACK";
    
    /**
     * The password keys form two parallel sets, EDIT_ADMIN_PASS_* and EDIT_PASS_*, each with
     * MANAGER, BACK and FINISH. The two FINISH keys and ADMIN_ADD_FINISH are declared last.
     */
    public static final String EDIT_ADMIN_PASS_MANAGER="EDIT_ADMIN_PASS_MANAGER";
    public static final String EDIT_ADMIN_PASS_BACK="EDIT_ADMIN_PASS_BACK";
    
    public static final String EDIT_PASS_MANAGER="EDIT_PASS_MANAGER";
    public static final String EDIT_PASS_BACK="EDIT_PASS_BACK";
    public static final String EDIT_PASS_FINISH="EDIT_PASS_FINISH";
    public static final String EDIT_ADMIN_PASS_FINISH="EDIT_ADMIN_PASS_FINISH";
    public static final String ADMIN_ADD_FINISH="ADMIN_ADD_FINISH";
}
