/*
 * Serializable tree node contract: a string id, a display name and the string id of its parent
 * node.
 */
package com.elnolin.app.rest.tree;

import java.io.Serializable;

/**
 * 树形结构
 */
public interface ITreeNode extends Serializable {

	public String getId();

	public String getName();

	public String getParentId();

	public void setId(String id);

	public void setName(String name);

	public void setParentId(String parentId);
}
