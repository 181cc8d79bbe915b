/*
 * Edits one role's name and the permission actions granted to it. loadInitdata shows the role and
 * requests its action list. remoteFinish turns that list into a tree and fills two lists: children
 * of root "1" go to restNodes, and the rest go to cashNodes. Tapping a row opens a
 * MultiCheckView_New with that node's children. The choices made there come back over the event
 * bus as MultiChangeByRoleTypeEvent and set checkVal on the matching Action objects. save gathers
 * the checked ids from both lists, sends them with the new name through updateRole, and then
 * returns to the role list.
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
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/** 
* 编辑角色信息
*/
@SuppressLint("ValidFragment")
public class RoleEditView extends AbstractCenterMainFragment implements View.OnClickListener, OnSampleItemClickListener, RemoteCallBack, INetReConnectLisener {
	private Context context;
	private Button btnOk, btnCancel;
	private InputShowItem txtRoleName;
	private RestApplication restApplication;

	private NoScrollListView restBox;
	private NoScrollListView cashBox;
	private Role role;
	private List<TreeNode> treeNodes;
	private ActionListAdapter restAdapter = null;
	private ActionListAdapter cashAdapter = null;

	private List<TreeNode> restNodes;
	private List<TreeNode> cashNodes;

	@Inject
	private IRoleUserService roleUserService;
	private int actionType;

	private IViewPart currentView;

	/**
	 * Callers must use this factory so that initFragment receives the title, layout and button
	 * bar, and the role is stored before the fragment is shown.
	 */
	public static RoleEditView getInstance(Role role) {
		RoleEditView roleEditView = new RoleEditView();
		roleEditView.init(role);
		return roleEditView;
	}

