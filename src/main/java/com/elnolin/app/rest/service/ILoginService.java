package com.elnolin.app.rest.service;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.core.http.RestHttpResponseHandler;

/**
 * Login calls. Results come back asynchronously through the handler passed in.
 */
public interface ILoginService {

    /**
     * Logs in with a login name, a dynamic password and a crc32 value, all passed as given.
     */
    void login(RestApplication application, Context caller, String loginName, String dynamicPassword, String crc32,
            AsyncHttpResponseHandler responseHandler);
    
    /**
     * Logs in by card account and password, reporting through a RestHttpResponseHandler.
     */
    void loginByCard(RestApplication application, Context caller, String account, String password, RestHttpResponseHandler responseHandler);

}
