/*
 * Builds and submits a new dish record from a form fragment that sits in the main_left pane and
 * opens pickers in main_right. A caller gets an instance from getInstance; loadInitdata then
 * creates a fresh Menu from the chosen kind, pushes it into the inputs through fillModel and
 * dataloaded, and clears the make and spec lists. Picker fragments (SingleCheckView_New,
 * MenuUnitManager, MakeManager, SpecManager) send choices back over the Otto bus, which this
 * fragment listens to only between onResume and onPause. The bus handlers write into the shared
 * menu field and the makeItems and specItems lists, and each edit reruns isDataChange to enable
 * btnOk. save validates the record, sends it with encoded make and spec strings through
 * IMenuService, and then switches to a refreshed MenuListView_New.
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
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.rerp.util.NumberUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 添加菜品
 */
@SuppressLint("NewApi")
public class MenuAddView_New extends AbstractCenterMainFragment implements View.OnClickListener, RemoteCallBack, OnSampleItemClickListener, OnInputShowItemClickListener {

    /**
     * Injected, but onCreateView replaces it with the inflated view's context, so dialogs and
     * string lookups use that context afterwards.
     */
    @Inject
    private Context context;

    @InjectView(R.id.btnDel)
    private Button btnDel;
    @InjectView(R.id.btnAdd)
    private Button btnAdd;
    @InjectView(R.id.btnSave)
    private Button btnSave;
    @InjectView(R.id.btnOk)
    private Button btnOk;
    @InjectView(R.id.btnCancel)
    private Button btnCancel;

    @InjectView(R.id.lblName)
    private InputShowItem txtName;
    @InjectView(R.id.txtCode)
    private InputShowItem txtCode;
    @InjectView(R.id.lsKindName)
    private InputShowItem lsKindName;
    @InjectView(R.id.txtPrice)
    private InputShowItem txtPrice;
    @InjectView(R.id.txtUnit)
    private InputShowItem txtUnit;
    @InjectView(R.id.txtConsume)
    private InputShowItem txtConsume;
    @InjectView(R.id.lsAccount)
    private InputShowItem lsAccount;
    @InjectView(R.id.rdoIsRatio)
    private InputShowItem rdoIsRatio;
    /**
     * Bound to the rdoIsTwoAccount layout id, yet onInputShowItemClick stores its text as
     * isSameUint rather than isTwoAccount.
     */
    @InjectView(R.id.rdoIsTwoAccount)
    private InputShowItem rdoIsSameUint;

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
    @InjectView(R.id.rdoIsSelf)
    private InputShowItem rdoIsSelf;
    /**
     * Tapping either multi-list reaches onSampleItemClick, which opens the matching manager
     * fragment in main_right.
     */
    @InjectView(R.id.mlsMake)
    private ItemMultiListView mlsMakeList;
    @InjectView(R.id.mlsSpec)
    private ItemMultiListView mlsSpecList;
    /**
     * addDiv and editDiv are toggled as a pair by showAddDiv; this fragment only ever passes true.
     */
    @InjectView(R.id.addDiv)
    private RelativeLayout addDiv;
    @InjectView(R.id.editDiv)
    private RelativeLayout editDiv;
    /**
     * Shown or hidden by setBottomDivVisibal, which uses INVISIBLE, so the bar keeps its space in
     * the layout.
     */
    @InjectView(R.id.t_btn)
    private FrameLayout bottomDiv;

    /**
     * Looked up by fragment tag after a successful save, so the list can be refreshed and brought
     * back into view.
     */
    private MenuListView_New menuListView;

    @Inject
    private IMenuService menuService;

    /**
     * Currently chosen makes. This stays null until MakeManager posts a result, and each element
     * is cast to MenuMake when it is encoded or compared.
     */
    private List<INameValueItem> makeItems;

    /**
     * Currently chosen specs, each cast to MenuSpecDetail. onSampleItemClick replaces null with an
     * empty list before handing it to SpecManager.
     */
    private List<INameValueItem> specItems;
    /**
     * One picker instance is shared by the kind, deduct-kind and service-fee-mode choices. Each
     * click reloads it with its own list and event key, and that key decides which branch of
     * onSingleSelected handles the answer.
     */
    private SingleCheckView_New singleCheckView;

    private List<NameItemVO> nameItemVOs;
    private List<TreeNode> treeNodes;

