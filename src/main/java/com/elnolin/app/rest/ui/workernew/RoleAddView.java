/*
 * Shows a form for creating a role: a role name plus actions picked from two lists, restBox and
 * cashBox. loadInitdata creates the adapters and calls loadActions, whose response callback passes
 * the action tree to remoteFinish, which splits it into restNodes and cashNodes. Tapping a row
 * opens a MultiCheckView_New picker in main_right with copies of that row's child actions, and the
 * picker's answer comes back on the bus to onMultiChange, which sets checkVal on the stored
 * actions. save checks the name, gathers the checked ids through getActionIds and sends them with
 * the new Role. actionType is set by the row listener and read by onMultiChange.
 */
package com.elnolin.app.rest.ui.workernew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IRoleUserService;
import com.elnolin.app.rest.template.MultiCheckView_New;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.event.MultiChangeByRoleTypeEvent;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.inter.IViewPart;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.app.util.TreeBuilder;
import com.elnolin.bo.IMultiItem;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.security.bo.Action;
import com.elnolin.eatery.security.bo.Role;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are built through getInstance, which runs init before the fragment is shown.
 */
@SuppressLint("ValidFragment")
public class RoleAddView extends AbstractCenterMainFragment implements View.OnClickListener, OnSampleItemClickListener, RemoteCallBack {

    /**
     * 动作列表
     */
    private List<TreeNode> treeNodes;

    /**
     * Holds the one view part marked as selected by onSampleItemClick, so the previous one can be
     * cleared.
     */
    private IViewPart currentView;

    @Inject
    private IRoleUserService roleUserService;

    /**
     * Set to the clicked list's type (1 for restBox, 2 for cashBox) just before the picker opens;
     * onMultiChange uses it to choose which node list to update and which adapter to refresh.
     */
    private int actionType;

    private RestApplication restApplication;

    private Context context;

    /**
     * Nothing in this class reassigns role, so loadActions sends a null role id.
     */
    private Role role = null;

    private ActionListAdapter restAdapter = null;

    private ActionListAdapter cashAdapter = null;

    /**
     * 就餐列表
     */
    private List<TreeNode> restNodes;

    /**
     * 现金列表
     */
    private List<TreeNode> cashNodes;

    /**
     * 角色名称
     */
    private InputShowItem txtRoleName;

    private Button btnOk;

    private Button btnCancel;

    /**
     * 就餐列表
     */
    private NoScrollListView restBox;

    /**
     * 现金列表
     */
    private NoScrollListView cashBox;

    /**
     * Factory that gives the superclass its title, layout, button bar and an empty Role before any
     * view exists.
     */
    public static RoleAddView getInstance() {
        RoleAddView fragment = new RoleAddView();
        fragment.init();
        return fragment;
    }

    public void init() {
        super.initFragment(R.string.btn_common_add, R.layout.role_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD, new Role());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restApplication = RestApplication.getInstance();

        // The superclass inflates the layout passed in init, so the views below can only be looked
        // up after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        context = view.getContext();

        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);

        txtRoleName = (InputShowItem) view.findViewById(R.id.txtRoleName);

        restBox = (NoScrollListView) view.findViewById(R.id.restBox);
        cashBox = (NoScrollListView) view.findViewById(R.id.cashBox);

