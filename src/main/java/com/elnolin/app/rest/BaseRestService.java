package com.elnolin.app.rest;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Base of the rest services: every call is a form POST, encoded in UTF-8, through one shared
 * loopj client.
 */
public abstract class BaseRestService {

	private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

	/**
	 * Posts to an action path relative to the platform's server path, joined with one slash.
	 */
	protected void post(RestApplication application, Context context, String action,
			RequestParams params, AsyncHttpResponseHandler responseHandler) {
		String serverPath = application.getPlatform().getServerPath();
		if (serverPath.endsWith("/")) {
			serverPath = serverPath.substring(0, serverPath.length() - 1);
		}
		if (action.startsWith("/")) {
			action = action.substring(1);
		}
		basePost(application, context, serverPath + "/" + action, params, responseHandler);
	}

	/**
	 * Posts to a complete address.
	 */
	protected void basePost(RestApplication application, Context context, String url,
			RequestParams params, ResponseHandlerInterface responseHandler) {
		params.setContentEncoding("UTF-8");
		CLIENT.post(context, url, params, responseHandler);
	}

	/**
	 * Posts to a complete address with any loopj handler, e.g. one that saves a file.
	 */
	protected void postToUrl(RestApplication application, Context context, String url,
			RequestParams params, ResponseHandlerInterface responseHandler) {
		basePost(application, context, url, params, responseHandler);
	}
}
