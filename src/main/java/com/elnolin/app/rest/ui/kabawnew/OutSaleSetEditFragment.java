/*
 * Edits a store's take-out sale settings: it loads a ReserveSet plus its delivery time slots and
 * senders from the kabaw service, shows them in the form's widgets and saves the edited set back.
 * Loading runs loadOutSaleReserveSet, whose handler parses the JSON result and hands the three
 * objects through its remote callback to remoteFinish, which stores them and calls loadData and
 * fillModel. Fee mode, time slots and senders are picked in separate fragments placed in
 * main_right. Their results come back as Otto bus events, received only between onResume and
 * onPause. Every edit re-checks isChanged to enable Save; save validates, merges fee mode and pay
 * flags through transModel, posts the update and reloads on success.
 */
package com.elnolin.app.rest.ui.kabawnew;

import android.annotation.SuppressLint;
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
import com.elnolin.app.rest.item.comp.ItemMultiListView;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.MenuSimpleChangeEvent;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.eatery.security.bo.Sender;
import com.elnolin.eatery.system.bo.ReserveSet;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

@SuppressLint("NewApi")
public class OutSaleSetEditFragment extends AbstractCenterMainFragment implements View.OnClickListener, OnSampleItemClickListener, RemoteCallBack, INetReConnectLisener, OnInputShowItemClickListener {
    private Button btnOk;


    /**
     * Area and preparation-minute inputs are only required, and only shown, while take-out sale is
     * switched on.
     */
    private InputShowItem txtMinute, txtFee, txtArea;

    private Context context;

    @Inject
    private IKabawService kabawService;


    /**
     * Working model for the form; selectOutFeeMode writes the chosen fee mode into it, and
     * transModel reads the fee mode from it when saving, so it must reflect the latest selection.
     */
    private ReserveSet reserveSet = new ReserveSet();

    /**
     * Both lists stay null until the first load finishes; they are replaced wholesale by
     * remoteFinish or by the manager fragments' bus events.
     */
    private List<ReserveTime> reserveTimeList;
    private List<Sender> senderList;

    private ItemMultiListView mlsTime, lsSender;
    private InputShowItem rdoOnlinePay, rdoSendedPay, rdoIsAudit, lsOutFeeMode, rdoIsSale;

    private RestApplication restApplication;


    /**
     * Tag for the child fragments shown in main_right; it equals getKindType, so lookups and
     * switches share one group.
     */
    private String kind = "kabawOutSaleSet";

    /**
     * Use this factory rather than the constructor, since init supplies the title, layout and the
     * centred OK button bar to the base fragment.
     */
    public static OutSaleSetEditFragment getInstance() {
        OutSaleSetEditFragment fragment = new OutSaleSetEditFragment();
        fragment.init();
        return fragment;
    }

    private void init() {
        super.initFragment(R.string.takeout_set, R.layout.out_sale_set_edit_view_new, BtnBar.BAR_CENTER_OK);
    }

