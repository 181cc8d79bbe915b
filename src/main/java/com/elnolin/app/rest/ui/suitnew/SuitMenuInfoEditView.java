/*
 * An Android fragment for editing the basic information of a set menu. It shows a Menu in input
 * items, lets the user pick a kind and an account unit in the right-hand panel, validates the
 * fields and sends an update. getInstance or reloadData fills menu, temporaryMenu and
 * currentKindMenuList, and loadInitdata then binds menu to the views. Picks made in the right
 * panel come back as Otto bus events, which are only received between onResume and onPause; their
 * handlers write into temporaryMenu and the input items. The OK button is enabled only while the
 * base class reports a change. After a successful save, the fragment refreshes SuitMenuListView
 * and switches back to it.
 */
package com.elnolin.app.rest.ui.suitnew;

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
import com.elnolin.eatery.menu.bo.SuitMenuProp;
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

public class SuitMenuInfoEditView extends AbstractCenterMainFragment implements View.OnClickListener, IDialogConfirmCallBack, RemoteCallBack, OnInputShowItemClickListener {

    private Context context;

    @Inject
    private ISuitMenuService suitMenuService;

    /**
     * The Menu that loadInitdata binds to the input items; it is also used to find the preselected
     * account unit.
     */
    private Menu menu;

    /**
     * Collects the chosen kind id and name and the account. init and reloadData point it at the
     * same object as menu, so writes to it also show on menu.
     */
    private Menu temporaryMenu;

    private Button btnCancel;

    private Button btnOk;

    private InputShowItem kindNameItem;

    /**
     * Rebuilt from currentKindMenuList each time the kind item is clicked.
     */
    private List<TreeNode> treeNodes;

    private InputShowItem nameItem;

    private InputShowItem priceItem;

    private InputShowItem accountItem;

    private InputShowItem rdoIsLimitItem;

    private InputShowItem codeItem;

    /**
     * Looked up by tag only after a successful save, so it can be refreshed and shown again.
     */
    private SuitMenuListView suitMenuListView;

    private RestApplication restApplication;

    /**
     * The kinds that the kind-selection tree is built from.
     */
    private List<KindMenu> currentKindMenuList;

    public static SuitMenuInfoEditView getInstance(Menu currentMenu, List<KindMenu> kindMenuList) {
        SuitMenuInfoEditView fragment = new SuitMenuInfoEditView();
        // A new instance gets its data through init before the framework creates its view.
        fragment.init(currentMenu, kindMenuList);
        return fragment;
    }

