/*
 * Writes timestamped, tagged log entries to a caller-supplied PrintWriter, filtered by a numeric
 * level. The public e/w/i/d methods check the level and delegate to one of two private log
 * methods: one writes a single message line, the other writes a header line followed by the
 * throwable's stack trace. Every entry is flushed at once. A null writer turns every call into a
 * no-op. close flushes the writer and hands it to IOUtils.close.
 */
package com.elnolin.app;

import com.elnolin.app.rest.utils.IOUtils;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLog {
	private static final String ERROR_FMT = "%s - %s - %s, detail：\r\n";
	private static final String ERROR_FMT2 = "%s - %s - %s.\r\n";

	public static final int LEVEL_DEBUG = 1;
	public static final int LEVEL_INFO = 2;
	public static final int LEVEL_WARN = 3;
	public static final int LEVEL_ERROR = 4;

	private static final SimpleDateFormat DF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Higher values let more through. Each method logs only when level is at least its own
	 * constant, so the default 4 passes warn, info and debug, while 1 passes only debug. Error
	 * entries are never filtered.
	 */
	private int level = LEVEL_ERROR;

	private PrintWriter out;

	public FileLog(PrintWriter out) {
		this.out = out;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	private void log(String name, Throwable e, String tag) {
		if (out == null) {
			return;
		}
		String s = String.format(ERROR_FMT, DF.format(new Date()), tag, name);
		out.write(s.toCharArray());
		e.printStackTrace(out);
		out.write('\r');
		out.write('\n');
		out.flush();
	}

	private void log(String msg, String tag) {
		if (out == null) {
			return;
		}

		String s = String.format(ERROR_FMT2, DF.format(new Date()), tag, msg);
		out.write(s.toCharArray());
		out.flush();
	}

	public void e(String name, Throwable e) {
		log(name, e, "error");
	}

	public void w(String name, Throwable e) {
		if (level >= LEVEL_WARN) {
			log(name, e, "warn");
		}
	}

	public void i(String name, Throwable e) {
		if (level >= LEVEL_INFO) {
			log(name, e, "info");
		}
	}

	public void d(String msg) {
		if (level >= LEVEL_DEBUG) {
			log(msg, "debug");
		}
	}

	public void e(String msg) {
		log(msg, "error");
	}

	public void w(String msg) {
		if (level >= LEVEL_WARN) {
			log(msg, "warn");
		}
	}

	public void i(String msg) {
		if (level >= LEVEL_INFO) {
			log(msg, "info");
		}
	}

	public void d(String name, Throwable e) {
		if (level >= LEVEL_DEBUG) {
			log(name, e, "debug");
		}
	}

	public void close() {
		if (out != null) {
			out.flush();
			IOUtils.close(out);
		}
	}
}
