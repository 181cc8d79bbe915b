/*
 * Edits one existing gift in the right-hand panel. The list screen hands a Gift in through
 * getInstance or reloadData. loadInitdata then classes it as a card-fee or product gift and fills
 * the inputs, and update validates the inputs and sends the changed result to the service. The
 * field `gift` keeps the loaded values, while `tempGift` carries only the currently chosen type
 * id; type changes from the selection panel arrive over the bus and are compared against both to
 * decide which inputs to clear. After a successful save a GiftSetChangeEvent is posted and the
 * panel is hidden.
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
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.List;

public class GiftEditFragment extends AbstractCenterMainFragment implements View.OnClickListener, OnInputShowItemClickListener {
    private Gift gift;
    @Inject
    private IKabawService kabawService;
    private RestApplication restApplication;
    private Context context;
    private InputShowItem lsType;
    private InputShowItem txtName;
    private InputShowItem txtUnit;
    private InputShowItem txtQuantity;
    private InputShowItem txtCardFee;
    private Button btnOk;
    private Button btnCancel;
    /**
     * Only its type id is ever read or written; a fresh instance is created in every loadInitdata
     * call, so the type handler, valid and update rely on that having run.
     */
    private Gift tempGift;

    public static GiftEditFragment getInstance(Gift gift) {
        GiftEditFragment giftEditFragment = new GiftEditFragment();
        // init stores the title, layout and button bar on the base class before the fragment is
        // attached, and keeps the gift reference for loadInitdata.
        giftEditFragment.init(gift);
        return giftEditFragment;
    }

    private void init(Gift gift) {
        super.initFragment(R.string.btn_common_edit, R.layout.gift_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.gift = gift;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation the gift is taken from the bundle instead of the constructor path; the
        // "isSaved" marker written in onSaveInstanceState shows that the serialized bytes are
        // present.
        if (savedInstanceState != null && savedInstanceState.getString("isSaved") != null) {
            gift = (Gift) SerializeToFlatByte.restoreObject(savedInstanceState.getByteArray("gift"));
        }
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view's context is kept for string lookups and for the validation dialogs.
        context = view.getContext();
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        // tempGift is not saved, because loadInitdata rebuilds it from the gift's card fee.
        outState.putByteArray("gift", SerializeToFlatByte.serializeToByte(gift));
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

    /**
     * Reacts only to the "SELECT_GIFT_TYPE" key that onClick gives to the selection panel. For
     * example, if a card-fee gift is switched to product, the name is cleared and the card fee is
     * restored from the gift. If a product gift is switched to card fee, the name is restored and
     * the card fee is cleared. If the user returns to the loaded type, both original values come
     * back.
     */
    @Subscribe
    public void isFeeMode(SingleChangeByTypeEvent kindPayChangedWaitingSetSubject) {
        if ("SELECT_GIFT_TYPE".equals(kindPayChangedWaitingSetSubject.getKey())) {
            tempGift.setTypeId(kindPayChangedWaitingSetSubject.getSelectItem().getItemId());
            lsType.setNewText(kindPayChangedWaitingSetSubject.getSelectItem().getItemName());
            if (!Gift.TYPE_PRODUCT.toString().equals(gift.getTypeId()) && Gift.TYPE_PRODUCT.toString().equals(tempGift.getTypeId())) {
                txtName.setNewText("");
            } else {
                txtName.setNewText(gift.getName());
            }
            if (Gift.TYPE_PRODUCT.toString().equals(gift.getTypeId()) && Gift.TYPE_CARDFEE.toString().equals(tempGift.getTypeId())) {
                txtCardFee.setNewText("");
            } else {
                txtCardFee.setNewText(ConvertUtils.toString(gift.getCardFee()));
            }
            // Visibility follows the chosen type, not the loaded one.
            showMoney(Gift.TYPE_CARDFEE.toString().equals(tempGift.getTypeId()));
        }
    }

    @Override
    protected void loadInitdata() {
        // A positive card fee marks a card-fee gift. A null, zero or negative fee marks a product,
        // so a fee of 5.0 gives card fee and 0 gives product. Both gift and tempGift get the same
        // type id.
        tempGift = new Gift();
        if (gift.getCardFee() != null && gift.getCardFee() > 0) {
            gift.setType(context.getString(R.string.gift_type_cardfee));
            gift.setTypeId(Gift.TYPE_CARDFEE.toString());
            tempGift.setTypeId(Gift.TYPE_CARDFEE.toString());
        } else {
            gift.setType(context.getString(R.string.gift_type_product));
            gift.setTypeId(Gift.TYPE_PRODUCT.toString());
            tempGift.setTypeId(Gift.TYPE_PRODUCT.toString());
        }
        // A null unit or card fee is replaced with an empty string or 0. A null fee has already
        // been classed as product at this point.
        if (gift.getUnit() == null) {
            gift.setUnit("");
        }
        if (gift.getCardFee() == null) {
            gift.setCardFee(0D);
        }
        showMoney(Gift.TYPE_CARDFEE.toString().equals(gift.getTypeId()));
        // The normalized gift is passed to the base class, and OK starts disabled until an input
        // reports a change through onInputShowItemClick.
        dataloaded(gift);
        saveFlagShow(false);
    }

    @Override
    protected void initEvent(View view) {
        lsType.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        lsType.setOnInputShowItemClickListener(this);
        txtName.setOnInputShowItemClickListener(this);
        txtUnit.setOnInputShowItemClickListener(this);
        txtQuantity.setOnInputShowItemClickListener(this);
        txtCardFee.setOnInputShowItemClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
    }

    @Override
    public void onClick(View v) {
        // OK saves. The type item opens the single-choice panel in main_right under the
        // "kabawGiftSet" tag. Any other click, such as cancel, hides that panel.
        if (v.getId() == R.id.btn_ok) {
            update();
        } else if (v.getId() == R.id.lsType) {
            List<NameItemVO> nameItemVOs = KabawRender.listGiftType(getActivity());
            // An existing selection fragment under the same tag is reused and reloaded; otherwise
            // a new one is made. Either way tempGift's type id is preselected.
            SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), "kabawGiftSet", R.id.main_right, getFragmentManager());
            if (singleCheckView_New == null) {
                singleCheckView_New = SingleCheckView_New.getInstance(R.string.title_gift_select_type, GlobalRender.trans(nameItemVOs), getClass().getSimpleName(), "SELECT_GIFT_TYPE", tempGift.getTypeId(), "kabawGiftSet", R.id.main_right, false);
            } else {
                singleCheckView_New.reloadData(R.string.title_gift_select_type, GlobalRender.trans(nameItemVOs), getClass().getSimpleName(), "SELECT_GIFT_TYPE", tempGift.getTypeId(), "kabawGiftSet", R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView_New, R.id.main_right, "kabawGiftSet");
        } else {
            ViewUtil.goExitsFragmentNullHide(getFragmentManager(), R.id.main_right, "kabawGiftSet", null);
        }
    }

    /**
     * Card-fee mode shows only the fee input, and product mode shows name and unit. Quantity is
     * visible in both modes.
     */
    private void showMoney(boolean isShowMoney) {
        txtCardFee.setVisibility(isShowMoney ? View.VISIBLE : View.GONE);
        txtName.setVisibility(isShowMoney ? View.GONE : View.VISIBLE);
        txtUnit.setVisibility(isShowMoney ? View.GONE : View.VISIBLE);
    }

    /**
     * The checks run in order and stop at the first failure, which shows one dialog and returns
     * false. A product needs only a name, and its unit is not checked. A card fee must be
     * non-empty, non-zero and numeric, and quantity must be non-empty and numeric for both types.
     */
    public Boolean valid() {
        if (StringUtils.isEmpty(lsType.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_gift_type_is_empty), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        if (Gift.TYPE_PRODUCT.toString().equals(tempGift.getTypeId())) {
            if (StringUtils.isEmpty(txtName.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_gift_name_is_empty), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        } else {
            if (StringUtils.isEmpty(txtCardFee.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_gift_cardfee_is_empty), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if (NumberUtils.isZero(ConvertUtils.toDouble(txtCardFee.getOnNewText()))) {
                UIHelper.showInfo(context, context.getString(R.string.valid_gift_cardfee_is_zero), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            if (!NumberUtils.isNumber(txtCardFee.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_gift_cardfee_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        if (StringUtils.isEmpty(txtQuantity.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_gift_quantity_is_empty), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        if (!NumberUtils.isNumber(txtQuantity.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_gift_quantity_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        return true;
    }

    public void update() {
        if (valid()) {
            // getChangedResult comes from the base class. Fields that do not apply to the chosen
            // type are then nulled. A card-fee gift's name is built from the MULTI_000030 format
            // with the fee text, so a fee of "20" is inserted into that pattern.
            Gift giftNew = (Gift) getChangedResult();
            if (Gift.TYPE_PRODUCT.toString().equals(tempGift.getTypeId())) {
                giftNew.setCardFee(null);
            } else {
                giftNew.setName(String.format(context.getString(R.string.MULTI_000030), txtCardFee.getOnNewText()));
                giftNew.setUnit(null);
            }
            try {
                // The buttons are hidden, progress is shown and OK is disabled while the request
                // runs. On failure, onFinish re-enables saving so the user can retry. On success
                // it notifies the list through the bus and hides this panel.
                setBtnVisible(false);
                setNetProcess(true);
                saveFlagShow(false);
                kabawService.updateGift(restApplication, context, giftNew, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        setBtnVisible(true);
                        setNetProcess(false);
                        if (!isSuccess()) {
                            saveFlagShow(true);
                        } else {
                            BusProvider.post(new GiftSetChangeEvent(true, GiftSetChangeEvent.class.getSimpleName()));
                            ViewUtil.goExitsFragmentNullHide(getFragmentManager(), R.id.main_right, "kabawGiftSet", null);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The OK button's enabled state and the unsaved-changes indicator always move together.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        setUnSaveBtnVisible(isChange);
    }

    /**
     * This tag and the main_right container are the same ones the list fragment uses to find and
     * swap this panel.
     */
    @Override
    protected String getKindType() {
        return "kabawGiftSet";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }

    /**
     * Lets the list reuse an existing instance for another gift. loadInitdata resets tempGift and
     * the save flag.
     */
    public void reloadData(Gift gift) {
        this.gift = gift;
        loadInitdata();
    }

    /**
     * Every input change re-evaluates the base class's isChanged, so reverting an edit disables OK
     * again.
     */
    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        saveFlagShow(isChanged());
    }
}