    /**
     * 初始化
     *
     * @param currentMenu
     * @param kindMenuList
     */
    public void init(Menu currentMenu, List<KindMenu> kindMenuList) {
        // Sets the title, the layout and a bar with cancel and add buttons; onCreateView later
        // looks up its views by the ids in this layout.
        super.initFragment(R.string.suit_menu_basic_info, R.layout.suit_menu_info_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.menu = currentMenu;
        this.temporaryMenu = currentMenu;
        this.currentKindMenuList = kindMenuList;
    }

    /**
     * 刷新数据
     *
     * @param currentMenu
     * @param kindMenuList
     */
    public void reloadData(Menu currentMenu, List<KindMenu> kindMenuList) {
        this.menu = currentMenu;
        this.temporaryMenu = currentMenu;
        this.currentKindMenuList = kindMenuList;
        // Binds the new data straight away. saveFlagShow touches btnOk, so this needs onCreateView
        // to have run first.
        loadInitdata();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marker that onCreateView checks, so data is restored only from a bundle that this method
        // wrote.
        outState.putString("isSaved", "T");
        //数据
        byte[] menuBytes = SerializeToFlatByte.serializeToByte(menu);
        outState.putByteArray("menu", menuBytes);
        menuBytes = SerializeToFlatByte.serializeToByte(temporaryMenu);
        outState.putByteArray("temporaryMenu", menuBytes);
        menuBytes = SerializeToFlatByte.serializeToByte(currentKindMenuList);
        outState.putByteArray("currentKindMenuList", menuBytes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the fields before the view is built, replacing whatever init set.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            menu = (Menu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menu"));
            temporaryMenu = (Menu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("temporaryMenu"));
            currentKindMenuList = (List) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("currentKindMenuList"));
        }
        this.restApplication = RestApplication.getInstance();

        //公共的来抽象
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.context = view.getContext();
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        kindNameItem = (InputShowItem) view.findViewById(R.id.lsKindName);
        nameItem = (InputShowItem) view.findViewById(R.id.lblName);
        priceItem = (InputShowItem) view.findViewById(R.id.txt_price);
        accountItem = (InputShowItem) view.findViewById(R.id.txtAccount);
        rdoIsLimitItem = (InputShowItem) view.findViewById(R.id.rdoIsLimit);
        codeItem = (InputShowItem) view.findViewById(R.id.txtCode);
        return view;
    }

    @Override
    protected String getKindType() {
        // Tag under which right-panel fragments are stored and looked up, so selectors opened from
        // here are reused rather than stacked.
        return "suitMenu";
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    @Override
    protected void loadInitdata() {
        // isRatio 为 null 时默认为否
        if (menu.getIsRatio() == null) {
            menu.setIsRatio(com.elnolin.bo.Base.FALSE);
        }
        dataloaded(menu);

        // Saving starts disabled, and onInputShowItemClick turns it on once a change is detected.
        saveFlagShow(false);

    }

    @Override
    protected void initEvent(View view) {
        //文本点击事件
        kindNameItem.setOnClickListener(this);
        //按钮点击事件抽出来
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // The account item gets both a plain click listener, which opens the unit picker, and the
        // input listener below, which tracks changes.
        accountItem.setOnClickListener(this);

        kindNameItem.setOnInputShowItemClickListener(this);
        nameItem.setOnInputShowItemClickListener(this);
        priceItem.setOnInputShowItemClickListener(this);
        accountItem.setOnInputShowItemClickListener(this);
        rdoIsLimitItem.setOnInputShowItemClickListener(this);
        codeItem.setOnInputShowItemClickListener(this);
        //更新SideBar
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops selection events from reaching a paused fragment; onResume
        // registers again.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    /**
     * 功能描述 套菜选中分类，含下级分类的分类不可选
     *
     */
    @Subscribe
    public void onRoleSelected(SingleChangeByTypeEvent selectedEvent) {
        // The key matches the one passed to SingleCheckView_New in onClick, so events from other
        // selectors are ignored.
        if ("EDIT_KIND_NAME".equals(selectedEvent.getKey())) {
            TreeNode node = (TreeNode) selectedEvent.getSelectItem();
            if (node != null) {
                // A kind that has sub-kinds cannot hold a set menu, so the pick is refused with a
                // message and temporaryMenu stays as it was.
                if (node.getChildren() != null && !node.getChildren().isEmpty()) {
                    UIHelper.showInfo(context, context.getString(R.string.tip_suit_menu_is_add_second_kind), UIHelper.OK_BTN_SHOW_TRUE).show();
                } else {

                    // The KindMenu that this tree node was built from; a node without one is
                    // ignored.
                    KindMenu origin = (KindMenu) node.getOrign();
                    if (origin != null) {
                        // Both the id and the name are stored, because updateSuitMenu copies both
                        // into the request.
                        temporaryMenu.setKindMenuId(origin.getId());
                        temporaryMenu.setKindMenuName(origin.getName());
                        kindNameItem.setNewText(origin.getName());
                    }
                }
            }
        }
    }

    /**
     * 功能描述 选中账户单位
     *
     */
    @Subscribe
    public void onMultipleSelectedEvent(MenuSimpleChangeEvent selectedEvent) {

        // The key and key2 match the "MENU_UNIT_MANAGER" and EDIT arguments passed to
        // MenuUnitManager in onClick.
        if (selectedEvent.getKey().equals("MENU_UNIT_MANAGER") && ActionConstants.EDIT.equals(selectedEvent.getKey2())) {

            INameItem selectItem = (INameItem) selectedEvent.getObj();

            // The unit's name is stored as the account, and the input item shows the new text so
            // it can be compared with the old one.
            temporaryMenu.setAccount(selectItem.getItemName());
            accountItem.setNewText(selectItem.getItemName());

        }
    }

    @Override
    public void dialogCallBack(String eventType, Object... objects) {

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.lsKindName) {
            // If convertAllNode throws, this empty list is what the selector shows.
            List<TreeNode> allTreeNodes = new ArrayList<TreeNode>();
            treeNodes = TreeBuilder.buildTree(currentKindMenuList);
            try {
                allTreeNodes = TreeNodeUtils.convertAllNode(treeNodes);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // An existing selector under this kind tag is reloaded; otherwise a new one is
            // created. The current kind id of temporaryMenu is passed in both cases.
            SingleCheckView_New singleCheckViewOne = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), getKindType(), R.id.main_right, getFragmentManager());
            if (singleCheckViewOne == null) {
                //重新new 一个
                singleCheckViewOne = SingleCheckView_New.getInstance(R.string.lbl_suit_kind_menu_name, GlobalRender.trans(allTreeNodes), SuitMenuListView.class.getSimpleName(), "EDIT_KIND_NAME", temporaryMenu.getKindMenuId(), getKindType(), R.id.main_right, false);
            } else {
                singleCheckViewOne.reloadData(R.string.lbl_suit_kind_menu_name, GlobalRender.trans(allTreeNodes), SuitMenuListView.class.getSimpleName(), "EDIT_KIND_NAME", temporaryMenu.getKindMenuId(), getKindType(), R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckViewOne, R.id.main_right, getKindType());
        } else if (v.getId() == R.id.btnCancel) {
            // Cancel returns the left panel to SuitMenuEditView without sending anything.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_left, getKindType(), SuitMenuEditView.class.getSimpleName());
        } else if (v.getId() == R.id.txtAccount) {
            //判断当前择的是哪一个账户单位
            String menuUnits = restApplication.preferences.get("MENUUNIT");
            List<NameItemVO> units = MenuRender.listMenuUnit(menuUnits);

            MenuUnitManager menuUnitManager = (MenuUnitManager) ViewUtil.getFragment(MenuUnitManager.class.getSimpleName(), getKindType(), R.id.main_right, getFragmentManager());

            if (menuUnitManager == null) {
                // getNameItemPos finds where the current account of menu sits in the unit list,
                // and that position is passed to the picker.
                menuUnitManager = MenuUnitManager.getInstance(R.string.title_select_suit_menu_unit, GlobalRender.trans(units), SuitMenuListView.class.getSimpleName(), "MENU_UNIT_MANAGER", ActionConstants.EDIT, GlobalRender.getNameItemPos(units, menu.getAccount()), getKindType());
            } else {
                menuUnitManager.reloadData(R.string.title_select_suit_menu_unit, GlobalRender.trans(units), SuitMenuListView.class.getSimpleName(), "MENU_UNIT_MANAGER", ActionConstants.EDIT, GlobalRender.getNameItemPos(units, menu.getAccount()), getKindType());
            }
            ViewUtil.switchContent(getFragmentManager(), menuUnitManager, R.id.main_right, getKindType());
        } else if (v.getId() == R.id.btn_ok) {
            updateSuitMenu();
        }
    }

    // 更新套餐
    private void updateSuitMenu() {

        // valid runs first. If it fails, a message is shown and isChanged is not checked. If
        // nothing changed, the method returns silently.
        if (valid() && isChanged()) {//数据是否更改
            // Starts from the edited values that the base class gathers from the input items.
            Menu nwMenu = (Menu) getChangedResult();

            // The kind and the buy account are not taken from that result. They come from
            // temporaryMenu, where the event handlers stored them, and from the account text.
            nwMenu.setKindMenuId(temporaryMenu.getKindMenuId());
            nwMenu.setKindMenuName(temporaryMenu.getKindMenuName());
            nwMenu.setBuyAccount(accountItem.getOnNewText());

            // Fills in the fixed defaults before the request is sent.
            transModel(nwMenu);

            SuitMenuProp suitProp = transSuitMenuProp();

            try {
                // Shows progress and hides the buttons and the save flag while the request is
                // running; onFinish puts them back.
                setNetProcess(true);
                saveFlagShow(false);
                setBtnVisible(false);
                suitMenuService.updateSuitMenu(restApplication, context, nwMenu, suitProp, new RestHttpResponseHandler(null, context, true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        SuitMenuInfoEditView.this.setBtnVisible(true);
                        SuitMenuInfoEditView.this.setNetProcess(false);
                        // After a failure the save flag is shown again, so the user can retry with
                        // the same edits.
                        if (!isSuccess()) {
                            SuitMenuInfoEditView.this.saveFlagShow(true);

                        } else {
                            //回到套餐菜品
                            SuitMenuInfoEditView.this.suitMenuListView = (SuitMenuListView) ViewUtil.getFragment(SuitMenuListView.class.getSimpleName(), SuitMenuInfoEditView.this.getKindType(), R.id.main_right, SuitMenuInfoEditView.this.getFragmentManager());

                            //刷新数据
                            SuitMenuInfoEditView.this.suitMenuListView.refreshMenu();
                            //切换回原界面
                            ViewUtil.switchContent(SuitMenuInfoEditView.this.getFragmentManager(), SuitMenuInfoEditView.this.suitMenuListView, R.id.main_right, SuitMenuInfoEditView.this.getKindType());

                        }
                    }
                });

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }


    private void saveFlagShow(boolean isChange) {
        // Enables or disables OK together with the base class's unsaved marker, so the two always
        // agree.
        this.btnOk.setEnabled(isChange);
        super.setUnSaveBtnVisible(isChange);
    }

    /**
     * 验证
     *
     * @return
     */
    private Boolean valid() {
        // The checks run in the order kind, name, price, unit, and only the first empty field is
        // reported. For example, if both name and price are empty, only the name message appears.
        Boolean flag = true;
        if (StringUtils.isEmpty(kindNameItem.getOnNewText())) {
            flag = false;
            UIHelper.showInfo(context, context.getString(R.string.valid_suit_menu_kind_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
        } else if (StringUtils.isEmpty(nameItem.getOnNewText())) {
            flag = false;
            UIHelper.showInfo(context, context.getString(R.string.valid_suit_menu_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
        } else if (StringUtils.isEmpty(priceItem.getOnNewText())) {
            flag = false;
            UIHelper.showInfo(context, context.getString(R.string.price_not_null), UIHelper.OK_BTN_SHOW_TRUE).show();
        } else if (StringUtils.isEmpty(accountItem.getOnNewText())) {
            flag = false;
            UIHelper.showInfo(context, context.getString(R.string.valid_suit_menu_unit_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
        }
        return flag;
    }

    /***************************************************/
    // 实体
    private Menu transModel(Menu nwMenu) {
        // Mutates and returns the same object. Every flag and amount gets a fixed value here, with
        // sort code 99.
        nwMenu.setSortCode(99);//设置排序值
        nwMenu.setIsInclude(com.elnolin.bo.Base.TRUE);
        nwMenu.setIsTwoAccount(com.elnolin.bo.Base.FALSE);
        nwMenu.setDeductKind(Menu.DEDUCTKIND_INIT);
        nwMenu.setDeduct(Double.valueOf(0));
        nwMenu.setServiceFeeMode(Menu.SERVICEFEEMODE_NO);
        nwMenu.setServiceFee(Double.valueOf(0));
        nwMenu.setReservePrice(Double.valueOf(0));

        nwMenu.setConsume(0);
        nwMenu.setIsUseSpec((short) 0);
        nwMenu.setBalanceMode((short) 0);
        nwMenu.setIsStyle((short) 0);
        nwMenu.setIsConfirm((short) 0);
        nwMenu.setIsGive((short) 0);
        nwMenu.setIsSelf((short) 1);
        nwMenu.setIsChangePrice((short) 0);
        nwMenu.setSpecialPrice(Double.valueOf(0));
        nwMenu.setIsSpecial((short) 0);
        nwMenu.setIsPrint((short) 1);
        nwMenu.setIsBackAuth((short) 0);
        nwMenu.setIsReserve((short) 0);
        nwMenu.setIsReserveRatio((short) 0);
        // The member price copies the entered price; a price of 88 gives a member price of 88.
        nwMenu.setMemberPrice(  nwMenu.getPrice());
        nwMenu.setAttachmentVer(0);
        nwMenu.setDefaultNum(Double.valueOf(0));

        return nwMenu;
    }

    // 实体
    private SuitMenuProp transSuitMenuProp() {
        // Both set-menu options are fixed to Base.TRUE; nothing on the form changes them.
        SuitMenuProp suitProp = new SuitMenuProp();
        suitProp.setChildSelectMode(com.elnolin.bo.Base.TRUE);
        suitProp.setPriceMode(com.elnolin.bo.Base.TRUE);
        return suitProp;
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {

    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        // The parameters are ignored and the whole form is checked again. Editing a field back to
        // its original value therefore disables saving.
        if (super.isChanged()) {
            saveFlagShow(true);
        } else {
            saveFlagShow(false);
        }

    }
}
