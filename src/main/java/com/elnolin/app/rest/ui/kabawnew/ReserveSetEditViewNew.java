/*
 * Edits the restaurant's seat-reservation settings in the left pane and opens detail editors in
 * the right pane. loadInitdata fetches one result, parses a ReserveSet plus time, band, seat and
 * special lists from it by key, and passes them to loadData, which fills the form or builds
 * defaults. Clicking a list row opens a detail fragment under the REFRESH_KIND tag;
 * ReserveSetChangeEvent posts coming back replace the stored list and redraw it, and the fee-mode
 * picker returns through SingleChangeByTypeEvent. The bus is registered from onResume to onPause.
 * Saving validates, builds the changed ReserveSet, posts it, and reloads on success.
 */
package com.elnolin.app.rest.ui.kabawnew;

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
import com.elnolin.app.rest.item.comp.ItemMultiListView;
import com.elnolin.app.rest.service.IKabawService;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.ReserveSetChangeEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.inter.IViewPart;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.app.util.StringUtils;
import com.elnolin.bo.Base;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.reserve.bo.ReserveBand;
import com.elnolin.eatery.reserve.bo.ReserveSeat;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.eatery.reserve.bo.Special;
import com.elnolin.eatery.system.bo.ReserveSet;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.ItemChangedCallback;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 订座设置编辑页面
 *
 */
