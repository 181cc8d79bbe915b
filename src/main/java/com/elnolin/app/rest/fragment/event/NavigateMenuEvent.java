/*
 * Pairs a string event type with the fragment it concerns. Both are fixed at construction and
 * neither is checked for null.
 */
package com.elnolin.app.rest.fragment.event;

import roboguice.fragment.RoboFragment;

public class NavigateMenuEvent {
	
	private String eventType;
	private RoboFragment fragment;
	
	public NavigateMenuEvent(String eventType, RoboFragment fragment){
		this.eventType = eventType;
		this.fragment = fragment;
	}
	
	public String getEventType(){
		return this.eventType;
	}
	
	public RoboFragment getFragment(){
		return this.fragment;
	}
	
}
