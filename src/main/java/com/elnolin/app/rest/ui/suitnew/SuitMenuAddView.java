/*
 * A screen for creating a new set menu: the user picks a kind, name, price and unit and adds
 * groups of items, and the screen sends the menu, its groups and its derived properties to the
 * set-menu service. getInstance and init store the starting arguments, onSaveInstanceState writes
 * them to the bundle, and onCreateView reads them back after recreation before it binds the input
 * widgets. Clicks open pickers in the right-hand pane, and their choices come back as Otto bus
 * events, which arrive only between onResume and onPause. suitMenuDetailList is the shared state
 * that saveSuitMenuDetail, setCurrentItem, creatOrderView and transSuitMenuProp read and change,
 * and reloadData resets it so the fragment can be reused for another new menu.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.service.ISuitMenuService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.menunew.MenuRender;
import com.elnolin.app.rest.ui.menunew.MenuUnitManager;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.TreeNodeUtils;
import com.elnolin.app.util.StringUtils;
import com.elnolin.app.util.TreeBuilder;
import com.elnolin.bo.Base;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.menu.bo.SuitMenuProp;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SuitMenuAddView extends AbstractCenterMainFragment implements View.OnClickListener, IDialogConfirmCallBack, RemoteCallBack {

    private Button btnCancel, btnOk;
    private Context context;
    /**
     * Kind the new menu belongs to; set from init, replaced when a leaf is picked in
     * onRoleSelected, passed to the kind picker as the preselected id, and copied onto the menu at
     * save time.
     */
    private KindMenu currentKindMenu;
    private Menu menu;
    /**
     * Flat list of kinds that onClick turns into a tree for the kind picker.
     */
    private List<KindMenu> currentKindMenuList;
    private InputShowItem kindNameItem, nameItem, priceItem, accountItem;
    private SuitMenuListView suitMenuListView;
    /**
     * Only the value "MENU_LIST_NOT_NULL" enables the cancel button; the check uses tag.equals, so
     * tag must not be null when initEvent or reloadData runs.
     */
    private String tag;
    private List<TreeNode> treeNodes;
    private RestApplication restApplication;
    private Menu menuTemp = null;
    @Inject
    private LayoutInflater inflater;
    private LinearLayout addNewSuitMenuGroupContainer;
    private LinearLayout suitMenuGroup;
    /**
     * Groups added so far, in display order; creatOrderView draws one row per entry and
     * transSuitMenuProp sums their counts.
     */
    private List<SuitMenuDetail> suitMenuDetailList = new ArrayList<SuitMenuDetail>();
    @Inject
    private ISuitMenuService suitMenuService;
    /**
     * Child select mode written unchanged into every SuitMenuProp built by transSuitMenuProp.
     */
    private static final short CHILD_SELECT_MODE = 3;

    /**
     * Creates the fragment and sets its arguments through init, so callers need not call init
     * themselves.
     */
    public static SuitMenuAddView getInstance(KindMenu currentKindMenu, Menu menu, List<KindMenu> currentKindMenuList, String tag) {
        SuitMenuAddView suitMenuAddView = new SuitMenuAddView();
        suitMenuAddView.init(currentKindMenu, menu, currentKindMenuList, tag);
        return suitMenuAddView;
    }

    /**
     * Sets the title, layout and button bar through the base class, then keeps the arguments that
     * onCreateView and loadInitdata read later.
     */
    public void init(KindMenu currentKindMenu, Menu menu, List<KindMenu> currentKindMenuList, String tag) {
        super.initFragment(R.string.add_suit_menu, R.layout.suit_menu_add_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.currentKindMenu = currentKindMenu;
        this.menu = menu;
        this.currentKindMenuList = currentKindMenuList;
        this.tag = tag;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker that tells onCreateView the bundle holds this fragment's own saved fields, not
        // just base-class state.
        outState.putString("isSaved", "T");
        outState.putString("tag", tag);
        outState.putByteArray("currentKindMenu", SerializeToFlatByte.serializeToByte(currentKindMenu));
        outState.putByteArray("menu", SerializeToFlatByte.serializeToByte(menu));
        outState.putByteArray("currentKindMenuList", SerializeToFlatByte.serializeToByte(currentKindMenuList));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation the fields set by init are empty, so they are rebuilt from the bytes
        // written in onSaveInstanceState; suitMenuDetailList is not in the bundle and starts empty
        // again.
        if (null != savedInstanceState) {
            if (savedInstanceState.getString("isSaved") != null) {
                tag = savedInstanceState.getString("tag");
                currentKindMenu = (KindMenu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("currentKindMenu"));
                menu = (Menu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menu"));
                currentKindMenuList = (List<KindMenu>) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("currentKindMenuList"));
            }
        }
        restApplication = RestApplication.getInstance();
        // The base class inflates the layout given in init; every findViewById below depends on
        // that layout.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        context = v.getContext();
        btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnOk = (Button) v.findViewById(R.id.btn_ok);
        kindNameItem = (InputShowItem) v.findViewById(R.id.lsKindName);
        nameItem = (InputShowItem) v.findViewById(R.id.lblName);
        priceItem = (InputShowItem) v.findViewById(R.id.txt_price);
        accountItem = (InputShowItem) v.findViewById(R.id.txtAccount);
        addNewSuitMenuGroupContainer = (LinearLayout) v.findViewById(R.id.add_new_suit_menu_group);
        suitMenuGroup = (LinearLayout) v.findViewById(R.id.suit_menu_group);
        return v;
    }

    @Override
    protected void loadInitdata() {
        // A null ratio flag is replaced by Base.FALSE before the menu is handed to the base class.
        if (menu.getIsRatio() == null) {
            menu.setIsRatio(Base.FALSE);
        }
        // Kind id and name are copied onto the menu before dataloaded, so the menu the base class
        // receives already carries the current kind.
        menu.setKindMenuId(currentKindMenu.getId());
        menu.setKindMenuName(currentKindMenu.getName());
        dataloaded(menu);
        kindNameItem.setNewText(currentKindMenu.getName());
        // The price field starts blank whatever price the passed menu had, so valid rejects a save
        // until a price is typed.
        priceItem.setNewText("");
        saveFlagShow(true);
    }

    @Override
    protected void initEvent(View v) {
        kindNameItem.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        accountItem.setOnClickListener(this);
        addNewSuitMenuGroupContainer.setOnClickListener(this);
        // Cancel can be used only when the caller passed "MENU_LIST_NOT_NULL"; any other tag
        // disables it.
        if (tag.equals("MENU_LIST_NOT_NULL")) {
            btnCancel.setEnabled(true);
        } else {
            btnCancel.setEnabled(false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops picker events from reaching this fragment while it is paused;
        // onResume registers it again.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Subscribe//接收消息参数
    public void onRoleSelected(SingleChangeByTypeEvent event) {
        // Only selections posted with the key "ADD_KIND_NAME", the key passed to the kind picker
        // in onClick, are handled here.
        if ("ADD_KIND_NAME".equals(event.getKey())) {
            TreeNode treeNode = (TreeNode) event.getSelectItem();
            if (treeNode != null) {
                // A set menu may only belong to a leaf kind; choosing a kind that has children
                // shows a tip and leaves currentKindMenu unchanged.
                if (treeNode.getChildren() == null || treeNode.getChildren().isEmpty()) {
                    KindMenu kindMenu = (KindMenu) treeNode.getOrign();
                    currentKindMenu = kindMenu;
                    // The label changes only when the node carries a KindMenu, although
                    // currentKindMenu is assigned either way.
                    if (kindMenu != null) {
                        kindNameItem.setNewText(kindMenu.getName());
                    }
                }else{
                    UIHelper.showInfo(context, context.getString(R.string.tip_suit_menu_is_add_second_kind), UIHelper.OK_BTN_SHOW_TRUE).show();
                }
            }
        }

    }


    @Subscribe//接收消息参数
    public void onMultipleSelectedEvent(MenuSimpleChangeEvent event) {
        // Handles only the unit picker opened from onClick with key "MENU_UNIT_MANAGER" and action
        // ADD; the chosen unit's name becomes both the menu's account and the unit label.
        if (event.getKey().equals("MENU_UNIT_MANAGER")) {
            if (ActionConstants.ADD.equals(event.getKey2())) {
                INameItem unit = (INameItem) event.getObj();
                menu.setAccount(unit.getItemName());
                accountItem.setNewText(unit.getItemName());
            }

        }
    }

    /**
     * Lets an existing fragment take a new menu: the old group rows are removed, loadInitdata
     * fills the fields again, the cancel rule is applied again, and the detail list is cleared so
     * earlier groups are not saved with the next menu.
     */
    public void reloadData(KindMenu currentKindMenu, Menu menu, List<KindMenu> currentKindMenuList, String tag) {
        this.currentKindMenu = currentKindMenu;
        this.menu = menu;
        this.currentKindMenuList = currentKindMenuList;
        this.tag = tag;
        suitMenuGroup.removeAllViews();
        loadInitdata();
        if (this.tag.equals("MENU_LIST_NOT_NULL")) {
            btnCancel.setEnabled(true);
        } else {
            btnCancel.setEnabled(false);
        }
        suitMenuDetailList.clear();

    }

    @Override
    public void dialogCallBack(String eventType, Object... objects) {

    }

    @Override
    public void onClick(View v) {
        // The kind list is built into a tree and then flattened for the picker; if cloning fails,
        // the stack trace is printed and the picker opens with an empty list.
        if (v.getId() == R.id.lsKindName) {
            List<TreeNode> treeNodeList = new ArrayList<TreeNode>();
            treeNodes = TreeBuilder.buildTree(currentKindMenuList);
            try {
                treeNodeList = TreeNodeUtils.convertAllNode(treeNodes);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // A picker already in the "suitMenu" back stack is reused through reloadData; a new
            // one is created only when none is found.
            SingleCheckView_New singleCheck = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "suitMenu", R.id.main_right, getFragmentManager());
            if (singleCheck == null) {
                singleCheck = SingleCheckView_New.getInstance(R.string.lbl_suit_kind_menu_name, GlobalRender.trans(treeNodeList), SuitMenuListView.class.getSimpleName(), "ADD_KIND_NAME", currentKindMenu.getId(), "suitMenu",
                        R.id.main_right, false);
            } else {
                singleCheck.reloadData(R.string.lbl_suit_kind_menu_name, GlobalRender.trans(treeNodeList), SuitMenuListView.class.getSimpleName(), "ADD_KIND_NAME", currentKindMenu.getId(), "suitMenu",
                        R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheck, R.id.main_right, "suitMenu");
        } else if (v.getId() == R.id.btnCancel) {
            // Cancel goes back to the edit view in the left pane.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left, "suitMenu", SuitMenuEditView.class.getSimpleName());
        } else if (v.getId() == R.id.txtAccount) {
            // Units come from the stored "MENUUNIT" preference, and the picker preselects the
            // position of the menu's current account.
            String menuUnitsStr = restApplication.preferences.get("MENUUNIT");
            List<NameItemVO> nameItemVOList = MenuRender.listMenuUnit(menuUnitsStr);
            MenuUnitManager menuUnitManager = (MenuUnitManager) ViewUtil.getFragment(MenuUnitManager.class.getSimpleName(), "suitMenu", R.id.main_right, getFragmentManager());
            if (menuUnitManager == null) {
                menuUnitManager = MenuUnitManager.getInstance(R.string.title_select_suit_menu_unit, GlobalRender.trans(nameItemVOList), SuitMenuListView.class.getSimpleName(),
                        "MENU_UNIT_MANAGER", ActionConstants.ADD, GlobalRender.getNameItemPos(nameItemVOList, menu.getAccount()), "suitMenu");
            } else {
                menuUnitManager.reloadData(R.string.title_select_suit_menu_unit, GlobalRender.trans(nameItemVOList), SuitMenuListView.class.getSimpleName()
                        , "MENU_UNIT_MANAGER", ActionConstants.ADD, GlobalRender.getNameItemPos(nameItemVOList, menu.getAccount()), "suitMenu");
            }
            ViewUtil.switchContent(getFragmentManager(), menuUnitManager, R.id.main_right, this.getKindType());
        } else if (v.getId() == R.id.add_new_suit_menu_group) {
            // Opens the group editor in the right pane and passes it menuTemp and the key
            // "ADD_SUIT_MENU_GROUP"; the same fragment is reused when one exists.
            SuitMenuGroupAddView SuitMenuGroupAdd = (SuitMenuGroupAddView) ViewUtil.getFragment(SuitMenuGroupAddView.class.getSimpleName(), "suitMenu", R.id.main_right, getFragmentManager());
            if (SuitMenuGroupAdd == null) {
                SuitMenuGroupAdd = SuitMenuGroupAddView.getInstance(menuTemp, "ADD_SUIT_MENU_GROUP");
            } else {
                SuitMenuGroupAdd.reloadData(menuTemp, "ADD_SUIT_MENU_GROUP");
            }
            ViewUtil.switchContent(getFragmentManager(), SuitMenuGroupAdd, R.id.main_right, this.getKindType());
        } else if (v.getId() == R.id.btn_ok) {
            saveSuitMenu();
        }
    }

    private void saveSuitMenu() {
        // Nothing is sent unless every field passes valid and the base class reports a change;
        // valid shows its own message on failure.
        if (valid() && isChanged()) {
            Menu nwMenu = (Menu) getChangedResult();
            nwMenu.setKindMenuId(currentKindMenu.getId());
            nwMenu.setKindMenuName(currentKindMenu.getName());
            // The buy account is taken from the unit label text, not from the menu's account
            // field.
            nwMenu.setBuyAccount(accountItem.getOnNewText());
            // Fills the menu with fixed defaults; the return value is not needed because the same
            // object is changed in place.
            transModel(nwMenu);
            SuitMenuProp suitMenuProp = transSuitMenuProp();
            try {
                // Save and the buttons are turned off during the request and turned on again in
                // onFinish, so a second tap cannot send a duplicate request.
                setNetProcess(true);
                saveFlagShow(false);
                setBtnVisible(false);
                suitMenuService.saveSuitMenuDetails(restApplication, context, nwMenu, suitMenuDetailList.toArray(new SuitMenuDetail[suitMenuDetailList.size()]), suitMenuProp,
                        new RestHttpResponseHandler(null, context, true) {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                setBtnVisible(true);
                                setNetProcess(false);
                                // On failure the buttons come back and the user can save again; on
                                // success the list fragment is reloaded and shown in the right
                                // pane.
                                if (!this.isSuccess()) {
                                    saveFlagShow(true);
                                } else {
                                    suitMenuListView = (SuitMenuListView) ViewUtil.getFragment(SuitMenuListView.class.getSimpleName(), "suitMenu", R.id.main_right, getFragmentManager());
                                    suitMenuListView.refreshMenu();
                                    ViewUtil.switchContent(getFragmentManager(), suitMenuListView, R.id.main_right, SuitMenuAddView.this.getKindType());
                                }
                            }
                        });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Enables or disables the OK button and the base-class unsaved marker together.
     */
    private void saveFlagShow(boolean saveFlag) {
        btnOk.setEnabled(saveFlag);
        setUnSaveBtnVisible(saveFlag);
    }

    /**
     * Checks kind, name, price and unit in that order and shows the message for the first empty
     * one. The price text "0.00" counts as missing, while other zero spellings such as "0" pass.
     */
    private Boolean valid() {
        if (StringUtils.isEmpty(kindNameItem.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_suit_menu_type_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(nameItem.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.suit_menu_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(priceItem.getOnNewText()) || "0.00".equals(priceItem.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.price_not_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(accountItem.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_suit_menu_unit_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets fixed values for every option this screen does not edit. Member price is copied from
     * the price, so a price of 58.0 also gives a member price of 58.0.
     */
    private Menu transModel(Menu menu) {
        menu.setSortCode(99);
        menu.setIsInclude(Base.TRUE);
        menu.setIsTwoAccount(Base.FALSE);
        menu.setDeductKind(Menu.DEDUCTKIND_INIT);
        menu.setDeduct(0.00d);
        menu.setServiceFeeMode(Menu.SERVICEFEEMODE_NO);
        menu.setServiceFee(0.00d);
        menu.setReservePrice(0.00d);
        menu.setConsume(0);
        menu.setIsUseSpec((short) 0);
        menu.setBalanceMode((short) 0);
        menu.setIsStyle((short) 0);
        menu.setIsConfirm((short) 0);
        menu.setIsGive((short) 0);
        menu.setIsSelf((short) 1);
        menu.setIsChangePrice((short) 0);
        menu.setSpecialPrice(0.00);
        menu.setIsSpecial((short) 0);
        menu.setIsPrint((short) 1);
        menu.setIsBackAuth((short) 0);
        menu.setIsReserve((short) 0);
        menu.setIsReserveRatio((short) 0);
        menu.setMemberPrice(menu.getPrice());
        menu.setAttachmentVer(0);
        menu.setDefaultNum(0.00d);
        return menu;
    }

    /**
     * Builds the set-menu properties from the groups: childCount is the sum of the non-null group
     * counts, cut down to an int. For example, counts 2.0, 1.5 and null give 3.5, which is stored
     * as 3; with no groups it is 0.
     */
    private SuitMenuProp transSuitMenuProp() {
        SuitMenuProp suitMenuProp = new SuitMenuProp();
        suitMenuProp.setChildSelectMode(CHILD_SELECT_MODE);
        suitMenuProp.setPriceMode(Base.TRUE);
        double childCount = 0.00d;
        if (suitMenuDetailList != null && suitMenuDetailList.size() > 0) {
            for (int i = 0; i < suitMenuDetailList.size(); i++) {
                if (null != suitMenuDetailList.get(i).getNum()) {
                    childCount += suitMenuDetailList.get(i).getNum();
                }
            }
        }
        suitMenuProp.setChildCount((int) childCount);
        return suitMenuProp;
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {

    }

    @Override
    protected String getKindType() {
        return "suitMenu";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    /**
     * Adds a finished group and redraws every row so the screen matches the list.
     */
    public void saveSuitMenuDetail(SuitMenuDetail suitMenuDetail) {
        suitMenuDetailList.add(suitMenuDetail);
        creatOrderView();
    }

    /**
     * Every row is rebuilt from the list on each call; each row view is added to the container
     * before initWithData fills it.
     */
    private void creatOrderView() {
        suitMenuGroup.removeAllViews();
        if (suitMenuDetailList != null && suitMenuDetailList.size() > 0) {
            for (int i = 0; i < suitMenuDetailList.size(); i++) {
                SuitMenuGroupAddItem item = new SuitMenuGroupAddItem(getFragmentManager(), context, inflater, SuitMenuAddView.this);
                suitMenuGroup.addView(item.getItemView());
                item.initWithData(suitMenuDetailList.get(i));
            }
        }
    }


    /**
     * Removes the entry that is the same object as the argument (compared with ==, not equals),
     * then redraws the rows.
     */
    public void setCurrentItem(SuitMenuDetail suiMenuDetail) {
        if (suitMenuDetailList != null && suitMenuDetailList.size() > 0) {
            for (int i = 0; i < suitMenuDetailList.size(); i++) {
                if (suitMenuDetailList.get(i) == suiMenuDetail) {
                    suitMenuDetailList.remove(i);
                }
            }
        }
        creatOrderView();
    }


}
