package com.elnolin.app.rest.ui.kabaw.module.weixin;

/**
 * 微店接口的应答: the HTTP outcome (200, or -1 when the request failed) and the body text.
 */
public class RemoteResult {

	private int code;
	private String body;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
