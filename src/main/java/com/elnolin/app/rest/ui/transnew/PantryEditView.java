/*
 * Edits one pantry record, a kitchen print station, in a two-pane layout. The form in the left
 * pane is filled from the Pantry given to getInstance or reloadData, and pickers opened in the
 * panes send their choices back over the event bus. loadInitdata shows the record, sets which
 * printer rows are visible, then fetches the pantry's kind, menu and area links into a baseline
 * list and an editable copy. Each edit compares the shown lists with the baseline, and the form
 * with its first values, to decide whether OK is enabled. save validates the form and sends the
 * edited Pantry with kind, menu and area id arrays to the transaction service, then returns to the
 * pantry list on success.
 */
package com.elnolin.app.rest.ui.transnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.item.comp.ItemMultiListView;
import com.elnolin.app.rest.service.IAreaSeatService;
import com.elnolin.app.rest.service.IDicSysItemService;
import com.elnolin.app.rest.service.ITransService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.MuliteSelectChangeEvent;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.inter.IViewPart;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.PrintUtils;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.MenuProducePlan;
import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.kitchen.bo.Pantry;
import com.elnolin.kitchen.bo.PantryPlanArea;
import com.elnolin.rerp.exception.BizException;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click target for its own buttons and rows. It receives parsed network results
 * through remoteFinish and retries failed loads through reConnect.
 */