	public void init(Role role) {
		super.initFragment(R.string.btn_common_edit, R.layout.role_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
		this.role = role;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The "isSaved" marker shows that the bundle came from onSaveInstanceState, which wrote
		// the role as flat bytes under "role".
		if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
			this.role = (Role) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("role"));
		}
		restApplication = RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		txtRoleName = (InputShowItem) view.findViewById(R.id.txtRoleName);
		restBox = (NoScrollListView) view.findViewById(R.id.restBox);
		cashBox = (NoScrollListView) view.findViewById(R.id.cashBox);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 防止恢复时null exception
		outState.putString("isSaved", "T");
		outState.putByteArray("role", SerializeToFlatByte.serializeToByte(this.role));
	}

	@Subscribe
	public void onMultiChange(MultiChangeByRoleTypeEvent event) {
		// Only edit-mode events carrying the key "SELECT_ACTION_EVENT" are handled, the same key
		// and mode that ItemClickListener passes to the multi-check view.
		if (!"SELECT_ACTION_EVENT".equals(event.getKey())) {
			return;
		}
		// 判断是否是编辑
		if (!ActionConstants.EDIT.equals(event.getKey2())) {
			return;
		}
		TreeNode actionNode = (TreeNode) event.getObject();
		List<IMultiItem> items = event.getSelectItem();
		// actionType is set by the most recent row tap: 1 means the rest list and 2 means the cash
		// list, so the event updates the list that opened the picker.
		List<TreeNode> treeNodes = this.restNodes;
		if (actionType == 2) {
			treeNodes = cashNodes;
		}
		TreeNode currTreeNode = null;
		// 找到本节点下子节点
		for (TreeNode treeNode : treeNodes) {
			if (treeNode.getId().equals(actionNode.getId())) {
				currTreeNode = treeNode;
			}
		}
		if (GlobalRender.listIsEmpty(currTreeNode.getChildren())) {
			return;
		}
		// 是否含有已选数据
		boolean isEmpty = GlobalRender.listIsEmpty(items);
		for (TreeNode treeNode : currTreeNode.getChildren()) {
			Action action = (Action) treeNode.getOrign();
			if (isEmpty) {
				action.setCheckVal(false);
			} else {
				boolean isCheck = false;
				for (IMultiItem multiItem : items) {
					// The picker was given fresh Action copies, so ids are compared rather than
					// object references.
					if (((Action) multiItem).getId().equals(action.getId())) {
						isCheck = true;
						break;
					}
				}
				action.setCheckVal(isCheck);
			}
		}

		if (actionType == 1) {
			restAdapter.notifyDataSetInvalidated();
		} else {
			cashAdapter.notifyDataSetInvalidated();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The fragment is registered only between onResume and onPause, so picker events reach it
		// only while it is in front.
		BusProvider.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}

	@Override
	protected void loadInitdata() {
		// remoteFinish fills the adapters created below, so they must exist before the action
		// response is handled.
		dataloaded(role);
		loadActions();
		// 绑定点餐终端
		restAdapter = new ActionListAdapter(this.context, null, R.layout.multi_count_item_new);
		restBox.setAdapter(restAdapter);
		restBox.setDivider(null);
		// The type 1 or 2 given here becomes actionType when a row is tapped.
		restBox.setOnItemClickListener(new ItemClickListener(restAdapter, 1));

		// 收银流程
		cashAdapter = new ActionListAdapter(this.context, null, R.layout.multi_count_item_new);
		cashBox.setAdapter(cashAdapter);
		cashBox.setDivider(null);
		cashBox.setOnItemClickListener(new ItemClickListener(cashAdapter, 2));
	}

	@Override
	protected void initEvent(View view) {
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// 取消边框
		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	/**
	 * Opens or reuses the multi-check picker for the tapped group and highlights the tapped row.
	 */
	private final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		private ActionListAdapter adapter;
		private Integer type;

		public ItemClickListener(ActionListAdapter adapter, Integer type) {
			this.adapter = adapter;
			this.type = type;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ListView listView = (ListView) parent;
			TreeNode node = (TreeNode) listView.getItemAtPosition(position);
			actionType = type;
			TreeNode treeNode = null;
			try {
				// Each child is copied into a new Action with only its name, id and state, so the
				// picker never changes the tree's own objects. checkVal is changed only in
				// onMultiChange.
				treeNode = (TreeNode) node.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			if (GlobalRender.listIsEmpty(treeNode.getChildren())) {
				return;
			}

			List<Action> actions = new ArrayList<Action>();
			for (TreeNode nod : treeNode.getChildren()) {
				Action action = (Action) nod.getOrign();
				Action actionTemp = new Action();
				actionTemp.setName(action.getName());
				actionTemp.setId(action.getId());
				actionTemp.setState(action.getState());
				actions.add(actionTemp);
			}
			// An existing picker tagged "employUser" in main_right is reloaded; a new one is
			// created only if none is found.
			MultiCheckView_New multiCheckView = (MultiCheckView_New) ViewUtil.getFragment(MultiCheckView_New.class.getSimpleName(), "employUser", R.id.main_right, getFragmentManager());
			if (multiCheckView == null) {
				multiCheckView = MultiCheckView_New.getInstance(node.getName(), GlobalRender.tranMultis(actions), null, ActionConstants.EDIT, "SELECT_ACTION_EVENT", "employUser", R.id.main_right);
			} else {
				multiCheckView.reload(node.getName(), GlobalRender.tranMultis(actions), null, ActionConstants.EDIT.shortValue(), "SELECT_ACTION_EVENT", "employUser", R.id.main_right);
			}
			// The original node is handed over, and onMultiChange later looks it up again by id.
			multiCheckView.setActionNode(node);
			ViewUtil.switchContent(getFragmentManager(), multiCheckView, R.id.main_right, "employUser");
			adapter.setSelectItem(position);
			adapter.notifyDataSetInvalidated();
		}
	}

	private void loadActions() {
		String id = null;
		if (role != null) {
			id = role.getId();
		}
		// When the call fails, a reload listener is set with the error message instead, and
		// reConnect calls loadActions again.
		setNetProcess(true);
		roleUserService.listRoleActions(restApplication, context, id, new RestHttpResponseHandler(this, context) {

			@Override
			public void onFinish() {
				super.onFinish();
				if (!isSuccess()) {
					setReLoadNetConnectLisener(RoleEditView.this, null, GlobalRender.getErrorMessage(RoleEditView.this.context, getMessage()));
					return;
				}
				setNetProcess(false);
				// The actions array is read from the "actions" key of the result. A missing array
				// gives an empty list.
				Action[] actions = restApplication.fromJSON("actions", getResult(), Action[].class);
				List<Action> actionList = new ArrayList<Action>();
				if (actions != null) {
					actionList = ArrayUtils.arrayToList(actions);
				}

				RoleEditView.this.remoteFinish(actionList);
			}

		});
	}

	/**
	 * Example: root "1" with children R1 and R2 gives restNodes [R1, R2]. Root "2" with children
	 * C1, which has children, and leaf C2 gives cashNodes [the "-100" node holding C2, C1]. Roots
	 * without children are skipped.
	 */
	protected void remoteFinish(List<Action> actionList) {
		// 构造权限树
		treeNodes = TreeBuilder.buildTree(actionList);
		List<TreeNode> rootNodes = new ArrayList<TreeNode>();
		restNodes = new ArrayList<TreeNode>();
		cashNodes = new ArrayList<TreeNode>();
		Action rootAction = new Action();
		// "-100" marks the synthetic group of leaf nodes, and getCheckActionList never saves it as
		// an id.
		rootAction.setId("-100");
		rootAction.setName(context.getString(R.string.lbl_role_composite));
		TreeNode cashRootTreeNode = new TreeNode(rootAction);
		for (TreeNode treeNode : treeNodes) {
			List<TreeNode> treeNodeChilds = treeNode.getChildren();
			if (GlobalRender.listIsEmpty(treeNodeChilds)) {
				continue;
			} else {
				for (TreeNode secondNode : treeNodeChilds) {
					if (treeNode.getId().equals("1")) { // 点餐端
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
		cashNodes.add(0, cashRootTreeNode);
		restAdapter.setDatas(restNodes);
		restBox.setAdapter(restAdapter);

		cashAdapter.setDatas(cashNodes);
		cashBox.setAdapter(cashAdapter);
		// These lists do not scroll, so their height is set to fit every row.
		GlobalRender.setListViewHeightBasedOnChildren(restBox);
		GlobalRender.setListViewHeightBasedOnChildren(cashBox);
		// OK is enabled only after the actions have loaded, so save always has both node lists.
		btnOk.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			save();
		} else {
			// 退出当前页面
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left, "employUser", RoleListView.class.getSimpleName());
		}
	}

	/**
	 * 验证字段是否合法
	 */
	public Boolean valid() {
		// 角色名称不能为空
		if (StringUtils.isEmpty(txtRoleName.getOnNewText())) {
			UIHelper.showInfo(context, context.getString(R.string.valid_role_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}
		return true;
	}

	/**
	 * UI转成model
	 */
	public Object transModel() {
		Role role = new Role();
		role.setName(txtRoleName.getOnNewText());
		return role;
	}

	/**
	 * Returns the rest-list ids followed by the cash-list ids.
	 */
	private String[] getActionIds() {
		// 获得选中节点ID
		List<String> restIdList = getCheckActionList(restNodes);
		List<String> cashIdList = getCheckActionList(cashNodes);
		restIdList.addAll(cashIdList);
		return restIdList.toArray(new String[restIdList.size()]);
	}

	/**
	 * For each node that has children, adds the ids of its checked children, then the node's own
	 * id if at least one child is checked and the id is not "0", "1", "2" or "-100". Example: C1
	 * with a and b checked gives [a, b, C1]; the "-100" node with x checked gives [x].
	 */
	private List<String> getCheckActionList(List<TreeNode> treeNodes) {
		List<String> idList = new ArrayList<String>();
		if (GlobalRender.listIsEmpty(treeNodes)) {
			return idList;
		}
		for (TreeNode treeNode : treeNodes) {
			if (GlobalRender.listIsEmpty(treeNode.getChildren())) {
				continue;
			} else {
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
		return idList;
	}

	/**
	 * 保存数据
	 */
	public void save() {
		// 验证字段是否合法
		if (!valid())
			return;
		// 获得角色Model
		Role roleNew = (Role) transModel();
		// 获得权限
		String[] actionIds = getActionIds();
		// 获得ID
		roleNew.setId(role.getId());
		// The buttons are hidden and the progress indicator shown until onFinish. Only a
		// successful update returns to the role list with a refresh.
		try {
			setNetProcess(true);
			setBtnVisible(false);
			roleUserService.updateRole(restApplication, context, roleNew, actionIds, new RestHttpResponseHandler(null, context, true) {

				@Override
				public void onFinish() {
					super.onFinish();
					setBtnVisible(true);
					setNetProcess(false);
					if (isSuccess()) {
						ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, "employUser", RoleListView.class.getSimpleName());

					}
				}

			});
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	/** 
	* 角色权限项的单击选择效果
	*/
	@Override
	public void onSampleItemClick(String eventType, View view, Object objects) {
		// 更新选中项样式
		if (null != currentView) {
			// Only one item stays highlighted: the previous view is cleared before the new one is
			// marked.
			currentView.setSelectStatus(false);
		}
		currentView = (IViewPart) view;
		currentView.setSelectStatus(true);
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
	}

	/**
	 * Replaces the role and runs loadInitdata again, which shows the role, fetches its actions
	 * again and creates new adapters.
	 */
	public void reloadData(Role role) {
		// 刷新数据
		this.role = role;
		loadInitdata();
	}

	@Override
	public void reConnect(String eventType, List params) {
		// Retries the action fetch after a failed load.
		loadActions();
	}

	@Override
	protected String getKindType() {
		// "employUser" is the same kind tag used when switching to the picker and when leaving for
		// RoleListView.
		return "employUser";
	}

	@Override
	protected int getViewId() {
		return R.id.main_left;
	}
}
