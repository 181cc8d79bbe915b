/*
 * Returns a random UUID with its four hyphens removed, which is 32 hex characters.
 */
package com.elnolin.app.util;

import java.util.UUID;

public class UUIDGenerator {

	private UUIDGenerator() {

	}

	/**
	 * 32位无横线的 UUID
	 */
	public static String randomUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
