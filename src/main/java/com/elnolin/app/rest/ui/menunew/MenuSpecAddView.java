/*
 * A form for editing a dish's attribute (spec): its name, an optional raw-material usage scale and
 * a required price scale. A new fragment is made by getInstance, or an existing one is reused
 * through reloadData. loadInitdata then fills the inputs from menuSpecDetail and disables saving.
 * Each field edit re-checks whether anything changed. On OK, save validates the fields, builds a
 * SpecDetail and sends it through menuService.saveSpec. When the server reports success, it posts
 * a MENU_SPEC_EDIT_BACK bus event and returns to SpecManager.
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
import com.elnolin.app.rest.service.IMenuService;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent2;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.util.StringUtils;
import com.elnolin.core.http.RestHttpResponseHandler;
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
 * @ClassName: MenuSpecAddView
 * @Description: 餐品的属性的界面
 */
public class MenuSpecAddView extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {

    private Button        btnOk;
    private Button        btnCancel;
    private InputShowItem lbl_spec_name;
    private InputShowItem lbl_spec_raw_scale;
    private InputShowItem lbl_spec_price_scale;
    /**
     * Taken from the inflated view in onCreateView; the validation dialogs and the save request
     * use it, so it is null until the view exists.
     */
    private Context       context;
    @Inject
    private IMenuService  menuService;
    /**
     * The record the form shows; loadInitdata replaces a null raw or price scale with 0 before
     * handing it to dataloaded.
     */
    private MenuSpecDetail menuSpecDetail;
    private Short action; // 标识 是添加还是修改
    private String kind;
    /**
     * Set only in loadInitdata, from the hosting activity; save passes it to the request and uses
     * it to parse the reply, so save relies on loadInitdata having run.
     */
    private RestApplication restApplication;

    /**
     * The static factory is the entry point; init must run before the view is created, because it
     * sets the layout and the button bar.
     */
    public static MenuSpecAddView getInstance(Short action, String kind, MenuSpecDetail menuSpecDetail) {
        MenuSpecAddView fragment = new MenuSpecAddView();
        fragment.init(action, kind, menuSpecDetail);
        return fragment;
    }

    public void init(Short action, String kind, MenuSpecDetail menuSpecDetail) {
        // Any action other than ActionConstants.ADD gets the edit title, so the title alone does
        // not prove the record already exists.
        super.initFragment(action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit,
                R.layout.menu_spec_add_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.kind = kind;
        this.menuSpecDetail = menuSpecDetail;
        this.action = action;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "isSaved" marker lets onCreateView tell this fragment's own saved state from a
        // bundle without these keys.
        outState.putString("isSaved", "T");
        outState.putShort("action", action);
        outState.putString("kind", kind);
        // The detail object goes into the bundle as a byte array, and onCreateView turns it back
        // into an object with restoreObject.
        outState.putByteArray("menuSpecDetail", SerializeToFlatByte.serializeToByte(menuSpecDetail));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring happens before super.onCreateView, so action, kind and menuSpecDetail already
        // hold the saved values when the base view is built.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            this.action = savedInstanceState.getShort("action");
            this.kind = savedInstanceState.getString("kind");
            this.menuSpecDetail = (MenuSpecDetail) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("menuSpecDetail"));
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        lbl_spec_name = (InputShowItem) view.findViewById(R.id.lbl_spec_name);
        lbl_spec_raw_scale = (InputShowItem) view.findViewById(R.id.lbl_spec_raw_scale);
        lbl_spec_price_scale = (InputShowItem) view.findViewById(R.id.lbl_spec_price_scale);
        context = view.getContext();
        return view;
    }

    /**
     * Reuses a showing fragment for another record: it updates the title and fields, then reruns
     * loadInitdata, which refills the inputs and disables save again.
     */
    public void reloadData(Short action, String kind, MenuSpecDetail menuSpecDetail) {
        this.setTitleName(action.equals(ActionConstants.ADD) ? R.string.btn_common_add : R.string.btn_common_edit);
        this.kind = kind;
        this.menuSpecDetail = menuSpecDetail;
        this.action = action;
        loadInitdata();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment is registered on the bus only between onResume and onPause.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {// 保存
            save();
        } else if (v.getId() == R.id.btnCancel) {// 返回
            // Cancel discards edits and goes back to the SpecManager screen in the main_right
            // container, keyed by kind.
            ViewUtil.goExitsFragment(getFragmentManager(), R.id.main_right, kind, SpecManager.class.getSimpleName());
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one dialog shows at a time. Raw
     * scale may be empty, but if filled it must be numeric. Price scale must be both filled and
     * numeric. For example, raw "" with price "2" passes, while raw "x" fails at the second check
     * even if price is empty.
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
        }
        return b;
    }

