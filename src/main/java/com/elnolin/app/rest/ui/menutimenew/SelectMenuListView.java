/*
 * Fragment for choosing a menu for a time-price entry. It shows a kind-menu tree, the chosen
 * kind's menus as either a paged text list or a picture grid, and a search box. loadInitdata sizes
 * the boxes, fetches the kind menus, builds the tree and picks a kind; refreshMenu then fetches
 * that kind's menus and fills whichever box currentView names. Selections arrive over the event
 * bus, which is registered only while the fragment is resumed. A matching menu choice in add mode
 * opens the price editor in the right-hand pane, and eventType, kind and itemData survive
 * recreation through the saved-state bundle.
 */
package com.elnolin.app.rest.ui.menutimenew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.event.KindMenuChangeEvent;
import com.elnolin.app.rest.ui.event.MenuChangeEvent;
import com.elnolin.app.rest.ui.menunew.KindMenuListView105;
import com.elnolin.app.rest.ui.menunew.KindMenuRender;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.TreeBuilder;
import com.elnolin.bo.Base;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.DisplayMetricsUtil;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuTimePrice;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainBigFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.NetProcessDivView;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectMenuListView extends AbstractCenterMainBigFragment
		implements RemoteCallBack, View.OnClickListener, INetReConnectLisener {

	@Inject
	private IMenuService menuService;
	private Context context;
	private KindMenuListView105 kindMenuListView105;
	private List<KindMenu> kindMenuList;
	private List<TreeNode> treeNodes;
	private KindMenu currentKindMenu;
	private RelativeLayout mainBox;
	private SelectMenuFindBoxView findBox;
	private Button btnOk;
	private Button btnFind;
	private Button btnTrans;
	private TextView txtTitle;
	/**
	 * True when the picture grid is the chosen presentation. The switch button flips it, and the
	 * OK button reuses it.
	 */
	private boolean parentImageBox = false;
	private SelectMenuImageBox selectMenuImageBox;
	private SelectMenuTextBox selectMenuTextBox;
	/**
	 * The box that fillData redraws after each menu load; it starts as the text box.
	 */
	private View currentView;
	private List<Menu> menuList;
	private RestApplication restApplication;
	private Short isInculde = Base.FALSE;
	private String eventType;
	private String kind;
	private Menu currentMenu;
	private INameItem itemData;
	private NetProcessDivView processDiv;
	/**
	 * Shared key given to all three boxes. Only MenuChangeEvents whose key matches the real key
	 * built from this value are handled.
	 */
	private String key = SelectMenuListView.class.getSimpleName();
	

	public static SelectMenuListView getInstance(String eventType, String kind, INameItem itemData) {
		SelectMenuListView fragment = new SelectMenuListView();
		fragment.init(eventType, kind, itemData);
		return fragment;
	}
	
	public void init(String eventType, String kind, INameItem itemData) {
		super.initFragment(R.layout.menu_time_select_menu_list_view);
		this.eventType = eventType;
		this.kind = kind;
		this.itemData = itemData;
	}
	
	/**
	 * Reuses an existing fragment for new arguments. currentKindMenu is kept, so loadData stays on
	 * the previously chosen kind instead of jumping to the first one.
	 */
	public void reload(String eventType, String kind, INameItem itemData) {
		this.eventType = eventType;
		this.kind = kind;
		this.itemData = itemData;
		loadInitdata();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Unregistering on pause keeps Otto from delivering events while the fragment is in the
		// background; onResume registers it again.
		BusProvider.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The isSaved marker separates a bundle written by onSaveInstanceState from one without
		// these keys. itemData is rebuilt from the byte array written there.
		if(savedInstanceState!=null && savedInstanceState.getString("isSaved")!=null) {
			eventType = savedInstanceState.getString("eventType");
			kind = savedInstanceState.getString("kind");
			itemData = (INameItem) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("itemData"));
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);
		restApplication = (RestApplication) getActivity().getApplication();
		context = view.getContext();
		mainBox = (RelativeLayout) view.findViewById(R.id.mainBox);

		findBox = (SelectMenuFindBoxView) view.findViewById(R.id.findBox);
		btnOk = (Button) view.findViewById(R.id.btnOk);
		txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		btnFind = (Button) view.findViewById(R.id.btnFind);
		btnTrans = (Button) view.findViewById(R.id.btnTrans);
		selectMenuImageBox = (SelectMenuImageBox) view
				.findViewById(R.id.menuImageBox);
		selectMenuTextBox = (SelectMenuTextBox) view
				.findViewById(R.id.menuTextBox);
		processDiv = (NetProcessDivView) view.findViewById(R.id.processDiv);
		kindMenuListView105 = (KindMenuListView105) view
				.findViewById(R.id.kindMenuList105);
		
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");
		outState.putString("eventType", eventType);
		outState.putString("kind", kind);
		// itemData is stored as bytes through SerializeToFlatByte, which matches the restore in
		// onCreateView.
		outState.putByteArray("itemData", SerializeToFlatByte.serializeToByte(itemData));
	}

	@Override
	protected void loadInitdata() {
		// Page sizes are set before the kind menus are requested, because the boxes need their
		// sizes, and the picture grid its cell pool, before they are filled.
		initMainView();
		loadKindMenus();
	}
	
	@Override
	protected void initEvent(View view) {
		btnTrans.setOnClickListener(this);
		btnFind.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		selectMenuTextBox.setKey(key);
		selectMenuImageBox.setKey(key);
		findBox.setKey(key);
	}

	@Subscribe
	public void onSelectMenuChangeListener(MenuChangeEvent event) {
		// Acts only in add mode, and only for events whose key matches the real key derived from
		// the event's menu and this view's key.
		if (event.getKey().equals(MenuChangeEvent.getRealKey(event.getMenu(), key))
				&& "MENU_TIME_PRICE_ADD".equals(eventType)) {
			currentMenu = event.getMenu();
			// The new price row links the time period (itemData's id) to the chosen menu. It
			// starts from the menu's normal price with the ratio flag off.
			MenuTimePrice menuTimePrice = new MenuTimePrice();
			menuTimePrice.setMenuTimeId(itemData.getItemId());
			menuTimePrice.setMenuId(currentMenu.getId());
			menuTimePrice.setMenuName(currentMenu.getName());
			menuTimePrice.setMenuPrice(currentMenu.getPrice());
			menuTimePrice.setIsRatio(Base.FALSE);
			MenuTimePriceEditView_New menuTimePriceEdit = (MenuTimePriceEditView_New) ViewUtil
					.getFragment(MenuTimePriceEditView_New.class
							.getSimpleName(), kind, R.id.main_right,
							getFragmentManager());
			// An editor already attached for this kind in the right pane is reloaded rather than
			// replaced by a new instance.
			if (menuTimePriceEdit == null) {
				menuTimePriceEdit = MenuTimePriceEditView_New.getInstance(
						ActionConstants.ADD, menuTimePrice);
			} else {
				menuTimePriceEdit.reloadData(ActionConstants.ADD,
						menuTimePrice);
			}
			ViewUtil.switchContent(getFragmentManager(),
					menuTimePriceEdit, R.id.main_right, kind);
		}
	}

	@Subscribe
	public void onKindItemChangeListener(KindMenuChangeEvent event) {
		// Only tree selections keyed by the KindMenu class name switch the displayed kind.
		if (event.getKey().equals(KindMenu.class.getSimpleName())) {
			TreeNode treeNode = event.getTreeNode();
			currentKindMenu = (KindMenu) treeNode.getOrign();
			refreshMenu();
		}
	}

	private void loadKindMenus() {
		menuService.listKindMenus(restApplication, getActivity(), 0,
				new RestHttpResponseHandler(this, getActivity()) {
					@Override
					public void onFinish() {
						super.onFinish();
						if (isSuccess()) {
							System.out.println(getResult());
							KindMenu[] kindMenus = restApplication.fromJSON(
									"kindMenus", getResult(), KindMenu[].class);
							kindMenuList = new ArrayList<KindMenu>();
							// A missing kindMenus array leaves an empty list, so the tree is built
							// from zero kinds rather than from null.
							if (kindMenus != null) {
								kindMenuList = ArrayUtils.arrayToList(kindMenus);
							}
							new TreeBuilder();
							treeNodes = TreeBuilder.buildTree(kindMenuList);
							loadData(treeNodes, kindMenuList);
						}
					}
				});
	}

	private void initMainView() {
		currentView = selectMenuTextBox;
		// image page size depends on the screen width
		if(1360 == DisplayMetricsUtil.getScreenWidth()) {
			// A screen width of 1360 gets 28 picture cells per page; every other width, including
			// 1024, gets 16.
			intMenuImageBoxPageSize(28);
		}else if(1024 == DisplayMetricsUtil.getScreenWidth()) {
			intMenuImageBoxPageSize(16);
		}else {
			intMenuImageBoxPageSize(16);			
		}
		intMenuTextBoxPageSize(12);
		// Search results page by 9 and do not auto-select their first entry.
		findBox.setPageSize(9);
		findBox.setIsDefaultLoad(false);
	}

	public void intMenuTextBoxPageSize(Integer pageSize) {
		selectMenuTextBox.setPageSize(pageSize);
	}

	public void intMenuImageBoxPageSize(Integer pageSize) {
		selectMenuImageBox.setPageSize(pageSize);
	}

	public void loadData(List<TreeNode> treeNodes, List<KindMenu> kindMenus) {
		this.treeNodes = treeNodes;
		kindMenuList = kindMenus;
		kindMenuListView105.load(treeNodes);
		// With no kinds, the progress view is hidden and no menu request is made, so both boxes
		// stay hidden.
		if (treeNodes == null || treeNodes.size() == 0) {
			showProcess(false);
			return;
		}
		// Only the first load picks a default kind: the node KindMenuRender.getEndTreeNode returns
		// for the first root. Later loads keep the current kind.
		if (currentKindMenu == null) {
			TreeNode treeNode = KindMenuRender.getEndTreeNode(treeNodes.get(0));
			currentKindMenu = (KindMenu) treeNode.getOrign();
		}
		refreshMenu();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnOk) {
			// OK returns to whichever box the switch button last chose.
			showImageBox(parentImageBox);
		} else if (v.getId() == R.id.btnTrans) {
			transBox();
		} else if (v.getId() == R.id.btnFind) {
			// The find box receives the service, the application and this fragment before it
			// opens, and searches with isInclude set to FALSE.
			findBox.setInitData(menuService, restApplication, this);
			findBox.setIsInclude(Base.FALSE);
			findDo();
		}
	}

	private void hideView() {
		processDiv.setVisibility(View.INVISIBLE);
		selectMenuImageBox.setVisibility(View.INVISIBLE);
		selectMenuTextBox.setVisibility(View.INVISIBLE);
	}

	public void showView(View view) {
		hideView();
		currentView = view;
		// Each box is reloaded with isDefaultLoad false and image type 0, so nothing is
		// auto-selected when a box is shown.
		if (view.getId() == R.id.menuImageBox) {
			selectMenuImageBox.loadDatas(menuList, false, 0);
		} else if (view.getId() == R.id.menuTextBox) {
			selectMenuTextBox.loadDatas(menuList, false);
		}
		view.setVisibility(View.VISIBLE);
	}

	private void transBox() {
		hideView();
		// Flipping the stored choice lets the OK button restore the same box later.
		parentImageBox = !parentImageBox;
		showImageBox(parentImageBox);
	}



	private void showImageBox(boolean visibal) {
		selectMenuImageBox.setVisibility(visibal ? View.VISIBLE
				: View.INVISIBLE);
		selectMenuTextBox.setVisibility(!visibal ? View.VISIBLE
				: View.INVISIBLE);
		if (visibal) {
			currentView = selectMenuImageBox;
			selectMenuImageBox.loadDatas(menuList, false, 0);
		} else {
			currentView = selectMenuTextBox;
			selectMenuTextBox.loadDatas(menuList, false);
		}
	}

	public Menu getCurrentMenu() {
		// An open find box takes priority, then a visible picture grid; otherwise the text box's
		// selection is returned.
		return findBox.getVisibility() == View.VISIBLE ? findBox
				.getCurrentMenu()
				: selectMenuImageBox.getVisibility() == View.VISIBLE ? selectMenuImageBox
						.getCurrentMenu()
						: selectMenuTextBox.getCurrentMenu();
	}

	private void findDo() {
		showFindView(true);
	}

	private void refreshMenu() {
		txtTitle.setText(currentKindMenu.getName());
		loadMenus(currentKindMenu.getId());
	}

	private void loadMenus(final String kindMenuId) {
		// Shows the progress view and hides both boxes until the response arrives.
		initProcess();
		menuService.listMenus(restApplication, context, kindMenuId, null, Base.FALSE,
				new RestHttpResponseHandler(this, context) {
					@Override
					public void onFinish() {
						super.onFinish();
						if (!isSuccess()) {
							// On failure, the error view carries the REFRESH_MENU_LIST event and
							// the kind id, and reConnect reads that id back to retry the same
							// request.
							processDiv.setNetReConnectLisener(SelectMenuListView.this);
							processDiv
									.error(
											"REFRESH_MENU_LIST",
											GlobalRender
													.getErrorMessage(
															SelectMenuListView.this.context,
															getMessage()),
											kindMenuId);
						} else {
							System.out.println(getResult());
							Menu[] menus = restApplication.fromJSON("menus",
									getResult(), Menu[].class);
							// The list is replaced, never appended to, and it is left empty when
							// the response has no menus array.
							SelectMenuListView.this.menuList = new ArrayList<Menu>();
							if (menus != null) {
								menuList = ArrayUtils.arrayToList(menus);
							}
							fillData();
						}
					}
				});
	}
	
	protected void fillData() {
		showView(currentView);
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
	}

	public void showFindView(boolean visible) {
		// The main area and the find box are shown alternately, never together.
		mainBox.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
		findBox.setVisibility(!visible ? View.INVISIBLE : View.VISIBLE);
	}

	public Short getIsInculde() {
		return isInculde;
	}
	
	public void initProcess() {
		showProcess(true);
		processDiv.init();
	}
	
	public void showProcess(boolean isShow) {
		// Every progress change hides both boxes first, so they reappear only through showView or
		// showImageBox.
		hideView();
		processDiv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}
	
	public NetProcessDivView getProcessDiv() {
		return processDiv;
	}

	@Override
	public void reConnect(String eventType, List params) {
		// Only the error event raised in loadMenus is retried. The first param is the kind id that
		// loadMenus passed to processDiv.error.
		if (eventType.equals("REFRESH_MENU_LIST")) {
			String kindMenuId = params.get(0).toString();
			loadMenus(kindMenuId);
		}

	}

	@Override
	protected String getKindType() {
		return "menuTime";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

}
