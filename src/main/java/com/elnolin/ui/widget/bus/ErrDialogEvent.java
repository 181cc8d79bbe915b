package com.elnolin.ui.widget.bus;

/**
 * Asks the shown activity to open the error dialog with the given message.
 */
public class ErrDialogEvent {

	private String key;

	private String message;

	public ErrDialogEvent(String key, String message) {
		this.key = key;
		this.message = message;
	}

	public String getKey() {
		return key;
	}

	public String getMessage() {
		return message;
	}
}
