/*
 * A levelled log line: a level (1 info, 2 warn, 3 error) and a message, stamped with the time
 * formatted by DateUtils.SHORT_TIME_FORMAT.
 */
package com.elnolin.app.rest.item.comp;

import com.elnolin.rerp.util.DateUtils;

import java.util.Date;

public class InfoItem {
	
	public static final short LEVEL_INFO = 1;
	
	public static final short LEVEL_WARN = 2;
	
	public static final short LEVEL_ERROR = 3;
	
	private short level;
	
	private String time;
	
	private String message;

	public InfoItem(short level, String message) {
		this.level = level;
		// The time is captured once at construction as a formatted string and is never refreshed
		// afterwards.
		this.time = DateUtils.SHORT_TIME_FORMAT.format(new Date());
		this.message = message;
	}
	
	public short getLevel() {
		return level;
	}

	public String getTime() {
		return time;
	}

	public String getMessage() {
		return message;
	}

}
