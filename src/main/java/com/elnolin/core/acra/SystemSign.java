package com.elnolin.core.acra;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.elnolin.app.rest.RestApplication;

/**
 * What a crash report says of the device and the shop: the wifi MAC address and the entity id.
 */
public class SystemSign {

	private RestApplication application;

	public SystemSign(RestApplication application) {
		this.application = application;
	}

	public String getMac() {
		WifiManager wifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	public String getEntityId() {
		return application.getPlatform().getEntityId();
	}
}
