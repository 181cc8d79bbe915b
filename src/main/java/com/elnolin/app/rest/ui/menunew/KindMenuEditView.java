/*
 * Runs an editor panel for a single KindMenu record, covering its name, code, parent, group,
 * deduct kind and value, and its lists of tastes and additions, and sends the result to
 * IMenuService to add or update it. After getInstance or setInitData, loadInitdata normalizes
 * kindMenu, fills the form, fetches the category tree and, when editing, fetches the current
 * tastes and additions. The parent, group and deduct rows open a SingleCheckView_New picker, and
 * the taste and addition lists open manager fragments. Their results come back over the Otto bus,
 * which only reaches this fragment between onResume and onPause. isChange compares the form and
 * lists with what was loaded to enable saving, and save validates the data, calls the service,
 * refreshes the category list and closes the panel.
 */
package com.elnolin.app.rest.ui.menunew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.item.comp.ItemMultiListView;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent2;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.TreeNodeUtils;
import com.elnolin.app.util.StringUtils;
import com.elnolin.app.util.TreeBuilder;
import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.system.bo.Taste;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the buttons and picker rows, as sample-item listener for the two
 * multi-lists, as input listener for the form rows, as reconnect target for failed loads, and as
 * RemoteCallBack for its own loaded results.
 */
