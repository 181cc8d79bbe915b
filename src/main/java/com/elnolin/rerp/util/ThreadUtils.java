/*
 * Holds one shared StrictMode policy that permits everything, so code running under it may do disk
 * and network work on the current thread.
 */
package com.elnolin.rerp.util;

import android.os.StrictMode;

public class ThreadUtils {

	/**
	 * 允许在当前线程做网络读写的策略
	 */
	public static final StrictMode.ThreadPolicy SHARE_THREAD_POLICY = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	private ThreadUtils() {

	}
}
