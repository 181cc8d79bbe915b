/*
 * An edit screen for a dish's spec that also shows the menu name, a default price and a
 * user-defined price, and can delete the spec. Loading and restoring work as in the add screen.
 * Changing the price scale recomputes the default price, and in auto mode the defined price
 * follows it. On OK, save validates the fields and compares the edits with the loaded record. It
 * then either returns without a request, asks through SaveSpecShowDialog how to apply a price
 * change (the answer comes back in dialogCallBack), or calls updateSpec directly. Delete removes
 * the spec by its item id and returns to SpecManager with a refresh.
 */
package com.elnolin.app.rest.ui.menunew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Inject;
import com.elnolin.app.rest.RestApplication;
import com.elnolin.app.rest.commons.R;
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.dialog.SaveSpecShowDialog;
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent2;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * @ClassName: MenuSpecEditView
 * @Description: 餐品的加料加价的界面
 */
public class MenuSpecEditView extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener,
        IDialogConfirmCallBack {

    private Button        btnOk;
    private Button        btnCancel;
    private Button        btnDelete;
    private InputShowItem lbl_spec_name;
    private InputShowItem lbl_spec_raw_scale;
    private InputShowItem lbl_spec_price_scale;
    private InputShowItem lbl_menu_name;
    private InputShowItem lbl_spec_name_this;
    private InputShowItem default_price;
    private InputShowItem define_price;
    private Context       context;
    @Inject
    private IMenuService  menuService;
    private MenuSpecDetail menuSpecDetail;
    private Short action; // 标识 是添加还是修改
    private String kind;
    /**
     * Holds the edited values between save and dialogCallBack, because the dialog answer arrives
     * later and updateSpec needs them then.
     */
    private MenuSpecDetail menuSpecDetailChange;
    private RestApplication restApplication;
    /**
     * Built in save and kept for dialogCallBack for the same reason; updateSpec adds the id before
     * sending.
     */
    private SpecDetail specNew;// 请求的保存的参数
    /**
     * Passed to menuService.updateSpec. It is reset to Base.FALSE by init and reloadData, and set
     * only from the dialog's answer.
     */
    private Short isAdjust = Base.FALSE;

    public static MenuSpecEditView getInstance(Short action, String kind, MenuSpecDetail menuSpecDetail) {
        MenuSpecEditView fragment = new MenuSpecEditView();
        fragment.init(action, kind, menuSpecDetail);
        return fragment;
    }

    public void init(Short action, String kind, MenuSpecDetail menuSpecDetail) {
        super.initFragment(action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit,
                R.layout.menu_spec_edit_view_new, BtnBar.TEMPLATE_BTN_CANCEL_DELETE_FINISH);
        this.kind = kind;
        this.menuSpecDetail = menuSpecDetail;
        this.action = action;
        this.isAdjust = Base.FALSE;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putShort("action", action);
        outState.putString("kind", kind);
        // Only action, kind and the loaded record are saved; the in-progress menuSpecDetailChange,
        // specNew and isAdjust are not part of the bundle.
        outState.putByteArray("menuSpecDetail", SerializeToFlatByte.serializeToByte(menuSpecDetail));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            this.action = savedInstanceState.getShort("action");
            this.kind = savedInstanceState.getString("kind");
            this.menuSpecDetail = (MenuSpecDetail) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menuSpecDetail"));
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnDelete = (Button) view.findViewById(R.id.btnDel);
        lbl_spec_name = (InputShowItem) view.findViewById(R.id.lbl_spec_name);
        lbl_spec_raw_scale = (InputShowItem) view.findViewById(R.id.lbl_spec_raw_scale);
        lbl_spec_price_scale = (InputShowItem) view.findViewById(R.id.lbl_spec_price_scale);
        lbl_menu_name = (InputShowItem) view.findViewById(R.id.lbl_menu_name);
        lbl_spec_name_this = (InputShowItem) view.findViewById(R.id.lbl_spec_name_this);
        default_price = (InputShowItem) view.findViewById(R.id.default_price);
        define_price = (InputShowItem) view.findViewById(R.id.define_price);
        context = view.getContext();
        return view;
    }

    public void reloadData(Short action, String kind, MenuSpecDetail menuSpecDetail) {
        this.setTitleName(action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit);
        this.kind = kind;
        this.menuSpecDetail = menuSpecDetail;
        this.action = action;
        // Resetting isAdjust means a dialog answer given for one record does not carry over to the
        // next record shown here.
        this.isAdjust = Base.FALSE;
        loadInitdata();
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
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // 保存
            save();
        } else if (v.getId() == R.id.btnCancel) {
            // 返回
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, SpecManager.class.getSimpleName());
        } else if (v.getId() == R.id.btnDel) {
            // 删除
            delete();
        }
    }

    /**
     * Sends a one-element id array to batchRemoveSpec. On success it leaves through the refreshing
     * exit so SpecManager reloads its list; on failure it only restores the buttons and stays on
     * the form.
     */
    private void delete() {
        String[] itemId = new String[1];
        itemId[0] = menuSpecDetail.getSpecItemId();
        try {
            setNetProcess(true);
            setBtnVisible(false);
            menuService.batchRemoveSpec(restApplication, getActivity(), itemId, new RestHttpResponseHandler(null, getActivity(),
                    true) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    setBtnVisible(true);
                    setNetProcess(false);
                    if (isSuccess()) {
                        ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_right, kind,
                                SpecManager.class.getSimpleName());
                    }
                }
            });
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same ordered, stop-at-first-failure checks as the add screen, with one more: the defined
     * price must not be empty. That field is not checked for being numeric here.
     */
    public Boolean isCheckVal() {
        Boolean b = true;
        if (StringUtils.isEmpty(lbl_spec_name.getOnNewText())) {
            // 名称不能为空
            UIHelper.showInfo(context, context.getString(R.string.valid_spec_name_is_null), UIHelper.OK_BTN_SHOW_TRUE)
                    .show();
            b = false;

        } else if (!StringUtils.isEmpty(lbl_spec_raw_scale.getOnNewText())
                && !NumberUtils.isNumber(lbl_spec_raw_scale.getOnNewText())) {
            // 用量
            UIHelper.showInfo(context, context.getString(R.string.valid_spec_raw_scale_is_num),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            b = false;
        } else if (StringUtils.isEmpty(lbl_spec_price_scale.getOnNewText())) {
            // 加价不能为空
            UIHelper.showInfo(context, context.getString(R.string.valid_spec_price_is_null), UIHelper.OK_BTN_SHOW_TRUE)
                    .show();
            b = false;
        } else if (!NumberUtils.isNumber(lbl_spec_price_scale.getOnNewText())) {
            // 加价为数字
            UIHelper.showInfo(context, context.getString(R.string.valid_spec_price_is_num), UIHelper.OK_BTN_SHOW_TRUE)
                    .show();
            b = false;
        } else if (StringUtils.isEmpty(define_price.getOnNewText())) {
            // 餐品自定义价格不能为空
            UIHelper.showInfo(context, context.getString(R.string.valid_spec_define_price_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            b = false;
        }
        return b;
    }

    public void save() {
        if (isCheckVal()) {
            menuSpecDetailChange = (MenuSpecDetail) getChangedResult();
            specNew = new SpecDetail();
            specNew.setName(menuSpecDetailChange.getSpecDetailName());// 规格名

            if (menuSpecDetailChange.getRawScaleSpec() == null) {
                specNew.setRawScale(1D);
            } else {
                specNew.setRawScale(Double.valueOf(menuSpecDetailChange.getRawScaleSpec().toString()));// 替换的原料的消耗量
            }
            specNew.setPriceMode(SpecDetail.PRICE_MODE_ADD);// 添加模式
            specNew.setPriceScale(menuSpecDetailChange.getPriceScaleSpec());
            // 如果是手动改的话
            if (Math.abs(menuSpecDetailChange.getPriceScaleSpec() * menuSpecDetailChange.getMenuPrice()
                    - menuSpecDetailChange.getDefinePrice()) > 0.001D) {
                menuSpecDetailChange.setAddMode(MenuSpecDetail.ADDMODE_HAND);
            } else {
                menuSpecDetailChange.setAddMode(MenuSpecDetail.ADDMODE_AUTO);
            }
            // The record's priceScale is overwritten with the defined price after the mode is
            // chosen, so the mode test above must use getPriceScaleSpec, not getPriceScale.
            menuSpecDetailChange.setPriceScale(menuSpecDetailChange.getDefinePrice());
            // 如果没有改变任何的属性的话
            if (StringUtils.isEquals(menuSpecDetail.getSpecDetailName(), menuSpecDetailChange.getSpecDetailName())
                    && Math.abs(menuSpecDetail.getPriceScaleSpec() - menuSpecDetailChange.getPriceScaleSpec()) < 0.001D
                    && (menuSpecDetailChange.getRawScaleSpec() == null ? menuSpecDetail.getRawScaleSpec() == null
                            : menuSpecDetail.getRawScaleSpec() != null
                            && Math.abs(menuSpecDetail.getRawScaleSpec() - menuSpecDetailChange.getRawScaleSpec()) < 0.001D)) {
                String es = "MENU_SPEC_EDIT_BACK";
                // This event carries only action and the edited record, unlike the add screen's
                // three-element payload.
                Object[] objs = new Object[2];
                objs[0] = action;
                objs[1] = menuSpecDetailChange;
                BusProvider.post(new MenuSimpleChangeEvent2(es, objs));
                ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, SpecManager.class.getSimpleName());
            } else if (Math.abs(menuSpecDetail.getPriceScaleSpec() - menuSpecDetailChange.getPriceScaleSpec()) > 0.001D) {
                // 加价有变化时先弹框确认
                SaveSpecShowDialog.Builder builder = new SaveSpecShowDialog.Builder(context, this);
                builder.create().show();
            } else {
                // Only the name or raw scale changed here, so no dialog is shown and the current
                // isAdjust is sent.
                updateSpec(isAdjust, menuSpecDetailChange, specNew);
            }
        }
    }

    /**
     * Locks the UI, targets the existing spec by the loaded record's spec item id and sends the
     * update with isAdjust. On success it posts MENU_SPEC_EDIT_BACK and returns to SpecManager; on
     * failure it re-enables save for a retry.
     */
    private void updateSpec(Short isAdjust, final MenuSpecDetail menuSpecDetailChange, SpecDetail specNew) {
        saveFlagShow(false);
        setNetProcess(true);
        setBtnVisible(false);
        specNew.setId(menuSpecDetail.getSpecItemId());
        specNew.setName(menuSpecDetailChange.getSpecDetailName());
        try {
            menuService.updateSpec(restApplication, context, specNew, isAdjust, new RestHttpResponseHandler(null, context,
                    true) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    setBtnVisible(true);
                    setNetProcess(false);
                    if (!isSuccess()) {
                        saveFlagShow(true);
                    } else {
                        saveFlagShow(true);

                        String es = "MENU_SPEC_EDIT_BACK";
                        Object[] objs = new Object[2];
                        objs[0] = action;
                        objs[1] = menuSpecDetailChange;
                        BusProvider.post(new MenuSimpleChangeEvent2(es, objs));
                        ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind,
                                SpecManager.class.getSimpleName());
                    }
                }
            });
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    protected void loadInitdata() {
        restApplication = (RestApplication) this.getActivity().getApplication();
        if (menuSpecDetail.getRawScale() == null) {
            menuSpecDetail.setRawScale(0D);
        }
        if (menuSpecDetail.getPriceScale() == null) {
            menuSpecDetail.setPriceScale(0D);
        }
        dataloaded(menuSpecDetail);
        saveFlagShow(false);
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        lbl_spec_name.setOnInputShowItemClickListener(this);
        lbl_spec_raw_scale.setOnInputShowItemClickListener(this);
        lbl_spec_price_scale.setOnInputShowItemClickListener(this);
        lbl_menu_name.setOnInputShowItemClickListener(this);
        lbl_spec_name_this.setOnInputShowItemClickListener(this);
        default_price.setOnInputShowItemClickListener(this);
        define_price.setOnInputShowItemClickListener(this);
    }

    /**
     * Every field edit ends by recomputing the save flag; price-scale edits also update the
     * derived prices first.
     */
    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        if (view.getId() == R.id.lbl_spec_price_scale) {
            // 修改自动加价的时候
            if (ischange) {
                // The default price is the new scale times the menu price, for example "0.5" with
                // menu price 20 gives 10.
                default_price.setOldText(ConvertUtils.toString(ConvertUtils.toDouble((String) (newObj))
                        * menuSpecDetail.getMenuPrice()));// 默认的加价也跟着改变
                // Whether the defined price follows depends on the addMode of the loaded record,
                // not on the edits, so a record saved in hand mode keeps its defined price.
                if (menuSpecDetail.getAddMode().equals(MenuSpecDetail.ADDMODE_AUTO)) {
                    // 自动模式下自定义价格跟随默认价格
                    define_price.onTextBack(default_price.getOnNewText());
                }
            }
        }
        saveFlagShow(isChanged());
    }

    @Override
    public void dialogCallBack(String eventType, Object... objects) {
        // The dialog's first argument is taken as the isAdjust Short, and it stays in the field
        // until init or reloadData resets it.
        this.isAdjust = (Short) objects[0];
        updateSpec(isAdjust, menuSpecDetailChange, specNew);
    }

    @Override
    protected String getKindType() {
        return "product";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

}
