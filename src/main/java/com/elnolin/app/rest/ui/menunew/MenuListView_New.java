/*
 * Shows the menus of one selected menu kind and lets the user switch between an image list and a
 * text list, search, sort, and run batch actions on checked menus. Loading runs in two stages:
 * loadKindMenus fetches the kinds and builds a tree, loadData picks a current kind, and
 * refreshMenu calls loadMenus, whose result arrives in remoteFinish("list_menu") and is pushed
 * into whichever box currentView names. Each batch button opens a confirm dialog tagged with an
 * event string, and dialogCallBack maps that string to a service call. A successful call comes
 * back as "batch_operate_finish", which restores the normal view and reloads the menus. Otto bus
 * events from other fragments (menu picked, kind picked, kind tree changed, target kind for a
 * move) reach the @Subscribe methods only between onResume and onPause. Network failures hand an
 * event string to the progress layer, and reConnect maps the same strings back to the loader that
 * failed.
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.AbstractMenuModule;
import com.elnolin.app.rest.ui.event.KindMenuChangeEvent;
import com.elnolin.app.rest.ui.event.MenuChangeEvent;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.TreeNodeUtils;
import com.elnolin.app.util.TreeBuilder;
import com.elnolin.bo.Base;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.DisplayMetricsUtil;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainBigFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.NetProcessDivView;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own callback for several roles: remoteFinish for finished requests, dialogCallBack
 * for confirmed dialogs, onClick for every button, reConnect for network retries and reload for
 * refresh requests.
 */
