/*
 * Turns any text into a 32-character lowercase hexadecimal MD5 digest of its UTF-8 bytes.
 */
package com.elnolin.rerp.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyUtils {

	private KeyUtils() {

	}

	/**
	 * 由文本生成摘要(MD5，十六进制小写)
	 */
	public static String generatorKey(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// String.valueOf turns null into the text "null", so null input is hashed as that
			// four-letter string rather than throwing.
			byte[] bytes = md.digest(String.valueOf(str).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xFF stops negative bytes from sign-extending, and %02x pads to two
				// digits: byte -1 gives "ff", byte 10 gives "0a".
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions can only arise if the platform lacks MD5 or UTF-8, so they
			// are rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
