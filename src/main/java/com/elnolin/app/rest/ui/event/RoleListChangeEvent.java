/*
 * Pairs a list of Role objects with a string key; the single constructor takes the list first and
 * the key second.
 */
package com.elnolin.app.rest.ui.event;

import com.elnolin.eatery.security.bo.Role;

import java.util.List;

public class RoleListChangeEvent {

	private final List<Role> roleList;
	private final String key;

	public RoleListChangeEvent(List<Role> roleList, String key) {
		this.roleList = roleList;
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public List<Role> getRoleList() {
		return roleList;
	}

}
