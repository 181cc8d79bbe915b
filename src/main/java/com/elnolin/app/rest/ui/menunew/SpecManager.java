/*
 * Shows every spec fetched from the menu service as a checkable list priced from the menu's base
 * price, and sends the checked rows back over the event bus. init or setInitData stores the
 * incoming selection in items and the context (event type, kind, return fragment, menu price).
 * findAllSpec fetches the catalogue into specDetailList, and remoteFinish then merges it with
 * items in showMenuSpecs, which rebuilds the adapter through load. Bus events are received only
 * between onResume and onPause. An edit result (MENU_SPEC_EDIT_BACK) is merged into the current
 * checks and the list is redrawn. OK posts the checked rows and returns to returnFragment.
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SampleDelLeftListView_New;
import com.elnolin.app.rest.template.SampleSortListView_New;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent2;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.bo.INameValueItem;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/*
* 菜品相关规格设定，选中规格及价格数据获取
* */
public class SpecManager extends AbstractCenterMainFragment  implements View.OnClickListener,RemoteCallBack ,INetReConnectLisener,IRefreshable {
    private ImageButton btnDel;

    private ImageButton btnSort;

    private ImageButton btnAdd;

    private Button btnCancel;

    private Button btnOk;

    private TextView lblHeadName;

    private TextView lblHeadValue;


    private SpecManagerListAdapt adapter = null;

    private ListView listView;

    /**
     * Selection handed in by the caller, or the rows checked at the last setItems call;
     * remoteFinish merges it with the fetched catalogue.
     */
    private List<INameValueItem> items;

    private String kind;

    private Context context;

    /**
     * Event key that gates most behaviour here: fetching, add, delete, sort and column headers act
     * only when it is MENU_SPEC_MANAGER.
     */
    private String itemEventType;

    private Short actionType;//进入编辑页面做的动作

    private String returnFragment;

    /**
     * Spec catalogue from the last fetch, plus any spec appended by an ADD edit event; a row can
     * only appear in the list if it has an entry here.
     */
    private List<SpecDetail> specDetailList;

    private RestApplication restApplication;


    /**
     * Base price of the menu item; each displayed spec price is this value multiplied by a spec
     * scale.
     */
    private Double menuPrice;

    /**
     * Working selection built in onItemEditChangedEvent: the current checks with the edited spec
     * moved to the front.
     */
    private List<INameValueItem> specItems;

    @Inject
    private IMenuService menuService;

    public static SpecManager getInstance(int titleName, List<INameValueItem> datas, String itemEventType, Short actionType, String kind, String returnFragment, Double menuPrice) {
        SpecManager fragment =new  SpecManager();
        fragment.init(titleName,datas,itemEventType,actionType,kind,returnFragment,menuPrice);
        return fragment;
    }

