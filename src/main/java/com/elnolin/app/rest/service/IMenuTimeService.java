/*
 * Declares the asynchronous calls for menu times and the prices attached to each time; every
 * method returns void, so any result reaches the caller only through its handler. Each method that
 * carries a MenuTime, a MenuTimePrice or an id array declares Jackson's checked
 * JsonProcessingException.
 */
package com.elnolin.app.rest.service;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.menu.bo.MenuTimePrice;

public interface IMenuTimeService {

	/**
	 * Takes loopj's AsyncHttpResponseHandler, while every other method here takes
	 * RestHttpResponseHandler.
	 */
	void listMenuTimes(RestApplication app,Context context,AsyncHttpResponseHandler handler);
	
	/**
	 * Puts menuTimeId first, before app and context, unlike every other method here.
	 */
	void listMenuTimePrices(String menuTimeId,RestApplication app,Context context,RestHttpResponseHandler handler);
	
	void saveMenuTime(RestApplication app,Context context,MenuTime menuTime,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void saveMenuTimePrice(RestApplication app,Context context,MenuTimePrice menuTimePrice,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void updateMenuTimePrice(RestApplication app,Context context,MenuTimePrice menuTimePrice,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void removeMenuTimes(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void removeMenuTimePrices(RestApplication app,Context context,String[] ids,RestHttpResponseHandler handler) throws JsonProcessingException;
	
	void updateMenuTime(RestApplication app,Context context,MenuTime menuTime,RestHttpResponseHandler handler) throws JsonProcessingException;

	
}
