/*
 * Lets the user add one gift item. loadInitdata starts a new Gift with the first type from
 * KabawRender.listGiftType. Tapping the type row opens a single-choice fragment in the right
 * panel, and the pick comes back through the event bus as a SingleChangeByTypeEvent keyed
 * "SELECT_GIFT_TYPE". The chosen type decides which fields are shown (card fee, or name and unit)
 * and which of them valid checks. save sends the gift through kabawService; on success it posts a
 * GiftSetChangeEvent and hides the right-panel fragment tagged "kabawGiftSet". The bus is
 * registered in onResume and unregistered in onPause, so picks arrive only while this fragment is
 * resumed.
 */
package com.elnolin.app.rest.ui.kabawnew;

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
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.GiftSetChangeEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.card.bo.Gift;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.rerp.util.NumberUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

/**
 * 礼品添加
 */
public class GiftAddFragment extends AbstractCenterMainFragment implements View.OnClickListener {

    private Context context;

    private InputShowItem txtName, txtQuantity, txtUnit, txtCardFee, lsType;

    private RestApplication restApplication;

    /**
     * Working model bound to the form. It is created in loadInitdata and must exist before a type
     * pick arrives, because isFeeMode and valid read its typeId.
     */
    private Gift tempGift;

    @Inject
    private IKabawService kabawService;

    private Button btnCancel, btnOk;

    /**
     * 获取对象
     */
    public static GiftAddFragment getInstance() {
        GiftAddFragment giftAddFragment = new GiftAddFragment();
        giftAddFragment.init();
        return giftAddFragment;
    }