public class ReserveSetEditViewNew extends AbstractCenterMainFragment implements View.OnClickListener, OnSampleItemClickListener,
        INetReConnectLisener, OnInputShowItemClickListener {

    /**
     * 可否订座
     */
    private InputShowItem rdoIsReserve;

    /**
     * 是否审核
     */
    private InputShowItem rdoIsAudit;

    /**
     * 订座费用编辑
     */
    private InputShowItem txtFee;

    /**
     * 用餐时间
     */
    private ItemMultiListView mlsTime;

    /**
     * 订座位置
     */
    private ItemMultiListView mlsSeat;

    /**
     * 特殊餐位方案
     */
    private ItemMultiListView mlsPlan;

    /**
     * 用餐时间段
     */
    private ItemMultiListView mlsBand;

    /**
     * 保存
     */
    private Button btnOk;

    /**
     * 删除
     */
    private Button btnDel;

    /**
     * 新增
     */
    private Button btnAdd;

    /**
     * Context
     */
    private Context context;

    /**
     * 服务
     */
    @Inject
    private IKabawService kabawService;

    /**
     * 可订座天数
     */
    private InputShowItem txtReserveDay;

    /**
     * 提前提交订座天数
     */
    private InputShowItem txtAdvanceDay;

    /**
     * 订座收费方式
     */
    private InputShowItem lsReserveFeeMode;

    /**
     * 订座数据
     */
    private ReserveSet reserveSet;

    /**
     * 容器
     */
    private LinearLayout reserveSetContainer;

    /**
     * 订座时间段列表
     */
    private List<ReserveTime> reserveTimeList;

    /**
     * 订座时间段
     */
    private List<ReserveBand> reserveBandList;

    /**
     * 订座位置列表
     */
    private List<ReserveSeat> reserveSeatList;

    /**
     * 特殊餐位方案
     */
    private List<Special> specialList;

    /**
     * RestAppliction
     */
    private RestApplication restApplication;

    /**
     * The row view last clicked in one of the four lists, kept so its selected highlight can be
     * cleared when another row is picked.
     */
    private IViewPart currentView;

    /**
     * Tag shared by every right-pane fragment opened from here, passed to ViewUtil.getFragment and
     * switchContent, and also returned by getKindType.
     */
    private static final String REFRESH_KIND = "kabawReserveSet";

    /**
     * 获取实例.
     *
     * @return instance
     */
    public static ReserveSetEditViewNew getInstance() {
        ReserveSetEditViewNew instance = new ReserveSetEditViewNew();
        // init must run before the fragment is attached, because initFragment supplies the title,
        // layout and add/delete/cancel button bar that onCreateView inflates.
        instance.init();
        return instance;
    }

    /**
     * 初始化页面.
     */
    private void init() {
        super.initFragment(R.string.reserve_set, R.layout.reserve_set_edit_view_new, BtnBar.BAR_ADD_DELETE_CANCEL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        restApplication = RestApplication.getInstance();
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // context and restApplication must be set before loadInitdata runs, since both are passed
        // to the service call and used for error text.
        context = root.getContext();
        // Each id must exist in reserve_set_edit_view_new; findViewById returns null for a missing
        // id and initEvent would then fail dereferencing it.
        rdoIsReserve = root.findViewById(R.id.rdoIsReserve);
        rdoIsAudit = root.findViewById(R.id.rdoIsAudit);
        txtFee = root.findViewById(R.id.txtFee);
        txtReserveDay = root.findViewById(R.id.txtReserveDay);
        txtAdvanceDay = root.findViewById(R.id.txtAdvanceDay);
        lsReserveFeeMode = root.findViewById(R.id.lsReserveFeeMode);
        mlsTime = root.findViewById(R.id.mlsTime);
        mlsSeat = root.findViewById(R.id.mlsSeat);
        mlsPlan = root.findViewById(R.id.mlsPlan);
        mlsBand = root.findViewById(R.id.mlsBand);
        reserveSetContainer = root.findViewById(R.id.reserveSetContainer);
        btnOk = root.findViewById(R.id.btn_ok);
        btnDel = root.findViewById(R.id.btn_delete);
        btnAdd = root.findViewById(R.id.btn_add);
        return root;
    }

    @Override
    protected void loadInitdata() {
        // The busy state stays on until onFinish; on failure it is not cleared here but the page
        // registers itself as reconnect listener under RESERVE_SET_MANAGER, so reConnect calls
        // loadInitdata again.
        setNetProcess(true);
        kabawService.getReserveSet(restApplication, context,
                new RestHttpResponseHandler(null, context) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!isSuccess()) {
                            setReLoadNetConnectLisener(ReserveSetEditViewNew.this,
                                    "RESERVE_SET_MANAGER",
                                    GlobalRender.getErrorMessage(ReserveSetEditViewNew.this.context, getMessage()));
                        } else {
                            setNetProcess(false);
                            // All five parts are read from the same result by key, and the local
                            // names shadow the fields, which are set only inside loadData. A
                            // missing array becomes an empty list, so the list views get no null
                            // list from this path; a null reserveSet is allowed and makes loadData
                            // build defaults.
                            ReserveSet reserveSet = restApplication.fromJSON(
                                    "reserveSet", getResult(), ReserveSet.class);
                            ReserveTime[] reserveTimes = restApplication.fromJSON(
                                    "reserveTimes2", getResult(), ReserveTime[].class);
                            List<ReserveTime> reserveTimeList = new ArrayList<ReserveTime>();
                            if (reserveTimes != null) {
                                reserveTimeList = ArrayUtils
                                        .arrayToList(reserveTimes);
                            }
                            ReserveBand[] reserveBands = restApplication.fromJSON(
                                    "reserveBands", getResult(), ReserveBand[].class);
                            List<ReserveBand> reserveBandList = new ArrayList<ReserveBand>();
                            if (reserveBands != null) {
                                reserveBandList = ArrayUtils
                                        .arrayToList(reserveBands);
                            }
                            ReserveSeat[] reserveSeats = restApplication.fromJSON(
                                    "reserveSeats", getResult(), ReserveSeat[].class);
                            List<ReserveSeat> reserveSeatList = new ArrayList<ReserveSeat>();
                            if (reserveSeats != null) {
                                reserveSeatList = ArrayUtils
                                        .arrayToList(reserveSeats);
                            }
                            Special[] specials = restApplication.fromJSON(
                                    "specials", getResult(), Special[].class);
                            List<Special> specialList = new ArrayList<Special>();
                            if (specials != null) {
                                specialList = ArrayUtils.arrayToList(specials);
                            }
                            loadData(reserveSet, reserveTimeList, reserveBandList,
                                    reserveSeatList, specialList);
                        }
                    }

                });
    }

    @Override
    protected void initEvent(View root) {
        lsReserveFeeMode.setOnClickListener(this);
        mlsTime.setSampleItemClickListener(this);
        mlsSeat.setSampleItemClickListener(this);
        mlsPlan.setSampleItemClickListener(this);
        mlsBand.setSampleItemClickListener(this);
        btnOk.setOnClickListener(this);
        // INVISIBLE hides the delete and add buttons while keeping their layout space; of the
        // three buttons, only btnOk gets a click listener.
        btnDel.setVisibility(View.INVISIBLE);
        btnAdd.setVisibility(View.INVISIBLE);
        // The reservable switch shows or hides the whole settings container as the user toggles
        // it, treating the value "1" as yes; subVisibal does the same from the model when data
        // loads.
        rdoIsReserve.setOnChanged(new ItemChangedCallback() {

            @Override
            public void onChanged(String newValue, String oldValue) {
                if ("1".equals(newValue)) {
                    reserveSetContainer.setVisibility(View.VISIBLE);
                } else {
                    reserveSetContainer.setVisibility(View.GONE);
                }
            }

        });
        // Each editable item routes its click to onInputShowItemClick, which recomputes whether
        // save is enabled.
        rdoIsReserve.setOnInputShowItemClickListener(this);
        rdoIsAudit.setOnInputShowItemClickListener(this);
        txtFee.setOnInputShowItemClickListener(this);
        txtReserveDay.setOnInputShowItemClickListener(this);
        txtAdvanceDay.setOnInputShowItemClickListener(this);
        lsReserveFeeMode.setOnInputShowItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With registration limited to onResume through onPause, the two Subscribe handlers
        // receive events only while this fragment is resumed.
        BusProvider.
                register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.
                unregister(this);
    }

    @Subscribe
    public void isFeeMode(SingleChangeByTypeEvent singleChangeByTypeEvent) {
        // The bus delivers every SingleChangeByTypeEvent to all subscribers, so only the fee-mode
        // picker's key is acted on.
        if ("RESERVE_SET_SERVICE_FEE_MODE".equals(singleChangeByTypeEvent
                .getKey())) {
            // The picked item id is stored as a short in reserveSet first, because the visibility
            // and label steps below read the mode back from it.
            reserveSet
                    .setReserveFeeMode(ConvertUtils.toShort(singleChangeByTypeEvent
                            .getSelectItem().getItemId()));
            lsReserveFeeMode.setNewText(singleChangeByTypeEvent.getSelectItem().getItemName());
            // The fee input is shown only when the mode selector is visible and the mode is not
            // "0"; a null mode counts as "0", so for example a null or 0 mode hides txtFee.
            if (lsReserveFeeMode.getVisibility() == View.VISIBLE) {
                String mode = reserveSet.getReserveFeeMode() == null ? "0"
                        : ConvertUtils.toString(reserveSet
                        .getReserveFeeMode());
                txtFee.setVisibility(mode
                        .equals("0") ? View.GONE : View.VISIBLE);
            } else {
                txtFee.setVisibility(View.GONE);
            }
            // Modes are compared by their string forms; fixed mode labels the fee with the money
            // unit and ratio mode with "%", each with its own show type, while any other mode
            // leaves the previous label and type in place.
            if (ReserveSet.FEE_MODE_FIX.toString().equals(
                    reserveSet.getReserveFeeMode().toString())) {
                txtFee.setViewName(String.format(context.getString(R.string.lbl_reserve_fee_format), context.getString(R.string.money_unit_name)));
                txtFee.changeShowType(0, -1, -1);
            } else if (ReserveSet.FEE_MODE_RATIO.toString().equals(
                    reserveSet.getReserveFeeMode().toString())) {
                txtFee.setViewName(String.format(context.getString(R.string.lbl_reserve_fee_format), "%"));
                txtFee.changeShowType(11, 0, 100);
            }
        }
    }

    @Subscribe
    public void reserveTimeChange(ReserveSetChangeEvent reserveSetChangeEvent) {
        // Each key comes from a right-pane editor; the matching branch replaces the stored list
        // wholesale with objects[0] through an unchecked cast and redraws that list view, so the
        // next pane opened uses the new list. Unknown keys are ignored.
        if ("RESERVE_TIME_REFRESH".equals(reserveSetChangeEvent.getKey())) {
            Object[] objects = reserveSetChangeEvent.getObjects();
            reserveTimeList = (List<ReserveTime>) objects[0];
            mlsTime.setData(GlobalRender.trans(reserveTimeList));
        } else if ("RESERVE_BAND_REFRESH".equals(reserveSetChangeEvent.getKey())) {
            Object[] objects = reserveSetChangeEvent.getObjects();
            reserveBandList = (List<ReserveBand>) objects[0];
            mlsBand.setData(GlobalRender.trans(reserveBandList));
        } else if ("SPECIAL_REFRESH".equals(reserveSetChangeEvent.getKey())) {
            Object[] objects = reserveSetChangeEvent.getObjects();
            specialList = (List<Special>) objects[0];
            mlsPlan.setData(GlobalRender.trans(specialList));
        } else if ("RESERVE_SEAT_REFRESH".equals(reserveSetChangeEvent.getKey())) {
            Object[] objects = reserveSetChangeEvent.getObjects();
            reserveSeatList = (List<ReserveSeat>) objects[0];
            mlsSeat.setData(GlobalRender.trans(reserveSeatList));
        }
    }

    /**
     * 加载订座数据.
     *
     * @param reserveSet
     * @param reserveTimeList
     * @param reserveBandList
     * @param reserveSeatList
     * @param specialList
     */
    public void loadData(ReserveSet reserveSet,
                         List<ReserveTime> reserveTimeList, List<ReserveBand> reserveBandList,
                         List<ReserveSeat> reserveSeatList, List<Special> specialList) {
        // The lists are stored before anything is drawn so that row clicks open panes with the
        // current data; note reserveTimeList also feeds the seat pane.
        this.reserveSet = reserveSet;
        this.reserveTimeList = reserveTimeList;
        this.reserveBandList = reserveBandList;
        this.reserveSeatList = reserveSeatList;
        this.specialList = specialList;
        // A null settings object means nothing is saved yet, so clearDo builds defaults; otherwise
        // fillModel binds the loaded values.
        if (reserveSet == null) {
            clearDo();
        } else {
            fillModel();
        }
        mlsTime.setData(GlobalRender.trans(reserveTimeList));
        mlsBand.setData(GlobalRender.trans(reserveBandList));
        mlsPlan.setData(GlobalRender.trans(specialList));
        mlsSeat.setData(GlobalRender.trans(reserveSeatList));
        // A fresh load has no edits, so save is disabled here and re-enabled only when an item
        // reports a change.
        saveFlagShow(false);
    }

    @Override
    public void onClick(View v) {
        // The fee-mode picker is reused when a fragment of the same class and tag already exists,
        // and is reloaded with the current mode as its preset; this relies on reserveSet having
        // been set by loadData. The choice comes back through isFeeMode.
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.lsReserveFeeMode) {
            SingleCheckView_New singleCheckView = (SingleCheckView_New) ViewUtil
                    .getFragment(SingleCheckView_New.class.getSimpleName(),
                            REFRESH_KIND, R.id.main_right,
                            getFragmentManager());
            List<NameItemVO> data = KabawRender.listFeeMode(getActivity());
            if (singleCheckView == null) {
                singleCheckView = SingleCheckView_New.getInstance(
                        R.string.title_reserve_fee_mode,
                        GlobalRender.trans(data), null,
                        "RESERVE_SET_SERVICE_FEE_MODE", ConvertUtils.toString(reserveSet
                                .getReserveFeeMode()), REFRESH_KIND,
                        R.id.main_right, false);
            } else {
                singleCheckView.reloadData(R.string.title_reserve_fee_mode,
                        GlobalRender.trans(data), null,
                        "RESERVE_SET_SERVICE_FEE_MODE", ConvertUtils.toString(reserveSet
                                .getReserveFeeMode()), REFRESH_KIND,
                        R.id.main_right, false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView,
                    R.id.main_right, REFRESH_KIND);
        }
    }

    /**
     * 清除数据.
     */
    public void clearDo() {
        // Defaults are not reservable and not audited, which hides the settings container and the
        // fee field; the fee mode defaults to the first entry of listFeeMode, so that list must
        // not be empty.
        reserveSet = new ReserveSet();
        reserveSet.setIsReserve(Base.FALSE);
        reserveSet.setIsAudit(Base.FALSE);
        subVisibal();
        txtFee.setVisibility(View.GONE);
        List<NameItemVO> nmData = KabawRender.listFeeMode(context);
        NameItemVO nvo = nmData.get(0);
        reserveSet.setReserveFeeModeStr(nvo.getItemName());
        reserveSet.setReserveFeeMode(ConvertUtils.toShort(nvo.getItemId()));
        dataloaded(reserveSet);
    }

    public void fillModel() {
        // reserveFeeMode must be non-null here, since toString is called on it. The mode's
        // position in the fee-mode list gives the display name, which is stored on the model
        // before dataloaded receives it.
        List<NameItemVO> nmData = KabawRender.listFeeMode(context);
        String mode = reserveSet.getReserveFeeMode().toString();
        if (lsReserveFeeMode.getVisibility() == View.VISIBLE) {
            txtFee.setVisibility(mode
                    .equals("0") ? View.GONE : View.VISIBLE);
        } else {
            txtFee.setVisibility(View.GONE);
        }
        int pos = GlobalRender.getNameItemPos(nmData, mode);
        NameItemVO nvo = nmData.get(pos);
        reserveSet.setReserveFeeModeStr(nvo.getItemName());
        dataloaded(reserveSet);
        subVisibal();
        // Gives the fee field the same label and show type per mode as isFeeMode does; a mode that
        // is neither fixed nor ratio keeps whatever label was set before.
        if (nvo.getId().equals(ReserveSet.FEE_MODE_FIX.toString())) {
            txtFee.setViewName(String.format(context.getString(R.string.lbl_reserve_fee_format), context.getString(R.string.money_unit_name)));
            txtFee.changeShowType(0, -1, -1);
        } else if (nvo.getId().equals(ReserveSet.FEE_MODE_RATIO.toString())) {
            txtFee.setViewName(String.format(context.getString(R.string.lbl_reserve_fee_format), "%"));
            txtFee.changeShowType(11, 0, 100);
        }
    }

    public Boolean valid() {
        // Reads the form state through getChangedResult; when reserving is switched off, every
        // other check is skipped. Otherwise the checks run in order and the first failure shows a
        // dialog and returns false: mode chosen, fee filled unless the mode is FEE_MODE_NULL,
        // reservable days filled and digits, advance days filled and digits.
        ReserveSet reserveSet = (ReserveSet) getChangedResult();
        if (reserveSet.getIsReserve() != null && Base.FALSE == reserveSet.getIsReserve()) {
            return true;
        } else {
            if (StringUtils.isEmpty(lsReserveFeeMode.getOnNewText())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_reserve_mode_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (!StringUtils
                    .isEquals(ConvertUtils.toString(this.reserveSet.getReserveFeeMode()),
                            ConvertUtils.toString(ReserveSet.FEE_MODE_NULL))
                    && StringUtils
                    .isEmpty(txtFee.getOnNewText())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_reserve_fee_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (StringUtils.isEmpty(txtReserveDay
                    .getOnNewText())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_reserve_days_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (!NumberUtils.isDigits(txtReserveDay
                    .getOnNewText())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_reserve_days_is_num),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (StringUtils.isEmpty(txtAdvanceDay.getOnNewText())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_reserve_pre_day_is_null),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (!NumberUtils.isDigits(txtAdvanceDay
                    .getOnNewText())) {
                UIHelper.showInfo(
                        context,
                        context.getString(R.string.valid_reserve_pre_day_is_num),
                        UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 保存.
     */
    public void save() {
        if (valid()) {
            // The form result is rebuilt and the fee mode copied from the field, since the picker
            // writes the mode there; with FEE_MODE_NULL the fee is forced to 0.0 whatever was
            // typed.
            ReserveSet newReserveSet = (ReserveSet) getChangedResult();
            newReserveSet.setReserveFeeMode(reserveSet.getReserveFeeMode());
            if (ConvertUtils.toString(ReserveSet.FEE_MODE_NULL).equals(ConvertUtils.toString(newReserveSet.getReserveFeeMode()))) {
                newReserveSet.setReserveFee(0.0);
            }
            // These take-out fields are overwritten with fixed values on every save: online and
            // sent payment off, automatic order mode, 30 minutes, fee mode off and fee 0.0.
            newReserveSet.setOutOnlinePay(Base.FALSE);
            newReserveSet.setOutSendedPay(Base.FALSE);
            newReserveSet.setOutOrderMode(ReserveSet.OUTORDERMODE_AUTO);
            newReserveSet.setOutPreMinute(30);
            newReserveSet.setOutFeeMode(Base.FALSE);
            newReserveSet.setOutFee(0.0);
            if (this.reserveTimeList == null) {
                this.reserveTimeList = new ArrayList<ReserveTime>();
            }
            try {
                // Buttons are hidden, the busy state shown and save disabled before the request,
                // so a second tap cannot submit again while it runs.
                setBtnVisible(false);
                setNetProcess(true);
                saveFlagShow(false);
                kabawService.updateReserveSet(restApplication,
                        context, newReserveSet,
                        new RestHttpResponseHandler(null, context, true) {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Buttons and busy state are restored either way; a failure
                                // re-enables save so the user can retry, and a success reloads
                                // from the server, whose loadData disables save again.
                                setBtnVisible(true);
                                setNetProcess(false);
                                if (!isSuccess()) {
                                    saveFlagShow(true);
                                } else {
                                    loadInitdata();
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
        // The clicked view must implement IViewPart, since it is cast to it to move the selected
        // highlight from the previous row to this one.
        if (this.currentView != null) {
            this.currentView.setSelectStatus(false);
        }
        this.currentView = (IViewPart) view;
        this.currentView.setSelectStatus(true);
        if (view.getId() == R.id.mlsSeat) { // 订座位置
            ReserveSeatListFragment reserveSeatView = (ReserveSeatListFragment) ViewUtil
                    .getFragment(
                            ReserveSeatListFragment.class.getSimpleName(),
                            REFRESH_KIND, R.id.main_right,
                            getFragmentManager());
            // The seat pane is created with both the seat and time lists, but on reuse only the
            // time list is passed to reloadData.
            if (reserveSeatView == null) {
                reserveSeatView = ReserveSeatListFragment.getInstance(
                        this.reserveSeatList, this.reserveTimeList);
            } else {
                reserveSeatView.reloadData(this.reserveTimeList);
            }
            ViewUtil.switchContent(getFragmentManager(), reserveSeatView,
                    R.id.main_right, REFRESH_KIND);
        } else if (view.getId() == R.id.mlsTime) { // 用餐时间设置
            // Times, specials and bands all use ReserveSetRightFragment found under the same class
            // name and tag, so one instance is reloaded with the title, data and manager key of
            // whichever list was clicked.
            ReserveSetRightFragment reserveSetTimeView = (ReserveSetRightFragment) ViewUtil
                    .getFragment(ReserveSetRightFragment.class.getSimpleName(),
                            REFRESH_KIND, R.id.main_right,
                            getFragmentManager());
            if (reserveSetTimeView == null) {
                reserveSetTimeView = ReserveSetRightFragment.getInstance(
                        R.string.title_reserve_times,
                        GlobalRender.trans(this.reserveTimeList), null,
                        "RESERVE_TIME_MANAGER", REFRESH_KIND);
            } else {
                reserveSetTimeView.reloadData(R.string.title_reserve_times,
                        GlobalRender.trans(this.reserveTimeList), null,
                        "RESERVE_TIME_MANAGER", REFRESH_KIND);
            }
            ViewUtil.switchContent(getFragmentManager(), reserveSetTimeView,
                    R.id.main_right, REFRESH_KIND);
        } else if (view.getId() == R.id.mlsPlan) { // 特殊餐位方案
            ReserveSetRightFragment reserveSetTimeView = (ReserveSetRightFragment) ViewUtil
                    .getFragment(ReserveSetRightFragment.class.getSimpleName(),
                            REFRESH_KIND, R.id.main_right,
                            getFragmentManager());
            if (reserveSetTimeView == null) {
                reserveSetTimeView = ReserveSetRightFragment.getInstance(
                        R.string.title_special,
                        GlobalRender.trans(this.specialList), null,
                        "SPECIAL_MANAGER", REFRESH_KIND);
            } else {
                reserveSetTimeView.reloadData(R.string.title_special,
                        GlobalRender.trans(this.specialList), null,
                        "SPECIAL_MANAGER", REFRESH_KIND);
            }
            ViewUtil.switchContent(getFragmentManager(), reserveSetTimeView,
                    R.id.main_right, REFRESH_KIND);
        } else if (view.getId() == R.id.mlsBand) { // 用餐时间段
            ReserveSetRightFragment reserveSetTimeView = (ReserveSetRightFragment) ViewUtil
                    .getFragment(ReserveSetRightFragment.class.getSimpleName(),
                            REFRESH_KIND, R.id.main_right,
                            getFragmentManager());
            if (reserveSetTimeView == null) {
                reserveSetTimeView = ReserveSetRightFragment.getInstance(
                        R.string.title_reserve_band,
                        GlobalRender.trans(this.reserveBandList), null,
                        "RESERVE_BAND_MANAGER", REFRESH_KIND);
            } else {
                reserveSetTimeView.reloadData(R.string.title_reserve_band,
                        GlobalRender.trans(this.reserveBandList), null,
                        "RESERVE_BAND_MANAGER", REFRESH_KIND);
            }
            ViewUtil.switchContent(getFragmentManager(), reserveSetTimeView,
                    R.id.main_right, REFRESH_KIND);
        }
    }

    /**
     * 是否可以订座处理.
     */
    private void subVisibal() {
        // A null isReserve counts as not reservable, so the container is hidden.
        int visibility = (reserveSet.getIsReserve() != null && Base.TRUE == reserveSet.getIsReserve()) ? View.VISIBLE : View.GONE;
        reserveSetContainer.setVisibility(visibility);
    }

    /**
     * 保存按钮可用控制.
     *
     * @param isSave
     */
    private void saveFlagShow(boolean isSave) {
        // The OK button's enabled state and the unsaved-changes button state are always switched
        // together.
        this.btnOk.setEnabled(isSave);
        this.setUnSaveBtnVisible(isSave);
    }

    @Override
    public void reConnect(String eventType, List params) {
        // Retries the initial load; the event type and parameters are not used.
        loadInitdata();
    }

    @Override
    protected String getKindType() {
        return REFRESH_KIND;
    }

    @Override
    protected int getViewId() {
        // This fragment occupies main_left, while every editor it opens goes into main_right.
        return R.id.main_left;
    }

    @Override
    public void onInputShowItemClick(View v, Object oldObj, Object newObj,
                                     boolean isChanged) {
        // Save is enabled exactly when isChanged reports a difference, so it is re-evaluated after
        // each item click.
        saveFlagShow(this.isChanged());
    }
}
