/*
 * Checks whether a string consists only of ASCII letters and digits.
 */
package com.elnolin.app.rest.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证
 * 
 *
 */
public class ValidateUtil {

	/**
	 * 判断字符串是否是字母或者数字
	 * 
	 * @param content
	 * @return
	 */
	public static boolean isNumChar(String content) {

		// Searches for any disallowed character, so "" and "ab1" pass while "a-b" fails. Null
		// content throws NullPointerException.
		String key = "[^a-zA-Z0-9]+";
		Pattern p = Pattern.compile(key);
		Matcher m = p.matcher(content);

		return !m.find();

	}

}
