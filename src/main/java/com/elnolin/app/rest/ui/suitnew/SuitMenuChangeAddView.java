/*
 * Provides a right-panel fragment form that adds one dish to a suit menu group as a change entry.
 * getInstance and init store the dish and group. onCreateView binds the widgets. loadInitdata
 * fills the labels, switches between the required layout (quantity stepper) and the optional
 * layout (extra price), then fetches the dish's specs to decide whether the spec picker row shows.
 * A spec chosen in the picker comes back as a bus event keyed "ADD_SUIT_MENU_CHANGE", which is
 * received only between onResume and onPause. OK builds a SuitMenuChange, validates it, posts it,
 * and on success refreshes the edit view in the left panel and leaves.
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
import com.squareup.otto.Subscribe;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.service.ISuitMenuService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.Base;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 套餐变更控制器
 */
public class SuitMenuChangeAddView extends AbstractCenterMainFragment
        implements View.OnClickListener,
        RemoteCallBack,
        INetReConnectLisener {

    /**
     * Taken from the root view in onCreateView and used by the network handlers, the error text
     * and the info dialog.
     */
    private Context context;

    private InputShowItem menuSpecItem;

    private InputShowItem kindNameItem;

    private InputShowItem menuNameItem;

    private TextView addSuitMenuChangeTip;

    private InputShowItem addSuitMenuChangePrice;

    /**
     * Dish being added; picking a spec overwrites its specId, and that value is what gets sent as
     * the change's specDetailId.
     */
    private Menu menu;

    /**
     * Group that receives the change: isRequired picks the layout, its id and suitMenuId address
     * the save, and it is passed back to the edit view after saving.
     */
    private SuitMenuDetail suitMenuDetail;

    private RestApplication restApplication;

    /**
     * Filled only by the spec request's success branch and handed to the picker; it stays null
     * until that response arrives.
     */
    private List<MenuSpecDetail> menuSpecDetailList;

    private LinearLayout orderWayNumContainer;

    private ImageButton addBtn;

    private ImageButton deleteBtn;

    private Button cancelBtn;

    private Button okBtn;

    private TextView numTxt;

    /**
     * Quantity sent as num; the stepper never lets it go below 1 and loadInitdata resets it to 1.
     */
    private int firstNum = 1;

    /**
     * Id of the chosen spec detail, given to the picker as its preselection; it is reset to "0" by
     * clear.
     */
    private String selectValue = "0";

    @Inject
    private ISuitMenuService suitMenuService;

    @Inject
    private IMenuService menuService;

    /**
     * 创建实例
     *
     * @param menu
     * @param suitMenuDetail
     */
    public static SuitMenuChangeAddView getInstance(Menu menu, SuitMenuDetail suitMenuDetail) {
        // init runs before the fragment is shown, so the title, layout, button bar and data are in
        // place when the fragment is created.
        SuitMenuChangeAddView suitMenuChangeAddView = new SuitMenuChangeAddView();
        suitMenuChangeAddView.init(menu, suitMenuDetail);
        return suitMenuChangeAddView;
    }

    /**
     * 初始化入口函数
     *
     * @param menu
     * @param suitMenuDetail
     */
    public void init(Menu menu, SuitMenuDetail suitMenuDetail) {
        // The title given here is provisional; loadInitdata replaces it once isRequired is known.
        super.initFragment(R.string.add_option_menu, R.layout.suit_menu_change_add_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.menu = menu;
        this.suitMenuDetail = suitMenuDetail;
    }

    /**
     * 刷新数据入口函数
     *
     * @param menu
     * @param suitMenuDetail
     */
    public void reloadData(Menu menu, SuitMenuDetail suitMenuDetail) {
        // Reuses a live instance whose views already exist, because clear writes to them before
        // loadInitdata refills the form.
        this.menu = menu;
        this.suitMenuDetail = suitMenuDetail;
        clear();
        loadInitdata();
    }

    /**
     * 保存切换视图时使用
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /** 横竖屏切换时保存数据 */
        outState.putString("isSaved", "T");
        // Both objects are stored as byte arrays so onCreateView can rebuild them after rotation;
        // the "isSaved" marker tells restored state apart.
        outState.putByteArray("menu", SerializeToFlatByte.serializeToByte(menu));
        outState.putByteArray("suitMenuDetail", SerializeToFlatByte.serializeToByte(suitMenuDetail));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring happens before the view is built, so later loading sees the saved dish and
        // group instead of null fields.
        if (savedInstanceState != null) {
            /** 横竖屏切换后恢复数据 */
            if (savedInstanceState.getString("isSaved") != null) {
                menu = (Menu) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menu"));
                suitMenuDetail = (SuitMenuDetail) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("suitMenuDetail"));
            }
        }

        restApplication = RestApplication.getInstance();
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        context = rootView.getContext();
        addBtn = (ImageButton) rootView.findViewById(R.id.btn_add);
        deleteBtn = (ImageButton) rootView.findViewById(R.id.btn_delete);
        numTxt = (TextView) rootView.findViewById(R.id.txt_num);
        cancelBtn = (Button) rootView.findViewById(R.id.btnCancel);
        okBtn = (Button) rootView.findViewById(R.id.btn_ok);
        menuNameItem = (InputShowItem) rootView.findViewById(R.id.menu_name);
        orderWayNumContainer = (LinearLayout) rootView.findViewById(R.id.order_way_num);
        kindNameItem = (InputShowItem) rootView.findViewById(R.id.lbl_kind_name);
        menuSpecItem = (InputShowItem) rootView.findViewById(R.id.lbl_menu_spec);
        addSuitMenuChangePrice = (InputShowItem) rootView.findViewById(R.id.add_suit_menu_change_price);
        addSuitMenuChangeTip = (TextView) rootView.findViewById(R.id.add_suit_menu_change_tip);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so spec selection events are handled only in this window.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void loadInitdata() {
        // Each load starts the quantity at 1 again.
        this.firstNum = 1;
        kindNameItem.setOldText(suitMenuDetail.getName());
        menuNameItem.setOldText(menu.getName());

        numTxt.setText(ConvertUtils.toString(firstNum) + "份");
        /** 必点菜 */
        if (Base.TRUE == suitMenuDetail.getIsRequired()) {
            addSuitMenuChangePrice.setVisibility(View.GONE);
            addSuitMenuChangeTip.setVisibility(View.GONE);
            orderWayNumContainer.setVisibility(View.VISIBLE);
            setTitleName(R.string.add_must_order_menu);
        } else {
            /** 可选菜 */
            addSuitMenuChangePrice.setVisibility(View.VISIBLE);
            addSuitMenuChangePrice.setOldText("0");
            addSuitMenuChangeTip.setVisibility(View.VISIBLE);
            orderWayNumContainer.setVisibility(View.GONE);
            setTitleName(R.string.add_option_menu);
        }

        // The spec row's visibility is decided later, when this asynchronous request finishes.
        loadMenuMakeSpec(menu.getId());

        // Enables OK and the unsaved mark together.
        saveFlagShow(true);
    }

    @Override
    protected void initEvent(View view) {
        addBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        menuSpecItem.setOnClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Subscribe
    public void onRoleSelected(SingleChangeByTypeEvent event) {
        // Only events with this key are handled, and a null selection changes nothing. The spec
        // item id goes into menu.specId for saving, while the detail id is kept for the picker's
        // preselection.
        if ("ADD_SUIT_MENU_CHANGE".equals(event.getKey())) {
            MenuSpecDetail menuSpecDetail = (MenuSpecDetail) event.getSelectItem();
            if (menuSpecDetail != null) {
                menu.setSpecId(menuSpecDetail.getSpecItemId());
                menuSpecItem.setNewText(menuSpecDetail.getSpecDetailName());
                selectValue = menuSpecDetail.getId();
            }
        }
    }

    private void loadMenuMakeSpec(String menuId) {
        // The busy state and hidden buttons last until onFinish.
        setNetProcess(true);
        setBtnVisible(false);
        this.menuService.listMenuMakeSpecs(restApplication, this.context, menuId, new RestHttpResponseHandler(this, context, false) {
            @Override
            public void onFinish() {
                super.onFinish();
                setBtnVisible(true);
                // On failure the busy indicator is left on, and this fragment is registered as the
                // reconnect listener with an error message. A retry calls reConnect, which reruns
                // loadInitdata.
                if (!this.isSuccess()) {
                    setReLoadNetConnectLisener(SuitMenuChangeAddView.this, "ADD_SUIT_MENU_CHANGE", GlobalRender.getErrorMessage(SuitMenuChangeAddView.this.context, this.getMessage()));
                } else {
                    setNetProcess(false);
                    System.out.println(this.getResult());
                    // Reads the "menuSpecDetails" array from the result; a null array leaves an
                    // empty list.
                    MenuSpecDetail[] menuSpecDetails = restApplication.fromJSON("menuSpecDetails", this.getResult(), MenuSpecDetail[].class);

                    menuSpecDetailList = new ArrayList<MenuSpecDetail>();
                    if (menuSpecDetails != null) {
                        menuSpecDetailList = ArrayUtils.arrayToList(menuSpecDetails);
                    }

                    // The spec row shows only when the dish has at least one spec, which also
                    // turns on the spec check in valid.
                    if (menuSpecDetailList != null && menuSpecDetailList.size() > 0) {
                        menuSpecItem.setVisibility(View.VISIBLE);
                    } else {
                        menuSpecItem.setVisibility(View.GONE);
                    }

                }
            }
        });
    }


    /**
     * 视图点击事件
     * 
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            firstNum++;
            numTxt.setText(ConvertUtils.toString(firstNum)+"份");
        } else if (v.getId() == R.id.btn_delete) {
            // The count is decremented and then clamped, so 1 becomes 0 and is reset to 1; the
            // comparison widens the int to double.
            firstNum--;
            if(firstNum <=1.0){
                firstNum=1;
            }
            numTxt.setText(ConvertUtils.toString(firstNum)+"份");
        }else if (v.getId() == R.id.btnCancel){
            // Cancel returns the right panel to the dish selection list without saving.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "suitMenu", SelectMenuListViewNew.class.getSimpleName());
        } else if (v.getId() == R.id.btn_ok) {
            SuitMenuChange suitMenuChange = new SuitMenuChange();

            suitMenuChange.setMenuId(menu.getId());
            suitMenuChange.setMenuName(menu.getName());
            suitMenuChange.setPrice(ConvertUtils.toDouble(addSuitMenuChangePrice.getOnNewText()));
            suitMenuChange.setSuitMenuDetailId(suitMenuDetail.getId());
            suitMenuChange.setNum((double) firstNum);
            suitMenuChange.setSpecDetailId(menu.getSpecId());

            // save runs valid first, so an invalid form sends nothing.
            this.save(suitMenuChange);
        } else if (v.getId() == R.id.lbl_menu_spec) {

            /** 启动菜单规格界面 */
            SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "suitMenu", R.id.main_right, getFragmentManager());

            // An existing picker fragment in the right panel is reloaded instead of being created
            // again. It gets the current spec list, the event key and selectValue, and its choice
            // returns through onRoleSelected.
            if (singleCheckView == null) {
                singleCheckView = SingleCheckView_New.getInstance(R.string.btn_menu_spec, GlobalRender.trans(menuSpecDetailList), SuitMenuChangeAddView.class.getSimpleName(), "ADD_SUIT_MENU_CHANGE", selectValue, "suitMenu", R.id.main_right, false);
            } else {
                singleCheckView.reloadData(R.string.btn_menu_spec, GlobalRender.trans(menuSpecDetailList), SuitMenuChangeAddView.class.getSimpleName(), "ADD_SUIT_MENU_CHANGE", selectValue, "suitMenu", R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView, R.id.main_right, "suitMenu");

        }
    }


    /**
     * 单体信息保存
     * @param suitMenuChange
     */
    private void save(SuitMenuChange suitMenuChange) {
        // Returns before any UI change when validation fails.
        if (!this.valid()) return;
        try {
            // While the request runs, OK is disabled, the unsaved mark is hidden and the bar
            // buttons are hidden.
            setNetProcess(true);
            saveFlagShow(false);
            setBtnVisible(false);

            // The change is posted under the suit menu id taken from the group.
            this.suitMenuService.saveDetailChange(restApplication, this.context, suitMenuChange, this.suitMenuDetail.getSuitMenuId(), new RestHttpResponseHandler(null, context, true) {
                @Override
                public void onFinish() {
                    super.onFinish();

                    setBtnVisible(true);
                    setNetProcess(false);
                    if (!this.isSuccess()) {
                        // A failed save enables OK again so the user can retry.
                        saveFlagShow(true);
                    } else {
                        // On success the edit view in the left panel reloads this group, and then
                        // the right panel returns to the dish list.
                        SuitMenuEditView suitMenuEditView = (SuitMenuEditView) ViewUtil.getFragment(SuitMenuEditView.class.getSimpleName(), "suitMenu", R.id.main_left, getFragmentManager());

                        suitMenuEditView.refreshMenuDetail(suitMenuDetail);

                        ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, "suitMenu", SelectMenuListViewNew.class.getSimpleName());
                    }
                }
            });

        } catch (JsonProcessingException e) {
            // A JSON serialization error while building the request is only printed.
            e.printStackTrace();
        }


    }


    /**
     * 信息保存验证
     */
    private boolean valid() {
        boolean isValid = true;
        /** 菜品规格不能为空 */

        if (menuSpecItem.getVisibility() == View.VISIBLE && StringUtils.isBlank(menuSpecItem.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.suit_menu_spec_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            isValid = false;
            return isValid;
        }

        return isValid;
    }

    /**
     * 是否显示保存标志
     *
     * @param hasChange
     */
    private void saveFlagShow(boolean hasChange) {
        // The OK button and the unsaved indicator always change together.
        okBtn.setEnabled(hasChange);
        setUnSaveBtnVisible(hasChange);
    }


    /**
     * Resets the form fields to defaults. The quantity container is forced visible here, and the
     * next loadInitdata applies the real visibility and resets firstNum.
     */
    public void clear() {
        addSuitMenuChangePrice.setNewText("0");
        menuSpecItem.setNewText("");
        selectValue = "0";
        orderWayNumContainer.setVisibility(View.VISIBLE);
        numTxt.setText("1份");
    }

    @Override
    public void remoteFinish(String type, Object... object) {

    }


    @Override
    public void reConnect(String tag, List parameters) {
        this.loadInitdata();
    }


    @Override
    protected String getKindType() {
        // "suitMenu" is the fragment group tag that the navigation calls in this class also use.
        return "suitMenu";
    }

    @Override
    protected int getViewId() {
        // main_right is the container that the navigation calls here switch and exit.
        return R.id.main_right;
    }
}
