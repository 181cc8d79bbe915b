/*
 * Lets the user pick dishes from a category tree, shown as an image grid, a text list or a search
 * box, and forwards the chosen dish over the event bus to a target that depends on the event type
 * string. Loading runs loadInitdata, then loadKindMenus (a remote call), then TreeBuilder, then
 * loadData, which picks a category; refreshMenu and loadMenus then fill menuList, and
 * remoteFinish("REFRESH_MENU_LIST") redraws the box held in currentView. In "NOT_PRINT_MANAGER"
 * mode a bottom bar opens a batch text list, whose checked dishes are marked printed or not
 * printed through updateIsPrint, after which the dishes reload. Bus events reach the subscribers
 * only between onResume and onPause. Whenever the progress overlay is dismissed, currentView
 * decides which box is shown again.
 */
package com.elnolin.app.rest.ui.transnew;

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
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.event.KindMenuChangeEvent;
import com.elnolin.app.rest.ui.event.MenuChangeEvent;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.TransMenuAddEvent;
import com.elnolin.app.rest.ui.menunew.KindMenuListView105;
import com.elnolin.app.rest.ui.menunew.KindMenuRender;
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
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品转移菜单列表
 *
 * @Path:SelectTransMenuListView.java
 * @Description:SelectTransMenuListView.java
 */
public class SelectTransMenuListView extends AbstractCenterMainBigFragment implements RemoteCallBack, View.OnClickListener, INetReConnectLisener,IRefreshable {

    /**
     * Application singleton passed to every service call and used to parse JSON results;
     * onCreateView fetches it again.
     */
    private RestApplication restApplication = RestApplication.getInstance();

    /**
     * Set from the inflated view in onCreateView; string lookups, dialogs, loadMenus and
     * updateIsPrint read it, so they need the view created first.
     */
    private Context context;

    /**
     * Last dish received from a matching MenuChangeEvent; it is the payload of the forwarded
     * TransMenuAddEvent.
     */
    private Menu currentMenu;
    /**
     * Category whose dishes are listed; refreshMenu, the batch finish branch of remoteFinish and
     * reload("RELOAD_EVENT_TYPE_2") all read its id, so it must be set before they run.
     */
    private KindMenu currentKindMenu;

    private List<KindMenu> kindMenuList;

    /**
     * Replaced on each successful listMenus response, and left as an empty list when the response
     * has no "menus" array; showView and showImageBox hand it to the visible box.
     */
    private List<Menu> menuList;

    /**
     * "NOT_PRINT_MANAGER" shows the bottom bar, sets ImageType to 1, preselects a dish and
     * forwards picks to NoPrintMenuEditView; "SELECT_MENU" forwards to PantryMenuDelListView; any
     * other value forwards nothing.
     */
    private String eventType;

    @Inject
    private IMenuService menuService;

    private TextView txtTitle;

    /**
     * The three dish boxes are shown one at a time: hideView hides them all before showView or
     * showImageBox reveals one.
     */
    private TransMenuImageBox transMenuImageBox;
    private TransMenuTextBox transMenuTextBox;
    private TransMenuBatchTextBox transBatchTextBox;

    /**
     * Search view that takes the place of mainBox when btnFind is pressed.
     */
    private TransMenuFindBoxView findBox;

    private RelativeLayout mainBox;


    private RelativeLayout baseBox;

    private Button btnFind;
    private Button btnTrans;

    /**
     * Shown instead of baseBox while batch mode is on; see showBottomDiv.
     */
    private RelativeLayout batchBox;

    private Button btnIsPrint;
    private Button btnIsNotPrint;

    /**
     * 取消
     */
    private Button btnCancel;

    /**
     * 显示批量视图
     */
    private Button btnBatch;

    /**
     * 确定
     */
    private Button btnOk;

    /**
     * 全选/反选
     */
    private Button btnAll, btnUnAll;

    /**
     * Hidden while a request is running and shown again in "NOT_PRINT_MANAGER" mode when it ends.
     */
    private FrameLayout bottomDiv;

    private KindMenuListView105 kindMenuListView105;


