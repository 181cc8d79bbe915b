/*
 * Fragment that lists the menus of one kind. It first asks menuService for the kinds, builds a
 * tree from them and fills the kind selector. It then picks a kind and asks for that kind's menus,
 * which it shows in a text list box, an image box or a search box. Menu and kind selections arrive
 * as bus events while the fragment is resumed. Failed requests are retried through reConnect, and
 * sort results come back through reload. After the fragment is restored from saved state, loadAll
 * skips the first edit or add view it would otherwise open.
 */
package com.elnolin.app.rest.ui.suitnew;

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
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.AbstractSuitMenuModule;
import com.elnolin.app.rest.ui.event.MenuChangeEvent;
import com.elnolin.app.rest.ui.event.SuitMenuChangeKindEvent;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.TreeBuilder;
import com.elnolin.bo.Base;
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
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SuitMenuListView extends AbstractCenterMainBigFragment implements RemoteCallBack,
        View.OnClickListener, INetReConnectLisener, IRefreshable {

    /**
     * Used by loadKindMenus and loadMenus, and handed to findBox when the search box is opened.
     */
    @Inject
    private IMenuService menuService;
    private Context context;
    private Button menuAddKindBtn;
    private SuitMenuChangeKindView suitMenuChangeKindView;
    private KindMenu currentKindMenu;
    private List<KindMenu> kindMenuList;
    private List<TreeNode> treeNodes;
    private TextView txtTitle;
    private Button btnSort;
    private Button btnFind;
    private Button btnTrans;
    private RestApplication restApplication;
    private SuitMenuImageBox suitMenuImageBox;
    private SuitMenuTextBox suitMenuTextBox;
    private SuitMenuFindBoxView findBox;
    /**
     * Toggled by transBox: true means the image box is the shown list and false means the text
     * box.
     */
    private boolean parentImageBox = false;
    private NetProcessDivView processDiv;
    private RelativeLayout mainBox;
    /**
     * The list box that showView refills when menus arrive; set by initMainView, showImageBox and
     * refreshMenu.
     */
    private View currentView;
    private List<Menu> menuList;
    private Menu currentMenu;
    /**
     * Base.TRUE or Base.FALSE as chosen by initUi; forwarded to findBox and read back through
     * getIsInculde.
     */
    private Short isInclude;
    /**
     * The kind id of the last loadMenus call, so refreshMenuSort and a reconnect can repeat that
     * request without currentKindMenu.
     */
    private String currentKindMenuId;

    /**
     * Passed to the three list boxes, and compared with MenuChangeEvent.getRealKey so this
     * fragment reacts only to item events that carry its own key.
     */
    private String key = SuitMenuListView.class.getSimpleName();

    /**
     * False only when onCreateView sees saved state; the next menu-change event or empty-menu
     * result then opens no view and sets the flag back to true.
     */
    private boolean loadAll = true;

    /**
     * init must run before the fragment is shown, because it gives the base class the layout to
     * inflate.
     */
    public static SuitMenuListView getInstance() {
        SuitMenuListView suitMenuListView = new SuitMenuListView();
        suitMenuListView.init();
        return suitMenuListView;
    }

    public void init() {
        super.initFragment(R.layout.suit_menu_list_view_new);
        createParentNode();
    }

    /**
     * Builds a standalone node that wraps an empty KindMenu, with a fixed label and the fixed id
     * "-3".
     */
    private TreeNode createParentNode() {
        TreeNode treeNode = new TreeNode(new KindMenu());
        treeNode.setName("上一级");
        treeNode.setId("-3");
        return treeNode;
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

    /**
     * The "isSaved" marker is how onCreateView tells a recreated fragment from a new one.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("isSaved", "T");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A bundle carrying the marker means the fragment was restored, so the automatic edit or
        // add view is held back once.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            loadAll = false;
        } else {
            loadAll = true;
        }
        restApplication = RestApplication.getInstance();
        // The base class inflates the layout given in init, so every findViewById lookup must come
        // after this call.
        View returnView = super.onCreateView(inflater, container, savedInstanceState);
        context = returnView.getContext();
        menuAddKindBtn = (Button) returnView.findViewById(R.id.btn_menu_add_kind);
        suitMenuChangeKindView = (SuitMenuChangeKindView) returnView.findViewById(R.id.suit_menu_change_kind);
        txtTitle = (TextView) returnView.findViewById(R.id.txtTitle);
        btnSort = (Button) returnView.findViewById(R.id.btnSort);
        btnFind = (Button) returnView.findViewById(R.id.btnFind);
        btnTrans = (Button) returnView.findViewById(R.id.btnTrans);
        suitMenuImageBox = (SuitMenuImageBox) returnView.findViewById(R.id.suitMenuImageBox);
        suitMenuTextBox = (SuitMenuTextBox) returnView.findViewById(R.id.suitMenuTextBox);
        processDiv = (NetProcessDivView) returnView.findViewById(R.id.processDiv);
        mainBox = (RelativeLayout) returnView.findViewById(R.id.mainBox);
        findBox = (SuitMenuFindBoxView) returnView.findViewById(R.id.findBox);
        return returnView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    public void loadKindMenus() {
        // The request asks for kinds with argument 1. On failure it only hooks up the reconnect
        // listener. On success it parses the "kindMenus" array, uses an empty list when that array
        // is null, and passes the built tree to loadData.
        menuService.listKindMenus(restApplication, context, 1, new RestHttpResponseHandler(this, context) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (!isSuccess()) {
                    processDiv.setNetReConnectLisener(SuitMenuListView.this);
                } else {
                    System.out.println(getResult());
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

    @Subscribe
    public void onItemChangeListener(MenuChangeEvent event) {
        // Events from other screens with other keys reach this handler too, because the bus
        // delivers by event type; the key check filters them out.
        if (event.getKey().equals(MenuChangeEvent.getRealKey(event.getMenu(), key))) {
            currentMenu = event.getMenu();
            if (loadAll) {
                // The edit view is opened only when the current mode is a suit menu module;
                // otherwise the selection is just remembered in currentMenu.
                if (ViewUtil.getCurrentMode() instanceof AbstractSuitMenuModule) {
                    final AbstractSuitMenuModule suitMenuModule = (AbstractSuitMenuModule) ViewUtil.getCurrentMode();
                    suitMenuModule.doEditView(kindMenuList, currentKindMenu, currentMenu);
                }
            } else {
                loadAll = true;
            }
        }
    }

    private void initButtonEvent() {
        menuAddKindBtn.setOnClickListener(this);
        btnTrans.setOnClickListener(this);
        btnFind.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        suitMenuTextBox.setKey(key);
        suitMenuImageBox.setKey(key);
        findBox.setKey(key);
    }

    /**
     * Example: a 1360-pixel-wide screen gives 28 items per image page, while 1024 or any other
     * width gives 16. Text pages hold 12 items and search pages 9. The text box is the starting
     * list.
     */
    private void initMainView() {
        btnSort.setVisibility(View.VISIBLE);
        //默认列表及控件
        currentView = suitMenuTextBox;

        if (1360 == DisplayMetricsUtil.getScreenWidth()) {
            intMenuImageBoxPageSize(28);
        } else if (1024 == DisplayMetricsUtil.getScreenWidth()) {
            intMenuImageBoxPageSize(16);
        } else {
            intMenuImageBoxPageSize(16);
        }

        intMenuTextBoxPageSize(12);
        findBox.setPageSize(9);

        initUi(true, "LOAD_MENU_EVENT");

    }

    /**
     * Sets the event type that both list boxes use for item events. It maps the flag to Base.TRUE
     * or Base.FALSE for the search box and shows the text box.
     */
    public void initUi(boolean isSuitMenu, String itemEventType) {
        suitMenuImageBox.setItemEventType(itemEventType);
        suitMenuTextBox.setItemEventType(itemEventType);
        isInclude = isSuitMenu ? Base.TRUE : Base.FALSE;
        findBox.setIsInclude(isInclude);
        findBox.setIsDefaultLoad(true);
        showView(suitMenuTextBox);
    }

    public void intMenuTextBoxPageSize(Integer pagesize) {
        suitMenuTextBox.setPageSize(pagesize);
    }

    public void intMenuImageBoxPageSize(Integer pagesize) {
        suitMenuImageBox.setPageSize(pagesize);
    }

    /**
     * Stores the kinds and fills the kind selector. Only when no kind is chosen yet does it take
     * the node KindMenuRender.getEndTreeNode returns for the first root and select row 0. It then
     * loads that kind's menus. An empty or null tree just hides the progress view.
     */
    public void loadData(List<TreeNode> treeNodes, List<KindMenu> kindMenus) {
        this.treeNodes = treeNodes;
        this.kindMenuList = kindMenus;
        suitMenuChangeKindView.load(treeNodes);
        if (treeNodes != null && treeNodes.size() != 0) {
            if (currentKindMenu == null) {
                TreeNode treeNode = KindMenuRender.getEndTreeNode(treeNodes.get(0));
                currentKindMenu = (KindMenu) treeNode.getOrign();
                suitMenuChangeKindView.setSelectItem(0);
            }
            refreshMenu();
        } else {
            showProcess(false);
        }
    }

    /**
     * Stores the new kinds without reloading the selector or the menus.
     */
    public void refreshKind(List<TreeNode> treeNodes, List<KindMenu> kindMenus) {
        this.treeNodes = treeNodes;
        this.kindMenuList = kindMenus;
    }


    @Override
    public void onClick(View v) {
        // A null menuList is sorted as an empty list. An existing sort fragment under the
        // "suitMenu" tag in main_right is reloaded instead of created. "SUIT_MENU_SORT" is the
        // same type that reload(String) matches to reload the menus.
        if (v.getId() == R.id.btnSort) {
            List<Menu> menus = menuList;
            if (menuList == null) {
                menus = new ArrayList<Menu>();
            }
            SampleSortListView_New fragment = (SampleSortListView_New) ViewUtil.getFragment(SampleSortListView_New.class.getSimpleName(), "suitMenu", R.id.main_right, getFragmentManager());
            if (fragment == null) {
                fragment = SampleSortListView_New.getInstance(R.string.title_suit_menu_sort, GlobalRender.trans(menus), getClass().getSimpleName(), "SUIT_MENU_SORT", "suitMenu", R.id.main_right);
            } else {
                fragment.reloadData(R.string.title_suit_menu_sort, GlobalRender.trans(menus), getClass().getSimpleName(), "SUIT_MENU_SORT", "suitMenu", R.id.main_right);
            }
            ViewUtil.switchContent(getFragmentManager(), fragment, R.id.main_right, "suitMenu");
        } else if (v.getId() == R.id.btnTrans) {
            transBox();
        } else if (v.getId() == R.id.btnFind) {
            // The search box needs the service and this view before it can query, so the data is
            // set before it is shown.
            findBox.setInitData(menuService, restApplication, SuitMenuListView.this);
            findDo();
        } else if (v.getId() == R.id.btn_menu_add_kind) {//添加菜种左视图
            KindSuitMenuListView fragmentLeft = (KindSuitMenuListView) ViewUtil.getFragment(KindSuitMenuListView.class.getSimpleName(), "suitMenu", R.id.main_left, getFragmentManager());
            // The kind editor opens only in a suit menu module. It gets a tree rebuilt from
            // kindMenuList and replaces the left pane, and the right pane is hidden.
            if (ViewUtil.getCurrentMode() instanceof AbstractSuitMenuModule) {
                AbstractSuitMenuModule suitMenudoAddModule = (AbstractSuitMenuModule) ViewUtil.getCurrentMode();
                if (fragmentLeft == null) {
                    fragmentLeft = KindSuitMenuListView.getInstance(R.string.lbl_suit_kind_menu_name, TreeBuilder.buildTree(kindMenuList), suitMenudoAddModule.getAddViewName());
                } else {
                    fragmentLeft.reloadDate(R.string.lbl_suit_kind_menu_name, TreeBuilder.buildTree(kindMenuList), suitMenudoAddModule.getAddViewName());
                }
                ViewUtil.switchContent(getFragmentManager(), fragmentLeft, R.id.main_left, "suitMenu");
                ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "suitMenu");

            }
        }
    }

    /**
     * Hides the progress view and all three boxes but leaves mainBox and the buttons alone;
     * callers then make exactly one of them visible.
     */
    private void hideView() {
        processDiv.setVisibility(View.INVISIBLE);
        suitMenuImageBox.setVisibility(View.INVISIBLE);
        suitMenuTextBox.setVisibility(View.INVISIBLE);
        findBox.setVisibility(View.INVISIBLE);
    }

    /**
     * Besides making the view visible, this refills it from menuList when it is the image or text
     * box; the search box loads its own data.
     */
    public void showView(View view) {
        hideView();
        currentView = view;
        if (view.getId() == R.id.suitMenuImageBox) {
            suitMenuImageBox.loadDatas(menuList, true);
        } else if (view.getId() == R.id.suitMenuTextBox) {
            suitMenuTextBox.loadDatas(menuList, true);
        }

        view.setVisibility(View.VISIBLE);
    }

    public void showBottomDiv(Boolean visibal) {
        int visibility = visibal ? View.VISIBLE : View.INVISIBLE;
        btnTrans.setVisibility(visibility);
        btnFind.setVisibility(visibility);
        btnSort.setVisibility(visibility);
    }


    @Override
    public void remoteFinish(String eventType, Object... values) {

    }


    /**
     * Example: with parentImageBox false, the first click sets it to true and shows the image box;
     * the next click returns to the text box.
     */
    private void transBox() {
        hideView();
        parentImageBox = !parentImageBox;
        showImageBox(parentImageBox);
        showBottomDiv(true);
    }

    private void showImageBox(boolean visibal) {
        suitMenuImageBox.setVisibility(visibal ? View.VISIBLE : View.INVISIBLE);
        suitMenuTextBox.setVisibility(visibal ? View.INVISIBLE : View.VISIBLE);
        if (visibal) {
            currentView = suitMenuImageBox;
            suitMenuImageBox.loadDatas(menuList, true);
        } else {
            currentView = suitMenuTextBox;
            suitMenuTextBox.loadDatas(menuList, true);
        }
    }

    /**
     * Reads the selection from whichever box is visible, in the order search box, image box, text
     * box.
     */
    public Menu getCurrentMenu() {
        if (findBox.getVisibility() == View.VISIBLE) {
            return findBox.getCurrentMenu();
        } else if (suitMenuImageBox.getVisibility() == View.VISIBLE) {
            return suitMenuImageBox.getCurrentMenu();
        } else {
            return suitMenuTextBox.getCurrentMenu();
        }
    }

    private void findDo() {
        showFindView(true);
    }

    /**
     * Leaving search resets to the text box and clears currentKindMenu, so loadData picks the
     * first kind again after the kinds reload. Otherwise currentKindMenu must be set, because its
     * name and id are read directly.
     */
    public void refreshMenu() {
        if (findBox.getVisibility() == View.VISIBLE) {
            showFindView(false);
            suitMenuImageBox.setVisibility(View.INVISIBLE);
            suitMenuTextBox.setVisibility(View.VISIBLE);
            currentView = suitMenuTextBox;
            currentKindMenu = null;
            loadKindMenus();
        } else {
            txtTitle.setText(currentKindMenu.getName());
            loadMenus(currentKindMenu.getId());
        }
    }

    public void refreshMenuSort() {
        loadMenus(currentKindMenuId);
    }


    /**
     * Shows the progress view, then requests the menus of one kind with the extra arguments null
     * and Base.TRUE. A failure shows an error of type "REFRESH_MENU_LIST" with the kind id, which
     * reConnect recognises.
     */
    private void loadMenus(final String kindMenuId) {
        currentKindMenuId = kindMenuId;
        initProcess();
        menuService.listMenus(restApplication, context, kindMenuId, null, Base.TRUE, new RestHttpResponseHandler(SuitMenuListView.this, context) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (!isSuccess()) {
                    processDiv.setNetReConnectLisener(SuitMenuListView.this);
                    processDiv.error("REFRESH_MENU_LIST", GlobalRender.getErrorMessage(SuitMenuListView.this.context, getMessage()), kindMenuId);
                } else {
                    System.out.println(getResult());
                    Menu[] menus = restApplication.fromJSON("menus", getResult(), Menu[].class);
                    // menuList is replaced with a non-null list on every successful response, so
                    // loadSuitMenuData can call size() on it.
                    menuList = new ArrayList<>();
                    if (menus != null) {
                        menuList = ArrayUtils.arrayToList(menus);
                    }
                    loadSuitMenuData();
                }
            }
        });
    }

    /**
     * showView hides the progress view and refills the current box. An empty kind opens the
     * module's add view with a new Menu and "MENU_LIST_NULL", unless the restore flag consumes
     * that one time.
     */
    protected void loadSuitMenuData() {
        showView(currentView);
        if (menuList.size() == 0) {
            if (loadAll) {
                if (ViewUtil.getCurrentMode() instanceof AbstractSuitMenuModule) {
                    final AbstractSuitMenuModule suitMenuModule = (AbstractSuitMenuModule) ViewUtil.getCurrentMode();
                    suitMenuModule.doAddView(kindMenuList, currentKindMenu, new Menu(), "MENU_LIST_NULL");
                }
            } else {
                loadAll = true;
            }

        }
    }

    @Subscribe
    public void onKindItemChangeListener(SuitMenuChangeKindEvent event) {
        // Only events keyed "SuitMenuChangeKind" switch the kind; the selected node's wrapped
        // KindMenu becomes current before menus reload.
        if (event.getKey().equals("SuitMenuChangeKind")) {
            TreeNode treeNode = event.getTreeNode();
            currentKindMenu = (KindMenu) treeNode.getOrign();
            refreshMenu();
        }
    }

    /**
     * mainBox and the add-kind button are always set to the opposite visibility of the search box.
     */
    public void showFindView(boolean visible) {
        mainBox.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        menuAddKindBtn.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        findBox.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public Short getIsInculde() {
        return isInclude;
    }

    public void initProcess() {
        showProcess(true);
        processDiv.init();
    }

    /**
     * hideView runs first, so with isShow false all boxes stay hidden until a caller shows one.
     */
    public void showProcess(boolean isShow) {
        hideView();
        processDiv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public NetProcessDivView getProcessDiv() {
        return processDiv;
    }

    /**
     * Only the menu-list failure type is retried, using the stored kind id; params are not read.
     */
    @Override
    public void reConnect(String reloadType, List params) {
        if (reloadType.equals("REFRESH_MENU_LIST")) {
            refreshMenuSort();
        }
    }

    @Override
    public void reload() {

    }

    /**
     * "SUIT_MENU_SORT" reloads the current kind's menus. "KIND_MENU_MANAGER_REFRESH" clears the
     * chosen kind and reloads all kinds, so the first kind is picked again.
     */
    @Override
    public void reload(String reloadType) {

        if ("SUIT_MENU_SORT".equals(reloadType)) {
            refreshMenuSort();
        } else if ("KIND_MENU_MANAGER_REFRESH".equals(reloadType)) {
            currentKindMenu = null;
            loadKindMenus();
        }
    }

    /**
     * Starts the chain kinds, then tree, then first kind, then menus.
     */
    @Override
    protected void loadInitdata() {
        loadKindMenus();
    }

    @Override
    protected void initEvent(View view) {
        initMainView();
        initButtonEvent();

    }

    /**
     * Same tag used with ViewUtil for the sort and kind-editor fragments.
     */
    @Override
    protected String getKindType() {
        return "suitMenu";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