    private RestApplication restApplication;
    /**
     * Sets whether btnCancel is enabled; it is written to and restored from instance state.
     */
    private boolean canCancel;
    /**
     * Working record that the bus handlers and save read from. initMenu rebuilds it from scratch
     * on every loadInitdata, so it is not written to instance state.
     */
    private Menu menu;
    private KindMenu kindMenu;
    private List<KindMenu> kindMenuList;
    private SpecManager specManager;
    private MakeManager makeSpecManager;
    /**
     * Baselines for change detection. initMenu sets both to empty lists, so for a new dish any
     * chosen make or spec counts as a change.
     */
    private List<MenuSpecDetail> serverMenuSpecDetails;
    private List<MenuMake> serverMenuMakeList;

    /**
     * init must run before the fragment is attached, because it configures the title, layout and
     * button bar through initFragment.
     */
    public static MenuAddView_New getInstance(List<KindMenu> kindMenuList, KindMenu kindMenu, boolean canCancel) {
        MenuAddView_New fragment = new MenuAddView_New();

        fragment.init(kindMenuList, kindMenu, canCancel);

        return fragment;
    }

    public void init(List<KindMenu> kindMenuList, KindMenu kindMenu, boolean canCancel) {

        // Passes the title string, the layout to inflate and the add/update button bar to the base
        // fragment.
        super.initFragment(R.string.btn_common_add, R.layout.menu_add_view_new, BtnBar.BAR_ADD_UPDATE);
        this.kindMenuList = kindMenuList;
        this.kindMenu = kindMenu;

        this.canCancel = canCancel;
    }

