package com.elnolin.core.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文本与值的转换。空文本或不能转换的文本得到 null。
 */
public class ConvertUtils {

	private static final String DATE_PATTERN = "yyyy-MM-dd";

	private ConvertUtils() {

	}

	public static String toString(Object value) {
		return value == null ? null : value.toString();
	}

	/**
	 * 日期转为 yyyy-MM-dd 文本，与 toDate 相对
	 */
	public static String toString(Date value) {
		return value == null ? null : new SimpleDateFormat(DATE_PATTERN).format(value);
	}

	public static Short toShort(String value) {
		// Truncates toward zero and then narrows, so "2.9" gives 2 and "40000" wraps to -25536.
		Double val = toDouble(value);
		return val == null ? null : Short.valueOf(val.shortValue());
	}

	public static Integer toInteger(String value) {
		Double val = toDouble(value);
		return val == null ? null : Integer.valueOf(val.intValue());
	}

	public static Long toLong(String value) {
		if (isBlank(value)) {
			return null;
		}
		try {
			return Long.valueOf(value.trim());
		} catch (NumberFormatException e) {
			Double val = toDouble(value);
			return val == null ? null : Long.valueOf(val.longValue());
		}
	}

	public static Double toDouble(String value) {
		if (isBlank(value)) {
			return null;
		}
		try {
			return Double.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * yyyy-MM-dd 文本转为日期
	 */
	public static Date toDate(String value) {
		if (isBlank(value)) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
			// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
			// them over into the next year.
			format.setLenient(false);
			String text = value.trim();
			ParsePosition pos = new ParsePosition(0);
			Date date = format.parse(text, pos);
			// parse(text, pos) reports failure by returning null rather than throwing, and it
			// stops at the first character it cannot use, so the end-position check rejects
			// trailing text; both cases go to the catch block.
			if (date == null || pos.getIndex() != text.length()) {
				throw new ParseException(text, pos.getIndex());
			}
			return date;
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 毫秒数转为 yyyy-MM-dd 文本
	 */
	public static String toDateString(Long time) {
		return time == null ? null : new SimpleDateFormat(DATE_PATTERN).format(new Date(time));
	}

	/**
	 * 分钟数转为 HH:mm 文本，例如 "545" 得到 "09:05"
	 */
	public static String getTimeStr(String minutes) {
		Integer val = toInteger(minutes);
		if (val == null) {
			return null;
		}
		// Decimal text is truncated first ("90.5" gives "01:30"), and hours do not wrap, so 1500
		// gives "25:00".
		return String.format("%02d:%02d", val / 60, val % 60);
	}

	/**
	 * HH:mm 文本转为分钟数，例如 "09:05" 得到 545
	 */
	public static int getTimeVal(String time) {
		if (isBlank(time)) {
			return 0;
		}
		String[] vals = time.trim().split(":");
		// Text without a colon is read as whole hours ("9" gives 540); a non-numeric part throws
		// NumberFormatException.
		int hours = Integer.parseInt(vals[0].trim());
		int minutes = vals.length > 1 ? Integer.parseInt(vals[1].trim()) : 0;
		return hours * 60 + minutes;
	}

	private static boolean isBlank(String value) {
		return value == null || value.trim().length() == 0;
	}
}
