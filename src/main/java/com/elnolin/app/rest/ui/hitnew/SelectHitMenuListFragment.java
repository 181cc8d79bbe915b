/*
 * Lets the user pick menus from a tree of kind menus and turns the pick into a detail of a HitMenu
 * or of one of its groups, depending on the tag. The tag, hitMenu and hitMenuGroup are set by init
 * or reloadData. loadInitdata then derives type and imageType from the tag and fetches the kind
 * menus. loadData shows the tree and chooses a kind, and refreshMenu and loadMenus fetch that
 * kind's menus into whichever of the text or image box currentView points to. A MenuChangeEvent
 * fixes currentMenu and fetches its specs, and loadMenuMakeSpec's tag check decides whether to
 * post an event or open HitMenuDetailAddFragment. Bus events arrive only between onResume and
 * onPause.
 */
package com.elnolin.app.rest.ui.hitnew;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.event.HitMenuDetailAddEvent;
import com.elnolin.app.rest.ui.event.HitMenuDetailChangeEvent;
import com.elnolin.app.rest.ui.event.HitMenuSelectEvent;
import com.elnolin.app.rest.ui.event.KindMenuChangeEvent;
import com.elnolin.app.rest.ui.event.MenuChangeEvent;
import com.elnolin.app.rest.ui.menunew.KindMenuListView105;
import com.elnolin.app.rest.ui.menunew.KindMenuRender;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.TreeBuilder;
import com.elnolin.bo.Base;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.DisplayMetricsUtil;
import com.elnolin.eatery.menu.bo.HitMenu;
import com.elnolin.eatery.menu.bo.HitMenuDetail;
import com.elnolin.eatery.menu.bo.HitMenuGroup;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainBigFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.NetProcessDivView;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectHitMenuListFragment extends AbstractCenterMainBigFragment
		implements RemoteCallBack, View.OnClickListener, INetReConnectLisener {

	@Inject
	private IMenuService menuService;

	private RestApplication restApplication;

	private Context context;

	private KindMenuListView105 kindMenuListView105;

	private KindMenu currentKindMenu;

	private Menu currentMenu;

	private List<KindMenu> kindMenuList;

	/**
	 * Which box the user last chose with btnTrans: true for the image box, false for the text box;
	 * btnOk shows this box again.
	 */
	private boolean parentImageBox = false;

	private List<TreeNode> treeNodes;

	private HitMenuTextBox hitMenuTextBox;

	private HitMenuImageBox hitMenuImageBox;

	private HitMenuFindBox findBox;

	private Button btnTrans;

	private Button btnFind;

	private Button btnOk;

	private TextView txtTitle;

	private RelativeLayout mainBox;

	private NetProcessDivView processDiv;

	private List<Menu> menuList;

	private View currentView;

	private Short isInculde;

	/**
	 * Given to the text, image and find boxes, and used with MenuChangeEvent.getRealKey to accept
	 * only menu events that match this fragment's key.
	 */
	private String key = SelectHitMenuListFragment.class.getSimpleName();

	/**
	 * Query type sent to listKindMenus, listMenusHit and the find box: 0 for "SELECT_MENU_ADD", -1
	 * for "SELECT_GROUP_MENU_ADD"; any other tag keeps the previous value.
	 */
	private Integer type = 0;

	private String tag;

	private HitMenu hitMenu;

	private HitMenuGroup hitMenuGroup;

	/**
	 * Passed to every loadDatas call and to the find box: 3 for "SELECT_MENU_ADD", 4 for
	 * "SELECT_GROUP_MENU_ADD".
	 */
	private int imageType = 3;

	public static SelectHitMenuListFragment getInstance(String tag,
			HitMenu hitMenu, HitMenuGroup hitMenuGroup) {
		SelectHitMenuListFragment selectHitMenuListFragment = new SelectHitMenuListFragment();
		selectHitMenuListFragment.init(tag, hitMenu, hitMenuGroup);
		return selectHitMenuListFragment;
	}

	/**
	 * Registers the layout with the base fragment and stores the context that decides how a chosen
	 * menu is handled.
	 */
	public void init(String tag, HitMenu hitMenu, HitMenuGroup hitMenuGroup) {
		super.initFragment(R.layout.select_hit_menu_list_view);
		this.tag = tag;
		this.hitMenu = hitMenu;
		this.hitMenuGroup = hitMenuGroup;
		createParentNode();
	}

	/**
	 * Clearing currentKindMenu makes loadData choose the first kind again instead of keeping the
	 * old selection.
	 */
	public void reloadData(String tag, HitMenu hitMenu, HitMenuGroup hitMenuGroup) {
		this.tag = tag;
		this.hitMenu = hitMenu;
		this.hitMenuGroup = hitMenuGroup;
		currentKindMenu = null;
		loadInitdata();
	}

	/**
	 * Builds a tree node that wraps an empty KindMenu, with the display name "上一级" and id "-3".
	 */
	private TreeNode createParentNode() {
		TreeNode node = new TreeNode(new KindMenu());
		node.setName("上一级");
		node.setId("-3");
		return node;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the register in onResume, so no bus event reaches this fragment while it is
		// paused.
		BusProvider.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// "isSaved" marks bundles written here, so onCreateView restores the fields only from
		// them; both business objects are stored as byte arrays through SerializeToFlatByte.
		outState.putString("isSaved", "T");
		outState.putString("tag", tag);
		outState.putByteArray("hitMenu",
				SerializeToFlatByte.serializeToByte(hitMenu));
		outState.putByteArray("hitMenuGroup",
				SerializeToFlatByte.serializeToByte(hitMenuGroup));
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restores tag, hitMenu and hitMenuGroup before the view is built, because later loads
		// read them.
		if (savedInstanceState != null) {
			if (savedInstanceState.getString("isSaved") != null) {
				tag = savedInstanceState.getString("tag");
				hitMenu = (HitMenu) SerializeToFlatByte
						.restoreObject(savedInstanceState
								.getByteArray("hitMenu"));
				hitMenuGroup = (HitMenuGroup) SerializeToFlatByte
						.restoreObject(savedInstanceState
								.getByteArray("hitMenuGroup"));
			}
		}
		restApplication = RestApplication.getInstance();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mainBox = (RelativeLayout) view.findViewById(R.id.mainBox);
		findBox = (HitMenuFindBox) view.findViewById(R.id.findBox);
		btnOk = (Button) view.findViewById(R.id.btnOk);
		txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		btnFind = (Button) view.findViewById(R.id.btnFind);
		btnTrans = (Button) view.findViewById(R.id.btnTrans);
		hitMenuImageBox = (HitMenuImageBox) view
				.findViewById(R.id.hitMenuImageBox);
		hitMenuTextBox = (HitMenuTextBox) view.findViewById(R.id.hitMenuTextBox);
		processDiv = (NetProcessDivView) view.findViewById(R.id.processDiv);
		kindMenuListView105 = (KindMenuListView105) view
				.findViewById(R.id.kindMenuList105);
		context = view.getContext();
		return view;
	}

	@Override
	protected void loadInitdata() {
		// For example, tag "SELECT_GROUP_MENU_ADD" gives type -1 and imageType 4, and then the
		// kind menus are fetched with type -1.
		if ("SELECT_MENU_ADD".equals(tag)) {
			type = 0;
			imageType = 3;
		} else if ("SELECT_GROUP_MENU_ADD".equals(tag)) {
			type = -1;
			imageType = 4;
		}
		loadKindMenus();
	}

	@Override
	protected void initEvent(View view) {
		// Page sizes and the default view must be set before the boxes receive data.
		initMainView();
		btnTrans.setOnClickListener(this);
		btnFind.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		hitMenuTextBox.setKey(key);
		hitMenuImageBox.setKey(key);
		findBox.setKey(key);
	}

	@Override
	protected String getKindType() {
		return "hitMenu";
	}

	@Override
	protected int getViewId() {
		return R.id.main_right;
	}

	// 选择商品
	@Subscribe
	public void onItemChangeListener(MenuChangeEvent event) {
		// Ignores menu events whose key is not the one derived from this fragment's key and the
		// event's menu.
		if (event.getKey().equals(MenuChangeEvent.getRealKey(event.getMenu(), key))) {
			this.currentMenu = event.getMenu();
			// Only currentMenu's id goes to the request; the response handler reads currentMenu
			// again when it finishes.
			loadMenuMakeSpec(this.currentMenu.getId());

		}
	}

	// 来自HitMenuEditFragment的明细变更事件
	@Subscribe
	public void onHitMenuDetailChange(HitMenuDetailChangeEvent event) {
		// The edit fragment's message becomes the new tag, so type and imageType are worked out
		// again before the kind menus reload.
		if (event.getKey().equals(HitMenuEditFragment.class.getSimpleName())) {
			tag = event.getMessage();
			loadInitdata();
		}
	}

	private void loadMenuMakeSpec(String menuId) {
		menuService.listMenuMakeSpecs(restApplication, context, menuId,
				new RestHttpResponseHandler(this, context, false) {
					@Override
					public void onFinish() {
						super.onFinish();
						if (this.isSuccess()) {
							// The response body is read as JSON under "menuSpecDetails".
							System.out.println(getResult());
							MenuSpecDetail[] menuSpecDetails = restApplication
									.fromJSON("menuSpecDetails", getResult(),
											MenuSpecDetail[].class);

							List<MenuSpecDetail> menuSpecDetailList = new ArrayList<MenuSpecDetail>();

							// 添加方案
							if ("SELECT_MENU_ADD".equals(tag)) {

								// 判断是否要显示要选规格的商品
								Boolean isHitTag = Base.TRUE
										.equals(currentMenu.getIsHit());

								// A menu whose isHit equals Base.TRUE needs a spec choice. With
								// zero or one spec it shows an info dialog and posts nothing.
								// With, say, three specs the list goes to loadMenu. A menu that is
								// not a hit always goes to loadMenu, whatever the spec count.
								if (isHitTag
										&& (menuSpecDetails == null
												|| menuSpecDetails.length == 0 || menuSpecDetails.length == 1)) {
									UIHelper.showInfo(
											context,
											context.getString(R.string.menu_is_hit),
											UIHelper.OK_BTN_SHOW_TRUE).show();
								} else {
									menuSpecDetailList = ArrayUtils.arrayToList(menuSpecDetails);
									SelectHitMenuListFragment.this.loadMenu(menuSpecDetailList);
								}
							} else if ("SELECT_GROUP_MENU_ADD".equals(tag)) {
								// Builds the detail: ids come from hitMenu and hitMenuGroup, num
								// and price from the group, and the menu's name and spec fields
								// from currentMenu.
								HitMenuDetail tempHitMenuDetailnew = new HitMenuDetail();
								tempHitMenuDetailnew.setHitMenuId(hitMenu.getId());
								tempHitMenuDetailnew.setHitMenuGroupId(hitMenuGroup.getId());
								tempHitMenuDetailnew.setHitSpecDetailId(hitMenu.getSpecDetailId());
								tempHitMenuDetailnew.setMenuId(currentMenu.getId());
								tempHitMenuDetailnew.setNum(hitMenuGroup.getNum());
								tempHitMenuDetailnew.setPrice(hitMenuGroup.getPrice());
								tempHitMenuDetailnew.setMenuName(currentMenu.getName());
								tempHitMenuDetailnew.setSpecDetailId(currentMenu.getSpecId());
								tempHitMenuDetailnew.setSpecDetailName(currentMenu.getSpecDetailNameArr());
								// When the menu has specs, a HitMenuDetailAddFragment already
								// registered under "hitMenu" in main_right is reused, or a new one
								// is made, and then shown so the user can pick a spec. With no
								// specs the detail is posted at once as a HitMenuDetailAddEvent.
								if (menuSpecDetails != null && menuSpecDetails.length > 0) {
									menuSpecDetailList = ArrayUtils.arrayToList(menuSpecDetails);
									HitMenuDetailAddFragment hitMenuDetailAddFragment = (HitMenuDetailAddFragment) ViewUtil
											.getFragment(HitMenuDetailAddFragment.class.getSimpleName(), "hitMenu", R.id.main_right, getFragmentManager());
									if (hitMenuDetailAddFragment == null) {
										hitMenuDetailAddFragment = HitMenuDetailAddFragment.getInstance(currentMenu, menuSpecDetailList, tempHitMenuDetailnew);
									} else {
										hitMenuDetailAddFragment.reloadData(currentMenu, menuSpecDetailList, tempHitMenuDetailnew);
									}
									ViewUtil.switchContent(getFragmentManager(), hitMenuDetailAddFragment, R.id.main_right, "hitMenu");
								} else {
									BusProvider.post(new HitMenuDetailAddEvent(SelectHitMenuListFragment.class.getSimpleName(), tempHitMenuDetailnew));
								}
							}
						}
					}
				});

	}

	// 选择分类
	@Subscribe
	public void onKindItemChangeListener(KindMenuChangeEvent event) {
		// Only events keyed with KindMenu's simple name count; the node's origin object becomes
		// the current kind and its menus are reloaded.
		if (event.getKey().equals(KindMenu.class.getSimpleName())) {
			TreeNode treeNodeKind = event.getTreeNode();
			currentKindMenu = (KindMenu) treeNodeKind.getOrign();
			refreshMenu();
		}
	}

	/**
	 * Hands the chosen menu and its specs to subscribers through HitMenuSelectEvent, keyed with
	 * this class's simple name.
	 */
	private void loadMenu(List<MenuSpecDetail> menuSpecDetails) {
		Log.d("开始加载商品明细", "哪个商品" + currentMenu.getName());
		BusProvider.post(new HitMenuSelectEvent(getClass().getSimpleName(),
				currentMenu, menuSpecDetails));
	}

	private void loadKindMenus() {
		menuService.listKindMenus(restApplication, getActivity(), type,
				new RestHttpResponseHandler(this, getActivity()) {
					@Override
					public void onFinish() {
						super.onFinish();
						if (this.isSuccess()) {
							System.out.println(getResult());
							// A missing "kindMenus" array leaves an empty list, and that list is
							// what the tree is built from.
							KindMenu[] kindMenus = restApplication.fromJSON("kindMenus", getResult(), KindMenu[].class);
							kindMenuList = new ArrayList<KindMenu>();
							if (kindMenus != null) {
								kindMenuList = ArrayUtils.arrayToList(kindMenus);
							}
							treeNodes = TreeBuilder.buildTree(kindMenuList);
							loadData(treeNodes, kindMenuList);
						}
					}
				});
	}

	private void initMainView() {
		currentView = hitMenuTextBox;
		hitMenuTextBox.setPageSize(12);
		hitMenuTextBox.setItemEventType(getClass().getSimpleName());

		// Sets the image box page size from the screen width: 1360 gives 28 items, and any other
		// width gives 16.
		if (1360 == DisplayMetricsUtil.getScreenWidth()) {
			hitMenuImageBox.setPageSize(28);
		} else if (1024 == DisplayMetricsUtil.getScreenWidth()) {
			hitMenuImageBox.setPageSize(16);
		} else {
			hitMenuImageBox.setPageSize(16);
		}
		hitMenuImageBox.setItemEventType(getClass().getSimpleName());
		findBox.setPageSize(9);
		// The find box does not load on its own; it gets data only after btnFind passes in its
		// setup.
		findBox.setIsDefaultLoad(false);

	}

	public void loadData(List<TreeNode> treeNodes, List<KindMenu> kindMenus) {
		this.treeNodes = treeNodes;
		this.kindMenuList = kindMenus;
		// The list view always loads the tree, even when it is empty.
		kindMenuListView105.load(treeNodes);
		if (treeNodes != null && treeNodes.size() != 0) {
			// With no kind chosen, the node returned by KindMenuRender.getEndTreeNode for the
			// first root becomes the current kind, and row 0 is marked selected.
			if (currentKindMenu == null) {
				TreeNode treeNode = treeNodes.get(0);
				treeNode = KindMenuRender.getEndTreeNode(treeNode);
				currentKindMenu = (KindMenu) treeNode.getOrign();
				kindMenuListView105.setSelectItem(0);
			}
			refreshMenu();
		} else {
			// An empty tree means no menus are fetched, so the progress view and both boxes are
			// hidden.
			showProcess(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnOk) {
			showImageBox(parentImageBox);
		} else if (v.getId() == R.id.btnTrans) {
			transBox();
		} else if (v.getId() == R.id.btnFind) {
			// The find box gets the service, the application, this fragment as callback and
			// imageType, then type and hitMenu's id, before it is shown.
			findBox.setInitData(menuService, restApplication, this, imageType);
			findBox.setData(type, hitMenu.getId());
			findDo();
		}
	}

	private void hideView() {
		processDiv.setVisibility(View.INVISIBLE);
		hitMenuImageBox.setVisibility(View.INVISIBLE);
		hitMenuTextBox.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides everything, then fills the box that matches the view's id with menuList and makes it
	 * visible. A view with neither id is only made visible.
	 */
	public void showView(View iView) {
		hideView();
		currentView = iView;
		if (iView.getId() == R.id.hitMenuImageBox) {
			hitMenuImageBox.loadDatas(menuList, false, imageType);
		} else if (iView.getId() == R.id.hitMenuTextBox) {
			hitMenuTextBox.loadDatas(menuList, false, imageType);
		}
		iView.setVisibility(View.VISIBLE);
	}

	private void transBox() {
		hideView();
		// Flips the remembered choice between image and text box, then shows the new one with the
		// current menuList.
		parentImageBox = !parentImageBox;
		showImageBox(parentImageBox);
	}

	private void showImageBox(boolean visibal) {
		hitMenuImageBox.setVisibility(visibal ? View.VISIBLE : View.INVISIBLE);
		hitMenuTextBox.setVisibility(!visibal ? View.VISIBLE : View.INVISIBLE);
		if (visibal) {
			currentView = hitMenuImageBox;
			hitMenuImageBox.loadDatas(menuList, false, imageType);
		} else {
			currentView = hitMenuTextBox;
			hitMenuTextBox.loadDatas(menuList, false, imageType);
		}
	}

	/**
	 * The visible view decides the source: the find box first, then the image box, and the text
	 * box otherwise.
	 */
	public Menu getCurrentMenu() {

		Menu menu = null;
		if (findBox.getVisibility() == View.VISIBLE) {
			menu = findBox.getCurrentMenu();
		} else if (hitMenuImageBox.getVisibility() == View.VISIBLE) {
			menu = hitMenuImageBox.getCurrentMenu();
		} else {
			menu = hitMenuTextBox.getCurrentMenu();
		}

		return menu;
	}

	private void findDo() {
		showFindView(true);
	}

	/**
	 * Needs currentKindMenu to be set; its name becomes the title and its id selects the menus.
	 */
	private void refreshMenu() {
		txtTitle.setText(currentKindMenu.getName());
		loadMenus(currentKindMenu.getId());
	}

	private void loadMenus(final String kindMenuId) {
		// Shows the progress view and hides both boxes until the request finishes.
		initProcess();
		menuService.listMenusHit(restApplication, context, kindMenuId, null,
				type, hitMenu.getId(), new RestHttpResponseHandler(this,
						context) {
					@Override
					public void onFinish() {
						super.onFinish();
						if (!this.isSuccess()) {
							// On failure the progress view shows the error under
							// "REFRESH_MENU_LIST" with kindMenuId as its parameter, so reConnect
							// can repeat the same request.
							processDiv
									.setNetReConnectLisener(SelectHitMenuListFragment.this);
							processDiv
									.error("REFRESH_MENU_LIST", GlobalRender
											.getErrorMessage(context,
													this.getMessage()),
											kindMenuId);
						} else {
							System.out.println(getResult());
							// A missing "menuList" array leaves an empty list, which fillData then
							// shows as an empty box.
							Menu[] menus = restApplication.fromJSON("menuList",
									getResult(), Menu[].class);
							menuList = new ArrayList<Menu>();
							if (menus != null) {
								menuList = ArrayUtils.arrayToList(menus);
							}

							SelectHitMenuListFragment.this.fillData();

						}
					}
				});
	}

	protected void fillData() {
		// Redraws whichever box was last shown or chosen, so a reload keeps the user's text or
		// image choice.
		showView(currentView);
	}

	public void showFindView(boolean visible) {
		// The main box and the find box are shown in turn, never both at once.
		this.mainBox.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
		this.findBox.setVisibility(!visible ? View.INVISIBLE : View.VISIBLE);
	}

	public Short getIsInculde() {
		return isInculde;
	}

	public void initProcess() {
		showProcess(true);
		processDiv.init();
	}

	/**
	 * Hides both boxes as well, so a false argument leaves nothing of the three visible.
	 */
	public void showProcess(boolean isShow) {
		hideView();
		processDiv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}

	public NetProcessDivView getProcessDiv() {
		return processDiv;
	}

	@Override
	public void reConnect(String eventType, List param) {
		// Uses the kind id the failed loadMenus passed to processDiv.error to fetch that kind's
		// menus again.
		if (eventType.equals("REFRESH_MENU_LIST")) {
			String kindMenuId = param.get(0).toString();
			loadMenus(kindMenuId);
		}
	}

	@Override
	public void remoteFinish(String eventType, Object... params) {
	}

}
