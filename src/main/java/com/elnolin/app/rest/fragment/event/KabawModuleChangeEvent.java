/*
 * Carries only an integer event type, which is set once at construction and then read.
 */
package com.elnolin.app.rest.fragment.event;

public class KabawModuleChangeEvent {
	private int eventType;
	public KabawModuleChangeEvent(int type){
		this.eventType = type;
	}
	public int getEventType(){
		return eventType;
	}
}
