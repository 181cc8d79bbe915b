/*
 * Builds a forest from a flat list. One pass wraps each entity in a TreeNode and indexes it by id,
 * and a second pass attaches each node under the node whose id equals its parentId.
 */
package com.elnolin.app.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.elnolin.app.rest.tree.ITreeNode;
import com.elnolin.app.rest.tree.TreeNode;

/**
 * 按 parentId 把实体列表组装为树
 */
public class TreeBuilder {

	/**
	 * 上级为空、"0" 或不在列表中的实体作为根；同级保持列表中的顺序
	 */
	public static List<TreeNode> buildTree(List<? extends ITreeNode> datas) {
		List<TreeNode> roots = new ArrayList<TreeNode>();
		if (datas == null) {
			return roots;
		}
		Map<String, TreeNode> nodeMap = new LinkedHashMap<String, TreeNode>();
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		for (ITreeNode data : datas) {
			TreeNode node = new TreeNode(data);
			nodes.add(node);
			if (data.getId() != null) {
				// With duplicate ids the later entity replaces the earlier one in the map, so
				// children attach to it.
				nodeMap.put(data.getId(), node);
			}
		}
		for (TreeNode node : nodes) {
			String parentId = node.getOrign().getParentId();
			TreeNode parent = parentId == null ? null : nodeMap.get(parentId);
			// Example: A(id a), B(parent a) and C(parent x) give roots A and C, with B under A. A
			// node naming itself as parent is a root.
			if (parent == null || parent == node) {
				roots.add(node);
			} else {
				parent.getChildren().add(node);
			}
		}
		return roots;
	}
}
