/*
 * Fragment that lets the user pick a menu category from a tree and view, edit or batch-update that
 * category's menus. loadInitdata starts loadKindMenus, whose result is built into a tree and
 * passed to loadData. loadData picks a category and calls refreshMenu, which calls loadMenus. The
 * REFRESH_MENU_LIST event from loadMenus reaches remoteFinish, which redraws currentView, one of
 * three boxes (image grid, text list, batch checklist), from the shared menuList. Bus events
 * arrive only between onResume and onPause. A failed request hands its tag to processDiv, which
 * calls reConnect back with that tag.
 */
package com.elnolin.app.rest.ui.kabawnew;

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

public class SelectKabawMenuListView extends AbstractCenterMainBigFragment implements RemoteCallBack, View.OnClickListener,INetReConnectLisener,IRefreshable {


    @Inject
    private IMenuService menuService;

    private RestApplication restApplication;

    private Context context;

    /**
     * Tag passed to the text, image and find boxes; onItemChangeListener accepts only
     * MenuChangeEvents whose key matches one derived from this tag and the event's menu.
     */
    private String key=SelectKabawMenuListView.class.getSimpleName();

    private Menu currentMenu;//当前的菜品

    private KindMenu currentKindMenu;//当前的分类

    private List<TreeNode> treeNodes;

    private List<KindMenu> kindMenuList;

    private RelativeLayout mainBox;


    private FrameLayout bottomDiv;

    private Button btnFind;

    private Button btnTrans;//切换

    private Button btnBatch;//批量

    private Button btnOk;//完成

    private Button btnAll;

    private Button btnUnAll;

    private View currentView;

    /**
     * True when the image box (not the text box) should be shown outside batch mode; onClick saves
     * it on entering batch mode, transBox flips it, and btn_ok and the batch-finish handler
     * restore the view from it.
     */
    private boolean parentImageBox = false;

    private Button btnIsReserve;//显示

    private Button btnIsNotReserve;//不显示

    private KabawMenuFindBoxView findBox;//查找框

    private RelativeLayout baseBox;

    private RelativeLayout batchBox;

    private  NetProcessDivView processDiv;

    private KabawMenuImageBox kabawMenuImageBox;

    private KabawMenuTextBox kabawMenuTextBox;

    private KabawMenuBatchTextBox kabawBatchTextBox;

    private KindMenuListView105 kindMenuListView105;

    /**
     * 当前菜品
     */
    private List<Menu> menuList;


    private TextView txtTitle;

    /**
     * Sent with every listMenus request; it starts as Base.FALSE and nothing in this class changes
     * it.
     */
    private Short isInculde=Base.FALSE;

    /**
     * Display mode passed to every loadDatas call: initMainView sets 2 in KABAW_MENU_MANAGER mode
     * and 0 otherwise.
     */
    private Integer ImageType=2;//显示图片

    /**
     * Screen mode set by init and restored from saved state; it must be non-null before
     * onViewCreated, since initMainView and showView call equals on it.
     */
    private String eventType;


    /**
     * Factory that runs init, so the layout and eventType are set before Android creates the view.
     */
    public static SelectKabawMenuListView getInstance(String param){
        SelectKabawMenuListView view=new SelectKabawMenuListView();
        view.init(param);
        return view;
    }


    public void init(String type){
        super.initFragment(R.layout.select_kabaw_menu_list_view_new);
        this.eventType=type;
        createParentNode();
    }

