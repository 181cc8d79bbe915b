/*
 * Static helpers for rendering kind menus. They classify a kind menu as second-level, or as
 * grouped under another kind, and map each answer to a View visibility constant. They also walk a
 * tree down to its first leaf and look up a kind menu's name by id.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.view.View;

import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.util.StringUtils;
import com.elnolin.eatery.menu.bo.KindMenu;

import java.util.List;

public class KindMenuRender {

	public static final String PARENT_ID = "-3";
	
	public static Boolean isSecond(KindMenu kindMenu){
		// A parent id that StringUtils treats as empty, or that equals "0", marks a top-level
		// kind; any other value means second level.
		return !StringUtils.isEmpty(kindMenu.getParentId())&&!kindMenu.getParentId().equals("0");
	}
	public static int getParentVisibal(KindMenu kindMenu){
		return isSecond(kindMenu)?View.VISIBLE:View.GONE;
	}
	
	public static Boolean isGroupOther(KindMenu kindMenu){
		// True only when a group kind id is set and differs from the menu's own id, so a menu that
		// names itself as its group counts as not grouped.
		return !StringUtils.isEmpty(kindMenu.getGroupKindId())&&!kindMenu.getGroupKindId().equals(kindMenu.getId())?true:false;
	}
	public static int getGroupOtherVisibal(KindMenu kindMenu){
		return isGroupOther(kindMenu)?View.VISIBLE:View.GONE;
	}
	
	public static TreeNode getEndTreeNode(TreeNode treeNode){
		if(treeNode==null){
			return null;
		}else if(treeNode.isLeaf()){
			return treeNode;
		}else{
			// Descends through the first child at each level, so root -> A -> A1 yields A1; a null
			// input yields null.
			return getEndTreeNode(treeNode.getChildren().get(0));
		}
		
	}

	/**
	 * Returns the name of the first kind menu whose id matches, or an empty string for a null or
	 * empty list or when nothing matches.
	 */
	public static String getKindMenu(List<KindMenu> kindMenus, String kindMenuId) {
		if(kindMenus==null||kindMenus.size()==0){
			return "";
		}
		for(KindMenu kindMenu:kindMenus){
			if(StringUtils.isEquals(kindMenu.getId(), kindMenuId)){
				return kindMenu.getName();
			}
		}
		return "";
	}
	
	
}