public class PantryEditView extends AbstractCenterMainFragment implements View.OnClickListener
		, OnSampleItemClickListener
		, RemoteCallBack
		, INetReConnectLisener
		, OnInputShowItemClickListener {
	/**
	 * Runs init before returning, so the title, layout and button bar are set before the base
	 * fragment builds its view.
	 */
	public static PantryEditView getInstance(Pantry pantry) {
		PantryEditView pantryEditView = new PantryEditView();
		pantryEditView.init(pantry);
		return pantryEditView;
	}

	/**
	 * Only stores the record. Nothing is fetched until loadInitdata runs.
	 */
	public void init(Pantry pantry) {
		super.initFragment(R.string.btn_common_edit, R.layout.pantry_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
		this.pantry = pantry;

	}


	/**
	 * Lets an existing fragment switch to another pantry. It replaces the record and repeats the
	 * whole load, including the network fetch of its relations.
	 */
	public void reloadData(Pantry pantry) {
		this.pantry = pantry;
		loadInitdata();
	}

	public static final String ACTION_BACK_USB_PRINT = "action.cash.back.usb.print";
	private RestApplication restApplication = RestApplication.getInstance();
	private Context context;
	private Button btnOk;
	private Button btnCancel;
	private Button btnPrintTest;

	private InputShowItem txtName;
	private InputShowItem printType;
	private InputShowItem lsAuto;
	private InputShowItem rdoareall;
	private InputShowItem rdoIsCut;
	private InputShowItem rdoIsTotalPrint;
	private InputShowItem txtPrintIp;
	private InputShowItem lsCharCount;
	private InputShowItem lsPrintNum;

	private ItemMultiListView mlsKind;
	private ItemMultiListView mlsMenu;
	private ItemMultiListView mlsArea;

	@Inject
	private ITransService transService;
	@Inject
	private IAreaSeatService areaSeatService;
	@Inject
	private IDicSysItemService dicSysItemService;

	/**
	 * The multi-select row last tapped. It is kept so the next tap can clear its highlight before
	 * highlighting the new row.
	 */
	private IViewPart currentView;
	/**
	 * False until detailShow first runs. The first call takes visibility from the Pantry fields,
	 * and later calls take it from the form's current text.
	 */
	private boolean isinit = false;

	private Pantry pantry;
	/**
	 * These keys match the keys of MuliteSelectChangeEvent results, so each picker's answer
	 * reaches the right list. They share the prefix returned by getKey.
	 */
	private String keySelectArea = "Pantry-editSELECT_AREA";
	private String keySelectEndKind = "Pantry-editSELECT_END_KIND";
	private String keySelectMenu = "Pantry-editSELECT_MENU";
	/**
	 * Every relation returned by loadRelations, with kinds and menus mixed together. filterType
	 * splits it by type.
	 */
	private List<MenuProducePlan> menuList;
	/**
	 * Baselines as loaded from the server. isChangeMls compares the rows against these lists, and
	 * they are not replaced by picker results.
	 */
	private List<MenuProducePlan> serverKindList;
	private List<MenuProducePlan> serverMenuList;
	private List<PantryPlanArea> serverPantryPlanAreaList;

	/**
	 * Current selections. They pre-check items when a picker opens and are replaced as a whole
	 * each time a picker reports back.
	 */
	private List<MenuProducePlan> serverKindListNew;
	private List<MenuProducePlan> serverMenuListNew;
	private List<PantryPlanArea> serverPantryPlanAreaListNew;
	/**
	 * Sent with every end-kind request. The shown code never changes it.
	 */
	private Short isInclude = KindMenu.TYPE_NORMAL;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// After the process is recreated, the "isSaved" marker written in onSaveInstanceState
		// shows that a serialized Pantry is present. Otherwise the record set by init is kept.
		if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
			pantry = (Pantry) SerializeToFlatByte
					.restoreObject(savedInstanceState.getByteArray("pantry"));
		}
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The context is kept for string lookups, dialogs and service calls made after the view
		// exists.
		context = view.getContext();
		btnOk = (Button) view
				.findViewById(R.id.btn_ok);
		btnCancel = (Button) view
				.findViewById(R.id.btnCancel);
		btnPrintTest = (Button) view
				.findViewById(R.id.btnPrintTest);
		txtName = (InputShowItem) view
				.findViewById(R.id.lblName);
		printType = (InputShowItem) view
				.findViewById(R.id.lsPrintType);
		lsAuto = (InputShowItem) view
				.findViewById(R.id.lsAuto);
		rdoareall = (InputShowItem) view
				.findViewById(R.id.rdoareall);
		rdoIsCut = (InputShowItem) view
				.findViewById(R.id.rdoIsCut);
		rdoIsTotalPrint = (InputShowItem) view
				.findViewById(R.id.rdoIsTotalPrint);
		txtPrintIp = (InputShowItem) view
				.findViewById(R.id.txtPrintIp);
		lsCharCount = (InputShowItem) view
				.findViewById(R.id.lsCharCount);
		lsPrintNum = (InputShowItem) view
				.findViewById(R.id.lsPrintNum);
		mlsKind = (ItemMultiListView) view
				.findViewById(R.id.mlsKind);
		mlsMenu = (ItemMultiListView) view
				.findViewById(R.id.mlsMenu);
		mlsArea = (ItemMultiListView) view
				.findViewById(R.id.mlsArea);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// This method adds only the pantry record. Relation lists and unsaved form edits are not
		// written here.
		super.onSaveInstanceState(outState);
		outState.putString("isSaved", "T");
		outState.putByteArray("pantry",
				SerializeToFlatByte.serializeToByte(pantry));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering on resume and unregistering on pause means picker results are delivered to
		// onMuliteSelectChangeEvent and onSingleSelect only while this fragment is resumed.
		BusProvider.register(this);
	}

	public void onPause() {
		super.onPause();
		BusProvider.unregister(this);
	}


	@Override
	protected void loadInitdata() {

		// transDevice is set from isAutoPrint before dataloaded binds the record. save turns that
		// label back into isAutoPrint with PantryRender.getIsAuto.
		pantry.setTransDevice(PantryRender.getTransDevice(context,
				pantry.getIsAutoPrint()));
		// The order matters. The record is bound first, then detailShow reads it on its first run,
		// then the relations request starts. The OK button and the changed markers are reset at
		// the end, because the form now matches the record.
		dataloaded(pantry);
		detailShow();
		loadRelations();
		saveFlagShow(false);
		initMlsChanged();
	}

	@Override
	protected void initEvent(View view) {
		setFramePanelSide(R.drawable.panel_side_noclip);//去掉标题栏图标
		//注册change事件
		printType.setOnInputShowItemClickListener(this);
		txtName.setOnInputShowItemClickListener(this);
		rdoareall.setOnInputShowItemClickListener(this);
		rdoIsCut.setOnInputShowItemClickListener(this);
		rdoIsTotalPrint.setOnInputShowItemClickListener(this);
		txtPrintIp.setOnInputShowItemClickListener(this);
		lsCharCount.setOnInputShowItemClickListener(this);
		lsPrintNum.setOnInputShowItemClickListener(this);
		lsAuto.setOnInputShowItemClickListener(this);
		//注册多选ItemList事件
		mlsKind.setSampleItemClickListener(this);
		mlsMenu.setSampleItemClickListener(this);
		mlsArea.setSampleItemClickListener(this);
		//注册OnClickListerner事件
		lsAuto.setOnClickListener(this);
		// These rows, and lsAuto above them, also open a picker through onClick when tapped.
		// onInputShowItemClick separately reports changes to their values.
		lsCharCount.setOnClickListener(this);
		lsPrintNum.setOnClickListener(this);
		printType.setOnClickListener(this);
		btnPrintTest.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	protected String getKey() {
		// The select-key fields above start with this same string.
		return "Pantry-edit";
	}

	@Override
	public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
		// Only the device, all-area and cut rows change which other rows are visible, so only they
		// re-run detailShow. The all-area and cut rows do so only when ischange is true, while the
		// device row always does. After any row callback, OK is re-evaluated from both the lists
		// and the form.
		if (view.getId() == R.id.lsAuto
				|| view.getId() == R.id.rdoareall
				|| view.getId() == R.id.rdoIsCut) {
			if (view.getId() == R.id.rdoareall || view.getId() == R.id.rdoIsCut) {
				if (ischange) {
					detailShow();
				}
			} else {
				detailShow();
			}
		}
		saveFlagShow(isChangeMls() || isChanged());
	}

	/**
	 * True shows the unsaved marker and enables OK. False hides the marker and disables OK.
	 */
	private void saveFlagShow(boolean flag) {
		if (flag) {
			setUnSaveBtnVisible(true);//显示红色小点
			btnOk.setEnabled(true);
		} else {
			setUnSaveBtnVisible(false);
			btnOk.setEnabled(false);
		}
	}

	/**
	 * Clears each list's changed marker so the freshly loaded state does not look edited.
	 */
	private void initMlsChanged() {
		mlsKind.setChanged(false);
		mlsMenu.setChanged(false);
		mlsArea.setChanged(false);
	}

	@Override
	public void onSampleItemClick(String eventType, View view, Object obj) {
		if (this.currentView != null) {
			this.currentView.setSelectStatus(false);
		}
		this.currentView = (IViewPart) view;
		this.currentView.setSelectStatus(true);
		if (view.getId() == R.id.mlsKind) {
			loadEndKind();
		} else if (view.getId() == R.id.mlsMenu) {
			selectMenu();
		} else if (view.getId() == R.id.mlsArea) {
			loadAreas();
		}

	}

	/**
	 * The buttons are hidden and progress is shown during the request. On failure,
	 * "RELOAD_EVENT_TYPE_2" is registered, and reConnect maps it back here. On success, the
	 * "kindMenus" array is parsed, with an empty list if it is absent, and passed to the handler's
	 * remote callback, which is this view, under "LIST_KIND".
	 */
	private void loadEndKind() {
		this.setBtnVisible(false);
		setNetProcess(true);
		transService.listEndKind(restApplication,
				this.getActivity(),
				this.isInclude,
				new RestHttpResponseHandler(this, this.getActivity()) {
					@Override
					public void onFinish() {
						PantryEditView.this.setBtnVisible(true);
						super.onFinish();
						if (!isSuccess()) {
							PantryEditView.this.setReLoadNetConnectLisener(PantryEditView.this, "RELOAD_EVENT_TYPE_2", getMessage());
						} else {
							PantryEditView.this.setNetProcess(false);
							System.out.println(getResult());
							KindMenu[] kindMenus = PantryEditView.this.restApplication.fromJSON("kindMenus", getResult(), KindMenu[].class);
							List<KindMenu> kindMenusList = new ArrayList<>();
							if (kindMenus != null) {
								kindMenusList = ArrayUtils
										.arrayToList(kindMenus);
							}
							getRemoteCallBack().remoteFinish("LIST_KIND", kindMenusList);
						}

					}
				});

	}

	/**
	 * Same flow as loadEndKind. It lists areas, uses "RELOAD_EVENT_TYPE_3" on failure, and
	 * delivers the "areas" array under "AREA_LOAD_LIST".
	 */
	private void loadAreas() {
		setNetProcess(true);
		this.setBtnVisible(false);
		areaSeatService.listAreas(restApplication,
				this.getActivity(),
				true,
				new RestHttpResponseHandler(this, this.getActivity()) {
					@Override
					public void onFinish() {

						super.onFinish();
						PantryEditView.this.setBtnVisible(true);
						if (!isSuccess()) {
							PantryEditView.this.setReLoadNetConnectLisener(PantryEditView.this, "RELOAD_EVENT_TYPE_3", getMessage());
						} else {
							PantryEditView.this.setNetProcess(false);
							Area[] areas = PantryEditView.this.restApplication.fromJSON("areas", getResult(), Area[].class);
							List<Area> areaList = new ArrayList<>();
							if (areas != null) {
								areaList = ArrayUtils.arrayToList(areas);
							}
							getRemoteCallBack().remoteFinish("AREA_LOAD_LIST", areaList);
						}

					}

				});

	}


	/**
	 * After the first call, visibility follows the form text. With the device row showing
	 * lbl_2dfire_pantry, the cut, IP, char count, print count, type, test button and total-print
	 * rows are hidden. With lbl_printer they are shown, and total-print is shown only if the cut
	 * row reads Base.TRUE. Any other device text leaves those rows unchanged. The area list is
	 * hidden when the all-area row reads Base.TRUE.
	 */
	private void detailShow() {
		if (isinit) {
			String printDeveice = lsAuto.getOnNewText();
			String rdoareallstr = rdoareall.getOnNewText();
			if (context.getString(R.string.lbl_2dfire_pantry).equals(
					printDeveice)) {//客户端打印
				this.rdoIsCut.setVisibility(View.GONE);
				this.txtPrintIp.setVisibility(View.GONE);
				this.lsCharCount
						.setVisibility(View.GONE);
				this.lsPrintNum
						.setVisibility(View.GONE);
				this.printType.setVisibility(View.GONE);
				this.btnPrintTest.setVisibility(View.GONE);
				this.rdoIsTotalPrint.setVisibility(View.GONE);
			} else if (context.getString(R.string.lbl_printer).equals(
					printDeveice)) {//打印机
				this.rdoIsCut.setVisibility(View.VISIBLE);
				this.txtPrintIp.setVisibility(View.VISIBLE);
				this.lsCharCount
						.setVisibility(View.VISIBLE);
				this.lsPrintNum
						.setVisibility(View.VISIBLE);
				this.printType.setVisibility(View.VISIBLE);
				this.btnPrintTest.setVisibility(View.VISIBLE);
				if (this.rdoIsCut
						.getOnNewText()
						.equals(String.valueOf(Base.TRUE))) {
					this.rdoIsTotalPrint.setVisibility(View.VISIBLE);
				} else {
					this.rdoIsTotalPrint.setVisibility(View.GONE);
				}
			}
			if (ConvertUtils.toString(Base.TRUE)
					.equals(rdoareallstr)) {
				this.mlsArea.setVisibility(View.GONE);
			} else {
				this.mlsArea.setVisibility(View.VISIBLE);
			}
		} else {
			// The first call reads the Pantry's Short fields instead of the form. getIsCut is
			// dereferenced here, so it must be set whenever isAutoPrint is Base.TRUE.
			isinit = true;
			Short isAuto = pantry.getIsAutoPrint();
			Short isAreaAll = pantry.getIsAllArea();
			if (Base.FALSE.equals(isAuto)) {
				this.rdoIsCut.setVisibility(View.GONE);
				this.txtPrintIp.setVisibility(View.GONE);
				this.lsCharCount
						.setVisibility(View.GONE);
				this.lsPrintNum
						.setVisibility(View.GONE);
				this.printType.setVisibility(View.GONE);
				this.btnPrintTest.setVisibility(View.GONE);
				this.rdoIsTotalPrint.setVisibility(View.GONE);
			} else if (Base.TRUE.equals(isAuto)) {
				this.rdoIsCut.setVisibility(View.VISIBLE);
				this.txtPrintIp.setVisibility(View.VISIBLE);
				this.lsCharCount
						.setVisibility(View.VISIBLE);
				this.lsPrintNum
						.setVisibility(View.VISIBLE);
				this.printType.setVisibility(View.VISIBLE);
				this.btnPrintTest.setVisibility(View.VISIBLE);
				if (pantry.getIsCut().equals(Base.TRUE)) {
					this.rdoIsTotalPrint.setVisibility(View.VISIBLE);
				} else {
					this.rdoIsTotalPrint.setVisibility(View.GONE);
				}
			}
			if (Base.TRUE.equals(isAreaAll)) {
				this.mlsArea.setVisibility(View.GONE);
			} else {
				this.mlsArea.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Fetches the kind, menu and area links for this pantry's id. A failure registers
	 * "RELOAD_EVENT_TYPE_1". On success, the baseline and editable lists are both set, and the
	 * three rows show the baseline.
	 */
	private void loadRelations() {
		setNetProcess(true);
		this.setBtnVisible(false);
		transService.listMenuProducePlans(this.restApplication,
				this.context,
				pantry.getId(),

				new RestHttpResponseHandler(this, this.context) {
					@Override
					public void onFinish() {
						PantryEditView.this.setBtnVisible(true);
						super.onFinish();
						if (!isSuccess()) {
							PantryEditView.this.setReLoadNetConnectLisener(PantryEditView.this, "RELOAD_EVENT_TYPE_1", getMessage());
						} else {
							PantryEditView.this.setNetProcess(false);
							MenuProducePlan[] menus = PantryEditView.this.restApplication.fromJSON("menus", getResult(), MenuProducePlan[].class);
							PantryPlanArea[] pantryPlanAreas = PantryEditView.this.restApplication.fromJSON("pantryPlanAreas", getResult(), PantryPlanArea[].class);
							PantryEditView.this.menuList = new ArrayList<>();
							if (menus != null) {
								PantryEditView.this.menuList = ArrayUtils.arrayToList(menus);
							}
							if (pantryPlanAreas != null) {
								// Both area lists wrap the same array as fixed-size views. The
								// shown code only ever replaces the editable list with a new
								// ArrayList and never changes it in place.
								PantryEditView.this.serverPantryPlanAreaList = Arrays.asList(pantryPlanAreas);
								PantryEditView.this.serverPantryPlanAreaListNew = Arrays.asList(pantryPlanAreas);
							} else {
								PantryEditView.this.serverPantryPlanAreaList = new ArrayList<>();
								PantryEditView.this.serverPantryPlanAreaListNew = new ArrayList<>();
							}

							// filterType builds a new list on each call. Calling it twice per type
							// gives the baseline and the editable copy separate lists that hold
							// the same plan objects.
							PantryEditView.this.serverKindList = PantryEditView.this.filterType(MenuProducePlan.TYPE_KIND);
							PantryEditView.this.serverMenuList = PantryEditView.this.filterType(MenuProducePlan.TYPE_MENU);

							PantryEditView.this.serverKindListNew = PantryEditView.this.filterType(MenuProducePlan.TYPE_KIND);
							PantryEditView.this.serverMenuListNew = PantryEditView.this.filterType(MenuProducePlan.TYPE_MENU);

							PantryEditView.this.mlsKind.setData(GlobalRender.trans(PantryEditView.this.serverKindList));
							PantryEditView.this.mlsMenu.setData(GlobalRender.trans(PantryEditView.this.serverMenuList));
							PantryEditView.this.mlsArea.setData(GlobalRender.trans(PantryEditView.this.serverPantryPlanAreaList));
						}
					}

				});

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			this.save();
		} else if (v.getId() == R.id.btnCancel) {
			ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left, "trans", PantryManager.class.getSimpleName());
			ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "trans");
			BusProvider.post(new SettingFunctionListEvent(true));
		} else if (v.getId() == R.id.btnPrintTest) {
			printTest(context);
		} else if (v.getId() == R.id.lsAuto) {
			// The row shows a label, but the picker is keyed by value, so the label is converted
			// back with getIsAuto to pre-check the current choice.
			String selectValue = ConvertUtils.toString(PantryRender.getIsAuto(context, this.lsAuto.getOnNewText()));
			SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class
					.getSimpleName(), "trans", R.id.main_right, this.getFragmentManager());
			List<NameItemVO> nameItemVOs = PantryRender.listIsAuto(context);
			if (singleCheckView == null) {
				singleCheckView = SingleCheckView_New.getInstance(R.string.title_pantry_is_auto,
						GlobalRender.trans(nameItemVOs),
						null, "SELECT_IS_AUTO", selectValue, "trans", R.id.main_right, true);
			} else {
				singleCheckView.reloadData(R.string.title_pantry_is_auto,
						GlobalRender.trans(nameItemVOs),
						null, "SELECT_IS_AUTO", selectValue, "trans", R.id.main_right, true);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "trans", false);
			// 设置按钮的显示与隐藏
			BusProvider.post(new SettingFunctionListEvent(false));
		} else if (v.getId() == R.id.lsCharCount) {
			// The row text is used as the preselected value. onSingleSelect writes back the chosen
			// item's name here, so the two stay in step.
			String selectValue = this.lsCharCount
					.getOnNewText();
			SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class
					.getSimpleName(), "trans", R.id.main_right, this.getFragmentManager());
			List<NameItemVO> nameItemVOs = PantryRender.listLineCounts();
			if (singleCheckView == null) {
				singleCheckView = SingleCheckView_New.getInstance(R.string.title_pantry_perline_char,
						GlobalRender.trans(nameItemVOs),
						null, "SELECT_CHAR_NUM", selectValue, "trans", R.id.main_right, true);
			} else {
				singleCheckView.reloadData(R.string.title_pantry_perline_char,
						GlobalRender.trans(nameItemVOs),
						null, "SELECT_CHAR_NUM", selectValue, "trans", R.id.main_right, true);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "trans", false);
			// 设置按钮的显示与隐藏
			BusProvider.post(new SettingFunctionListEvent(false));
		} else if (v.getId() == R.id.lsPrintNum) {
			// onSingleSelect writes back the item's id for this row, not its name, so the
			// preselection is compared by id.
			String selectValue = this.lsPrintNum
					.getOnNewText();
			SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class
					.getSimpleName(), "trans", R.id.main_right, this.getFragmentManager());
			List<NameItemVO> nameItemVOs = PantryRender.listPrintNums(context);
			if (singleCheckView == null) {
				singleCheckView = SingleCheckView_New.getInstance(R.string.title_pantry_print_num,
						GlobalRender.trans(nameItemVOs),
						null, "SELECT_PRINT_NUM", selectValue, "trans", R.id.main_right, true);
			} else {
				singleCheckView.reloadData(R.string.title_pantry_print_num,
						GlobalRender.trans(nameItemVOs),
						null, "SELECT_PRINT_NUM", selectValue, "trans", R.id.main_right, true);
			}
			ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "trans", false);
			// 设置按钮的显示与隐藏
			BusProvider.post(new SettingFunctionListEvent(false));
		} else if (v.getId() == R.id.lsPrintType) {
			listAllType();
		}
	}

	/**
	 * Fetches dictionary items of type "PRINTER_TYPE". The handler has no callback, so on failure
	 * no picker opens and nothing is retried. The picker preselects the id of the item whose val
	 * equals the pantry's printerType. If several match, the last one wins. If none match, or
	 * printerType is null, nothing is preselected.
	 */
	private void listAllType() {
		dicSysItemService.listDicSysItems(restApplication, context, "PRINTER_TYPE", new RestHttpResponseHandler(null,
				context) {
			@Override
			public void onFinish() {
				super.onFinish();
				if (isSuccess()) {
					DicSysItem[] dicSysItems = PantryEditView.this.restApplication.fromJSON("items", this.getResult(), DicSysItem[].class);
					List<DicSysItem> itemList = new ArrayList<>();
					if (dicSysItems != null) {
						itemList = ArrayUtils.arrayToList(dicSysItems);
					}
					String selectValue = null;
					if (itemList != null && itemList.size() > 0) {
						for (int i = 0; i < itemList
								.size(); i++) {
							if (pantry.getPrinterType() != null && pantry
									.getPrinterType()
									.equals(itemList.get(i)
											.getVal())) {
								selectValue = itemList.get(i)
										.getId();
							}
						}
					}
					SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class
							.getSimpleName(), "trans", R.id.main_right, PantryEditView.this.getFragmentManager());
					if (singleCheckView == null) {
						singleCheckView = SingleCheckView_New.getInstance(
								R.string.title_pantry_print_type,
								GlobalRender.trans(itemList), null, "SELECT_PRINT_TYPE", selectValue, "trans", R.id.main_right, true);
					} else {
						singleCheckView.reloadData(
								R.string.title_pantry_print_type,
								GlobalRender.trans(itemList), null, "SELECT_PRINT_TYPE", selectValue, "trans", R.id.main_right, true);
					}
					ViewUtil.switchContent(PantryEditView.this.getFragmentManager(), singleCheckView, R.id.main_right, "trans", false);
					// 设置按钮的显示与隐藏
					BusProvider.post(new SettingFunctionListEvent(false));

				}
			}
		});
	}

	@Override
	public void remoteFinish(String eventType, Object... objects) {
		if ("LIST_KIND".equals(eventType)) {
			List<KindMenu> kindMenus = (List<KindMenu>) objects[0];
			HashMap<String, KindMenu> kindMap = new HashMap<>();
			for (KindMenu kindMenu : kindMenus) {
				kindMap.put(kindMenu.getId(), kindMenu);
			}
			if (!GlobalRender.listIsEmpty(this.serverKindListNew)) {
				for (MenuProducePlan menuProducePlan : this.serverKindListNew) {
					if (!menuProducePlan.getType().equals(MenuProducePlan.TYPE_MENU)) {
						if (kindMap.containsKey(menuProducePlan.getMenuOrKindId())) {
							KindMenu kindMenu = kindMap.get(menuProducePlan.
									getMenuOrKindId());
							kindMenu.setCheckVal(true);
						}
					}
				}
			}
			MultiCheckViewTrans multiCheckViewTrans = (MultiCheckViewTrans) ViewUtil.getFragment(MultiCheckViewTrans.class
					.getSimpleName(), "trans", R.id.main_right, this.getFragmentManager());
			if (multiCheckViewTrans == null) {
				multiCheckViewTrans = MultiCheckViewTrans.getInstance(
						context.getString(R.string.title_pantry_select_kind),
						GlobalRender.tranMultis(kindMenus), this.keySelectEndKind, true);
			} else {
				multiCheckViewTrans.reloadData(context.getString(R.string.title_pantry_select_kind),
						GlobalRender.tranMultis(kindMenus), this.keySelectEndKind, true);
			}
			ViewUtil.switchContent(getFragmentManager(), multiCheckViewTrans, R.id.main_right, "trans");
			// 设置按钮的显示与隐藏
			BusProvider.post(new SettingFunctionListEvent(false));
		} else if ("AREA_LOAD_LIST".equals(eventType)) {
			// Works like the kind branch, using PantryPlanArea.getAreaId against the fetched area
			// ids, and opens the picker under keySelectArea.
			List<Area> listArea = (List<Area>) objects[0];
			HashMap<String, Area> areaMap = new HashMap<>();
			for (Area area : listArea) {
				areaMap.put(area.getId(), area);
			}
			if (!GlobalRender.listIsEmpty(this.serverPantryPlanAreaListNew)) {
				for (PantryPlanArea pantryPlanArea : this.serverPantryPlanAreaListNew) {
					if (areaMap.containsKey(pantryPlanArea.getAreaId())) {
						Area area = areaMap.get(pantryPlanArea.getAreaId());
						area.setCheckVal(true);
					}
				}
			}
			MultiCheckViewTrans multiCheckViewTrans = (MultiCheckViewTrans) ViewUtil.getFragment(MultiCheckViewTrans.class
					.getSimpleName(), "trans", R.id.main_right, this.getFragmentManager());
			if (multiCheckViewTrans == null) {
				multiCheckViewTrans = MultiCheckViewTrans.getInstance(
						context.getString(R.string.title_select_area),
						GlobalRender.tranMultis(listArea), keySelectArea, true);
			} else {
				multiCheckViewTrans.reloadData(context.getString(R.string.title_select_area),
						GlobalRender.tranMultis(listArea), this.keySelectArea, true);
			}
			ViewUtil.switchContent(getFragmentManager(), multiCheckViewTrans, R.id.main_right, "trans");
			// 设置按钮的显示与隐藏
			BusProvider.post(new SettingFunctionListEvent(false));
		}
	}

	/**
	 * Needs no network. The left pane shows the currently selected menus under keySelectMenu, and
	 * the right pane shows the menu chooser under "SELECT_MENU". The new selection returns as a
	 * ready MenuProducePlan list through onMuliteSelectChangeEvent.
	 */
	private void selectMenu() {
		PantryMenuDelListView pantryMenuDelListView = (PantryMenuDelListView) ViewUtil.getFragment(PantryMenuDelListView.class
				.getSimpleName(), "trans", R.id.main_left, getFragmentManager());
		if (pantryMenuDelListView == null) {
			pantryMenuDelListView = PantryMenuDelListView.getInstance(R.string.btn_nav_menu, this.serverMenuListNew,
					this.getClass().getSimpleName(), this.keySelectMenu);
		} else {
			pantryMenuDelListView.reloadData(R.string.btn_nav_menu, this.serverMenuListNew,
					this.getClass().getSimpleName(), this.keySelectMenu);
		}
		ViewUtil.switchContent(getFragmentManager(), pantryMenuDelListView, R.id.main_left, "trans");
		SelectTransMenuListView selectMenuListViewNew = (SelectTransMenuListView) ViewUtil.getFragment(SelectTransMenuListView.class
				.getSimpleName(), "trans", R.id.main_right, this.getFragmentManager());
		if (selectMenuListViewNew == null) {
			selectMenuListViewNew = SelectTransMenuListView.getInstance("SELECT_MENU");
		} else {
			selectMenuListViewNew.reloadData("SELECT_MENU");
		}
		ViewUtil.switchContent(getFragmentManager(), selectMenuListViewNew, R.id.main_right, "trans");
		// 设置按钮的显示与隐藏
		BusProvider.post(new SettingFunctionListEvent(false));
	}

	@Subscribe
	public void onMuliteSelectChangeEvent(MuliteSelectChangeEvent muliteSelectChangeEvent) {
		if (this.keySelectEndKind
				.equals(muliteSelectChangeEvent.getKey())) {
			List<IMultiItem> items = (List<IMultiItem>) muliteSelectChangeEvent.getObject();
			this.serverKindListNew = new ArrayList<>();
			new MenuProducePlan();
			for (IMultiItem item : items) {
				KindMenu kindMenu = (KindMenu) item;
				MenuProducePlan menuProducePlan = new MenuProducePlan();
				menuProducePlan.setType(MenuProducePlan.TYPE_KIND);
				menuProducePlan.setMenuName(kindMenu.getName());
				menuProducePlan.setMenuOrKindId(kindMenu.getId());
				this.serverKindListNew.add(menuProducePlan);
			}
			this.mlsKind.setData(GlobalRender.trans(this.serverKindListNew));
			saveFlagShow(isChangeMls() || isChanged());
		} else if (this.keySelectMenu.equals(muliteSelectChangeEvent.getKey())) {
			this.serverMenuListNew = (List<MenuProducePlan>) muliteSelectChangeEvent.getObject();
			this.mlsMenu.setData(GlobalRender.trans(this.serverMenuListNew));
			saveFlagShow(isChangeMls() || isChanged());
		} else if (this.keySelectArea
				.equals(muliteSelectChangeEvent.getKey())) {
			List<IMultiItem> items = (List<IMultiItem>) muliteSelectChangeEvent.getObject();
			this.serverPantryPlanAreaListNew = new ArrayList<>();
			new PantryPlanArea();
			for (IMultiItem item : items) {
				Area area = (Area) item;
				PantryPlanArea pantryPlanArea = new PantryPlanArea();
				pantryPlanArea.setAreaId(area.getId());
				pantryPlanArea.setAreaName(area.getName());
				pantryPlanArea.setPantryPlanId(this.pantry
						.getProducePlanId());
				this.serverPantryPlanAreaListNew.add(pantryPlanArea);
			}
			this.mlsArea.setData(GlobalRender.trans(this.serverPantryPlanAreaListNew));
			saveFlagShow(isChangeMls() || isChanged());
		}
	}

	@Subscribe
	public void onSingleSelect(SingleChangeByTypeEvent event) {
		if (event.getKey().equals("SELECT_CHAR_NUM")) {
			NameItemVO nameItemVO = (NameItemVO) event
					.getSelectItem();
			this.lsCharCount
					.onTextBack(nameItemVO.getName());
		} else if (event.getKey().equals("SELECT_PRINT_NUM")) {
			NameItemVO nameItemVO = (NameItemVO) event
					.getSelectItem();
			this.lsPrintNum
					.onTextBack(nameItemVO.getId());
		} else if (event.getKey()
				.equals("SELECT_IS_AUTO")) {
			NameItemVO nameItemVO = (NameItemVO) event
					.getSelectItem();
			this.lsAuto.onTextBack(nameItemVO.getName());
		} else if (event.getKey().equals("SELECT_PRINT_TYPE")) {
			DicSysItem nameItemVO = (DicSysItem) event
					.getSelectItem();
			pantry.setPrinterType(nameItemVO.getVal());
			pantry.setPrinterTypeName(nameItemVO.getItemName());
			this.printType.onTextBack(nameItemVO.getName());
		}
	}

	/**
	 * Returns a new list of the plans in menuList whose type equals type. The list is empty when
	 * menuList is null or empty. A plan with a null type would throw here.
	 */
	private List<MenuProducePlan> filterType(Short type) {
		List<MenuProducePlan> menuProducePlans = new ArrayList<>();
		if (!GlobalRender.listIsEmpty(menuList)) {
			for (MenuProducePlan menuProducePlan : menuList) {
				if (menuProducePlan.getType().equals(type)) {
					menuProducePlans.add(menuProducePlan);
				}
			}
		}
		return menuProducePlans;
	}

	/**
	 * Shows one dialog for the first failed check and returns false. The name is always required.
	 * Char count and IP are required only when the device row reads lbl_printer. Print count is
	 * then rejected only when it is null; an empty string passes.
	 */
	public Boolean valid() {
		if (StringUtils.isEmpty(txtName
				.getOnNewText())) {
			UIHelper.showInfo(
					context,
					context.getString(R.string.valid_pantry_name_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
			return false;
		} else {
			if (lsAuto.getOnNewText()
					.equals(context
							.getString(R.string.lbl_printer))) {
				if (StringUtils
						.isEmpty(lsCharCount
								.getOnNewText())) {
					UIHelper.showInfo(
							context,
							context.getString(R.string.valid_pantry_select_perline_char),
							UIHelper.OK_BTN_SHOW_TRUE)
							.show();
					return false;
				}
				if (StringUtils
						.isEmpty(txtPrintIp
								.getOnNewText())) {
					UIHelper.showInfo(context, context
							.getString(R.string.valid_pantry_ip_is_null),
							UIHelper.OK_BTN_SHOW_TRUE).show();
					return false;
				}
				if (lsPrintNum.getOnNewText() == null) {
					UIHelper.showInfo(context, context
							.getString(R.string.valid_pantry_printnum_is_null),
							UIHelper.OK_BTN_SHOW_TRUE).show();
					return false;
				}
			}
			return true;
		}

	}

	/**
	 * Runs only after valid passes. isAllArea and isCut of the changed result must be non-null.
	 * For example, with isAllArea TRUE and three areas listed, areaIds stays empty. On failure OK
	 * is enabled again, and on success the left pane goes back to a refreshed PantryManager.
	 */
	public void save() {
		if (this.valid()) {
			Pantry pantryNew = (Pantry) this.getChangedResult();
			pantryNew.setIsAutoPrint(PantryRender
					.getIsAuto(context, pantryNew.getTransDevice()));
			String[] areaIds = new String[0];
			if (!pantryNew.getIsAllArea().equals(Base.TRUE)) {//如果不是全区域，将选中进行保存
				areaIds = getAreaIdStrs(this.mlsArea
						.getItems());
			}
			String[] kindIds = getIdStrs(this.mlsKind.getItems());
			String[] menuIds = getIdStrs(this.mlsMenu.getItems());
			// Total print is forced to Base.FALSE whenever cut is Base.FALSE, even if the hidden
			// total-print row still holds another value.
			if (pantryNew.getIsCut().equals(Base.FALSE)) {//如果不分单，设置整个打印为0
				pantryNew.setIsTotalPrint(Base.FALSE);
			}
			// id and printerType come from the record being edited, because the print-type picker
			// writes to that record and not to the form.
			pantryNew.setId(this.pantry.getId());
			pantryNew.setPrinterType(this.pantry.getPrinterType());
			setNetProcess(true);
			this.setBtnVisible(false);
			try {
				this.transService
						.updatePantry(
								this.restApplication,
								context,
								pantryNew,
								kindIds,
								menuIds,
								areaIds,
								new RestHttpResponseHandler(null,
										context, true) {
									@Override
									public void onFinish() {
										PantryEditView.this.
												setBtnVisible(true);
										PantryEditView.this.
												setNetProcess(false);
										super.onFinish();
										if (!isSuccess()) {
											PantryEditView.this.btnOk
													.setEnabled(true);
										} else {
											ViewUtil.goExitsFragmentRefresh(
													PantryEditView.this.getFragmentManager(), R.id.main_left, "trans", PantryManager.class.getSimpleName());
										}
									}
								});
			} catch (JsonProcessingException e) {
				 e.printStackTrace();
			}

		}
	}

	/**
	 * Expects every item to be a PantryPlanArea. It returns their area ids in list order, or an
	 * empty array for a null or empty list.
	 */
	private String[] getAreaIdStrs(List<INameItem> nameItems) {
		List<String> idList = new ArrayList<>();
		if (!GlobalRender.listIsEmpty(nameItems)) {
			for (INameItem item : nameItems) {
				idList.add(((PantryPlanArea) item)
						.getAreaId());
			}
		}
		String[] kindIds = new String[idList.size()];
		kindIds = idList.toArray(kindIds);
		return kindIds;
	}

	/**
	 * Expects every item to be a MenuProducePlan and collects menuOrKindId. It is used for both
	 * the kind list and the menu list.
	 */
	private String[] getIdStrs(List<INameItem> nameItems) {
		List<String> idList = new ArrayList<>();
		if (!GlobalRender.listIsEmpty(nameItems)) {
			for (INameItem item : nameItems) {
				idList.add(((MenuProducePlan) item)
						.getMenuOrKindId());
			}
		}
		String[] kindIds = new String[idList.size()];
		kindIds = idList.toArray(kindIds);
		return kindIds;
	}

	/**
	 * Requires an IP. It reads the bundled "/ep.txt" resource in 8 KB chunks into one byte array
	 * and sends it to PrintUtils.print at the entered IP on port 9100. A BizException's message is
	 * shown in a dialog, while IOExceptions are only logged. The stream is closed in finally.
	 */
	public void printTest(Context context) {
		if (StringUtils.isEmpty(txtPrintIp
				.getOnNewText())) {
			UIHelper.showInfo(context,
					context.getString(R.string.valid_pantry_ip_is_null),
					UIHelper.OK_BTN_SHOW_TRUE).show();
		} else {
			InputStream in = null;
			in = this.getClass().getResourceAsStream("/ep.txt");
			try {
				byte[] bs = new byte[8192];
				int len = -1;
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					while ((len = in.read(bs)) != -1) {
						out.write(bs, 0, len);
					}
					byte[] data = out.toByteArray();
					PrintUtils.print(context, txtPrintIp
							.getOnNewText(), 9100, data);
				} catch (BizException ex) {
					UIHelper.showInfo(context,
							ex.getMessage(), UIHelper.OK_BTN_SHOW_TRUE).show();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * All three checks always run, with no early return, so each row's changed marker is updated
	 * even after a difference has been found.
	 */
	private boolean isChangeMls() {
		boolean ischange = false;
		boolean result = isCheckMls(mlsKind.getItems(), serverKindList);
		mlsKind.setChanged(result);
		if (result) {
			ischange = true;
		}
		result = isCheckMls(mlsMenu.getItems(), serverMenuList);
		mlsMenu.setChanged(result);
		if (result) {
			ischange = true;
		}
		result = isCheckArea(mlsArea.getItems(), this.serverPantryPlanAreaList);
		mlsArea.setChanged(result);
		if (result) {
			ischange = true;
		}
		return ischange;
	}

	/**
	 * Counts as changed when the sizes differ, or, with equal sizes, when some baseline area id is
	 * missing from the shown list. With a baseline [a, b], a shown [b, a] is unchanged, while a
	 * shown [a, c] is changed because b is missing. A null list counts as size 0.
	 */
	private boolean isCheckArea(List<INameItem> nameItems, List<PantryPlanArea> serverList) {
		int oldSize = nameItems == null ? 0 : nameItems.size();
		int newSize = serverList == null ? 0 : serverList.size();
		if (oldSize == newSize) {
			List<String> oldIds = new ArrayList<>();
			List<String> newIds = new ArrayList<>();
			if (nameItems != null) {
				for (INameItem nameItem : nameItems) {
					oldIds.add(((PantryPlanArea) nameItem).getAreaId());
				}
			}
			if (serverList != null) {
				for (PantryPlanArea plan : serverList) {
					newIds.add(plan.getAreaId());
				}
			}
			newIds.removeAll(oldIds);
			if (newIds.size() > 0) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Same rule as isCheckArea, comparing menuOrKindId. With a baseline [k1] and a shown [k2], k1
	 * is missing, so the list counts as changed.
	 */
	private boolean isCheckMls(List<INameItem> nameItems, List<MenuProducePlan> serverList) {
		int oldSize = nameItems == null ? 0 : nameItems.size();
		int newSize = serverList == null ? 0 : serverList.size();
		if (oldSize == newSize) {
			List<String> oldIds = new ArrayList<>();
			List<String> newIds = new ArrayList<>();
			if (nameItems != null) {
				for (INameItem nameItem : nameItems) {
					oldIds.add(((MenuProducePlan) nameItem).getMenuOrKindId());
				}
			}
			if (serverList != null) {
				for (MenuProducePlan plan : serverList) {
					newIds.add(plan.getMenuOrKindId());
				}
			}
			newIds.removeAll(oldIds);
			if (newIds.size() > 0) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void reConnect(String eventType, List params) {
		if (eventType.equals("RELOAD_EVENT_TYPE_1")) {
			loadRelations();
		} else if (eventType.equals("RELOAD_EVENT_TYPE_2")) {
			loadEndKind();
		} else if (eventType.equals("RELOAD_EVENT_TYPE_3")) {
			loadAreas();
		}

	}

	@Override
	protected String getKindType() {
		return "trans";
	}

	@Override
	protected int getViewId() {
		return R.id.main_left;
	}

}