    private TreeNode createParentNode(){
        KindMenu menu=new KindMenu();
        TreeNode treeNode=new TreeNode(menu);
        treeNode.setName("上一级");
        treeNode.setId("-3");
        return  treeNode;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // eventType is only restored when the "isSaved" marker written by onSaveInstanceState is
        // present.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("isSaved") != null ) {
                this.eventType=savedInstanceState.getString("eventType");
            }
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);

        context = view.getContext();
        restApplication = RestApplication.getInstance();
        mainBox = (RelativeLayout) view.findViewById(R.id.mainBox);
        findBox = (KabawMenuFindBoxView) view.findViewById(R.id.findBox);

        baseBox = (RelativeLayout) view.findViewById(R.id.baseBox);
        bottomDiv = (FrameLayout) view.findViewById(R.id.bottomDiv);

        batchBox = (RelativeLayout) view.findViewById(R.id.batchBox);
        btnIsReserve = (Button) view.findViewById(R.id.btnIsReserve);
        btnIsNotReserve = (Button) view.findViewById(R.id.btnIsNotReserve);
        btnBatch = (Button) view.findViewById(R.id.btnBatch);

        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnAll = (Button) view.findViewById(R.id.btnAll);
        btnUnAll = (Button) view.findViewById(R.id.btnUnAll);

        txtTitle=(TextView)view.findViewById(R.id.txtTitle);
        btnFind = (Button) view.findViewById(R.id.btnFind);
        btnTrans = (Button) view.findViewById(R.id.btnTrans);

        kabawMenuImageBox = (KabawMenuImageBox) view.findViewById(R.id.kabawMenuImageBox);
        kabawMenuTextBox = (KabawMenuTextBox) view.findViewById(R.id.kabawMenuTextBox);
        kabawBatchTextBox = (KabawMenuBatchTextBox) view.findViewById(R.id.kabawBatchTextBox);
        processDiv=(NetProcessDivView) view.findViewById(R.id.processDiv);
        kindMenuListView105=(KindMenuListView105)view.findViewById(R.id.kindMenuList105);
        return view;
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putString("eventType", eventType);
    }


    /**
     * initMainView runs here, not in onCreateView, because it needs the widgets that onCreateView
     * has just looked up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMainView();
    }

    @Override
    protected void loadInitdata() {
        loadKindMenus();
    }

    /**
     * Every button routes to onClick. Each box gets the same key, so the events it posts can be
     * matched by onItemChangeListener.
     */
    @Override
    protected void initEvent(View view) {
        btnTrans.setOnClickListener(this);
        btnFind.setOnClickListener(this);
        btnAll.setOnClickListener(this);
        btnUnAll.setOnClickListener(this);
        btnBatch.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnIsReserve.setOnClickListener(this);
        btnIsNotReserve.setOnClickListener(this);
        kabawMenuTextBox.setKey(key);
        kabawMenuImageBox.setKey(key);
        findBox.setKey(key);
    }

    /**
     * Only KABAW_MENU_MANAGER mode reacts. It reuses an existing KabawMenuEditFragment tagged
     * "kabawMenu" in main_left via reloadData, or creates one, then switches the left pane to it.
     */
    @Subscribe
    public void onItemChangeListener(MenuChangeEvent event) {
        //判断key是否一致
        if (!event.getKey().equals(MenuChangeEvent.getRealKey(event.getMenu(),key))){
            return;
        }

        if("KABAW_MENU_MANAGER".equals(eventType)){
            currentMenu=event.getMenu();
            KabawMenuEditFragment fm=(KabawMenuEditFragment)ViewUtil.getFragment(KabawMenuEditFragment.class.getSimpleName(),"kabawMenu",R.id.main_left, getFragmentManager());
            if(fm==null){
                fm=KabawMenuEditFragment.getInstance(currentMenu);
            }else{
                fm.reloadData(currentMenu);
            }
            ViewUtil.switchContent(getFragmentManager(), fm,R.id.main_left,"kabawMenu");
        }
    }

    /**
     * Category picks from the tree arrive keyed by KindMenu's simple name. The node's wrapped
     * KindMenu becomes the current category and its menus are reloaded.
     */
    @Subscribe
    public void onKindItemChangeListener(KindMenuChangeEvent event) {
        //判断key是否一致
        if (!event.getKey().equals(KindMenu.class.getSimpleName())){
            return;
        }
        TreeNode treeNode=event.getTreeNode();
        currentKindMenu=(KindMenu)treeNode.getOrign();
        refreshMenu();
    }



    /**
     * Manager mode shows the bottom bar in base (non-batch) layout; other modes hide it. Whatever
     * the mode, the text box starts as currentView. The image box holds 28 items on a
     * 1360-pixel-wide screen and 16 on any other width. The text and batch lists hold 12, the find
     * box 9.
     */
    private void initMainView(){
        if(eventType.equals("KABAW_MENU_MANAGER")){
            ImageType=2;
            showBottomDiv(true,false);
        }else{
            ImageType=0;
            showBottomDiv(false,false);
        }
        currentView=kabawMenuTextBox;

        if (1360 == DisplayMetricsUtil.getScreenWidth())
        {
            intMenuImageBoxPageSize(28);
        } else if (1024 == DisplayMetricsUtil.getScreenWidth())
        {
            intMenuImageBoxPageSize(16);
        } else {
            intMenuImageBoxPageSize(16);
        }
        intMenuTextBoxPageSize(12);
        findBox.setPageSize(9);
        // The find box is not loaded on creation; it waits until btnFind opens it.
        findBox.setIsDefaultLoad(false);
    }

    /**
     * 初始化分页大小
     * @param size
     */
    public void intMenuTextBoxPageSize(Integer size){
        kabawMenuTextBox.setPageSize(size);
        kabawBatchTextBox.setPageSize(size);
    }

    /**
     * 初始化图库
     */
    public void intMenuImageBoxPageSize(Integer size){
        kabawMenuImageBox.setPageSize(size);
    }

    /**
     * An empty or null tree only hides the progress view. Otherwise a category is chosen only when
     * none is current, so a reload keeps the user's category. The default is the node that
     * KindMenuRender.getEndTreeNode returns for the first root.
     */
    public void loadData(List<TreeNode> list,List<KindMenu> arr){
        treeNodes=list;
        kindMenuList=arr;
        kindMenuListView105.load(treeNodes);
        if(treeNodes==null||treeNodes.size()==0){
            showProcess(false);
        }
        else{
            if(currentKindMenu==null){
                TreeNode treeNode=KindMenuRender.getEndTreeNode(treeNodes.get(0));
                currentKindMenu=(KindMenu)treeNode.getOrign();
            }
            refreshMenu();
        }
    }

    @Override
    public void onClick(View v) {
        // Records whether the image box was showing, so btn_ok can return to it, then shows the
        // checklist with the batch buttons.
        if (v.getId()==R.id.btnBatch)
        {
            parentImageBox = (kabawMenuImageBox.getVisibility() == View.VISIBLE);
            showView(kabawBatchTextBox);
            showBottomDiv(true,true);
        }else if (v.getId()==R.id.btnIsReserve)
        {
                updateIsReserve(Base.TRUE);
        }
        else if (v.getId()==R.id.btnIsNotReserve)
        {
            updateIsReserve(Base.FALSE);
        }else if(v.getId()==R.id.btn_ok){
            showImageBox(parentImageBox);
            kabawBatchTextBox.setVisibility(View.INVISIBLE);
            showBottomDiv(true,false);
        }else if(v.getId()==R.id.btnTrans){
            transBox();
        }else if(v.getId()==R.id.btnFind){

            // The find box gets the service, the application and this fragment as callback before
            // it is shown, and searches with the include flag set to FALSE.
            findBox.setInitData(menuService, restApplication, this);
            findBox.setIsInclude(Base.FALSE);
            findDo();
        } else if (v.getId() == R.id.btnAll)
        {
            // After selecting all, only btnUnAll is offered, and the reverse after unselecting, so
            // exactly one of the two shows.
            kabawBatchTextBox.setSelectAll(true);
            setAllVisibal(false);
        }
        else if (v.getId() == R.id.btnUnAll)
        {
            kabawBatchTextBox.setSelectAll(false);
            setAllVisibal(true);
        }

    }

    private void setAllVisibal(boolean all)
    {
        btnAll.setVisibility(all?View.VISIBLE:View.INVISIBLE);
        btnUnAll.setVisibility(!all?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * With nothing checked, an info dialog appears whose format string gets the "show" or "hide"
     * text matching value. Otherwise the checked ids are sent. The bottom bar is hidden during the
     * request and restored in onFinish. Only on success is KABAW_MENU_BATCH_FINISH sent to
     * remoteFinish, which leaves batch mode and reloads the category.
     */
    private void updateIsReserve(Short value){
        List<Menu> checkMenu = kabawBatchTextBox.getCheckMenu();
        if (GlobalRender.listIsEmpty(checkMenu))
        {
            String showValue=value.equals(Base.TRUE)?context.getString(R.string.tip_kabaw_show):context.getString(R.string.tip_kabaw_hide);
            UIHelper.showInfo(context,String.format(context.getString(R.string.tip_kabaw_select_menu),showValue),UIHelper.OK_BTN_SHOW_TRUE).show();
        }else{
            String[] ids=getCheckMenus(checkMenu);
            try
            {
                showBottomDiv(false,null);
                menuService.updateIsReserve(restApplication, context, ids, value, new RestHttpResponseHandler(this, context,true){
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        showBottomDiv(true,null);
                        if(isSuccess()){
                            getRemoteCallBack().remoteFinish("KABAW_MENU_BATCH_FINISH");
                        }
                    }
                });
            } catch (JsonProcessingException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies ids in list order, e.g. three checked menus give a three-element array;
     * updateIsReserve only calls this with a non-empty list.
     */
    private String[] getCheckMenus(List<Menu> list){
        String[] ids=new String[list.size()];
        int len=list.size();
        for (int i=0;i<len;i++){
            Menu menu=list.get(i);
            ids[i]=menu.getId();
        }
        return ids;
    }

    /**
     * The first flag shows or hides the whole bar. A null second flag leaves the inner buttons as
     * they are, which is how the network calls use it. True gives the batch layout (batchBox,
     * btnAll); false gives the base layout (baseBox, btnTrans, btnFind).
     */
    public void showBottomDiv(Boolean divVisbial,Boolean visibal){
        bottomDiv.setVisibility(divVisbial?View.VISIBLE:View.INVISIBLE);
        if(visibal!=null){
            if(visibal){
                batchBox.setVisibility(View.VISIBLE);
                baseBox.setVisibility(View.INVISIBLE);
                btnAll.setVisibility(View.VISIBLE);
                btnUnAll.setVisibility(View.INVISIBLE);
                btnTrans.setVisibility(View.INVISIBLE);
                btnFind.setVisibility(View.INVISIBLE);
            }else
            {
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
     * Hides the progress view and all three menu boxes; mainBox and the find box are not touched.
     */
    private void hideView(){
        processDiv.setVisibility(View.INVISIBLE);
        kabawMenuImageBox.setVisibility(View.INVISIBLE);
        kabawMenuTextBox.setVisibility(View.INVISIBLE);
        kabawBatchTextBox.setVisibility(View.INVISIBLE);
    }

    /**
     * Records the view as currentView so later refreshes redraw it. It reloads that box from
     * menuList, with choice on only in manager mode, and then makes it visible. A view that is
     * none of the three boxes is shown without loading data.
     */
    public void showView(View view){
        hideView();
        currentView=view;
        boolean choice=false;
        if(eventType.equals("KABAW_MENU_MANAGER")){
            choice=true;
        }
        if(view.getId()==R.id.kabawMenuImageBox){
            kabawMenuImageBox.loadDatas(menuList,choice,ImageType);
        }else if(view.getId()==R.id.kabawMenuTextBox){
            kabawMenuTextBox.loadDatas(menuList,choice,ImageType);
        }else if (view.getId()==R.id.kabawBatchTextBox)
        {
            // Each entry into the checklist starts with btnAll offered.
            setAllVisibal(true);
            kabawBatchTextBox.loadDatas(menuList,choice,ImageType);
        }

        view.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles between image grid and text list. Unlike showView, showImageBox always loads with
     * choice false.
     */
    private void transBox(){
        hideView();
        parentImageBox=!parentImageBox;
        showImageBox(parentImageBox);
    }

    private void showImageBox(boolean action){
        kabawMenuImageBox.setVisibility(action?View.VISIBLE:View.INVISIBLE);
        kabawMenuTextBox.setVisibility(!action?View.VISIBLE:View.INVISIBLE);
        if(action){
            currentView=kabawMenuImageBox;
            kabawMenuImageBox.loadDatas(menuList,false,ImageType);
        }else{
            currentView=kabawMenuTextBox;
            kabawMenuTextBox.loadDatas(menuList,false,ImageType);
        }
    }

    /**
     * A visible find box wins. Otherwise the image box answers when visible and the text box in
     * all other cases, including while the batch list is shown.
     */
    public  Menu getCurrentMenu(){
        if(findBox.getVisibility()==View.VISIBLE){
            return findBox.getCurrentMenu();
        }
        return kabawMenuImageBox.getVisibility()==View.VISIBLE?kabawMenuImageBox.getCurrentMenu():kabawMenuTextBox.getCurrentMenu();
    }

    private void findDo(){
        showFindView(true);
    }


    /**
     * Needs currentKindMenu to be set: loadData or a category event sets it first.
     */
    private void refreshMenu(){
        txtTitle.setText(currentKindMenu.getName());
        loadMenus(currentKindMenu.getId());
    }

    /**
     * 加载餐牌
     */
    private void loadKindMenus(){
        // Shows the progress view and hides the bottom bar until the request finishes.
        initProcess();
        showBottomDiv(false,null);
        menuService.listKindMenus(restApplication, getActivity(),0, new RestHttpResponseHandler(this, getActivity()){
            @Override
            public void onFinish() {
                super.onFinish();
                showBottomDiv(true,null);
                // On failure the progress view shows the error and, on reconnect, calls reConnect
                // with KABAW_MENU_KIND_LIST.
                if(!isSuccess()) {
                    processDiv.setNetReConnectLisener(SelectKabawMenuListView.this);
                    processDiv.error("KABAW_MENU_KIND_LIST",GlobalRender.getErrorMessage(SelectKabawMenuListView.this.context,getMessage()));
                }else  {
                    System.out.println(getResult());
                    showProcess(false);
                    // A missing "kindMenus" array yields an empty list, so loadData receives an
                    // empty tree and just hides the progress view.
                    KindMenu[] list = restApplication.fromJSON("kindMenus", getResult(), KindMenu[].class);
                    kindMenuList=new ArrayList<KindMenu>();
                    if(list!=null){
                        kindMenuList= ArrayUtils.arrayToList(list);
                    }
                    new TreeBuilder();
                    treeNodes= TreeBuilder.buildTree(kindMenuList);
                    loadData(treeNodes, kindMenuList);
                }
            }
        });
    }

    /**
     * The category id is passed to processDiv.error so that reConnect can read it back as
     * params.get(0) and retry the same category.
     */
    private void loadMenus(String kindMenuId){
        initProcess();
        showBottomDiv(false,null);
        menuService.listMenus(restApplication, context, kindMenuId, null, isInculde, new RestHttpResponseHandler(this, context) {
            @Override
            public void onFinish() {
                showBottomDiv(true,null);
                super.onFinish();
                if (!isSuccess()) {
                    processDiv.setNetReConnectLisener(SelectKabawMenuListView.this);
                    processDiv.error("REFRESH_MENU_LIST",GlobalRender.getErrorMessage(SelectKabawMenuListView.this.context,getMessage()),kindMenuId);
                } else {
                    System.out.println(getResult());
                    showProcess(false);
                    // A missing "menus" array yields an empty list. REFRESH_MENU_LIST then reaches
                    // remoteFinish, which redraws currentView with the new list.
                    Menu[] list=restApplication.fromJSON("menus",getResult(),Menu[].class);
                    menuList=new ArrayList<Menu>();
                    if(list!=null){
                        menuList= ArrayUtils.arrayToList(list);
                    }
                    getRemoteCallBack().remoteFinish("REFRESH_MENU_LIST");


                }
            }
        });
    }

    /**
     * Redraws whichever box is current from the stored menuList without a new request.
     */
    protected void fillData() {
        showView(currentView);
    }

    /**
     * True swaps the main area for the find box; false swaps back, so exactly one is visible.
     */
    public void showFindView(boolean visibal){
        mainBox.setVisibility(visibal?View.INVISIBLE:View.VISIBLE);
        findBox.setVisibility(!visibal?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    protected String getKindType()
    {
        return "kabawMenu";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }


    public Short getIsInculde() {
        return isInculde;
    }

    /**
     * Shows the progress view first, which hides all menu boxes, then resets its content.
     */
    public void initProcess() {
        showProcess(true);
        processDiv.init();
    }

    /**
     * Hiding progress also redraws currentView from menuList, so the last chosen box comes back.
     */
    public void showProcess(boolean isShow) {
        hideView();
        processDiv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        if (!isShow) {
            showView(currentView);
        }
    }

    public NetProcessDivView getProcessDiv() {
        return processDiv;
    }



    /**
     * The eventType parameter here is the failure tag from processDiv, not the field of the same
     * name.
     */
    @Override
    public void reConnect(String eventType, List params) {
        if(eventType.equals("KABAW_MENU_KIND_LIST")){
            loadKindMenus();
        }else if(eventType.equals("REFRESH_MENU_LIST")){
            String kindMenuId=params.get(0).toString();
            loadMenus(kindMenuId);
        }
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        if("REFRESH_MENU_LIST".equals(eventType)){
            showView(currentView);
        }else if("KABAW_MENU_BATCH_FINISH".equals(eventType)){
            hideView();
            showImageBox(parentImageBox);
            showBottomDiv(true,false);
            loadMenus(currentKindMenu.getId());
        }
    }

    @Override
    public void reload() {

    }

    /**
     * Same tags as reConnect, but the menu reload uses the current category rather than an id
     * saved with the error.
     */
    @Override
    public void reload(String eventType) {
        if(eventType.equals("KABAW_MENU_KIND_LIST")){
            loadKindMenus();
        }else if(eventType.equals("REFRESH_MENU_LIST")){
            loadMenus(currentKindMenu.getId());
        }
    }
}
