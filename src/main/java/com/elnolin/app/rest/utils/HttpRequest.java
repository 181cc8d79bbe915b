/*
 * Wraps one HttpURLConnection for a GET. get(url) opens and configures it, ok() reads the status,
 * and body() reads the whole response as UTF-8. Any IOException is rethrown as the unchecked
 * HttpRequestException, and append builds a URL with a query string for it.
 */
package com.elnolin.app.rest.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 简单的HTTP GET请求
 */
public class HttpRequest {

	/**
	 * 请求出错时抛出
	 */
	public static class HttpRequestException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		/**
		 * Takes IOException, which also covers the UnsupportedEncodingException that append may
		 * wrap.
		 */
		public HttpRequestException(IOException cause) {
			super(cause);
		}
	}

	private final HttpURLConnection connection;

	private HttpRequest(String url) {
		try {
			// openConnection does not contact the server; the request goes out on the first call
			// to ok() or body().
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
		} catch (IOException e) {
			throw new HttpRequestException(e);
		}
	}

	public static HttpRequest get(String url) {
		return new HttpRequest(url);
	}

	/**
	 * 把参数按"名=值"编码后接到url后面
	 */
	public static String append(String url, Map<?, ?> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		sb.append(url.indexOf('?') == -1 ? '?' : '&');
		boolean first = true;
		try {
			for (Map.Entry<?, ?> entry : params.entrySet()) {
				if (!first) {
					sb.append('&');
				}
				first = false;
				// Keys and values pass through String.valueOf and URLEncoder, so a space becomes
				// '+' and '&' becomes %26.
				sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=');
				if (entry.getValue() != null) {
					sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new HttpRequestException(e);
		}
		return sb.toString();
	}

	/**
	 * 响应码是否为200
	 */
	public boolean ok() {
		try {
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			throw new HttpRequestException(e);
		}
	}

	/**
	 * 响应内容,按UTF-8读取
	 */
	public String body() {
		InputStream in = null;
		// For an error status such as 404, getInputStream throws, so body() raises
		// HttpRequestException rather than returning the error text.
		try {
			in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new HttpRequestException(e);
		} finally {
			IOUtils.close(in);
		}
	}
}