    /**
     * Sets the add title, the gift layout and a cancel-plus-add button bar.
     */
    private void init() {
        super.initFragment(R.string.btn_common_add, R.layout.gift_add_view,
                BtnBar.BAR_CENTER_CANCEL_ADD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = container.getContext();
        this.restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        lsType = (InputShowItem) view.findViewById(R.id.lsType);
        txtName = (InputShowItem) view.findViewById(R.id.lblName);
        txtUnit = (InputShowItem) view.findViewById(R.id.txtUnit);
        txtQuantity = (InputShowItem) view.findViewById(R.id.txtQuantity);
        txtCardFee = (InputShowItem) view.findViewById(R.id.txtCardFee);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        // 删除消息事件
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 加上消息事件
        BusProvider.register(this);
    }

    @Override
    public String getKey() {
        return "Gift-add";
    }

    /**
     * Events with any other key are ignored. The picked id and label are copied into the model and
     * the type row, and the card fee row is shown only when the id equals Gift.TYPE_CARDFEE.
     */
    @Subscribe
    public void isFeeMode(SingleChangeByTypeEvent event) {
        if ("SELECT_GIFT_TYPE".equals(event.getKey())) {
            tempGift.setTypeId(event.getSelectItem().getItemId());
            lsType.setNewText(event.getSelectItem().getItemName());
            showMoney(Gift.TYPE_CARDFEE.toString().equals(tempGift.getTypeId()));
        }
    }

    @Override
    protected void loadInitdata() {
        // Each load starts a fresh Gift, so reloadData discards any typed values. The first listed
        // type is the default, and OK is enabled from the start, before any edit.
        tempGift = new Gift();
        NameItemVO vo = KabawRender.listGiftType(context).get(0);
        tempGift.setType(vo.getName());
        tempGift.setTypeId(vo.getId());
        showMoney(Gift.TYPE_CARDFEE.toString().equals(vo.getId()));
        dataloaded(tempGift);
        saveFlagShow(true);
    }

    @Override
    protected void initEvent(View view) {
        lsType.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.lsType) {// 选择类型
            // If a picker is already attached under the "kabawGiftSet" tag in the right panel, it
            // is reused; otherwise a new one is created. Either way it gets the current typeId as
            // the preselected item, plus the "SELECT_GIFT_TYPE" key that isFeeMode listens for.
            List<NameItemVO> nameItemVOs = KabawRender.listGiftType(getActivity());

            SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil
                    .getFragment(SingleCheckView_New.class.getSimpleName(), "kabawGiftSet", R.id.main_right, getFragmentManager());
            if (singleCheckView_New == null) {
                singleCheckView_New = SingleCheckView_New.getInstance(
                        R.string.title_gift_select_type, GlobalRender.trans(nameItemVOs),
                        getClass().getSimpleName(), "SELECT_GIFT_TYPE", tempGift.getTypeId(),
                        "kabawGiftSet", R.id.main_right, false);
            } else {
                singleCheckView_New.reloadData(
                        R.string.title_gift_select_type,
                        GlobalRender.trans(nameItemVOs), getClass().getSimpleName(),
                        "SELECT_GIFT_TYPE", tempGift.getTypeId(), "kabawGiftSet",
                        R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView_New, R.id.main_right,
                    "kabawGiftSet");// 切换视图（默认都要执行）

        } else {
            // The only other registered view is the cancel button, which hides the fragment tagged
            // "kabawGiftSet" in the right panel.
            ViewUtil.goExitsFragmentNullHide(getFragmentManager(), R.id.main_right,
                    "kabawGiftSet", null);
        }
    }

    /**
     * GONE removes hidden rows from the layout. A card fee gift shows only the fee row, while
     * other types show the name and unit rows; the quantity row is always shown.
     */
    private void showMoney(boolean isShowMoney) {
        txtCardFee.setVisibility(isShowMoney ? View.VISIBLE : View.GONE);
        txtName.setVisibility(isShowMoney ? View.GONE : View.VISIBLE);
        txtUnit.setVisibility(isShowMoney ? View.GONE : View.VISIBLE);
    }

    /**
     * Checks fields in order and stops at the first failure, showing that failure's message. Only
     * the product type needs a name. Every other type needs a card fee that is present, not zero
     * and numeric, tested in that order. Quantity must be present and numeric for every type; for
     * example, a product with a name and quantity "abc" fails on the quantity number check.
     */
    public Boolean valid() {
        if (StringUtils.isEmpty(lsType.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_gift_type_is_empty),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        if (Gift.TYPE_PRODUCT.toString().equals(tempGift.getTypeId())) {
            if (StringUtils.isEmpty(txtName.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_gift_name_is_empty),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        } else {
            if (StringUtils.isEmpty(txtCardFee.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_gift_cardfee_is_empty),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (NumberUtils.isZero(ConvertUtils.toDouble(txtCardFee.getOnNewText()))) {
                UIHelper.showInfo(context, context.getString(R.string.valid_gift_cardfee_is_zero),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (!NumberUtils.isNumber(txtCardFee.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_gift_cardfee_is_num),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        if (StringUtils.isEmpty(txtQuantity.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_gift_quantity_is_empty),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (!NumberUtils.isNumber(txtQuantity.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_gift_quantity_is_num),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        return true;
    }

    /**
     * 保存赠送品项
     */
    public void save() {
        if (valid()) {
            Gift giftNew = (Gift) getChangedResult();
            // Fields of the other type are cleared before sending. A product drops the card fee.
            // Other types drop the unit and get a name built from the MULTI_000030 format string,
            // with the fee text as its argument.
            if (Gift.TYPE_PRODUCT.toString().equals(tempGift.getTypeId())) {
                giftNew.setCardFee(null);
            } else {
                giftNew.setName(String.format(context.getString(R.string.MULTI_000030), txtCardFee.getOnNewText()));
                giftNew.setUnit(null);
            }
            try {
                // Buttons stay hidden and OK disabled until onFinish runs.
                setBtnVisible(false);
                setNetProcess(true);
                saveFlagShow(false);
                kabawService.saveGift(restApplication, context, giftNew,
                        new RestHttpResponseHandler(null, context, true) {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                setBtnVisible(true);
                                setNetProcess(false);
                                // Failure enables OK again for another try. Success tells bus
                                // listeners that the gift set changed and closes the right panel.
                                if (!isSuccess()) {
                                    saveFlagShow(true);
                                } else {
                                    BusProvider.post(new GiftSetChangeEvent(true, GiftSetChangeEvent.class
                                            .getSimpleName()));
                                    ViewUtil.goExitsFragmentNullHide(GiftAddFragment.this.getFragmentManager(), R.id.main_right,
                                            "kabawGiftSet", null);
                                }

                            }
                        });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets OK and the unsaved-changes control from the same flag, so the two always match.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    @Override
    protected String getKindType() {
        return "kabawGiftSet";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    /**
     * Starts a new blank gift through loadInitdata.
     */
    public void reloadData() {
        loadInitdata();
    }
}
