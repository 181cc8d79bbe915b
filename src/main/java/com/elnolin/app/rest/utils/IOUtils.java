/*
 * Closes a stream quietly: null is skipped, and an IOException on close is only printed.
 */
package com.elnolin.app.rest.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流工具类
 */
public class IOUtils {

	private IOUtils() {
	}

	/**
	 * 关闭流,忽略空值和关闭时的异常
	 */
	public static void close(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
