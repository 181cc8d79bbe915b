/*
 * Shows tree nodes as a list. Each row shows the node's name, a background image on the selected
 * position, and a "more" image for nodes that are not leaves. The list is never null: it starts
 * empty and setTreeNodes replaces a null with an empty list. getTreeNodes returns per-node clones
 * rather than the list the adapter holds.
 */
package com.elnolin.app.rest.ui.adaptnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class ListViewTreeNodesAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;
    /**
     * Because this list is never null, getCount can call size without a null check.
     */
    private List<TreeNode> treeNodes = new ArrayList<TreeNode>();
    private int itemViewResource;
    /**
     * This defaults to 0, so the first row's imgBg shows until setSelectItem is called.
     */
    private int selectItem;

    public ListViewTreeNodesAdapter(Context context, int itemViewResource) {
        this.context = context;
        this.listContainer = LayoutInflater.from(context);
        this.itemViewResource = itemViewResource;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return treeNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return (treeNodes == null) ? null : this.treeNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ListItemView listItemView = null;
        if (convertView == null) {
            convertView = this.listContainer.inflate(this.itemViewResource, null);
            listItemView = new ListItemView();
            listItemView.name = ((TextView) convertView.findViewById(R.id.txt_name));
            listItemView.imgBg = ((ImageView) convertView.findViewById(R.id.imgBg));
            listItemView.imgMore = ((ImageView) convertView.findViewById(R.id.imgMore));
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        // INVISIBLE keeps the image's layout space, so rows keep the same layout whether or not
        // they are selected.
        listItemView.imgBg.setVisibility((position == this.selectItem) ? View.VISIBLE : View.INVISIBLE);
        TreeNode treeNode = this.treeNodes.get(position);

        listItemView.name.setText(treeNode.getName());
        listItemView.name.setTag(treeNode);
        // The "more" image is hidden for leaf nodes and for the node with id "-3". getId must not
        // return null, because equals is called on it.
        listItemView.imgMore.setVisibility(treeNode.isLeaf() || treeNode.getId().equals("-3") ?
                View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

    public List<TreeNode> getTreeNodes() {
        // Builds a new list of clones, so adding or removing items in the returned list does not
        // change the adapter's rows.
        List<TreeNode> datasClone = new ArrayList<TreeNode>();
        for (TreeNode treeNode : treeNodes) {
            try {
                datasClone.add((TreeNode) treeNode.clone());
            } catch (CloneNotSupportedException e) {
                // A node whose clone fails is left out of the result after its stack trace is
                // printed, so the returned list can be shorter than the adapter's.
                e.printStackTrace();
            }
        }
        return datasClone;
    }

    public void setTreeNodes(List<TreeNode> treeNodes) {
        // Null is turned into an empty list to keep the invariant that getCount and getView depend
        // on. No redraw is triggered here.
        this.treeNodes = (treeNodes == null) ? new ArrayList<TreeNode>() : treeNodes;
    }

    static class ListItemView {
        public TextView name;
        public ImageView imgBg;
        public ImageView imgMore;
    }
}
