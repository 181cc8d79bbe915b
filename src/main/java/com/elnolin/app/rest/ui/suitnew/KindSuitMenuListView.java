/*
 * Left-panel fragment that lists suit-menu kind menus as a flattened tree. A caller creates it
 * with getInstance, or refreshes it with reloadDate, passing tree nodes and the key of the left
 * fragment to return to. loadInitdata turns those nodes into list items and shows them. Tapping a
 * row opens the right-panel edit fragment for that kind menu. The add, sort and delete buttons
 * open edit, sort and delete fragments, and the sort and reload paths first fetch kind menus from
 * the menu service. The fragment is registered on the event bus only between onResume and onPause.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.template.TreeNodeSortView_New;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.adaptnew.SampleListAdapt;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.TreeNodeUtils;
import com.elnolin.app.util.TreeBuilder;
import com.elnolin.bo.Base;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class KindSuitMenuListView extends AbstractCenterMainFragment implements View.OnClickListener, IRefreshable, RemoteCallBack {

	private ListView listView;
	private Button btnClose;
	private ImageButton btnDel;
	private ImageButton btnSort;
	private ImageButton btnAdd;

	private SampleListAdapt sampleListAdapt = null;
	private Context context;
	private List<INameItem> itemList;

	/**
	 * Tag under which every fragment this view opens or looks up is registered, so ViewUtil can
	 * find the same instances again.
	 */
	private String kind = "suitMenu";
	private RestApplication restApplication;
	private List<TreeNode> treeNodes;
	/**
	 * Passed to ViewUtil.goExitsFragment when the close button is pressed.
	 */
	private String retrunkeyLeft;
	/**
	 * Assigned only by loadKindMenus after a successful fetch.
	 */
	private List<KindMenu> kindMenuList;

	@Inject
	private IMenuService menuService;

	public static KindSuitMenuListView getInstance(int titleName, List<TreeNode> datas, String retrunkeyLeft) {
		KindSuitMenuListView fragment = new KindSuitMenuListView();
		fragment.init(titleName, datas, retrunkeyLeft);
		return fragment;
	}

	public void init(int titleName, List<TreeNode> datas, String retrunkeyLeft) {
		this.initFragment(titleName, R.layout.kind_suit_menu_list, BtnBar.BAR_CENTER_ALL);

		this.treeNodes = datas;
		this.retrunkeyLeft = retrunkeyLeft;
	}

	/**
	 * Swaps in new data on an existing instance and reloads at once, so its views must already
	 * have been created.
	 */
	public void reloadDate(int titleName, List<TreeNode> datas, String retrunkeyLeft) {
		this.setTitleName(titleName);

		this.treeNodes = datas;
		this.retrunkeyLeft = retrunkeyLeft;
		
		this.loadInitdata();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The isSaved marker lets onCreateView tell that this fragment wrote the bundle before it
		// reads the other keys.
		outState.putString("isSaved", "T");
		outState.putString("retrunkeyLeft", retrunkeyLeft);
		// Tree nodes are stored as a byte array through SerializeToFlatByte and cast back to a
		// List on restore.
		outState.putByteArray("treeNodes", SerializeToFlatByte.serializeToByte(treeNodes));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without the marker, the values given to init or reloadDate are kept.
		if(savedInstanceState!=null&&savedInstanceState.getString("isSaved")!=null){
			retrunkeyLeft = savedInstanceState.getString("retrunkeyLeft");
			
			treeNodes=(List<TreeNode>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("treeNodes"));
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);
		context = view.getContext();

		listView = (ListView) view.findViewById(R.id.kind_suit_menu_container);
		btnClose = (Button) view.findViewById(R.id.btn_close);
		btnDel = (ImageButton) view.findViewById(R.id.btn_delete);
		btnSort = (ImageButton) view.findViewById(R.id.btn_sort);
		btnAdd = (ImageButton) view.findViewById(R.id.btn_add);

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_close) {
			// Closing restores the left panel to retrunkeyLeft and asks the right panel's
			// SuitMenuListView to refresh with the KIND_MENU_MANAGER_REFRESH event.
			ViewUtil.goExitsFragment(this.getFragmentManager(), R.id.main_left, kind, retrunkeyLeft);
			ViewUtil.goExitsFragmentRefresh(this.getFragmentManager(), R.id.main_right, kind, SuitMenuListView.class.getSimpleName(),
					"KIND_MENU_MANAGER_REFRESH");

		} else if (v.getId() == R.id.btn_add) {
			KindMenu entity = new KindMenu();
			// A new kind menu starts with its deduct kind set to Menu.DEDUCTKIND_NOSET.
			entity.setDeductKind(Menu.DEDUCTKIND_NOSET);
			KindSuitMenuEditView kindMenuEditView = (KindSuitMenuEditView) ViewUtil.getFragment(KindSuitMenuEditView.class.getSimpleName(),
					kind, R.id.main_right, this.getFragmentManager());
			// An edit fragment already registered under this kind is reused, and a new one is
			// created only when none is found.
			if (kindMenuEditView == null) {
				kindMenuEditView = KindSuitMenuEditView.getInstance(ActionConstants.ADD, kind, entity);
			} else {
				kindMenuEditView.setInitData(ActionConstants.ADD, kind, entity);
			}
			ViewUtil.switchContent(this.getFragmentManager(), kindMenuEditView, R.id.main_right, kind);

		} else if (v.getId() == R.id.btn_sort) {
			// The sort view is opened only after a fresh fetch finishes.
			loadAllKindMenus();
		} else if (v.getId() == R.id.btn_delete) {

			SampleDelLeftListView_New treeNodeView = (SampleDelLeftListView_New) ViewUtil.getFragment(
					SampleDelLeftListView_New.class.getSimpleName(), kind, R.id.main_left, this.getFragmentManager());
			// The delete view receives the items currently shown, together with the
			// SUIT_KIND_MENU_DEL event name.
			if (treeNodeView == null) {
				treeNodeView = SampleDelLeftListView_New.getInstance(R.string.lbl_suit_kind_menu_name, itemList, this.getClass()
						.getSimpleName(), "SUIT_KIND_MENU_DEL", kind, R.id.main_left);
			} else {
				treeNodeView.reloadData(R.string.lbl_suit_kind_menu_name, itemList, this.getClass().getSimpleName(), "SUIT_KIND_MENU_DEL",
						kind, R.id.main_left);
			}
			ViewUtil.switchContent(this.getFragmentManager(), treeNodeView, R.id.main_left, kind);

		}
	}

	private void loadAllKindMenus() {
		menuService.listKindMenus(restApplication, this.getActivity(), Base.TRUE.shortValue(), new RestHttpResponseHandler(
				this, this.getActivity()) {
			@Override
			public void onFinish() {
				super.onFinish();
				if (this.isSuccess()) {

					// When the response has no kindMenus array, the list stays empty instead of
					// becoming null.
					KindMenu[] data = restApplication.fromJSON("kindMenus", this.getResult(), KindMenu[].class);
					List<KindMenu> kindMenuLists = new ArrayList<KindMenu>();
					if (data != null) {
						kindMenuLists = ArrayUtils.arrayToList(data);
					}

					List<TreeNode> trees = new ArrayList<TreeNode>();
					trees = TreeBuilder.buildTree(kindMenuLists);

					TreeNodeSortView_New treeNodeSortView = (TreeNodeSortView_New) ViewUtil.getFragment(TreeNodeSortView_New.class.getSimpleName(),
							kind, R.id.main_left, getFragmentManager());
					// Like the edit view, the sort view is looked up in the left panel under this
					// kind and reused when present.
					if (treeNodeSortView == null) {
						treeNodeSortView = TreeNodeSortView_New.getInstance(R.string.lbl_kindmenu_name, trees, KindSuitMenuListView.this
								.getClass().getSimpleName(), "KIND_MENU_MANAGER", kind, R.id.main_left);
					} else {
						treeNodeSortView.reloadData(R.string.lbl_kindmenu_name, trees, KindSuitMenuListView.this.getClass().getSimpleName(),
								"KIND_MENU_MANAGER", kind, R.id.main_left);
					}
					ViewUtil.switchContent(getFragmentManager(), treeNodeSortView, R.id.main_left, kind);

				}
			}
		});
	}

	private void initMainView() {
		listView.setOnItemClickListener(new ItemClickListener());
		// The adapter starts with no data; load fills it in later.
		sampleListAdapt = new SampleListAdapt(context, null, R.layout.globle_sample_list_item_new);
		listView.setAdapter(sampleListAdapt);
		listView.setDivider(null);
	}

	public void goEdit(INameItem check) {
		// The item must be a TreeNode whose origin is a KindMenu. hasChildren is set on the
		// original from the node's leaf state before cloneBind is called, so the edit view can see
		// whether the kind has children.
		KindMenu orign = (KindMenu) ((TreeNode) check).getOrign();
		orign.setHasChildren(!((TreeNode) check).isLeaf());

		KindSuitMenuEditView kindSuitMenuEditView = (KindSuitMenuEditView) ViewUtil.getFragment(KindSuitMenuEditView.class.getSimpleName(),
				kind, R.id.main_right, getFragmentManager());
		if (kindSuitMenuEditView == null) {
			// The edit view receives the result of cloneBind() rather than the listed object
			// itself.
			kindSuitMenuEditView = KindSuitMenuEditView.getInstance(ActionConstants.EDIT, kind, (KindMenu) orign.cloneBind());
		} else {
			kindSuitMenuEditView.setInitData(ActionConstants.EDIT, kind, (KindMenu) orign.cloneBind());
		}
		ViewUtil.switchContent(getFragmentManager(), kindSuitMenuEditView, R.id.main_right, kind);
	}

	public void load(List<INameItem> checks) {
		// The shorter overloads default both the sort button and the close button to visible.
		load(checks, true);
	}

	public void load(List<INameItem> checks, Boolean sortVisibal) {
		load(checks, sortVisibal, true);
	}

	public void load(List<INameItem> checks, Boolean sortVisibal, Boolean closeVisibal) {
		itemList = checks;
		sampleListAdapt.setDatas(checks);
		listView.setAdapter(sampleListAdapt);
		setListViewHeightBasedOnChildren(listView);

		// INVISIBLE rather than GONE keeps the buttons' space in the layout.
		btnSort.setVisibility(sortVisibal ? View.VISIBLE : View.INVISIBLE);
		btnClose.setVisibility(closeVisibal ? View.VISIBLE : View.INVISIBLE);
	}

	private final class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			ListView listView = (ListView) parent;
			INameItem check = (INameItem) listView.getItemAtPosition(position);
			// Opens the editor first, then marks the row selected and invalidates the adapter so
			// the highlight is redrawn.
			goEdit(check);
			sampleListAdapt.setSelectItem(position);
			sampleListAdapt.notifyDataSetInvalidated();// 更新列表视图

		}

	}

	public void initUI(boolean visible) {

		btnClose.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void loadInitdata() {
		// 加载初始化数据
		this.restApplication = (RestApplication) getActivity().getApplication();
		this.initMainView();
		
		try {
			// If cloning fails, the trace is printed and itemList keeps its previous value, null
			// on first load, which load then passes to the adapter.
			itemList = GlobalRender.trans(TreeNodeUtils.convertAllNode(treeNodes));
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		this.load(itemList);
	}

	@Override
	protected void initEvent(View view) {

		btnClose.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnSort.setOnClickListener(this);
		btnDel.setOnClickListener(this);

		setFramePanelSide(R.drawable.panel_side_noclip);
	}

	@Override
	public void reload() {

	}

	@Override
	public void reload(String event) {
		loadKindMenus();
	}

	/**
	 * 加载菜品分类
	 */
	private void loadKindMenus() {
		menuService.listKindMenus(restApplication, this.getActivity(), Base.TRUE.shortValue(), new RestHttpResponseHandler(this, this.getActivity()) {
			@Override
			public void onFinish() {
				super.onFinish();
				if (this.isSuccess()) {
					KindMenu[] data = restApplication.fromJSON("kindMenus", getResult(), KindMenu[].class);
					kindMenuList = new ArrayList<KindMenu>();
					if (data != null) {
						kindMenuList = ArrayUtils.arrayToList(data);
					}

					// treeNodes is replaced here, so a later onSaveInstanceState stores the
					// refetched tree.
					treeNodes = TreeBuilder.buildTree(kindMenuList);
					try {
						load(GlobalRender.trans(TreeNodeUtils.convertAllNode(treeNodes)));
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	@Override
	public void remoteFinish(String eventType, Object... data) {

	}

	@Override
	protected String getKindType() {
		return kind;
	}

	@Override
	protected int getViewId() {
		return R.id.main_left;
	}
}
