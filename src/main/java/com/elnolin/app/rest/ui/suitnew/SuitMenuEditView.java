/*
 * Shows one set menu's basic fields, builds a panel for each of its detail groups, and routes the
 * screen's buttons to the add, edit, group-add, sort and delete flows. loadInitdata fills the text
 * fields from menu, then loadSuitMenuDetail fetches the detail list. On success,
 * creatSuitMenuDetail builds a SuitMenuDetailItem per detail and starts a separate change-list
 * request for each one. kindMenu, menu, kindMenuList and detailId are written to the saved-state
 * bundle and read back in onCreateView. The loadAll and detailId fields then let the first rebuild
 * after restore deselect the item that was current. The event-bus registration is kept only
 * between onResume and onPause.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.service.ISuitMenuService;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.bo.Base;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.IRefreshable;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 套餐编辑页面
 */
public class SuitMenuEditView extends AbstractCenterMainFragment implements
        View.OnClickListener, RemoteCallBack, IDialogConfirmCallBack,IRefreshable,INetReConnectLisener {
    /**
     * Source of every field shown and of the id used by the detail, delete and group-add calls;
     * init, reloadData and state restore are the only places that set it.
     */
    private Menu menu; // 传过来的Menu。
    private KindMenu kindMenu;
    private List<KindMenu> kindMenuList;

    private Context context;

    private TextView kindNameTxt; // 所属分类名称
    private TextView nameTxt; // 名称
    private TextView codeTxt; // 条形码
    private TextView priceTxt; // 价格
    private TextView accountTxt; // 计量单位
    private TextView rdoIsRatioTxt; // 库存比例法

    private Button addSuitMenuBtn;
    private Button deleteSuitMenuBtn;
    private Button editSuitMenuBtn;  //编辑
    private LinearLayout advanceBox;
    private ImageButton addBtn;
    private ImageButton sortBtn;
    @Inject
    private IMenuService menuService;
    private String menuId;
    private RestApplication restApplication;

    private SuitMenuListView suitMenuListView;
    private List<SuitMenuDetail> detailList = new ArrayList<SuitMenuDetail>();
    @Inject
    private LayoutInflater inflater;

    @Inject
    private ISuitMenuService suitMenuService;
    private SuitMenuDetailItem currentSuitMenuDetailItem;

    private SuitMenuGroupSortView suitMenuGroupSortView;
    /**
     * True for a normal start; onCreateView sets it false only when restoring saved state, so
     * creatSuitMenuDetail applies detailId once and then sets it back to true.
     */
    private boolean loadAll = true;
    /**
     * Set by setCurrentSuitMenuDetailItem and written to the saved-state bundle, so the matching
     * detail item can be found again after the fragment is recreated.
     */
    private String detailId;//回调用，判断是否刷新整页的，

    /**
     * menu must be non-null, since init reads its name for the title.
     */
    public static SuitMenuEditView getInstance(KindMenu kindMenu,Menu menu, List<KindMenu> kindMenuList) {
        SuitMenuEditView fragment = new SuitMenuEditView();
        fragment.init(kindMenu, menu, kindMenuList);
        return fragment;
    }

    public void init(KindMenu kindMenu, Menu menu, List<KindMenu> kindMenuList) {
        // The fragment title is the set menu's name; reloadData updates it again through
        // setTitleName.
        super.initFragment(menu.getName(), R.layout.suit_menu_edit_view_new, BtnBar.BAR_ADD_DELETE_SUIT_MENU);
        this.kindMenu = kindMenu;
        this.menu = menu;
        this.kindMenuList = kindMenuList;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //适配对象
        outState.putString("isSaved", "T");
        outState.putString("detailId", this.detailId);
        // The objects are flattened to byte arrays with SerializeToFlatByte, and onCreateView
        // reverses this with restoreObject under the same keys.
        outState.putByteArray("kindMenu", SerializeToFlatByte.serializeToByte(this.kindMenu));
        outState.putByteArray("menu", SerializeToFlatByte.serializeToByte(this.menu));
        outState.putByteArray("kindMenuList", SerializeToFlatByte.serializeToByte(this.kindMenuList));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the fields before the base view is built and clears loadAll, so the next detail
        // rebuild deselects the item whose id equals the saved detailId.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            loadAll = false;
            detailId = savedInstanceState.getString("detailId");
            this.kindMenu = (KindMenu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindMenu"));
            this.menu = (Menu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menu"));
            this.kindMenuList = (List<KindMenu>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindMenuList"));
        }
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Kept for string lookups, dialogs and service calls in the other methods, so it is valid
        // only after this method has run.
        this.context = view.getContext();
        kindNameTxt = (TextView) view.findViewById(R.id.txt_kindName);
        nameTxt = (TextView) view.findViewById(R.id.txt_name);
        codeTxt = (TextView) view.findViewById(R.id.txt_code);
        priceTxt = (TextView) view.findViewById(R.id.txt_price);
        accountTxt = (TextView) view.findViewById(R.id.txt_account);
        rdoIsRatioTxt = (TextView) view.findViewById(R.id.rdoIsRatio);

        advanceBox = (LinearLayout) view.findViewById(R.id.advanceBox);
        addBtn = (ImageButton) view.findViewById(R.id.btn_add);
        sortBtn = (ImageButton) view.findViewById(R.id.btn_sort);

        addSuitMenuBtn = (Button) view.findViewById(R.id.btn_add_suit_menu);
        editSuitMenuBtn = (Button) view.findViewById(R.id.btn_edit_suit_menu);
        deleteSuitMenuBtn = (Button) view.findViewById(R.id.btn_delete_suit_menu);
        return view;
    }
    //加载数据
    @Override
    protected void loadInitdata() {
        // Cached for loadSuitMenuDetail, which reConnect also calls, so a retry queries the menu
        // loaded here.
        menuId = menu.getId();
        kindNameTxt.setText(menu.getKindMenuName());
        nameTxt.setText(menu.getName());
        codeTxt.setText(menu.getCode());
        priceTxt.setText(ConvertUtils.toString(menu.getPrice()));
        accountTxt.setText(menu.getAccount());
        // Any isRatio value other than Base.FALSE, null included, is shown as yes.
        if (Base.FALSE.equals(menu.getIsRatio())) {
            rdoIsRatioTxt.setText(context.getString(R.string.no));
        } else {
            rdoIsRatioTxt.setText(context.getString(R.string.yes));
        }

        // A null or empty code is replaced by an em dash, overriding the text set a few lines
        // above.
        if (StringUtils.isEmpty(menu.getCode())) {
            this.codeTxt.setText("\u2014");
        }

        deleteSuitMenuBtn.setEnabled(true);
        // Every caller of loadInitdata (reloadData, refreshMenu, reload) therefore also fetches
        // the detail groups again.
        this.loadSuitMenuDetail();

    }

    @Override
    protected void initEvent(View view) {
        addSuitMenuBtn.setOnClickListener(this);
        deleteSuitMenuBtn.setOnClickListener(this);
        editSuitMenuBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        sortBtn.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //注册事件总线
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //解除事件总线
        BusProvider.unregister(this);
    }

    private void loadSuitMenuDetail() {
        super.setNetProcess(true);
        // The buttons stay hidden until the request finishes, whether it succeeds or fails.
        setBtnVisible(false);
        suitMenuService.listDetail(restApplication, getActivity(), menuId, new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);    //把按钮设置为可点击状态，只有成功 or 失败 才能点击
                if (!isSuccess()) {
                    // On failure this fragment becomes the reconnect listener under event type
                    // "SUIT_KIND_MENU_DETAIL", so a retry reaches reConnect and reruns this
                    // method.
                    setReLoadNetConnectLisener(SuitMenuEditView.this,"SUIT_KIND_MENU_DETAIL",getMessage());
                } else {
                    setNetProcess(false);
                    //获取套餐所有
                    SuitMenuDetail[] suitMenuDetails = restApplication.fromJSON("suitMenuDetails", getResult(), SuitMenuDetail[].class);
                    // If the result has no "suitMenuDetails" array, detailList is left as it was
                    // and the panels are rebuilt from that list.
                    if (suitMenuDetails != null) {
                        detailList = ArrayUtils.arrayToList(suitMenuDetails);
                    }
                    SuitMenuEditView.this.creatSuitMenuDetail();
                }
            }
        });
    }

    /**
     * Clears advanceBox and builds one SuitMenuDetailItem per detail. Each item then issues its
     * own listDetailChanges request, so a menu with 3 groups makes 3 further requests after the
     * list call.
     */
    protected void creatSuitMenuDetail() {
        advanceBox.removeAllViews();
        // One map is shared by the whole loop and grows as it runs, so the item at index i is
        // initialised with the add-row pairs of items 0 through i.
        Map<LinearLayout, LinearLayout> newSuitMenuAddMap = new HashMap<LinearLayout, LinearLayout>();
        if (detailList != null && !detailList.isEmpty()) {
            for (int i = 0; i < detailList.size(); i++) {
                SuitMenuDetailItem suitMenuDetailItem = new SuitMenuDetailItem(getFragmentManager(),context, inflater, this.menu, this);
                advanceBox.addView(suitMenuDetailItem.getItemView());
                newSuitMenuAddMap.put(suitMenuDetailItem.getNewSuitMenuAdd(), suitMenuDetailItem.getNewSuitMenuInfoAdd());
                suitMenuDetailItem.initWithData(detailList.get(i), newSuitMenuAddMap);
                this.loadSuitMenuDetailInfo(suitMenuDetailItem, detailList.get(i).getId());
                // Applies only on the first build after a state restore: the item whose id equals
                // the saved detailId is set to not selected.
                if (!loadAll){
                    if (detailId != null && detailId.equals(detailList.get(i).getId())) {
                        suitMenuDetailItem.setSelected(false);
                    }
                }
            }
        }
        // Reset here so that later rebuilds skip the restore step.
        loadAll = true;
    }

    /**
     * 获取套餐详细内容
     */
    private void loadSuitMenuDetailInfo(final SuitMenuDetailItem suitMenuDetailItem, String id) {
        // Loads the change list of one detail into the given item. On failure the item is left
        // untouched.
        suitMenuService.listDetailChanges(restApplication, context, id, new RestHttpResponseHandler(this, getActivity()) {

            @Override
            public void onFinish() {
                super.onFinish();
                if (isSuccess()) {
                    System.out.println(getResult());
                    // A missing "suitMenuChangesNew" array gives the item an empty list rather
                    // than null.
                    SuitMenuChange[] suitMenuChanges = restApplication.fromJSON("suitMenuChangesNew", getResult(), SuitMenuChange[].class);
                    List<SuitMenuChange> suitMenuChangeList = new ArrayList<SuitMenuChange>();
                    if (suitMenuChanges != null) {
                        suitMenuChangeList = ArrayUtils.arrayToList(suitMenuChanges);
                    }
                    suitMenuDetailItem.setSuitMenuChange(suitMenuChangeList);
                }
            }

        });
    }

    /**
     * Lets an existing instance be reused for another set menu: the fields and title are replaced,
     * then everything is reloaded.
     */
    public void reloadData(KindMenu kindMenu,Menu menu, List<KindMenu> kindMenuList) {
        this.kindMenu = kindMenu;
        this.menu = menu;
        this.kindMenuList = kindMenuList;
        this.setTitleName(menu.getName());
        loadInitdata();
    }

    @Override
    public void onClick(View v) {
        // 增加
        if (v.getId() == R.id.btn_add_suit_menu) {
            //点击添加套餐
            SuitMenuAddView suitMenuAddView = (SuitMenuAddView) ViewUtil.getFragment(SuitMenuAddView.class.getSimpleName(), getKindType(), R.id.main_left, getFragmentManager());
            if (suitMenuAddView == null) {
                // A new empty Menu is passed so the add screen starts blank; the
                // "MENU_LIST_NOT_NULL" mode string is passed unchanged to both the create and
                // reuse paths.
                suitMenuAddView = SuitMenuAddView.getInstance(kindMenu,new Menu(), kindMenuList, "MENU_LIST_NOT_NULL");
            } else {
                suitMenuAddView.reloadData(kindMenu,new Menu(), kindMenuList, "MENU_LIST_NOT_NULL");
            }
            ViewUtil.switchContent(getFragmentManager(), suitMenuAddView,
                    R.id.main_left, getKindType());

        } else if (v.getId() == R.id.btn_edit_suit_menu) { //编辑
            SuitMenuInfoEditView suiInfoEditView = (SuitMenuInfoEditView) ViewUtil.getFragment(SuitMenuInfoEditView.class.getSimpleName(), getKindType(), R.id.main_left, getFragmentManager());
            if (suiInfoEditView == null) {
                suiInfoEditView = SuitMenuInfoEditView.getInstance(menu, kindMenuList);
            } else {
                suiInfoEditView.reloadData(menu, kindMenuList);
            }
            ViewUtil.switchContent(getFragmentManager(), suiInfoEditView, R.id.main_left, getKindType());
        } else if (v.getId() == R.id.btn_delete_suit_menu) { //删除
            // Deleting first asks for confirmation with this fragment as the callback; the removal
            // itself happens in dialogCallBack.
            if (menu == null) {
                UIHelper.showInfo(context,
                        context.getString(R.string.valid_suit_menu_item_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            } else {
                UIHelper.alert(context,
                        context.getString(R.string.confirm_suit_menu_del_menu),
                        this).show();
            }
        } else if (v.getId() == R.id.btn_add) { //添加套餐组
            SuitMenuGroupAddView suitMenuGroupAddView = (SuitMenuGroupAddView) ViewUtil.getFragment(SuitMenuGroupAddView.class.getSimpleName(), getKindType(), R.id.main_right, getFragmentManager());
            if (suitMenuGroupAddView == null) {
                suitMenuGroupAddView = SuitMenuGroupAddView.getInstance(menu, "EDIT_SUIT_MENU_GROUP");
            } else {
                suitMenuGroupAddView.reloadData(menu, "EDIT_SUIT_MENU_GROUP");
            }
            ViewUtil.switchContent(getFragmentManager(), suitMenuGroupAddView,
                    R.id.main_right, getKindType());
        } else if (v.getId() == R.id.btn_sort) { //排序
            // The sort view is cached in a field rather than looked up, and it always receives the
            // current detailList.
            if (suitMenuGroupSortView == null) {
                suitMenuGroupSortView = SuitMenuGroupSortView.getInstance(detailList);
            } else {
                suitMenuGroupSortView.reloadData(detailList);
            }
            ViewUtil.switchContent(getFragmentManager(), suitMenuGroupSortView, R.id.main_left, getKindType());
        }

    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {

    }

    /**
     * Runs after the delete confirmation, whatever eventType is. The delete button stays disabled
     * until a failure re-enables it. On success the set-menu list in main_right is refreshed and
     * shown.
     */
    @Override
    public void dialogCallBack(String eventType, Object... objects) {
        super.setNetProcess(true);
        deleteSuitMenuBtn.setEnabled(false);
        setBtnVisible(false);
        this.menuService.removeMenu(restApplication, context, menu.getId(), new RestHttpResponseHandler(null, context, true) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);    //把按钮设置为可点击状态，只有成功 or 失败 才能点击
                setNetProcess(false);
                if (!isSuccess()) {
                    deleteSuitMenuBtn.setEnabled(true);
                } else {
                    suitMenuListView = (SuitMenuListView) ViewUtil.getFragment(SuitMenuListView.class.getSimpleName(), getKindType(), R.id.main_right, getFragmentManager());
                    suitMenuListView.refreshMenu();
                    ViewUtil.switchContent(getFragmentManager(), suitMenuListView,
                            R.id.main_right, getKindType());

                }

            }
        });
    }

    public void refreshMenu() {
        this.loadInitdata();
    }

    /**
     * 删除套餐内容
     */
    public void removeChange(final SuitMenuDetail suitMenuDetail, Menu suitMenu, final SuitMenuChange suitMenuChange, final SuitMenuDetailItem suitMenuDetailItem) {
        // Removes one change by its id under the detail's set menu id. On success only that item's
        // change list is reloaded, not the whole page. A JsonProcessingException is printed and no
        // request is sent.
        try {
            super.setNetProcess(true);
            suitMenuService.removeSuitMenuChangesNew(restApplication, context, suitMenuChange.getId(),
                    suitMenuDetail.getSuitMenuId(),
                    new RestHttpResponseHandler(null, context, true) {

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (isSuccess()) {
                                setNetProcess(false);
                                SuitMenuEditView.this.loadSuitMenuDetailInfo(suitMenuDetailItem, suitMenuDetail.getId());
                            }
                        }

                    });
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the item and detail id that refreshMenuDetail and the saved state use.
     */
    public void setCurrentSuitMenuDetailItem(SuitMenuDetailItem suitMenuDetailItem,String detailId) {
        currentSuitMenuDetailItem = suitMenuDetailItem;
        this.detailId = detailId;
    }

    public void refreshMenuDetail(SuitMenuDetail suitMenuDetail) {
        // Does nothing until an item has been recorded; the id to load comes from the argument,
        // not from the stored detailId.
        if (currentSuitMenuDetailItem != null) {
            this.loadSuitMenuDetailInfo(currentSuitMenuDetailItem, suitMenuDetail.getId());
        }
    }

    @Override
    public void reload() {
    }


    //重新加载界面
    @Override
    public void reload(String eventType) {
        // Full reload of fields and groups, whereas reConnect below only refetches the detail
        // list.
        loadInitdata();
    }
    //网络重新加载数据
    @Override
    public void reConnect(String eventType,List params) {
        loadSuitMenuDetail();
    }

    @Override
    protected String getKindType() {
        // Key passed to ViewUtil when this screen looks up and switches fragments, so the
        // fragments it reuses are the ones stored under it.
        return "suitMenu";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

}
