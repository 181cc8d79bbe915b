/*
 * Uploads a file as a multipart/form-data POST. The optional text fields path, width and height go
 * first, then the file bytes, then the closing boundary, and the result is read back from the
 * response body. Exceptions from connecting, writing or reading propagate to the caller once the
 * streams are closed.
 */
package com.elnolin.app.rest.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * Each part opens with "--" plus this marker, and the body ends with "--", the marker and
	 * "--".
	 */
	private static final String BOUNDARY = "----restpadupload";

	private FileUtil() {
	}

	/**
	 * 把文件以multipart表单上传到附件服务器:文件在"file",
	 * 保存的相对路径在"path",图片的宽高在"width"和"height"。
	 *
	 * @return 服务器回应200且没有"success":false时为true
	 */
	public static Boolean uploadFile(File file, String url, String path, String width, String height) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		InputStream in = null;
		try {
			writeField(out, "path", path);
			writeField(out, "width", width);
			writeField(out, "height", height);
			out.write(("--" + BOUNDARY + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			// Copies the file 4096 bytes at a time instead of loading it whole.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.flush();
		} finally {
			IOUtils.close(in);
			// Closing the request stream completes the body, and only then is the response code
			// read.
			IOUtils.close(out);
		}
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return false;
		}
		InputStream resp = conn.getInputStream();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = resp.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			// Spaces are removed before the check, so a body of {"success": false} becomes
			// {"success":false} and gives false. Any other 200 body gives true.
			return !body.toString("UTF-8").replace(" ", "").contains("\"success\":false");
		} finally {
			IOUtils.close(resp);
		}
	}

	private static void writeField(DataOutputStream out, String name, String value) throws Exception {
		// A null value leaves its field out of the form entirely. Other values are written as
		// given, without escaping.
		if (value == null) {
			return;
		}
		out.write(("--" + BOUNDARY + "\r\n"
				+ "Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
				+ value + "\r\n").getBytes("UTF-8"));
	}
}
