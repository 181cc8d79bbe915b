/*
 * Static checks and formatting for numbers held as Double or text; null input gives null or false,
 * except isZero, which treats null as zero.
 */
package com.elnolin.rerp.util;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class NumberUtils {

	private static final Pattern DIGITS = Pattern.compile("^\\d+$");

	/**
	 * Accepts an optional sign with forms such as "12", "12.", ".5" or "-3.25"; rejects "", "."
	 * and exponents such as "1e3".
	 */
	private static final Pattern NUMBER = Pattern.compile("^[-+]?(\\d+(\\.\\d*)?|\\.\\d+)$");

	private NumberUtils() {

	}

	/**
	 * 去掉多余的 0，最多两位小数，例如 85.0 得到 "85"，12.50 得到 "12.5"；null 得到 null
	 */
	public static String doubleToString(Double value) {
		return value == null ? null : new DecimalFormat("0.##").format(value);
	}

	/**
	 * 两位小数，例如 12.5 得到 "12.50"
	 */
	public static String format2(Double value) {
		return value == null ? null : new DecimalFormat("0.00").format(value);
	}

	/**
	 * 是否全为数字
	 */
	public static boolean isDigits(String str) {
		// Surrounding spaces are ignored, and only unsigned whole numbers pass, so "-5" and "1.0"
		// fail.
		return str != null && DIGITS.matcher(str.trim()).matches();
	}

	/**
	 * 是否为数值(可带符号与小数)
	 */
	public static boolean isNumber(String str) {
		return str != null && NUMBER.matcher(str.trim()).matches();
	}

	/**
	 * null 也算 0
	 */
	public static boolean isZero(Double value) {
		// The one-millionth tolerance absorbs rounding noise: 0.1 + 0.2 - 0.3 is about 5.6e-17 and
		// counts as zero.
		return value == null || Math.abs(value.doubleValue()) < 0.000001;
	}
}
