/*
 * Renders timestamps as relative phrases for seconds, minutes, hours, yesterday and days. Older
 * times fall back to a month-day or year-month-day date. The date formats are static
 * SimpleDateFormat instances shared by all callers, using the default locale and time zone.
 */
package com.elnolin.app.rest.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	public static final int SECOND_MILLIS = 1000;
	public static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
	public static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
	public static final int DAY_MILLIS = 24 * HOUR_MILLIS;

	private static DateFormat mDateFormat1 = new SimpleDateFormat("MM月dd日");

	private static DateFormat mDateFormat2 = new SimpleDateFormat("yy年MM月dd日");

	private static DateFormat mDateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static String getTimeAgo(long time) {
		// Values below 10^12 are treated as seconds and multiplied by 1000, e.g. 1,500,000,000
		// becomes 1,500,000,000,000 ms.
		if (time < 1000000000000L) {
			// if timestamp given in seconds, convert to millis
			time *= SECOND_MILLIS;
		}

		long now = System.currentTimeMillis();
		// Zero or negative input returns null, so callers must handle a null label.
		if (time <= 0) {
			return null;
		}

		// TODO: localize
		final long diff = now - time;
		if (diff < MINUTE_MILLIS) {
			// Future times (negative diff) and the current millisecond both show as one second
			// ago.
			if (diff <= 0) {
				return "1秒之前";
			} else {
				return (int) (diff / SECOND_MILLIS) + "秒之前";
			}
		} else if (diff < HOUR_MILLIS) {
			// Buckets truncate: 119 s gives 1 minute, and 47 h gives yesterday. Yesterday means 24
			// to 48 hours back, not the previous calendar day. 14.9 days gives 14 days, and 15
			// days or more falls through to a calendar date.
			return diff / MINUTE_MILLIS + " 分钟前";
		} else if (diff < DAY_MILLIS) {
			return diff / HOUR_MILLIS + " 小时前";
		} else if (diff < DAY_MILLIS * 2) {
			return "昨天";
		} else if (diff < DAY_MILLIS * 15) {
			return diff / DAY_MILLIS + " 天前";
		} else {
			return getTimeFormat(new Date(time));
		}
	}

	/**
	 * 同一年只显示月日，否则显示年月日
	 * 
	 * @param date
	 * @return
	 */
	public static String getTimeFormat(Date date) {
		// Compares the date's year with the current year: the same year gives month and day only,
		// otherwise the two-digit year comes first.
		Calendar calendar = Calendar.getInstance();
		int nowYear = calendar.get(Calendar.YEAR);

		calendar.setTime(date);

		int year = calendar.get(Calendar.YEAR);

  		if (nowYear == year ) {
			return mDateFormat1.format(date);
		} else {
			return mDateFormat2.format(date);
		}
	}

}
