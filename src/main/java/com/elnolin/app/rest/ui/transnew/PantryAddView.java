/*
 * A fragment form for creating a new kitchen (Pantry) record: its print settings, the end kinds
 * and menus it produces, and the areas it serves. loadInitdata builds a default Pantry and clears
 * all selections. Taps open picker fragments in the right pane, or for menus in both panes, and
 * results come back as bus events keyed by strings. onSingleSelect and onMuliteSelectChangeEvent
 * handle those events and write into the widgets and the *New selection lists. Kind and area lists
 * are fetched remotely and routed through remoteFinish by event-type string. save validates,
 * gathers the selected ids and posts them through transService, returning to PantryManager on
 * success.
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
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新增厨房视图界面
 */
public class PantryAddView extends AbstractCenterMainFragment implements View.OnClickListener,
        OnSampleItemClickListener, RemoteCallBack, INetReConnectLisener,
        OnInputShowItemClickListener {

    public static final String ACTION_BACK_USB_PRINT = "action.cash.back.usb.print";

    /**
     * Injected by Guice. Used only by listAllType, to fetch the PRINTER_TYPE dictionary items.
     */
    @Inject
    private IDicSysItemService dicSysItemService;

    /**
     * Used both to list end kinds for the kind picker and to submit the new pantry in save.
     */
    @Inject
    private ITransService transService;

    /**
     * Supplies the area list shown by the area picker.
     */
    @Inject
    private IAreaSeatService areaSeatService;

    /**
     * Captured in onCreateView and null before it. Used for string resources, dialogs and the
     * PantryRender lookups.
     */
    private Context context;

    /**
     * btnOk is enabled only while saveFlagShow is given true, so a form with no detected change
     * cannot be submitted.
     */
    private Button btnOk, btnCancel;

    // 打印测试
    private Button btnPrintTest;

    /**
     * Passed to every service call, and used to parse the named JSON fields of each response.
     */
    private RestApplication restApplication = RestApplication.getInstance();

    private InputShowItem txtName;

    /**
     * Opens the printer-type picker through listAllType. The chosen type's value is kept on pantry
     * rather than read back from this widget.
     */
    private InputShowItem printType;

    /**
     * Its displayed label decides, in detailShow and valid, whether the printer-only fields are
     * shown and checked.
     */
    private InputShowItem lsAuto;

    // 是否区域打印
    private InputShowItem rdoareall;

    /**
     * Its text is compared with the string form of Base.TRUE to decide whether rdoIsTotalPrint is
     * visible.
     */
    private InputShowItem rdoIsCut;

    private InputShowItem rdoIsTotalPrint;

    /**
     * The printer address. It is required by valid in printer mode and by printTest.
     */
    private InputShowItem txtPrintIp;

    /**
     * Chosen from PantryRender.listLineCounts. The picker result writes back the item's name.
     */
    private InputShowItem lsCharCount;

    /**
     * Chosen from PantryRender.listPrintNums. Unlike the other pickers, the result writes back the
     * item's id.
     */
    private InputShowItem lsPrintNum;

    /**
     * Displays serverKindListNew wrapped as MenuProducePlan items of TYPE_KIND. save reads their
     * menuOrKindId values.
     */
    private ItemMultiListView mlsKind;

    /**
     * Displays the MenuProducePlan list returned under keySelectMenu.
     */
    private ItemMultiListView mlsMenu;


    /**
     * Displays PantryPlanArea items. It is hidden whenever all areas are selected, and save
     * ignores it in that case.
     */
    private ItemMultiListView mlsArea;


    /**
     * Baseline lists without the New suffix are what isChangeMls compares the widget items
     * against. Only loadInitdata assigns them in this class, and always to empty lists, so any
     * non-empty selection differs in size and counts as a change.
     */
    private List<MenuProducePlan> serverMenuList;

    private List<MenuProducePlan> serverKindList;

    /**
     * The current menu selection. It is replaced wholesale by the keySelectMenu event and handed
     * to PantryMenuDelListView when the menu pane opens.
     */
    private List<MenuProducePlan> serverMenuListNew;

    /**
     * The current end-kind selection. It is rebuilt from each keySelectEndKind event and used in
     * remoteFinish to pre-check kinds that are already chosen.
     */
    private List<MenuProducePlan> serverKindListNew;


    // 该厨房本持有的服务器数据
    private List<PantryPlanArea> serverPantryPlanAreaList;

    /**
     * The current area selection, rebuilt from each keySelectArea event and used to pre-check
     * areas in the area picker.
     */
    private List<PantryPlanArea> serverPantryPlanAreaListNew;


    /**
     * The default record built by loadInitdata. It also holds printerType, because save copies
     * that value from here into the submitted object.
     */
    private Pantry pantry;


    /**
     * False only until the first detailShow call, which takes its visibility from pantry's
     * defaults. loadInitdata does not reset it, so every later call, including those after
     * reloadData, reads the widget texts instead.
     */
    private boolean isinit = false;

    // 单条数据选择变更存放当前变量
    private IViewPart currentView;

    /**
     * Bus keys for multi-select results. Each must match the key passed when the matching picker
     * is opened, because onMuliteSelectChangeEvent dispatches on it.
     */
    private String keySelectArea = "Pantry-addSELECT_AREA";

    private String keySelectEndKind = "Pantry-addSELECT_END_KIND";

    /**
     * Passed to PantryMenuDelListView in selectMenu. A MuliteSelectChangeEvent carrying this key
     * replaces serverMenuListNew.
     */
    private String keySelectMenu = "Pantry-addSELECT_MENU";

    /**
     * The filter passed to listEndKind. It is fixed at KindMenu.TYPE_NORMAL here.
     */
    private Short isInclude = KindMenu.TYPE_NORMAL;

    /**
     * Calls init before returning, so the title, layout and button bar are set before the fragment
     * is ever attached.
     */
    public static PantryAddView getInstance() {
        PantryAddView fragment = new PantryAddView();
        fragment.init();
        return fragment;
    }

    public void init() {
        // Gives the base class the title, layout and a cancel/add button bar. The layout supplies
        // every view id looked up in onCreateView.
        super.initFragment(R.string.btn_common_add, R.layout.pantry_add_view_new,
                BtnBar.BAR_CENTER_CANCEL_ADD);
    }

    /**
     * Rebuilds the default pantry and empties every selection list, discarding whatever the user
     * had chosen.
     */
    public void reloadData() {
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The base class inflates the layout, then the widget fields are bound from it. Every
        // method that touches these fields needs this to have run first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnPrintTest = (Button) view.findViewById(R.id.btnPrintTest);
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        printType = (InputShowItem) view.findViewById(R.id.lsPrintType);
        lsAuto = (InputShowItem) view.findViewById(R.id.lsAuto);
        rdoareall = (InputShowItem) view.findViewById(R.id.rdoareall);
        rdoIsCut = (InputShowItem) view.findViewById(R.id.rdoIsCut);
        rdoIsTotalPrint = (InputShowItem) view.findViewById(R.id.rdoIsTotalPrint);
        txtPrintIp = (InputShowItem) view.findViewById(R.id.txtPrintIp);
        lsCharCount = (InputShowItem) view.findViewById(R.id.lsCharCount);
        lsPrintNum = (InputShowItem) view.findViewById(R.id.lsPrintNum);

        mlsKind = (ItemMultiListView) view.findViewById(R.id.mlsKind);
        mlsMenu = (ItemMultiListView) view.findViewById(R.id.mlsMenu);
        mlsArea = (ItemMultiListView) view.findViewById(R.id.mlsArea);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onPause, so picker results posted on the bus reach this form
        // only while it is resumed.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering keeps a paused form from receiving selection events meant for the visible
        // one.
        BusProvider.unregister(this);
    }

    @Override
    protected void loadInitdata() {
        // Defaults for a new pantry: all plans, all areas, auto print on, total print off, cut on,
        // 32 characters per line and 1 copy.
        this.pantry = new Pantry();
        this.pantry.setIsAllPlan(Base.TRUE);
        this.pantry.setIsAllArea(Base.TRUE);
        this.pantry.setIsAutoPrint(Base.TRUE);
        this.pantry.setIsTotalPrint(Base.FALSE);
        this.pantry.setIsCut(Base.TRUE);
        this.pantry.setCharCount(new Integer(32));
        this.pantry.setPrintNum(new Integer(1));
        // The device label is derived from isAutoPrint, and save maps it back through
        // PantryRender.getIsAuto, so the two conversions must stay in step.
        this.pantry.setTransDevice(PantryRender.getTransDevice(context, pantry.getIsAutoPrint()));

        // Clearing the list widgets makes a reload show no kinds, menus or areas, matching the
        // empty lists created below.
        this.mlsKind.setData(null);
        this.mlsMenu.setData(null);
        this.mlsArea.setData(null);

        this.serverMenuList = new ArrayList<MenuProducePlan>();
        this.serverKindList = new ArrayList<MenuProducePlan>();
        this.serverMenuListNew = new ArrayList<MenuProducePlan>();
        this.serverKindListNew = new ArrayList<MenuProducePlan>();
        this.serverPantryPlanAreaList = new ArrayList<PantryPlanArea>();
        this.serverPantryPlanAreaListNew = new ArrayList<PantryPlanArea>();

        // The order matters. The pantry is bound first, detailShow sets visibility, the save
        // button is disabled, and the lists' changed marks are cleared so the fresh form starts
        // unmodified.
        this.dataloaded(pantry);
        detailShow();
        this.saveFlagShow(false);
        initMlsChanged();
    }

    @Override
    protected void initEvent(View view) {
        // Two listener kinds are wired. Value changes arrive in onInputShowItemClick and taps
        // arrive in onClick, so lsAuto, lsCharCount, lsPrintNum and printType get both. The three
        // lists report taps through onSampleItemClick.
        setFramePanelSide(R.drawable.panel_side_noclip);
        printType.setOnInputShowItemClickListener(this);
        txtName.setOnInputShowItemClickListener(this);
        rdoIsCut.setOnInputShowItemClickListener(this);
        rdoareall.setOnInputShowItemClickListener(this);
        rdoIsTotalPrint.setOnInputShowItemClickListener(this);
        txtPrintIp.setOnInputShowItemClickListener(this);
        lsCharCount.setOnInputShowItemClickListener(this);
        lsPrintNum.setOnInputShowItemClickListener(this);
        lsAuto.setOnInputShowItemClickListener(this);
        mlsKind.setSampleItemClickListener(this);
        mlsMenu.setSampleItemClickListener(this);
        mlsArea.setSampleItemClickListener(this);


        lsAuto.setOnClickListener(this);
        lsCharCount.setOnClickListener(this);
        lsPrintNum.setOnClickListener(this);
        printType.setOnClickListener(this);
        btnPrintTest.setOnClickListener(this);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    @Override
    protected String getKey() {
        // Returned to the base class. The three selection keys above share this prefix.
        return "Pantry-add";
    }

    @Override
    protected String getKindType() {
        // The fragment tag group used in every ViewUtil call in this class.
        return "trans";
    }

    @Override
    protected int getViewId() {
        // This form lives in the main_left pane. Pickers open in main_right, except the menu
        // picker, which also takes over main_left.
        return R.id.main_left;
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        // lsAuto always recomputes visibility. rdoareall and rdoIsCut recompute only when ischange
        // is true. A value event from mlsArea reloads the area picker.
        if (view.getId() == R.id.lsAuto || view.getId() == R.id.rdoareall
                || view.getId() == R.id.rdoIsCut) {
            if (view.getId() == R.id.rdoareall || view.getId() == R.id.rdoIsCut) {
                if (ischange) {
                    detailShow();
                }
            } else {
                detailShow();
            }
        } else if (view.getId() == R.id.mlsArea) {
            loadAreas();
        }
        // isChangeMls runs first and updates each list's changed mark as a side effect. If it
        // returns true, the short-circuit skips isChanged.
        saveFlagShow(isChangeMls() || this.isChanged());
    }

    /**
     * 根据是否有变更显示保存状态
     */
    private void saveFlagShow(boolean flag) {
        // The unsaved indicator and the Ok button always move together, so a change shows both and
        // no change hides or disables both.
        setUnSaveBtnVisible(flag);
        btnOk.setEnabled(flag);
    }

    private void initMlsChanged() {
        // 初始化list变更设置
        this.mlsKind.setChanged(false);
        this.mlsMenu.setChanged(false);
        this.mlsArea.setChanged(false);
    }

    @Override
    public void onSampleItemClick(String eventType, View view, Object obj) {
        // Only one list is highlighted at a time. The previous one is deselected before the tapped
        // view, assumed to be an IViewPart, is selected.
        if (currentView != null) {
            currentView.setSelectStatus(false);
        }
        currentView = (IViewPart) view;
        currentView.setSelectStatus(true);
        if (view.getId() == R.id.mlsKind) {
            loadEndKind();
        } else if (view.getId() == R.id.mlsMenu) {
            selectMenu();
        } else if (view.getId() == R.id.mlsArea) {
            loadAreas();
        }
    }

    /**
     * 加载末端类别
     */
    private void loadEndKind() {
        // Buttons are hidden and progress is shown while the request is pending. A failure
        // registers RELOAD_EVENT_TYPE_2, and reConnect maps that back to this method for a retry.
        setBtnVisible(false);
        setNetProcess(true);
        transService.listEndKind(restApplication, getActivity(), isInclude,
                new RestHttpResponseHandler(this, getActivity()) {
                    @Override
                    public void onFinish() {
                        setBtnVisible(true);
                        super.onFinish();
                        if (!isSuccess()) {
                            setReLoadNetConnectLisener(PantryAddView.this, "RELOAD_EVENT_TYPE_2",
                                    getMessage());
                        } else {
                            setNetProcess(false);
                            System.out.println(getResult());
                            // Parses the kindMenus field. A null array becomes an empty list, so
                            // remoteFinish always receives a list.
                            KindMenu[] kindMenus = restApplication.fromJSON("kindMenus",
                                    getResult(), KindMenu[].class);
                            List<KindMenu> kindMenusList = new ArrayList<KindMenu>();
                            if (kindMenus != null) {
                                kindMenusList = ArrayUtils.arrayToList(kindMenus);
                            }
                            // Hands the list, under event type LIST_KIND, to the handler's remote
                            // callback. This class's remoteFinish opens the kind picker for that
                            // type.
                            getRemoteCallBack().remoteFinish("LIST_KIND", kindMenusList);
                        }
                    }
                });
    }

    /**
     * 加载区域列表
     */
    private void loadAreas() {
        // The same pattern as loadEndKind. Failure registers RELOAD_EVENT_TYPE_3, and success
        // delivers the parsed areas field as AREA_LOAD_LIST.
        setNetProcess(true);
        setBtnVisible(false);
        areaSeatService.listAreas(this.restApplication, getActivity(), true,
                new RestHttpResponseHandler(this, getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        if (!isSuccess()) {
                            setReLoadNetConnectLisener(PantryAddView.this, "RELOAD_EVENT_TYPE_3",
                                    getMessage());
                        } else {
                            setNetProcess(false);
                            Area[] areas = restApplication.fromJSON("areas", getResult(),
                                    Area[].class);
                            List<Area> areaList = new ArrayList<Area>();
                            if (areas != null) {
                                areaList = ArrayUtils.arrayToList(areas);
                            }
                            getRemoteCallBack().remoteFinish("AREA_LOAD_LIST", areaList);
                        }
                    }
                });
    }

    /**
     * 显示变化
     */
    private void detailShow() {
        // After the first call, visibility follows the widget texts instead of pantry. If lsAuto
        // shows neither of the two device labels, the printer fields keep their current visibility
        // and only the area list is updated.
        if (isinit) {
            // 操作过界面变更
            String printDeveice = this.lsAuto.getOnNewText();
            String rdoareallstr = this.rdoareall.getOnNewText();
            // The non-printer device label hides every printer setting, including the test-print
            // button and total print.
            if (printDeveice.equals(context.getString(R.string.lbl_2dfire_pantry))) {
                this.rdoIsCut.setVisibility(View.GONE);
                this.txtPrintIp.setVisibility(View.GONE);
                this.lsCharCount.setVisibility(View.GONE);
                this.lsPrintNum.setVisibility(View.GONE);
                this.printType.setVisibility(View.GONE);
                this.btnPrintTest.setVisibility(View.GONE);
                this.rdoIsTotalPrint.setVisibility(View.GONE);
            } else if (printDeveice.equals(context.getString(R.string.lbl_printer))) {
                this.rdoIsCut.setVisibility(View.VISIBLE);
                this.txtPrintIp.setVisibility(View.VISIBLE);
                this.lsCharCount.setVisibility(View.VISIBLE);
                this.lsPrintNum.setVisibility(View.VISIBLE);
                this.printType.setVisibility(View.VISIBLE);
                this.btnPrintTest.setVisibility(View.VISIBLE);
                // Total print is offered only when cut is on. For example, cut text equal to the
                // string of Base.TRUE shows rdoIsTotalPrint, and any other text hides it.
                if (rdoIsCut.getOnNewText().equals(String.valueOf(Base.TRUE))) {
                    this.rdoIsTotalPrint.setVisibility(View.VISIBLE);
                } else {
                    this.rdoIsTotalPrint.setVisibility(View.GONE);
                }
            }
            // Choosing all areas hides the area list, which matches save skipping area ids in that
            // case.
            if (rdoareallstr.equals(ConvertUtils.toString(Base.TRUE))) {
                this.mlsArea.setVisibility(View.GONE);
            } else {
                this.mlsArea.setVisibility(View.VISIBLE);
            }
        } else {
            // 初始化状态——后续只要操作过就会变为true
            isinit = true;
            // With the defaults from loadInitdata (auto TRUE, cut TRUE, all areas TRUE), this
            // shows every printer field, shows total print and hides the area list.
            Short isAuto = this.pantry.getIsAutoPrint();
            Short isAreaAll = this.pantry.getIsAllArea();
            if (isAuto.equals(Base.FALSE)) {
                this.rdoIsCut.setVisibility(View.GONE);
                this.txtPrintIp.setVisibility(View.GONE);
                this.lsCharCount.setVisibility(View.GONE);
                this.lsPrintNum.setVisibility(View.GONE);
                this.printType.setVisibility(View.GONE);
                this.btnPrintTest.setVisibility(View.GONE);
                this.rdoIsTotalPrint.setVisibility(View.GONE);
            } else if (isAuto.equals(Base.TRUE)) {
                this.rdoIsCut.setVisibility(View.VISIBLE);
                this.txtPrintIp.setVisibility(View.VISIBLE);
                this.lsCharCount.setVisibility(View.VISIBLE);
                this.lsPrintNum.setVisibility(View.VISIBLE);
                this.printType.setVisibility(View.VISIBLE);
                this.btnPrintTest.setVisibility(View.VISIBLE);
                if (pantry.getIsCut().equals(Base.TRUE)) {
                    this.rdoIsTotalPrint.setVisibility(View.VISIBLE);
                } else {
                    this.rdoIsTotalPrint.setVisibility(View.GONE);
                }
            }
            if (isAreaAll.equals(Base.TRUE)) {
                this.mlsArea.setVisibility(View.GONE);
            } else {
                this.mlsArea.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // Cancel returns main_left to PantryManager, hides the right pane and posts true to
            // restore the function list. Each picker branch posts false instead.
            save();
        } else if (v.getId() == R.id.btnCancel) {
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left, "trans",
                    PantryManager.class.getSimpleName());
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "trans");
            BusProvider.post(new SettingFunctionListEvent(Boolean.valueOf(true)));
        } else if (v.getId() == R.id.btnPrintTest) {
            printTest(context);
        } else if (v.getId() == R.id.lsAuto) {
            // The picker pre-selects by id, so the displayed device label is converted back to its
            // isAuto value first.
            String selectValue = ConvertUtils.toString(PantryRender.getIsAuto(context,
                    lsAuto.getOnNewText()));
            // An existing picker in main_right is reused through reloadData, otherwise a new one
            // is created. Either way the key string comes back in SingleChangeByTypeEvent to
            // onSingleSelect.
            SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), "trans", R.id.main_right,
                    getFragmentManager());
            List<NameItemVO> nameItemVOs = PantryRender.listIsAuto(context);
            if (singleCheckView == null) {
                singleCheckView = SingleCheckView_New.getInstance(R.string.title_pantry_is_auto,
                        GlobalRender.trans(nameItemVOs), null, "SELECT_IS_AUTO", selectValue, "trans",
                        R.id.main_right, true);
            } else {
                singleCheckView.reloadData(R.string.title_pantry_is_auto,
                        GlobalRender.trans(nameItemVOs), null, "SELECT_IS_AUTO", selectValue, "trans",
                        R.id.main_right, true);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "trans",
                    false);
            BusProvider.post(new SettingFunctionListEvent(Boolean.valueOf(false)));
        } else if (v.getId() == R.id.lsCharCount) {
            // The displayed text is passed as the pre-selected value, and onSingleSelect writes
            // back the chosen item's name.
            String selectValue = lsCharCount.getOnNewText();
            // 跳转选择界面进行选择
            SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), "trans", R.id.main_right,
                    getFragmentManager());
            List<NameItemVO> nameItemVOs = PantryRender.listLineCounts();
            if (singleCheckView == null) {
                singleCheckView = SingleCheckView_New.getInstance(R.string.title_pantry_perline_char,
                        GlobalRender.trans(nameItemVOs), null, "SELECT_CHAR_NUM", selectValue,
                        "trans", R.id.main_right, true);
            } else {
                singleCheckView.reloadData(R.string.title_pantry_perline_char,
                        GlobalRender.trans(nameItemVOs), null, "SELECT_CHAR_NUM", selectValue, "trans",
                        R.id.main_right, true);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "trans",
                    false);
            BusProvider.post(new SettingFunctionListEvent(Boolean.valueOf(false)));
        } else if (v.getId() == R.id.lsPrintNum) {
            // Pre-selects with the displayed text, while onSingleSelect writes back the chosen
            // item's id, not its name.
            String selectValue = lsPrintNum.getOnNewText();
            // 跳转选择界面进行选择
            SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(
                    SingleCheckView_New.class.getSimpleName(), "trans", R.id.main_right,
                    getFragmentManager());
            List<NameItemVO> nameItemVOs = PantryRender.listPrintNums(context);
            if (singleCheckView == null) {
                singleCheckView = SingleCheckView_New.getInstance(R.string.title_pantry_print_num,
                        GlobalRender.trans(nameItemVOs), null, "SELECT_PRINT_NUM", selectValue,
                        "trans", R.id.main_right, true);
            } else {
                singleCheckView.reloadData(R.string.title_pantry_print_num,
                        GlobalRender.trans(nameItemVOs), null, "SELECT_PRINT_NUM", selectValue,
                        "trans", R.id.main_right, true);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "trans",
                    false);
            BusProvider.post(new SettingFunctionListEvent(Boolean.valueOf(false)));
        } else if (v.getId() == R.id.lsPrintType) {
            listAllType();
        }
    }

    private void listAllType() {
        // The printer types are fetched before the picker opens. On failure nothing opens, and no
        // progress or button state is changed here.
        dicSysItemService.listDicSysItems(restApplication, context, "PRINTER_TYPE",
                new RestHttpResponseHandler(null, context) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isSuccess()) {
                            DicSysItem[] dicSysItems = restApplication.fromJSON("items",
                                    getResult(), DicSysItem[].class);
                            List<DicSysItem> itemList = new ArrayList<DicSysItem>();
                            if (dicSysItems != null) {
                                itemList = ArrayUtils.arrayToList(dicSysItems);
                            }
                            // 通过val获取新编号的值
                            String selectValue = null;
                            // Maps the stored printer-type value to the matching item's id for
                            // pre-selection. If none matches, selectValue stays null. If several
                            // match, the last one wins.
                            if (itemList != null && itemList.size() > 0) {
                                for (int i = 0; i < itemList.size(); i++) {
                                    if (pantry.getPrinterType() != null
                                            && pantry.getPrinterType().equals(
                                                    itemList.get(i).getVal())) {
                                        selectValue = itemList.get(i).getId();
                                    }
                                }
                            }


                            // 跳转选择界面进行选择
                            SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(
                                    SingleCheckView_New.class.getSimpleName(), "trans",
                                    R.id.main_right, getFragmentManager());
                            if (singleCheckView == null) {
                                singleCheckView = SingleCheckView_New.getInstance(
                                        R.string.title_pantry_print_type,
                                        GlobalRender.trans(itemList), null, "SELECT_PRINT_TYPE",
                                        selectValue, "trans", R.id.main_right, true);
                            } else {
                                singleCheckView.reloadData(R.string.title_pantry_print_type,
                                        GlobalRender.trans(itemList), null, "SELECT_PRINT_TYPE",
                                        selectValue, "trans", R.id.main_right, true);
                            }
                            ViewUtil.switchContent(getFragmentManager(), singleCheckView,
                                    R.id.main_right, "trans", false);
                            BusProvider.post(new SettingFunctionListEvent(Boolean.valueOf(false)));
                        }
                    }
                });
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // Kinds are indexed by id so the current selection can be checked in one lookup each.
        // Entries of TYPE_MENU are skipped. For example, fetched K1, K2, K3 with K2 selected
        // leaves only K2 checked.
        if ("LIST_KIND".equals(eventType)) {
            List<KindMenu> kindMenus = (List<KindMenu>) objects[0];
            HashMap<String, KindMenu> kindMap = new HashMap<String, KindMenu>();
            for (KindMenu kindMenu : kindMenus) {
                kindMap.put(kindMenu.getId(), kindMenu);
            }
            if (!GlobalRender.listIsEmpty(serverKindListNew)) {
                for (MenuProducePlan menuProducePlan : serverKindListNew) {
                    if (!menuProducePlan.getType().equals(MenuProducePlan.TYPE_MENU)) {
                        if (kindMap.containsKey(menuProducePlan.getMenuOrKindId())) {
                            KindMenu kindMenu = kindMap.get(menuProducePlan.getMenuOrKindId());
                            // The check flag is set on objects parsed from this response, so each
                            // fetch starts unchecked apart from the current selection.
                            kindMenu.setCheckVal(true);
                        }
                    }
                }
            }
            // The multi-select picker is reused or created with keySelectEndKind. Its result
            // returns through onMuliteSelectChangeEvent.
            MultiCheckViewTrans multiCheckViewTrans = (MultiCheckViewTrans) ViewUtil.getFragment(
                    MultiCheckViewTrans.class.getSimpleName(), "trans", R.id.main_right,
                    getFragmentManager());
            if (multiCheckViewTrans == null) {
                multiCheckViewTrans = MultiCheckViewTrans.getInstance(
                        context.getString(R.string.title_pantry_select_kind),
                        GlobalRender.tranMultis(kindMenus), keySelectEndKind, true);
            } else {
                multiCheckViewTrans.reloadData(context.getString(R.string.title_pantry_select_kind),
                        GlobalRender.tranMultis(kindMenus), keySelectEndKind, true);
            }
            ViewUtil.switchContent(getFragmentManager(), multiCheckViewTrans, R.id.main_right,
                    "trans");
            BusProvider.post(new SettingFunctionListEvent(Boolean.valueOf(false)));
        } else if ("AREA_LOAD_LIST".equals(eventType)) {
            // Areas are matched by areaId against serverPantryPlanAreaListNew and pre-checked the
            // same way, then shown in a picker keyed keySelectArea.
            List<Area> listArea = (List<Area>) objects[0];
            HashMap<String, Area> areaMap = new HashMap<String, Area>();
            for (Area area : listArea) {
                areaMap.put(area.getId(), area);
            }
            if (!GlobalRender.listIsEmpty(serverPantryPlanAreaListNew)) {
                for (PantryPlanArea pantryPlanArea : serverPantryPlanAreaListNew) {
                    if (areaMap.containsKey(pantryPlanArea.getAreaId())) {
                        Area area = areaMap.get(pantryPlanArea.getAreaId());
                        area.setCheckVal(true);
                    }
                }
            }
            MultiCheckViewTrans multiCheckViewTrans = (MultiCheckViewTrans) ViewUtil.getFragment(
                    MultiCheckViewTrans.class.getSimpleName(), "trans", R.id.main_right,
                    getFragmentManager());
            if (multiCheckViewTrans == null) {
                multiCheckViewTrans = MultiCheckViewTrans.getInstance(
                        context.getString(R.string.title_select_area),
                        GlobalRender.tranMultis(listArea), keySelectArea, true);
            } else {
                multiCheckViewTrans.reloadData(context.getString(R.string.title_select_area),
                        GlobalRender.tranMultis(listArea), keySelectArea, true);
            }
            ViewUtil.switchContent(getFragmentManager(), multiCheckViewTrans, R.id.main_right,
                    "trans");
            BusProvider.post(new SettingFunctionListEvent(Boolean.valueOf(false)));
        }

    }

    private void selectMenu() {
        // The menu pane replaces this form in main_left. It receives the current menu list, this
        // class's simple name and keySelectMenu.
        PantryMenuDelListView pantryMenuDelListView = (PantryMenuDelListView) ViewUtil.getFragment(
                PantryMenuDelListView.class.getSimpleName(), "trans", R.id.main_left,
                getFragmentManager());
        if (pantryMenuDelListView == null) {
            pantryMenuDelListView = PantryMenuDelListView.getInstance(R.string.btn_nav_menu,
                    serverMenuListNew, this.getClass().getSimpleName(), keySelectMenu);
        } else {
            pantryMenuDelListView.reloadData(R.string.btn_nav_menu, serverMenuListNew, this
                    .getClass().getSimpleName(), keySelectMenu);
        }
        ViewUtil.switchContent(getFragmentManager(), pantryMenuDelListView, R.id.main_left, "trans");

        // The right pane gets the menu source list under the key SELECT_MENU.
        SelectTransMenuListView selectMenuListViewNew = (SelectTransMenuListView) ViewUtil.getFragment(
                SelectTransMenuListView.class.getSimpleName(), "trans", R.id.main_right,
                getFragmentManager());
        if (selectMenuListViewNew == null) {
            selectMenuListViewNew = SelectTransMenuListView.getInstance("SELECT_MENU");
        } else {
            selectMenuListViewNew.reloadData("SELECT_MENU");
        }
        ViewUtil.switchContent(getFragmentManager(), selectMenuListViewNew, R.id.main_right,
                "trans");
        BusProvider.post(new SettingFunctionListEvent(Boolean.valueOf(false)));
    }

    @Subscribe
    public void onMuliteSelectChangeEvent(MuliteSelectChangeEvent muliteSelectChangeEvent) {
        // 多选选择变更
        if (keySelectEndKind.equals(muliteSelectChangeEvent.getKey())) {
            List<IMultiItem> items = (List<IMultiItem>) muliteSelectChangeEvent.getObject();
            this.serverKindListNew = new ArrayList<MenuProducePlan>();
            MenuProducePlan menuProducePlan = new MenuProducePlan();
            for (IMultiItem item : items) {
                // Each end kind is wrapped as a TYPE_KIND MenuProducePlan carrying its name and
                // id, because getIdStrs and isCheckMls read menuOrKindId.
                KindMenu kindMenu = (KindMenu) item;
                menuProducePlan = new MenuProducePlan();
                menuProducePlan.setType(MenuProducePlan.TYPE_KIND);
                menuProducePlan.setMenuName(kindMenu.getName());
                menuProducePlan.setMenuOrKindId(kindMenu.getId());
                this.serverKindListNew.add(menuProducePlan);
            }
            this.mlsKind.setData(GlobalRender.trans(serverKindListNew));
            saveFlagShow(isChangeMls() || isChanged());
        } else if (keySelectMenu.equals(muliteSelectChangeEvent.getKey())) {
            // Menu results are stored as given, with each item treated as a MenuProducePlan.
            this.serverMenuListNew = (List<MenuProducePlan>) muliteSelectChangeEvent.getObject();
            this.mlsMenu.setData(GlobalRender.trans(this.serverMenuListNew));
            saveFlagShow(isChangeMls() || isChanged());
        } else if (keySelectArea.equals(muliteSelectChangeEvent.getKey())) {
            List<IMultiItem> items = (List<IMultiItem>) muliteSelectChangeEvent.getObject();
            this.serverPantryPlanAreaListNew = new ArrayList<PantryPlanArea>();
            PantryPlanArea pantryPlanArea = new PantryPlanArea();
            for (IMultiItem item : items) {
                // Each area becomes a PantryPlanArea carrying its id and name and the pantry's
                // producePlanId. getAreaIdStrs and isCheckArea later read areaId.
                Area area = (Area) item;
                pantryPlanArea = new PantryPlanArea();
                pantryPlanArea.setAreaId(area.getId());
                pantryPlanArea.setAreaName(area.getName());
                pantryPlanArea.setPantryPlanId(pantry.getProducePlanId());
                this.serverPantryPlanAreaListNew.add(pantryPlanArea);
            }
            mlsArea.setData(GlobalRender.trans(serverPantryPlanAreaListNew));
            saveFlagShow(isChangeMls() || isChanged());
        }
    }

    @Subscribe
    public void onSingleSelect(SingleChangeByTypeEvent event) {
        // Each key matches the one given when its picker was opened in onClick or listAllType, and
        // the chosen value is written back to that widget.
        if (event.getKey().equals("SELECT_CHAR_NUM")) {
            NameItemVO nameItemVO = (NameItemVO) event.getSelectItem();
            lsCharCount.onTextBack(nameItemVO.getName());
        } else if (event.getKey().equals("SELECT_PRINT_NUM")) {
            NameItemVO nameItemVO = (NameItemVO) event.getSelectItem();
            lsPrintNum.onTextBack(nameItemVO.getId());
        } else if (event.getKey().equals("SELECT_IS_AUTO")) {
            NameItemVO nameItemVO = (NameItemVO) event.getSelectItem();
            lsAuto.onTextBack(nameItemVO.getName());
        } else if (event.getKey().equals("SELECT_PRINT_TYPE")) {
            DicSysItem nameItemVO = (DicSysItem) event.getSelectItem();
            // The printer type's value and item name are stored on pantry because save copies
            // printerType from there. Only the display name goes to the widget.
            pantry.setPrinterType(nameItemVO.getVal());
            pantry.setPrinterTypeName(nameItemVO.getItemName());
            printType.onTextBack(nameItemVO.getName());
        }
    }

    public Boolean valid() {
        // A name is always required. The other checks apply only when lsAuto shows the printer
        // label, so a non-printer device passes with any IP or count. The first failure shows a
        // dialog and returns false.
        if (StringUtils.isEmpty(this.txtName.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_pantry_name_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else {
            if (this.lsAuto.getOnNewText().equals(context.getString(R.string.lbl_printer))) {
                if (StringUtils.isEmpty(this.lsCharCount.getOnNewText())) {
                    UIHelper.showInfo(context,
                            context.getString(R.string.valid_pantry_select_perline_char),
                            UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                }
                if (StringUtils.isEmpty(this.txtPrintIp.getOnNewText())) {
                    UIHelper.showInfo(context, context.getString(R.string.valid_pantry_ip_is_null),
                            UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                }
                if (this.lsPrintNum.getOnNewText() == null) {
                    UIHelper.showInfo(context,
                            context.getString(R.string.valid_pantry_printnum_is_null),
                            UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 新增或者修改
     */
    public void save() {
        if (valid()) {
            // The changed result carries the form's current values. isAutoPrint is then re-derived
            // from the device label, so the submitted flag follows what the user picked.
            Pantry pantryNew = (Pantry) this.getChangedResult();
            pantryNew.setIsAutoPrint(PantryRender.getIsAuto(context, pantryNew.getTransDevice()));
            // Area ids stay empty when all areas are selected, whatever the hidden area list still
            // holds.
            String[] areaIds = new String[] {};
            if (!pantryNew.getIsAllArea().equals(Base.TRUE)) {
                areaIds = getAreaIdStrs(this.mlsArea.getItems());
            }

            String[] kindIds = getIdStrs(this.mlsKind.getItems());
            String[] menuIds = getIdStrs(this.mlsMenu.getItems());

            // With cut off the total-print option is hidden, so it is forced off. For example, cut
            // FALSE with total TRUE is saved as total FALSE.
            if (pantryNew.getIsCut().equals(Base.FALSE)) {
                pantryNew.setIsTotalPrint(Base.FALSE);
            }
            pantryNew.setPrinterType(pantry.getPrinterType());
            setNetProcess(true);
            setBtnVisible(false);
            try {
                // On failure the Ok button is re-enabled for another try. On success main_left
                // returns to PantryManager with a refresh. A JSON serialization failure is only
                // logged.
                transService.savePantry(restApplication, context, pantryNew, kindIds, menuIds,
                        areaIds, new RestHttpResponseHandler(null, context, true) {
                            @Override
                            public void onFinish() {
                                setBtnVisible(true);
                                setNetProcess(false);
                                super.onFinish();
                                if (!isSuccess()) {
                                    btnOk.setEnabled(true);
                                } else {
                                    ViewUtil.goExitsFragmentRefresh(getFragmentManager(),
                                            R.id.main_left, "trans",
                                            PantryManager.class.getSimpleName());
                                }
                            }
                        });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    private String[] getAreaIdStrs(List<INameItem> nameItems) {
        // Each item must be a PantryPlanArea. A null or empty list yields an empty array. For
        // example, areas A1 and A2 give {"A1","A2"}.
        List<String> idList = new ArrayList<String>();
        if (!GlobalRender.listIsEmpty(nameItems)) {
            for (INameItem item : nameItems) {
                idList.add(((PantryPlanArea) item).getAreaId());
            }
        }
        return idList.toArray(new String[idList.size()]);
    }

    private String[] getIdStrs(List<INameItem> nameItems) {
        // Used for both kinds and menus, since both lists hold MenuProducePlan items. Their
        // menuOrKindId values are collected in list order.
        List<String> idList = new ArrayList<String>();
        if (!GlobalRender.listIsEmpty(nameItems)) {
            for (INameItem item : nameItems) {
                idList.add(((MenuProducePlan) item).getMenuOrKindId());
            }
        }
        return idList.toArray(new String[idList.size()]);
    }

    public void printTest(Context context) {
        // Needs an IP. Otherwise the bundled resource is read fully in 8192-byte chunks and the
        // bytes are sent to that address on port 9100. Print errors from BizException appear in a
        // dialog, and the stream is closed in finally.
        if (StringUtils.isEmpty(this.txtPrintIp.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_pantry_ip_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
        } else {
            InputStream in = getClass().getResourceAsStream("/ep.txt");
            byte[] bs = new byte[8192];
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int len = -1; (len = in.read(bs)) != -1;) {
                    out.write(bs, 0, len);
                }
                byte[] data = out.toByteArray();
                PrintUtils.print(context, this.txtPrintIp.getOnNewText(), 9100, data);
            } catch (BizException e) {
                UIHelper.showInfo(context, e.getMessage(), UIHelper.OK_BTN_SHOW_TRUE).show();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private boolean isChangeMls() {
        // All three lists are always checked, with no early return, so each list's changed mark is
        // refreshed even after an earlier list is found changed.
        boolean ischange = false;
        boolean result = false;
        result = this.isCheckMls(this.mlsKind.getItems(), serverKindList);
        mlsKind.setChanged(result);
        if (result) {
            ischange = true;
        }
        result = this.isCheckMls(this.mlsMenu.getItems(), serverMenuList);
        mlsMenu.setChanged(result);
        if (result) {
            ischange = true;
        }
        result = this.isCheckArea(this.mlsArea.getItems(), serverPantryPlanAreaList);
        mlsArea.setChanged(result);
        if (result) {
            ischange = true;
        }
        return ischange;
    }

    private boolean isCheckArea(List<INameItem> nameItems, List<PantryPlanArea> serverList) {
        // A size difference means changed. For equal sizes, server ids minus widget ids decides:
        // widget A1, A2 against server A2, A1 leaves nothing, so unchanged, while against A1, A3
        // it leaves A3, so changed. Null counts as size 0.
        boolean changed = true;
        int oldSize = nameItems == null ? 0 : nameItems.size();
        int newSize = serverList == null ? 0 : serverList.size();
        if (oldSize == newSize) {
            List<String> oldIds = new ArrayList<String>();
            List<String> newIds = new ArrayList<String>();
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
            if (newIds.size() <= 0) {
                changed = false;
            }
        }
        return changed;
    }

    private boolean isCheckMls(List<INameItem> nameItems, List<MenuProducePlan> serverList) {
        // The same rule as isCheckArea, applied to menuOrKindId. Two empty or null lists report
        // unchanged, and any size difference reports changed.
        boolean changed = true;
        int oldSize = nameItems == null ? 0 : nameItems.size();
        int newSize = serverList == null ? 0 : serverList.size();
        if (oldSize == newSize) {
            List<String> oldIds = new ArrayList<String>();
            List<String> newIds = new ArrayList<String>();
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
            if (newIds.size() <= 0) {
                changed = false;
            }
        }
        return changed;
    }

    @Override
    public void reConnect(String eventType, List params) {
        // Routes the retry types registered in loadEndKind and loadAreas back to those loaders.
        // Any other event type is ignored.
        if (eventType.equals("RELOAD_EVENT_TYPE_2")) {
            loadEndKind();
        } else if (eventType.equals("RELOAD_EVENT_TYPE_3")) {
            loadAreas();
        }
    }
}
