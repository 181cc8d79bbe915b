/*
 * Lets the user reorder a tree of TreeNode entries one level at a time by dragging, descend into
 * nodes that have children, and send the new order of the level on screen to IMenuService.
 * getInstance stores the arguments, onCreateView binds the DragSortListView and buttons, initEvent
 * wires the drop listener and clicks, and loadInitdata shows the top-level list. Tapping a node
 * with children pushes a frame holding the current level onto backList and shows the children.
 * Cancel pops that frame to go back up, or leaves the fragment when the stack is empty. OK
 * collects the ids in adapter order and, for the KIND_MENU_MANAGER event type, saves them remotely
 * and exits with a refresh.
 */
package com.elnolin.app.rest.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;
import com.elnolin.widget.sortlist.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeSortView_New extends AbstractCenterMainFragment implements View.OnClickListener, RemoteCallBack {
    private DragSortListView listView;
    private Button btnCancel;
    private Button btnOk;
    private String returnFragment;
    private String eventType;
    private List<TreeNode> itemList;
    private TreeNodeAdapter adapter;
    /**
     * The frame most recently pushed by a tap, which is also the head of backList.
     */
    private TreeNode parentTreeNode;
    /**
     * Drill-down history used as a stack with its top at index 0; each entry's children are the
     * list that was on screen before descending.
     */
    private List<TreeNode> backList = null;
    /**
     * The list the adapter currently shows; loadData replaces null with an empty list.
     */
    private List<TreeNode> objs;
    /**
     * application
     */
    private RestApplication restApplication;
    private String kind;
    /**
     * Menu Service
     */
    @Inject
    private IMenuService menuService;
    private int viewid;
    public int dragStartMode = 0;

    public static TreeNodeSortView_New getInstance(int titleName, List<TreeNode> datas,
            String returnFragment, String eventType, String kind, int viewid) {
        TreeNodeSortView_New fragment = new TreeNodeSortView_New();
        fragment.init(titleName, datas, returnFragment, eventType, kind, viewid);
        return fragment;
    }

    /**
     * Uses the cancel-and-add button bar; the list itself is shown later by loadInitdata, which
     * reads itemList.
     */
    public void init(int titleName, List<TreeNode> datas, String returnFragment, String eventType, String kind, int viewid) {
        super.initFragment(titleName, R.layout.global_tree_sort_list_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.itemList = datas;
        this.returnFragment = returnFragment;
        this.eventType = eventType;
        this.kind = kind;
        this.viewid = viewid;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Restores only when the marker from onSaveInstanceState is present; the drill-down
        // history is not among the saved values.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            this.returnFragment = savedInstanceState.getString("returnFragment");
            this.eventType = savedInstanceState.getString("eventType");
            this.kind = savedInstanceState.getString("kind");
            this.viewid = savedInstanceState.getInt("viewid");
            itemList = (List<TreeNode>) SerializeToFlatByte.restoreObject(savedInstanceState
                    .getByteArray("itemList"));
        }

        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView = (DragSortListView) view.findViewById(R.id.checkList);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putString("returnFragment", returnFragment);
        outState.putString("eventType", eventType);
        outState.putString("kind", kind);
        outState.putInt("viewid", viewid);
        outState.putByteArray("itemList", SerializeToFlatByte.serializeToByte(itemList));
    }

    /**
     * @param titleName
     * @param datas
     * @param returnFragment
     */
    public void
    reloadData(int titleName, List<TreeNode> datas, String returnFragment, String eventType, String kind, int viewid) {
        setTitleName(titleName);
        this.itemList = datas;
        this.returnFragment = returnFragment;
        this.eventType = eventType;
        this.kind = kind;
        this.viewid = viewid;
        loadInitdata();
    }

    /**
     * Builds a fresh KindMenu with only the id and name copied, so the frame pushed on backList is
     * a separate node rather than the tapped one; its children are set afterwards.
     */
    private TreeNode createParentTreeNode(TreeNode treeNode) {
        KindMenu kindMenu = new KindMenu();
        kindMenu.setId(treeNode.getId());
        kindMenu.setName(treeNode.getName());
        return new TreeNode(kindMenu);
    }

    @Override
    public void onClick(View v) {
        // 确定排序
        if (v.getId() == R.id.btn_ok) {
            // Reads the ids from the adapter, not from itemList, so the order after any drags is
            // what gets sent. For example, an adapter holding C, A, B yields [C.id, A.id, B.id].
            // Only the level on screen is sent, and an empty level sends an empty array.
            TreeNode node;
            List<String> ids = new ArrayList<String>();
            int count = adapter.getCount();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    node = adapter.getItem(i);
                    ids.add(node.getItemId());
                }
            }
            saveSort(ids.toArray(new String[ids.size()]));
        } else if (v.getId() == R.id.btnCancel) {
            // With backList [P2, P1], a cancel shows P2's children, the level just above, and
            // leaves [P1]; once the list is empty, cancel exits without saving.
            if (backList == null || backList.size() == 0) {
                ViewUtil.goExitsFragment(getFragmentManager(), viewid, kind, returnFragment);
            } else {
                TreeNode parent = backList.get(0);
                backList.remove(0);
                loadData(parent.getChildren());
            }
        }
    }

    /**
     * 保存排序
     *
     * @param ids ids
     */
    public void saveSort(String[] ids) {
        // With any other eventType, OK does nothing. The progress indicator is shown and the
        // buttons hidden before the call; onFinish undoes both, then leaves the fragment with a
        // refresh only when isSuccess() holds.
        if ("KIND_MENU_MANAGER".equals(eventType)) {
            //调菜品排序
            try {
                setNetProcess(true);
                setBtnVisible(false);
                menuService.sortKindMenu(restApplication, getActivity(), ids,
                        new RestHttpResponseHandler(null,getActivity(),true) {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                TreeNodeSortView_New.this.setBtnVisible(true);
                                TreeNodeSortView_New.this.setNetProcess(false);
                                if (isSuccess()) {
                                    ViewUtil.goExitsFragmentRefresh(TreeNodeSortView_New.this.getFragmentManager(),
                                            TreeNodeSortView_New.this.viewid, TreeNodeSortView_New.this.kind,
                                            TreeNodeSortView_New.this.returnFragment);
                                }
                            }
                        });
            } catch (JsonProcessingException e) {
                // If sortKindMenu throws JsonProcessingException, the exception is only printed.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String getKindType() {
        return kind;
    }

    @Override
    protected int getViewId() {
        return viewid;
    }

    /**
     * Enables dragging and installs onDrop; called from initEvent.
     */
    private void initMainView() {
        // 记录拖动的排序
        listView.setDropListener(onDrop);
        listView.setDragEnabled(true);
        listView.setDivider(null);
    }

    /**
     * 拖动排序的处理
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Moves the item within the adapter, e.g. from=2, to=0 turns A, B, C into C, A, B;
            // equal positions are skipped.
            if (from != to) {
                TreeNode item = adapter.getItem(from);
                adapter.remove(item);
                adapter.insert(item, to);
            }
        }
    };

    /**
     * Each call builds a new adapter over the given list, so the drop listener and OK act on the
     * level just loaded.
     */
    public void loadData(List<TreeNode> objs) {
        this.objs = objs == null ? new ArrayList<TreeNode>() : objs;
        adapter = new TreeNodeAdapter(getActivity(), this.objs);
        listView.setAdapter(adapter);
        setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Empties the history, so the next cancel exits the fragment directly.
     */
    public void init() {
        backList = new ArrayList<TreeNode>();
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    protected void loadInitdata() {
        // Must run before saveSort, which passes restApplication to the menu service.
        restApplication = RestApplication.getInstance();
        loadData(itemList);
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        initMainView();
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        listView.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    public void remoteFinish(String eventType, Object... objs) {
    }


    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListView listView = (ListView) parent;
            TreeNode treeNode = (TreeNode) listView.getItemAtPosition(position);
            // The current level is pushed only when the tapped node has children, so the next
            // cancel steps back to it.
            if (treeNode.getChildren() == null || treeNode.getChildren().size() == 0) {
                // A leaf has nothing to descend into, so the tap is ignored.
                return;
            }
            // The frame keeps objs, the level on screen including any drags, so a later cancel
            // returns to that order.
            parentTreeNode = createParentTreeNode(treeNode);
            parentTreeNode.setChildren(objs);
            if (backList == null) {
                backList = new ArrayList<TreeNode>();
            }
            backList.add(0, parentTreeNode);
            if (treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
                loadData(treeNode.getChildren());
            }
        }

    }

    private class TreeNodeAdapter extends ArrayAdapter<TreeNode> {

        public TreeNodeAdapter(Context context, List<TreeNode> objs) {
            super(context, R.layout.global_tree_sort_item_new, R.id.txtLabel, objs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates the row and fills txtLabel. A new ViewHolder is made only for
            // a freshly inflated row, while a recycled row keeps the holder stored in its tag.
            View v = super.getView(position, convertView, parent);
            if (v != convertView && v != null) {
                ViewHolder holder = new ViewHolder();
                TextView tv = (TextView) v.findViewById(R.id.txtLabel);
                holder.name = tv;
                holder.imgMore = (ImageView) v.findViewById(R.id.imgMore);
                v.setTag(holder);
            }

            TreeNode treeNode = getItem(position);
            ViewHolder holder = (ViewHolder) v.getTag();

            // The label is overwritten with getName, replacing the text the base adapter set.
            String namelbl = treeNode.getName();

            holder.name.setText(namelbl);
            if (treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
                holder.imgMore.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space, so labels stay aligned
                // across rows.
                holder.imgMore.setVisibility(View.INVISIBLE);
            }
            return v;
        }

    }

    private class ViewHolder {
        public TextView name;
        public ImageView imgMore;

    }


}
