/*
 * Edits an existing discount plan in the right-hand settings pane. It loads the plan's per-kind
 * ratios, assigned users, candidate users and menu-kind tree from the server, shows them in input
 * items and two multi-list views, and sends one update request on save. Control runs from
 * getInstance or reloadData into loadInitdata, then loadDetail, whose response handler hands the
 * parsed lists back through remoteFinish. The mode, kind-ratio and user pickers open in the same
 * container and report back over the event bus, which is subscribed only between onResume and
 * onPause. Every change is compared against the lists the server returned, and the OK button is
 * enabled only when something differs.
 */
package com.elnolin.app.rest.ui.setting.cashset;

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
import com.elnolin.app.rest.item.comp.ItemMultiListView;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.MultiCheckView_New;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.tree.TreeNode;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent;
import com.elnolin.app.rest.ui.event.MultiChangeByTypeEvent;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.EqualsUtils;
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
import com.elnolin.eatery.setting.vo.UserDiscountPlanVO;
import com.elnolin.eatery.setting.vo.UserVO;
import com.elnolin.eatery.system.bo.DiscountDetail;
import com.elnolin.eatery.system.bo.DiscountPlan;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.util.NumberUtils;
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
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class DiscountPlanEditFragment extends AbstractCenterMainFragment implements View.OnClickListener, INetReConnectLisener, RemoteCallBack, OnInputShowItemClickListener, OnSampleItemClickListener {
    private RestApplication restApplication;
    /**
     * Plan being edited. fillModel and the mode event change its fields, and save takes its id and
     * mode name from it.
     */
    private DiscountPlan discountPlan;

    private Button btnOk;
    private Button btnCancel;

    private InputShowItem txtName;
    private InputShowItem txtMode; //模式
    private InputShowItem txtRadio;

    private InputShowItem rdoIsRatio;
    private InputShowItem rdoIsAllKind;

    private ItemMultiListView mlsKind;
    private ItemMultiListView mlsUsers;

    private InputShowItem rdoIsAllUser;

    /**
     * Lists as loaded from the server. They are set only in remoteFinish and are the baseline that
     * checkUser and checkKind compare the working lists against.
     */
    private List<DiscountDetail> serverDiscountDetailList;
    private List<UserDiscountPlanVO> serverUserDiscountPlanList;

    /**
     * Rebuilt by dealKindData with one entry per kind tree node each time the kind list is
     * clicked, and handed to the detail editor.
     */
    private List<DiscountDetail> allDetailList; //已有的折扣列表

    /**
     * Current per-kind ratios. They are replaced whenever the kind editor reports back, and save
     * sends them through getKindRatio.
     */
    private List<DiscountDetail> discountDetailList;

    /**
     * Currently selected users. valid requires at least one when not all users are chosen, and
     * getUserIds sends their ids.
     */
    private List<UserDiscountPlanVO> userDiscountPlanVOList;
    /**
     * Candidate users read from the "emptyUsers" key. The user picker is not opened when this list
     * is empty.
     */
    private List<UserVO> userVOList;

    /**
     * Kind nodes kept after conversion in remoteFinish. dealKindData turns each one into a
     * DiscountDetail.
     */
    private List<TreeNode> treeNodes = new ArrayList<TreeNode>();

    private Context context;
    @Inject
    private ISettingService settingService;

    /**
     * Sets the layout, title and button bar through init before any view exists. The plan is only
     * stored here and is shown later by loadInitdata.
     */
    public static DiscountPlanEditFragment getInstance(DiscountPlan discountPlan) {
        DiscountPlanEditFragment discountPlanEditFragment = new DiscountPlanEditFragment();
        discountPlanEditFragment.init(discountPlan);
        return discountPlanEditFragment;
    }

    private void init(DiscountPlan discountPlan) {
        super.initFragment(R.string.btn_common_edit, R.layout.discount_plan_detail_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.discountPlan = discountPlan;
    }

    /**
     * Reuses an existing instance for another plan. It reloads at once, so the views must already
     * be created, because fillModel changes their visibility.
     */
    public void reloadData(DiscountPlan discountPlan) {
        this.setTitleName(R.string.btn_common_edit);
        this.discountPlan = discountPlan;
        this.loadInitdata();
    }

    @Override
    public String getKey() {
        return "Discount-Plan-Update";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    @Override
    protected String getKindType() {
        return "setting";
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
        // The plan is restored only when the "isSaved" marker is present, because
        // onSaveInstanceState always writes the marker and the plan bytes together.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            discountPlan = (DiscountPlan) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("discountPlan"));
        }
        this.restApplication = RestApplication.getInstance();
        // The base class inflates the layout, so every findViewById below must come after this
        // call.
        View view = super.onCreateView(inflater, container, savedInstanceState); //加载抽象类的组件
        context = view.getContext();

        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        txtName = (InputShowItem) view.findViewById(R.id.txtName);
        txtMode = (InputShowItem) view.findViewById(R.id.txtMode);
        txtRadio = (InputShowItem) view.findViewById(R.id.txtRadio);

        rdoIsRatio = (InputShowItem) view.findViewById(R.id.rdoIsRatio);
        rdoIsAllKind = (InputShowItem) view.findViewById(R.id.rdoIsAllKind);

        mlsKind = (ItemMultiListView) view.findViewById(R.id.mlsKind);
        mlsUsers = (ItemMultiListView) view.findViewById(R.id.mlsUsers);

        rdoIsAllUser = (InputShowItem) view.findViewById(R.id.rdoIsAllUser);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putByteArray("discountPlan", SerializeToFlatByte.serializeToByte(discountPlan));
    }

    @Override
    protected void loadInitdata() {
        saveFlagShow(false);
        //加载数据
        fillModel();
        loadDetail();
    }

    /**
     * 注入model
     */
    public void fillModel() {
        // The mode name is derived from the isMemberPrice code, so the mode field has text to show
        // and save can map it back through getModeByName.
        discountPlan.setIsMemberPriceName(DiscountPlanRender.getModeName(context, discountPlan.getIsMemberPrice()));
        // isAllUser is the inverse of isAuthority. An authority of TRUE means a restricted user
        // list, so isAllUser becomes FALSE; any other value, including null, gives TRUE.
        discountPlan.setIsAllUser(Base.TRUE.equals(discountPlan.getIsAuthority()) && discountPlan.getIsAuthority().equals(Base.TRUE) ? Base.FALSE : Base.TRUE);
        // The ratio controls are shown only when the mode code equals Base.FALSE.
        refreshUI(discountPlan.getIsMemberPrice().equals(Base.FALSE));
    }

    /**
     * Shows or hides the four ratio-related controls together. The user controls are not affected.
     */
    private void refreshUI(boolean visibal) {
        int visibility = View.GONE;
        if (visibal) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        rdoIsAllKind.setVisibility(visibility);
        txtRadio.setVisibility(visibility);

        mlsKind.setVisibility(visibility);
        rdoIsRatio.setVisibility(visibility);
    }

    /**
     * Runs after dataloaded. It clears both lists' change markers so freshly loaded data does not
     * appear edited, then hides each list whose "all" flag is TRUE.
     */
    private void isChildViewShow() {
        mlsKind.setChanged(false);
        mlsUsers.setChanged(false);
        mlsKind.setVisibility(Base.TRUE.equals(discountPlan.getIsAllKind()) ? View.GONE : View.VISIBLE);
        mlsUsers.setVisibility(!Base.TRUE.equals(discountPlan.getIsAllUser()) ? View.VISIBLE : View.GONE);
    }

    //加载详情数据
    private void loadDetail() {
        String discountPlanId = null;
        if (this.discountPlan != null) {
            discountPlanId = this.discountPlan.getId();
        }
        // The progress view is on and the buttons are hidden until onFinish, so no second request
        // or save can start while loading.
        this.setNetProcess(true);
        this.setBtnVisible(false);
        this.settingService.editDiscountPlan(this.restApplication, getActivity(), discountPlanId, new RestHttpResponseHandler(this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                DiscountPlanEditFragment.this.setBtnVisible(true);
                if (!isSuccess()) {
                    // On failure, a reconnect listener is registered under "DISCOUNT_PLAN_EDIT",
                    // and reConnect answers it by calling loadDetail again.
                    DiscountPlanEditFragment.this.setReLoadNetConnectLisener(DiscountPlanEditFragment.this, "DISCOUNT_PLAN_EDIT", GlobalRender.getErrorMessage(DiscountPlanEditFragment.this.context, this.getMessage()));
                } else {
                    DiscountPlanEditFragment.this.setNetProcess(false);
                    System.out.println(getResult());
                    // Each array is read from its own key. A missing array becomes an empty list,
                    // so remoteFinish receives lists in its place when the server returns none.
                    DiscountDetail[] discountDetails = DiscountPlanEditFragment.this.restApplication.fromJSON("discountDetails", getResult(), DiscountDetail[].class);
                    List<DiscountDetail> discountDetailList = new ArrayList<DiscountDetail>();
                    if (discountDetails != null) {
                        discountDetailList = ArrayUtils.arrayToList(discountDetails);
                    }
                    UserDiscountPlanVO[] userDiscountPlanVOs = DiscountPlanEditFragment.this.restApplication.fromJSON("userDiscountPlanVOs", getResult(), UserDiscountPlanVO[].class);
                    List<UserDiscountPlanVO> userDiscountPlanVOList = new ArrayList<UserDiscountPlanVO>();
                    if (userDiscountPlanVOs != null) {
                        userDiscountPlanVOList = ArrayUtils.arrayToList(userDiscountPlanVOs);
                    }
                    UserVO[] userVOs = DiscountPlanEditFragment.this.restApplication.fromJSON("emptyUsers", getResult(), UserVO[].class);
                    List<UserVO> userVOList = new ArrayList<UserVO>();
                    if (userVOs != null) {
                        userVOList = ArrayUtils.arrayToList(userVOs);
                    }

                    KindMenu[] kindMenus = DiscountPlanEditFragment.this.restApplication.fromJSON("kindMenus", getResult(), KindMenu[].class);
                    List<KindMenu> kindMenuList = new ArrayList<KindMenu>();
                    if (kindMenus != null) {
                        kindMenuList = ArrayUtils.arrayToList(kindMenus);
                    }
                    List<TreeNode> treeNodes = TreeBuilder.buildTree(kindMenuList);

                    // The four results are passed in a fixed order: details, user plans, candidate
                    // users, tree nodes. remoteFinish reads them back by index in that same order.
                    this.getRemoteCallBack().remoteFinish("DISCOUNT_PLAN_EDIT", discountDetailList, userDiscountPlanVOList, userVOList, treeNodes);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) { //保存
            save();
        } else if (v.getId() == R.id.btnCancel) { //关闭折扣编辑view,显示设置view
            // Cancel hides the editor without saving, and the posted event brings the settings
            // function list back.
            ViewUtil.hideFragment(getFragmentManager(), R.id.main_right, "setting");
            //显示内容页面
            BusProvider.post(new SettingFunctionListEvent(true));
        } else if (v.getId() == R.id.txtMode) {
            // An existing mode picker is reused, or a new one is created. The current mode code
            // marks the preselected item, and the choice returns as a SingleChangeByTypeEvent
            // keyed "SELECT_DISCOUNT_PLAN_MODE".
            SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
            List<NameItemVO> nameItemVOs = DiscountPlanRender.listModes(getActivity());
            if (singleCheckView == null) {
                singleCheckView = SingleCheckView_New.getInstance(R.string.title_discount_plan_mode, GlobalRender.trans(nameItemVOs), getClass().getSimpleName(), "SELECT_DISCOUNT_PLAN_MODE", discountPlan.getIsMemberPrice().toString(), "setting", R.id.main_right, false);
            } else {
                singleCheckView.reloadData(R.string.title_discount_plan_mode, GlobalRender.trans(nameItemVOs), getClass().getSimpleName(), "SELECT_DISCOUNT_PLAN_MODE", discountPlan.getIsMemberPrice().toString(), "setting", R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "setting");
        }
    }

    /**
     * Runs only after valid passes. The base class's changed result is then filled in with the
     * mode code, the plan id and isAuthority, which are set here rather than taken from the form.
     */
    public void save() {
        if (this.valid()) {
            DiscountPlan discountPlanUpdate = (DiscountPlan) this.getChangedResult();
            String[] userIds = getUserIds();
            // Each entry has the form "kindId|ratio". It is empty when all kinds are chosen or no
            // details exist.
            String[] kindIds = getKindRatio();
            // Reads the all-kinds choice straight from the radio item and sends it as its own
            // argument.
            Short isAllKind = ConvertUtils.toShort(this.rdoIsAllKind.getOnNewText());

            discountPlanUpdate.setIsMemberPrice(DiscountPlanRender.getModeByName(context, discountPlan.getIsMemberPriceName()));
            discountPlanUpdate.setId(discountPlan.getId());
            // Inverse mapping of fillModel: all users TRUE gives isAuthority FALSE, and anything
            // else gives TRUE.
            discountPlanUpdate.setIsAuthority(Base.TRUE.equals(ConvertUtils.toShort(this.rdoIsAllUser.getOnNewText())) ? Base.FALSE : Base.TRUE);

            // The UI is locked during the request. onFinish unlocks it, re-enables OK on failure
            // so the user can retry, and on success refreshes the plan list in the left pane and
            // closes this editor.
            setNetProcess(true);
            setBtnVisible(false);
            saveFlagShow(false);
            try {
                settingService.updateDiscountPlan(restApplication, context, discountPlanUpdate, isAllKind, userIds, kindIds, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        DiscountPlanEditFragment.this.setBtnVisible(true);
                        DiscountPlanEditFragment.this.setNetProcess(false);
                        if (!isSuccess()) {
                            saveFlagShow(true);
                        } else {
                            ViewUtil.goExitsFragmentRefresh(DiscountPlanEditFragment.this.getFragmentManager(), R.id.main_left, "setting", DiscountPlanListManager.class.getSimpleName());
                            //关闭新增/编辑页面，并刷新左页面
                            ViewUtil.hideFragment(DiscountPlanEditFragment.this.getFragmentManager(), R.id.main_right, "setting");
                            //显示内容页面
                            BusProvider.post(new SettingFunctionListEvent(true));
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                // The exception comes from serializing the request and is only printed.
                e.printStackTrace();
            }
        }
    }

    //验证
    public Boolean valid() {
        // Checks run in order and only the first failure shows a message. Ratio failures return at
        // once, while name, mode and user failures fall through to the final return.
        Boolean isValid = true;
        if (StringUtils.isEmpty(txtName.getOnNewText())) {    //验证方案名称是否为空
            UIHelper.showInfo(context, R.string.valid_discount_name_is_null, UIHelper.OK_BTN_SHOW_TRUE).show();
            isValid = false;
        } else if (txtMode.getOnNewText() == null) {  //验证模式是否为空
            UIHelper.showInfo(context, R.string.valid_discount_mode_is_null, UIHelper.OK_BTN_SHOW_TRUE).show();
            isValid = false;
        } else {
            // The ratio is checked only when the mode code converts to the string "0". Otherwise
            // the ratio field is ignored.
            if (ConvertUtils.toString(discountPlan.getIsMemberPrice()).equals("0")) { //验证折扣是否正确
                if (StringUtils.isEmpty(txtRadio.getOnNewText())) {   //验证折扣是否为空
                    UIHelper.showInfo(context, R.string.valid_discount_ratio_is_null, UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                } else if (!NumberUtils.isNumber(txtRadio.getOnNewText())) {  //验证是否为数字
                    UIHelper.showInfo(context, R.string.valid_discount_ratio_is_num, UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                } else {  //折扣范围验证
                    Double radio = Double.valueOf(txtRadio.getOnNewText());
                    // Bounds are inclusive: 0 and 100 pass, while 100.5 and -1 are rejected.
                    if (radio > 100 || radio < 0) {
                        UIHelper.showInfo(context, R.string.valid_discount_ratio_area, UIHelper.OK_BTN_SHOW_TRUE).show();
                        return false;
                    }
                }
            }
            // The user rule applies only when "all users" is FALSE. It then needs at least one
            // selected user.
            if (Base.FALSE.equals(ConvertUtils.toShort(rdoIsAllUser.getOnNewText()))
                    && (this.userDiscountPlanVOList == null || this.userDiscountPlanVOList.size() == 0)) {  //验证员工
                UIHelper.showInfo(context, R.string.valid_discount_employee_is_null, UIHelper.OK_BTN_SHOW_TRUE).show();
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * 获取用户id
     *
     * @return 用户id数组，将在保存逻辑中使用到
     */
    public String[] getUserIds() {
        List<String> userIds = new ArrayList<String>();
        // Ids are collected only when not all users are chosen and some users are selected.
        // Otherwise an empty array is returned, never null.
        if (!Base.TRUE.equals(ConvertUtils.toShort(this.rdoIsAllUser.getOnNewText())) && this.userDiscountPlanVOList != null
                && !this.userDiscountPlanVOList.isEmpty()) {
            for (UserDiscountPlanVO userDiscountPlanVO : this.userDiscountPlanVOList) {
                userIds.add(userDiscountPlanVO.getUserId());
            }
            return userIds.toArray(new String[userIds.size()]);
        }
        return userIds.toArray(new String[userIds.size()]);
    }

    //菜品+折扣率，格式为kindid|ratio
    public String[] getKindRatio() {
        List<String> kindIds = new ArrayList<String>();
        if (!Base.TRUE.equals(ConvertUtils.toShort(this.rdoIsAllKind.getOnNewText())) && this.discountDetailList != null
                && !this.discountDetailList.isEmpty()) {
            for (DiscountDetail discountDetail : this.discountDetailList) {
                // For a detail with kind id "k1" and ratio 85.0, this gives "k1|" followed by
                // NumberUtils.doubleToString(85.0).
                String kindId = new StringBuilder(String.valueOf(discountDetail.getKindMenuId())).append("|").
                        append(NumberUtils.doubleToString(discountDetail.getRatio())).toString();
                kindIds.add(kindId);
            }
            return kindIds.toArray(new String[kindIds.size()]);
        }
        return kindIds.toArray(new String[kindIds.size()]);
    }

    /**
     * Copies each candidate into a new UserVO with a check flag, so the picker's objects are
     * separate from userVOList. It is called only when userVOList is non-empty.
     */
    private List<UserVO> getAllUsersState() {
        List<UserVO> allUsers = new ArrayList<UserVO>();
        for (UserVO userVO : this.userVOList) {
            UserVO userVOTemp = new UserVO();
            userVOTemp.setId(userVO.getId());
            userVOTemp.setName(userVO.getName());
            userVOTemp.setCheckVal(getCheck(userVO.getId()));
            allUsers.add(userVOTemp);
        }
        return allUsers;
    }

    /**
     * Scans the items currently shown in mlsUsers and casts each one to UserDiscountPlanVO, so
     * those items must be such objects. The cost is one pass per candidate user.
     */
    private boolean getCheck(String userId) {
        boolean isChecked = false;
        List<INameItem> userSelected = this.mlsUsers.getItems();
        if (userSelected == null || userSelected.isEmpty()) {
            return isChecked;
        }
        for (int i = 0; i < userSelected.size(); i++) {
            UserDiscountPlanVO userDiscountPlan = (UserDiscountPlanVO) userSelected.get(i);
            if (StringUtils.isEquals(userId, userDiscountPlan.getUserId())) {
                return true;
            }
        }
        return isChecked;
    }

    /////////////////////Event方法/////////////////////////////
    @Subscribe
    public void isMemberPriceModeChanged(SingleChangeByTypeEvent event) {
        if ("SELECT_DISCOUNT_PLAN_MODE".equals(event.getKey())) {
            // Stores both the code and the name the picker sends back, so the plan, the mode field
            // and the ratio controls stay consistent.
            this.discountPlan.setIsMemberPrice(ConvertUtils.toShort(event.getSelectItem().getItemId()));
            discountPlan.setIsMemberPriceName(event.getSelectItem().getItemName());
            this.txtMode.setNewText(event.getSelectItem().getItemName());
            refreshUI(this.discountPlan.getIsMemberPrice().equals(Base.FALSE));
            this.saveFlagShow(this.isChange());
        }
    }

    @Subscribe
    public void onMenuKindEvent(MenuSimpleChangeEvent event) {
        // Handles only kind-editor results sent for EDIT. The editor's list replaces the working
        // details, and the list view is marked changed only if its ratios differ from the
        // server's.
        if ("SELECT_DISCOUNT_PLAN_KIND".equals(event.getKey()) && ActionConstants.EDIT.equals(event.getKey2())) {
            List<DiscountDetail> allDetails = (List<DiscountDetail>) event.getObj();
            this.discountDetailList = allDetails;
            this.mlsKind.setData(GlobalRender.trans(this.discountDetailList));
            this.mlsKind.setChanged(checkKind());
            this.saveFlagShow(this.isChange());
        }
    }

    @Subscribe
    public void onMultipleSelectedEvent(MultiChangeByTypeEvent event) {
        if ("SELECT_DISCOUNT_PLAN_USER".equals(event.getKey()) && ActionConstants.EDIT.equals(event.getKey2())) {
            List<IMultiItem> userSelected = event.getSelectItem();
            // Each selected item is cast to UserVO and copied into a UserDiscountPlanVO holding
            // only the id and name.
            List<UserDiscountPlanVO> userDiscountPlanVOList = new ArrayList<UserDiscountPlanVO>();
            UserDiscountPlanVO userVOTemp = new UserDiscountPlanVO();
            for (IMultiItem item : userSelected) {
                UserVO userVO = (UserVO) item;
                userVOTemp = new UserDiscountPlanVO();
                userVOTemp.setUserId(userVO.getId());
                userVOTemp.setUserName(userVO.getName());
                userDiscountPlanVOList.add(userVOTemp);
            }
            this.setUserDiscountPlan(userDiscountPlanVOList);
        }
    }

    /**
     * Replaces the working user list, refreshes the view and recomputes the OK state. The server
     * list is left alone, so checkUser still compares against the loaded data.
     */
    public void setUserDiscountPlan(List<UserDiscountPlanVO> items) {
        this.userDiscountPlanVOList = items;
        this.mlsUsers.setData(GlobalRender.trans(items));
        this.mlsUsers.setChanged(checkUser());
        this.saveFlagShow(this.isChange());
    }

    /////////////////////RemoteCallBack方法////////////////////////////
    @SuppressWarnings("unchecked")
    @Override
    public void remoteFinish(String eventType, Object... objects) {
        if (eventType.equals("DISCOUNT_PLAN_EDIT")) {
            // The same list objects go into both the working and the server fields. Later events
            // assign new lists only to the working fields, so the server fields keep what was
            // loaded.
            this.discountDetailList = (List<DiscountDetail>) objects[0];
            this.userDiscountPlanVOList = (List<UserDiscountPlanVO>) objects[1];
            this.userVOList = (List<UserVO>) objects[2];
            try {
                // If conversion throws, treeNodes keeps its previous value, which starts as an
                // empty list.
                this.treeNodes = TreeNodeUtils.convertAllNode((List) objects[3]);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            this.serverDiscountDetailList = (List<DiscountDetail>) objects[0];
            this.serverUserDiscountPlanList = (List<UserDiscountPlanVO>) objects[1];
            //刷新List数据
            this.mlsKind.setData(GlobalRender.trans(this.discountDetailList));
            // A non-empty detail list means specific kinds apply, so isAllKind is FALSE; an empty
            // or null list gives TRUE.
            this.discountPlan.setIsAllKind(this.discountDetailList != null && this.discountDetailList.size() != 0 ?
                    Base.FALSE : Base.TRUE);
            this.mlsUsers.setData(GlobalRender.trans(this.userDiscountPlanVOList));
            this.dataloaded(this.discountPlan);
            // Runs after dataloaded so visibility and change markers match the loaded plan.
            this.isChildViewShow();
        }
    }

    /**
     * The OK button and the unsaved indicator always switch together.
     */
    private void saveFlagShow(boolean isChange) {
        this.btnOk.setEnabled(isChange);
        this.setUnSaveBtnVisible(isChange);
    }

    @Override
    protected void initEvent(View view) {
        this.setFramePanelSide(R.drawable.panel_side_noclip);

        txtName.setOnInputShowItemClickListener(this);
        // The mode field gets a plain click listener so onClick can open the mode picker. The
        // other inputs report through onInputShowItemClick.
        txtMode.setOnClickListener(this);
        txtRadio.setOnInputShowItemClickListener(this);
        rdoIsRatio.setOnInputShowItemClickListener(this);
        rdoIsAllKind.setOnInputShowItemClickListener(this);
        rdoIsAllUser.setOnInputShowItemClickListener(this);
        mlsKind.setSampleItemClickListener(this);
        mlsUsers.setSampleItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onSampleItemClick(String eventType, View view, Object obj) {
        if (view.getId() == R.id.mlsKind) {
            this.dealKindData();
            String radioStr = this.txtRadio.getOnNewText();
            DiscountDetailEditFragment discountDetailManage = (DiscountDetailEditFragment) ViewUtil.getFragment(DiscountDetailEditFragment.class.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
            if (discountDetailManage == null) {
                discountDetailManage = DiscountDetailEditFragment.getInstance(R.string.title_discount_detail_name,
                        GlobalRender.trans2(allDetailList), radioStr,
                        "SELECT_DISCOUNT_PLAN_KIND", ActionConstants.EDIT, "setting");
            } else {
                discountDetailManage.reloadData(R.string.title_discount_detail_name,
                        GlobalRender.trans2(allDetailList), radioStr,
                        "SELECT_DISCOUNT_PLAN_KIND", ActionConstants.EDIT, "setting");
            }
            ViewUtil.switchContent(getFragmentManager(), discountDetailManage, R.id.main_right, "setting");
        } else if (view.getId() == R.id.mlsUsers) {
            if (this.userVOList != null && !this.userVOList.isEmpty()) {
                MultiCheckView_New userMultiCheckView = (MultiCheckView_New) ViewUtil.
                        getFragment(MultiCheckView_New.class.getSimpleName(), "setting", R.id.main_right, getFragmentManager());
                if (userMultiCheckView == null) {
                    userMultiCheckView = MultiCheckView_New.getInstance(getString(R.string.title_select_Employee),
                            GlobalRender.tranMultis(getAllUsersState()), getClass().getSimpleName(),
                            ActionConstants.EDIT, "SELECT_DISCOUNT_PLAN_USER", "setting", R.id.main_right);
                } else {
                    userMultiCheckView.reload(getString(R.string.title_select_Employee),
                            GlobalRender.tranMultis(getAllUsersState()), getClass().getSimpleName(),
                            ActionConstants.EDIT, "SELECT_DISCOUNT_PLAN_USER", "setting", R.id.main_right);
                }
                ViewUtil.switchContent(getFragmentManager(), userMultiCheckView, R.id.main_right, "setting");
            } else {
                UIHelper.showInfo(context, context.getString(R.string.valid_discount_employee_data_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            }
        }
    }

    /**
     * 处理分类的要加载的list
     */
    private void dealKindData() {
        // The default ratio is 100 when the ratio field is empty or not numeric. For example, with
        // "85" entered, a node with no detail gets 85.0 and a node whose detail has 90 keeps 90.
        Double radio = 100D;
        if (!StringUtils.isEmpty(txtRadio.getOnNewText()) && NumberUtils.isNumber(txtRadio.getOnNewText())) {
            radio = Double.valueOf(txtRadio.getOnNewText());
        }

        allDetailList = new ArrayList<DiscountDetail>();
        for (TreeNode treeNode : treeNodes) {
            DiscountDetail discountDetail = new DiscountDetail();
            discountDetail.setKindMenuId(treeNode.getId());
            discountDetail.setMenuKindName(treeNode.getName());
            discountDetail.setRatio(getKindMenuRadio(discountDetailList, treeNode.getId(), radio));
            allDetailList.add(discountDetail);
        }
    }

    /**
     * Returns the ratio of the first detail whose kind id matches. equals is called on the
     * detail's id, so each detail needs a non-null kind id.
     */
    private Double getKindMenuRadio(List<DiscountDetail> discountDetails, String kindMenuId, Double defaultRadio) {
        if (discountDetails == null || discountDetails.isEmpty()) {
            return defaultRadio;
        }

        for (DiscountDetail discountDetail : discountDetails) {
            if (discountDetail.getKindMenuId().equals(kindMenuId)) {
                return discountDetail.getRatio();
            }
        }
        return defaultRadio;
    }

    /**
     * Compares user ids as sets. Old [a,b] against new [b,a] is unchanged, [a,c] is changed, and
     * [a,b,c] is changed because the counts differ.
     */
    private boolean checkUser() {
        boolean isChanged = true;
        List<String> oldUsers = new ArrayList<String>();
        List<String> newUsers = new ArrayList<String>();
        if (!GlobalRender.listIsEmpty(this.serverUserDiscountPlanList)) {
            for (UserDiscountPlanVO vo : serverUserDiscountPlanList) {
                oldUsers.add(vo.getUserId());
            }
        }
        if (!GlobalRender.listIsEmpty(this.userDiscountPlanVOList)) {
            for (UserDiscountPlanVO vo : userDiscountPlanVOList) {
                newUsers.add(vo.getUserId());
            }
        }
        if (oldUsers.size() == newUsers.size()) {
            for (String userId : oldUsers) {
                if (!newUsers.contains(userId)) {
                    return isChanged;
                }
            }
            return false;
        }
        return isChanged;
    }

    /*
     * 服务端返回mlsKind变化检测
     */
    private boolean checkKind() {
        boolean isChanged = true;
        Hashtable<String, Double> mapOld = new Hashtable<String, Double>();
        Hashtable<String, Double> mapNew = new Hashtable<String, Double>();
        if (!GlobalRender.listIsEmpty(this.serverDiscountDetailList)) {
            for (DiscountDetail discountDetail : serverDiscountDetailList) {
                mapOld.put(discountDetail.getKindMenuId(), discountDetail.getRatio());
            }
        }
        if (!GlobalRender.listIsEmpty(this.discountDetailList)) {
            for (DiscountDetail discountDetail : discountDetailList) {
                mapNew.put(discountDetail.getKindMenuId(), discountDetail.getRatio());
            }
        }
        if (mapNew.size() == mapOld.size()) {
            for (Map.Entry<String, Double> entry : mapOld.entrySet()) {
                if (mapNew.containsKey(entry.getKey())) {
                    Double oldVal = entry.getValue(), newVal = mapNew.get(entry.getKey());
                    if (EqualsUtils.isDoubleEquals(oldVal, newVal)) {
                        continue;
                    }
                    return isChanged;
                } else {
                    return isChanged;
                }
            }
            return false;
        }
        return isChanged;
    }

    //是否改变
    private boolean isChange() {
        boolean ischange = false;
        if (this.isChanged() || this.checkUser() || this.checkKind()) {
            ischange = true;
        }
        return ischange;
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        if (view.getId() == R.id.rdoIsAllKind) {
            this.mlsKind.setVisibility(ConvertUtils.toShort(this.rdoIsAllKind.getOnNewText()) != Base.TRUE ? View.VISIBLE : View.GONE);
        } else if (view.getId() == R.id.rdoIsAllUser) {
            this.mlsUsers.setVisibility(ConvertUtils.toShort(this.rdoIsAllUser.getOnNewText()) != Base.TRUE ? View.VISIBLE : View.GONE);
        }
        this.saveFlagShow(this.isChange());
    }

    @Override
    public void reConnect(String eventType, List params) {
        // Only the edit load is retried, using the current plan's id.
        if ("DISCOUNT_PLAN_EDIT".equals(eventType)) {
            this.loadDetail();
        }
    }
}
