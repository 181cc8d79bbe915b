package com.elnolin.app.rest.service;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.elnolin.app.rest.RestApplication;

/**
 * Lists the workspace modules the given user is allowed to use. The result arrives through
 * responseHandler.
 */
public interface IDesktopService {

    /**
     * 获取用户工作区有权限的模块
     * @param application
     * @param caller
     * @param userId
     * @param responseHandler
     **/
    void listUserActions(RestApplication application, Context caller, String userId,
            AsyncHttpResponseHandler responseHandler);
}
