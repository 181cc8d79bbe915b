/*
 * A fragment for picking a menu item for a SuitMenuDetail. loadInitdata fetches the kind menus and
 * builds them into a tree for kindMenuListView105. It then picks a current kind (the end node of
 * the first root if none is set) and loads that kind's menus into menuList. menuList is shown in
 * the text box or the image box: parentImageBox holds the mode, and currentView is the box that
 * fillData reloads. Picking a menu arrives as a MenuChangeEvent on the bus, which is only
 * registered between onResume and onPause. Such an event opens SuitMenuChangeAddView in main_right
 * with that menu and the detail. A failed menu load shows an error in processDiv and retries
 * through reConnect.
 */
package com.elnolin.app.rest.ui.suitnew;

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
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainBigFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.NetProcessDivView;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品 选择父菜品调用这个菜单
 */

public class SelectMenuListViewNew extends AbstractCenterMainBigFragment implements RemoteCallBack,
        View.OnClickListener, INetReConnectLisener {

    @Inject
    private IMenuService menuService;

    private RestApplication restApplication;

    /**
     * False means the text box is the active mode. transBox flips it, and btnOk shows whichever
     * mode is set.
     */
    private boolean parentImageBox = false;

    private RelativeLayout mainBox;// 主界面组件

    private SuitMenuFindBoxView findBox;

    private Button btnOk;

    private Button btnTrans;

    private Button btnFind;

    private TextView txtTitle;

    private SuitMenuImageBox suitMenuImageBox;

    private SuitMenuTextBox suitMenuTextBox;

    private Short isInculde;

    private List<KindMenu> kindMenuList;

    private List<TreeNode> treeNodes;

    private Menu currentMenu;

    private KindMenu currentKindMenu;

    private NetProcessDivView processDiv;

    private List<Menu> menuList;

    private KindMenuListView105 kindMenuListView105;

    /**
     * The box that fillData reloads once menus arrive. initMainView starts it as the text box, and
     * showView and showImageBox replace it.
     */
    private View currentView;

    private Context context;

    private SuitMenuDetail suitMenuDetail;

    /**
     * The simple class name. It is handed to all three boxes and is compared through
     * MenuChangeEvent.getRealKey, so only events carrying this key are handled.
     */
    private String key = SelectMenuListViewNew.class.getSimpleName();

    /**
     * init runs before the fragment is returned, so the layout id and suitMenuDetail are set
     * before the fragment is shown.
     */
    public static SelectMenuListViewNew getInstance(SuitMenuDetail suitMenuDetail) {
        SelectMenuListViewNew fragment = new SelectMenuListViewNew();
        fragment.init(suitMenuDetail);
        return fragment;
    }

    public void init(SuitMenuDetail suitMenuDetail) {
        super.initFragment(R.layout.select_menu_list_view_new);
        this.suitMenuDetail = suitMenuDetail;
        createParentNode();
    }

    /**
     * currentKindMenu is kept, so after the kinds reload, loadData refreshes the kind chosen
     * before rather than falling back to the first node.
     */
    public void reloadData(SuitMenuDetail suitMenuDetail) {
        this.suitMenuDetail = suitMenuDetail;
        loadInitdata();
    }

    /**
     * 创建父菜单
     *
     * @return
     */
    private TreeNode createParentNode() {
        // Wraps an empty KindMenu in a node named "上一级" with id "-3".
        TreeNode treeNode = new TreeNode(new KindMenu());
        treeNode.setName("上一级");
        treeNode.setId("-3");
        return treeNode;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here and registering in onResume means bus events posted while paused are
        // not handled.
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
        outState.putString("isSaved", "T");
        // The "isSaved" marker lets onCreateView tell a bundle written here from any other bundle
        // before it restores the detail from the bytes.
        outState.putByteArray("suitMenuDetail", SerializeToFlatByte.serializeToByte(suitMenuDetail));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != savedInstanceState && null != savedInstanceState.getString("isSaved")) {
            // Without the marker, the detail set by init or reloadData is kept.
            this.suitMenuDetail = (SuitMenuDetail) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("suitMenuDetail"));
        }
        // 加入RestApplication
        this.restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.mainBox = (RelativeLayout) view.findViewById(R.id.mainBox);
        this.findBox = (SuitMenuFindBoxView) view.findViewById(R.id.findBox);
        this.btnOk = (Button) view.findViewById(R.id.btnOk);
        this.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        this.btnFind = (Button) view.findViewById(R.id.btnFind);
        this.btnTrans = (Button) view.findViewById(R.id.btnTrans);
        this.suitMenuImageBox = (SuitMenuImageBox) view.findViewById(R.id.suitMenuImageBox);
        this.suitMenuTextBox = (SuitMenuTextBox) view.findViewById(R.id.suitMenuTextBox);
        this.processDiv = (NetProcessDivView) view.findViewById(R.id.processDiv);
        this.kindMenuListView105 = (KindMenuListView105) view.findViewById(R.id.kindMenuList105);
        // loadMenus and the error message use this context, so menus can only load after
        // onCreateView has run.
        context = view.getContext();
        return view;
    }

    @Subscribe()
    public void onItemChangeListener(MenuChangeEvent event) {
        // The key is rebuilt from the event's own menu and this fragment's key, so events sent by
        // other screens' boxes are ignored.
        if (event.getKey().equals(MenuChangeEvent.getRealKey(event.getMenu(), this.key))) {
            this.currentMenu = event.getMenu();
            loadMenu();
        }
    }

    @Subscribe()
    public void onKindItemChangeListener(KindMenuChangeEvent event) {
        if (event.getKey().equals(KindMenu.class.getSimpleName())) {
            TreeNode treeNode = event.getTreeNode();
            // The node's origin object is taken as a KindMenu, and refreshMenu then updates the
            // title and loads that kind's menus.
            this.currentKindMenu = (KindMenu) treeNode.getOrign();
            refreshMenu();
        }
    }

    private void loadMenu() {
        Log.d("开始加载商品明细", "哪个商品" + currentMenu.getName());
        // Reuses a SuitMenuChangeAddView already registered under "suitMenu" in main_right by
        // reloading it with the new data. Otherwise a new one is created, and the result is
        // switched in either way.
        SuitMenuChangeAddView suitMenuChangeAddView = (SuitMenuChangeAddView) ViewUtil.getFragment(SuitMenuChangeAddView.class.getSimpleName(), "suitMenu", R.id.main_right, getFragmentManager());
        if (null == suitMenuChangeAddView) {
            suitMenuChangeAddView = SuitMenuChangeAddView.getInstance(currentMenu, suitMenuDetail);
        } else {
            suitMenuChangeAddView.reloadData(currentMenu, suitMenuDetail);
        }
        ViewUtil.switchContent(getFragmentManager(), suitMenuChangeAddView, R.id.main_right, "suitMenu");
    }

    private void loadKindMenus() {
        this.menuService.listKindMenus(this.restApplication, this.getActivity(), 0,
                new RestHttpResponseHandler(this, this.getActivity()) {
                    @SuppressWarnings("unchecked")
                    public void onFinish() {
                        super.onFinish();
                        if (isSuccess()) {
                            System.out.println(getResult());
                            // A null array becomes an empty list, which gives an empty tree, and
                            // loadData then stops early.
                            KindMenu[] kindMenus = restApplication.fromJSON("kindMenus", getResult(),
                                    KindMenu[].class);
                            kindMenuList = new ArrayList<KindMenu>();
                            if (null != kindMenus) {
                                kindMenuList = ArrayUtils.arrayToList(kindMenus);
                            }

                            TreeBuilder treeBuilder = new TreeBuilder();
                            treeNodes = treeBuilder.buildTree(kindMenuList);

                            SelectMenuListViewNew.this.loadData(treeNodes, kindMenuList);
                        }
                    }
                });
    }

    /**
     * 初始化
     */
    private void initMainView() {
        currentView = suitMenuTextBox;
        suitMenuTextBox.setPageSize(12);
        suitMenuTextBox.setItemEventType(getClass().getSimpleName());
        // The image box holds 28 items per page at a screen width of 1360 and 16 at any other
        // width. The text box holds 12 and the find box 9.
        if (1360 == DisplayMetricsUtil.getScreenWidth()) {
            suitMenuImageBox.setPageSize(28);
        } else if (1024 == DisplayMetricsUtil.getScreenWidth()) {
            suitMenuImageBox.setPageSize(16);
        } else {
            suitMenuImageBox.setPageSize(16);
        }

        suitMenuImageBox.setItemEventType(getClass().getSimpleName());
        findBox.setPageSize(9);
        findBox.setIsDefaultLoad(false);
    }

    public void loadData(List<TreeNode> treeNodes, List<KindMenu> kindMenus) {
        this.treeNodes = treeNodes;
        this.kindMenuList = kindMenus;
        this.kindMenuListView105.load(treeNodes);
        // With no kinds, the progress view and both boxes are hidden and no menus are requested.
        if (null == treeNodes || treeNodes.size() == 0) {
            showProcess(false);
            return;
        }

        if (null == currentKindMenu) {
            // A kind picked earlier, for example through a KindMenuChangeEvent, is kept. Only a
            // null currentKindMenu falls back to this node.
            TreeNode treeNode = KindMenuRender.getEndTreeNode(treeNodes.get(0));
            currentKindMenu = (KindMenu) treeNode.getOrign();
        }
        refreshMenu();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            // Shows the box for the current mode again without toggling it, and reloads menuList
            // into that box.
            showImageBox(parentImageBox);
        } else if (v.getId() == R.id.btnTrans) {
            transBox();
        } else if (v.getId() == R.id.btnFind) {
            // The find box is set up again on every press, with isInclude set to Base.FALSE, and
            // then replaces mainBox on screen.
            this.findBox.setInitData(menuService, restApplication, this);
            this.findBox.setIsInclude(Base.FALSE);
            this.findDo();
        }
    }

    /**
     * Only the progress view and the two boxes are hidden. mainBox and findBox keep their
     * visibility.
     */
    private void hideView() {
        processDiv.setVisibility(View.INVISIBLE);
        suitMenuImageBox.setVisibility(View.INVISIBLE);
        suitMenuTextBox.setVisibility(View.INVISIBLE);
    }

    public void showView(View view) {
        hideView();
        currentView = view;
        if (view.getId() == R.id.suitMenuImageBox) {
            suitMenuImageBox.loadDatas(this.menuList, false, 0);
        } else if (view.getId() == R.id.suitMenuTextBox) {
            suitMenuTextBox.loadDatas(this.menuList, false);
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 转换图片和文字
     * 商品menu分为 文字menu 和 图标menu
     */
    private void transBox() {
        hideView();
        // For example, false becomes true, so the image box is shown and the text box hidden, and
        // menuList is loaded into the image box.
        parentImageBox = !parentImageBox;
        showImageBox(parentImageBox);
    }

    /**
     * @param visibal
     */
    private void showImageBox(boolean visibal) {
        suitMenuImageBox.setVisibility(visibal ? View.VISIBLE : View.INVISIBLE);
        suitMenuTextBox.setVisibility(!visibal ? View.VISIBLE : View.INVISIBLE);
        if (visibal) {
            currentView = suitMenuImageBox;
            this.suitMenuImageBox.loadDatas(this.menuList, false, 0);
        } else {
            currentView = suitMenuTextBox;
            this.suitMenuTextBox.loadDatas(this.menuList, false);
        }
    }

    /**
     * 取当前可见区域中选中的商品
     *
     * @return
     */
    public Menu getCurrentMenu() {
        // The find box is checked first, then the image box. Otherwise the text box's menu is
        // returned even when the text box is hidden, for example while the progress view shows.
        if (findBox.getVisibility() == View.VISIBLE) {
            return this.findBox.getCurrentMenu();
        } else if (suitMenuImageBox.getVisibility() == View.VISIBLE) {
            return this.suitMenuImageBox.getCurrentMenu();
        } else {
            return this.suitMenuTextBox.getCurrentMenu();
        }
    }

    /**
     * 查找
     */
    private void findDo() {
        this.showFindView(true);
    }

    /**
     * 刷新商品
     */
    private void refreshMenu() {
        this.txtTitle.setText(this.currentKindMenu.getName());
        this.loadMenus(this.currentKindMenu.getId());
    }

    /**
     * 根据商品分类加载数据
     *
     * @param kindMenuId
     */
    private void loadMenus(final String kindMenuId) {
        // The progress view replaces both boxes until the response arrives.
        this.initProcess();
        this.menuService.listMenus(this.restApplication, this.context, kindMenuId, null, Base.FALSE,
                new RestHttpResponseHandler(this, this.context) {
                    @SuppressWarnings("unchecked")
                    public void onFinish() {
                        super.onFinish();
                        if (!isSuccess()) {
                            // The kind id goes into the error as its parameter, and reConnect
                            // reads it back as params.get(0) to retry the same kind.
                            processDiv.setNetReConnectLisener(SelectMenuListViewNew.this);
                            processDiv.error("REFRESH_MENU_LIST", GlobalRender.getErrorMessage(context, getMessage()), kindMenuId);
                        } else {
                            System.out.println(getResult());
                            Menu[] menus = restApplication.fromJSON("menus", getResult(), Menu[].class);
                            // A null array from the response leaves an empty list, so the box is
                            // shown with no items.
                            menuList = new ArrayList<Menu>();
                            if (null != menus) {
                                menuList = ArrayUtils.arrayToList(menus);
                            }
                            fillData();
                        }
                    }
                });
    }

    /**
     * 填充界面
     */
    protected void fillData() {
        // showView calls hideView, which also hides the progress view shown by loadMenus.
        showView(currentView);
    }

    /**
     * 显示隐藏查找框
     *
     * @param visible
     */
    public void showFindView(boolean visible) {
        mainBox.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        this.findBox.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * @return the isInculde
     */
    public Short getIsInculde() {
        return isInculde;
    }

    /**
     * 初始化进程框
     */
    public void initProcess() {
        showProcess(true);
        this.processDiv.init();
    }

    /**
     * 显示隐藏进程框
     *
     * @param isShow
     */
    public void showProcess(boolean isShow) {
        // showProcess(false) leaves both boxes hidden as well, since hideView runs first.
        hideView();
        processDiv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * @return the processDiv
     */
    public NetProcessDivView getProcessDiv() {
        return processDiv;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void reConnect(String eventType, List params) {
        // Only "REFRESH_MENU_LIST" retries are handled. Any other event type is ignored.
        if (eventType.equals("REFRESH_MENU_LIST")) {
            String kindMenuId = params.get(0).toString();
            this.loadMenus(kindMenuId);
        }
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {

    }

    @Override
    protected void loadInitdata() {
        this.loadKindMenus();
    }

    @Override
    protected void initEvent(View view) {
        // The page sizes and the shared key are set here, before any data arrives.
        this.initMainView();
        this.btnTrans.setOnClickListener(this);
        this.btnFind.setOnClickListener(this);
        this.btnOk.setOnClickListener(this);
        this.suitMenuTextBox.setKey(key);
        this.suitMenuImageBox.setKey(key);
        this.findBox.setKey(key);
    }

    @Override
    protected String getKindType() {
        // "suitMenu" is also the tag that loadMenu uses for SuitMenuChangeAddView.
        return "suitMenu";
    }

    @Override
    protected int getViewId() {
        // The same main_right container that loadMenu switches SuitMenuChangeAddView into.
        return R.id.main_right;
    }
}