    public void save() {
        if (isCheckVal()) {
            // getChangedResult gives the edited values as a MenuSpecDetail; a new spec is always
            // marked ADDMODE_AUTO.
            MenuSpecDetail MenuSpecDetailChange = (MenuSpecDetail) getChangedResult();
            MenuSpecDetailChange.setAddMode(MenuSpecDetail.ADDMODE_AUTO);
            SpecDetail specNew = new SpecDetail();
            specNew.setName(MenuSpecDetailChange.getSpecDetailName());// 规格名

            // An empty raw-scale field leaves getRawScaleSpec null, and the request then sends a
            // usage of 1.
            if (MenuSpecDetailChange.getRawScaleSpec() == null) {
                specNew.setRawScale(1D);
            } else {
                specNew.setRawScale(Double.valueOf(MenuSpecDetailChange.getRawScaleSpec().toString()));        // 替换的原料的消耗量
            }
            specNew.setPriceMode(SpecDetail.PRICE_MODE_ADD);// 添加模式
            specNew.setPriceScale(MenuSpecDetailChange.getPriceScaleSpec());
            // Save, the buttons and the progress indicator are locked until onFinish restores
            // them.
            saveFlagShow(false);
            setNetProcess(true);
            setBtnVisible(false);
            try {
                menuService.saveSpec(restApplication, context, specNew, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        // On failure, save is re-enabled so the user can retry with the same
                        // input.
                        if (!isSuccess()) {
                            saveFlagShow(true);
                        } else {
                            saveFlagShow(true);
                            // The saved spec comes back under the "specDetail" key, and its server
                            // id becomes the edited record's spec item id.
                            SpecDetail object = restApplication.fromJSON("specDetail", this.getResult(), SpecDetail.class);
                            MenuSpecDetailChange.setSpecItemId(object.getId());

                            String es = "MENU_SPEC_EDIT_BACK";
                            // Listeners receive action, the edited MenuSpecDetail and the saved
                            // SpecDetail, in that order.
                            Object[] objs = new Object[3];
                            objs[0] = action;
                            objs[1] = MenuSpecDetailChange;
                            objs[2] = object;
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
    }

    /**
     * Returns the current edits carrying the original record's spec item id, so the result refers
     * to the same spec.
     */
    public MenuSpecDetail transModel() {
        MenuSpecDetail MenuSpecDetailChange = (MenuSpecDetail) getChangedResult();
        MenuSpecDetailChange.setSpecItemId(menuSpecDetail.getSpecItemId());
        return MenuSpecDetailChange;
    }

    /**
     * The OK button's enabled state and the base class's unsaved-changes button visibility always
     * switch together.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    protected void loadInitdata() {
        restApplication = (RestApplication) this.getActivity().getApplication();
        // Null scales become 0 so the input items have a numeric value to show.
        if (menuSpecDetail.getRawScale() == null) {
            menuSpecDetail.setRawScale(0D);
        }
        if (menuSpecDetail.getPriceScale() == null) {
            menuSpecDetail.setPriceScale(0D);
        }
        dataloaded(menuSpecDetail);
        // Right after loading, nothing has changed, so save starts disabled.
        saveFlagShow(false);
    }

    @Override
    protected void initEvent(View view) {
        setFramePanelSide(R.drawable.panel_side_noclip);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        lbl_spec_name.setOnInputShowItemClickListener(this);
        lbl_spec_raw_scale.setOnInputShowItemClickListener(this);
        lbl_spec_price_scale.setOnInputShowItemClickListener(this);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        // Any field edit re-evaluates isChanged; reverting a field to its loaded value disables
        // save again.
        saveFlagShow(isChanged());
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
