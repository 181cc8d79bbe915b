/*
 * Immutable pairing of a string key with a TreeNode; the constructor takes the key first, and both
 * getters return the values unchanged.
 */
package com.elnolin.app.rest.ui.event;

import com.elnolin.app.rest.tree.TreeNode;

public class SuitMenuChangeKindEvent {
    private final TreeNode treeNode;
    private final String key;

    public SuitMenuChangeKindEvent(String key, TreeNode treeNode) {
        this.treeNode = treeNode;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public TreeNode getTreeNode() {
        return treeNode;
    }
}