    /**
     * 1 in "NOT_PRINT_MANAGER" mode, otherwise 0; passed to each box's loadDatas and to findBox,
     * and kept across instance-state saves.
     */
    private Integer ImageType;


    /**
     * Box to redisplay after each load; initMainView starts it as the text box, and showView and
     * showImageBox update it.
     */
    private View currentView;

    private NetProcessDivView processDiv;


    /**
     * Factory; init must run before the fragment is shown, because it sets the layout and
     * eventType.
     */
    public static SelectTransMenuListView getInstance(String eventType) {
        SelectTransMenuListView f = new SelectTransMenuListView();
        f.init(eventType);
        return f;
    }


    /**
     * Registers the layout with the template base class and derives ImageType from the event type.
     */
    private void init(String eventType) {
        super.initFragment(R.layout.select_trans_menu_list_view_new);
        this.eventType = eventType;
        if (this.eventType.equals("NOT_PRINT_MANAGER")) {
            ImageType = 1;
        } else {
            ImageType = 0;
        }
        createParentNode();

    }

    //重新加载数据
    public void reloadData(String eventType) {
        init(eventType);
        if (this.eventType.equals("NOT_PRINT_MANAGER")) {
            this.showBottomDiv(true, false);
            ImageType = 1;
        } else {
            ImageType = 0;
            this.showBottomDiv(false, false);
        }
        createParentNode();
        loadKindMenus();

    }

    private List<TreeNode> treeNodes;

    /**
     * Builds a "上一级" (up one level) node with id "-3" that wraps an empty KindMenu.
     */
    private TreeNode createParentNode() {
        TreeNode node = new TreeNode(new KindMenu());
        node.setName("上一级");
        node.setId("-3");
        return node;

    }

