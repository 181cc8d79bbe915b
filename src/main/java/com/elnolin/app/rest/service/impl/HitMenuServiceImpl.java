/*
 * Sends hit menu requests, covering menus, their groups and their details, as form posts to
 * android/hit-menu!name.action paths through the inherited post helper. Every method builds a new
 * RequestParams, adds the session id from restApplication.getPlatform() under "jssessionId" and
 * passes the RestHttpResponseHandler to post, so results arrive only through that handler. Objects
 * are serialized with the application's ObjectMapper into JSON strings under keys ending in "Str",
 * while plain ids are sent as given. Reads follow the id hierarchy: groups by hitMenuId, and
 * details by hitMenuGroupId or by hitMenuId.
 */
package com.elnolin.app.rest.service.impl;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.RequestParams;
import com.elnolin.app.rest.BaseRestService;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.service.IHitMenuService;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.HitMenu;
import com.elnolin.eatery.menu.bo.HitMenuDetail;
import com.elnolin.eatery.menu.bo.HitMenuGroup;

public class HitMenuServiceImpl extends BaseRestService implements IHitMenuService{

	@Override
	public void listHitMenu(RestApplication restApplication, Context context,RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
        params.put("jssessionId", restApplication.getPlatform().getJsessionId());
        post(restApplication, context, "android/hit-menu!list.action", params, restHttpResponseHandler);
	}

	@Override
	public void saveHitMenu(RestApplication restApplication, Context context, HitMenu hitMenu,HitMenuGroup[] hitMenuGroups,RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
        // The menu and all its groups go in one request. Both are serialized before post is
        // called, so if either serialization throws, nothing is sent and no half-saved request
        // reaches the server.
        params.put("hitMenuStr", restApplication.getObjectMapper().writeValueAsString(hitMenu));
        // Here "hitMenuGroupStr" holds a JSON array of groups; saveHitMenuGroup and
        // updateHitMenuGroup use the same key for a single group object.
        params.put("hitMenuGroupStr", restApplication.getObjectMapper().writeValueAsString(hitMenuGroups));
        params.put("jssessionId", restApplication.getPlatform().getJsessionId());
        post(restApplication, context, "android/hit-menu!saveHitMenu.action", params, restHttpResponseHandler);
	}

	@Override
	public void removeHitMenu(RestApplication restApplication, Context context,String id, RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
        // Only the id is sent; the same "id" key serves removeHitMenuDetail and
        // removeHitMenuGroup, and the action path alone names what to remove.
        params.put("id", id);
        params.put("jssessionId", restApplication.getPlatform().getJsessionId());
        post(restApplication, context, "android/hit-menu!remove.action", params, restHttpResponseHandler);
	}

	@Override
	public void listHitMenuGroupByHitMenuId(RestApplication restApplication, Context context,String hitMenuId, RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
        // Lists the groups of one hit menu, keyed by its hitMenuId.
        params.put("hitMenuId", hitMenuId);
        params.put("jssessionId", restApplication.getPlatform().getJsessionId());
        post(restApplication, context, "android/hit-menu!listGroup.action", params, restHttpResponseHandler);
	}

	@Override
	public void saveHitMenuDetail(RestApplication restApplication, Context context, HitMenuDetail hitMenuDetail, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
        // The detail is serialized whole under "hitMenuDetailStr"; updateHitMenuDetail sends the
        // same key, and only the action differs.
        params.put("hitMenuDetailStr", restApplication.getObjectMapper().writeValueAsString(hitMenuDetail));
        params.put("jssessionId", restApplication.getPlatform().getJsessionId());
        post(restApplication, context, "android/hit-menu!saveHitMenuDetail.action", params, restHttpResponseHandler);
	}

	@Override
	public void listHitMenuDetailsByHitMenuGroupId(RestApplication restApplication, Context context, String hitMenuGroupId, RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
        // Returns the details of one group and posts to listDetail.action, while
        // listHitMenuDetails keys on hitMenuId and posts to listDetails.action; the two paths
        // differ by one letter.
        params.put("hitMenuGroupId", hitMenuGroupId);
        params.put("jssessionId", restApplication.getPlatform().getJsessionId());
        post(restApplication, context, "android/hit-menu!listDetail.action", params, restHttpResponseHandler);
	}

	@Override
	public void removeHitMenuDetail(RestApplication restApplication, Context context,String id, RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("jssessionId", restApplication.getPlatform().getJsessionId());
        post(restApplication, context, "android/hit-menu!removeHitMenuDetail.action", params, restHttpResponseHandler);
	}

	@Override
	public void saveHitMenuGroup(RestApplication restApplication, Context context, HitMenuGroup hitMenuGroup,RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
        // saveHitMenuGroup and updateHitMenuGroup build identical params; the action path alone
        // separates insert from update.
        params.put("hitMenuGroupStr", restApplication.getObjectMapper().writeValueAsString(hitMenuGroup));
        params.put("jssessionId", restApplication.getPlatform().getJsessionId());
        post(restApplication, context, "android/hit-menu!saveHitMenuGroup.action", params, restHttpResponseHandler);
	}

	@Override
	public void updateHitMenuGroup(RestApplication restApplication, Context context, HitMenuGroup hitMenuGroup,RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException {
		RequestParams params = new RequestParams();
        params.put("hitMenuGroupStr", restApplication.getObjectMapper().writeValueAsString(hitMenuGroup));
        params.put("jssessionId", restApplication.getPlatform().getJsessionId());
        post(restApplication, context, "android/hit-menu!updateHitMenuGroup.action", params, restHttpResponseHandler);
	}

	@Override
	public void removeHitMenuGroup(RestApplication restApplication, Context context, String id, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("jssessionId", restApplication.getPlatform().getJsessionId());
        post(restApplication, context, "android/hit-menu!removeHitMenuGroup.action", params, restHttpResponseHandler);
	}

	@Override
	public void listHitMenuDetails(RestApplication restApplication, Context context, String hitMenuId,RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
        // Returns details across a whole hit menu by hitMenuId rather than by a single group.
        params.put("hitMenuId", hitMenuId);
        params.put("jssessionId", restApplication.getPlatform().getJsessionId());
        post(restApplication, context, "android/hit-menu!listDetails.action", params, restHttpResponseHandler);
	}

	@Override
	public void updateHitMenuDetail(RestApplication restApplication,Context context, HitMenuDetail hitMenuDetail,RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
        // Uses the same key and serialization as saveHitMenuDetail, so a detail built for saving
        // can be sent here unchanged to update.
        params.put("hitMenuDetailStr", restApplication.getObjectMapper().writeValueAsString(hitMenuDetail));
        params.put("jssessionId", restApplication.getPlatform().getJsessionId());
        post(restApplication, context, "android/hit-menu!updateHitMenuDetail.action", params, restHttpResponseHandler);
	}


}
