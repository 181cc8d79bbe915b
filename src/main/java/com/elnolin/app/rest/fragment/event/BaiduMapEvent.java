/*
 * Describes a map event raised from a fragment, either a close or a point selection; only a point
 * selection carries longitude and latitude strings.
 */
package com.elnolin.app.rest.fragment.event;

import roboguice.fragment.RoboFragment;

public class BaiduMapEvent {
	
public static final int EVENT__CLOSE = 0;
	
	public static final int EVENT_SELECT_POINT = 1;

	private final RoboFragment mFragment;
	
	private int eventType;
	
	private String longitude = null;
	
	private String latitude = null;
	
	
	/**
	 * For EVENT_SELECT_POINT the first two varargs must be the longitude and then the latitude, as
	 * Strings. For any other type both stay null and the extra arguments are ignored.
	 */
	public BaiduMapEvent(int eventType, RoboFragment mFragment, Object...objects){
		this.mFragment = mFragment;
		this.eventType = eventType;
		if(eventType == EVENT_SELECT_POINT){
			this.longitude = (String)objects[0];
			this.latitude = (String)objects[1];
		}
	}
	
	public RoboFragment getmFragment(){
		return this.mFragment;
	}
	
	public int getEventType(){
		return this.eventType;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

}