public class MenuListView_New extends AbstractCenterMainBigFragment
        implements RemoteCallBack, IDialogConfirmCallBack, View.OnClickListener,
        INetReConnectLisener, IRefreshable {

    private Button btnKind;
    private Button btnTrans;
    private Button btnFind;
    private TextView txtTitle;
    private Button btnBatch;
    private Button btnSort;

    /**
     * Normal bottom bar; showBottomDiv always shows either this bar or btnBatchDiv, never both.
     */
    private RelativeLayout btnCommonDiv;

    private Button btnDel;
    private Button btnChangeKind;
    private Button btnStart;
    private Button btnStop;
    private Button btnBRatio;
    private Button btnBUnRatio;

    // 批量操作栏
    private RelativeLayout btnBatchDiv;

    private Button btnOk;
    private Button btnAll;
    private Button btnUnAll;

    // 底部栏
    private FrameLayout bottomDiv;

    /**
     * Kind tree built from kindMenuList; it is replaced by loadData, refreshKind and
     * "KIND_MENU_LIST" bus events.
     */
    private List<TreeNode> treeNodes;

    /**
     * Kind whose menus are shown. When it is null, loadData picks one. The normal branch of
     * refreshMenu reads its name and id, so it must be set before that branch runs.
     */
    private KindMenu currentKindMenu;

    @Inject
    private IMenuService menuService;

    private List<KindMenu> kindMenuList;
    private KindMenuListView105 kindMenuListView105;
    /**
     * Id last passed to loadMenus; refreshMenuSort and the retry path reuse it, and the
     * change-kind picker preselects it.
     */
    private String currentKindMenuId;

    // 网络进度层
    private NetProcessDivView processDiv;

    /**
     * Menus from the last "list_menu" result, null until the first load finishes; every box's
     * loadDatas receives this list.
     */
    private List<Menu> menuList;
    private MenuImageBox menuImageBox;
    private MenuTextBox menuTextBox;
    private MenuBatchTextBox menuBatchTextBox;
    private MenuFindBoxView_New findBox;

    /**
     * Whether the image box (true) or the text box (false) is the view to return to after batch
     * mode or a finished batch action; transBox flips it.
     */
    private boolean parentImageBox = false;

    private RelativeLayout mainBox;

    private Context context;

    @Inject
    private RestApplication restApplication;

    /**
     * Tag given to the text, image and find boxes; onItemChangeListener accepts only events whose
     * key equals MenuChangeEvent.getRealKey(menu, key).
     */
    private String key = MenuListView_New.class.getSimpleName();

    /**
     * False right after the fragment is rebuilt from saved state. In that state the next automatic
     * open, either the editor on menu selection or the add view on an empty list, is skipped once,
     * and the flag is reset to true.
     */
    private boolean loadAll = true;

    private Menu currentMenu;

    /**
     * Target kind chosen in the picker, held between onSingleSelected and the confirm callback
     * that moves the menus.
     */
    private TreeNode changeTreeNode;

    /**
     * Box that remoteFinish("list_menu") shows again with fresh data; it is set by showView,
     * showImageBox and refreshMenu.
     */
    private View currentView;

    /**
     * Base.TRUE or Base.FALSE, set by initUi; it is sent with every listMenus request and given to
     * the find box.
     */
    private Short isInclude;

    /**
     * Calls init before returning, so the layout id is already handed to the base class when the
     * caller adds the fragment.
     */
    public static MenuListView_New getInstance() {
        MenuListView_New fragment = new MenuListView_New();
        fragment.init();
        return fragment;
    }

    public void init() {
        super.initFragment(R.layout.menu_list_view_new);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Subscriptions are dropped while paused and restored in onResume, so the @Subscribe
        // handlers run only while the fragment is in the foreground.
        BusProvider.unregister(MenuListView_New.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(MenuListView_New.this);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker read back in onCreateView; its presence means the fragment is being rebuilt
        // rather than freshly created.
        outState.putString("isSaved", "T");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a bundle written by onSaveInstanceState carries the marker. A fresh instance has a
        // null bundle and keeps the automatic open behaviour enabled.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            loadAll = false;
        } else {
            loadAll = true;
        }
        // The base class inflates the layout given to initFragment, and every findViewById below
        // reads from that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Replaces whatever was injected into this field with the application singleton, so all
        // later service calls use that instance.
        this.restApplication = RestApplication.getInstance();
        this.context = view.getContext();
        bottomDiv = (FrameLayout) view.findViewById(R.id.bottomDiv);
        btnCommonDiv = (RelativeLayout) view.findViewById(R.id.btnCommonDiv);
        btnBatchDiv = (RelativeLayout) view.findViewById(R.id.btnBatchDiv);

        btnBatch = (Button) view.findViewById(R.id.btnBatch);
        btnKind = (Button) view.findViewById(R.id.btnKind);
        btnDel = (Button) view.findViewById(R.id.btnDel);
        btnChangeKind = (Button) view.findViewById(R.id.btnChangeKind);
        btnStart = (Button) view.findViewById(R.id.btnStart);
        btnStop = (Button) view.findViewById(R.id.btnStop);
        btnBRatio = (Button) view.findViewById(R.id.btnBRatio);
        btnBUnRatio = (Button) view.findViewById(R.id.btnBUnRatio);
        btnOk = (Button) view.findViewById(R.id.btnOk);

        kindMenuListView105 = (KindMenuListView105) view.findViewById(R.id.kindMenuList105);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        btnSort = (Button) view.findViewById(R.id.btnSort);
        btnFind = (Button) view.findViewById(R.id.btnFind);
        btnTrans = (Button) view.findViewById(R.id.btnTrans);
        btnAll = (Button) view.findViewById(R.id.btnAll);
        btnUnAll = (Button) view.findViewById(R.id.btnUnAll);

        menuImageBox = (MenuImageBox) view.findViewById(R.id.menuImageBox);
        menuTextBox = (MenuTextBox) view.findViewById(R.id.menuTextBox);
        menuBatchTextBox = (MenuBatchTextBox) view.findViewById(R.id.menuBatchTextBox);

        processDiv = (NetProcessDivView) view.findViewById(R.id.processDiv);

        mainBox = (RelativeLayout) view.findViewById(R.id.mainBox);
        findBox = (MenuFindBoxView_New) view.findViewById(R.id.findBox);
        return view;
    }

    @Override
    protected void loadInitdata() {
        // Loading starts with the kinds; menus follow only after the kinds arrive, because
        // loadMenus needs a kind id.
        loadKindMenus();
    }

    @Override
    protected void initEvent(final View view) {
        // Runs before any listener is attached, so the boxes already have page sizes and the text
        // box is the current view before a click can start a load.
        initMainView();
        btnBatch.setOnClickListener(this);
        btnKind.setOnClickListener(this);
        btnAll.setOnClickListener(this);
        btnUnAll.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnChangeKind.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        btnStop.setOnClickListener(this);
        btnBRatio.setOnClickListener(this);
        btnBUnRatio.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnTrans.setOnClickListener(this);
        btnFind.setOnClickListener(this);
        btnSort.setOnClickListener(this);

        // All three boxes share one key so that their selection events pass the key check in
        // onItemChangeListener.
        menuTextBox.setKey(key);
        menuImageBox.setKey(key);
        findBox.setKey(key);

    }

    public void loadKindMenus() {
        // Hides every list box and shows the progress layer until the response arrives.
        initProcess();
        menuService.listKindMenus(restApplication, context,
                0, new RestHttpResponseHandler(MenuListView_New.this, context) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // On failure this fragment becomes the retry listener, and the
                        // "KIND_MENU_LIST" event type makes reConnect call loadKindMenus again.
                        if (!isSuccess()) {
                            processDiv.setNetReConnectLisener(MenuListView_New.this);
                            processDiv.error("KIND_MENU_LIST", GlobalRender
                                    .getErrorMessage(context, getMessage()));
                        } else {
                            System.out.println(getResult());
                            // Kinds are read from the "kindMenus" field. A null array leaves an
                            // empty list, so the tree is still built and loadData still runs; if
                            // the tree is null or empty, loadData only hides the progress layer.
                            KindMenu[] kindMenus = restApplication.fromJSON("kindMenus",
                                    getResult(), KindMenu[].class);
                            kindMenuList = new ArrayList<>();
                            if (kindMenus != null) {
                                kindMenuList = ArrayUtils.arrayToList(kindMenus);
                            }
                            treeNodes = TreeBuilder.buildTree(kindMenuList);
                            loadData(treeNodes, kindMenuList);
                        }
                    }
                });
    }


    /**
     * 接收菜品选中事件
     *
     * @param event
     */
    @Subscribe
    public void onItemChangeListener(MenuChangeEvent event) {
        // The expected key is derived from the event's own menu and this fragment's key, so
        // selections posted by boxes with another key are ignored.
        if (event.getKey().equals(MenuChangeEvent.getRealKey(event.getMenu(), key))) {
            currentMenu = event.getMenu();
            // Opens the module's editor with the chosen menu, the kind list and the current kind,
            // but only when the current mode is an AbstractMenuModule. Just after a restore the
            // open is skipped once and loadAll is set back to true.
            if (loadAll) {
                if (ViewUtil.getCurrentMode() instanceof AbstractMenuModule) {
                    ((AbstractMenuModule) ViewUtil.getCurrentMode()).doEditView(currentMenu, kindMenuList, currentKindMenu);
                }
            } else {
                loadAll = true;
            }
        }
    }


    private void initMainView() {
        btnSort.setVisibility(View.VISIBLE);
        menuBatchTextBox.setVisibility(View.INVISIBLE);
        currentView = menuTextBox;
        // A screen width of 1360 gets 28 images per page; 1024 and every other width get 16. The
        // text and batch boxes get 12 rows per page and the find box 9.
        if (1360 == DisplayMetricsUtil.getScreenWidth()) {
            intMenuImageBoxPageSize(28);
        } else if (1024 == DisplayMetricsUtil.getScreenWidth()) {
            intMenuImageBoxPageSize(16);
        } else {
            intMenuImageBoxPageSize(16);
        }
        intMenuTextBoxPageSize(12);
        findBox.setPageSize(9);
        initUi(false);
    }

    /**
     * 初始化主界面
     *
     * @param isSuit
     */
    public void initUi(boolean isSuit) {
        // With isSuit true the batch button is hidden and isInclude becomes Base.TRUE;
        // initMainView calls initUi(false), which leaves batch visible and isInclude set to
        // Base.FALSE.
        btnBatch.setVisibility(isSuit ? View.INVISIBLE : View.VISIBLE);
        isInclude = isSuit ? Base.TRUE : Base.FALSE;
        findBox.setIsInclude(isInclude);
        findBox.setIsDefaultLoad(true);
        // Makes the text box the current view and loads it with menuList. Because hideView also
        // covers processDiv, this hides the progress layer as well.
        showView(menuTextBox);
        btnUnAll.setVisibility(View.INVISIBLE);
        btnAll.setVisibility(View.INVISIBLE);
    }

    /**
     * The text box and the batch box always get the same page size.
     */
    public void intMenuTextBoxPageSize(Integer pageSize) {
        menuTextBox.setPageSize(pageSize);
        menuBatchTextBox.setPageSize(pageSize);
    }

    public void intMenuImageBoxPageSize(Integer pageSize) {
        menuImageBox.setPageSize(pageSize);
    }


    /**
     * Stores both lists and redraws the left kind list before any menu load starts.
     */
    public void loadData(List<TreeNode> treeNodes, List<KindMenu> kindMenuList) {
        this.treeNodes = treeNodes;
        this.kindMenuList = kindMenuList;

        btnUnAll.setVisibility(View.INVISIBLE);
        btnAll.setVisibility(View.INVISIBLE);

        kindMenuListView105.load(treeNodes);

        //获取第一个末级类目
        if (treeNodes == null || treeNodes.size() == 0) {
            showProcess(false);
        } else {
            // A kind chosen earlier is kept across reloads. Only when none is set does the code
            // take KindMenuRender.getEndTreeNode of the first root and highlight row 0.
            if (currentKindMenu == null) {
                TreeNode treeNode = KindMenuRender.getEndTreeNode(treeNodes.get(0));
                currentKindMenu = (KindMenu) treeNode.getOrign();
                kindMenuListView105.setSelectItem(0);
            }
            refreshMenu();
        }
    }

    /**
     * 刷新kindMenu
     *
     * @param treeNodes
     * @param kindMenuList
     */
    public void refreshKind(List<TreeNode> treeNodes, List<KindMenu> kindMenuList) {
        this.treeNodes = treeNodes;
        this.kindMenuList = kindMenuList;
    }

    /**
     * 选择KindMenu
     *
     * @param event
     */
    @Subscribe
    public void onSingleSelected(SingleChangeByTypeEvent event) {

        // Handles only results from the change-kind picker that btnChangeKind opens.
        if (event.getKey().equals("BATCH_MENU_CHANGEKINDMENU")) {
            TreeNode treeNode = (TreeNode) event.getSelectItem();
            if (treeNode != null) {
                // A kind that has children is refused with an info message. A kind without
                // children is stored and confirmed through a dialog tagged
                // "BATCH_MENU_CHANGEKINDMENU", which dialogCallBack routes to
                // batchChangeKindMenus.
                if (!GlobalRender.listIsEmpty(treeNode.getChildren())) {
                    UIHelper.showInfo(getActivity(), getString(R.string.valid_change_kind_end_kind),
                            UIHelper.OK_BTN_SHOW_TRUE).show();
                } else {
                    changeTreeNode = treeNode;
                    UIHelper.alert(getActivity(), "BATCH_MENU_CHANGEKINDMENU",
                            String.format(getString(R.string.txt_kind_menu_change_format), changeTreeNode.getName()), this).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSort) {
            // If no menus have loaded yet, the sort view receives an empty list.
            List<Menu> menus = menuList;
            if (menus == null) {
                menus = new ArrayList<>();
            }


            // Reuses a sort fragment already held in main_right under the "product" tag, or
            // creates one. Its "MENU_SORT" event type is the one reload(String) answers by
            // reloading the current kind's menus.
            SampleSortListView_New sampleSortListView =
                    (SampleSortListView_New) ViewUtil.getFragment(SampleSortListView_New.class.getSimpleName(),
                            "product", R.id.main_right, getFragmentManager());
            if (sampleSortListView == null) {
                sampleSortListView = SampleSortListView_New.getInstance(R.string.title_menu_sort, GlobalRender.trans(menus),
                        this.getClass().getSimpleName(), "MENU_SORT", "product", R.id.main_right);

            } else {
                sampleSortListView.reloadData(R.string.title_menu_sort, GlobalRender.trans(menus), this.getClass().getSimpleName(),
                        "MENU_SORT", "product", R.id.main_right);
            }
            ViewUtil.switchContent(getFragmentManager(), sampleSortListView, R.id.main_right, "product");
        } else if (v.getId() == R.id.btnBatch) {
            // Records which list was showing so that btnOk and a finished batch action return to
            // the same list.
            parentImageBox = menuImageBox.getVisibility() == View.VISIBLE;
            showView(menuBatchTextBox);
            showBottomDiv(false);
        } else if (v.getId() == R.id.btnOk) {
            // Leaves batch mode: restores the image or text list, hides the batch box and brings
            // back the normal bottom bar.
            showImageBox(parentImageBox);
            menuBatchTextBox.setVisibility(View.INVISIBLE);
            showBottomDiv(true);
        } else if (v.getId() == R.id.btnTrans) {
            transBox();
        } else if (v.getId() == R.id.btnFind) {
            // The find box receives the service, the application and this fragment before it is
            // shown; showFindView then hides the main box and the bottom bar.
            findBox.setInitData(menuService, restApplication, this);
            findDo();
        } else if (v.getId() == R.id.btnKind) {
            try {
                TreeNodeUtils.convertAllNode(treeNodes);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // Opens the kind manager in the left pane with a tree rebuilt from kindMenuList and
            // hides the right pane. Nothing happens unless the current mode is an
            // AbstractMenuModule.
            KindMenuListView kindMenuListView =
                    (KindMenuListView) ViewUtil.getFragment(KindMenuListView.class.getSimpleName(),
                            "product", R.id.main_left, getFragmentManager());
            if (ViewUtil.getCurrentMode() instanceof AbstractMenuModule) {
                if (kindMenuListView == null) {
                    kindMenuListView = KindMenuListView.getInstance(TreeBuilder.buildTree(kindMenuList),
                            ((AbstractMenuModule) ViewUtil.getCurrentMode()).getAddViewName());
                } else {
                    kindMenuListView.reloadDate(TreeBuilder.buildTree(kindMenuList),
                            ((AbstractMenuModule) ViewUtil.getCurrentMode()).getAddViewName());
                }
                ViewUtil.switchContent(getFragmentManager(), kindMenuListView, R.id.main_left, "product");
                ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "product");
            }
        } else if (v.getId() == R.id.btnStart) {
            // Each batch button passes an event type and a label; the label is used only in the
            // confirm and validation messages.
            batchOperate("BATCH_MENU_START", context.getString(R.string.btn_menu_start));
        } else if (v.getId() == R.id.btnStop) {
            batchOperate("BATCH_MENU_STOP", context.getString(R.string.btn_menu_stop));
        } else if (v.getId() == R.id.btnBRatio) {
            batchOperate("BATCH_MENU_RATIO", context.getString(R.string.btn_menu_ratio));
        } else if (v.getId() == R.id.btnBUnRatio) {
            batchOperate("BATCH_MENU_UN_RATIO", context.getString(R.string.btn_menu_unratio));
        } else if (v.getId() == R.id.btnDel) {
            batchOperate("BATCH_MENU_DEL", context.getString(R.string.btn_common_del));
        } else if (v.getId() == R.id.btnChangeKind) {
            // The selection is checked before the picker opens. The picker lists a converted copy
            // of the kind tree, preselects currentKindMenuId, and its selection returns under the
            // same key to onSingleSelected.
            List<Menu> menus = menuBatchTextBox.getCheckMenu();
            if (isValid(menus, context.getString(R.string.btn_menu_change_kind))) {
                List<TreeNode> kindTreeNodes = null;
                try {
                    kindTreeNodes = TreeNodeUtils.convertAllNode(treeNodes);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class
                                .getSimpleName(),
                        "product", R.id.main_right, getFragmentManager());
                if (singleCheckView == null) {
                    singleCheckView = SingleCheckView_New.getInstance(R.string.lbl_kindmenu_name,
                            GlobalRender.trans(kindTreeNodes),
                            this.getClass().getSimpleName(),
                            "BATCH_MENU_CHANGEKINDMENU", currentKindMenuId, "product",
                            R.id.main_right, false);
                } else {
                    singleCheckView.reloadData(R.string.lbl_kindmenu_name,
                            GlobalRender.trans(kindTreeNodes),
                            this.getClass().getSimpleName(),
                            "BATCH_MENU_CHANGEKINDMENU", currentKindMenuId, "product",
                            R.id.main_right, false);
                }
                ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "product");
            }
        } else if (v.getId() == R.id.btnAll) {
            // Select all and then swap the buttons so only "unselect all" is visible; btnUnAll
            // does the reverse.
            menuBatchTextBox.setSelectAll(true);
            setAllVisibal(false);
        } else if (v.getId() == R.id.btnUnAll) {
            menuBatchTextBox.setSelectAll(false);
            setAllVisibal(true);
        }
    }

    /**
     * Exactly one of the two buttons is visible: true shows btnAll, false shows btnUnAll.
     */
    private void setAllVisibal(boolean all) {
        btnAll.setVisibility(all ? View.VISIBLE : View.INVISIBLE);
        btnUnAll.setVisibility(!all ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 批处理菜品
     *
     * @param eventType
     */
    private void batchOperate(String eventType, String eventName) {
        // The confirm text is built from the label and the number of checked menus, for example
        // the stop label with 3. This fragment is passed as the callback, and dialogCallBack
        // dispatches on the same event type strings.
        List<Menu> menus = menuBatchTextBox.getCheckMenu();
        if (isValid(menus, eventName)) {
            UIHelper.alert(context, eventType,
                    String.format(context.getString(R.string.confirm_menu_batch_action_format), eventName, menus.size()), this).show();
        }
    }

    @Override
    public void dialogCallBack(String eventType, Object... objects) {
        // Start and stop share updateIsself with Base.TRUE or Base.FALSE; ratio and unratio share
        // batchRatioMenus the same way.
        if (eventType.equals("BATCH_MENU_START")) {
            batchStartMenus();
        } else if (eventType.equals("BATCH_MENU_STOP")) {
            batchStopMenus();
        } else if (eventType.equals("BATCH_MENU_DEL")) {
            batchDelMenus();
        } else if (eventType.equals("BATCH_MENU_RATIO")) {
            batchRatioMenus(Base.TRUE);
        } else if (eventType.equals("BATCH_MENU_UN_RATIO")) {
            batchRatioMenus(Base.FALSE);
        } else if (eventType.equals("BATCH_MENU_CHANGEKINDMENU")) {
            batchChangeKindMenus(changeTreeNode);
        }
    }

    /**
     * Ids come out in the same order as the menus, and an empty list gives an empty array. Every
     * caller validates the list before calling.
     */
    private String[] getCheckMenus(List<Menu> menus) {
        String ids[] = new String[menus.size()];
        for (int i = 0, size = menus.size(); i < size; i++) {
            Menu menu = menus.get(i);
            ids[i] = menu.getId();
        }
        return ids;
    }

    /**
     * 批量删除菜品
     */
    private void batchDelMenus() {
        // The checked menus are read and validated again when the dialog is confirmed, not
        // captured when it opened.
        List<Menu> menus = menuBatchTextBox.getCheckMenu();
        if (isValid(menus, context.getString(R.string.btn_common_del))) {
            String ids[] = getCheckMenus(menus);
            try {
                initProcess();
                menuService.batchRemove(restApplication, context, ids,
                        new RestHttpResponseHandler(this, context, true) {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // A successful call reports "batch_operate_finish" through the
                                // handler's remote callback; remoteFinish then leaves batch mode
                                // and reloads the menus.
                                if (isSuccess()) {
                                    getRemoteCallBack().remoteFinish("batch_operate_finish");
                                }
                            }
                        });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 批量商品切换kindMenu
     */
    public void batchChangeKindMenus(TreeNode treeNode) {
        // Called from dialogCallBack with changeTreeNode; the node's id is sent as the new kind
        // for every checked menu.
        List<Menu> menus = menuBatchTextBox.getCheckMenu();
        if (isValid(menus, context.getString(R.string.btn_menu_change_kind))) {
            String ids[] = getCheckMenus(menus);
            try {
                initProcess();
                menuService.changeKindMenu(restApplication, context, ids, treeNode.getId(),
                        new RestHttpResponseHandler(this, context, true) {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                if (isSuccess()) {
                                    getRemoteCallBack().remoteFinish("batch_operate_finish");
                                }
                            }
                        });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 批量停用
     */
    private void batchStopMenus() {
        updateIsself(Base.FALSE);
    }

    /**
     * 批量启用
     */
    private void batchStartMenus() {
        updateIsself(Base.TRUE);
    }

    /**
     * 更新Isself的状态
     *
     * @param isself
     */
    private void updateIsself(final Short isself) {
        List<Menu> menus = menuBatchTextBox.getCheckMenu();
        // Base.TRUE selects the start label and anything else the stop label; the label only
        // shapes the message shown for an empty selection.
        if (isValid(menus, context.getString(isself.equals(Base.TRUE) ? R.string.btn_menu_start : R.string.btn_menu_stop))) {
            String ids[] = getCheckMenus(menus);
            try {
                initProcess();
                menuService.updateIsSelf(restApplication, context, ids, isself, new RestHttpResponseHandler(this, context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isSuccess()) {
                            getRemoteCallBack().remoteFinish("batch_operate_finish");
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like updateIsself but calls updateIsRatio: Base.TRUE comes from btnBRatio and
     * Base.FALSE from btnBUnRatio.
     */
    private void batchRatioMenus(final Short isRatio) {
        List<Menu> menus = menuBatchTextBox.getCheckMenu();
        if (isValid(menus, context.getString(isRatio.equals(Base.TRUE) ? R.string.btn_menu_ratio : R.string.btn_menu_unratio))) {
            String ids[] = getCheckMenus(menus);
            try {
                initProcess();
                menuService.updateIsRatio(restApplication, context, ids, isRatio, new RestHttpResponseHandler(this, context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isSuccess()) {
                            getRemoteCallBack().remoteFinish("batch_operate_finish");
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 校验是否选中了菜品
     *
     * @param operation
     * @return
     */
    private boolean isValid(List<Menu> menus, String operation) {
        // Returns true only when GlobalRender.listIsEmpty reports the list as non-empty. Otherwise
        // it shows an info message with the operation name filled in and returns false.
        boolean isValid = false;
        if (GlobalRender.listIsEmpty(menus)) {
            UIHelper.showInfo(context, String.format(context.getString(R.string.valid_menu_batch_action_menus_is_null), operation),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 隐藏所有的view
     */
    private void hideView() {
        // processDiv is included, so every showView also removes the progress layer.
        processDiv.setVisibility(View.INVISIBLE);
        menuBatchTextBox.setVisibility(View.INVISIBLE);
        menuImageBox.setVisibility(View.INVISIBLE);
        menuTextBox.setVisibility(View.INVISIBLE);
        findBox.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示View
     *
     * @param view
     */
    public void showView(View view) {
        // Of the five views that hideView controls, only the target is left visible; mainBox and
        // bottomDiv are not touched here.
        hideView();
        currentView = view;
        // The image and text boxes reload menuList with the true flag. The batch box resets its
        // buttons to show "select all" first. Any other view, such as the find box, is shown
        // without loading data.
        if (view.getId() == R.id.menuImageBox) {
            menuImageBox.loadDatas(menuList, true);
        } else if (view.getId() == R.id.menuTextBox) {
            menuTextBox.loadDatas(menuList, true);
        } else if (view.getId() == R.id.menuBatchTextBox) {
            setAllVisibal(true);
            menuBatchTextBox.loadDatas(menuList);
        }

        view.setVisibility(View.VISIBLE);
    }

    /**
     * true shows the normal bar with trans, find and sort, and hides the batch bar. false does the
     * reverse and shows btnAll. btnUnAll is hidden in both cases.
     */
    public void showBottomDiv(Boolean visibal) {
        int val = visibal ? View.VISIBLE : View.INVISIBLE;
        int val1 = !visibal ? View.VISIBLE : View.INVISIBLE;
        btnCommonDiv.setVisibility(val);
        btnBatchDiv.setVisibility(val1);

        btnTrans.setVisibility(val);
        btnFind.setVisibility(val);
        btnSort.setVisibility(val);

        btnAll.setVisibility(val1);
        btnUnAll.setVisibility(View.INVISIBLE);
    }

    /**
     * 处理加载菜品和批量操作完成的回调
     *
     * @param eventType
     * @param objects
     */
    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // loadMenus assigns menuList before it signals, so menuList is non-null here, and the
        // current box is shown with the new data.
        if (eventType.equals("list_menu")) {
            showView(currentView);
            // When the kind has no menus, the module's add view opens for this kind. Just after a
            // restore this is skipped once and loadAll is reset instead.
            if (menuList.size() == 0) {
                if (loadAll) {
                    if (ViewUtil.getCurrentMode() instanceof AbstractMenuModule) {
                        ((AbstractMenuModule) ViewUtil.getCurrentMode()).doAddView(kindMenuList, currentKindMenu, false);
                    }
                } else {
                    loadAll = true;
                }
            }
        } else if (eventType.equals("batch_operate_finish")) {
            // Returns to the list that was active before batch mode, then reloads. refreshMenu
            // leaves find mode instead if the find box is showing.
            hideView();
            showImageBox(parentImageBox);
            showBottomDiv(true);
            refreshMenu();
        }
    }

    /**
     * 切换图片和文字显示
     */
    private void transBox() {
        // hideView also hides the find box, and the flipped flag decides which list becomes
        // current.
        hideView();
        parentImageBox = !parentImageBox;
        showImageBox(parentImageBox);
        showBottomDiv(true);
    }

    /**
     * 显示图片还是文字
     */
    private void showImageBox(boolean visibal) {
        // Sets currentView as well as visibility, so the next "list_menu" result refills the list
        // chosen here.
        menuImageBox.setVisibility(visibal ? View.VISIBLE : View.INVISIBLE);
        menuTextBox.setVisibility(visibal ? View.INVISIBLE : View.VISIBLE);
        if (visibal) {
            currentView = menuImageBox;
            menuImageBox.loadDatas(menuList, true);
        } else {
            currentView = menuTextBox;
            menuTextBox.loadDatas(menuList, true);
        }
    }

    public Menu getCurrentMenu() {
        // The find box wins when visible, then the image box, and otherwise the text box.
        return findBox.getVisibility() == View.VISIBLE ? findBox.getCurrentMenu() :
                (menuImageBox.getVisibility() == View.VISIBLE ? menuImageBox.getCurrentMenu() : menuTextBox.getCurrentMenu());
    }

    /**
     * Same tag that the fragment lookups and switches in onClick use for this pane.
     */
    protected String getKindType() {
        return "product";
    }


    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    /**
     * 查找
     */
    private void findDo() {
        showFindView(true);
    }


    /**
     * 刷新菜品
     */
    public void refreshMenu() {
        // Leaving find mode clears the current kind and reloads the kinds, so loadData picks the
        // first kind again before the menus load.
        if (findBox.getVisibility() == View.VISIBLE) {
            showFindView(false);
            menuImageBox.setVisibility(View.INVISIBLE);
            menuTextBox.setVisibility(View.VISIBLE);
            currentView = menuTextBox;
            currentKindMenu = null;
            loadKindMenus();
        } else {
            // Here currentKindMenu must not be null; its name becomes the title and its id is used
            // for the load.
            txtTitle.setText(currentKindMenu.getName());
            loadMenus(currentKindMenu.getId());
        }
    }

    /**
     * 按当前类目重新加载菜品
     */
    public void refreshMenuSort() {
        // Reuses the last loaded kind id without updating the title; both reload("MENU_SORT") and
        // the "REFRESH_MENU_LIST" retry come here.
        loadMenus(currentKindMenuId);
    }

    private void loadMenus(final String kindMenuId) {
        // The id is stored before the request so that a retry after failure loads the same kind.
        currentKindMenuId = kindMenuId;
        initProcess();

        menuService.listMenus(restApplication, context, kindMenuId, null, isInclude,
                new RestHttpResponseHandler(MenuListView_New.this, context) {
                    public void onFinish() {
                        super.onFinish();
                        if (!isSuccess()) {
                            processDiv.setNetReConnectLisener(MenuListView_New.this);
                            // The failing kind id travels with the error, but reConnect reloads
                            // from currentKindMenuId, which holds the same value unless another
                            // load started since.
                            processDiv.error("REFRESH_MENU_LIST", GlobalRender
                                    .getErrorMessage(context, getMessage()), kindMenuId);
                        } else {
                            System.out.println(getResult());
                            // A null "menus" array gives an empty list, which leads remoteFinish
                            // into the empty-kind path.
                            Menu[] menus = restApplication.fromJSON("menus", getResult(),
                                    Menu[].class);
                            menuList = new ArrayList<>();
                            if (menus != null)
                                menuList = ArrayUtils.arrayToList(menus);
                            getRemoteCallBack().remoteFinish("list_menu");
                        }
                    }
                });

    }


    /**
     * 监听kindMenu 改动情况
     *
     * @param event
     */
    @Subscribe
    public void onKindItemChangeListener(KindMenuChangeEvent event) {
        // Only events keyed with the KindMenu simple name are handled; the selected node's
        // original KindMenu becomes the current kind.
        if (event.getKey().equals(KindMenu.class.getSimpleName())) {
            TreeNode treeNode = event.getTreeNode();
            currentKindMenu = (KindMenu) treeNode.getOrign();
            refreshMenu();
        }
    }

    /**
     * 监听数据变更事件
     *
     * @param event
     */
    @Subscribe
    public void onKindMenuChangedListener(MenuSimpleChangeEvent event) {
        if (event.getKey().equals("KIND_MENU_LIST")) {
            // Replaces the tree with the event's list while keeping the current kindMenuList and
            // currentKindMenu; loadData then reloads that kind's menus.
            List<TreeNode> treeNodes = (List<TreeNode>) event.getObj();
            loadData(treeNodes, kindMenuList);
        }
    }


    public void showFindView(boolean visible) {
        // Find mode and the main box are exclusive, and the bottom bar is visible only when the
        // main box is.
        mainBox.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        findBox.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        bottomDiv.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    public Short getIsInculde() {
        return this.isInclude;
    }

    public void initProcess() {
        // showProcess first hides every box and shows the layer, and processDiv.init then prepares
        // the layer for the new request.
        showProcess(true);
        processDiv.init();
    }

    public void showProcess(boolean isShow) {
        hideView();
        processDiv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public NetProcessDivView getProcessDiv() {
        return this.processDiv;
    }

    @Override
    public void reConnect(String eventType, List params) {
        // Maps each error event type back to the loader that raised it; params are not read.
        if (eventType.equals("REFRESH_MENU_LIST")) {
            refreshMenuSort();
        } else if (eventType.equals("KIND_MENU_LIST")) {
            loadKindMenus();
        }

    }

    @Override
    public void reload() {

    }

    @Override
    public void reload(String eventType) {
        // "MENU_SORT" reloads the current kind, "KIND_MENU_MANAGER_REFRESH" reloads the kinds, and
        // "REFRESH_MENU_LIST" runs the full refresh.
        if ("MENU_SORT".equals(eventType)) {
            refreshMenuSort();
        } else if ("KIND_MENU_MANAGER_REFRESH".equals(eventType)) {
            // Clearing the kind makes loadData choose the first kind of the new tree again.
            currentKindMenu = null;
            loadKindMenus();
        } else if ("REFRESH_MENU_LIST".equals(eventType)) {
            refreshMenu();
        }
    }
}