@SuppressLint("NewApi")
public class KindMenuEditView extends AbstractCenterMainFragment implements View.OnClickListener,
		OnSampleItemClickListener, INetReConnectLisener, OnInputShowItemClickListener,
		RemoteCallBack {

	/**
	 * Holds ActionConstants.ADD or EDIT. It picks the title, decides whether tastes and additions
	 * are fetched from the server, and decides whether save calls saveKindMenu or updateKindMenu.
	 */
	private Short action;
	/**
	 * Passed unchanged as the kind argument to fragment lookups, switchContent and the manager
	 * fragments, and saved in the instance state.
	 */
	private String kind;
	/**
	 * Working model that the pickers and radio rows change. save copies the deduct kind, parent id
	 * and group id from here into the form's changed result.
	 */
	private KindMenu kindMenu;

	private Button btnOk;
	private Button btnCancel;

	private InputShowItem txtName;
	private InputShowItem rdoIsSecond;
	private InputShowItem lsParent;
	private LinearLayout highSetting;
	private LinearLayout hideViewTip;

	/**
	 * The two lists on screen. Clicking one opens its manager fragment with the current selection.
	 */
	private ItemMultiListView mlsAddition;
	private ItemMultiListView mlsTaste;
	/**
	 * Current selections in display form. They are passed to the manager fragments and replaced by
	 * each manager event or refresh.
	 */
	private List<INameItem> menuKindTastes;
	private List<INameItem> menuKindAdditions;

	private InputShowItem txtCode;
	private InputShowItem rdoIsGroupOther;
	private InputShowItem lsGroup;
	private InputShowItem lsDeductKind;
	private InputShowItem txtDeduct;

	/**
	 * Category tree built by loadKindMenus. It stays null until that request succeeds, and the
	 * parent and group pickers iterate it.
	 */
	private List<TreeNode> treeNodes;

	private List<NameItemVO> nameItemVOs;

	/**
	 * Id that is left out of the picker candidates, so that a category being edited is never
	 * offered as its own parent or group.
	 */
	private String currKindId; // 当前菜品类别ID
	private List<TreeNode> seconds;

	private SingleCheckView_New singleCheckView;

	@Inject
	private IMenuService menuService;

	/**
	 * Counts of all available tastes and additions, used as the second number in each list's
	 * label. They are set by the load response or by the manager events.
	 */
	private int tasteSize = 0;
	private int additionSize = 0;
	private List<KindMenu> kindMenuList;
	private Context context;
	private RestApplication restApplication;
	/**
	 * Baseline selections stored by remoteFinish. tasteChange and additionChange compare the
	 * on-screen lists against them.
	 */
	private List<KindTaste> kindTasteList;
	private List<KindMenu> kindAdditionList;
	/**
	 * Latest selections set by the refresh methods. save reads the ids it sends from these lists.
	 */
	private List<INameItem> tasteItems;
	private List<INameItem> additionItems;


	/**
	 * 获取菜品类别编辑对象
	 * 
	 * @param action
	 * @param kind
	 * @param kindMenu
	 * @return
	 */
	public static KindMenuEditView getInstance(Short action, String kind,
											   KindMenu kindMenu) {
		// Configures the fragment through init before it is attached, so the title and layout are
		// set up before onCreateView.
		KindMenuEditView fragment = new KindMenuEditView();
		fragment.init(action, kind, kindMenu);
		return fragment;
	}

	/**
	 * Passes the add or edit title, the layout and the centered cancel/add button bar to the base
	 * class, then stores the arguments.
	 */
	public void init(Short action, String kind, KindMenu kindMenu) {
		super.initFragment(
				action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit,
				R.layout.kind_menu_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
		this.action = action;
		this.kind = kind;
		this.kindMenu = kindMenu;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The "isSaved" marker shows the bundle was written by onSaveInstanceState. Only then are
		// action, kind and kindMenu restored, before super.onCreateView runs.
		if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
			this.action = savedInstanceState.getShort("action");
			this.kind = savedInstanceState.getString("kind");
			this.kindMenu = (KindMenu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindMenu"));
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Stores the context that the dialogs, string lookups and service calls use later.
		context = view.getContext();
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		txtName = (InputShowItem) view.findViewById(R.id.lblName);
		rdoIsSecond = (InputShowItem) view.findViewById(R.id.rdoIsSecond);
		lsParent = (InputShowItem) view.findViewById(R.id.lsParent);
		highSetting = (LinearLayout) view.findViewById(R.id.heigh_settings);
		hideViewTip = (LinearLayout) view.findViewById(R.id.hide_view_tip);
		mlsAddition = (ItemMultiListView) view.findViewById(R.id.mlsAddition);
		mlsTaste = (ItemMultiListView) view.findViewById(R.id.mlsTaste);

		txtCode = (InputShowItem) view.findViewById(R.id.txtCode);
		rdoIsGroupOther = (InputShowItem) view.findViewById(R.id.rdoIsGroupOther);
		lsGroup = (InputShowItem) view.findViewById(R.id.lsGroup);
		lsDeductKind = (InputShowItem) view.findViewById(R.id.lsDeductKind);
		txtDeduct = (InputShowItem) view.findViewById(R.id.txtDeduct);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Sets the marker that onCreateView checks before trusting the other keys.
		outState.putString("isSaved", "T");
		outState.putShort("action", action);
		outState.putString("kind", kind);
		// kindMenu is stored as bytes through SerializeToFlatByte, and onCreateView reads it back
		// with restoreObject.
		outState.putByteArray("kindMenu", SerializeToFlatByte.serializeToByte(kindMenu));
	}

	/**
	 * Reuses an existing instance for another record. It updates the title and fields the same way
	 * init does, then reruns the whole load sequence.
	 */
	public void setInitData(Short action, String kind, KindMenu kindMenu) {
		setTitleName(action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit);
		this.action = action;
		this.kind = kind;
		this.kindMenu = kindMenu;
		loadInitdata();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here means any manager or picker event posted while the fragment is paused
		// is not delivered.
		BusProvider.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers for bus events while visible, so the picker and manager results reach the
		// @Subscribe methods.
		BusProvider.register(this);
	}

	@Subscribe
	public void onMultipleSelectedEvent(MenuSimpleChangeEvent2 event) {
		// Taste manager result: objs[0] holds the selected items, which must be KindTaste
		// instances, and objs[1] holds the total count of available tastes. The selection is
		// converted to display items and shown through refreshKindTastes, which also rechecks
		// whether anything changed.
		if (event.getKey().equals("KIND_TASTE_MANAGER")) {
			Object[] objs = event.getObjects();
			List<IMultiItem> items = (List<IMultiItem>) objs[0];
			tasteSize = (int) objs[1];
			// 菜品口味
			List<KindTaste> menuKindTasteTemps = new ArrayList<KindTaste>();
			for (IMultiItem item : items) {
				KindTaste kindTasteTemp = (KindTaste) item;
				menuKindTasteTemps.add(kindTasteTemp);
			}
			// 菜品口味展示
			menuKindTastes = GlobalRender.trans(menuKindTasteTemps);
			// 刷新菜品口味
			refreshKindTastes(menuKindTastes);

			// 菜品加料
		} else if (event.getKey().equals("KIND_ADDITION_MANAGER")) {
			// Addition manager result, with the same layout as the taste branch. Here the items
			// must be KindMenu instances and objs[1] becomes additionSize.
			Object[] objs = event.getObjects();
			List<IMultiItem> items = (List<IMultiItem>) objs[0];
			additionSize = (int) objs[1];
			// 菜品加料
			List<KindMenu> menuKindAdditionTemps = new ArrayList<KindMenu>();
			for (IMultiItem item : items) {
				KindMenu kindAdditionTemp = (KindMenu) item;
				menuKindAdditionTemps.add(kindAdditionTemp);
			}
			// 菜品加料展示
			menuKindAdditions = GlobalRender.trans(menuKindAdditionTemps);
			// 刷新菜品加料
			refreshKindAdditions(menuKindAdditions);
		}
	}

	/**
	 * 绑定组件事件
	 */
	private void initButtonEvent() {
		// Routes both buttons to onClick. Rows that open pickers also get a plain click listener,
		// while the other rows only report input changes to onInputShowItemClick.
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// 名称
		txtName.setOnInputShowItemClickListener(this);
		// 是否另属分类
		rdoIsSecond.setOnInputShowItemClickListener(this);
		// 所属父分类
		lsParent.setOnClickListener(this);
		// 所属父分类
		lsParent.setOnInputShowItemClickListener(this);
		// 菜品口味管理
		mlsTaste.setSampleItemClickListener(this);
		// 菜品加料菜品管理
		mlsAddition.setSampleItemClickListener(this);
		// 菜品货号
		txtCode.setOnInputShowItemClickListener(this);
		// 是否属于其它分类
		rdoIsGroupOther.setOnInputShowItemClickListener(this);
		// 所属分类
		lsGroup.setOnClickListener(this);
		// 所属分类
		lsGroup.setOnInputShowItemClickListener(this);
		// 抵扣方式
		lsDeductKind.setOnClickListener(this);
		// 抵扣方式
		lsDeductKind.setOnInputShowItemClickListener(this);
		// 抵扣
		txtDeduct.setOnInputShowItemClickListener(this);
	}


	@Override
	public void onClick(View v) {

		// Dispatches by view id: the OK button saves, cancel clears the right pane, and the
		// parent, group and deduct rows each open a single-choice picker in the right pane.
		if (v.getId() == R.id.btn_ok) {
			// 保存菜品类别
			save();
		} else if (v.getId() == R.id.btnCancel) {
			// Passing null as the content closes this editor without saving.
			ViewUtil.switchContent(getFragmentManager(), null, R.id.main_right, kind);
		} else if (v.getId() == R.id.lsParent) {
			// In ADD mode currKindId stays null, and equals(null) is false for every node, so all
			// nodes are offered. When editing B with nodes A, B and C, only A and C are kept.
			currKindId = null;
			// 如果是修改
			if (action == ActionConstants.EDIT) {
				currKindId = kindMenu.getId();
			}

			// 获取当前类别ID
			currKindId = (currKindId == null ? null : currKindId);
			seconds = new ArrayList<TreeNode>();
			for (TreeNode treeNode : treeNodes) {
				// 如果不是当前类别，则可以作为父类
				if (!treeNode.getId().equals(currKindId)) {
					seconds.add(treeNode);
				}
			}

			// An existing picker found by class name and the "product" tag is reloaded rather than
			// created. The current parentId is preselected, and the event key is the one
			// onSingleSelected handles.
			singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), "product", R.id.main_right, getFragmentManager());
			if (singleCheckView == null) {
				singleCheckView = SingleCheckView_New.getInstance(R.string.lbl_kindmenu_name,
                        GlobalRender.trans(seconds), getClass().getSimpleName(),
						"SELECT_PARENT_KINDMENU_EVENT", kindMenu.getParentId(), kind,
                        R.id.main_right, false);
			} else {
				singleCheckView.reloadData(R.string.lbl_kindmenu_name, GlobalRender.trans(seconds),
                        getClass().getSimpleName(), "SELECT_PARENT_KINDMENU_EVENT", kindMenu.getParentId(),
                        kind, R.id.main_right, false);
			}
			// Shows the picker in the right pane in place of this editor.
			ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, kind);

		} else if (v.getId() == R.id.lsGroup) {
			// Same filtering as the parent picker, but the result is sent under the group event
			// key and the current groupKindId is preselected.
			currKindId = null;
			// 如果是修改
			if (action == ActionConstants.EDIT) {
				currKindId = kindMenu.getId();
			}

			// 获取当前类别ID
			currKindId = (currKindId == null ? null : currKindId);
			seconds = new ArrayList<TreeNode>();
			for (TreeNode treeNode : treeNodes) {
				// 如果不是当前类别，则可以作为所属分类
				if (!treeNode.getId().equals(currKindId)) {
					seconds.add(treeNode);
				}
			}

			singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), "product", R.id.main_right, getFragmentManager());
			if (singleCheckView == null) {
				singleCheckView = SingleCheckView_New.getInstance(R.string.lbl_kindmenu_name, GlobalRender.trans(seconds),
						getClass().getSimpleName(), "SELECT_GROUP_KINDMENU_EVENT", kindMenu.getGroupKindId(), kind,
                        R.id.main_right, false);
			} else {
				singleCheckView.reloadData(R.string.lbl_kindmenu_name, GlobalRender.trans(seconds),
                        getClass().getSimpleName(), "SELECT_GROUP_KINDMENU_EVENT", kindMenu.getGroupKindId(),
                        kind, R.id.main_right, false);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, kind);

		} else if (v.getId() == R.id.lsDeductKind) {
			// 抵扣方式列表
			nameItemVOs = MenuRender.listDeductKind(getActivity());
			// 弹出单选核对组件
			singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), "product", R.id.main_right, getFragmentManager());
			if (singleCheckView == null) {
				singleCheckView = SingleCheckView_New.getInstance(R.string.lbl_menu_deduct_kind, GlobalRender.trans(nameItemVOs),
						getClass().getSimpleName(), "SELECT_KIND_DEDUCTKIND_EVENT", ConvertUtils.toString(kindMenu.getDeductKind()),
						getKindType(), R.id.main_right, false);
			} else {
				singleCheckView.reloadData(R.string.lbl_menu_deduct_kind, GlobalRender.trans(nameItemVOs),
                        getClass().getSimpleName(), "SELECT_KIND_DEDUCTKIND_EVENT",
						ConvertUtils.toString(kindMenu.getDeductKind()), getKindType(), R.id.main_right, false);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, getKindType(), false);
		}
	}

	/**
	 * 监听单选事件
	 * 
	 * @param event
	 */
	@Subscribe
	public void onSingleSelected(SingleChangeByTypeEvent event) {
		// Applies a picker result to kindMenu and to the row's text. A null selection leaves both
		// unchanged.
		if (event.getKey().equals("SELECT_PARENT_KINDMENU_EVENT")) {
			TreeNode treeNode = (TreeNode) event.getSelectItem();
			if (treeNode != null) {
				kindMenu.setParentId(treeNode.getId());
				kindMenu.setParentKindMenuName(treeNode.getName());
				lsParent.setNewText(treeNode.getName());
			}
		} else if (event.getKey().equals("SELECT_GROUP_KINDMENU_EVENT")) {
			TreeNode treeNode = (TreeNode) event.getSelectItem();
			if (treeNode != null) {
				kindMenu.setGroupKindId(treeNode.getId());
				kindMenu.setGroupKindMenuName(treeNode.getName());
				lsGroup.setNewText(treeNode.getName());
			}
		} else if (event.getKey().equals("SELECT_KIND_DEDUCTKIND_EVENT")) {
			INameItem iNameItem = event.getSelectItem();
			if (iNameItem != null) {
				kindMenu.setDeductKind(ConvertUtils.toShort(iNameItem.getItemId()));
				kindMenu.setDeductKindName(iNameItem.getItemName());
				lsDeductKind.setNewText(iNameItem.getItemName());
				// The deduct value row and its label depend on the deduct kind, so visibility is
				// recomputed.
				this.isChildViewShow(kindMenu);
			}
		}
	}

	/**
	 * 数据填充
	 */
	public void fillModel() {
		// Normalizes the model before the form is filled. isSecond becomes 1 only when parentId is
		// non-empty and not "0" (parentId "12" gives 1, "0" gives 0), and isGroupOther follows
		// groupKindId the same way. A null or Base.FALSE deduct kind is shown with the name for
		// Menu.DEDUCTKIND_NOSET, and null parent names, group names and codes become "" so the
		// rows show empty.
		if (kindMenu != null) {
			// 是否另属分类
			kindMenu.setIsSecond((short) (StringUtils.isEmpty(kindMenu.getParentId())
                    || kindMenu.getParentId().equals("0") ? 0 : 1));

			// 是否属于其它分类
			kindMenu.setIsGroupOther((short) (StringUtils.isEmpty(kindMenu.getGroupKindId())
                    || kindMenu.getGroupKindId().equals("0") ? 0 : 1));
			// 抵扣方式
			kindMenu.setDeductKindName(MenuRender.getDeductKind(
                    context,
					kindMenu.getDeductKind() == null || kindMenu.getDeductKind().equals(Base.FALSE)
							? Menu.DEDUCTKIND_NOSET : kindMenu.getDeductKind()));
			// 所属分类
			kindMenu.setGroupKindMenuName((kindMenu.getGroupKindMenuName() == null ? "" : kindMenu.getGroupKindMenuName()));

			// 父类别
			kindMenu.setParentKindMenuName(kindMenu.getParentKindMenuName() == null ? "" : kindMenu.getParentKindMenuName());
			// 菜品货号
            kindMenu.setCode((kindMenu.getCode() == null ? "" : kindMenu.getCode()));
		}

		// 是否显示父分类
		this.isChildViewShow(kindMenu);
	}

	/**
	 * 判定高级设置是否显示，有子类别时隐藏并显示提示
	 */
	private void isParentShow() {
		// A category with children hides the advanced settings block and shows the tip instead. A
		// null hasChildren is treated as having no children.
		if (kindMenu != null) {
			highSetting.setVisibility(kindMenu.isHasChildren() != null && kindMenu.isHasChildren()
                    ? View.GONE : View.VISIBLE);
			hideViewTip.setVisibility(kindMenu.isHasChildren() != null && kindMenu.isHasChildren()
                    ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 子view是否显示
	 * @param kindMenu
	 */
	private void isChildViewShow(KindMenu kindMenu) {
		// All three rows start hidden, so a null kindMenu hides the parent, group and deduct value
		// rows.
		int isSecondVisibility = View.GONE;
		int groupVisibility = View.GONE;
		int deductVisibility = View.GONE;

		if (kindMenu != null) {
			// 是否另属分类
			if (kindMenu.getIsSecond() == null || kindMenu.getIsSecond() == 0) {
				isSecondVisibility = View.GONE;
			} else {
				isSecondVisibility = View.VISIBLE;
			}
				

			// 是否另属其它分类
			if (kindMenu.getIsGroupOther() == null || kindMenu.getIsGroupOther() == 0) {
				groupVisibility = View.GONE;
			} else {
				groupVisibility = View.VISIBLE;
			}

			// 抵扣方式为空、0或1时不显示抵扣值
			if (kindMenu.getDeductKind() == null || kindMenu.getDeductKind() == 0
                    || kindMenu.getDeductKind() == 1) {
				deductVisibility = View.GONE;
			} else {
				deductVisibility = View.VISIBLE;
			}

			// The deduct value row is shown only for deduct kinds other than null, 0 and 1, so
			// kind 2 shows it. Its label comes from the deduct kind, using the same NOSET
			// substitution as fillModel.
			txtDeduct.setViewName(MenuRender.getDeductLabel(
                    context,
					kindMenu.getDeductKind() == null || kindMenu.getDeductKind().equals(Base.FALSE)
							? Menu.DEDUCTKIND_NOSET : kindMenu.getDeductKind()));
		}

		// Applied even when kindMenu is null, which leaves all three rows hidden.
		lsParent.setVisibility(isSecondVisibility);
		lsGroup.setVisibility(groupVisibility);
		txtDeduct.setVisibility(deductVisibility);
	}


	/**
	 * 加载菜品口味加料
	 */
	private void initMenuKindTastesAdditions() {
		// Shows progress and hides the buttons during the request. On success it reads four arrays
		// from the result: kindTastes and kindMenus give the current selections, and tastes and
		// menus give the available totals. A missing array becomes an empty list, and the
		// selections are passed on through getRemoteCallBack().remoteFinish.
		setNetProcess(true);
		setBtnVisible(false);
		menuService.listMenuKindTasteAndAddition(this.restApplication, context, kindMenu
                        .getId(),
				new RestHttpResponseHandler(KindMenuEditView.this, context) {

					@Override
					public void onFinish() {
						super.onFinish();
						// The buttons come back on either outcome. Progress is cleared only on
						// success; on failure a reload listener is registered with the record id,
						// and reConnect retries this request.
						setBtnVisible(true);
						// 发送处理失败
						if (!isSuccess()) {
							setReLoadNetConnectLisener(KindMenuEditView.this,
                                    "KIND_TASTE_ADDITION_LIST",
									GlobalRender.getErrorMessage(KindMenuEditView.this.context, getMessage()), kindMenu
                                            .getId());
						} else {
							setNetProcess(false);
							// 菜品口味
							KindTaste[] kindTastes = KindMenuEditView.this.restApplication.fromJSON(
                                    "kindTastes", getResult(), KindTaste[].class);
							List<KindTaste> kindTasteList = new ArrayList<KindTaste>();

							if (kindTastes != null) {
								kindTasteList = ArrayUtils.arrayToList(kindTastes);
							}
							// 菜品可选口味
							Taste[] tastes = KindMenuEditView.this.restApplication.fromJSON("tastes",
                                    getResult(), Taste[].class);
							List<Taste> tasteList = new ArrayList<Taste>();

							if (tastes != null) {
								tasteList = ArrayUtils.arrayToList(tastes);
							}
							// Only the count of available tastes is kept, as the label's total,
							// and the same holds for additionSize below.
							tasteSize = tasteList.size();

							menuKindTastes = GlobalRender.trans(kindTasteList);

							// 菜品加料
							KindMenu[] kindAdditions = KindMenuEditView.this.restApplication
                                    .fromJSON("kindMenus", getResult(), KindMenu[].class);
							List<KindMenu> menuKindAdditionList = new ArrayList<KindMenu>();

							if (kindAdditions != null) {
								menuKindAdditionList = ArrayUtils.arrayToList(kindAdditions);
							}
							// 可选加料
							Menu[] menus = KindMenuEditView.this.restApplication.fromJSON("menus",
                                    getResult(), Menu[].class);
							List<Menu> menuList = new ArrayList<Menu>();

							if (menus != null) {
								menuList = ArrayUtils.arrayToList(menus);
							}
							additionSize = menuList.size();

							menuKindAdditions = GlobalRender.trans(menuKindAdditionList);

							getRemoteCallBack().remoteFinish(
                                    "KIND_TASTE_ADDITION_LIST", menuKindTastes,
									menuKindAdditions);
						}
					}
				});
	}

	/**
	 * Reuses a manager found by class name and kind, or creates one, and gives it the current
	 * selection and the key that onMultipleSelectedEvent matches.
	 */
	private void goMenuKindTasteManage(List<INameItem> menuKindTastes) {

		TasteManageFragment tasteManageFragment = (TasteManageFragment) ViewUtil.getFragment(
                TasteManageFragment.class.getSimpleName(), kind, R.id.main_right,
                getFragmentManager());
		if (tasteManageFragment == null) {
			tasteManageFragment = TasteManageFragment.getInstance(R.string.lbl_kind_taste,
                    menuKindTastes, "KIND_TASTE_MANAGER", kind);
		} else {
			tasteManageFragment.reloadData(R.string.lbl_kind_taste, menuKindTastes,
                    "KIND_TASTE_MANAGER", kind);
		}

		ViewUtil.switchContent(getFragmentManager(), tasteManageFragment, R.id.main_right, kind);
	}

	/**
	 * Same flow as the taste manager, using the addition list and the KIND_ADDITION_MANAGER key.
	 */
	private void goMenuKindAdditionManage(List<INameItem> menuKindAdditions) {

		AdditionManageFragment additionManageFragment = (AdditionManageFragment) ViewUtil.getFragment(
                AdditionManageFragment.class.getSimpleName(), kind, R.id.main_right,
                getFragmentManager());
		if (additionManageFragment == null) {
			additionManageFragment = AdditionManageFragment.getInstance(R.string.lbl_kind_ddition,
                    menuKindAdditions, "KIND_ADDITION_MANAGER", kind);
		} else {
			additionManageFragment.reloadData(R.string.lbl_kind_ddition, menuKindAdditions,
                    "KIND_ADDITION_MANAGER", kind);
		}

		ViewUtil.switchContent(getFragmentManager(), additionManageFragment, R.id.main_right, kind);
	}

	/**
	 * 验证是否通过，不通过则显示错误信息
	 * @param kindNew
	 * @return
	 */
	public Boolean valid(KindMenu kindNew) {
		// Checks run in order, and the first failure shows a dialog and returns false. The name
		// must be non-empty and the deduct kind must be set. Kinds 2 and 3 need a deduct value,
		// and kind 2 also needs that value within 0 to 100, so "150" is rejected while "100"
		// passes.
		Boolean isValid = true;

		// 校验菜品类别名称非空
		if (StringUtils.isEmpty(kindNew.getName())) {
			UIHelper.showInfo(context,context.getString(R.string.valid_kind_menu_name_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}

		// 菜品类别抵扣方式非空
		if (kindNew.getDeductKind() == null) {
			UIHelper.showInfo(context,context.getString(R.string.valid_kind_menu_deduct_kind_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		} else if (kindNew.getDeductKind().toString().equals("2")
                || kindNew.getDeductKind().toString().equals("3")) {
			// 抵扣方式为2或3时，抵扣值不能为空
			if (StringUtils.isEmpty(txtDeduct.getOnNewText())) {
				UIHelper.showInfo(context,context.getString(R.string.valid_kind_menu_deduct_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
				return false;
			} else if (kindNew.getDeductKind().toString().equals("2")) {
				Double val = ConvertUtils.toDouble(txtDeduct.getOnNewText());
				// 不能小于0和大于100
				if (val < 0 || val > 100) {
					UIHelper.showInfo(context,context.getString(R.string.valid_kind_menu_deduct_area),
                            UIHelper.OK_BTN_SHOW_TRUE).show();
					return false;
				}
			}
		}

		// 校验父分类不为空
		if (kindNew.getIsSecond() != null && kindNew.getIsSecond() == Base.TRUE
                && (StringUtils.isEmpty(kindNew.getParentId()) || "0".equals(kindNew.getParentId()))) {
			// Reached when isSecond is TRUE but the parent id is empty or "0". Because of the
			// else-if, at most one of the parent and group errors is reported per call.
			UIHelper.showInfo(context,context.getString(R.string.valid_kind_menu_second_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
			// 校验所属其它分类不为空
		} else if (kindNew.getIsGroupOther() != null && kindNew.getIsGroupOther() == Base.TRUE
                && (StringUtils.isEmpty(kindNew.getGroupKindId()) || "0".equals(kindNew.getGroupKindId()))) {
			UIHelper.showInfo(context,context.getString(R.string.valid_kind_menu_othergroup_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		}

		return isValid;
	}

	/**
	 * 保存菜品类别
	 */

	public void save() {
		// 获取变化内容
		KindMenu kindNew = (KindMenu) getChangedResult();
		// Picker choices live in kindMenu, so they are copied into the form's result here. When
		// isSecond is not TRUE the parent id is reset to "0", so a parent "12" left over from an
		// earlier choice is not sent.
		kindNew.setDeductKind(kindMenu.getDeductKind());

		if (kindNew.getIsSecond() != null && kindNew.getIsSecond() == Base.TRUE) {
			kindNew.setParentId(kindMenu.getParentId());
		} else {
			kindNew.setParentId(String.valueOf(0));
		}

		// The group id follows the same rule as the parent id: it is kept only when isGroupOther
		// is TRUE and is otherwise sent as "0".
		if (kindNew.getIsGroupOther() != null && kindNew.getIsGroupOther() == Base.TRUE) {
			kindNew.setGroupKindId(kindMenu.getGroupKindId());
		} else {
			kindNew.setGroupKindId(String.valueOf(0));
		}

		// 默认为不含菜
		kindNew.setIsInclude(Base.FALSE);

		// 新增数据校验
		if (valid(kindNew)) {
			// The id arrays are built only after validation passes. Each array is empty rather
			// than null when nothing is selected.
			String[] tasteKindIds = getKindTastes();
			String[] additionKindIds = getKindAdditions();

			// Disables saving and hides the buttons so the request cannot be sent twice while it
			// is running.
			setNetProcess(true);

			saveFlagShow(false);
			setBtnVisible(false);
			// In both branches a failed response re-enables the save button. A successful one
			// tells the KindMenuListView in the left pane to refresh and closes this editor.
			if (action.equals(ActionConstants.ADD)) {
				// 添加菜品类别
				try {
					menuService.saveKindMenu(this.restApplication, context, kindNew, tasteKindIds,
                            additionKindIds, new RestHttpResponseHandler(null, context, true) {

								@Override
								public void onFinish() {
									super.onFinish();
									setBtnVisible(true);
									setNetProcess(false);
									// 发送处理失败
									if (!isSuccess()) {
										saveFlagShow(true);
									} else {
										// 刷新分类列表
										ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                                R.id.main_left, kind,
												KindMenuListView.class.getSimpleName(),
												"KIND_MENU_MANAGER_REFRESH");
										// 关闭编辑界面
										ViewUtil.switchContent(getFragmentManager(), null,
												R.id.main_right, kind);
									}
								}
							});
				} catch (JsonProcessingException e) {
					// JSON解析出错
					e.printStackTrace();
				}
			} else {
				// 修改菜品类别
				kindNew.setId(kindMenu.getId());
				// The id is taken from kindMenu so that the update targets the record being
				// edited.
				try {
					menuService.updateKindMenu(this.restApplication, context, kindNew, tasteKindIds,
                            additionKindIds, new RestHttpResponseHandler(null, context, true) {

								@Override
								public void onFinish() {
									super.onFinish();
									setBtnVisible(true);
									setNetProcess(false);
									// 发送处理失败
									if (!isSuccess()) {
										saveFlagShow(true);
									} else {
										// 刷新分类列表
										ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                                R.id.main_left, kind,
												KindMenuListView.class.getSimpleName(),
												"KIND_MENU_MANAGER_REFRESH");
										// 关闭编辑界面
										ViewUtil.switchContent(getFragmentManager(), null,
												R.id.main_right, kind);
									}
								}
							});
				} catch (JsonProcessingException e) {
					// JSON解析出错
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Copies the ids of tasteItems in list order, so two items give a two-element array. Each item
	 * must be a KindTaste.
	 */
	private String[] getKindTastes() {
		String[] tasteKindIds = null;
		// 获得口味ids
		if (tasteItems != null && !tasteItems.isEmpty()) {
			tasteKindIds = new String[tasteItems.size()];
			for (int i = 0; i < tasteItems.size(); i++) {
				KindTaste menuKindTaste = (KindTaste) tasteItems.get(i);
				tasteKindIds[i] = menuKindTaste.getId();
			}
		} else {
			tasteKindIds = new String[0];
		}

		return tasteKindIds;
	}

	/**
	 * Same as getKindTastes, but each addition item must be a KindMenu.
	 */
	private String[] getKindAdditions() {
		String[] additionKindIds = null;
		if (additionItems != null && !additionItems.isEmpty()) {
			additionKindIds = new String[additionItems.size()];
			for (int i = 0; i < additionItems.size(); i++) {
				KindMenu menuKindAddition = (KindMenu) additionItems.get(i);
				additionKindIds[i] = menuKindAddition.getId();
			}
		} else {
			additionKindIds = new String[0];
		}

		return additionKindIds;
	}

	@Override
	public void onSampleItemClick(String eventType, View view, Object obj) {
		// Opens the manager that matches the clicked list, passing the current selection so the
		// manager starts from it.
		if (view.getId() == R.id.mlsTaste) {
			goMenuKindTasteManage(this.menuKindTastes);
		} else if (view.getId() == R.id.mlsAddition) {
			goMenuKindAdditionManage(this.menuKindAdditions);
		}
	}

	/**
	 * 显示菜品加料
	 * @param additionItems
	 */
	public void refreshKindAdditions(List<INameItem> additionItems) {
		// Updates both the display list and the list used by save. The label is filled with the
		// selected count and additionSize, so 2 selected out of 5 gives (2, 5). The list must not
		// be null.
		this.menuKindAdditions = additionItems;
		this.additionItems = additionItems;
		this.mlsAddition.setData(
                GlobalRender.trans(additionItems),
				String.format(this.context.getString(R.string.kind_menu_addition_show),
                        additionItems.size(), additionSize));
		this.isChange();
	}

	/**
	 * 显示菜品口味
	 * @param tasteItems
	 */
	public void refreshKindTastes(List<INameItem> tasteItems) {
		// Same as refreshKindAdditions, using tasteSize as the total.
		this.menuKindTastes = tasteItems;
		this.tasteItems = tasteItems;
		this.mlsTaste
				.setData(GlobalRender.trans(tasteItems), String.format(
                        this.context.getString(R.string.kind_menu_taste_show), tasteItems.size(),
                        tasteSize));
		this.isChange();
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		// The baselines are stored before refreshing, so the isChange run by each refresh compares
		// against the just-loaded data and reports no change for the lists.
		if (eventType.equals("KIND_TASTE_ADDITION_LIST")) {
			// 已选口味
			this.kindTasteList = (List<KindTaste>) objects[0];
			// 已选加料
			this.kindAdditionList = (List<KindMenu>) objects[1];
			refreshKindTastes(GlobalRender.trans(this.kindTasteList));
			refreshKindAdditions(GlobalRender.trans(this.kindAdditionList));
		}
	}

	/**
	 * 加载菜品类别列表
	 */
	public void loadKindMenus() {

		// Builds the tree from the returned categories with TreeBuilder, then passes it through
		// TreeNodeUtils.convertAllNode. If cloning fails, the stack trace is printed and the tree
		// as built is kept.
		setNetProcess(true);
		setBtnVisible(false);
		menuService.listKindMenus(this.restApplication, context, 0,
				new RestHttpResponseHandler(KindMenuEditView.this, context) {

					@Override
					public void onFinish() {
						super.onFinish();
						setBtnVisible(true);
						// 发送处理失败
						if (!isSuccess()) {
							// Registers this fragment for retry under "KIND_MENU_LIST", which
							// reConnect maps back to this method.
							setReLoadNetConnectLisener(KindMenuEditView.this,
                                    "KIND_MENU_LIST",
									GlobalRender.getErrorMessage(KindMenuEditView.this.context, getMessage()));
						} else {
							setNetProcess(false);
							// 菜品类别列表
							KindMenu[] kindMenus = KindMenuEditView.this.restApplication.fromJSON(
                                    "kindMenus", getResult(), KindMenu[].class);
							kindMenuList = new ArrayList<KindMenu>();
							if (kindMenus != null) {
								kindMenuList = ArrayUtils.arrayToList(kindMenus);
							}
							treeNodes = TreeBuilder.buildTree(kindMenuList);

							try {
								treeNodes = TreeNodeUtils.convertAllNode(treeNodes);
							} catch (CloneNotSupportedException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * 重载数据
	 */
	@Override
	public void reConnect(String eventType, List params) {
		// Retries whichever load failed, using the event type that was registered when the failure
		// was handled.
		if ("KIND_MENU_LIST".equals(eventType)) {
			this.loadKindMenus();
		} else if ("KIND_TASTE_ADDITION_LIST".equals(eventType)) {
			// 加载菜品口味和加料
			initMenuKindTastesAdditions();
		}
	}

	@Override
	protected void loadInitdata() {
		// restApplication must be set first because both requests use it. fillModel runs before
		// dataloaded so the form receives normalized values.
		this.restApplication = (RestApplication) getActivity().getApplication();
		// 是否显示父分类的判定
		this.isParentShow();
		// 数据填充
		this.fillModel();
		// FORM 初始化
		this.dataloaded(kindMenu);
		// 加载菜品类别列表
		this.loadKindMenus();

		// 新增时口味和加料为空，修改时从服务端加载
		if (action.equals(ActionConstants.ADD)) {
			// 更新默认选项
			this.tasteSize = 0;
			// In ADD mode there is nothing to fetch, so remoteFinish is called directly with empty
			// lists as the baseline.
			this.additionSize = 0;
			this.remoteFinish("KIND_TASTE_ADDITION_LIST",
                            new ArrayList<KindTaste>(), new ArrayList<KindMenu>());
		} else {
			// 加载编辑数据
			this.initMenuKindTastesAdditions();
		}

		// Runs last so the save button starts disabled. The refresh calls above, and any later
		// edit response, can enable it again through isChange.
		this.saveFlagShow(false);
	}

	@Override
	protected String getKindType() {
		// Tag used by the deduct kind picker. It is the same value the parent and group pickers
		// use when they look up an existing picker.
		return "product";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	@Override
	protected void initEvent(View view) {

		// Sets the panel side drawable, then binds all listeners once the view exists.
		this.setFramePanelSide(R.drawable.panel_side_noclip);

		this.initButtonEvent();

	}

	/**
	 * Keeps the OK button and the unsaved marker in step with whether anything has changed.
	 */
	private void saveFlagShow(boolean isChange) {
		btnOk.setEnabled(isChange);
		this.setUnSaveBtnVisible(isChange);
	}

	public void isChange() {
		// 判定是否修改
		Boolean ischange = false;
		// The save button is enabled when the base form reports changes or either list differs
		// from its baseline.
		if (this.isChanged() || tasteChange() || additionChange()) {
			ischange = true;
		}

		saveFlagShow(ischange);
	}

	/**
	 * 口味有无变化
	 * @return
	 */
	private boolean tasteChange() {
		// Compares the displayed ids with the baseline as sets, so order does not matter. Old
		// [a,b] against new [b,a] returns false, old [a,b] against new [a,c] returns true, and any
		// difference in size returns true.
		boolean result = true;

		List<INameItem> tasteList = mlsTaste.getItems();
		List<String> newIds = new ArrayList<String>();
		List<String> oldIds = new ArrayList<String>();

		if (!GlobalRender.listIsEmpty(tasteList)) {
			for (INameItem item : tasteList) {
				newIds.add(((KindTaste) item).getId());
			}
		}

		if (!GlobalRender.listIsEmpty(kindTasteList)) {
			for (KindTaste item : kindTasteList) {
				oldIds.add(item.getId());
			}
		}

		if (newIds.size() == oldIds.size()) {
			for (String tasteKindId : oldIds) {
				if (!newIds.contains(tasteKindId)) {
					return result;
				}
			}

			result = false;
		}

		return result;
	}

	/**
	 * 加料有无变化
	 * @return
	 */
	private boolean additionChange() {
		// Same comparison as tasteChange, applied to mlsAddition with items cast to KindMenu.
		boolean result = true;

		List<INameItem> additionList = mlsAddition.getItems();
		List<String> newIds = new ArrayList<String>();
		List<String> oldIds = new ArrayList<String>();

		if (!GlobalRender.listIsEmpty(additionList)) {
			for (INameItem item : additionList) {
				newIds.add(((KindMenu) item).getId());
			}
		}

		if (!GlobalRender.listIsEmpty(kindAdditionList)) {
			for (KindMenu item : kindAdditionList) {
				oldIds.add(item.getId());
			}
		}

		if (newIds.size() == oldIds.size()) {
			for (String additionKindId : oldIds) {
				if (!newIds.contains(additionKindId)) {
					return result;
				}
			}

			result = false;
		}

		return result;
	}

	/**
	 * 监听是否变化
	 * @param view
	 * @param oldObj
	 * @param newObj
	 * @param ischange
	 */
	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
		// 判定保存按钮是否可用
		this.isChange();
		// Only the two radio rows change the model here. Their text is parsed into a Short flag,
		// and the parent and group rows are then shown or hidden to match.
		int viewId = view.getId();
		// 是否另属分类
		if (viewId == R.id.rdoIsSecond) {
			kindMenu.setIsSecond(ConvertUtils.toShort(rdoIsSecond.getOnNewText()));
			this.isChildViewShow(kindMenu);
		}

		// 是否属于其它分类
		if (viewId == R.id.rdoIsGroupOther) {
			kindMenu.setIsGroupOther(ConvertUtils.toShort(rdoIsGroupOther.getOnNewText()));
			this.isChildViewShow(kindMenu);
		}
	}
}
