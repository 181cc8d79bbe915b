package com.elnolin.app.rest.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.bo.Employee;
import com.elnolin.eatery.security.bo.Role;
import com.elnolin.eatery.security.bo.User;

/**
 * 角色和权限接口 <br>
 */
public interface IRoleUserService {

	/**
	 * ids is an array, so one call can carry several role ids.
	 */
	void removeRole(RestApplication app, Context context,String[] ids,
			RestHttpResponseHandler handler) throws JsonProcessingException;

	void listRoles(RestApplication app, Context context,AsyncHttpResponseHandler handler);
	
	void updateRole(RestApplication app,Context context,Role role,String[] actionArray,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void listRoleActions(RestApplication app,Context context,String roleId,RestHttpResponseHandler handler);
	
	/**
	 * employeeId and userId are adjacent Strings, so swapping them compiles.
	 */
	void listExtraActions(RestApplication app,Context context,String employeeId,String userId,AsyncHttpResponseHandler handler);
	
	void saveRole(RestApplication app,Context context,Role role,String[] actionArray,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void listEmployees(RestApplication app,Context context,String keyword,String roleId,Short isupper,AsyncHttpResponseHandler handler);
	
	void updateUserPass(RestApplication app,Context context,String id,String oldPass,RestHttpResponseHandler handler);
	
	void add(RestApplication app,Context context,AsyncHttpResponseHandler handler);
	
	/**
	 * The role id and extra action ids travel separately from employee and user. updateEmployee has
	 * the same list, so only the method name picks save or update.
	 */
	void saveEmployee(RestApplication app,Context context,Employee employee,User user,String roleId,String[] extraActionIds,AsyncHttpResponseHandler handler) throws JsonProcessingException;
	
	void updateEmployee(RestApplication app,Context context,Employee employee,User user,String roleId,String[] extraActionIds,AsyncHttpResponseHandler handler) throws JsonProcessingException;
	
	void delEmployee(RestApplication app,Context context,String userId,AsyncHttpResponseHandler handler);
	
	void saveAdmin(RestApplication app,Context context,Employee employee,User user,String shopPwd,RestHttpResponseHandler handler) throws JsonProcessingException;
	/**
	 * Takes no Employee, unlike saveAdmin, so only user and actionIds reach this call.
	 */
	void updateAdmin(RestApplication app,Context context,User user,String[] actionIds,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void loadAdmin(RestApplication app,Context context,RestHttpResponseHandler handler);
	
	void findEmployees(RestApplication app,Context context,String keyword,RestHttpResponseHandler handler);
	
	/**
	 * userId and userCode are adjacent Strings, so a swap compiles without warning.
	 */
	void testUserName(RestApplication app,Context context,String userId,String userCode,AsyncHttpResponseHandler handler);
	
}