    @Override
    public String getKey() {
        return "Out-Sale";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout given in init; every widget lookup below depends on
        // that layout containing these ids.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        context = view.getContext();
        restApplication = RestApplication.getInstance();
        rdoIsSale = (InputShowItem) view.findViewById(R.id.rdoIsSale);

        rdoOnlinePay = (InputShowItem) view.findViewById(R.id.rdoOnlinePay);
        rdoSendedPay = (InputShowItem) view.findViewById(R.id.rdoSendedPay);


        lsOutFeeMode = (InputShowItem) view.findViewById(R.id.lsOutFeeMode);
        txtFee = (InputShowItem) view.findViewById(R.id.txtFee);
        txtArea = (InputShowItem) view.findViewById(R.id.txtArea);
        rdoIsAudit = (InputShowItem) view.findViewById(R.id.rdoIsAudit);
        txtMinute = (InputShowItem) view.findViewById(R.id.txtMinute);

        lsSender = (ItemMultiListView) view.findViewById(R.id.lsSender);
        mlsTime = (ItemMultiListView) view.findViewById(R.id.mlsTime);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        // The bar's OK button is relabelled so it reads as a save action.
        btnOk.setText(R.string.btn_page_save);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here and registering in onResume means the @Subscribe handlers only react
        // while this fragment is resumed, which keeps events from reaching a paused form.
        BusProvider.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    /**
     * Called after each successful load; a null set from the server is replaced by an empty one so
     * fillModel never dereferences null.
     */
    public void loadData() {
        if (reserveSet == null) {
            reserveSet = new ReserveSet();
        }
        fillModel();
        dataloaded(reserveSet);
        // The online-pay and pay-on-delivery options are never shown; transModel still carries
        // their stored values through unchanged.
        rdoOnlinePay.setVisibility(View.GONE);
        rdoSendedPay.setVisibility(View.GONE);
        // Freshly loaded data counts as unchanged, so Save starts disabled.
        saveFlagShow(false);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.lsOutFeeMode) {
            // Reuses an existing picker in main_right when one is registered under this kind,
            // otherwise creates one; either way the current fee mode is passed as the preselected
            // value.
            SingleCheckView_New singleCheck = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class.getSimpleName(), kind,
                    R.id.main_right, this.getFragmentManager());

            if (singleCheck == null) {
                // getOutFeeMode is not null here because fillModel has already defaulted it to
                // FEE_MODE_NULL.
                singleCheck = SingleCheckView_New.getInstance(R.string.title_out_fee_mode, GlobalRender.trans(KabawRender.listFeeMode(this.getActivity())), null,
                        "SELECT_OUT_FEE_MODE", reserveSet.getOutFeeMode().toString(), this.kind, R.id.main_right, false);
            } else {
                singleCheck.reloadData(R.string.title_out_fee_mode, GlobalRender.trans(KabawRender.listFeeMode(this.getActivity())),
                        null, "SELECT_OUT_FEE_MODE", reserveSet.getOutFeeMode().toString(), this.kind, R.id.main_right, false);
            }
            ViewUtil.switchContent(this.getFragmentManager(), singleCheck, R.id.main_right, this.kind);
        }
    }

    @Subscribe
    public void managerBack(MenuSimpleChangeEvent event) {
        if ("RESERVE_TIME_OUT_EDIT_BACK".equals(event.getKey())) {
            setReserveTimes((List<ReserveTime>) event.getObj());
            saveFlagShow(this.isChanged());
        } else if ("SENDER_EDIT_BACK".equals(event.getKey())) {
            setSenders((List<Sender>) event.getObj());
            saveFlagShow(this.isChanged());
        }
    }

    @Subscribe
    public void selectOutFeeMode(SingleChangeByTypeEvent event) {
        if ("SELECT_OUT_FEE_MODE".equals(event.getKey())) {
            NameItemVO itemVo = (NameItemVO) event.getSelectItem();
            reserveSet.setOutFeeMode(ConvertUtils.toShort(itemVo.getId()));
            reserveSet.setOutFeeModeName(itemVo.getName());
            lsOutFeeMode.setNewText(itemVo.getName());
            // Mode id "0" means no fee, so the amount field is hidden; any other id shows it.
            txtFee.setVisibility(itemVo.getId().equals("0") ? View.GONE : View.VISIBLE);
            setOutFeeView(itemVo);
            saveFlagShow(this.isChanged());
        }
    }

    /**
     * Prepares the loaded model for display. It defaults the order mode to automatic and the fee
     * mode to FEE_MODE_NULL when absent, binds both lists, resolves the fee mode's display name,
     * and sets field visibility from the isOut flag.
     */
    public void fillModel() {
        boolean isOut = GlobalRender.shortToBoolean(reserveSet.getIsOut());

        if (reserveSet.getOutOrderMode() == null) {
            reserveSet.setOutOrderMode(ReserveSet.OUTORDERMODE_AUTO);
        }
        mlsTime.setData(GlobalRender.trans(reserveTimeList));
        lsSender.setData(GlobalRender.trans(senderList));

        List<NameItemVO> feeModes = KabawRender.listFeeMode(context);
        if (reserveSet.getOutFeeMode() == null) {
            reserveSet.setOutFeeMode(ReserveSet.FEE_MODE_NULL);
        }
        int pos = GlobalRender.getNameItemPos(feeModes, reserveSet.getOutFeeMode() == null ? "0" : reserveSet
                .getOutFeeMode().toString());
        // Looks up the fee mode's entry by its id within the render list; the label stored here is
        // what the form shows as the current mode.
        NameItemVO itemVo = feeModes.get(pos);
        reserveSet.setOutFeeModeName(itemVo.getItemName());
        subVisibal(isOut);
        setOutFeeView(itemVo);
    }

    /**
     * Relabels and reconfigures the fee input for the chosen mode: a fixed fee is labelled with
     * the money unit, a ratio with "%". Any other mode, such as no fee, leaves the field's
     * previous setup untouched, which is acceptable because that field is hidden then.
     */
    private void setOutFeeView(NameItemVO itemVo) {
        if (itemVo.getId().equals(ReserveSet.FEE_MODE_FIX.toString())) {
            txtFee.setViewName(String.format(context.getString(R.string.lbl_out_sale_fee_format),
                    context.getString(R.string.money_unit_name)));
            txtFee.changeShowType(0, -1, -1);
        } else if (itemVo.getId().equals(ReserveSet.FEE_MODE_RATIO.toString())) {
            txtFee.setViewName(String.format(context.getString(R.string.lbl_out_sale_fee_format), "%"));
            txtFee.changeShowType(11, 0, 100);
        }

    }

    /**
     * Checks the form in order and stops at the first failure, showing a dialog and returning
     * false. When take-out sale is off, everything passes without any checks. For example, with
     * sale on, a fixed fee of "12.5" passes isNumber, but a minute value of "30.5" or "-5" fails
     * isDigits.
     */
    public Boolean valid() {
        boolean isOut = Base.TRUE == ConvertUtils.toShort(rdoIsSale.getOnNewText()) ? true : false;
        if (!isOut) {
            return true;
        }
        if (StringUtils.isEmpty(this.lsOutFeeMode.getOnNewText())) {
            UIHelper
                    .showInfo(context, context.getString(R.string.valid_out_fee_mode_is_null), UIHelper.OK_BTN_SHOW_TRUE)
                    .show();
            return false;
        } else if (!StringUtils.isEquals(reserveSet.getOutFeeMode().toString(), ReserveSet.FEE_MODE_NULL.toString())) {

            if (StringUtils.isEmpty(this.txtFee.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_out_fee_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (!NumberUtils.isNumber(this.txtFee.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_out_fee_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        if (StringUtils.isEmpty(this.txtArea.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_out_sale_area_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (StringUtils.isEmpty(this.txtMinute.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_out_sale_pre_minute_is_null),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else if (!NumberUtils.isDigits(this.txtMinute.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_out_sale_pre_minute_is_num),
                    UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        return true;
    }

    /**
     * Finishes the changed-result model before upload. When the input is null a new set is created
     * with both pay flags FALSE; otherwise null pay flags are normalised to FALSE. Only when the
     * set's isOut is TRUE are the fee mode, the zero fee for mode "no fee" and the pay flags
     * written; a new set, whose isOut is unset, is returned unchanged.
     */
    public ReserveSet transModel(ReserveSet reserveSetNew) {
        Short isOnlinePay = Base.FALSE;
        Short isOutSendedPay = Base.FALSE;
        if (reserveSetNew == null) {
            reserveSetNew = new ReserveSet();
        } else {
            isOnlinePay = reserveSetNew.getOutOnlinePay() == null ? Base.FALSE : reserveSetNew.getOutOnlinePay();
            isOutSendedPay = reserveSetNew.getOutSendedPay() == null ? Base.FALSE : reserveSetNew.getOutSendedPay();
        }
        boolean isOut = Base.TRUE == reserveSetNew.getIsOut() ? true : false;
        if (isOut) {

            // Fee mode is copied from the working model because the picker writes into reserveSet,
            // not into the changed result.
            reserveSetNew.setOutFeeMode(reserveSet.getOutFeeMode());

            if (StringUtils.isEquals(ConvertUtils.toString(reserveSet.getOutFeeMode()), ReserveSet.FEE_MODE_NULL.toString())) {
                reserveSetNew.setOutFee(0.00);
            }

            reserveSetNew.setOutOnlinePay(isOnlinePay);
            reserveSetNew.setOutSendedPay(isOutSendedPay);

        }

        return reserveSetNew;
    }


    public void save() {
        if (valid()) {
            // getChangedResult comes from the base fragment and is cast to ReserveSet; transModel
            // copes with it being null.
            ReserveSet reserveSetNew = (ReserveSet) this.getChangedResult();
            reserveSetNew = transModel(reserveSetNew);
            // Save is disabled and the buttons hidden for the duration of the request, so the same
            // change cannot be submitted twice.
            saveFlagShow(false);
            this.setNetProcess(true);
            this.setBtnVisible(false);
            try {
                kabawService.updateOutSaleSet(restApplication, context, reserveSetNew, new RestHttpResponseHandler(null, context,
                        true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        OutSaleSetEditFragment.this.setBtnVisible(true);
                        OutSaleSetEditFragment.this.setNetProcess(false);
                        // On failure Save is re-enabled so the user can retry; on success the form
                        // is reloaded from the server, which also resets the unsaved state.
                        if (!isSuccess()) {
                            OutSaleSetEditFragment.this.saveFlagShow(true);
                        } else {
                            OutSaleSetEditFragment.this.loadInitdata();
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSampleItemClick(String eventType, View view, Object obj) {
        if (view.getId() == R.id.mlsTime) {
            OutSaleSetTimeManager timeManager = (OutSaleSetTimeManager) ViewUtil.getFragment(OutSaleSetTimeManager.class.getSimpleName(),
                    this.kind, R.id.main_right, this.getFragmentManager());
            if (timeManager == null) {
                timeManager = OutSaleSetTimeManager.getInstance(reserveTimeList);
            } else {
                timeManager.reloadData(reserveTimeList);
            }
            ViewUtil.switchContent(this.getFragmentManager(), timeManager, R.id.main_right, this.kind);

        } else if (view.getId() == R.id.lsSender) {
            OutSaleSetSenderManager senderManager = (OutSaleSetSenderManager) ViewUtil.getFragment(OutSaleSetSenderManager.class
                    .getSimpleName(), this.kind, R.id.main_right, this.getFragmentManager());

            if (senderManager == null) {
                senderManager = OutSaleSetSenderManager.getInstance(senderList);
            } else {
                senderManager.reloadData(senderList);
            }
            ViewUtil.switchContent(this.getFragmentManager(), senderManager, R.id.main_right, this.kind);
        }
    }

    /**
     * Shows or hides every take-out detail field together. The fee amount is additionally hidden
     * when the mode is "0" or unset: for example, with isShow true and a null mode, mode becomes
     * "0" and txtFee stays GONE.
     */
    private void subVisibal(final Boolean isShow) {
        txtArea.setVisibility(isShow ? View.VISIBLE : View.GONE);
        txtMinute.setVisibility(isShow ? View.VISIBLE : View.GONE);
        lsOutFeeMode.setVisibility(isShow ? View.VISIBLE : View.GONE);

        rdoIsAudit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // This test relies on lsOutFeeMode's visibility having just been set from isShow above.
        if (lsOutFeeMode.getVisibility() == View.VISIBLE) {
            String mode;
            if (reserveSet.getOutFeeMode() == null) {
                mode = "0";
            } else {
                mode = reserveSet.getOutFeeMode().toString();
            }
            txtFee.setVisibility(mode.equals("0") == true ? View.GONE : View.VISIBLE);
        } else {
            txtFee.setVisibility(View.GONE);
        }
        lsSender.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mlsTime.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the list and rebinds the widget; both setters are the write path for the bus
     * results from the manager fragments.
     */
    public void setReserveTimes(List<ReserveTime> timeList) {
        this.reserveTimeList = timeList;
        this.mlsTime.setData(GlobalRender.trans(reserveTimeList));
    }

    public void setSenders(List<Sender> senders) {
        this.senderList = senders;
        this.lsSender.setData(GlobalRender.trans(senderList));
    }

    @Override
    protected int getViewId() {
        return R.id.main_left;
    }

    @Override
    protected String getKindType() {
        return "kabawOutSaleSet";
    }


    /**
     * One flag drives both the Save button and the base class's unsaved-changes indicator.
     */
    private void saveFlagShow(boolean isChange) {
        btnOk.setEnabled(isChange);
        this.setUnSaveBtnVisible(isChange);
    }

    /**
     * Fetches the settings, time slots and senders in one call and shows the progress state
     * meanwhile.
     */
    private void loadOutSaleReserveSet() {
        this.setNetProcess(true);
        this.setBtnVisible(false);
        kabawService.getOutSaleSet(restApplication, getActivity(), new RestHttpResponseHandler(this, getActivity()) {

            @Override
            public void onFinish() {
                OutSaleSetEditFragment.this.setBtnVisible(true);
                super.onFinish();
                // On failure a reconnect prompt is registered under "OUT_SALE_SET_MANAGER", which
                // reConnect matches to retry this load.
                if (!isSuccess()) {
                    OutSaleSetEditFragment.this.setReLoadNetConnectLisener(OutSaleSetEditFragment.this, "OUT_SALE_SET_MANAGER",
                            GlobalRender.getErrorMessage(OutSaleSetEditFragment.this.context, getMessage()));
                } else {
                    OutSaleSetEditFragment.this.setNetProcess(false);
                    ReserveSet reserveSet = OutSaleSetEditFragment.this.restApplication.fromJSON("reserveSet",
                            getResult(), ReserveSet.class);
                    ReserveTime[] reserveTimes = OutSaleSetEditFragment.this.restApplication.fromJSON(
                            "reserveTimes", getResult(), ReserveTime[].class);
                    List<ReserveTime> reserveTimeList = new ArrayList<ReserveTime>();
                    // A missing array in the result becomes an empty list rather than null.
                    if (reserveTimes != null) {
                        reserveTimeList = ArrayUtils.arrayToList(reserveTimes);
                    }
                    Sender[] senders = OutSaleSetEditFragment.this.restApplication.fromJSON("senders", getResult(),
                            Sender[].class);
                    List<Sender> senderList = new ArrayList<Sender>();
                    if (senders != null) {
                        senderList = ArrayUtils.arrayToList(senders);
                    }
                    // The three objects are passed in the order reserveSet, times, senders, which
                    // remoteFinish relies on for its positional casts.
                    this.getRemoteCallBack().remoteFinish("OUT_SALE_SET_MANAGER", reserveSet, reserveTimeList, senderList);
                }
            }
        });
    }

    @Override
    public void remoteFinish(String eventType, Object... objects) {
        this.reserveSet = (ReserveSet) objects[0];
        this.reserveTimeList = (List<ReserveTime>) objects[1];
        this.senderList = (List<Sender>) objects[2];
        this.loadData();
    }

    @Override
    public void reConnect(String eventType, List params) {
        if ("OUT_SALE_SET_MANAGER".equals(eventType)) {
            this.loadOutSaleReserveSet();
        }
    }

    @Override
    protected void loadInitdata() {
        loadOutSaleReserveSet();
    }

    @Override
    protected void initEvent(View view) {
        rdoIsSale.setOnInputShowItemClickListener(this);
        txtFee.setOnInputShowItemClickListener(this);
        lsOutFeeMode.setOnClickListener(this);

        txtArea.setOnInputShowItemClickListener(this);
        rdoIsAudit.setOnInputShowItemClickListener(this);
        txtMinute.setOnInputShowItemClickListener(this);
        mlsTime.setSampleItemClickListener(this);
        lsSender.setSampleItemClickListener(this);

        btnOk.setOnClickListener(this);
    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        if (view.getId() == R.id.rdoIsSale) {
            subVisibal(Base.TRUE.equals(ConvertUtils.toShort(rdoIsSale.getOnNewText())));
        }
        saveFlagShow(this.isChanged());
    }
}
