/*
 * Carries a string key, an Android View and a payload object in final fields set once by the
 * constructor.
 */
package com.elnolin.app.rest.ui.event;

import android.view.View;

public class SeatAreaChangeEvent {

	private final String key;
	private final View view;
	private final Object object;

	public SeatAreaChangeEvent(String key, View view, Object object) {
		this.object = object;
		this.key = key;
		this.view = view;
	}

	public String getKey() {
		return key;
	}

	public Object getObject() {
		return object;
	}

	/**
	 * Returns the View typed as Object, so callers must cast it before calling View methods.
	 */
	public Object getView() {
		return view;
	}
}