        return view;
    }

    /**
     * Applies a picker result; only events with key SELECT_ACTION_EVENT and key2 ADD are handled,
     * the same pair ItemClickListener passes to the picker.
     */
    @Subscribe
    public void onMultiChange(MultiChangeByRoleTypeEvent event) {
        if ("SELECT_ACTION_EVENT".equals(event.getKey()) && ActionConstants.ADD.equals(event.getKey2())) {
            TreeNode actionNode = (TreeNode) event.getObject();
            List<IMultiItem> items = event.getSelectItem();
            List<TreeNode> treeNodes = restNodes;
            if (actionType == 2) {
                treeNodes = cashNodes;
            }
            // The event's node is matched by id against the stored list, because the picker worked
            // on copies; if several nodes share an id the last one wins.
            TreeNode currTreeNode = null;
            for (TreeNode treeNode : treeNodes) {
                if (treeNode.getId().equals(actionNode.getId())) {
                    currTreeNode = treeNode;
                }
            }
            if (GlobalRender.listIsEmpty(currTreeNode.getChildren())) {
                return;
            }

            // An empty selection clears every child of the row.
            boolean isEmpty = GlobalRender.listIsEmpty(items);

            // Each stored child is checked only if an item with its id is in the selection; e.g.
            // children a, b, c with b selected leaves b checked and a, c unchecked.
            for (TreeNode treeNode : currTreeNode.getChildren()) {
                Action action = (Action) treeNode.getOrign();
                if (isEmpty) {
                    action.setCheckVal(false);
                } else {
                    boolean isCheck = false;
                    for (IMultiItem multiItem : items) {
                        if (((Action) multiItem).getId().equals(action.getId())) {
                            isCheck = true;
                            break;
                        }
                    }
                    action.setCheckVal(isCheck);
                }
            }

            // Redraws the list whose actions changed so the new checks show.
            if (actionType == 1) {
                // 就餐管理
                restAdapter.notifyDataSetInvalidated();
            } else {
                cashAdapter.notifyDataSetInvalidated();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and unregistered in onPause, so picker events reach this
        // form only while it is in the foreground.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    /*
     * (non-Javadoc)
     * @see com.elnolin.ui.widget.template.AbstractCenterMainFragment#loadInitdata()
     */
    @Override
    protected void loadInitdata() {
        // The form starts from an empty Role. Both adapters and both trees start without data, and
        // remoteFinish fills them once the actions arrive.
        restNodes = null;
        cashNodes = null;
        dataloaded(new Role());
        // loadActions only starts the request; remoteFinish, which fills restAdapter and
        // cashAdapter, runs from its onFinish callback, after the adapters below have been
        // created.
        loadActions();
        restAdapter = new ActionListAdapter(context, null, R.layout.multi_count_item_new);
        restBox.setAdapter(restAdapter);
        restBox.setDivider(null);
        // The type given here (1 or 2) becomes actionType when a row of this list is tapped.
        restBox.setOnItemClickListener(new ItemClickListener(restAdapter, 1));
        cashAdapter = new ActionListAdapter(context, null, R.layout.multi_count_item_new);
        cashBox.setAdapter(cashAdapter);
        cashBox.setDivider(null);
        cashBox.setOnItemClickListener(new ItemClickListener(cashAdapter, 2));
        // A fresh form starts with OK enabled.
        saveFlagShow(true);
    }

    /*
     * (non-Javadoc)
     * @see com.elnolin.ui.widget.template.AbstractCenterMainFragment#initEvent(android.view.View)
     */
    @Override
    protected void initEvent(View view) {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    private void loadActions() {
        // A null role yields a null id for the request.
        String s = (role == null ? null : role.getId());

        // The progress indicator stays on until onFinish turns it off.
        setNetProcess(true);

        roleUserService.listRoleActions(restApplication, context, s, new RestHttpResponseHandler(this, context, true) {
            public void onFinish() {
                super.onFinish();
                setNetProcess(false);
                if (isSuccess()) {
                    // The actions are read from the "actions" field; a missing array becomes an
                    // empty list so the lists are still built. On failure remoteFinish is not
                    // called and both trees stay null.
                    Action[] actions = restApplication.fromJSON("actions", getResult(), Action[].class);
                    List<Action> actionList = new ArrayList<Action>();
                    if (actions != null) {
                        actionList = ArrayUtils.arrayToList(actions);
                    }
                    remoteFinish(actionList);
                }
            }
        });
    }

    protected void remoteFinish(List<Action> actionList) {
        // Second-level nodes under the top node with id "1" go to restNodes; second-level nodes
        // under any other top node go to cashNodes if they have children, or otherwise under a
        // made-up root with id "-100". E.g. top "2" with X (has children) and Y (leaf) gives
        // cashNodes = [composite{Y}, X].
        treeNodes = TreeBuilder.buildTree(actionList);
        List<TreeNode> rootNodes = new ArrayList<TreeNode>();
        restNodes = new ArrayList<TreeNode>();
        cashNodes = new ArrayList<TreeNode>();
        Action rootAction = new Action();
        rootAction.setId("-100");
        rootAction.setName(context.getString(R.string.lbl_role_composite));
        TreeNode cashRootTreeNode = new TreeNode(rootAction);
        for (TreeNode treeNode : treeNodes) {
            List<TreeNode> treeNodeChilds = treeNode.getChildren();
            if (!GlobalRender.listIsEmpty(treeNodeChilds)) {
                for (TreeNode secondNode : treeNodeChilds) {
                    if (treeNode.getId().equals("1")) {
                        restNodes.add(secondNode);
                    } else {
                        if (GlobalRender.listIsEmpty(secondNode.getChildren())) {
                            rootNodes.add(secondNode);
                        } else {
                            cashNodes.add(secondNode);
                        }
                    }
                }
            }
        }

        cashRootTreeNode.setChildren(rootNodes);
        // The composite node goes first in the cash list; its id "-100" is left out by
        // getCheckActionList.
        cashNodes.add(0, cashRootTreeNode);
        restAdapter.setDatas(restNodes);
        restBox.setAdapter(restAdapter);
        cashAdapter.setDatas(cashNodes);
        cashBox.setAdapter(cashAdapter);
        // Heights are recomputed after new data so each list fits its rows.
        GlobalRender.setListViewHeightBasedOnChildren(restBox);
        GlobalRender.setListViewHeightBasedOnChildren(cashBox);
    }

    /**
     * Opens the action picker for a tapped row, carrying the list's adapter and its type.
     */
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
        private ActionListAdapter adapter;

        private Integer type;

        public ItemClickListener(ActionListAdapter adapter, Integer type) {
            this.adapter = adapter;
            this.type = type;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // parent父控件ListView,id是position对应的行号
            ListView listView = (ListView) parent;
            TreeNode node = (TreeNode) listView.getItemAtPosition(position);
            // 查询对应的子动作
            // 弹出多选框选择动作
            actionType = type;
            TreeNode treeNode = null;
            try {
                // The row's node is cloned and its children read from the clone.
                treeNode = (TreeNode) node.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Rows without children do nothing.
            if (!GlobalRender.listIsEmpty(treeNode.getChildren())) {
                List<Action> actions = new ArrayList<Action>();
                for (TreeNode nod : treeNode.getChildren()) {
                    Action action = (Action) nod.getOrign();
                    // The picker gets fresh Action copies holding only name, id and state, so its
                    // changes never touch the stored actions; results return through onMultiChange
                    // instead.
                    Action actionTemp = new Action();
                    actionTemp.setName(action.getName());
                    actionTemp.setId(action.getId());
                    actionTemp.setState(action.getState());
                    actions.add(actionTemp);
                }
                // An existing picker fragment is reloaded if found, otherwise a new one is
                // created; both paths pass the same key pair that onMultiChange filters on.
                MultiCheckView_New multiCheckView_New = (MultiCheckView_New) ViewUtil.getFragment(MultiCheckView_New.class.getSimpleName(), getKindType(),
                        R.id.main_right, getFragmentManager());
                if (multiCheckView_New == null) {
                    multiCheckView_New = MultiCheckView_New.getInstance(node.getName(), GlobalRender.tranMultis(actions), null, ActionConstants.ADD,
                            "SELECT_ACTION_EVENT", getKindType(), R.id.main_right);
                } else {
                    multiCheckView_New.reload(node.getName(), GlobalRender.tranMultis(actions), null, ActionConstants.ADD.shortValue(), "SELECT_ACTION_EVENT",
                            getKindType(), R.id.main_right);
                }
                // The tapped node is handed to the picker; onMultiChange later reads a node from
                // the event and matches it by id.
                multiCheckView_New.setActionNode(node);
                ViewUtil.switchContent(getFragmentManager(), multiCheckView_New, R.id.main_right, getKindType());
                // Marks the tapped row as selected and redraws the list.
                adapter.setSelectItem(position);
                adapter.notifyDataSetInvalidated();
                return;
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Only btnOk and btnCancel get this listener, so any other id here is Cancel, which
        // returns to RoleListView without saving.
        if (v.getId() == R.id.btn_ok) {
            save();
        } else {
            ViewUtil.goExitsFragment(getFragmentManager(), getViewId(), getKindType(), RoleListView.class.getSimpleName());
        }
    }

    /**
     * An empty role name shows an info dialog and returns false.
     */
    public Boolean valid() {
        Boolean b = true;
        if (StringUtils.isEmpty(txtRoleName.getOnNewText())) {
            b = false;
            UIHelper.showInfo(context, context.getString(R.string.valid_role_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
        }
        return b;
    }

    /**
     * Only the name goes into the Role; the chosen action ids are sent to saveRole as a separate
     * array.
     */
    public Object transModel() {
        Role role = new Role();
        role.setName(txtRoleName.getOnNewText());
        return role;
    }

    /**
     * Rest ids come first, followed by cash ids, in one array.
     */
    private String[] getActionIds() {
        List<String> restIdList = getCheckActionList(restNodes);
        List<String> cashIdList = getCheckActionList(cashNodes);
        restIdList.addAll(cashIdList);
        return restIdList.toArray(new String[restIdList.size()]);
    }

    /**
     * For each node with children, the ids of its checked children are added, then the node's own
     * id if at least one child was checked, unless it is "0", "1", "2" or "-100". E.g. node "15"
     * with 151 checked and 152 not gives ["151", "15"]. A null list (before loading) gives an
     * empty list.
     */
    private List<String> getCheckActionList(List<TreeNode> treeNodes) {
        List<String> idList = new ArrayList<String>();
        if (!GlobalRender.listIsEmpty(treeNodes)) {
            for (TreeNode treeNode : treeNodes) {
                if (!GlobalRender.listIsEmpty(treeNode.getChildren())) {
                    boolean isExist = false;
                    for (TreeNode child : treeNode.getChildren()) {
                        Action action = (Action) child.getOrign();
                        if (action.getCheckVal()) {
                            idList.add(action.getId());
                            isExist = true;
                        }
                    }
                    if (isExist && !treeNode.getId().equals("0") && !treeNode.getId().equals("1") && !treeNode.getId().equals("2") && !treeNode.getId().equals("-100")) {
                        idList.add(treeNode.getId());
                    }
                }
            }
        }
        return idList;
    }

    /**
     * Saving is disabled while the request runs; a failure enables it again, and success returns
     * to RoleListView with a refresh.
     */
    public void save() {
        if (valid()) {
            Role roleNew = (Role) transModel();
            String[] actionIds = getActionIds();
            try {
                setNetProcess(true);
                setBtnVisible(false);
                saveFlagShow(false);
                roleUserService.saveRole(restApplication, context, roleNew, actionIds, new RestHttpResponseHandler(null, context, true) {
                    public void onFinish() {
                        super.onFinish();
                        setNetProcess(false);
                        setBtnVisible(true);
                        if (!isSuccess()) {
                            saveFlagShow(true);
                        } else {
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), getViewId(), getKindType(), RoleListView.class.getSimpleName());
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置保存显示状态
     *
     * @param isChange true改变
     */
    private void saveFlagShow(boolean isChange) {
        // Enables OK and shows the unsaved marker together, so both always reflect the same state.
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    /*
     * (non-Javadoc)
     * @see com.elnolin.app.rest.ui.event.OnSampleItemClickListener#onSampleItemClick(java.lang.String, android.view.View, java.lang.Object)
     */
    @Override
    public void onSampleItemClick(String eventType, View view, Object obj) {
        // Clears the previous selection before marking the new view, so at most one view part is
        // selected.
        if (currentView != null) {
            currentView.setSelectStatus(false);
        }
        currentView = (IViewPart) view;
        currentView.setSelectStatus(true);
    }

    /*
     * (non-Javadoc)
     * @see com.elnolin.core.http.RemoteCallBack#remoteFinish(java.lang.String, java.lang.Object[])
     */
    @Override
    public void remoteFinish(String eventType, Object... objects) {
    }

    /**
     * Reruns loadInitdata, which clears both trees, refetches the actions and creates new
     * adapters.
     */
    public void reloadData() {
        loadInitdata();
    }

    @Override
    protected String getKindType() {

        // This kind type is passed to every fragment lookup and switch in this class.
        return "employUser";
    }

    @Override
    protected int getViewId() {

        // The form lives in main_left, while the picker opens in main_right.
        return R.id.main_left;
    }

}
