/*
 * Declares one call that lists DicSysItem entries for a given code, with the result delivered to a
 * RestHttpResponseHandler.
 */
package com.elnolin.app.rest.service;

import android.content.Context;

import com.elnolin.app.rest.RestApplication;
import com.elnolin.core.http.RestHttpResponseHandler;

public interface IDicSysItemService {

    void listDicSysItems(RestApplication application, Context activity, String code, RestHttpResponseHandler responseHandler);

}
