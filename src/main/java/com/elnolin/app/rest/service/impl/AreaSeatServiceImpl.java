/*
 * Sends area and seat requests to the server as form posts through the inherited post and
 * postToUrl helpers. Each method builds a fresh RequestParams, turns objects and arrays into JSON
 * strings with the application's ObjectMapper, and posts to a fixed path of the form
 * android/area-seat!name.action. Because serialization runs before post, a JsonProcessingException
 * leaves the method before any request goes out. Most methods add the session id under the key
 * "jssessionId", read from restApplication.getPlatform() on every call, so a changed session
 * applies to the next request. mailSendQrCode, getSignKey, downloadQrCode and download add no
 * session id.
 */
package com.elnolin.app.rest.service.impl;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.elnolin.app.rest.BaseRestService;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.service.IAreaSeatService;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;

public class AreaSeatServiceImpl extends BaseRestService implements IAreaSeatService{

	@Override
	public void listAreas(RestApplication restApplication, Context context, Boolean saleOutFlag,
			AsyncHttpResponseHandler responseHandler) {
		
		RequestParams params = new RequestParams();
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		// saleOutFlag is put in as the Boolean object itself, not serialized to JSON as the array
		// and object parameters elsewhere in this class are.
		params.put("saleOutFlag", saleOutFlag);
		System.out.println(restApplication.getPlatform().getServerPath());
		// The handler parameter is a plain AsyncHttpResponseHandler, so callers may pass any loopj
		// handler here, not only a RestHttpResponseHandler.
		post(restApplication, context, "android/area-seat!listArea.action", params, responseHandler);
		
	}

	@Override
	public void sortAreas(RestApplication restApplication, Context context,String[] ids, AsyncHttpResponseHandler responseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		// The ids go out as one JSON array string under "ids", so {"a","b"} is sent as ["a","b"]
		// and the array order reaches the server unchanged.
		params.put("ids", restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/area-seat!sortAreas.action", params, responseHandler);
		
	}

	@Override
	public void listSeats(RestApplication restApplication, Context context,String areaId, String keyword, AsyncHttpResponseHandler responseHandler) {
		
		RequestParams params = new RequestParams();
		// areaId and keyword are put in as given; this method does no null or empty check before
		// posting.
		params.put("areaId", areaId);
		params.put("keyword", keyword);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/area-seat!listSeats.action", params, responseHandler);
		
	}

	@Override
	public void removeSeat(RestApplication restApplication, Context context,String seatId, RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		// The seat id goes under the generic key "id", the same key removeArea uses; only the
		// action path tells the two requests apart.
		params.put("id", seatId);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/area-seat!removeSeat.action", params, restHttpResponseHandler);
		
	}

	@Override
	public void saveSeat(RestApplication restApplication, Context context,Seat nwSeat , RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		// The whole Seat is serialized to one JSON string under "seatStr". updateSeat sends the
		// same params, so the action name alone decides between saving and updating.
		params.put("seatStr", restApplication.getObjectMapper().writeValueAsString(nwSeat));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/area-seat!saveSeat.action", params, restHttpResponseHandler);
	}

	@Override
	public void updateSeat(RestApplication restApplication, Context context,
			Seat nwSeat, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		params.put("seatStr", restApplication.getObjectMapper().writeValueAsString(nwSeat));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/area-seat!updateSeat.action", params, restHttpResponseHandler);
		
	}

	@Override
	public void sortSeats(RestApplication restApplication, Context context,String[] idsStr, AsyncHttpResponseHandler responseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		// sortSeats posts to sortSeat.action and sends its JSON id array under "idsStr", not under
		// "ids" as sortAreas does.
		params.put("idsStr",restApplication.getObjectMapper().writeValueAsString(idsStr));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/area-seat!sortSeat.action", params, responseHandler);
	}

	@Override
	public void saveArea(RestApplication restApplication, Context context,
			Area areaNew, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
		// saveArea and updateArea both send the Area as JSON under "areaStr"; as with seats, only
		// the action path differs.
		params.put("areaStr",restApplication.getObjectMapper().writeValueAsString(areaNew));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/area-seat!saveArea.action", params, restHttpResponseHandler);
	}

	@Override
	public void updateArea(RestApplication restApplication, Context context,
			Area areaNew, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException {
		RequestParams params = new RequestParams();
		params.put("areaStr",restApplication.getObjectMapper().writeValueAsString(areaNew));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/area-seat!updateArea.action", params, restHttpResponseHandler);
		
	}

	@Override
	public void removeArea(RestApplication restApplication, Context context,
			String areaId, RestHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		params.put("id", areaId);
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/area-seat!removeArea.action", params, restHttpResponseHandler);
		
	}

	@Override
	public void sortArea(RestApplication restApplication, Context context,
			String[] idsStr, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		// sortArea sends "idsStr" to sortArea.action, while sortAreas sends "ids" to
		// sortAreas.action, so the two methods reach separate server actions with different keys.
		params.put("idsStr",restApplication.getObjectMapper().writeValueAsString(idsStr));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/area-seat!sortArea.action", params, restHttpResponseHandler);
	}

	@Override
	public void removeAreas(RestApplication restApplication, Context context,
			String[] ids, RestHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		// removeAreas sends the whole array as one JSON string under "idsStr", whereas removeArea
		// sends a single plain id under "id".
		params.put("idsStr",restApplication.getObjectMapper().writeValueAsString(ids));
		params.put("jssessionId", restApplication.getPlatform().getJsessionId());
		post(restApplication, context, "android/area-seat!removeAreas.action", params, restHttpResponseHandler);
	}

	@Override
	public void mailSendQrCode(RestApplication restApplication, Context context,String[] seatCode,String[] mail, AsyncHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		// Seat codes and mail addresses are serialized as two separate JSON arrays under
		// "seatCodeStr" and "mailtoStr"; no session id is added to this request.
		params.put("seatCodeStr",restApplication.getObjectMapper().writeValueAsString(seatCode));
		params.put("mailtoStr", restApplication.getObjectMapper().writeValueAsString(mail));
		post(restApplication, context, "android/area-seat!mailSendQrCode.action", params, restHttpResponseHandler);
	}

	@Override
	public void getSignKey(RestApplication restApplication, Context context,
			String seatCode, AsyncHttpResponseHandler restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		// The seat code goes as a plain string, not JSON, and again without a session id.
		params.put("seatCode",seatCode);
		post(restApplication, context, "android/area-seat!getSignKey.action", params, restHttpResponseHandler);
	}

	@Override
	public void downloadQrCode(RestApplication restApplication, Context context,String[] seatCode, AsyncHttpResponseHandler restHttpResponseHandler) throws JsonProcessingException{
		RequestParams params = new RequestParams();
		// The seat code array is serialized under "seatCodeStr" the same way mailSendQrCode does
		// it, with no session id.
		params.put("seatCodeStr",restApplication.getObjectMapper().writeValueAsString(seatCode));
		post(restApplication, context, "android/area-seat!downloadQrCode.action", params, restHttpResponseHandler);
	}

	@Override
	public void download(RestApplication restApplication, Context context,
			String url,
			ResponseHandlerInterface restHttpResponseHandler) {
		RequestParams params = new RequestParams();
		// Posts to the caller-supplied url through postToUrl with empty params. The handler type is
		// ResponseHandlerInterface, so any loopj handler, such as a file handler, can be given.
		postToUrl(restApplication, context, url, params, restHttpResponseHandler);
	}
	
}
