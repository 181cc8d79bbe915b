/*
 * Date helpers: format and parse build a fresh SimpleDateFormat from the given pattern on each
 * call, while two shared format instances are offered for fixed patterns.
 */
package com.elnolin.rerp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * 日期格式 yyyy-MM-dd
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 时间格式 HH:mm
	 */
	public static final SimpleDateFormat SHORT_TIME_FORMAT = new SimpleDateFormat("HH:mm");

	private DateUtils() {

	}

	public static String format(Date date, String pattern) {
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 文本转为日期，空文本或格式不对得到 null
	 */
	public static Date parse(String str, String pattern) {
		if (str == null || str.trim().length() == 0) {
			return null;
		}
		try {
			// The trimmed text is parsed with the default lenient setting, so an out-of-range
			// field rolls over rather than failing.
			return new SimpleDateFormat(pattern).parse(str.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
