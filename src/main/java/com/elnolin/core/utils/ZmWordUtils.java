/*
 * Measures and cuts text by counting characters above 0xFF as two, and checks whether text looks
 * like a decimal number, a yyyy-MM-dd date or an email address.
 */
package com.elnolin.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * 文字工具：字数按字节算，双字节字符(如汉字)算 2 个
 */
public class ZmWordUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	private static final Pattern DOUBLE = Pattern.compile("^[-+]?\\d+(\\.\\d+)?$");

	private ZmWordUtils() {

	}

	/**
	 * 字数，双字节字符算 2 个
	 */
	public static int getWordCount(String str) {
		if (str == null) {
			return 0;
		}
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			// For example "ab汉" counts 1 + 1 + 2 = 4.
			count += str.charAt(i) > 0xFF ? 2 : 1;
		}
		return count;
	}

	/**
	 * 截取不超过 maxCount 个字数的前部
	 */
	public static String substring(String str, int maxCount) {
		if (str == null) {
			return null;
		}
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			count += str.charAt(i) > 0xFF ? 2 : 1;
			// A wide character that would cross the limit is dropped whole: "ab汉字" with maxCount 3
			// gives "ab".
			if (count > maxCount) {
				return str.substring(0, i);
			}
		}
		return str;
	}

	public static boolean isDouble(String str) {
		return str != null && DOUBLE.matcher(str.trim()).matches();
	}

	/**
	 * 是否 yyyy-MM-dd 格式的日期
	 */
	public static boolean isValidDate(String str) {
		if (str == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		try {
			// parse(String) needs only a valid leading date, so text with extra characters after
			// it still passes here, while ConvertUtils.toDate checks that all text was used.
			format.parse(str.trim());
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}
}