    /**
     * Copies the entries of datas into a new list, so adding to or removing from the caller's list
     * later does not change items.
     */
    public void init(int titleName, List<INameValueItem> datas, String itemEventType, Short actionType, String kind, String returnFragment, Double menuPrice) {
        super.initFragment(titleName,R.layout.spec_manage_new,BtnBar.BAR_ADD_SAVE_FOOTER);
        this.items = new ArrayList<INameValueItem>();
        for (INameValueItem iNameValueItem : datas) {
            this.items.add(iNameValueItem);
        }
        this.itemEventType = itemEventType;
        this.kind = kind;
        this.returnFragment = returnFragment;
        this.menuPrice = menuPrice;
        this.actionType = actionType;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker that onCreateView tests to decide whether to restore these fields; without it, a
        // non-null bundle is ignored.
        outState.putString("isSaved", "T");
        outState.putString("itemEventType", itemEventType);
        outState.putShort("actionType", actionType);
        outState.putString("kind", kind);
        outState.putString("returnFragment", returnFragment);
        outState.putDouble("menuPrice", menuPrice);
        // The selection is flattened to bytes with SerializeToFlatByte and cast back to
        // List<INameValueItem> on restore.
        byte[] b = SerializeToFlatByte.serializeToByte(this.items);
        outState.putByteArray("items", b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            itemEventType = savedInstanceState.getString("itemEventType");
            actionType = savedInstanceState.getShort("actionType");
            kind = savedInstanceState.getString("kind");
            returnFragment = savedInstanceState.getString("returnFragment");
            menuPrice = savedInstanceState.getDouble("menuPrice");
            byte[] b = savedInstanceState.getByteArray("items");
            this.items = (List<INameValueItem>) SerializeToFlatByte.restoreObject(b);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView= (ListView) view.findViewById(R.id.listView);
        btnDel= (ImageButton) view.findViewById(R.id.btnDel);
        btnSort= (ImageButton) view.findViewById(R.id.btnSort);
        btnAdd= (ImageButton) view.findViewById(R.id.btnAdd);
        btnOk= (Button) view.findViewById(R.id.btnOk);
        btnCancel= (Button) view.findViewById(R.id.btnCancel);
        lblHeadName= (TextView) view.findViewById(R.id.lblHeadName);
        lblHeadValue=(TextView) view.findViewById(R.id.lblHeadValue);
        context = view.getContext();
        return view;
    }

    /**
     * Same setup as init, but it also sets the title and starts the fetch at once, for an instance
     * that is reused rather than recreated.
     */
    public void setInitData(int titleName,List<INameValueItem> datas, String itemEventType, Short actionType, String kind, String returnFragment, Double menuPrice) {
        setTitleName(titleName);
        this.items = new ArrayList<INameValueItem>();
        for (INameValueItem iNameValueItem : datas) {
            this.items.add(iNameValueItem);
        }
        this.itemEventType = itemEventType;
        this.kind = kind;
        this.returnFragment = returnFragment;
        this.menuPrice = menuPrice;
        this.actionType = actionType;

        loadInitdata();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initMainView();
        this.setColumnHead("", "");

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
    protected void loadInitdata(){
        restApplication = (RestApplication) getActivity().getApplication();
        // Other event types get no fetch, so their list stays empty.
        if("MENU_SPEC_MANAGER".equals(itemEventType)){
            findAllSpec();
        }

    }

    /**
     * 从原事件传过来的刷新List等变更事件处理方法
     * @param event 变更事件
     */
    @Subscribe public void onItemEditChangedEvent(MenuSimpleChangeEvent2 event) {
        // The edit view sends an Object array: [0] the Short action, [1] the edited
        // MenuSpecDetail, and on ADD [2] the new SpecDetail to add to the catalogue.
        if (event.getKey().equals("MENU_SPEC_EDIT_BACK")) {
            Object[] objects = event.getObjects();
            Short action = (Short) objects[0];
            MenuSpecDetail menuSpecDetail = (MenuSpecDetail)objects[1];

            // getChecks reads the current adapter, so specItems starts from what the user has
            // checked on screen, not from items.
            specItems = this.getChecks();
            if(specItems==null){
                specItems = new ArrayList<INameValueItem>();
            }else{
                //本身已经存在本次的规格，就先去掉该规格。
                int pos = getMenuSpecPos(specItems,menuSpecDetail.getSpecItemId());
                if(pos!=ListView.INVALID_POSITION){
                    specItems.remove(pos);
                }
            }
            // Front insertion plus the removal above keep exactly one entry for this spec id,
            // holding the edited values.
            specItems.add(0,menuSpecDetail);

            if(action.equals(ActionConstants.ADD)){
                // A newly created spec is appended to the catalogue; otherwise showMenuSpecs,
                // which walks only the catalogue, would have no row to show it in.
                specDetailList = specDetailList==null?new ArrayList<SpecDetail>():specDetailList;
                SpecDetail newSpec = (SpecDetail)objects[2];
                specDetailList.add(newSpec);
            }
            showMenuSpecs(specDetailList, specItems);
        }
    }

    /**
     * Linear scan that casts every entry to MenuSpecDetail and compares spec item ids. Example:
     * entries with ids s1, s2 and target s2 give 1. An empty list, a null id or no match gives
     * ListView.INVALID_POSITION.
     */
    private int getMenuSpecPos(List<INameValueItem> specItemList, String specItemId) {
        if(specItemList!=null&&specItemList.size()!=0&&specItemId!=null){
            int size = specItemList.size();
            for(int i=0;i<size;i++){
                MenuSpecDetail menuSpecDetail = (MenuSpecDetail)specItemList.get(i);
                if(menuSpecDetail.getSpecItemId().equals(specItemId)){
                    return i;
                }
            }
        }
        return ListView.INVALID_POSITION;
    }

    public void findAllSpec(){

        // Progress shows and buttons hide while the request runs; onFinish shows the buttons again
        // whatever the outcome.
        this.setNetProcess(true);
        this.setBtnVisible(false);

        menuService.listSpecDetails(restApplication, getActivity(), new RestHttpResponseHandler(this,getActivity()){

            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                if(isSuccess()) {
                    setNetProcess(false);
                    // Reads the array under the "specDetails" key of the response; a missing array
                    // leaves an empty catalogue rather than null.
                    SpecDetail[] specDetails = restApplication.fromJSON("specDetails", getResult(),
                            SpecDetail[].class);
                    specDetailList = new ArrayList<SpecDetail>();
                    if(specDetails!=null){
                        specDetailList = ArrayUtils.arrayToList(specDetails);
                    }
                    // The handler was built with this fragment as its RemoteCallBack, and
                    // remoteFinish below renders the list.
                    getRemoteCallBack().remoteFinish("MENU_SPEC_MANAGER", specDetailList);
                }else{
                    // On failure the progress state is left set, and this fragment is registered
                    // under MENU_SPEC_MANAGER with the rendered error text; its reConnect
                    // refetches.
                    setReLoadNetConnectLisener(SpecManager.this, "MENU_SPEC_MANAGER", GlobalRender.getErrorMessage(SpecManager.this.context, getMessage()));
                }
            }

        });

    }


    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        this.btnOk.setOnClickListener(this);
        this.btnCancel.setOnClickListener(this);
        this.btnAdd.setOnClickListener(this);
        this.btnSort.setOnClickListener(this);
        this.btnDel.setOnClickListener(this);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            // Posting happens before navigation, so the checked rows are sent while this
            // fragment's adapter is still current.
            save();
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "product", returnFragment);
        }else if (v.getId() == R.id.btnCancel) {
            // Cancel returns the same way but posts nothing, so the caller keeps its previous
            // selection.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "product", returnFragment);
        }else if (v.getId() == R.id.btnAdd) {
            doAdd();
        }else if (v.getId() == R.id.btnSort) {
            doSort();
        }else if (v.getId() == R.id.btnDel) {
            doDel();
        }
    }


    /**
     * 数据返回
     */
    private void save(){
        List<INameValueItem> makeItems = this.getChecks();
        BusProvider.post(new MenuSimpleChangeEvent(makeItems,itemEventType,actionType));
    }



    public void doAdd() {
        if("MENU_SPEC_MANAGER".equals(itemEventType)){
            MenuSpecDetail menuSpecDetail = new MenuSpecDetail();
            // Reuses a MenuSpecAddView already registered under its class name and kind, reloading
            // it with a blank MenuSpecDetail; only when none exists is a new one created.
            MenuSpecAddView menuSpecAddView = (MenuSpecAddView)  ViewUtil.getFragment(MenuSpecAddView.class.getSimpleName(),kind,R.id.main_right,getFragmentManager());
            if (menuSpecAddView==null) {
                menuSpecAddView=MenuSpecAddView.getInstance(ActionConstants.ADD,kind,menuSpecDetail) ;
            }else{
                menuSpecAddView.reloadData(ActionConstants.ADD,kind,menuSpecDetail);
            }
            ViewUtil.switchContent(getFragmentManager(), menuSpecAddView,R.id.main_right,kind);
        }
    }

    public void doDel() {
        // The delete view receives the whole catalogue, converted by GlobalRender.trans, not just
        // the checked rows.
        SampleDelLeftListView_New sampleDelListView_New = (SampleDelLeftListView_New)  ViewUtil.getFragment(SampleDelLeftListView_New.class.getSimpleName(),kind,R.id.main_right,getFragmentManager());
        if("MENU_SPEC_MANAGER".equals(itemEventType)){
            if (sampleDelListView_New==null) {
                sampleDelListView_New = SampleDelLeftListView_New.getInstance(R.string.lbl_menu_spec, GlobalRender.trans(specDetailList), getClass().getSimpleName(),itemEventType,kind,R.id.main_right) ;
            }else{
                sampleDelListView_New.reloadData(R.string.lbl_menu_spec, GlobalRender.trans(specDetailList), getClass().getSimpleName(),itemEventType,kind,R.id.main_right);
            }
            ViewUtil.switchContent(getFragmentManager(), sampleDelListView_New,R.id.main_right,kind);
        }
    }


    public void doSort() {
        SampleSortListView_New sampleSortListView_New = (SampleSortListView_New)  ViewUtil.getFragment(SampleSortListView_New.class.getSimpleName(),kind,R.id.main_right,getFragmentManager());
        if("MENU_SPEC_MANAGER".equals(itemEventType)){
            if (sampleSortListView_New==null) {
                // The sort view receives only the checked rows, from getChecks2.
                sampleSortListView_New = SampleSortListView_New.getInstance(R.string.lbl_menu_spec, getChecks2(), getClass().getSimpleName(),itemEventType,kind,R.id.main_right) ;
            }else{
                sampleSortListView_New.reloadData(R.string.lbl_menu_spec, getChecks2(), getClass().getSimpleName(),itemEventType,kind,R.id.main_right);
            }
            ViewUtil.switchContent(getFragmentManager(), sampleSortListView_New,R.id.main_right,kind);
        }
    }


    private void initMainView(){
        listView.setOnItemClickListener(new SpecManager.ItemClickListener());
        // The adapter starts with no data and gets this fragment as its return target; load swaps
        // in a new adapter with the fetched rows.
        adapter = new SpecManagerListAdapt(context, null, R.layout.spec_manager_item_new);
        adapter.setReturnData(itemEventType,getFragmentManager(),kind,this);
        listView.setAdapter(adapter);
        listView.setDivider(null);
    }


    /**
     * 刷新规格列表
     * @param datas   数据项目
     */
    public void load(List<INameValueItem> datas){
        load(datas,  Boolean.valueOf(true));
    }

    /**
     * Each call builds a new adapter instead of updating the old one, so row state held by the
     * previous adapter is discarded; getChecks always reads the adapter set here.
     */
    public void load(List<INameValueItem> datas, Boolean sortVisibal){
        adapter = new SpecManagerListAdapt(context, null, R.layout.spec_manager_item_new);
        adapter.setReturnData(itemEventType,getFragmentManager(),kind,this);
        adapter.setDatas(datas);
        listView.setAdapter(adapter);
    }

    /**
     * 设置标题列名名称显示
     * @param columnHead1    标题列名1（未使用）
     * @param columnHead2    标题列名2（未使用）
     */
    public void setColumnHead(String columnHead1, String columnHead2) {
        if("MENU_SPEC_MANAGER".equals(itemEventType)){
            this.lblHeadName.setText(getString(R.string.lbl_menu_spec));
            this.lblHeadValue.setText(getString(R.string.lbl_spec_price));
        }

    }

    public List<INameValueItem> getItems(){
        return this.items;
    }


    /**
     * Keeps only rows that implement IMultiItem and are checked, in adapter order. When the
     * adapter has no data it returns a new empty list, never null.
     */
    public List<INameValueItem> getChecks() {
        List<INameValueItem> multiItems = new ArrayList<INameValueItem>();
        List<INameValueItem> datas = adapter.getDatas();
        if (datas != null && datas.size() > 0) {
            for(INameValueItem item:datas){
                if(item instanceof IMultiItem){
                    IMultiItem multi = (IMultiItem)item;
                    if (multi.getCheckVal()) {
                        multiItems.add(item);
                    }
                }
            }
            return multiItems;
        }
        return multiItems;
    }

    /**
     * Same filter as getChecks, typed as INameItem for the sort view's parameter.
     */
    public List<INameItem> getChecks2() {
        List<INameItem> multiItems = new ArrayList<INameItem>();
        List<INameValueItem> datas = adapter.getDatas();
        if (datas != null && datas.size() > 0) {
            for(INameValueItem item:datas){
                if(item instanceof IMultiItem){
                    IMultiItem multi = (IMultiItem)item;
                    if (multi.getCheckVal()) {
                        multiItems.add(item);
                    }
                }
            }
            return multiItems;
        }
        return multiItems;
    }

    private final class ItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Only the highlighted row changes; the checked state read by getChecks is not
            // touched.
            adapter.setSelectItem(position);
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    protected String getKindType() {
        // Same kind tag used for navigation in onClick and for the main_right container below.
        return "product";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
    @Override
    public void remoteFinish(String eventType, Object... objects) {
        // objects[0] is the fetched spec list. It is combined with items, the selection captured
        // by setItems (reload captures the checked rows before it refetches).
        showMenuSpecs((List<SpecDetail>)objects[0], items);
    }

    /**
     * Output order: every catalogue spec found in specItems comes first, in catalogue order,
     * followed by the unmatched catalogue specs. Selected entries with no catalogue match are
     * dropped. An empty or null catalogue clears the list.
     */
    private void showMenuSpecs(List<SpecDetail> spectDetailList, List<INameValueItem> specItems) {

        if(spectDetailList ==null || spectDetailList.size()==0){
            load(null);
            return;
        }
        //先把所有的SPECTMENU 全部显示；然后把关联的显示出来，没有关联的显示在后面
        List<MenuSpecDetail> newMenuSpecs = new ArrayList<MenuSpecDetail>();
        List<MenuSpecDetail> specTemp = new ArrayList<MenuSpecDetail>();
        MenuSpecDetail menuSpecDetail = null;
        for(SpecDetail specDetail:spectDetailList){
            boolean isExist = false;
            if(specItems!=null&&specItems.size()>0) {
                for (INameValueItem iNameValueItem : specItems) {
                    // Each candidate is run through cloneBind before the id comparison, and the
                    // fields below are set on that result, not on the entry in specItems.
                    menuSpecDetail = (MenuSpecDetail)((MenuSpecDetail)iNameValueItem).cloneBind();
                    if (specDetail.getId().equals(menuSpecDetail.getSpecItemId())) {
                        menuSpecDetail.setRawScaleSpec(specDetail.getRawScale());
                        // A price scale already on the selected entry is kept; the catalogue scale
                        // is only a fallback.
                        if (menuSpecDetail.getPriceScaleSpec() == null) {
                            menuSpecDetail.setPriceScaleSpec(specDetail.getPriceScale());
                        }
                        menuSpecDetail.setMenuPrice(menuPrice);
                        //默认新价格
                        menuSpecDetail.setDefautPrice(menuPrice * menuSpecDetail.getPriceScaleSpec());
                        //最终新价格
                        if (MenuSpecDetail.ADDMODE_AUTO.equals(menuSpecDetail.getAddMode())) {
                            // Auto mode reprices from the scale: 20 × 1.5 gives 30. Otherwise the
                            // entry's stored priceScale is taken as the final price, for example
                            // 28.
                            menuSpecDetail.setDefinePrice(menuPrice * menuSpecDetail.getPriceScaleSpec());
                        } else {
                            menuSpecDetail.setDefinePrice(menuSpecDetail.getPriceScale());
                        }
                        // From here on priceScale holds the final price, not a ratio, which is why
                        // the non-auto branch above reads it back as a price.
                        menuSpecDetail.setPriceScale(menuSpecDetail.getDefinePrice());
                        menuSpecDetail.setCheckVal(true);
                        isExist = true;
                        break;
                    }
                }
            }
            if(isExist){
                newMenuSpecs.add(menuSpecDetail);
            }else{
                MenuSpecDetail newSpec = SpecRender.covertSpec(specDetail);
                // Unselected specs are priced from the catalogue scale: scale 0.8 with menuPrice
                // 20 gives 16, which is also used as the final price and as priceScale.
                newSpec.setDefautPrice(specDetail.getPriceScale()*menuPrice);
                newSpec.setPriceScale(newSpec.getDefautPrice());

                newSpec.setMenuPrice(menuPrice);
                newSpec.setDefinePrice(newSpec.getDefautPrice());
                newSpec.setCheckVal(false);
                specTemp.add(newSpec);
            }

        }
        // Unchecked specs are appended after all checked ones, so checked rows always sit at the
        // top of the list.
        newMenuSpecs.addAll(specTemp);
        this.load(GlobalRender.trans2(newMenuSpecs));

    }



    @Override
    public void reload() {

    }
    @Override
    public void reload(String eventType) {
        // Order matters: the checks must be read from the current adapter before findAllSpec's
        // response replaces it through load.
        this.setItems();
        this.findAllSpec();
    }

    @Override
    public void reConnect(String eventType, List params) {
        this.findAllSpec();
    }


    public void setItems(){
        this.items = this.getChecks();
    }


}
