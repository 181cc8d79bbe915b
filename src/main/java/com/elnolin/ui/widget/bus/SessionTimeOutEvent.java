package com.elnolin.ui.widget.bus;

/**
 * The server no longer knows the session; the key GOTO_LOGIN_ACTIVITY sends the user back to Login.
 */
public class SessionTimeOutEvent {

	private String key;

	public SessionTimeOutEvent(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
