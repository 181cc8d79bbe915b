// Part of the replacement for the restaurant back end, used by runs and tests:
// one request in progress, its form fields, the session user and the reply being built.
package com.elnolin.stub.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Call {

	/** A refusal: the reply becomes {"success":false,"code":"0","message":...}. */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Fail(String message) {
			super(message);
		}
	}

	final RestServer server;
	final Map<String, String> params;
	final Map<String, Object> user;
	final Map<String, Object> reply = new LinkedHashMap<String, Object>();
	/** The record the last save or update wrote. */
	Map<String, Object> record;

	Call(RestServer server, Map<String, String> params, Map<String, Object> user) {
		this.server = server;
		this.params = params;
		this.user = user;
	}

	/** A form field, null when absent or empty. */
	String param(String name) {
		String value = params.get(name);
		return value == null || value.isEmpty() ? null : value;
	}

	/** A form field that holds JSON text, parsed; null when absent or the text null. */
	Object json(String name) {
		String text = param(name);
		if (text == null) {
			return null;
		}
		try {
			return server.mapper.readValue(text, Object.class);
		} catch (IOException e) {
			throw new Fail("参数格式不对: " + name);
		}
	}

	@SuppressWarnings("unchecked")
	Map<String, Object> object(String name) {
		Object value = json(name);
		if (!(value instanceof Map)) {
			throw new Fail("缺少参数: " + name);
		}
		return (Map<String, Object>) value;
	}

	/** The ids a field names: a JSON array (idsStr) or a single id. */
	List<String> ids(String name) {
		List<String> ids = new ArrayList<String>();
		String text = param(name);
		if (text != null && text.startsWith("[")) {
			for (Object id : (List<?>) json(name)) {
				ids.add(String.valueOf(id));
			}
		} else if (text != null) {
			ids.add(text);
		}
		return ids;
	}
}