    /**
     * Reuses an existing instance with new kind data. It calls loadInitdata directly, so the view
     * fields must already be injected, since loadInitdata touches btnCancel and the divs.
     */
    public void setInitDate(List<KindMenu> kindMenuList, KindMenu kindMenu, boolean canCancel) {
        this.kindMenuList = kindMenuList;
        this.kindMenu = kindMenu;
        this.canCancel = canCancel;
        loadInitdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores only when the bundle carries the "isSaved" marker written by
        // onSaveInstanceState. The kind and kind list come back from byte arrays through
        // SerializeToFlatByte, and this runs before super.onCreateView so the fields are set
        // before the base class builds the view.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            canCancel = savedInstanceState.getBoolean("canCancel");
            kindMenu = (KindMenu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindMenu"));
            kindMenuList = (List<KindMenu>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindMenuList"));
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        // restApplication supplies the preferences read for menu units, and it is also passed to
        // saveMenu.
        restApplication = RestApplication.getInstance();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreateView tests for this "T" marker to tell this bundle apart from one that lacks
        // these keys.
        outState.putString("isSaved", "T");
        outState.putBoolean("canCancel", canCancel);
        outState.putByteArray("kindMenu", SerializeToFlatByte.serializeToByte(kindMenu));
        outState.putByteArray("kindMenuList", SerializeToFlatByte.serializeToByte(kindMenuList));

    }

    /**
     * 初始化菜品
     */
    private void initMenu(KindMenu kindMenu) {
        // Defaults for a new dish: the kind comes from the given KindMenu, with no deduction, no
        // service fee, every yes/no flag 0 except isSelf at 1, and consume 0. kindMenu must be
        // non-null, or getId throws.
        menu = new Menu();
        menu.setKindMenuId(kindMenu.getId());
        menu.setKindMenuName(kindMenu.getName());
        menu.setDeductKind(Menu.DEDUCTKIND_NOSET);
        menu.setServiceFeeMode(Menu.SERVICEFEEMODE_NO);

        menu.setIsTwoAccount((short) 0);
        menu.setIsRatio((short) 0);
        menu.setIsChangePrice((short) 0);
        menu.setIsBackAuth((short) 0);
        menu.setIsGive((short) 0);
        menu.setIsSelf((short) 1);
        menu.setConsume(0);
        // Empty baselines; see isCheckMakeChange and isCheckSpecChange.
        serverMenuSpecDetails = new ArrayList<MenuSpecDetail>();
        serverMenuMakeList = new ArrayList<MenuMake>();
    }

    @Override
    protected void loadInitdata() {
        // The order matters. The menu must exist before fillModel derives display fields from it,
        // dataloaded binds it to the inputs, and loadData clears the lists last.
        initMenu(kindMenu);
        btnCancel.setEnabled(canCancel);
        showAddDiv(true);

        fillModel();
        dataloaded(menu);
        loadData();
    }

    @Override
    protected String getKey() {
        return "Menu-add";
    }

    public void fillModel() {

        saveFlagShow(false);
        // isStop and isSameUint are the view-side forms of isSelf and isTwoAccount, and save maps
        // them back. An isSelf of 1 gives isStop Base.FALSE and any other value gives Base.TRUE,
        // so initMenu's defaults (isSelf 1, isTwoAccount 0) yield isStop Base.FALSE and isSameUint
        // Base.TRUE.
        menu.setIsStop(menu.getIsSelf() != null && menu.getIsSelf().shortValue() == 1 ? Base.FALSE : Base.TRUE);
        menu.setIsSameUint(menu.getIsTwoAccount() != null && menu.getIsTwoAccount().shortValue() == 1 ? Base.FALSE : Base.TRUE);
        // A null deduct kind, or one equal to Base.FALSE, is shown as DEDUCTKIND_NOSET.
        // isChildViewShow uses the same fallback, and service fee mode falls back the same way to
        // SERVICEFEEMODE_NO.
        menu.setDeductKindName(MenuRender.getDeductKind(context, menu.getDeductKind() != null && !menu.getDeductKind().equals(Base.FALSE) ? menu.getDeductKind() : Menu.DEDUCTKIND_NOSET));
        // Ratio mode passes 11, 0, 100 to txtDeduct and every other mode passes 0, -1, -1.
        // onSingleSelected repeats this switch whenever the kind changes, so both places must stay
        // in step.
        if (menu.getDeductKind().equals(Menu.DEDUCTKIND_RADIO)) { //按比例
            txtDeduct.changeShowType(11, 0, 100);
        } else {
            txtDeduct.changeShowType(0, -1, -1);
        }
        menu.setServiceFeeModeName(MenuRender.getServiceFeeMode(context, menu.getServiceFeeMode() != null && !menu.getServiceFeeMode().equals(Base.FALSE) ? menu.getServiceFeeMode() : Menu.SERVICEFEEMODE_NO));
        // Same switch for txtServiceFee, keyed on SERVICEFEEMODE_RATIO; getServiceFeeMode is
        // non-null here because initMenu set it.
        if (menu.getServiceFeeMode().equals(Menu.SERVICEFEEMODE_RATIO)) { //按比例
            txtServiceFee.changeShowType(11, 0, 100);
        } else {
            txtServiceFee.changeShowType(0, -1, -1);
        }
        isChildViewShow(menu);
    }

    /**
     * Recomputes the visibility of the deduct, service-fee and unit inputs from the menu and
     * relabels the first two. It is called after fillModel and after any change to deduct kind,
     * fee mode or the same-unit switch.
     */
    private void isChildViewShow(Menu menu) {

        int deductVisibal = View.GONE;
        int serviceFeeVisibal = View.GONE;
        int unitVisibal = View.GONE;

        if (menu != null) {
            deductVisibal = MenuRender.getDeductVisibal(menu.getDeductKind());
            serviceFeeVisibal = MenuRender.getServiceFeeVisibal(menu.getServiceFeeMode());
            // The unit input is hidden only when isSameUint is exactly 1; null or any other value
            // shows it.
            if (menu.getIsSameUint() != null && menu.getIsSameUint().shortValue() == 1) {
                unitVisibal = View.GONE;
            } else {
                unitVisibal = View.VISIBLE;
            }
        }
        txtDeduct.setVisibility(deductVisibal);
        txtServiceFee.setVisibility(serviceFeeVisibal);
        txtUnit.setVisibility(unitVisibal);
        //重新设置label名称
        txtDeduct.setViewName(MenuRender.getDeductLabel(context, menu.getDeductKind() != null && !menu.getDeductKind().equals(Base.FALSE) ? menu.getDeductKind() : Menu.DEDUCTKIND_NOSET));
        txtServiceFee.setViewName(MenuRender.getServiceFeeLabel(context, menu.getServiceFeeMode() != null && !menu.getServiceFeeMode().equals(Base.FALSE) ? menu.getServiceFeeMode() : Menu.SERVICEFEEMODE_NO));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here and registering in onResume means bus results from the pickers are
        // handled only while this fragment is resumed.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    protected void initEvent(View view) {
        // lsKindName, lsAccount, lsDeductKind and lsServiceFeeMode get two listeners each: a click
        // listener that opens a picker in onClick and an input listener that tracks changes in
        // onInputShowItemClick.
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

        // 点击事件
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
    }

    private void showAddDiv(Boolean isAdd) {
        // Exactly one of the two divs is visible at a time.
        addDiv.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        editDiv.setVisibility(!isAdd ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Clears both lists to null. Because the server baselines are empty, this leaves no make
        // or spec change pending.
        saveFlagShow(false);
        loadMenuMake(null);
        loadMenuSpec(null);
    }

    @Subscribe
    public void onSingleSelected(SingleChangeByTypeEvent event) {
        // 选择菜品分类
        if (event.getKey().equals("SELECT_KINDMENU_EVENT_ADD")) {
            TreeNode treeNode = (TreeNode) event.getSelectItem();
            if (treeNode != null) {
                // Only leaf kinds can take a dish. A node with children shows a tip and leaves the
                // menu's kind unchanged.
                if (treeNode.getChildren() != null && !treeNode.getChildren().isEmpty()) {
                    // 有子菜单
                    UIHelper.showInfo(context, context.getString(R.string.tip_menu_is_add_end_kind), UIHelper.OK_BTN_SHOW_TRUE).show();
                } else {
                    // getOrign is cast to KindMenu because onClick built the tree from
                    // kindMenuList.
                    KindMenu currentMenuKind = (KindMenu) treeNode.getOrign();
                    menu.setKindMenuId(currentMenuKind.getId());
                    menu.setKindMenuName(currentMenuKind.getName());
                    lsKindName.setNewText(currentMenuKind.getName());
                }

            }
        } else if (event.getKey().equals("SELECT_DEDUCTKIND_EVENT_ADD")) {
            INameItem iNameItem = event.getSelectItem();
            if (iNameItem != null) {
                // The item id is converted to a short and becomes the deduct kind. The name and
                // the input text are updated here as well, so fillModel does not need to run
                // again.
                menu.setDeductKind(ConvertUtils.toShort(iNameItem.getItemId()));
                menu.setDeductKindName(iNameItem.getItemName());
                lsDeductKind.setNewText(iNameItem.getItemName());
                if (menu.getDeductKind().equals(Menu.DEDUCTKIND_RADIO)) { //按比例
                    txtDeduct.changeShowType(11, 0, 100);
                } else {
                    txtDeduct.changeShowType(0, -1, -1);
                }
                isChildViewShow(menu);
            }

        } else if (event.getKey().equals("SELECT_SERVICEFEEMODE_EVENT_ADD")) {
            INameItem iNameItem = event.getSelectItem();
            if (iNameItem != null) {
                // Mirrors the deduct branch for the service fee mode, including the show-type
                // switch and the visibility refresh.
                menu.setServiceFeeMode(ConvertUtils.toShort(iNameItem.getItemId()));
                menu.setServiceFeeModeName(iNameItem.getItemName());
                lsServiceFeeMode.setNewText(iNameItem.getItemName());
                if (menu.getServiceFeeMode().equals(Menu.SERVICEFEEMODE_RATIO)) { //按比例
                    txtServiceFee.changeShowType(11, 0, 100);
                } else {
                    txtServiceFee.changeShowType(0, -1, -1);
                }
                isChildViewShow(menu);
            }
        }

    }

    @Subscribe
    public void onMultipleSelectedEvent(MenuSimpleChangeEvent event) {
        // Each branch requires key2 to be ADD, the action this fragment passes when it opens a
        // manager, so results carrying other actions under the same keys are skipped.
        if (event.getKey().equals("MENU_MAKE_MANAGER") && ActionConstants.ADD.equals(event.getKey2())) {
            List<INameValueItem> makeItems = (List<INameValueItem>) event.getObj();
            this.refreshMenuMakes(makeItems);
            // Only the make and spec branches recompute the change flag; a unit choice updates the
            // account without calling isDataChange.
            isDataChange();
        } else if (event.getKey().equals("MENU_SPEC_MANAGER") && ActionConstants.ADD.equals(event.getKey2())) {
            List<INameValueItem> specItems = (List<INameValueItem>) event.getObj();
            this.refreshMenuSpecs(specItems);
            isDataChange();
        } else if (event.getKey().equals("MENU_UNIT_MANAGER") && ActionConstants.ADD.equals(event.getKey2())) {
            INameItem unit = (INameItem) event.getObj();
            // The chosen unit's name becomes the account, and the cast expects the manager to post
            // an INameItem for this key.
            menu.setAccount(unit.getItemName());
            lsAccount.setNewText(unit.getItemName());
        }

    }

    /**
     * Encodes each chosen make as "makeId|priceMode|price"; for example, id "m1" with price mode 1
     * and price 2.5 gives "m1|1|2.5". It returns null, not an empty array, when nothing is chosen,
     * and getMakePriceMode and getMakePrice must be non-null because toString is called on them.
     */
    private String[] getMakeIds() {
        if (makeItems == null || makeItems.isEmpty()) {
            return null;
        }
        StringBuffer sbf = new StringBuffer();
        List<String> idList = new ArrayList<String>();
        for (INameValueItem nameItem : makeItems) {
            // A fresh buffer for each item keeps the entries separate; the buffer created before
            // the loop is never used.
            sbf = new StringBuffer();
            MenuMake menuMake = (MenuMake) nameItem;
            sbf.append(menuMake.getMakeId()).append("|").append(menuMake.getMakePriceMode().toString()).append("|").append(menuMake.getMakePrice().toString());
            idList.add(sbf.toString());
        }
        return idList.toArray(new String[idList.size()]);
    }

    /**
     * Encodes specs the same way as "specItemId|priceScale|addMode"; for example, id "s1" with
     * scale 1.5 and add mode 0 gives "s1|1.5|0". It returns null when no spec is chosen, and
     * rawScale is not sent even though isCheckSpecChange compares it.
     */
    private String[] getSpecIds() {
        if (specItems == null || specItems.isEmpty()) {
            return null;
        }
        StringBuffer sbf = new StringBuffer();
        List<String> idList = new ArrayList<String>();
        for (INameValueItem nameItem : specItems) {
            sbf = new StringBuffer();
            MenuSpecDetail detail = (MenuSpecDetail) nameItem;
            sbf.append(detail.getSpecItemId()).append("|").append(detail.getPriceScale()).append("|").append(detail.getAddMode().toString().toString());
            idList.add(sbf.toString());
        }
        return idList.toArray(new String[idList.size()]);
    }

    private void save() {
        // getChangedResult supplies the edited values as a Menu. Kind id, deduct kind and service
        // fee mode are then copied from the working menu, because the pickers write them there.
        Menu nwMenu = (Menu) getChangedResult();
        nwMenu.setKindMenuId(menu.getKindMenuId());
        nwMenu.setDeductKind(menu.getDeductKind());
        nwMenu.setServiceFeeMode(menu.getServiceFeeMode());
        // Maps the view-side flags back: isStop 1 gives isSelf Base.FALSE, and isSameUint 1 gives
        // isTwoAccount Base.FALSE. When one unit is used, buyAccount takes the value of account.
        // Both getters must return non-null here.
        nwMenu.setIsSelf(nwMenu.getIsStop().shortValue() == 1 ? Base.FALSE : Base.TRUE);
        nwMenu.setIsTwoAccount(nwMenu.getIsSameUint().shortValue() == 1 ? Base.FALSE : Base.TRUE);
        nwMenu.setBuyAccount(nwMenu.getIsSameUint().shortValue() == 1 ? nwMenu.getAccount() : nwMenu.getBuyAccount());
        // Validation runs after the mapping because valid checks isTwoAccount against buyAccount.
        if (!valid(nwMenu)) {
            return;
        }
        String[] makeIds = getMakeIds();
        String[] specIds = getSpecIds();
        // The buttons are hidden and the unsaved flag cleared while the request runs. onFinish
        // restores the buttons and, on failure, turns the flag back on so the user can retry.
        setNetProcess(true);
        setBtnVisible(false);
        saveFlagShow(false);
        try {
            menuService.saveMenu(restApplication, context, nwMenu, makeIds, specIds, new RestHttpResponseHandler(null, context, true) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    setBtnVisible(true);
                    setNetProcess(false);
                    if (!isSuccess()) {
                        saveFlagShow(true);
                        return;
                    }
                    saveFlagShow(false);
                    // On success the list fragment is fetched by tag from main_right, refreshed
                    // and shown. That fragment must already be present, because refreshMenu is
                    // called on the lookup result directly.
                    menuListView = (MenuListView_New) ViewUtil.getFragment(MenuListView_New.class.getSimpleName(), "product", R.id.main_right, getFragmentManager());
                    menuListView.refreshMenu();
                    ViewUtil.switchContent(getFragmentManager(), menuListView, R.id.main_right, "product");

                }
            });
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing one dialog for it; a
     * null menu fails without a dialog. The price is read from txtPrice's text rather than from
     * the menu.
     */
    private Boolean valid(Menu newMenu) {
        Boolean isValid = true;
        if (newMenu == null) {
            isValid = false;
        } else if (newMenu.getKindMenuId() == null) {
            UIHelper.showInfo(context, context.getString(R.string.valid_menu_kind_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            isValid = false;
        } else if (StringUtils.isEmpty(newMenu.getName())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_menu_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            isValid = false;
        } else if (StringUtils.isEmpty(txtPrice.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_menu_price_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            isValid = false;
        } else if (StringUtils.isEmpty(newMenu.getAccount())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_menu_account_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            isValid = false;
        } else if (newMenu.getIsTwoAccount().equals(Base.TRUE) && StringUtils.isEmpty(newMenu.getBuyAccount())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_menu_unit_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            isValid = false;
        } else if (newMenu.getConsume() == null || newMenu.getConsume().intValue() < 0) {
            UIHelper.showInfo(context, context.getString(R.string.valid_menu_consume_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
            isValid = false;
        } else if (newMenu.getDeductKind() == null) {
            UIHelper.showInfo(context, context.getString(R.string.valid_menu_deduct_kind_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            isValid = false;
        } else {
            // Deduct kinds 2 and 3 need a deduct whose string form is not "0.00", and kind 2 must
            // also lie between 0 and 100. For example, kind 2 with deduct 120 fails the range
            // check, while kind 3 with 120 passes. These branches return false at once instead of
            // setting isValid.
            if (newMenu.getDeductKind().toString().equals("2") || newMenu.getDeductKind().toString().equals("3")) {
                if (ConvertUtils.toString(newMenu.getDeduct()).equals("0.00")) {
                    UIHelper.showInfo(context, context.getString(R.string.valid_menu_deduct_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                }
                if (newMenu.getDeductKind().shortValue() == 2) {
                    Double val = newMenu.getDeduct();
                    if (val < 0 || val > 100) {
                        UIHelper.showInfo(context, context.getString(R.string.valid_menu_deduct_area), UIHelper.OK_BTN_SHOW_TRUE).show();
                        return false;
                    }
                }
            }
            // A null fee mode fails. Modes 1 and 2 need a non-zero, non-null fee, and mode 2 must
            // lie between 0 and 100; any other mode passes whatever the fee.
            if (newMenu.getServiceFeeMode() == null) {
                UIHelper.showInfo(context, context.getString(R.string.valid_menu_service_fee_mode_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                isValid = false;
            } else if (newMenu.getServiceFeeMode().shortValue() == 1 || newMenu.getServiceFeeMode().shortValue() == 2) {
                if (newMenu.getServiceFee().doubleValue() == 0) {
                    UIHelper.showInfo(context, context.getString(R.string.valid_menu_service_fee_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                }
                if (newMenu.getServiceFeeMode().shortValue() == 2) {
                    Double val = newMenu.getServiceFee();
                    if (val < 0 || val > 100) {
                        UIHelper.showInfo(context, context.getString(R.string.valid_menu_service_fee_area), UIHelper.OK_BTN_SHOW_TRUE).show();
                        return false;
                    }
                }
            }
        }

        return isValid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                save();
                break;
            case R.id.btnCancel:
                // Cancel calls ViewUtil.goExitsFragment for main_left with the product tag and
                // MenuEditView_New's name; nothing is saved.
                ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left, "product", MenuEditView_New.class.getSimpleName());
                break;
            case R.id.lsDeductKind:
                // Each picker click fetches its options again and either creates singleCheckView
                // or reloads it, passing the current value as the preselected one. The event key
                // given here picks the branch of onSingleSelected that receives the answer.
                nameItemVOs = MenuRender.listDeductKind(getActivity());
                if (singleCheckView == null) {
                    singleCheckView = SingleCheckView_New.getInstance(R.string.lbl_menu_deduct_kind, GlobalRender.trans(nameItemVOs), MenuListView_New.class.getSimpleName(), "SELECT_DEDUCTKIND_EVENT_ADD", ConvertUtils.toString(menu.getDeductKind()), "product", R.id.main_right, false);
                } else {
                    singleCheckView.reloadData(R.string.lbl_menu_deduct_kind, GlobalRender.trans(nameItemVOs), MenuListView_New.class.getSimpleName(), "SELECT_DEDUCTKIND_EVENT_ADD", ConvertUtils.toString(menu.getDeductKind()), "product", R.id.main_right, false);
                }
                ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "product", false);
                break;
            case R.id.lsKindName:
                // The kind list is rebuilt into a tree and flattened so parent kinds appear too,
                // and onSingleSelected then rejects nodes with children. If cloning fails, the
                // empty list is used and the picker shows no kinds.
                List<TreeNode> allTreeNodes = new ArrayList<TreeNode>();
                treeNodes = TreeBuilder.buildTree(kindMenuList);
                try {
                    allTreeNodes = TreeNodeUtils.convertAllNode(treeNodes);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                if (singleCheckView == null) {
                    singleCheckView = SingleCheckView_New.getInstance(R.string.lbl_kindmenu_name, GlobalRender.trans(allTreeNodes), MenuListView_New.class.getSimpleName(), "SELECT_KINDMENU_EVENT_ADD", menu.getKindMenuId(), "product", R.id.main_right, false);
                } else {
                    singleCheckView.reloadData(R.string.lbl_kindmenu_name, GlobalRender.trans(allTreeNodes), MenuListView_New.class.getSimpleName(), "SELECT_KINDMENU_EVENT_ADD", menu.getKindMenuId(), "product", R.id.main_right, false);
                }
                ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "product", false);
                break;
            case R.id.lsAccount:
                // Units are parsed from the "MENUUNIT" preference string by
                // MenuRender.listMenuUnit, and the current account is preselected by its position
                // in that list. An existing MenuUnitManager found under its tag is reloaded
                // instead of being recreated.
                String menuUnits = restApplication.preferences.get("MENUUNIT");
                List<NameItemVO> units = MenuRender.listMenuUnit(menuUnits);
                MenuUnitManager menuUnitManager = (MenuUnitManager) ViewUtil.getFragment(MenuUnitManager.class.getSimpleName(), "product", R.id.main_right, getFragmentManager());
                if (menuUnitManager == null) {
                    menuUnitManager = MenuUnitManager.getInstance(R.string.title_select_menu_unit, GlobalRender.trans(units), MenuListView_New.class.getSimpleName(), "MENU_UNIT_MANAGER", ActionConstants.ADD, GlobalRender.getNameItemPos(units, menu.getAccount()), "product");

                } else {
                    menuUnitManager.reloadData(R.string.title_select_menu_unit, GlobalRender.trans(units), MenuListView_New.class.getSimpleName(), "MENU_UNIT_MANAGER", ActionConstants.ADD, GlobalRender.getNameItemPos(units, menu.getAccount()), "product");

                }
                ViewUtil.switchContent(getFragmentManager(), menuUnitManager, R.id.main_right, "product");

                break;
            case R.id.lsServiceFeeMode:
                nameItemVOs = MenuRender.listServieFeeMode(getActivity());
                if (singleCheckView == null) {
                    singleCheckView = SingleCheckView_New.getInstance(R.string.lbl_menu_service_fee_mode, GlobalRender.trans(nameItemVOs), MenuListView_New.class.getSimpleName(), "SELECT_SERVICEFEEMODE_EVENT_ADD", ConvertUtils.toString(menu.getServiceFeeMode()), "product", R.id.main_right, false);
                } else {
                    singleCheckView.reloadData(R.string.lbl_menu_service_fee_mode, GlobalRender.trans(nameItemVOs), MenuListView_New.class.getSimpleName(), "SELECT_SERVICEFEEMODE_EVENT_ADD", ConvertUtils.toString(menu.getServiceFeeMode()), "product", R.id.main_right, false);
                }
                ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "product", false);
                break;
        }
    }

    /**
     * Required by RemoteCallBack; it does nothing.
     */
    @Override
    public void remoteFinish(String eventType, Object... objects) {

    }

    private void loadMenuSpec(List<INameValueItem> specItems) {
        // The list is stored and rendered in the same step, so the items later encoded and
        // compared are the ones the list shows.
        this.specItems = specItems;
        mlsSpecList.setData(GlobalRender.trans(specItems));
    }

    public void setBottomDivVisibal(Boolean isShow) {
        bottomDiv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Public entry point used by the bus handler; it delegates to loadMenuSpec.
     */
    public void refreshMenuSpecs(List<INameValueItem> specItems) {
        loadMenuSpec(specItems);
    }

    private void loadMenuMake(List<INameValueItem> makeItems) {
        this.makeItems = makeItems;
        mlsMakeList.setData(GlobalRender.trans(makeItems));
    }

    /**
     * Public entry point used by the bus handler; it delegates to loadMenuMake.
     */
    public void refreshMenuMakes(List<INameValueItem> makeItems) {
        loadMenuMake(makeItems);
    }

    @Override
    public void onSampleItemClick(String eventType, View view, Object obj) {
        switch (view.getId()) {
            case R.id.mlsMake:
                // An existing MakeManager under its tag is reused through setInitData; otherwise a
                // new one is made. Either way it gets the current makeItems, which may be null.
                makeSpecManager = (MakeManager) ViewUtil.getFragment(MakeManager.class.getSimpleName(), "product", R.id.main_right, getFragmentManager());
                if (makeSpecManager == null) {
                    makeSpecManager = MakeManager.getInstance(R.string.title_menu_make_name, makeItems, "MENU_MAKE_MANAGER", ActionConstants.ADD, "product", MenuListView_New.class.getSimpleName());
                } else {
                    makeSpecManager.setInitData(R.string.title_menu_make_name, makeItems, "MENU_MAKE_MANAGER", ActionConstants.ADD, "product", MenuListView_New.class.getSimpleName());
                }
                ViewUtil.switchContent(getFragmentManager(), makeSpecManager, R.id.main_right, "product");
                break;
            case R.id.mlsSpec:
                // SpecManager receives the base price, so an empty or zero price in txtPrice shows
                // a tip instead of opening it.
                Double price = ConvertUtils.toDouble(txtPrice.getOnNewText());
                if (price == null || price.doubleValue() == 0) {
                    UIHelper.showInfo(context, Integer.valueOf(R.string.valid_spec_menu_price_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                    return;
                }
                // A non-null list is passed, so SpecManager has a list even before any spec is
                // chosen.
                if (specItems == null) {
                    specItems = new ArrayList<INameValueItem>();
                }
                specManager = (SpecManager) ViewUtil.getFragment(SpecManager.class.getSimpleName(), "product", R.id.main_right, getFragmentManager());
                if (specManager == null) {
                    specManager = SpecManager.getInstance(R.string.title_menu_spec_name, specItems, "MENU_SPEC_MANAGER", ActionConstants.ADD, "product", MenuListView_New.class.getSimpleName(), price);
                } else {
                    specManager.setInitData(R.string.title_menu_spec_name, specItems, "MENU_SPEC_MANAGER", ActionConstants.ADD, "product", MenuListView_New.class.getSimpleName(), price);

                }
                ViewUtil.switchContent(getFragmentManager(), specManager, R.id.main_right, "product");
                break;
        }
    }

    /**
     * Items are compared position by position, so the same makes in another order count as a
     * change. Prices are compared as strings from NumberUtils.doubleToString.
     */
    private boolean isCheckMakeChange() {
        int oldSize = 0;
        if (!GlobalRender.listIsEmpty(serverMenuMakeList)) {
            oldSize = serverMenuMakeList.size();
        }
        int newSize = 0;
        if (!GlobalRender.listIsEmpty(makeItems)) {
            newSize = makeItems.size();
        }

        // Differing sizes mean a change. Otherwise both lists hold newSize entries, so indexing
        // serverMenuMakeList stays in range.
        if (oldSize != newSize) {
            return true;
        }
        for (int i = 0; i < newSize; i++) {
            MenuMake oldMake = serverMenuMakeList.get(i);
            MenuMake newMake = (MenuMake) makeItems.get(i);
            if (!StringUtils.isEquals(oldMake.getMakeId(), newMake.getMakeId()) || !EqualsUtils.isShortEquals(newMake.getMakePriceMode(), oldMake.getMakePriceMode())) {
                return true;
            }
            String oldMakePrice = NumberUtils.doubleToString(oldMake.getMakePrice());
            String newMakePrice = NumberUtils.doubleToString(newMake.getMakePrice());
            if (!StringUtils.isEquals(oldMakePrice, newMakePrice)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares position by position like isCheckMakeChange, checking spec id, priceScale and
     * rawScale, but not addMode. For example, the same spec id with scale 1.0 on one side and 1.2
     * on the other gives different strings, so a change is reported.
     */
    private boolean isCheckSpecChange() {
        int oldSize = 0;
        if (!GlobalRender.listIsEmpty(serverMenuSpecDetails)) {
            oldSize = serverMenuSpecDetails.size();
        }
        int newSize = 0;
        if (!GlobalRender.listIsEmpty(specItems)) {
            newSize = specItems.size();
        }

        if (oldSize != newSize) {
            return true;
        }
        for (int i = 0; i < newSize; i++) {
            MenuSpecDetail oldSpec = serverMenuSpecDetails.get(i);
            MenuSpecDetail newSpec = (MenuSpecDetail) specItems.get(i);
            if (!StringUtils.isEquals(oldSpec.getSpecItemId(), newSpec.getSpecItemId())) {
                return true;
            }
            String oldScale = NumberUtils.doubleToString(oldSpec.getPriceScale());
            String newScale = NumberUtils.doubleToString(newSpec.getPriceScale());
            if (!StringUtils.isEquals(oldScale, newScale)) {
                return true;
            }
            String oldRawScale = NumberUtils.doubleToString(oldSpec.getRawScale());
            String newRawScale = NumberUtils.doubleToString(newSpec.getRawScale());
            if (!StringUtils.isEquals(oldRawScale, newRawScale)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the base form's isChanged with the two list checks; any true result enables btnOk
     * and the unsaved marker.
     */
    private void isDataChange() {
        Boolean ischange = false;
        if (this.isChanged() || isCheckMakeChange() || isCheckSpecChange()) {
            ischange = true;
        }
        saveFlagShow(ischange);
    }

    /**
     * One switch drives both the OK button and the base class's unsaved indicator, so they never
     * disagree.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        this.setUnSaveBtnVisible(isChange);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        isDataChange();
        if (view.getId() == R.id.rdoIsTwoAccount) {
            menu.setIsSameUint(ConvertUtils.toShort(rdoIsSameUint.getOnNewText()));
            isChildViewShow(menu);
        }
    }

    /**
     * "product" matches the kind tag passed to every fragment switch in this class.
     */
    @Override
    protected String getKindType() {
        return "product";
    }

    @Override
    protected int getViewId() {
        // The form lives in main_left, while every picker and the list after saving go to
        // main_right.
        return R.id.main_left;
    }
}
