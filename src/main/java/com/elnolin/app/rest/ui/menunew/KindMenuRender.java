/*
 * Static helpers that classify a KindMenu for row rendering, turning the checks into View
 * visibility values, and look up tree leaves and names by id.
 */
package com.elnolin.app.rest.ui.menunew;

import android.view.View;

import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.util.StringUtils;
import com.elnolin.eatery.menu.bo.KindMenu;

import java.util.List;

public class KindMenuRender {
    /**
     * Id of the synthetic back row that KindMenuListView105 builds and checks for.
     */
    public static final String PARENT_ID = "-3";
    public static Boolean isSecond(KindMenu kindMenu){
        // Top level means an empty parentId or "0"; any other value marks a second-level item.
        if (!StringUtils.isEmpty(kindMenu.getParentId()) && !kindMenu.getParentId().equals("0")){
            return true;
        }
        return false;
    }
    public static int getParentVisibal(KindMenu kindMenu){
        return isSecond(kindMenu) ? View.VISIBLE : View.GONE;
    }
    public static Boolean isGroupOther(KindMenu kindMenu){
        // True when the item names a group kind other than itself.
        if (!StringUtils.isEmpty(kindMenu.getGroupKindId()) && !kindMenu.getGroupKindId().equals(kindMenu.getId())) {
            return true;
        }
        return false;
    }

    public static int getGroupOtherVisibal(KindMenu kindMenu){
        return isGroupOther(kindMenu) ? View.VISIBLE : View.GONE;
    }

    public static TreeNode getEndTreeNode(TreeNode treeNode){
        if (treeNode == null){
            return null;
        } else {
            if (treeNode.isLeaf()){
                return treeNode;
            } else {
                // Follows the first child at each level until a leaf is reached.
                return getEndTreeNode(treeNode.getChildren().get(0));
            }
        }
    }

    /**
     * Linear search that returns "" for a null or empty list or when no id matches.
     */
    public static String getKindMenu(List<KindMenu> kindMenus, String id){
        if (kindMenus == null || kindMenus.size() == 0){
            return "";
        }

        for (KindMenu kindMenu : kindMenus){
            if (StringUtils.isEquals(kindMenu.getId(), id)){
                return kindMenu.getName();
            }
        }

        return "";
    }
}
