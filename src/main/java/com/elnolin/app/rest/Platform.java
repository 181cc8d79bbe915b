/*
 * Holds the state of the current login as plain getters and setters, with no checks of its own.
 * RestApplication creates the one instance it uses and sets its server path from the saved
 * settings at start-up. BaseRestService.post reads that server path to build each request address,
 * so it must be set before any post.
 */
package com.elnolin.app.rest;

/**
 * What the app knows of the shop it is logged in to: the server path, the session and the user.
 */
public class Platform {

	/**
	 * Base address of the server. BaseRestService.post trims one trailing slash from it before
	 * adding the action.
	 */
	private String serverPath;

	private String jsessionId;

	private String entityId;

	private String postAttachmentUrl;

	private String userId;

	private String userName;

	private String employeeName;

	public String getServerPath() {
		return serverPath;
	}

	public void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}

	public String getJsessionId() {
		return jsessionId;
	}

	public void setJsessionId(String jsessionId) {
		this.jsessionId = jsessionId;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getPostAttachmentUrl() {
		return postAttachmentUrl;
	}

	public void setPostAttachmentUrl(String postAttachmentUrl) {
		this.postAttachmentUrl = postAttachmentUrl;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}
}
