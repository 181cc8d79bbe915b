/*
 * Wraps an ITreeNode entity as a list item. getItemId and getItemName return the node's own
 * copies, so renaming a node changes what lists show while getOrginName still reads the entity.
 * Children are kept in a mutable list that callers fill.
 */
package com.elnolin.app.rest.tree;

import java.util.ArrayList;
import java.util.List;

import com.elnolin.bo.INameItem;

/**
 * 树节点，包装一个 {@link ITreeNode} 实体。id 与 name 在构造时从实体复制，
 * 改名不会改到实体本身；getOrginName 返回实体的名称。
 */
public class TreeNode implements INameItem, Cloneable {

	private static final long serialVersionUID = 1L;

	// 实体
	private ITreeNode orign;

	private String id;

	private String name;

	// 子节点
	private List<TreeNode> children = new ArrayList<TreeNode>();

	public TreeNode(ITreeNode orign) {
		this.orign = orign;
		// The id and name are copied once here. Later changes to the entity are not seen by getId
		// or getName.
		this.id = orign.getId();
		this.name = orign.getName();
	}

	public ITreeNode getOrign() {
		return orign;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<TreeNode> children) {
		this.children = children;
	}

	/**
	 * 没有子节点即为叶子
	 */
	public boolean isLeaf() {
		// A null child list, which setChildren allows, also counts as a leaf.
		return children == null || children.isEmpty();
	}

	@Override
	public String getItemId() {
		return this.getId();
	}

	@Override
	public String getItemName() {
		return this.getName();
	}

	@Override
	public String getOrginName() {
		return orign.getName();
	}

	/**
	 * 浅克隆：实体与子节点列表与原节点共用
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
