/*
 * Builds and posts form requests to list, create, update and remove menu times and the prices
 * attached to them. Each method adds the session id read from the application's platform, and
 * save, update and remove first turn their object or id array into a JSON string with the
 * application's ObjectMapper. A JsonProcessingException thrown there stops the method before post
 * is reached. The class holds no state, and responses are left to the handler passed to post.
 */
package com.elnolin.app.rest.service.impl;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elnolin.app.rest.BaseRestService;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.service.IMenuTimeService;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.menu.bo.MenuTimePrice;

public class MenuTimeServiceImpl extends BaseRestService implements IMenuTimeService {


	/**
	 * Takes a plain AsyncHttpResponseHandler, while the other methods here take
	 * RestHttpResponseHandler.
	 */
	@Override
	public void listMenuTimes(RestApplication application, Context context,
			AsyncHttpResponseHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("jssessionId", application.getPlatform().getJsessionId());
		post(application, context, "android/menu-time!list.action", params, responseHandler);
	}

	@Override
	public void saveMenuTime(RestApplication application, Context context,
			MenuTime menuTimeNew, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();

		// The menu time is sent as one JSON string under menuTimeStr; saveMenuTime and
		// updateMenuTime differ only in their action path.
		params.put("menuTimeStr", application
				.getObjectMapper().writeValueAsString(menuTimeNew));
		params.put("jssessionId", application
				.getPlatform().getJsessionId());

		post(application, context, "android/menu-time!save.action", params, restHttpResponseHandler);
	}

	@Override
	public void updateMenuTime(RestApplication application, Context context,
			MenuTime menuTimeNew, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();

		params.put("menuTimeStr", application
				.getObjectMapper().writeValueAsString(menuTimeNew));
		params.put("jssessionId", application
				.getPlatform().getJsessionId());

		post(application, context, "android/menu-time!update.action", params, restHttpResponseHandler);
	}

	@Override
	public void removeMenuTimes(RestApplication application, Context context,
			String[] ids, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();

		// The ids travel as one JSON array string; for example, {"x","y"} is sent as ["x","y"].
		params.put("idsStr", application
				.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", application
				.getPlatform().getJsessionId());

		post(application, context, "android/menu-time!remove.action", params, restHttpResponseHandler);
	}

	/**
	 * menuTimeId comes first in the parameter list, unlike the other methods, and restricts the
	 * listed prices to that one menu time.
	 */
	@Override
	public void listMenuTimePrices(String menuTimeId, RestApplication application, Context context,
			RestHttpResponseHandler responseHandler) {

		RequestParams params = new RequestParams();
		// The id is sent as plain text, not as JSON.
		params.put("menuTimeId", menuTimeId);
		params.put("jssessionId", application.getPlatform().getJsessionId());
		post(application, context, "android/menu-time-price!list.action", params, responseHandler);

	}

	/**
	 * Price actions live under menu-time-price, apart from the menu-time actions; the price goes
	 * as JSON under menuTimePriceStr.
	 */
	@Override
	public void saveMenuTimePrice(RestApplication application,
			Context context, MenuTimePrice menuTimePriceNew,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();

		params.put("menuTimePriceStr", application
				.getObjectMapper().writeValueAsString(menuTimePriceNew));
		params.put("jssessionId", application
				.getPlatform().getJsessionId());

		post(application, context, "android/menu-time-price!save.action", params, restHttpResponseHandler);
	}

	/**
	 * Same payload key as saveMenuTimePrice, posted to update.
	 */
	@Override
	public void updateMenuTimePrice(RestApplication application,
			Context context, MenuTimePrice menuTimePriceNew,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();

		params.put("menuTimePriceStr", application
				.getObjectMapper().writeValueAsString(menuTimePriceNew));
		params.put("jssessionId", application
				.getPlatform().getJsessionId());

		post(application, context, "android/menu-time-price!update.action", params, restHttpResponseHandler);
	}

	/**
	 * Removes prices by id, using the same idsStr JSON array form as removeMenuTimes.
	 */
	@Override
	public void removeMenuTimePrices(RestApplication application,
			Context context, String[] ids,
			RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();

		params.put("idsStr", application
				.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", application
				.getPlatform().getJsessionId());

		post(application, context, "android/menu-time-price!remove.action", params, restHttpResponseHandler);
	}

}
