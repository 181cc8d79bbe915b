/*
 * Flattens a forest of TreeNode into a depth-first, pre-order list of clones. Each clone's name is
 * prefixed with one ▪ per level below the top, so a grandchild named X becomes "▪▪ X". Nodes with
 * id "-3", and everything beneath them, are left out of the list.
 */
package com.elnolin.app.rest.utils;

import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeUtils {

	public static List<TreeNode> convertAllNode(List<TreeNode> treeNodes) throws CloneNotSupportedException {

		List<TreeNode> newLists = new ArrayList<TreeNode>();

		if (treeNodes == null || treeNodes.isEmpty()) {
			return newLists;
		}

		// index is never changed here, so every top-level node is at depth 0 and gets no prefix.
		int index = 0;
		for (TreeNode entry : treeNodes) {
			addLists(entry, newLists, index);
		}
		return newLists;
	}

	/**
	 * 将树形结构抽出为列表
	 * 
	 * @param treeNodeSrc
	 * @param allTreeNodes
	 * @param index
	 * @throws CloneNotSupportedException
	 */
	private static void addLists(TreeNode treeNodeSrc, List<TreeNode> allTreeNodes, int index)
			throws CloneNotSupportedException {

		if (treeNodeSrc == null) {
			return;
		}

		// The prefix and one space are put in front of getOrginName(), and the clone is named, not
		// treeNodeSrc. Children are then read from the clone's child list.
		TreeNode clone = (TreeNode) treeNodeSrc.clone();
		String tempName = getName(index);
		if (!StringUtils.isEmpty(tempName)) {
			clone.setName(tempName + " " + clone.getOrginName());
		}
		allTreeNodes.add(clone);

		if (clone.getChildren() != null && !clone.getChildren().isEmpty()) {

			int index2 = index + 1;
			for (TreeNode tn : clone.getChildren()) {
				// 过滤手机的特殊数据
				if(tn.getId().equals("-3")){
				}else {
					// Children with id "-3" are skipped together with their whole subtree. A child
					// with a null id throws NullPointerException.
					addLists(tn, allTreeNodes, index2);
				}

			}
		}

		return;
	}

	/**
	 * 按层级生成名称前缀
	 * 
	 * @param index
	 * @return
	 */
	private static String getName(int index) {
		if (index == 0) {
			return "";
		} else {
			// Pads a single space to index characters and turns each space into ▪: index 2 gives
			// "▪▪".
			return String.format("%" + index + "s", " ").replaceAll(" ", "▪");
		}
	}
}
