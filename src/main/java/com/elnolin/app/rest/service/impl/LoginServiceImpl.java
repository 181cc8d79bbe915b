/*
 * Posts login requests to the admin action group, either with shop code, user name and password or
 * with shop code and card number. Unlike the other services, neither call adds a session id.
 */
package com.elnolin.app.rest.service.impl;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elnolin.app.rest.BaseRestService;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.service.ILoginService;
import com.elnolin.core.http.RestHttpResponseHandler;

public class LoginServiceImpl extends BaseRestService implements ILoginService {

	/**
	 * Credentials go as plain form fields (shopcode, username, password); handling the reply is
	 * left to the handler.
	 */
	@Override
	public void login(RestApplication callback, Context context, String shopCode,
			String userName, String pass, AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("shopcode", shopCode);
		params.put("username", userName);
		params.put("password", pass);
		post(callback, context, "admin/login.action", params, responseHandler);
	}

	/**
	 * Card login needs only the shop code and card number, with no password field.
	 */
	@Override
	public void loginByCard(RestApplication callback, Context context, String shopCode, String cardNo, RestHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("shopcode", shopCode);
		params.put("cardNo", cardNo);
		post(callback, context, "admin/login!cardLogin.action", params, responseHandler);
	}

}
