/*
 * Builds signed GET URLs for the shop-info and renewal endpoints and runs each one through a new
 * RemoteTask, which reports to the given listeners. The base URL comes from the "wxApiRoot"
 * preference, falling back to a default host when it is null or empty. Parameters sit in a
 * TreeMap, so the signing helper and the appended query see the keys in sorted order.
 */
package com.elnolin.app.rest.ui.kabaw.module.weixin;

import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.utils.HttpRequest;
import com.elnolin.app.rest.utils.Md5Helper;

import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class WxManager {

	public void getShopInfo(TaskDoneCallBack successListener,TaskDoneCallBack errorListener){

		// The same timestamp goes into "t" and into the signature, so both describe one moment.
		long t = System.currentTimeMillis();
		TreeMap<String, String> paramsMap = new TreeMap<String, String>();
		String url = StringUtils.defaultIfEmpty(RestApplication.getInstance().preferences.get("wxApiRoot"), "http://api.shop.example") + "/wisdom/get.do";
		paramsMap.put("entityId", RestApplication.getInstance().getPlatform().getEntityId());
		paramsMap.put("t", String.valueOf(t));
		paramsMap.put("keyid", "0001");
		// The signature is computed over the map before "sign" itself is added, so "sign" is left
		// out of its own input.
		paramsMap.put("sign", Md5Helper.generateSign("0001",t,paramsMap));
		url = HttpRequest.append(url, paramsMap);
		RemoteTask task = new RemoteTask(successListener,errorListener);
		// AsyncTask.execute must be called on the main thread, so callers of these methods must be
		// on it too.
		task.execute(url);
	}
	
	public void reCharge(String month,String price,TaskDoneCallBack successListener,TaskDoneCallBack errorListener){
		long t = System.currentTimeMillis();
		TreeMap<String, String> paramsMap = new TreeMap<String, String>();
		String url = StringUtils.defaultIfEmpty(RestApplication.getInstance().preferences.get("wxApiRoot"), "http://api.shop.example") + "/wisdom/renew.do";
		paramsMap.put("entityId", RestApplication.getInstance().getPlatform().getEntityId());
		paramsMap.put("t", String.valueOf(t));
		paramsMap.put("keyid", "0001");
		paramsMap.put("month", month);
		paramsMap.put("price", price);
		// month and price are part of the signed map, so they are covered by the same signature as
		// the other parameters.
		paramsMap.put("sign", Md5Helper.generateSign("0001", t, paramsMap));
		url = HttpRequest.append(url, paramsMap);
		new RemoteTask(successListener,errorListener).execute(url);
	}
}
