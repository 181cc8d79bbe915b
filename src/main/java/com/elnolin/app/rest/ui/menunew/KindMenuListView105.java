/*
 * Custom LinearLayout that shows one level of a KindMenu tree at a time and lets the user drill
 * into children and back. Clicking a branch pushes its row position, puts a synthetic back row
 * with id KindMenuRender.PARENT_ID at the top of the children, stores the list shown at that
 * moment as that row's children, and shows the children. Clicking the back row pops the position
 * to restore the selection and shows the stored list. Clicking a leaf posts a KindMenuChangeEvent
 * on the bus and highlights that row.
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.adaptnew.ListViewTreeNodesAdapter;
import com.elnolin.app.rest.ui.event.KindMenuChangeEvent;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.ui.widget.bus.BusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 品项105版2级列表展示过滤
 */
public class KindMenuListView105 extends LinearLayout {

    private ListViewTreeNodesAdapter adapter = null;
    private Context context;
    private ListView listView;

    /**
     * One back row reused across levels, with its children overwritten by the current list on each
     * drill-down.
     */
    private TreeNode parentTreeNode;
    /**
     * Row positions of opened branches, newest at index 0; opening row 2 and then row 4 gives [4,
     * 2], and going back selects 4 and then 2.
     */
    private List <Integer> posStack = null;

    public KindMenuListView105(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.kind_menu_list_105_new, this);
        initMainView();
        parentTreeNode = createParentTreeNode();
        posStack = new ArrayList <>();
    }

    private void initMainView() {
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setDivider(null);
        adapter = new ListViewTreeNodesAdapter(this.context, R.layout.kind_menu_item_105_new);
        listView.setAdapter(adapter);
    }

    public void pushPos(Integer pos) {
        if (posStack == null) {
            posStack = new ArrayList <>();
        }
        posStack.add(0, pos);
    }

    /**
     * Returns 0 when the stack is empty, so going back then selects the first row.
     */
    public Integer popPos() {
        Integer pos = 0;
        if (posStack != null && posStack.size() > 0) {
            pos = posStack.get(0);
            posStack.remove(0);
        }
        return pos;
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            TreeNode treeNode = (TreeNode) listView.getItemAtPosition(position);
            if (treeNode.getId().equals(KindMenuRender.PARENT_ID)) {
                goParentNode(treeNode);
            } else if (treeNode.isLeaf()) {
                BusProvider.post(new KindMenuChangeEvent(treeNode));
                adapter.setSelectItem(position);
                adapter.notifyDataSetInvalidated();
            } else {
                List <TreeNode> childTreeNodes = treeNode.getChildren();
                pushPos(position);
                // The back row is added only if the children do not already start with one; if
                // they do, that row becomes parentTreeNode, so its children are refreshed instead
                // of a second back row being added.
                if (!childTreeNodes.get(0).getId().equals(KindMenuRender.PARENT_ID)) {
                    childTreeNodes.add(0, parentTreeNode);
                } else {
                    parentTreeNode = childTreeNodes.get(0);
                }
                // adapter.getTreeNodes() is the list shown now, so the back row leads back to
                // exactly this level.
                parentTreeNode.setChildren(adapter.getTreeNodes());
                load(childTreeNodes);
            }

        }

        private void goParentNode(TreeNode treeNode) {
            List <TreeNode> childTreeNodes = treeNode.getChildren();
            adapter.setSelectItem(popPos());
            load(childTreeNodes);
        }
    }

    private TreeNode createParentTreeNode() {
        KindMenu kindMenu = new KindMenu();
        kindMenu.setId(KindMenuRender.PARENT_ID);
        kindMenu.setName(context.getString(R.string.parent_kind));
        return new TreeNode(kindMenu);
    }

    public void setSelectItem(int position) {
        adapter.setSelectItem(position);
    }

    /**
     * Each node is cloned before display; a node whose clone throws is printed and left out, so
     * the shown list can be shorter than datas.
     */
    public void load(List <TreeNode> datas) {

        List <TreeNode> datasClone = new ArrayList <TreeNode>();
        for (TreeNode treeNode : datas) {
            try {
                datasClone.add((TreeNode) treeNode.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        adapter.setTreeNodes(datasClone);
        listView.setAdapter(adapter);
    }
}
