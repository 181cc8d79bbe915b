/*
 * Immutable wrapper for one TreeNode. Its key is always KindMenu's simple name, "KindMenu", which
 * sets it apart from ChangeKindMenuEvent's "Menu" key.
 */
package com.elnolin.app.rest.ui.event;

import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.eatery.menu.bo.KindMenu;

public class KindMenuChangeEvent {
    private final TreeNode treeNode;
    private final String key;

    public KindMenuChangeEvent(TreeNode treeNode) {
        this.treeNode = treeNode;
        this.key = KindMenu.class.getSimpleName();
    }

    public String getKey() {
        return key;
    }

    public TreeNode getTreeNode() {
        return treeNode;
    }
}
