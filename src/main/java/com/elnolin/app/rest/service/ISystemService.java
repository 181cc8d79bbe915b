/*
 * Declares the area and shop lookups. Ids are passed one step at a time: listProvicesByContryId
 * takes a contryId, listCitiesByProviceId a proviceId and listTownsByCityId a cityId.
 * listCurrentAreas alone takes an object, a RemoteShopVO, and alone declares
 * JsonProcessingException. All methods are void, so replies come back only through the handler.
 */
package com.elnolin.app.rest.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.vo.RemoteShopVO;

public interface ISystemService  {
	
	void listTownsByCityId(RestApplication restApplication, Context context, String cityId, RestHttpResponseHandler restHttpResponseHandler);
	
	void listCitiesByProviceId(RestApplication restApplication, Context context, String proviceId, RestHttpResponseHandler restHttpResponseHandler);
	
	void listProvicesByContryId(RestApplication restApplication, Context context, String contryId, RestHttpResponseHandler restHttpResponseHandler);
	
	void listCurrentAreas(RestApplication restApplication, Context context, RemoteShopVO remoteShopVO, RestHttpResponseHandler restHttpResponseHandler)throws JsonProcessingException;

	void queryShop(RestApplication restApplication,Context context,String shopCode, RestHttpResponseHandler restHttpResponseHandler);
	void queryContryArea(RestApplication restApplication,Context context,String contryId, RestHttpResponseHandler restHttpResponseHandler);
	/**
	 * assignService takes the same shopCode string as queryShop.
	 */
	void assignService(RestApplication restApplication,Context context,String shopCode, RestHttpResponseHandler restHttpResponseHandler);
}
