/*
 * Signs a request by joining the params, already sorted by key in the TreeMap, as key=value&
 * pairs, skipping null values and the key "sign". It then appends keyid and t and returns the MD5
 * of the UTF-8 text as 32 lowercase hex digits.
 */
package com.elnolin.app.rest.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名:按参数名排序的"名=值"串,加上keyid和时间,取MD5
 */
public class Md5Helper {

	private Md5Helper() {
	}

	public static String generateSign(String keyId, long t, TreeMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() == null || "sign".equals(entry.getKey())) {
				continue;
			}
			// Example: {b=2, a=1, sign=x} with keyId k and t 100 gives "a=1&b=2&keyid=k&t=100";
			// values are not URL-encoded.
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		sb.append("keyid=").append(keyId).append("&t=").append(t);
		return md5(sb.toString());
	}

	private static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
