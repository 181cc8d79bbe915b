/*
 * Sends the role, employee, user and admin-account requests of the Android client to the server as
 * form posts. Each method builds a fresh RequestParams and copies plain ids and text straight in.
 * Objects and id arrays are first turned into JSON text with the application's ObjectMapper. It
 * then adds the session id taken from app.getPlatform() and hands the path, params and caller's
 * handler to the inherited post. The class holds no fields, so nothing is kept between calls, and
 * replies reach the caller only through the handler passed in, never through a return value.
 */
package com.elnolin.app.rest.service.impl;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elnolin.app.rest.BaseRestService;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.service.IRoleUserService;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.bo.Employee;
import com.elnolin.eatery.security.bo.Role;
import com.elnolin.eatery.security.bo.User;

/**
 * 角色用户
 *
 */
public class RoleUserServiceImpl extends BaseRestService implements IRoleUserService {

    /**
     * Requests the role list; the session id is the only parameter sent, so nothing on the client
     * side narrows the list.
     */
    @Override
    public void listRoles(RestApplication app, Context context, AsyncHttpResponseHandler responseHandler) {
        RequestParams param = new RequestParams();
        // The session id is read from the platform at call time, not cached here, so a session
        // replaced after this object was made is still the one sent.
        param.put("jssessionId",    app.getPlatform().getJsessionId());
        post(app, context, "android/role!list.action", param, responseHandler);
    }

