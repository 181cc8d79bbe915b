/*
 * Edits one existing menu item in a two-pane layout: the fields sit in the left pane, and pickers
 * and list managers open in the right pane. init or setInitDate stores the menu, the kind list and
 * the current kind. loadInitdata then derives display flags in fillModel, sets the stop tip, and
 * calls loadMenuMakeSpec to fetch the item's makes and specs, keeping a server baseline beside an
 * editable list. Pickers report back through Otto events handled by onSingleSelected and
 * onMultipleSelectedEvent, which write into the shared menu. Field edits and returned make or spec
 * lists rerun isDataChange, which enables save only when something differs; save validates,
 * serialises makes and specs and calls updateMenu.
 */
package com.elnolin.app.rest.ui.menunew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.R;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.item.comp.ItemMultiListView;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.EqualsUtils;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.TreeNodeUtils;
import com.elnolin.app.util.StringUtils;
import com.elnolin.app.util.TreeBuilder;
import com.elnolin.bo.Base;
import com.elnolin.bo.INameItem;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.util.NumberUtils;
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

import roboguice.inject.InjectView;

/**
 * Acts as its own click, dialog-confirm, remote-callback, reconnect, sample-item and input-item
 * listener, so every widget wired in initEvent routes back into onClick, onInputShowItemClick or
 * onSampleItemClick here.
 */
