/*
 * Carries an event type string together with an Android Uri; the constructor sets both once and
 * the getters only read them back.
 */
package com.elnolin.app.rest.ui.settingnew;

import android.net.Uri;

public class SelectShopLogoEvent {
	private String eventType;
	private Uri uri;

	public SelectShopLogoEvent(String eventType, Uri uri) {
		this.eventType = eventType;
		this.uri = uri;
	}

	public String getEventType() {
		return eventType;
	}

	public Uri getUri() {
		return uri;
	}

}