    /**
     * 反注册
     */
    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    /**
     * 注册
     */
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // "isSaved" is written by onSaveInstanceState, so eventType and ImageType are restored
        // only from a state this class saved.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            this.eventType = savedInstanceState.getString("eventType");
            this.ImageType = savedInstanceState.getInt("ImageType");
        }

        View v = super.onCreateView(inflater, container, savedInstanceState);

        restApplication = RestApplication.getInstance();
        context = v.getContext();

        mainBox = (RelativeLayout) v.findViewById(R.id.mainBox);

        findBox = (TransMenuFindBoxView) v.findViewById(R.id.findBox);

        baseBox = (RelativeLayout) v.findViewById(R.id.baseBox);

        bottomDiv = (FrameLayout) v.findViewById(R.id.bottomDiv);

        batchBox = (RelativeLayout) v.findViewById(R.id.batchBox);

        btnIsPrint = (Button) v.findViewById(R.id.btnIsPrint);
        btnIsNotPrint = (Button) v.findViewById(R.id.btnIsNotPrint);

        btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnBatch = (Button) v.findViewById(R.id.btnBatch);
        btnOk = (Button) v.findViewById(R.id.btnOk);
        btnAll = (Button) v.findViewById(R.id.btnAll);
        btnUnAll = (Button) v.findViewById(R.id.btnUnAll);

        txtTitle = (TextView) v.findViewById(R.id.txtTitle);

        btnFind = (Button) v.findViewById(R.id.btnFind);
        btnTrans = (Button) v.findViewById(R.id.btnTrans);

        transMenuImageBox = (TransMenuImageBox) v.findViewById(R.id.transMenuImageBox);

        transMenuTextBox = (TransMenuTextBox) v.findViewById(R.id.transMenuTextBox);

        transBatchTextBox = (TransMenuBatchTextBox) v.findViewById(R.id.transBatchTextBox);

        processDiv = (NetProcessDivView) v.findViewById(R.id.processDiv);

        kindMenuListView105 = (KindMenuListView105) v.findViewById(R.id.kindMenuList105);

        return v;
    }


    /**
     * True when the image box, false when the text box, is the normal view; transBox toggles it,
     * entering batch mode records it, and cancel or batch completion return to it.
     */
    private boolean parentImageBox = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putString("eventType", this.eventType);
        outState.putInt("ImageType", ImageType);
    }





    @Override
    protected void loadInitdata() {
        initMainView();

        // 此处加载菜单分类数据
        loadKindMenus();

    }



    @Override
    protected void initEvent(View view) {
        btnTrans.setOnClickListener(this);
        btnFind.setOnClickListener(this);
        btnAll.setOnClickListener(this);
        btnUnAll.setOnClickListener(this);
        btnBatch.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnIsPrint.setOnClickListener(this);
        btnIsNotPrint.setOnClickListener(this);
        transMenuTextBox.setKey(key);
        transMenuImageBox.setKey(key);
        findBox.setKey(key);
    }

    private String key = SelectTransMenuListView.class.getSimpleName();

    @Subscribe
    public void onItemChangeListener(MenuChangeEvent event) {
        // Only events whose key equals MenuChangeEvent.getRealKey(menu, key) for this fragment's
        // key are handled, so selections from other screens are ignored.
        if (event.getKey().equals(MenuChangeEvent.getRealKey(event.getMenu(), key))) {
            currentMenu = event.getMenu();
            if (eventType.equals("SELECT_MENU")) {
                BusProvider.post(new TransMenuAddEvent(PantryMenuDelListView.class.getSimpleName(), currentMenu));
            } else if (eventType.equals("NOT_PRINT_MANAGER")) {
                BusProvider.post(new TransMenuAddEvent(NoPrintMenuEditView.class.getSimpleName(), currentMenu));
            }


        }
    }

    /**
     * 类别改变
     *
     * @param event
     */
    @Subscribe
    public void onKindItemChangeListener(KindMenuChangeEvent event) {
        // Acts only on events keyed with KindMenu's simple name, takes the KindMenu wrapped by the
        // tree node and reloads its dishes.
        if (event.getKey().equals(KindMenu.class.getSimpleName())) {
            TreeNode node = event.getTreeNode();
            currentKindMenu = (KindMenu) node.getOrign();
            refreshMenu();
        }
    }

    /**
     * Page sizes: the image box holds 28 items on screens exactly 1360 px wide and 16 on any other
     * width; the text and batch lists hold 12 and the find box 9.
     */
    private void initMainView() {
        if (eventType.equals("NOT_PRINT_MANAGER")) {
            this.showBottomDiv(true, false);
        } else {
            this.showBottomDiv(false, false);
        }

        currentView = transMenuTextBox;
        if (1360 == DisplayMetricsUtil.getScreenWidth()) {
            intMenuImageBoxPageSize(28);
        } else if (1024 == DisplayMetricsUtil.getScreenWidth()) {
            intMenuImageBoxPageSize(16);
        } else {
            intMenuImageBoxPageSize(16);
        }
        intMenuTextBoxPageSize(12);
        findBox.setPageSize(9);
        // The find box does not preselect a dish, unlike the boxes in "NOT_PRINT_MANAGER" mode.
        findBox.setIsDefaultLoad(false);


    }

    /**
     * The normal and batch text lists get the same size, so they page alike.
     */
    public void intMenuTextBoxPageSize(Integer pageSize) {
        transMenuTextBox.setPageSize(pageSize);
        transBatchTextBox.setPageSize(pageSize);
    }

    public void intMenuImageBoxPageSize(Integer pageSize) {
        transMenuImageBox.setPageSize(pageSize);
    }



    /**
     * 加载菜品分类数据
     *
     * @param treeNodes
     * @param kindMenus
     */
    public void loadData(List<TreeNode> treeNodes, List<KindMenu> kindMenus) {
        this.treeNodes = treeNodes;
        this.kindMenuList = kindMenus;
        // The tree view is loaded before the empty check, so an empty tree still clears it.
        kindMenuListView105.load(treeNodes);


        // With no categories the overlay is hidden and no dish request is made; currentKindMenu
        // stays as it was.
        if (treeNodes == null || treeNodes.size() == 0) {
            showProcess(false);
            return;
        }

        // On first load, picks the end node reached from the first root by
        // KindMenuRender.getEndTreeNode; later calls keep the chosen category.
        if (currentKindMenu == null) {
            TreeNode node = KindMenuRender.getEndTreeNode(treeNodes.get(0));
            currentKindMenu = (KindMenu) node.getOrign();
        }
        refreshMenu();

    }





    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBatch) {
            // Records which box to return to when batch mode ends.
            parentImageBox = (transMenuImageBox.getVisibility() == View.VISIBLE) ? true : false;
            showView(transBatchTextBox);
            showBottomDiv(true, true);
        } else if (v.getId() == R.id.btnCancel) {
            showImageBox(parentImageBox);
            transBatchTextBox.setVisibility(View.INVISIBLE);
            showBottomDiv(true, false);
        } else if (v.getId() == R.id.btnIsPrint) {
            updateIsPrint(Base.TRUE);
        } else if (v.getId() == R.id.btnIsNotPrint) {
            updateIsPrint(Base.FALSE);
        } else if (v.getId() == R.id.btnOk) {

            // Refreshes the PantryManager fragment in main_left under the "trans" tag, hides this
            // fragment in main_right and posts SettingFunctionListEvent(true).
            ViewUtil.goExitsFragmentRefresh(this.getFragmentManager(),
                    R.id.main_left, "trans",
                    PantryManager.class.getSimpleName());
            ViewUtil.hideFragment(this.getFragmentManager(), R.id.main_right,
                    "trans");
            BusProvider.post(new SettingFunctionListEvent(true));


        } else if (v.getId() == R.id.btnTrans) {
            transBox();
        } else if (v.getId() == R.id.btnFind) {
            //查询
            findBox.setInitData(menuService, restApplication, this, ImageType);
            findBox.setIsInclude(Base.FALSE);
            findDo();
        } else if (v.getId() == R.id.btnAll) {
            //全选
            transBatchTextBox.setSelectAll(true);
            // After select all only btnUnAll stays visible, and btnUnAll does the reverse.
            setAllVisibal(false);
        } else if (v.getId() == R.id.btnUnAll) {
            //反选
            transBatchTextBox.setSelectAll(false);
            setAllVisibal(true);
        }
    }


    /**
     * Exactly one of the two buttons is visible: true shows btnAll and hides btnUnAll.
     */
    private void setAllVisibal(boolean all) {
        btnAll.setVisibility(all ? View.VISIBLE : View.INVISIBLE);
        btnUnAll.setVisibility(!all ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 更新是否打印
     *
     * @param isPrint
     */
    private void updateIsPrint(Short isPrint) {
        List<Menu> listMenu = transBatchTextBox.getCheckMenu();
        // With nothing checked, an info dialog names the attempted action (print or no print) and
        // no request is sent.
        if (GlobalRender.listIsEmpty(listMenu)) {
            String msg = (isPrint.equals(Base.TRUE)) ? context.getString(R.string.lbl_menu_print) : context.getString(R.string.lbl_menu_no_print);
            UIHelper.showInfo(context, String.format(context.getString(R.string.valid_menu_batch_action_menus_is_null), msg), UIHelper.OK_BTN_SHOW_TRUE).show();
        } else {
            String[] menuIds = getCheckMenus(listMenu);
            try {
                initProcess();
                // The bottom bar is hidden while the update runs, so buttons cannot be pressed
                // twice.
                showBottomDiv(false, true);

                menuService.updateIsPrint(restApplication, context, menuIds, isPrint, new RestHttpResponseHandler(this, context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        showProcess(false);
                        // On failure the batch bar comes back so the user can retry; on success
                        // the handler's callback (this fragment) gets "BATCH_OPERATE_FINISH".
                        if (!this.isSuccess()) {
                            showBottomDiv(true, true);
                        } else {
                            this.getRemoteCallBack().remoteFinish("BATCH_OPERATE_FINISH");
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies ids in list order; for example three checked dishes give a three-element id array.
     */
    private String[] getCheckMenus(List<Menu> listMenu) {
        String[] menuIds = new String[listMenu.size()];
        for (int i = 0, size = listMenu.size(); i < size; i++) {
            Menu m = listMenu.get(i);
            menuIds[i] = m.getId();
        }
        return menuIds;
    }

    /**
     * The first flag shows or hides the whole bar. The second picks batch mode (true: batchBox and
     * btnAll) or base mode (false: baseBox, btnTrans, btnFind), and null keeps the inner state, as
     * loadKindMenus does with (false, null).
     */
    public void showBottomDiv(Boolean divVisbial, Boolean visibal) {
        bottomDiv.setVisibility(divVisbial ? View.VISIBLE : View.INVISIBLE);
        if (visibal != null) {
            if (visibal) {
                batchBox.setVisibility(View.VISIBLE);
                baseBox.setVisibility(View.INVISIBLE);
                btnAll.setVisibility(View.VISIBLE);
                btnUnAll.setVisibility(View.INVISIBLE);
                btnTrans.setVisibility(View.INVISIBLE);
                btnFind.setVisibility(View.INVISIBLE);
            } else {
                batchBox.setVisibility(View.INVISIBLE);
                baseBox.setVisibility(View.VISIBLE);
                btnAll.setVisibility(View.INVISIBLE);
                btnUnAll.setVisibility(View.INVISIBLE);
                btnTrans.setVisibility(View.VISIBLE);
                btnFind.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Also hides the progress overlay, so any box shown afterwards is not covered.
     */
    private void hideView() {
        processDiv.setVisibility(View.INVISIBLE);
        transMenuImageBox.setVisibility(View.INVISIBLE);
        transMenuTextBox.setVisibility(View.INVISIBLE);
        transBatchTextBox.setVisibility(View.INVISIBLE);
    }

    public void showView(View view) {
        hideView();
        currentView = view;
        boolean isDefaultLoad=false;
        // Only NOT_PRINT_MANAGER auto-selects the first menu after a load.
        if (eventType.equals("NOT_PRINT_MANAGER")) {
            isDefaultLoad=true;
        }
        // The box is matched by view id and reloaded from menuList before it becomes visible.
        if (view.getId() == R.id.transMenuImageBox) {
            transMenuImageBox.loadDatas(menuList,isDefaultLoad, ImageType);
        } else if (view.getId() == R.id.transMenuTextBox) {
            transMenuTextBox.loadDatas(menuList,isDefaultLoad, ImageType);
        } else if (view.getId() == R.id.transBatchTextBox) {
            // The batch list always opens with btnAll showing.
            setAllVisibal(true);
            transBatchTextBox.loadDatas(menuList,isDefaultLoad, ImageType);
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Flips between the image and text boxes; since parentImageBox starts false, the first tap
     * shows the image box.
     */
    private void transBox() {
        hideView();
        parentImageBox = !parentImageBox;
        showImageBox(parentImageBox);
    }



    /**
     * Unlike showView, this reloads without preselecting a dish, whatever the event type.
     */
    private void showImageBox(boolean visibal) {
        transMenuImageBox.setVisibility(visibal ? View.VISIBLE : View.INVISIBLE);
        transMenuTextBox.setVisibility(!visibal ? View.VISIBLE : View.INVISIBLE);
        if (visibal) {
            currentView = transMenuImageBox;
            transMenuImageBox.loadDatas(menuList,false, ImageType);
        } else {
            currentView = transMenuTextBox;
            transMenuTextBox.loadDatas(menuList,false, ImageType);
        }
    }

    /**
     * The find box wins when visible, then the image box, otherwise the text box; the batch list
     * is never consulted.
     */
    public Menu getCurrentMenu() {
        return (findBox.getVisibility() == View.VISIBLE) ? findBox.getCurrentMenu() : ((transMenuImageBox.getVisibility() == View.VISIBLE) ? transMenuImageBox.getCurrentMenu() : transMenuTextBox.getCurrentMenu());
    }


    private void findDo() {
        showFindView(true);
    }

    /**
     * Needs currentKindMenu set; the title is shown at once and the dishes arrive asynchronously.
     */
    private void refreshMenu() {
        txtTitle.setText(currentKindMenu.getName());
        loadMenus(currentKindMenu.getId());
    }


    //获取菜品分类（树）
    private void loadKindMenus() {
        initProcess();
        showBottomDiv(false, null);
        menuService.listKindMenus(restApplication, getActivity(), 0, new RestHttpResponseHandler(this, getActivity()) {

            @Override
            public void onFinish() {
                super.onFinish();
                // The bar is shown again only in "NOT_PRINT_MANAGER" mode; null keeps its batch or
                // base state.
                if (eventType.equals("NOT_PRINT_MANAGER")) {
                    showBottomDiv(true, null);
                }
                if (!this.isSuccess()) {
                    // With the reconnect listener set, a retry from the overlay calls reConnect
                    // with "RELOAD_EVENT_TYPE_1".
                    processDiv.setNetReConnectLisener(SelectTransMenuListView.this);
                    processDiv.error("RELOAD_EVENT_TYPE_1", GlobalRender.getErrorMessage(context,this.getMessage()));
                } else {
                    String str = this.getResult();
                    System.out.println(str);

                    showProcess(false);

                    // Reads the "kindMenus" array; when it is missing the list stays empty, so
                    // loadData finds an empty tree and returns early.
                    KindMenu[] kindMenus = restApplication.fromJSON("kindMenus", this.getResult(), KindMenu[].class);
                    kindMenuList = new ArrayList<>();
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

    //获取菜品 list
    private void loadMenus(final String kindMenuId) {
        initProcess();
        showBottomDiv(false, null);
        // Fetches the dishes of one category; the response is handled in onFinish below.
        menuService.listMenus(restApplication, context, kindMenuId,
                null, Base.FALSE, new RestHttpResponseHandler(this, context) {

                    @Override
                    public void onFinish() {

                        if (eventType.equals("NOT_PRINT_MANAGER")) {
                            showBottomDiv(true, null);
                        }

                        super.onFinish();
                        if (!this.isSuccess()) {
                            processDiv.setNetReConnectLisener(SelectTransMenuListView.this);
                            // The category id is passed as an extra parameter so that reConnect
                            // can read it back as p.get(0).
                            processDiv.error("RELOAD_EVENT_TYPE_2", GlobalRender.getErrorMessage(context,this.getMessage()), kindMenuId);
                        } else {
                            String str = this.getResult();
                            System.out.println(str);
                            // Hiding the overlay redraws currentView from the previous menuList;
                            // remoteFinish then redraws it with the new list.
                            showProcess(false);

                            Menu[] arr = restApplication.fromJSON("menus", this.getResult(), Menu[].class);

                            menuList = new ArrayList<>();
                            if (arr != null) {
                                menuList = ArrayUtils.arrayToList(arr);
                            }
                            // Goes through remoteFinish so that showView refills whichever box is
                            // current.
                            getRemoteCallBack().remoteFinish("REFRESH_MENU_LIST");
                        }
                    }

                });

    }

    protected void fillData() {
        showView(this.currentView);
    }






    public void showFindView(boolean visible) {
        this.mainBox.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        this.findBox.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the overlay and resets it before each request.
     */
    private void initProcess() {
        showProcess(true);
        processDiv.init();
    }

    /**
     * Hiding the overlay always redraws currentView, which reloads that box from menuList.
     */
    private void showProcess(boolean isShow) {
        hideView();
        processDiv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        if (!isShow) {
            showView(this.currentView);
        }
    }



    @Override
    public void reConnect(final String eventType, List p) {
        if (eventType.equals("RELOAD_EVENT_TYPE_1")) {
            loadKindMenus();
        } else if (eventType.equals("RELOAD_EVENT_TYPE_2")) {
            String kindMenuId = p.get(0).toString();
            loadMenus(kindMenuId);
        }
    }


    @Override
    public void remoteFinish(String eventType, Object... p) {
        if (eventType.equals("REFRESH_MENU_LIST")) {
            showView(this.currentView);
        } else if (eventType.equals("BATCH_OPERATE_FINISH")) {
            this.hideView();
            showImageBox(parentImageBox);
            this.showBottomDiv(true, false);
            loadMenus(currentKindMenu.getId());
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void reload(String eventType) {

        if (eventType.equals("RELOAD_EVENT_TYPE_1")) {
            this.loadKindMenus();
        } else if (eventType.equals("RELOAD_EVENT_TYPE_2")) {
            this.loadMenus(currentKindMenu.getId());
        }
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    protected String getKindType() {
        return "trans";
    }
}