@SuppressLint("NewApi")
public class MenuEditView_New extends AbstractCenterMainFragment implements View.OnClickListener,
		IDialogConfirmCallBack, RemoteCallBack, INetReConnectLisener,
		OnSampleItemClickListener, OnInputShowItemClickListener {

	@Inject
	private IMenuService menuService;

	@Inject
	private Context context;

	@InjectView(R.id.addDiv)
	private RelativeLayout addDiv;

	@InjectView(R.id.editDiv)
	private RelativeLayout editDiv;

	@InjectView(R.id.lsKindName)
	private InputShowItem lsKindName;

	@InjectView(R.id.lblName)
	private InputShowItem txtName;

	@InjectView(R.id.txtCode)
	private InputShowItem txtCode;

	@InjectView(R.id.txtPrice)
	private InputShowItem txtPrice;

	@InjectView(R.id.lsAccount)
	private InputShowItem lsAccount;

	@InjectView(R.id.txtUnit)
	private InputShowItem txtUnit;

	@InjectView(R.id.rdoIsTwoAccount)
	private InputShowItem rdoIsSameUint;

	@InjectView(R.id.txtConsume)
	private InputShowItem txtConsume;

	@InjectView(R.id.lsDeductKind)
	private InputShowItem lsDeductKind;

	@InjectView(R.id.txtDeduct)
	private InputShowItem txtDeduct;

	@InjectView(R.id.lsServiceFeeMode)
	private InputShowItem lsServiceFeeMode;

	@InjectView(R.id.txtServiceFee)
	private InputShowItem txtServiceFee;

	@InjectView(R.id.rdoIsChangePrice)
	private InputShowItem rdoIsChangePrice;

	@InjectView(R.id.rdoIsBackAuth)
	private InputShowItem rdoIsBackAuth;

	@InjectView(R.id.rdoIsGive)
	private InputShowItem rdoIsGive;

	@InjectView(R.id.rdoIsRatio)
	private InputShowItem rdoIsRatio;

	@InjectView(R.id.rdoIsSelf)
	private InputShowItem rdoIsSelf;

	/**
	 * Rebuilt from kindMenuList each time the kind picker is opened, so it always reflects the
	 * current kind list.
	 */
	private List<TreeNode> treeNodes;

	@InjectView(R.id.mlsMake)
	private ItemMultiListView mlsMakeList;

	@InjectView(R.id.mlsSpec)
	private ItemMultiListView mlsSpecList;

	/**
	 * Editable make list shown in mlsMakeList. It is replaced as a whole when the make manager
	 * returns, serialised by getMakeIds and compared against serverMenuMakeList by
	 * isCheckMakeChange.
	 */
	private List<INameValueItem> makeItems;

	/**
	 * Makes as last loaded from the server; the baseline for isCheckMakeChange.
	 */
	private List<MenuMake> serverMenuMakeList;

	/**
	 * Editable spec list shown in mlsSpecList. It is replaced when the spec manager returns,
	 * serialised by getSpecIds and compared against serverMenuSpecDetails.
	 */
	private List<INameValueItem> specItems;

	/**
	 * Specs as last loaded from the server; the baseline for isCheckSpecChange.
	 */
	private List<MenuSpecDetail> serverMenuSpecDetails;

	@InjectView(R.id.btnAdd)
	private Button btnAdd;

	@InjectView(R.id.btnDel)
	private Button btnDel;

	@InjectView(R.id.btnSave)
	private Button btnSave;

	@InjectView(R.id.btnOk)
	private Button btnOk;

	@InjectView(R.id.btnCancel)
	private Button btnCancel;

	/**
	 * The item being edited. The pickers write kind, deduct kind, service fee mode and account
	 * into it directly, and save copies the picker-held fields onto the result of
	 * getChangedResult.
	 */
	private Menu menu;

	private List<KindMenu> kindMenuList;

	private KindMenu kindMenu;

	@InjectView(R.id.t_btn)
	private FrameLayout bottomDiv;

	/**
	 * One picker shared by the kind, deduct kind and service fee selections: it is created on
	 * first use and afterwards reloaded with new options and a new event key.
	 */
	private SingleCheckView_New singleCheckView;

	private MakeManager makeSpecManager;

	private SpecManager specManager;

	/**
	 * Looked up after each successful save, stop or delete so the list can be refreshed and shown
	 * in the right pane.
	 */
	private MenuListView_New menuListView;

	private RestApplication restApplication;

	/**
	 * Options last listed for the deduct kind or service fee picker.
	 */
	private List<NameItemVO> nameItemVOs;

	/**
	 * Builds the fragment with the no-argument constructor and passes the data through init.
	 */
	public static MenuEditView_New getInstance(Menu menu,
			List<KindMenu> kindMenuList, KindMenu kindMenu) {
		MenuEditView_New f = new MenuEditView_New();
		f.init(menu, kindMenuList, kindMenu);
		return f;
	}

	public void init(Menu menu, List<KindMenu> kindMenuList, KindMenu kindMenu) {
		// Uses the menu name as title and hands the menu itself to the base fragment before
		// keeping the references here.
		super.initFragment(menu.getName(), R.layout.menu_edit_view_new, BtnBar.BAR_ADD_UPDATE, menu);
		this.menu = menu;
		this.kindMenuList = kindMenuList;
		this.kindMenu = kindMenu;
	}

	/**
	 * Points an existing instance at another menu. Unlike init, it reloads the form at once
	 * through loadInitdata.
	 */
	public void setInitDate(Menu newMenu, List<KindMenu> newKindMenuList, KindMenu kindMenu) {
		this.menu = newMenu;
		this.kindMenuList = newKindMenuList;
		this.kindMenu = kindMenu;

		loadInitdata();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs only when onSaveInstanceState wrote the "isSaved" marker. It restores the three
		// fields from their flat bytes before super.onCreateView builds the view.
		if (savedInstanceState!=null&&savedInstanceState.getString("isSaved")!=null) {
			menu = (Menu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menu"));
			kindMenu = (KindMenu)SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindMenu"));
			kindMenuList = (List<KindMenu>)SerializeToFlatByte.restoreObject(savedInstanceState
					.getByteArray("kindMenuList"));
		}
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Replaces the injected context with the view's context; later dialogs and string lookups
		// use it.
		this.context = v.getContext();
		restApplication = RestApplication.getInstance();

		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marker checked in onCreateView to know the byte arrays below are present.
		outState.putString("isSaved", "T");
		outState.putByteArray("menu", SerializeToFlatByte.serializeToByte(menu));
		outState.putByteArray("kindMenu",SerializeToFlatByte.serializeToByte(kindMenu));
		outState.putByteArray("kindMenuList", SerializeToFlatByte.serializeToByte(kindMenuList));
	}

	@Override
	protected void loadInitdata() {
		showAddDiv(false);
		fillModel();
		dataloaded(menu);
		// isStop was set by fillModel. isSelf 1 gives isStop FALSE and hides the tip; a null
		// isSelf or any other value gives TRUE and shows it.
		if (menu.getIsStop().equals(Base.TRUE)) {
			setTipVisible(true);
			showStopProgressBar(false, false);
		} else {
			setTipVisible(false);
			showStopProgressBar(false, true);
		}
		loadData();
	}

	/**
	 * 功能编码
	 */
	@Override
	protected String getKey() {
		return "Menu-detail";
	}

	@Override
	protected int getViewId() {
		return R.id.main_left;
	}

	@Override
	protected String getKindType() {
		return "product";
	}

	// 数据实例化
	public void fillModel() {
		saveFlagShow(false);
		menu.setIsStop(menu.getIsSelf() != null
				&& menu.getIsSelf().shortValue() == 1 ? Base.FALSE : Base.TRUE);
		menu.setIsSameUint(menu.getIsTwoAccount() != null
				&& menu.getIsTwoAccount().shortValue() == 1 ? Base.FALSE
				: Base.TRUE);
		menu.setDeductKindName(MenuRender
				.getDeductKind(
						context,
						menu.getDeductKind() != null
								&& !menu.getDeductKind().equals(Base.FALSE) ? menu
								.getDeductKind() : Menu.DEDUCTKIND_NOSET));

		// 比例模式时输入限制在 0-100
		if (Menu.DEDUCTKIND_RADIO.equals(menu.getDeductKind())) {
			txtDeduct.changeShowType(11, 0, 100);
		} else {
			txtDeduct.changeShowType(0, -1, -1);
		}

		// Same fallback as above: a null or Base.FALSE mode is named as SERVICEFEEMODE_NO.
		menu.setServiceFeeModeName(MenuRender
				.getServiceFeeMode(
						context,
						menu.getServiceFeeMode() != null
								&& !menu.getServiceFeeMode().equals(Base.FALSE) ? menu
								.getServiceFeeMode()
								: Menu.SERVICEFEEMODE_NO));
		// 比例模式时输入限制在 0-100
		if (Menu.SERVICEFEEMODE_RATIO.equals(menu.getServiceFeeMode())) {
			txtServiceFee.changeShowType(11, 0, 100);
		} else {
			txtServiceFee.changeShowType(0, -1, -1);
		}
		isChildViewShow(menu);
	}

	/**
	 * Starts with all three fields hidden, which is the result when menu is null. The unit field
	 * is shown unless isSameUint is 1: for example isSameUint 1 hides txtUnit, and 0 or null shows
	 * it. The labels use the same fallbacks as fillModel.
	 */
	private void isChildViewShow(Menu menu) {
		int deductType = View.GONE;
		int serviceFeeType = View.GONE;
		int uintVisibal = View.GONE;
		if (menu != null) {
			deductType = MenuRender.getDeductVisibal(menu.getDeductKind());

			serviceFeeType = MenuRender
					.getServiceFeeVisibal(menu.getServiceFeeMode());

			if (menu != null && menu.getIsSameUint() != null
					&& menu.getIsSameUint().shortValue() == 1) {
				uintVisibal = View.GONE;

			} else {
				uintVisibal = View.VISIBLE;
			}

		}

		txtDeduct.setVisibility(deductType);
		txtServiceFee.setVisibility(serviceFeeType);
		txtUnit.setVisibility(uintVisibal);
		txtDeduct
				.setViewName(MenuRender
						.getDeductLabel(
								context,
								menu.getDeductKind() != null
										&& !menu.getDeductKind().equals(
												Base.FALSE) ? menu
										.getDeductKind()
										: Menu.DEDUCTKIND_NOSET));
		txtServiceFee
				.setViewName(MenuRender
						.getServiceFeeLabel(
								context,
								menu.getServiceFeeMode() != null
										&& !menu.getServiceFeeMode().equals(
												Base.FALSE) ? menu
										.getServiceFeeMode()
										: Menu.SERVICEFEEMODE_NO));

	}

	/**
	 * 注销otto
	 */
	@Override
	public void onPause() {
		// Pairs with the register in onResume. Events posted while the fragment is paused are not
		// delivered to it.
		super.onPause();
		BusProvider.unregister(this);
	}

	/**
	 * 注册otto
	 */
	@Override
	public void onResume() {
		super.onResume();
		BusProvider.register(this);
	}

	/**
	 * The kind, account, deduct kind and service fee items get plain click listeners that open
	 * pickers in onClick. Every InputShowItem also reports edits to onInputShowItemClick, which
	 * reruns change detection.
	 */
	@Override
	protected void initEvent(View v) {
		lsKindName.setOnClickListener(this);
		lsAccount.setOnClickListener(this);

		btnAdd.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		mlsMakeList.setSampleItemClickListener(this);
		mlsSpecList.setSampleItemClickListener(this);

		lsDeductKind.setOnClickListener(this);
		lsServiceFeeMode.setOnClickListener(this);
		rdoIsSameUint.setOnInputShowItemClickListener(this);

		lsKindName.setOnInputShowItemClickListener(this);
		txtName.setOnInputShowItemClickListener(this);
		txtCode.setOnInputShowItemClickListener(this);
		txtPrice.setOnInputShowItemClickListener(this);
		lsAccount.setOnInputShowItemClickListener(this);

		rdoIsRatio.setOnInputShowItemClickListener(this);
		rdoIsSameUint.setOnInputShowItemClickListener(this);
		txtUnit.setOnInputShowItemClickListener(this);
		txtConsume.setOnInputShowItemClickListener(this);
		lsDeductKind.setOnInputShowItemClickListener(this);
		txtDeduct.setOnInputShowItemClickListener(this);
		lsServiceFeeMode.setOnInputShowItemClickListener(this);
		txtServiceFee.setOnInputShowItemClickListener(this);
		rdoIsChangePrice.setOnInputShowItemClickListener(this);
		rdoIsBackAuth.setOnInputShowItemClickListener(this);
		rdoIsGive.setOnInputShowItemClickListener(this);
		rdoIsSelf.setOnInputShowItemClickListener(this);

		this.setStopBoxVisible(true);
	}

	/**
	 * Keeps exactly one of the add and edit panels visible.
	 */
	public void showAddDiv(Boolean isAdd) {
		addDiv.setVisibility(isAdd ? View.VISIBLE : View.GONE);
		editDiv.setVisibility(!isAdd ? View.VISIBLE : View.GONE);

	}

	/**
	 * Disables save first, because nothing has been edited yet when the fetch starts.
	 */
	public void loadData() {
		saveFlagShow(false);
		setTitleName(menu.getName());
		loadMenuMakeSpec(menu.getId());
	}

	/**
	 * Dispatches on the key string passed to the picker in onClick. For kinds, only a leaf node is
	 * accepted: a node with children shows a tip and leaves the menu unchanged. The leaf's origin
	 * is cast to KindMenu, and its id and name are copied onto the menu.
	 */
	@Subscribe
	public void onSingleSelected(SingleChangeByTypeEvent event) {

		if (event.getKey().equals("SELECT_KINDMENU_EVENT")) {
			TreeNode treeNode = (TreeNode) event.getSelectItem();
			if (treeNode == null) {
				return;
			}

			if (treeNode.getChildren() != null
					&& !treeNode.getChildren().isEmpty()) {
				UIHelper.showInfo(context,
						context.getString(R.string.tip_menu_is_add_end_kind),
						UIHelper.OK_BTN_SHOW_TRUE).show();
			} else {
				KindMenu currentMenuKind = (KindMenu) treeNode.getOrign();
				menu.setKindMenuId(currentMenuKind.getId());

				menu.setKindMenuName(currentMenuKind.getName());
				lsKindName.setNewText(currentMenuKind.getName());
			}

		} else if (event.getKey().equals("SELECT_DEDUCTKIND_EVENT")) {
			INameItem iNameItem = event.getSelectItem();
			if (iNameItem == null) {
				return;
			}
			// The picked item id is a string and is converted to the short deduct kind. The input
			// range and the field visibility and label are then updated to match.
			menu.setDeductKind(ConvertUtils.toShort(iNameItem.getItemId()));
			menu.setDeductKindName(iNameItem.getItemName());
			lsDeductKind.setNewText(iNameItem.getItemName());
			// 比例模式时输入限制在 0-100
			if (menu.getDeductKind().equals(Menu.DEDUCTKIND_RADIO)) {
				txtDeduct.changeShowType(11, 0, 100);
			} else {
				txtDeduct.changeShowType(0, -1, -1);
			}
			isChildViewShow(menu);

		} else if (event.getKey().equals("SELECT_SERVICEFEEMODE_EVENT")) {
			INameItem iNameItem = event.getSelectItem();
			if (iNameItem == null) {
				return;
			}
			// Same steps as the deduct kind branch, applied to the service fee mode.
			menu.setServiceFeeMode(ConvertUtils.toShort(iNameItem.getItemId()));
			menu.setServiceFeeModeName(iNameItem.getItemName());
			lsServiceFeeMode.setNewText(iNameItem.getItemName());
			// 比例模式时输入限制在 0-100
			if (menu.getServiceFeeMode().equals(Menu.SERVICEFEEMODE_RATIO)) {
				txtServiceFee.changeShowType(11, 0, 100);
			} else {
				txtServiceFee.changeShowType(0, -1, -1);
			}
			isChildViewShow(menu);

		}

	}

	/**
	 * The keys match those handed to MakeManager, SpecManager and MenuUnitManager, and
	 * ActionConstants.EDIT must come back as key2. A make or spec result replaces the editable
	 * list and reruns change detection. A unit result sets only the account.
	 */
	@Subscribe
	public void onMultipleSelectedEvent(MenuSimpleChangeEvent event) {

		if (event.getKey().equals("MENU_MAKE_MANAGER")
				&& ActionConstants.EDIT.equals(event.getKey2())) {
			List<INameValueItem> makeItems = (List<INameValueItem>) event
					.getObj();
			refreshMenuMakes(makeItems);
			isDataChange();
		} else if (event.getKey().equals("MENU_SPEC_MANAGER")
				&& ActionConstants.EDIT.equals(event.getKey2())) {
			List<INameValueItem> specItems = (List<INameValueItem>) event
					.getObj();
			refreshMenuSpecs(specItems);
			isDataChange();
		} else if (event.getKey().equals("MENU_UNIT_MANAGER")
				&& ActionConstants.EDIT.equals(event.getKey2())) {
			INameItem unit = (INameItem) event.getObj();
			menu.setAccount(unit.getItemName());
			lsAccount.setNewText(unit.getItemName());

		}
	}

	/**
	 * Encodes each make as "makeId|priceMode|price"; for example make "m1" with mode 1 and price
	 * 2.5 gives "m1|1|2.5". An empty or null list yields null rather than an empty array.
	 */
	private String[] getMakeIds() {
		if (makeItems == null || makeItems.isEmpty()) {
			return null;
		}
		List<String> idList = new ArrayList<String>();
		StringBuffer buffer = new StringBuffer();
		MenuMake menuMake;
		for (INameValueItem iNameValueItem : makeItems) {
			buffer = new StringBuffer();
			menuMake = (MenuMake) iNameValueItem;
			buffer.append(menuMake.getMakeId()).append("|")
					.append(menuMake.getMakePriceMode().toString()).append("|")
					.append(menuMake.getMakePrice().toString());
			idList.add(buffer.toString());
		}
		return idList.toArray(new String[idList.size()]);
	}

	/**
	 * Encodes each spec as "specItemId|priceScale|addMode"; for example "s1" with scale 1.5 and
	 * add mode 2 gives "s1|1.5|2". An empty or null list yields null.
	 */
	private String[] getSpecIds() {
		if (specItems == null || specItems.isEmpty()) {
			return null;
		}
		List<String> idList = new ArrayList<String>();
		StringBuffer buffer = new StringBuffer();

		MenuSpecDetail iNameValueItem;
		for (INameValueItem iNameValueItemTemp : specItems) {
			buffer = new StringBuffer();
			iNameValueItem = (MenuSpecDetail) iNameValueItemTemp;
			buffer.append(iNameValueItem.getSpecItemId()).append("|")
					.append(iNameValueItem.getPriceScale()).append("|")
					.append(iNameValueItem.getAddMode().toString().toString());
			idList.add(buffer.toString());
		}

		return idList.toArray(new String[idList.size()]);
	}

	/**
	 * 保存菜品
	 */
	private void save() {

		// The form values come from the base fragment's changed result. Kind, deduct kind and
		// service fee mode are held on menu by the pickers, so they are copied across.
		Menu nwMenu = (Menu) this.getChangedResult();

		nwMenu.setKindMenuId(menu.getKindMenuId());
		nwMenu.setDeductKind(menu.getDeductKind());
		nwMenu.setServiceFeeMode(menu.getServiceFeeMode());
		// Reverses fillModel: isStop 1 stores isSelf FALSE, any other value stores TRUE, and
		// isSameUint maps to isTwoAccount the same way.
		nwMenu.setIsSelf(nwMenu.getIsStop().shortValue() == 1 ? Base.FALSE
				: Base.TRUE);
		nwMenu.setIsTwoAccount(nwMenu.getIsSameUint().shortValue() == 1 ? Base.FALSE
				: Base.TRUE);
		// With the same unit, the buy account mirrors the sale account, so an account of "plate"
		// also becomes buyAccount "plate"; otherwise the entered buy account is kept.
		nwMenu.setBuyAccount(nwMenu.getIsSameUint().shortValue() == 1 ? nwMenu
				.getAccount() : nwMenu.getBuyAccount());

		// Validation runs before any buttons are hidden, so a rejected form leaves the screen
		// usable.
		if (!valid(nwMenu)) {
			return;
		}

		String[] makeIds = getMakeIds();

		String[] specIds = getSpecIds();

		setNetProcess(true);
		setBtnVisible(false);
		saveFlagShow(false);
		// Puts the loaded item's id on the result so the update targets the record that was
		// loaded.
		nwMenu.setId(menu.getId());
		try {

			menuService.updateMenu(restApplication, context, nwMenu, makeIds,
					specIds, new RestHttpResponseHandler(null, context, true) {
						@Override
						public void onFinish() {

							super.onFinish();
							setBtnVisible(true);
							setNetProcess(false);
							// On failure the save flag is shown again so the user can retry. On
							// success the list in the right pane is refreshed and brought to the
							// front.
							if (!isSuccess()) {
								saveFlagShow(true);
							} else {
								menuListView = (MenuListView_New) ViewUtil
										.getFragment(MenuListView_New.class
												.getSimpleName(), "product",
												R.id.main_right,
												getFragmentManager());
								menuListView.refreshMenu();

								ViewUtil.switchContent(getFragmentManager(),
										menuListView, R.id.main_right,
										"product");

							}

						}
					});

		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 保存菜品检验是否通过
	 */
	private Boolean valid(Menu nwMenu) {
		if (nwMenu == null) {
			return false;
		}
		if (nwMenu.getKindMenuId() == null) {

			UIHelper.showInfo(
					context,
					context.getString(R.string.valid_menu_kind_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();

			return false;
		}

		if (StringUtils.isEmpty(nwMenu.getName())) {

			UIHelper.showInfo(
					context,
					context.getString(R.string.valid_menu_name_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();

			return false;
		}
		if (StringUtils.isEmpty(txtPrice.getOnNewText())) {

			UIHelper.showInfo(
					context,
					context.getString(R.string.valid_menu_price_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();

			return false;
		}
		if (StringUtils.isEmpty(nwMenu.getAccount())) {

			UIHelper.showInfo(
					context,
					context.getString(R.string.valid_menu_account_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();

			return false;
		}

		if (nwMenu.getIsTwoAccount().equals(Base.TRUE)
				&& StringUtils.isEmpty(nwMenu.getBuyAccount())) {

			UIHelper.showInfo(
					context,
					context.getString(R.string.valid_menu_unit_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();

			return false;
		}

		if (nwMenu.getConsume() == null || nwMenu.getConsume().intValue() < 0) {

			UIHelper.showInfo(
					context,
					context.getString(R.string.valid_menu_consume_is_num),
					UIHelper.OK_BTN_SHOW_TRUE).show();

			return false;

		}

		if (nwMenu.getDeductKind() == null) {

			UIHelper.showInfo(
					context,
					context.getString(R.string.valid_menu_deduct_kind_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();

			return false;

		}

		// For these two deduct kinds a zero deduct is rejected; zero is detected by comparing the
		// ConvertUtils.toString output with "0.00".
		if (nwMenu.getDeductKind().toString().equals("2")||nwMenu.getDeductKind().toString().equals("3")) {

			if (ConvertUtils.toString(nwMenu.getDeduct()).equals(
					"0.00")) {

				UIHelper.showInfo(
						context,
						context.getString(R.string.valid_menu_deduct_is_null),
						UIHelper.OK_BTN_SHOW_TRUE).show();

				return false;
			}
			
			// A ratio deduct is also limited to 0–100 inclusive: 100 passes and 100.5 is rejected.
			if(nwMenu.getDeductKind().shortValue()==Menu.DEDUCTKIND_RADIO){
				
				Double val=nwMenu.getDeduct();
				
				if(val<0||val>100){

					UIHelper.showInfo(
							context,
							context.getString(R.string.valid_menu_deduct_area),
							UIHelper.OK_BTN_SHOW_TRUE).show();

					return false;
					
				}
				
				
			}
			

		}

		if (nwMenu.getServiceFeeMode() == null) {

			UIHelper.showInfo(
					context,
					context.getString(R.string.valid_menu_service_fee_mode_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();

			return false;

		}

		// Fixed and ratio service fees need a non-zero fee. A ratio is further limited to 0–100
		// inclusive.
		if (nwMenu.getServiceFeeMode().shortValue() == Menu.SERVICEFEEMODE_FIX
				|| nwMenu.getServiceFeeMode().shortValue() == Menu.SERVICEFEEMODE_RATIO) {

			// Compares the fee with exactly 0.00 as a double, so any non-zero value, such as 0.01,
			// passes this check.
			if (nwMenu.getServiceFee().doubleValue() == 0.00) {
				UIHelper.showInfo(
						context,
						context.getString(R.string.valid_menu_service_fee_is_null),
						UIHelper.OK_BTN_SHOW_TRUE).show();

				return false;
			}
			if (nwMenu.getServiceFeeMode().shortValue() == Menu.SERVICEFEEMODE_RATIO) {

				Double val=nwMenu.getServiceFee();
				
				if(val<0||val>100){
					UIHelper.showInfo(
							context,
							context.getString(R.string.valid_menu_service_fee_area),
							UIHelper.OK_BTN_SHOW_TRUE).show();

					return false;
					
				}

				
			}
		}
		// Reached only when every check above passed.
		return true;
	}

	@Override
	public void onClick(View v) {
		// Opening a picker or manager follows a find-or-create pattern: an existing fragment is
		// looked up or reused and reloaded, otherwise a new one is built, and then it is switched
		// into the right pane. The values passed here decide the event key that comes back to the
		// subscribers.
		switch (v.getId()) {
		// Delete only asks for confirmation here, with this as the callback; dialogCallBack
		// performs the removal.
		case R.id.btnDel:
			if (menu == null) {
				UIHelper.showInfo(context,
						context.getString(R.string.tip_menu_no_select_menu_del_action),
						UIHelper.OK_BTN_SHOW_TRUE).show();

			} else {
				UIHelper.alert(context, String.format(context.getString(R.string.confirm_del_menu), menu.getName()), this).show();
			}
			break;
		case R.id.btnAdd:
			// Reuses an add view already present in the left pane, otherwise creates one, and
			// hands it the current kind list and kind.
			MenuAddView_New addView = (MenuAddView_New)ViewUtil.getFragment(
					MenuAddView_New.class.getSimpleName(), "product",
					R.id.main_left, getFragmentManager());
			if(addView==null){
				addView = MenuAddView_New.getInstance(kindMenuList, kindMenu,
						true);
			}else{
				addView.setInitDate(kindMenuList, kindMenu,
						true);
			}
			ViewUtil.switchContent(getFragmentManager(),
					addView,R.id.main_left, "product");
			break;
		case R.id.lsDeductKind:
			nameItemVOs = MenuRender
					.listDeductKind(getActivity());

			// The preselected value uses the same NOSET fallback as fillModel, so a null deduct
			// kind still highlights an option.
			if (singleCheckView == null) {
				singleCheckView = SingleCheckView_New.getInstance(
						R.string.lbl_menu_deduct_kind,
						GlobalRender.trans(nameItemVOs),
						MenuListView_New.class.getSimpleName(),
						"SELECT_DEDUCTKIND_EVENT",
						ConvertUtils.toString(menu.getDeductKind() != null
								&& !menu.getDeductKind().equals(Base.FALSE) ? menu
								.getDeductKind() : Menu.DEDUCTKIND_NOSET),
						"product", R.id.main_right, false);
			} else {
				singleCheckView.reloadData(R.string.lbl_menu_deduct_kind,
						GlobalRender.trans(nameItemVOs),
						MenuListView_New.class.getSimpleName(),
						"SELECT_DEDUCTKIND_EVENT",
						ConvertUtils.toString(menu.getDeductKind() != null
								&& !menu.getDeductKind().equals(Base.FALSE) ? menu
								.getDeductKind() : Menu.DEDUCTKIND_NOSET),
						"product", R.id.main_right, false);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheckView,
					R.id.main_right, "product", false);

			break;
		case R.id.lsKindName:

			// The list starts empty, so if flattening the tree throws CloneNotSupportedException
			// the picker opens with no kinds. Otherwise every node of the tree is listed, and
			// onSingleSelected accepts only leaves.
			List<TreeNode> allTreeNodes = new ArrayList<TreeNode>();
			treeNodes = TreeBuilder.buildTree(kindMenuList);
			try {
				allTreeNodes = TreeNodeUtils.convertAllNode(treeNodes);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			if (singleCheckView == null) {
				singleCheckView = SingleCheckView_New.getInstance(
						R.string.lbl_kindmenu_name,
						GlobalRender.trans(allTreeNodes),
						MenuListView_New.class.getSimpleName(),
						"SELECT_KINDMENU_EVENT",
						menu.getKindMenuId(), "product", R.id.main_right, false);
			} else {
				singleCheckView
						.reloadData(R.string.lbl_kindmenu_name,
								GlobalRender.trans(allTreeNodes),
								MenuListView_New.class.getSimpleName(),
								"SELECT_KINDMENU_EVENT",
								menu.getKindMenuId(), "product", R.id.main_right,
								false);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheckView,
					R.id.main_right, "product", false);

			break;
		case R.id.lsAccount:

			// Units come from the JSON stored in preferences under "MENUUNIT", and the current
			// account's position is preselected.
			String unitJson = restApplication.preferences.get("MENUUNIT");

			List<NameItemVO> units = MenuRender.listMenuUnit(unitJson);

			MenuUnitManager menuUnitManager = (MenuUnitManager) ViewUtil
					.getFragment(MenuUnitManager.class.getSimpleName(), "product",
							R.id.main_right, getFragmentManager());
			if (menuUnitManager == null) {
				menuUnitManager = MenuUnitManager.getInstance(
						R.string.title_select_menu_unit,
						GlobalRender.trans(units),
						MenuListView_New.class.getSimpleName(),
						"MENU_UNIT_MANAGER", ActionConstants.EDIT,
						GlobalRender.getNameItemPos(units, menu.getAccount()), "product");

			} else {
				menuUnitManager.reloadData(R.string.title_select_menu_unit,
						GlobalRender.trans(units),
						MenuListView_New.class.getSimpleName(),
						"MENU_UNIT_MANAGER", ActionConstants.EDIT,
						GlobalRender.getNameItemPos(units, menu.getAccount()), "product");
			}

			ViewUtil.switchContent(getFragmentManager(), menuUnitManager,
					R.id.main_right, "product");

			break;
		case R.id.lsServiceFeeMode:

			// Unlike the deduct kind picker, the current mode is passed without a fallback.
			nameItemVOs = MenuRender
					.listServieFeeMode(getActivity());

			if (singleCheckView == null) {
				singleCheckView = SingleCheckView_New.getInstance(
						R.string.lbl_menu_service_fee_mode,
						GlobalRender.trans(nameItemVOs),
						MenuListView_New.class.getSimpleName(),
						"SELECT_SERVICEFEEMODE_EVENT",
						ConvertUtils.toString(menu.getServiceFeeMode()),
						"product", R.id.main_right, false);
			} else {
				singleCheckView.reloadData(R.string.lbl_menu_service_fee_mode,
						GlobalRender.trans(nameItemVOs),
						MenuListView_New.class.getSimpleName(),
						"SELECT_SERVICEFEEMODE_EVENT",
						ConvertUtils.toString(menu.getServiceFeeMode()),
						"product", R.id.main_right, false);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheckView,
					R.id.main_right, "product", false);

			break;
		case R.id.btnSave:
			save();
			break;

		}
	}

	/**
	 * Shows the stop progress before sending the request.
	 */
	@Override
	protected void stopBtnEvent() {
		showStopProgressBar(true, true);
		stopEvent();
	}

	/**
	 * 是否停售的请求事件
	 */
	public void stopEvent() {
		// Toggles the sell state: a null isSelf counts as FALSE. So null or FALSE requests TRUE,
		// and TRUE requests FALSE. The local menu is not changed; the refreshed list reflects the
		// result.
		Short isSelf = menu.getIsSelf() == null ? Base.FALSE : menu.getIsSelf();
		if (isSelf.equals(Base.TRUE)) {
			isSelf = Base.FALSE;
		} else {
			isSelf = Base.TRUE;
		}
		menuService.stopMenu(restApplication, context, menu.getId(), isSelf,
				new RestHttpResponseHandler(null, context, true) {
					@Override
					public void onFinish() {

						super.onFinish();

						if (!isSuccess()) {
							return;
						} else {
							menuListView = (MenuListView_New) ViewUtil
									.getFragment(MenuListView_New.class
											.getSimpleName(), "product",
											R.id.main_right,
											getFragmentManager());
							menuListView.refreshMenu();

							ViewUtil.switchContent(getFragmentManager(),
									menuListView, R.id.main_right, "product");
						}

					}
				});
	}

	/**
	 * 列出菜品关联的 菜品做法 和规格
	 * 
	 * @param menuId
	 */
	private void loadMenuMakeSpec(final String menuId) {
		// Passes this as the RemoteCallBack with its own error display turned off. A failure
		// instead registers a reconnect under "LIST_MENU_SPECS_VIEW" with the menuId, and
		// reConnect replays the fetch with that id.
		setNetProcess(true);
		setBtnVisible(false);

		menuService.listMenuMakeSpecs(restApplication, context, menuId,
				new RestHttpResponseHandler(this, context, false) {
					@Override
					public void onFinish() {

						super.onFinish();
						setBtnVisible(true);
						if (!isSuccess()) {
							setReLoadNetConnectLisener(
									MenuEditView_New.this,
									"LIST_MENU_SPECS_VIEW",
									GlobalRender.getErrorMessage(MenuEditView_New.this.context,
											getMessage()), menuId);

						} else {

							setNetProcess(false);

							System.out.println(getResult());

							// Both arrays are parsed from the same result under separate keys. A
							// missing array becomes an empty list, so later size checks see 0
							// rather than null.
							MenuMake[] menuMakes = restApplication.fromJSON(
									"menuMakes", getResult(),
									MenuMake[].class);

							List<MenuMake> menuMakeList = new ArrayList<MenuMake>();

							if (menuMakes != null) {
								menuMakeList = ArrayUtils.arrayToList(menuMakes);
							}

							MenuSpecDetail[] menuSpecDetails = restApplication
									.fromJSON("menuSpecDetails",
											getResult(), MenuSpecDetail[].class);

							List<MenuSpecDetail> menuSpecDetailList = new ArrayList<MenuSpecDetail>();

							if (menuSpecDetails != null) {
								menuSpecDetailList = ArrayUtils
										.arrayToList(menuSpecDetails);
							}

							// The parsed lists become the server baselines, and through
							// GlobalRender.trans2 they also feed the editable lists, so right
							// after loading the change checks report no difference.
							serverMenuMakeList = menuMakeList;
							
							loadMenuMake(GlobalRender.trans2(menuMakeList));

							serverMenuSpecDetails = menuSpecDetailList;
							loadMenuSpec(GlobalRender.trans2(menuSpecDetailList));

						}

					}
				});

	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {

	}

	/**
	 * 加载规格
	 * 
	 * @param specItems
	 */
	private void loadMenuSpec(List<INameValueItem> specItems) {
		// Stores the list used by getSpecIds and isCheckSpecChange before rendering it.
		this.specItems = specItems;
		mlsSpecList.setData(GlobalRender.trans(specItems));

	}

	public void setBottomDivVisibal(Boolean isShow) {
		// INVISIBLE keeps the bar's layout space, unlike GONE.
		bottomDiv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 重新设置规格
	 * 
	 * @param specItems
	 */
	public void refreshMenuSpecs(List<INameValueItem> specItems) {

		loadMenuSpec(specItems);

	}

	/**
	 * 加载做法
	 * 
	 * @param makeItems
	 */
	private void loadMenuMake(List<INameValueItem> makeItems) {
		// Stores the list used by getMakeIds and isCheckMakeChange before rendering it.
		this.makeItems = makeItems;
		mlsMakeList.setData(GlobalRender.trans(makeItems));

	}

	/**
	 * 重新设置做法
	 * 
	 * @param makeItems
	 */
	public void refreshMenuMakes(List<INameValueItem> makeItems) {

		loadMenuMake(makeItems);

	}

	/**
	 * 删除菜品调用的方法
	 */
	@Override
	public void dialogCallBack(String eventType, Object... objects) {

		setNetProcess(true);
		setBtnVisible(false);
		menuService.removeMenu(restApplication, context, menu.getId(),
				new RestHttpResponseHandler(null, context, true) {
					@Override
					public void onFinish() {
						super.onFinish();
						setBtnVisible(true);
						setNetProcess(false);
						if (!isSuccess()) {
							return;
						} else {
							menuListView = (MenuListView_New) ViewUtil
									.getFragment(MenuListView_New.class
											.getSimpleName(), "product",
											R.id.main_right,
											getFragmentManager());
							menuListView.refreshMenu();

							ViewUtil.switchContent(getFragmentManager(),
									menuListView, R.id.main_right, "product");

						}
					}
				});
	}

	@Override
	public void reConnect(String eventType, List params) {
		// Only the make and spec fetch registers a reconnect, and its single parameter is the menu
		// id.
		if ("LIST_MENU_SPECS_VIEW".equals(eventType)) {
			loadMenuMakeSpec(params.get(0) == null ? null : (String) params
					.get(0));

		}

	}

	@Override
	public void onSampleItemClick(String eventType, View view, Object obj) {

		// Each list opens its manager with the current editable list and the key that
		// onMultipleSelectedEvent listens for.
		switch (view.getId()) {
		case R.id.mlsMake:
			makeSpecManager = (MakeManager) ViewUtil.getFragment(
					MakeManager.class.getSimpleName(), "product",
					R.id.main_right, getFragmentManager());
			if (makeSpecManager == null) {
				makeSpecManager = MakeManager.getInstance(
						R.string.title_menu_make_name, makeItems,
						"MENU_MAKE_MANAGER", ActionConstants.EDIT, "product", MenuListView_New.class.getSimpleName());
			} else {
				makeSpecManager.setInitData(R.string.title_menu_make_name,
						makeItems, "MENU_MAKE_MANAGER", ActionConstants.EDIT, "product", MenuListView_New.class.getSimpleName());
			}

			ViewUtil.switchContent(getFragmentManager(), makeSpecManager,
					R.id.main_right, "product");
			break;
		case R.id.mlsSpec:

			// Specs need a price: empty or unparseable text, or "0", shows a tip and opens no
			// manager. A valid price, such as 12.5, is handed to SpecManager.
			Double price = ConvertUtils.toDouble(txtPrice.getOnNewText());
			if (price == null || price == 0.0) {
				UIHelper.showInfo(context,
						Integer.valueOf(R.string.valid_spec_menu_price_is_null),
						UIHelper.OK_BTN_SHOW_TRUE).show();
				return;
			}

			specManager = (SpecManager) ViewUtil.getFragment(
					SpecManager.class.getSimpleName(), "product",
					R.id.main_right, getFragmentManager());
			if (specManager == null) {
				specManager = SpecManager.getInstance(
						R.string.title_menu_spec_name, specItems,
						"MENU_SPEC_MANAGER", ActionConstants.EDIT, "product", MenuListView_New.class.getSimpleName(), price);
			} else {
				specManager.setInitData(R.string.title_menu_spec_name,
						specItems, "MENU_SPEC_MANAGER", ActionConstants.EDIT, "product", MenuListView_New.class.getSimpleName(), price);
			}

			ViewUtil.switchContent(getFragmentManager(), specManager,
					R.id.main_right, "product");
			break;

		}

	}

	/**
	 * 判断做法是否修改了
	 */
	private boolean isCheckMakeChange() {
		boolean changed = true;
		int oldSize = 0;
		if (!GlobalRender.listIsEmpty(serverMenuMakeList)) {
			oldSize = serverMenuMakeList.size();
		}
		int newSize = 0;
		if (!GlobalRender.listIsEmpty(makeItems)) {
			newSize = makeItems.size();
		}
		if (oldSize != newSize) {
			return changed;
		}

		MenuMake oldMake;
		MenuMake newMake;
		for (int i = 0; i < newSize; i++) {
			oldMake = serverMenuMakeList.get(i);
			newMake = (MenuMake) makeItems.get(i);

			if (!StringUtils.isEquals(oldMake.getMakeId(), newMake.getMakeId())
					|| !EqualsUtils.isShortEquals(newMake.getMakePriceMode(),
							oldMake.getMakePriceMode())) {
				return changed;
			}

			String oldMakePrice = NumberUtils.doubleToString(oldMake
					.getMakePrice());
			String newMakePrice = NumberUtils.doubleToString(newMake
					.getMakePrice());

			if (!StringUtils.isEquals(oldMakePrice, newMakePrice)) {
				return changed;
			}

		}

		return false;
	}

	/**
	 * 判断规格是否修改了
	 */
	private boolean isCheckSpecChange() {
		boolean changed = true;
		int oldSize = 0;
		if (!GlobalRender.listIsEmpty(serverMenuSpecDetails)) {
			oldSize = serverMenuSpecDetails.size();
		}
		int newSize = 0;
		if (!GlobalRender.listIsEmpty(specItems)) {
			newSize = specItems.size();
		}
		if (oldSize != newSize) {
			return changed;
		}

		MenuSpecDetail oldSpec;
		MenuSpecDetail newSpec;
		for (int i = 0; i < newSize; i++) {
			oldSpec = serverMenuSpecDetails.get(i);
			newSpec = (MenuSpecDetail) specItems.get(i);

			if (!StringUtils.isEquals(oldSpec.getSpecItemId(),
					newSpec.getSpecItemId())) {
				return changed;
			}

			String oldScale = NumberUtils.doubleToString(oldSpec
					.getPriceScale());
			String newScale = NumberUtils.doubleToString(newSpec
					.getPriceScale());
			if (!StringUtils.isEquals(oldScale, newScale)) {
				return changed;
			}
			String oldRawScale = NumberUtils
					.doubleToString(oldSpec.getRawScale());
			String newRawScale = NumberUtils
					.doubleToString(newSpec.getRawScale());

			if (!StringUtils.isEquals(oldRawScale, newRawScale)) {
				return changed;
			}

		}

		return false;
	}

	/**
	 * 检验数据是否修改
	 */
	private void isDataChange() {
		// The base isChanged is checked first, and the list checks run only when it is false.
		Boolean ischange = false;
		if (this.isChanged() || isCheckMakeChange() || isCheckSpecChange()) {
			ischange = true;
		}
		saveFlagShow(ischange);
	}

	/**
	 * The save button and the unsaved marker always change together.
	 */
	private void saveFlagShow(boolean isChange) {
		this.btnSave.setEnabled(isChange);
		this.setUnSaveBtnVisible(isChange);
	}

	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj,
			boolean ischange) {

		// Every field edit reruns change detection before any field-specific handling.
		isDataChange();

		// The same-unit radio's new text is parsed into isSameUint so the unit field shows or
		// hides at once; for example "1" hides txtUnit.
		if (view.getId() == R.id.rdoIsTwoAccount) {

			menu.setIsSameUint(ConvertUtils.toShort(rdoIsSameUint
					.getOnNewText()));

			isChildViewShow(menu);
		}
	}
}
