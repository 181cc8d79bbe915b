/*
 * Command-line scanner that walks the configured paths and reads each .java and .properties file
 * line by line. It collects every double-quoted literal that contains a character outside the
 * range 0 to 255, then prints counts and entries. Results and settings live in static lists shared
 * by all methods. Calling scanFile4Chinese twice in one process therefore adds the paths and
 * filters again and reports each hit twice.
 */
package com.elnolin.app.rest.utils;

import com.elnolin.app.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanFileChinese {
	/**
	 * Hits are stored as "literal|absolute path". exceptList holds hits from non-Java files whose
	 * literal contains { or <.
	 */
	private static List<String> normalList = new ArrayList<String>();
	private static List<String> exceptList = new ArrayList<String>();

	private static List<String> paths = new ArrayList<String>();
	private static List<String> fileFilters = new ArrayList<String>();

	// only for logger
	private static String[] loggerLabels = new String[] { "logger", "trace",
			"@printable" };

	private static void initFilePath() {
		paths.add("E:\\job\\andriod\\rest2\\src\\com\\elnolin\\app\\rest\\ui\\menu\\KindMenuEditView.java");
	}

	private static void initFileFilters() {
		// Filters are matched against the end of the lower-cased absolute path, which keeps the
		// scanner's own source out of the results.
		fileFilters.add("ScanFileChinese.java".toLowerCase());
	}

	private static void refreshFileList(String strPath) throws IOException {
		File dir = new File(strPath);
		File[] files = dir.listFiles();

		// listFiles returns null for a path that is not a readable directory, which ends this
		// call.
		if (files == null)
			return;
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// Directories whose names start with a dot are not descended into.
				if (!files[i].getName().startsWith(".")) {
					refreshFileList(files[i].getAbsolutePath());
				}
			} else {
				String strFileName = files[i].getAbsolutePath().toLowerCase();
				if (strFileName.endsWith(".java")
						|| strFileName.endsWith(".properties")) {
					// Files whose names start with an underscore are skipped as well.
					if (!files[i].getName().startsWith("_") && !isFilterFile(strFileName))
						read(files[i]);
				}
			}
		}
	}

	private static boolean isFilterFile(String strFileName) {

		for (int j = 0; j < fileFilters.size(); j++) {
			if (strFileName.endsWith(fileFilters.get(j).toLowerCase())) {
				return true;
			}
		}

		return false;

	}

	private static void dealFile(String row, String fileName)
			throws IOException {
		if (StringUtils.isEmpty(row)) {
			return;
		}

		if (isLogger(row)) {
			return;
		}

		// Matches a double-quoted run that contains at least one character above \xff. The capture
		// groups are not used; only the whole match, quotes included, is stored.
		String key = "\"(([^\"]*)[^\\x00-\\xff]+([^\"]*))\"";
		Pattern p = Pattern.compile(key);
		Matcher m = p.matcher(row);

		while (m.find()) {
			String shortStr = m.group();
			// Skips matches that contain a comment opener, the literal "√", and literals starting
			// with "№".
			if (shortStr.contains("/*") || "\"√\"".equals(shortStr)
					|| shortStr.startsWith("\"№"))
				continue;

			// 非java文件中含有 { 或 < 的归入异常列表
			if (!fileName.endsWith(".java")
					&& (m.group().indexOf("{") != -1 || m.group().indexOf("<") != -1)) {

				exceptList.add(m.group() + "|" + fileName);
				continue;
			}
			normalList.add(m.group() + "|" + fileName);

		}
	}

	private static Boolean isLogger(String row) {
		for (int i = 0; i < loggerLabels.length; i++) {
			if (row.toLowerCase().trim()
					.startsWith(loggerLabels[i].toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	private static void read(File file) throws IOException {

		// A read error is printed and the rest of that file is dropped, but the scan goes on with
		// the next file. Once the reader is opened, it is closed in the finally block.
		FileReader fread = new FileReader(file);
		BufferedReader bf = new BufferedReader(fread);
		try {
			while (true) {
				String row = bf.readLine();
				if (row == null)
					break;
				dealFile(row, file.getAbsolutePath());

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bf.close();
		}

	}

	private static void scanFile4Chinese() throws IOException {
		initFilePath();
		initFileFilters();
		for (int i = 0; i < paths.size(); i++) {
			refreshFileList(paths.get(i));
		}

	}

	/**
	 * Prints the exception count and its entries first, then the normal count and its entries.
	 */
	public static void main(String[] args) throws IOException {
		scanFile4Chinese();

		System.out.println("异常数量：" + exceptList.size());

		for (String l : exceptList) {
			System.out.println(l);
		}
		System.out.println("正常数量：" + normalList.size());
		for (String l : normalList) {
			System.out.println(l);
		}

	}

}
