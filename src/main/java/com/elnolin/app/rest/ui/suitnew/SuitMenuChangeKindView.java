/*
 * Provides a category list view that walks a TreeNode tree one level at a time. Tapping a branch
 * pushes its position onto a stack, adds a shared back node with id "-3" to the front of the
 * branch's children, and shows them. Tapping the back node reloads the level stored as its
 * children and restores the previous highlight from the stack. Tapping a leaf posts a
 * SuitMenuChangeKindEvent and highlights that row.
 */
package com.elnolin.app.rest.ui.suitnew;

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
import com.elnolin.app.rest.ui.event.SuitMenuChangeKindEvent;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.ui.widget.bus.BusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐变更 菜品 分类查看类
 */
public class SuitMenuChangeKindView extends LinearLayout {

    private ListView listView;

    private ListViewTreeNodesAdapter adapter = null;
    
    private Context context;
    
    private TreeNode parentTreeNode; 
    
    /**
     * Positions tapped at each level, with the newest at index 0.
     */
    private List<Integer> posStack = null;

    public SuitMenuChangeKindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater mInflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mInflater.inflate(R.layout.kind_menu_list_105_new, this);

        initMainView();
        // One back node is created per view and reused while drilling down.
        this.parentTreeNode = createParentTreeNode();
        posStack = new ArrayList<Integer>();
    }

    private void initMainView() {
        this.listView = (ListView) this.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setDivider(null);
        adapter = new ListViewTreeNodesAdapter(context, R.layout.kind_menu_item_105_new);
        listView.setAdapter(adapter);
    }
    
    public void pushPos(Integer pos){

        if(this.posStack == null){
            this.posStack = new ArrayList<Integer>();
        }
        // Inserting at index 0 makes the front of the list the top of the stack.
        this.posStack.add(0,pos);
    }
    
    public Integer popPos(){
        // An empty or null stack yields position 0.
        Integer pos = 0;
        if(this.posStack != null && this.posStack.size() >0){
            pos = this.posStack.get(0);
            this.posStack.remove(0);
        }

        return pos;
    }
    
    private TreeNode createParentTreeNode(){
        KindMenu  kindMenu   = new KindMenu();
        // The id "-3" is what the click handler checks to recognise the back row.
        kindMenu.setId("-3");
        kindMenu .setName(this.context.getString(R.string.parent_kind));
        return new TreeNode(kindMenu);
    }

    /**
     * 为适配器设置已选择项目
     */
    public void setSelectItem(int selectItem) {
       this.adapter.setSelectItem(selectItem);
    }


    /**
     * 灌注数据
     *
     * @param treeNodes
     */
    public void load(List<TreeNode> treeNodes) {
        // The adapter receives clones, and a node whose clone fails is left out of the list.
        List<TreeNode> list = new ArrayList<>();
        for (TreeNode tn : treeNodes) {
            try {
                list.add((TreeNode) tn.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        adapter.setTreeNodes(list);
        listView.setAdapter(adapter);
    }   

    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

            ListView listView = (ListView) parent;
            TreeNode node = (TreeNode) listView.getItemAtPosition(position);
            // A back row is recognised by id first, before the leaf check runs.
            if(node.getId().equals("-3")){

                goParentNode(node);

            } else if (node.isLeaf()) {
                /** 选中菜品分类事件 */
                BusProvider.post(new SuitMenuChangeKindEvent("SuitMenuChangeKind",node));
                adapter.setSelectItem(position);
                adapter.notifyDataSetInvalidated();
                
            } else {
                List<TreeNode> children = node.getChildren();
                pushPos(position);
                // The back node is added only once to a children list, and a node already there is
                // reused. For example, tapping row 2 at the root makes the stack [2] and shows
                // [back, a, b]; tapping back then highlights 2 and reloads the root.
                if(!children.get(0).getId().equals("-3")){
                    children.add(0,parentTreeNode);
                }else{
                    parentTreeNode = children.get(0);
                }
                // The back node stores the current level, which is the level it returns to.
                parentTreeNode.setChildren(adapter.getTreeNodes());
                load(children);
            }
        }

        private void goParentNode(TreeNode node){
            // The back node's children hold the level shown before drilling down.
            List<TreeNode> children = node.getChildren();
            adapter.setSelectItem(popPos());
            load(children);
        }

    }
}
