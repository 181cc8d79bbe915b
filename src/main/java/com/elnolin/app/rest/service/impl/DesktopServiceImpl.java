/*
 * Fetches the desktop actions for one user by posting the userId and the current session id to
 * android/desktop.action; the generic AsyncHttpResponseHandler lets callers pass any loopj
 * handler.
 */
package com.elnolin.app.rest.service.impl;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elnolin.app.rest.BaseRestService;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.service.IDesktopService;

public class DesktopServiceImpl extends BaseRestService implements IDesktopService {

	@Override
	public void listUserActions(RestApplication restApplication, Context context,String userId, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/desktop.action", params, responseHandler);
	}
	
}
