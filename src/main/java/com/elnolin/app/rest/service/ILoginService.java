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
     * Logs in with a shop code, a user name and a password, all passed as given.
     */
    void login(RestApplication application, Context caller, String shopCode, String userName, String password,
            AsyncHttpResponseHandler responseHandler);
    
    /**
     * Logs in with a shop code and a card number, reporting through a RestHttpResponseHandler.
     */
    void loginByCard(RestApplication application, Context caller, String shopCode, String cardNo, RestHttpResponseHandler responseHandler);

}