    /**
     * Posts only the session id to the add path; no employee data goes with it, and whatever the
     * server returns is left to the handler.
     */
    @Override
    public void add(RestApplication app, Context context, AsyncHttpResponseHandler responseHandler) {
        RequestParams param = new RequestParams();
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/employee!add.action", param, responseHandler);

    }
    //测试用户名是否已经存在。
    @Override
    public void testUserName(RestApplication app, Context context,final String userId,final String userName,AsyncHttpResponseHandler responseHandler){
        // Uses the same path as add; the userId and userName fields are what set this request
        // apart from add's.
        RequestParams param = new RequestParams();
        param.put("userId", userId);
        param.put("userName", userName);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app,context, "android/employee!add.action", param, responseHandler);
    }

    /**
     * Filters employees by keyword and roleId and, when given, by isupper.
     */
    @Override
    public void listEmployees(RestApplication app, Context context, String keyword,String roleId, Short isupper, AsyncHttpResponseHandler responseHandler) {
        RequestParams param = new RequestParams();
        param.put("keyword", keyword);
        param.put("roleId", roleId);
        // isupper is optional because calling toString on null would throw, so it is only put when
        // set; e.g. (short) 1 goes out as the text "1", and null leaves the key out of this
        // request.
        if(null != isupper) {
			param.put("isupper", isupper.toString());
		}
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/employee!list.action", param, responseHandler);
    }

    /**
     * Looks up one employee's extra actions through the find path, keyed by both employeeId and
     * userId.
     */
    @Override
    public void listExtraActions(RestApplication app, Context context, String employeeId, String userId, AsyncHttpResponseHandler responseHandler) {
        RequestParams param = new RequestParams();
        param.put("employeeId", employeeId);
        param.put("userId", userId);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/employee!find.action", param, responseHandler);
    }

    /**
     * Employee, user and extra action ids are each serialised to JSON before post, so a
     * JsonProcessingException from any of them escapes before a request is sent; e.g. ids
     * {"a","b"} go out as the text ["a","b"] under extraActionIdsStr.
     */
    @Override
    public void saveEmployee(RestApplication app, Context context, Employee employee, User userInfo, String roleId, String[] extraActionIds, AsyncHttpResponseHandler responseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("employeeStr", app.getObjectMapper().writeValueAsString(employee));
        param.put("userStr", app.getObjectMapper().writeValueAsString(userInfo));
        param.put("roleId", roleId);
        param.put("extraActionIdsStr", app.getObjectMapper().writeValueAsString(extraActionIds));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/employee!save.action", param, responseHandler);
    }
    /**
     * Sends the same five fields as saveEmployee and differs only in the update path, so a change
     * to the field set belongs in both methods.
     */
    @Override
    public void updateEmployee(RestApplication app, Context context, Employee employee, User userInfo, String roleId, String[] extraActionIds, AsyncHttpResponseHandler responseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("employeeStr", app.getObjectMapper().writeValueAsString(employee));
        param.put("userStr", app.getObjectMapper().writeValueAsString(userInfo));
        param.put("roleId", roleId);
        param.put("extraActionIdsStr", app.getObjectMapper().writeValueAsString(extraActionIds));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/employee!update.action", param, responseHandler);
    }

    /**
     * Removal is keyed by userId, not by an employee id.
     */
    @Override
    public void delEmployee(RestApplication app, Context context, String userId, AsyncHttpResponseHandler responseHandler) {
        RequestParams param = new RequestParams();
        param.put("userId", userId);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/employee!remove.action", param, responseHandler);
    }

    /**
     * Takes a RestHttpResponseHandler instead of the AsyncHttpResponseHandler the methods above
     * take; it is handed to post in the same way.
     */
    @Override
    public void listRoleActions(RestApplication app, Context context, String roleId, RestHttpResponseHandler restHttpResponseHandler) {
        RequestParams param = new RequestParams();
        param.put("roleId", roleId);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/role!findRoleAction.action", param, restHttpResponseHandler);
    }

    /**
     * Role and action ids travel as two JSON strings, roleStr and actionIdsStr; a serialisation
     * error stops the call before post.
     */
    @Override
    public void saveRole(RestApplication app, Context context, Role roleNew, String[] actionIds, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("roleStr", app.getObjectMapper().writeValueAsString(roleNew));
        param.put("actionIdsStr", app.getObjectMapper().writeValueAsString(actionIds));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/role!save.action", param, restHttpResponseHandler);
    }

    /**
     * Same body as saveRole apart from the update path.
     */
    @Override
    public void updateRole(RestApplication app, Context context, Role roleNew, String[] actionIds, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("roleStr", app.getObjectMapper().writeValueAsString(roleNew));
        param.put("actionIdsStr", app.getObjectMapper().writeValueAsString(actionIds));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/role!update.action", param, restHttpResponseHandler);
    }

    /**
     * Several roles go in one request: the ids array becomes a single JSON array string under
     * idsStr, e.g. {"r1","r2"} becomes ["r1","r2"].
     */
    @Override
    public void removeRole(RestApplication app, Context context, String[] ids, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
        RequestParams param = new RequestParams();
        param.put("idsStr", app.getObjectMapper().writeValueAsString(ids));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/role!remove.action", param, restHttpResponseHandler);
    }

    //修改密码功能
    @Override
    public void updateUserPass(RestApplication app, Context context,
			final String userId,final String newPass,RestHttpResponseHandler restHttpResponseHandler) {
		// userId picks the user and newPassword carries the value exactly as the caller passed it.
		RequestParams param = new RequestParams();
        param.put("userId", userId);
        param.put("newPassword", newPass);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/edit-pass.action", param, restHttpResponseHandler);		
	}
 // 创建管理员
	@Override
	public void saveAdmin(RestApplication app, Context context,
			Employee nwEmployee,User userInfo, String shopPwd,RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		 // Unlike saveEmployee, no role or extra action ids are sent; shopPwd goes as plain form
		 // text beside the JSON employee and user.
		 RequestParams param = new RequestParams();
		 param.put("employeeStr", app.getObjectMapper().writeValueAsString(nwEmployee));
	        param.put("userStr", app.getObjectMapper().writeValueAsString(userInfo));
        param.put("shopPwd", shopPwd);
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/employee!saveAdmin.action", param, restHttpResponseHandler);	
	}
	@Override
	public void findEmployees(RestApplication app, Context context,String keyword,RestHttpResponseHandler restHttpResponseHandler) {
		 // Keyword-only search on its own path, unlike listEmployees, which also takes role and
		 // isupper filters.
		 RequestParams param = new RequestParams();
	        param.put("keyword", keyword);
	        param.put("jssessionId", app.getPlatform().getJsessionId());
	        post(app, context, "android/employee!findEmployees.action", param, restHttpResponseHandler);	
		
	}
	@Override
	public void loadAdmin(RestApplication app, Context context,RestHttpResponseHandler restHttpResponseHandler) {
		 // No id is passed, so the request names no particular admin beyond what the session
		 // carries.
		 RequestParams param = new RequestParams();
	        param.put("jssessionId", app.getPlatform().getJsessionId());
	        post(app, context, "android/employee!loadAdmin.action", param, restHttpResponseHandler);

	}

	@Override
	public void updateAdmin(RestApplication app, Context context,User user,
			String[] actionIds,RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		// Sends the admin's user and extra action ids as JSON; no employee object goes with it,
		// unlike saveAdmin.
		RequestParams param = new RequestParams();
		param.put("userStr", app.getObjectMapper().writeValueAsString(user));
		param.put("extraActionIdsStr", app.getObjectMapper().writeValueAsString(actionIds));
        param.put("jssessionId", app.getPlatform().getJsessionId());
        post(app, context, "android/employee!updateAdmin.action", param, restHttpResponseHandler);

	}
}
