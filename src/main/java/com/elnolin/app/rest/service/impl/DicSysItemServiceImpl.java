/*
 * Requests the DicSys items for one code by posting the code, together with the session id read
 * from restApplication.getPlatform() at call time, to android/sys-mobile!listDicSysItems.action;
 * the reply arrives through the RestHttpResponseHandler.
 */
package com.elnolin.app.rest.service.impl;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.elnolin.app.rest.BaseRestService;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.service.IDicSysItemService;
import com.elnolin.core.http.RestHttpResponseHandler;

public class DicSysItemServiceImpl extends BaseRestService implements IDicSysItemService {

	@Override
	public void listDicSysItems(RestApplication restApplication, Context context, String code, RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("jssessionId", restApplication.getPlatform().getJsessionId());
        post(restApplication, context, "android/sys-mobile!listDicSysItems.action", params, restHttpResponseHandler);
		
	}

}
