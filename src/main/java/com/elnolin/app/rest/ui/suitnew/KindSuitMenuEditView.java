/*
 * Edits one suit-menu kind (KindMenu) in the right-hand panel, then adds or updates it on the
 * server. Each picker (parent kind, group kind, deduct kind) opens a shared SingleCheckView_New in
 * the same panel. The kind tastes open in a TasteManageFragment. Their choices return as Otto bus
 * events, which write into kindMenu and refresh the widgets. loadInitdata normalizes and binds
 * kindMenu, loads the kind tree into treeNodes, and loads the taste baseline into kindTasteList.
 * save merges the form copy with the picks held in kindMenu, validates it, sends it, and on
 * success refreshes the list panel on the left.
 */
package com.elnolin.app.rest.ui.suitnew;

import android.annotation.SuppressLint;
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
import com.elnolin.app.rest.item.comp.ItemMultiListView;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent2;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.menunew.MenuRender;
import com.elnolin.app.rest.ui.menunew.TasteManageFragment;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.rest.utils.TreeNodeUtils;
import com.elnolin.app.util.StringUtils;
import com.elnolin.app.util.TreeBuilder;
import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.system.bo.KindTaste;
import com.elnolin.eatery.system.bo.Taste;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐分类编辑
 */
@SuppressLint("NewApi")
public class KindSuitMenuEditView extends AbstractCenterMainFragment implements View.OnClickListener, OnSampleItemClickListener, INetReConnectLisener
        , OnInputShowItemClickListener, RemoteCallBack {
    /**
     * Injected service used for the kind list, the taste list and the save and update calls.
     */
    @Inject
    private IMenuService menuService;

    /**
     * Either ActionConstants.ADD or EDIT; it picks the title, whether tastes are fetched, and
     * whether save adds or updates.
     */
    private Short action;

    /**
     * Key passed to most ViewUtil fragment lookups and switches here, and to the pickers.
     */
    private String kind;

    /**
     * 套餐分类
     */
    private KindMenu kindMenu;

    private Context context;

    private Button btnOk;
    private Button btnCancel;

    private InputShowItem txtCode;

    private InputShowItem txtName;
    private InputShowItem rdoIsSecond;
    private InputShowItem lsParent;
    private LinearLayout highSetting;
    private LinearLayout hideViewTip;
    private InputShowItem rdoIsGroupOther;
    private InputShowItem lsGroup;
    private InputShowItem lsDeductKind;
    private InputShowItem txtDeduct;

    private ItemMultiListView mlsTaste;

    /**
     * Every kind menu returned by loadKindMenus; it is the source for treeNodes.
     */
    private List<KindMenu> kindMenuList;

    private SingleCheckView_New singleCheckView;

    /**
     * Candidate nodes for the parent and group pickers: treeNodes minus the kind being edited.
     */
    private List<TreeNode> seconds;
    /**
     * Tree built from kindMenuList by TreeBuilder.buildTree, then passed through
     * TreeNodeUtils.convertAllNode; the parent and group pickers read it.
     */
    private List<TreeNode> treeNodes;

    private RestApplication restApplication;

    /**
     * Baseline taste kinds from the last load; tasteChange compares the current selection against
     * it.
     */
    private List<KindTaste> kindTasteList;

    /**
     * Current taste selection, passed to the taste manager when it opens.
     */
    private List<INameItem> menuKindTastes;


    /**
     * Id of the kind being edited; on ADD it stays null.
     */
    private String currKindId;

    /**
     * Deduct-kind options offered by the deduct picker.
     */
    private List<NameItemVO> nameItemVOs;

    /**
     * Taste selection whose ids save sends; it is set to the same list as menuKindTastes.
     */
    private List<INameItem> tasteItems;

    /**
     * Total number of tastes available, shown as the second number in the taste label.
     */
    private int tasteSize = 0;


    /**
     * Factory that creates the fragment and runs init before any view exists.
     */
    public static KindSuitMenuEditView getInstance(Short action, String kind, KindMenu kindMenu) {
        KindSuitMenuEditView kindSuitMenuEditView = new KindSuitMenuEditView();
        kindSuitMenuEditView.init(action, kind, kindMenu);
        return kindSuitMenuEditView;
    }

    /**
     * Sets the title to add or edit by action, with the layout and button bar; it only stores the
     * data, and loading happens in loadInitdata.
     */
    public void init(Short action, String kind, KindMenu kindMenu) {
        super.initFragment(
                action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit
                , R.layout.kind_suit_menu_edit_view, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.action = action;
        this.kind = kind;
        this.kindMenu = kindMenu;
    }

    /**
     * "isSaved" marks the bundle so onCreateView restores action, kind and kindMenu only from
     * bundles written here; kindMenu is stored as flattened bytes.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putShort("action", action);
        outState.putString("kind", kind);
        outState.putByteArray("kindMenu", SerializeToFlatByte.serializeToByte(kindMenu));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Restoring happens before super.onCreateView, so the base class sees the restored state.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            this.action = savedInstanceState.getShort("action");
            this.kind = savedInstanceState.getString("kind");
            this.kindMenu = (KindMenu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("kindMenu"));
        }
        View view = super.onCreateView(inflater, container,
                savedInstanceState);
        context = view.getContext();

        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        rdoIsSecond = (InputShowItem) view.findViewById(R.id.rdoIsSecond);
        lsParent = (InputShowItem) view.findViewById(R.id.lsParent);
        highSetting = (LinearLayout) view.findViewById(R.id.heigh_settings);
        hideViewTip = (LinearLayout) view.findViewById(R.id.hide_view_tip);

        mlsTaste = (ItemMultiListView) view.findViewById(R.id.mlsTaste);

        txtCode = (InputShowItem) view.findViewById(R.id.txtCode);

        rdoIsGroupOther = (InputShowItem) view.findViewById(R.id.rdoIsGroupOther);
        lsGroup = (InputShowItem) view.findViewById(R.id.lsGroup);
        lsDeductKind = (InputShowItem) view.findViewById(R.id.lsDeductKind);

        txtDeduct = (InputShowItem) view.findViewById(R.id.txtDeduct);

        return view;
    }

    /**
     * Reuses an existing instance for another kind: it resets title and fields, then reloads
     * everything through loadInitdata.
     */
    public void setInitData(Short action, String kind, KindMenu kindMenu) {
        this.setTitleName(action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit);
        this.action = action;
        this.kind = kind;
        this.kindMenu = kindMenu;
        loadInitdata();
    }


    /**
     * This fragment gets bus events only between onResume and onPause.
     */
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

    //处理多选事件
    @Subscribe
    public void onMultipleSelectedEvent(MenuSimpleChangeEvent2 event) {
        if (event.getKey().equals("KIND_TASTE_MANAGER")) {

            Object[] objs = event.getObjects();
            List<IMultiItem> items = (List<IMultiItem>) objs[0];
            tasteSize = (Integer) objs[1];
            List<KindTaste> menuKindTasteTemps = new ArrayList<>();
            for (IMultiItem item : items) {
                KindTaste kindTasteTemp = (KindTaste) item;
                menuKindTasteTemps.add(kindTasteTemp);
            }
            menuKindTastes = GlobalRender.trans(menuKindTasteTemps);
            refreshKindTastes(menuKindTastes);
        }

    }

    /**
     * Routes every click and input change to this fragment, so onClick and onInputShowItemClick
     * dispatch by view id.
     */
    private void initButtonEvent() {
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        txtName.setOnInputShowItemClickListener(this);
        rdoIsSecond.setOnInputShowItemClickListener(this);
        lsParent.setOnClickListener(this);
        lsParent.setOnInputShowItemClickListener(this);
        mlsTaste.setSampleItemClickListener(this);
        txtCode.setOnInputShowItemClickListener(this);
        rdoIsGroupOther.setOnInputShowItemClickListener(this);
        lsGroup.setOnClickListener(this);
        lsGroup.setOnInputShowItemClickListener(this);

        lsDeductKind.setOnClickListener(this);
        lsDeductKind.setOnInputShowItemClickListener(this);

        txtDeduct.setOnInputShowItemClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);

    }

    /**
     * Cancel clears the right panel. The parent, group and deduct rows each open the shared
     * picker, tagged with an event key that onSingleSelected uses to tell the results apart.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btnCancel) {
            ViewUtil.switchContent(getFragmentManager(), null, R.id.main_right, kind);
        } else if (v.getId() == R.id.lsParent) {
            currKindId = null;
            if (action == ActionConstants.EDIT) {
                currKindId = kindMenu.getId();
            }
            currKindId = (currKindId == null ? null : currKindId);

            // Leaves out the edited kind so it cannot become its own parent. On ADD currKindId is
            // null, equals(null) is false, and every node is kept.
            seconds = new ArrayList<>();
            for (TreeNode treeNode : treeNodes) {
                if (!treeNode.getId().equals(currKindId)) {
                    seconds.add(treeNode);
                }
            }
            // Reuses the picker found under the "suitMenu" tag by reloading it, and creates one
            // only if none exists; kindMenu.getParentId() is the preselected item.
            singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "suitMenu", R.id.main_right, getFragmentManager());
            if (singleCheckView == null) {
                singleCheckView = SingleCheckView_New.getInstance(R.string.lbl_suit_kind_menu_name,
                        GlobalRender.trans(seconds), KindSuitMenuEditView.class.getSimpleName(), "SELECT_PARENT_KINDMENU_EVENT",
                        kindMenu.getParentId(), kind, R.id.main_right, false);
            } else {
                singleCheckView.reloadData(R.string.lbl_suit_kind_menu_name,
                        GlobalRender.trans(seconds), KindSuitMenuEditView.class.getSimpleName(), "SELECT_PARENT_KINDMENU_EVENT",
                        kindMenu.getParentId(), kind, R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, kind);
        } else if (v.getId() == R.id.lsGroup) {
            currKindId = null;
            if (action == ActionConstants.EDIT) {
                currKindId = kindMenu.getId();
            }
            currKindId = (currKindId == null ? null : currKindId);

            seconds = new ArrayList<>();
            for (TreeNode treeNode : treeNodes) {
                if (!treeNode.getId().equals(currKindId)) {
                    seconds.add(treeNode);
                }
            }
            singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "suitMenu", R.id.main_right, getFragmentManager());
            if (singleCheckView == null) {
                singleCheckView = SingleCheckView_New.getInstance(R.string.lbl_suit_kind_menu_name,
                        GlobalRender.trans(seconds), KindSuitMenuEditView.class.getSimpleName(), "SELECT_GROUP_KINDMENU_EVENT",
                        kindMenu.getGroupKindId(), kind, R.id.main_right, false);
            } else {
                singleCheckView.reloadData(R.string.lbl_suit_kind_menu_name,
                        GlobalRender.trans(seconds), KindSuitMenuEditView.class.getSimpleName(), "SELECT_GROUP_KINDMENU_EVENT",
                        kindMenu.getGroupKindId(), kind, R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, kind);
        } else if (v.getId() == R.id.lsDeductKind) {
            nameItemVOs = MenuRender.listDeductKind(getActivity());

            singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "suitMenu", R.id.main_right, getFragmentManager());
            if (singleCheckView == null) {
                singleCheckView = SingleCheckView_New.getInstance(R.string.lbl_menu_deduct_kind,
                        GlobalRender.trans(nameItemVOs), KindSuitMenuEditView.class.getSimpleName(), "SELECT_KIND_DEDUCTKIND_EVENT",
                        ConvertUtils.toString(kindMenu.getDeductKind()), kind, R.id.main_right, false);
            } else {
                singleCheckView.reloadData(R.string.lbl_menu_deduct_kind,
                        GlobalRender.trans(nameItemVOs), KindSuitMenuEditView.class.getSimpleName(), "SELECT_KIND_DEDUCTKIND_EVENT",
                        ConvertUtils.toString(kindMenu.getDeductKind()), kind, R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "suitMenu", false);
        }
    }

    /**
     * Picker results write into kindMenu and the label, not into the bound form copy; save later
     * copies these ids into the saved object. A null selection leaves the model unchanged.
     */
    @Subscribe
    public void onSingleSelected(SingleChangeByTypeEvent event) {
        if (event.getKey().equals("SELECT_PARENT_KINDMENU_EVENT")) {
            TreeNode treeNode = (TreeNode) event.getSelectItem();
            if (treeNode != null) {
                kindMenu.setParentId(treeNode.getId());
                kindMenu.setParentKindMenuName(treeNode.getName());
                lsParent.setNewText(treeNode.getName());
            }
        } else if (event.getKey().equals("SELECT_GROUP_KINDMENU_EVENT")) {
            TreeNode treeNode = (TreeNode) event.getSelectItem();
            if (treeNode != null) {
                kindMenu.setGroupKindId(treeNode.getId());
                kindMenu.setGroupKindMenuName(treeNode.getName());
                lsGroup.setNewText(treeNode.getName());
            }
        } else if (event.getKey().equals("SELECT_KIND_DEDUCTKIND_EVENT")) {
            INameItem iNameItem = event.getSelectItem();
            if (iNameItem != null) {
                kindMenu.setDeductKind(ConvertUtils.toShort(iNameItem.getItemId()));
                kindMenu.setDeductKindName(iNameItem.getItemName());
                lsDeductKind.setNewText(iNameItem.getItemName());
                // The deduct kind decides whether txtDeduct is shown and which label it carries,
                // so the child views are recomputed.
                isChildViewShow(kindMenu);
            }
        }

    }

    /**
     * Normalizes kindMenu before binding. isSecond is 0 when parentId is empty or "0" and 1
     * otherwise: parentId "0" gives 0, any other non-empty id gives 1. isGroupOther follows the
     * same rule on groupKindId. A deduct kind that is null or Base.FALSE is named as
     * Menu.DEDUCTKIND_NOSET. Null names and code become "".
     */
    public void fillModel() {
        if (kindMenu != null) {
            kindMenu.setIsSecond((short) ((StringUtils.isEmpty(kindMenu.getParentId()) || kindMenu.getParentId().equals("0")) ? 0 : 1));
            kindMenu.setIsGroupOther((short) ((StringUtils.isEmpty(kindMenu.getGroupKindId()) || kindMenu.getGroupKindId().equals("0")) ? 0 : 1));
            kindMenu.setDeductKindName(MenuRender.getDeductKind(context, ((kindMenu.getDeductKind() == null || kindMenu.getDeductKind().equals(Base.FALSE)) ? Menu.DEDUCTKIND_NOSET : kindMenu.getDeductKind())));
            kindMenu.setGroupKindMenuName(kindMenu.getGroupKindMenuName() == null ? "" : kindMenu.getGroupKindMenuName());
            kindMenu.setParentKindMenuName(kindMenu.getParentKindMenuName() == null ? "" : kindMenu.getParentKindMenuName());
            kindMenu.setCode(kindMenu.getCode() == null ? "" : kindMenu.getCode());

        }
        isChildViewShow(kindMenu);
    }

    /**
     * A kind with children hides the advanced settings and shows the tip instead; a null child
     * flag counts as no children.
     */
    private void isParentShow() {
        if (kindMenu != null) {
            this.highSetting.setVisibility(kindMenu.isHasChildren() == null || !kindMenu.isHasChildren() ? View.VISIBLE : View.GONE);
            this.hideViewTip.setVisibility(kindMenu.isHasChildren() == null || !kindMenu.isHasChildren() ? View.GONE : View.VISIBLE);
        }

    }


    /**
     * lsParent is shown only when isSecond is nonzero, and lsGroup only when isGroupOther is
     * nonzero. txtDeduct is hidden for a deduct kind of null, 0 or 1, so a kind of 2 shows it with
     * the label for 2. A null kindMenu hides all three.
     */
    private void isChildViewShow(KindMenu kindMenu) {
        int isSecondVisibility = View.GONE, groupVisibility = View.GONE, deductVisibility = View.GONE;
        if (kindMenu != null) {
            isSecondVisibility = (kindMenu.getIsSecond() == null || kindMenu.getIsSecond() == 0) ? View.GONE : View.VISIBLE;
            groupVisibility = (kindMenu.getIsGroupOther() == null || kindMenu.getIsGroupOther() == 0) ? View.GONE : View.VISIBLE;
            deductVisibility = (kindMenu.getDeductKind() == null || kindMenu.getDeductKind() == 0 || kindMenu.getDeductKind() == 1) ? View.GONE : View.VISIBLE;
            txtDeduct.setViewName(MenuRender.getDeductLabel(context, (kindMenu.getDeductKind() == null || kindMenu.getDeductKind().equals(Base.FALSE)) ? Menu.DEDUCTKIND_NOSET : kindMenu.getDeductKind()));

        }
        lsParent.setVisibility(isSecondVisibility);
        lsGroup.setVisibility(groupVisibility);
        txtDeduct.setVisibility(deductVisibility);
    }

    /**
     * 加载分类口味信息集合
     */
    private void initMenuKindTastesAdditions() {
        // Fetches the kind's tastes. On failure it registers a retry under
        // "KIND_TASTE_ADDITION_LIST", which reConnect handles. On success a missing "kindTastes"
        // or "tastes" array becomes an empty list, and tasteSize is set to the number of tastes.
        // The result goes to remoteFinish through the callback given to the handler; the local
        // kindTasteList here hides the field, which only remoteFinish sets.
        setNetProcess(true);
        menuService.listMenuKindTasteAndAddition(restApplication, context, kindMenu.getId(), new RestHttpResponseHandler(this, context) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(KindSuitMenuEditView.this,
                            "KIND_TASTE_ADDITION_LIST",
                            GlobalRender.getErrorMessage(context,
                                    getMessage()),
                            kindMenu.getId());
                } else {
                    setNetProcess(false);
                    KindTaste[] kindTastes = restApplication.fromJSON("kindTastes", getResult(), KindTaste[].class);
                    List<KindTaste> kindTasteList = new ArrayList<>();
                    if (kindTastes != null) {
                        kindTasteList = ArrayUtils.arrayToList(kindTastes);
                    }
                    Taste[] tastes = restApplication.fromJSON("tastes", getResult(), Taste[].class);
                    List<Taste> tasteList = new ArrayList<>();
                    if (tastes != null) {
                        tasteList = ArrayUtils.arrayToList(tastes);
                    }
                    tasteSize = tasteList.size();
                    menuKindTastes = GlobalRender.trans(kindTasteList);
                    getRemoteCallBack().remoteFinish("KIND_TASTE_ADDITION_LIST", menuKindTastes);
                }
            }
        });
    }

    /**
     * Reuses the taste manager found under the kind tag, or creates one. Its result key
     * "KIND_TASTE_MANAGER" is what onMultipleSelectedEvent listens for.
     */
    private void goMenuKindTasteManage(List<INameItem> menuKindTastes) {
        TasteManageFragment tasteManageFragment = (TasteManageFragment) ViewUtil.getFragment(TasteManageFragment.class.getSimpleName(), kind, R.id.main_right, getFragmentManager());
        if (tasteManageFragment == null) {
            tasteManageFragment = TasteManageFragment.getInstance(R.string.lbl_kind_taste,
                    menuKindTastes, "KIND_TASTE_MANAGER", kind);
        } else {
            tasteManageFragment.reloadData(R.string.lbl_kind_taste,
                    menuKindTastes, "KIND_TASTE_MANAGER", kind);
        }
        ViewUtil.switchContent(getFragmentManager(), tasteManageFragment, R.id.main_right, kind);
    }


    /**
     * Checks in order and shows only the first failure: name, then deduct kind present. Kinds 2
     * and 3 need text in txtDeduct, and for kind 2 the value must lie in 0..100 inclusive, so
     * "100" passes and "150" fails. The parent and group checks run only once all of those pass.
     */
    public Boolean valid(KindMenu kindNew) {
        Boolean b = true;
        if (StringUtils.isEmpty(kindNew.getName())) {
            UIHelper.showInfo(context,
                    context.getString(R.string.valid_kind_menu_name_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            b = false;
        } else if (kindNew.getDeductKind() == null) {
            UIHelper.showInfo(context,
                    context.getString(R.string.valid_kind_menu_deduct_kind_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            b = false;
        } else {
            if (kindNew.getDeductKind().toString().equals("2") || kindNew.getDeductKind().toString().equals("3")) {
                if (StringUtils.isEmpty(txtDeduct.getOnNewText())) {
                    UIHelper.showInfo(context,
                            context.getString(R.string.valid_kind_menu_deduct_is_null),
                            UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                } else {
                    if (kindNew.getDeductKind().toString().equals("2")) {
                        Double val = ConvertUtils.toDouble(txtDeduct.getOnNewText());
                        if (val < 0 || val > 100) {
                            UIHelper.showInfo(context,
                                    context.getString(R.string.valid_kind_menu_deduct_area),
                                    UIHelper.OK_BTN_SHOW_TRUE).show();
                            return false;
                        }
                    }
                }
            }

            // save writes "0" when no id applies, so "0" (or none, on a new kind) with the flag on
            // means the flag was set but nothing was picked.
            if (kindNew.getIsSecond() != null && kindNew.getIsSecond() == Base.TRUE && (StringUtils.isEmpty(kindNew.getParentId()) || "0".equals(kindNew.getParentId()))) {
                UIHelper.showInfo(context,
                        context.getString(R.string.valid_kind_suit_parent_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                b = false;
            } else if (kindNew.getIsGroupOther() != null && kindNew.getIsGroupOther() == Base.TRUE && (StringUtils.isEmpty(kindNew.getGroupKindId()) || "0".equals(kindNew.getGroupKindId()))) {
                UIHelper.showInfo(context,
                        context.getString(R.string.valid_kind_menu_othergroup_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                b = false;
            }
        }

        return b;
    }

    /**
     * The form result lacks the picker values, so deductKind, parentId and groupKindId come from
     * kindMenu. When its flag is off, the parent or group id is forced to "0": isSecond 0 with
     * parentId "x" saves parentId "0".
     */
    public void save() {
        KindMenu kindNew = (KindMenu) getChangedResult();
        kindNew.setDeductKind(kindMenu.getDeductKind());

        if (kindNew.getIsSecond() != null && kindNew.getIsSecond() == Base.TRUE) {
            kindNew.setParentId(kindMenu.getParentId());
        } else {
            kindNew.setParentId(String.valueOf(0));
        }
        if (kindNew.getIsGroupOther() != null && kindNew.getIsGroupOther() == Base.TRUE) {
            kindNew.setGroupKindId(kindMenu.getGroupKindId());
        } else {
            kindNew.setGroupKindId(String.valueOf(0));
        }

        kindNew.setIsInclude(Base.TRUE);
        // Addition ids are always sent as an empty array; only the taste kind ids carry data.
        if (valid(kindNew)) {
            String[] tasteKindIds = getKindTastes();
            String[] additionKindIds = new String[0];

            // OK is disabled and the buttons hidden while the request runs. onFinish shows the
            // buttons again and re-enables saving only on failure, so the user can retry.
            setNetProcess(true);
            saveFlagShow(false);
            setBtnVisible(false);
            if (action.equals(ActionConstants.ADD)) {
                try {
                    menuService.saveKindMenu(restApplication, context, kindNew, tasteKindIds, additionKindIds, new RestHttpResponseHandler(null, context, true) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            setBtnVisible(true);
                            setNetProcess(false);
                            if (!isSuccess()) {
                                saveFlagShow(true);
                            } else {
                                // On success it refreshes the list fragment in the left panel with
                                // "KIND_MENU_MANAGER_REFRESH", then empties the right panel.
                                ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, kind, KindSuitMenuListView.class.getSimpleName(), "KIND_MENU_MANAGER_REFRESH");
                                ViewUtil.switchContent(getFragmentManager(), null, R.id.main_right, kind);
                            }

                        }
                    });
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

            } else {
                // The form copy may lack the id, so the edited kind's id is set to make the update
                // target the existing record.
                kindNew.setId(kindMenu.getId());
                try {
                    menuService.updateKindMenu(restApplication, context, kindNew, tasteKindIds, additionKindIds, new RestHttpResponseHandler(null, context, true) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            setBtnVisible(true);
                            setNetProcess(false);
                            if (!isSuccess()) {
                                saveFlagShow(true);
                            } else {

                                ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, kind, KindSuitMenuListView.class.getSimpleName(), "KIND_MENU_MANAGER_REFRESH");
                                ViewUtil.switchContent(getFragmentManager(), null, R.id.main_right, kind);

                            }

                        }
                    });
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns the ids of tasteItems in order, or an empty array when there are none; every item
     * must be a KindTaste. The local count hides the tasteSize field and leaves it unchanged.
     */
    private String[] getKindTastes() {
        String[] tasteKindIds;
        if (tasteItems == null || tasteItems.isEmpty()) {
            tasteKindIds = new String[0];
        } else {
            tasteKindIds = new String[tasteItems.size()];
            int tasteSize = tasteItems.size();
            for (int i = 0; i < tasteSize; i++) {
                KindTaste menuKindTaste = (KindTaste) tasteItems.get(i);
                tasteKindIds[i] = menuKindTaste.getId();
            }
        }


        return tasteKindIds;

    }

    /**
     * Tapping the taste list opens the taste manager with the current selection.
     */
    @Override
    public void onSampleItemClick(String eventType, View view, Object obj) {
        if (view.getId() == R.id.mlsTaste) {
            goMenuKindTasteManage(menuKindTastes);
        }

    }


    /**
     * Both selection fields point to the given list. The label shows the selected count against
     * tasteSize, for example 3 of 10. isChange then re-evaluates the save button.
     */
    public void refreshKindTastes(List<INameItem> tasteItems) {
        this.menuKindTastes = tasteItems;
        this.tasteItems = tasteItems;

        this.mlsTaste.setData(GlobalRender.trans(tasteItems), String.format(context.getString(R.string.kind_menu_taste_show), tasteItems.size(), tasteSize));
        this.isChange();
    }


    /**
     * Only this path sets the kindTasteList baseline: after a taste load, or with an empty list on
     * ADD. Extra arguments are ignored.
     */
    @Override
    public void remoteFinish(String eventType, Object... objects) {
        if (eventType.equals("KIND_TASTE_ADDITION_LIST")) {
            kindTasteList = (List<KindTaste>) objects[0];
            refreshKindTastes(GlobalRender.trans(kindTasteList));

        }

    }

    /**
     * Loads the kind menus into kindMenuList and treeNodes for the parent and group pickers. On
     * failure it registers a retry under "KIND_MENU_LIST". If the node conversion throws,
     * treeNodes keeps the tree built just before it.
     */
    public void loadKindMenus() {
        setNetProcess(true);
        menuService.listKindMenus(restApplication, context, Base.TRUE.shortValue(), new RestHttpResponseHandler(this, context, true) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (!isSuccess()) {
                    setReLoadNetConnectLisener(KindSuitMenuEditView.this, "KIND_MENU_LIST", GlobalRender.getErrorMessage(context, getMessage()));
                } else {
                    setNetProcess(false);
                    KindMenu[] kindMenus = restApplication.fromJSON("kindMenus", getResult(), KindMenu[].class);
                    kindMenuList = new ArrayList<>();
                    if (kindMenus != null) {
                        kindMenuList = ArrayUtils.arrayToList(kindMenus);
                    }
                    treeNodes = TreeBuilder.buildTree(kindMenuList);
                    try {
                        treeNodes = TreeNodeUtils.convertAllNode(treeNodes);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Retries the load whose failure registered this key.
     */
    @Override
    public void reConnect(String eventType, List eventInfos) {
        if ("KIND_MENU_LIST".equals(eventType)) {
            loadKindMenus();
        } else if ("KIND_TASTE_ADDITION_LIST".equals(eventType)) {
            initMenuKindTastesAdditions();
        }
    }

    /**
     * restApplication must be set first because both loaders use it. fillModel normalizes kindMenu
     * before dataloaded binds it to the form. On ADD no taste request is made: an empty list is
     * fed through remoteFinish with tasteSize 0. Save is disabled last, until a change re-enables
     * it.
     */
    @Override
    protected void loadInitdata() {
        restApplication = (RestApplication) getActivity().getApplication();
        isParentShow();
        fillModel();
        this.dataloaded(kindMenu);

        loadKindMenus();
        if (action.equals(ActionConstants.ADD)) {
            tasteSize = 0;
            remoteFinish("KIND_TASTE_ADDITION_LIST", new ArrayList<INameItem>(), new ArrayList<INameItem>());
        } else {
            initMenuKindTastesAdditions();
        }
        saveFlagShow(false);
    }


    @Override
    protected void initEvent(View view) {
        this.initButtonEvent();
    }

    //save flag show

    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }


    /**
     * Save is enabled when the bound fields differ (isChanged) or the taste selection differs from
     * the loaded baseline.
     */
    public void isChange() {
        Boolean ischange = false;
        if (isChanged() || tasteChange()) {
            ischange = true;
        }
        this.saveFlagShow(ischange);
    }

    /**
     * Compares taste ids without regard to order. Different counts mean a change; otherwise every
     * old id must appear among the new ids. Old [a,b] and new [b,a] is no change, while old [a,b]
     * and new [a,c] is a change. With duplicates, old [a,a] and new [a,b] counts as no change.
     */
    private boolean tasteChange() {
        boolean result = false;
        List<INameItem> tasteList = mlsTaste.getItems();
        List<String> newIds = new ArrayList<>();
        List<String> oldIds = new ArrayList<>();
        if (!GlobalRender.listIsEmpty(tasteList)) {
            for (INameItem items : tasteList) {
                newIds.add(((KindTaste) items).getId());
            }

        }

        if (!GlobalRender.listIsEmpty(kindTasteList)) {
            for (KindTaste kindTaste : kindTasteList) {
                oldIds.add(kindTaste.getId());
            }
        }

        if (newIds.size() != oldIds.size()) {
            result = true;
        } else {
            for (String tasteKindId : oldIds) {
                if (!newIds.contains(tasteKindId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Change detection runs on every input. The two radio rows also copy their new value into
     * kindMenu, which shows or hides the matching picker row.
     */
    @Override
    public void onInputShowItemClick(View v, Object oldValue, Object newValue, boolean isChange) {

        this.isChange();

        if (v.getId() == R.id.rdoIsSecond) {
            kindMenu.setIsSecond(ConvertUtils.toShort(rdoIsSecond.getOnNewText()));
            isChildViewShow(kindMenu);
        }
        if (v.getId() == R.id.rdoIsGroupOther) {
            kindMenu.setIsGroupOther(ConvertUtils.toShort(rdoIsGroupOther.getOnNewText()));
            isChildViewShow(kindMenu);
        }

    }

    /**
     * Same "suitMenu" key used to look up the shared picker fragment.
     */
    @Override
    protected String getKindType() {
        return "suitMenu";
    }

    /**
     * Panel this fragment occupies, the same main_right used by its fragment switches.
     */
    @Override
    protected int getViewId() {
        return R.id.main_right;
    }


}
