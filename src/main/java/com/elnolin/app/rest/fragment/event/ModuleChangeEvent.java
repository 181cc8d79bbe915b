/*
 * Event object whose only content is an integer type supplied by its creator.
 */
package com.elnolin.app.rest.fragment.event;

public class ModuleChangeEvent {
	
	private int eventType;
	
	public ModuleChangeEvent(int eventType) {
		this.eventType = eventType;
	}
	
	public int getEventType(){
		return this.eventType;
	}

}
