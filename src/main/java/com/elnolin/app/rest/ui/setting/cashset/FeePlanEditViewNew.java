/*
 * Android fragment for editing an existing fee plan: its service fee, minimum consumption, the
 * areas it covers, and the date, time and weekday limits of its area fee plan. getInstance or
 * reloadData stores the plan and seeds selectfeePlan, which tracks only the charging base and the
 * minimum-consumption kind. onCreateView binds the input rows, and loadInitdata fetches the plan's
 * area fee plans before loadData and fillDetail fill feePlanVo and the lists. Picker fragments
 * answer through Otto bus events, which are received only between onResume and onPause. Those
 * events update selectfeePlan, areaFeePlanList and weekList, and doChange then enables or disables
 * save. update validates the input, normalizes the bound objects, sends them with the area ids,
 * and on success hides this panel and refreshes the fee plan list.
 */
package com.elnolin.app.rest.ui.setting.cashset;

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
import com.elnolin.app.rest.constants.ActionConstants;
import com.elnolin.app.rest.item.comp.ItemMultiListView;
import com.elnolin.app.rest.service.IAreaSeatService;
import com.elnolin.app.rest.service.ISettingService;
import com.elnolin.app.rest.template.MultiCheckView_New;
import com.elnolin.app.rest.template.SingleCheckView_New;
import com.elnolin.app.rest.ui.event.MultiChangeByTypeEvent;
import com.elnolin.app.rest.ui.event.OnSampleItemClickListener;
import com.elnolin.app.rest.ui.event.SettingFunctionListEvent;
import com.elnolin.app.rest.ui.event.SingleChangeByTypeEvent;
import com.elnolin.app.rest.ui.menutimenew.FeePlanRender;
import com.elnolin.app.rest.utils.BtnBar;
import com.elnolin.app.rest.utils.GlobalRender;
import com.elnolin.bo.Base;
import com.elnolin.bo.IMultiItem;
import com.elnolin.bo.INameItem;
import com.elnolin.core.IBind;
import com.elnolin.core.IDialogConfirmCallBack;
import com.elnolin.core.http.RemoteCallBack;
import com.elnolin.core.http.RestHttpResponseHandler;
import com.elnolin.core.utils.ConvertUtils;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.AreaFeePlan;
import com.elnolin.eatery.work.bo.FeeDetail;
import com.elnolin.eatery.work.bo.FeePlan;
import com.elnolin.eatery.work.vo.FeePlanVo;
import com.elnolin.rerp.util.ArrayUtils;
import com.elnolin.rerp.util.DateUtils;
import com.elnolin.rerp.util.NumberUtils;
import com.elnolin.rerp.vo.NameItemVO;
import com.elnolin.ui.widget.bus.BusProvider;
import com.elnolin.ui.widget.item.InputShowItem;
import com.elnolin.ui.widget.listener.ItemChangedCallback;
import com.elnolin.ui.widget.listener.OnInputShowItemClickListener;
import com.elnolin.ui.widget.template.AbstractCenterMainFragment;
import com.elnolin.ui.widget.template.INetReConnectLisener;
import com.elnolin.ui.widget.template.SerializeToFlatByte;
import com.elnolin.ui.widget.utils.UIHelper;
import com.elnolin.ui.widget.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 计费方案设置
 */
@SuppressLint("NewApi")
public class FeePlanEditViewNew extends AbstractCenterMainFragment implements
        View.OnClickListener, OnInputShowItemClickListener, IDialogConfirmCallBack,
        RemoteCallBack, OnSampleItemClickListener, INetReConnectLisener {
    /**
     * 获取实例
     *
     * @param feePlan
     * @return
     */
    public static FeePlanEditViewNew getInstance(FeePlan feePlan) {
        // Runs init before the fragment is returned, so feePlan and selectfeePlan are set before
        // onCreateView and loadInitdata read them.
        FeePlanEditViewNew mf = new FeePlanEditViewNew();
        mf.init(feePlan);
        return mf;
    }

    /**
     * Registers the edit title, the layout and the cancel/add button bar with the base fragment.
     * It keeps the plan being edited and starts a fresh selectfeePlan that holds only calBase and
     * minConsumeKind. These two values follow what the user picks in the mode pickers, separately
     * from the bound plan, and update copies them back into feePlan.
     */
    private void init(FeePlan feePlan) {
        super.initFragment(R.string.btn_common_edit,
                R.layout.fee_plan_edit_view_new, BtnBar.BAR_CENTER_CANCEL_ADD);
        this.feePlan = feePlan;
        selectfeePlan = new FeePlan();
        selectfeePlan.setCalBase(feePlan.getCalBase());
        selectfeePlan.setMinConsumeKind(feePlan.getMinConsumeKind());
    }

    /**
     * Reuses an already created fragment for another plan: it resets the same state as init and
     * then fetches that plan's area data again through loadInitdata.
     */
    public void reloadData(FeePlan feePlan) {
        this.feePlan = feePlan;
        selectfeePlan = new FeePlan();
        selectfeePlan.setCalBase(feePlan.getCalBase());
        selectfeePlan.setMinConsumeKind(feePlan.getMinConsumeKind());
        loadInitdata();
    }

    private Context context;
    private RestApplication restApplication;
    private InputShowItem feePlanName, feePlanIsServiceFee, feePlanServiceFeeMode, feePlanServiceFee,
            feePlanMinute, feePlanIsMinFee, feePlanMinFeeMode, feePlanMinFee, isDate, startDate, endDate, isTime,
            startTime, endTime, isWeek;
    private ItemMultiListView feePlanArea, feePlanWeek;
    /**
     * Only calBase and minConsumeKind of this object are used. The mode pickers, the toggle
     * callbacks, valid and update read or write them, and no other field of it is used.
     */
    private FeePlan selectfeePlan = new FeePlan();
    /**
     * Weekdays currently chosen. fillDetail fills it from the area fee plan's comma-separated
     * weekDay and the week picker event replaces it; checkWeek and onSampleItemClick read it.
     */
    private List<NameItemVO> weekList;
    /**
     * Last selection list received from a multi-choice picker event.
     */
    private List<IMultiItem> items;
    /**
     * Areas the plan applies to, one AreaFeePlan per area. getAreaIds turns it into the id array
     * sent with the update, valid requires it to be non-empty, and isAreaExist uses it to
     * pre-check the area picker.
     */
    private List<AreaFeePlan> areaFeePlanList;
    /**
     * 右区域保存按钮
     */
    private Button btnOk, btnCancel;
    /**
     * Scratch reference used while walking the changed bound objects in valid and update.
     */
    private IBind bind;
    private FeePlan feePlan;
    /**
     * Area items shown right after loading. checkArea compares the current area list against this
     * snapshot by area name to decide whether the area choice changed.
     */
    private List<INameItem> areaOld;
    @Inject
    private ISettingService settingService;
    /**
     * 区域计费方案
     */
    private AreaFeePlan areaFeePlan = null;
    /**
     * 计费方案
     */
    private FeePlanVo feePlanVo;
    /**
     * 变化的物件
     */
    private List<IBind> bindList = new ArrayList<>();
    @Inject
    private IAreaSeatService areaSeatService;

    /**
     * When the bundle carries the "isSaved" marker written by onSaveInstanceState, restores the
     * plan, the view object, the area fee plan, the area snapshot and the weeks from byte arrays
     * before the views are built. The keys read here must match those written in
     * onSaveInstanceState. It then looks up every input row, both multi-item lists and both
     * buttons in the inflated layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("isSaved") != null) {
                // 计费方案
                feePlan = (FeePlan) SerializeToFlatByte
                        .restoreObject(savedInstanceState
                                .getByteArray("feePlan"));
                // 计费方案
                feePlanVo = (FeePlanVo) SerializeToFlatByte
                        .restoreObject(savedInstanceState
                                .getByteArray("feePlanVo"));
                // 区域计费方案
                areaFeePlan = (AreaFeePlan) SerializeToFlatByte
                        .restoreObject(savedInstanceState
                                .getByteArray("areaFeePlan"));
                // 区域变化前数组
                areaOld = (List<INameItem>) SerializeToFlatByte
                        .restoreObject(savedInstanceState
                                .getByteArray("areaOld"));
                // 星期
                weekList = (List<NameItemVO>) SerializeToFlatByte
                        .restoreObject(savedInstanceState
                                .getByteArray("weekList"));
            }
        }
        restApplication = RestApplication.getInstance();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This context is used later for strings, info dialogs and the render helpers throughout
        // the fragment.
        context = view.getContext();
        feePlanName = (InputShowItem) view
                .findViewById(R.id.fee_plan_name);
        feePlanArea = (ItemMultiListView) view.findViewById(R.id.mlsArea);
        feePlanIsServiceFee = (InputShowItem) view
                .findViewById(R.id.fee_plan_is_service_fee);
        feePlanServiceFeeMode = (InputShowItem) view
                .findViewById(R.id.fee_plan_service_fee_mode);
        feePlanServiceFee = (InputShowItem) view
                .findViewById(R.id.fee_plan_service_fee);
        feePlanMinute = (InputShowItem) view
                .findViewById(R.id.fee_plan_minute);
        feePlanIsMinFee = (InputShowItem) view.findViewById(R.id.fee_plan_is_min_fee);
        feePlanMinFeeMode = (InputShowItem) view.findViewById(R.id.fee_plan_min_fee_mode);
        feePlanMinFee = (InputShowItem) view.findViewById(R.id.fee_plan_min_fee);
        isDate = (InputShowItem) view
                .findViewById(R.id.fee_plan_is_date);
        startDate = (InputShowItem) view
                .findViewById(R.id.fee_plan_start_date);
        endDate = (InputShowItem) view
                .findViewById(R.id.fee_plan_end_date);
        isTime = (InputShowItem) view
                .findViewById(R.id.fee_plan_is_time);
        startTime = (InputShowItem) view
                .findViewById(R.id.fee_plan_start_time);
        endTime = (InputShowItem) view.findViewById(R.id.fee_plan_end_time);
        isWeek = (InputShowItem) view.findViewById(R.id.fee_plan_is_week);
        feePlanWeek = (ItemMultiListView) view.findViewById(R.id.mlsWeek);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the "isSaved" marker plus five serialized objects. onCreateView restores exactly
        // these keys, so any new piece of state has to be added in both places.
        super.onSaveInstanceState(outState);
        outState.putString("isSaved", "T");
        outState.putByteArray("feePlan",
                SerializeToFlatByte.serializeToByte(feePlan));
        outState.putByteArray("feePlanVo",
                SerializeToFlatByte.serializeToByte(feePlanVo));
        outState.putByteArray("areaFeePlan",
                SerializeToFlatByte.serializeToByte(areaFeePlan));
        outState.putByteArray("areaOld",
                SerializeToFlatByte.serializeToByte(areaOld));
        outState.putByteArray("weekList",
                SerializeToFlatByte.serializeToByte(weekList));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means bus events posted while this fragment is paused do
        // not reach its subscriber methods.
        BusProvider.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Subscribe
    public void onRoleSelected(SingleChangeByTypeEvent event) {
        if (event.getKey().equals("SELECT_SERVICEFEE_MODE_EVENT")) {
            INameItem nameItemVo = event.getSelectItem();
            if (nameItemVo != null) {
                feePlanServiceFeeMode.onTextBack(nameItemVo.getItemName());
                selectfeePlan.setCalBase(ConvertUtils.toShort(nameItemVo.getItemId()));
                // The fee row is made visible first, so every base except per-menu leaves it
                // shown.
                feePlanServiceFee.setVisibility(View.VISIBLE);
                Short calBase = ConvertUtils.toShort(nameItemVo.getItemId());
                if (calBase.equals(FeeDetail.CAL_BASE_PER_MENU)) {
                    feePlanServiceFee.setVisibility(View.GONE);
                    feePlanMinute.setVisibility(View.GONE);
                }
                if (calBase.equals(FeeDetail.CAL_BASE_TIME)) {
                    feePlanMinute.setVisibility(View.VISIBLE);
                } else {
                    feePlanMinute.setVisibility(View.GONE);
                }
                feePlanServiceFee.setViewName(String.format(context.getString(R.string.lbl_fee_plan_service_fee_format), FeePlanRender.getServiceFeeUnit(context, calBase)));
                // Only amount-based charging switches the fee input to the first show-type
                // setting. Every other base resets it with the second set of arguments.
                if (calBase.equals(FeeDetail.CAL_BASE_AMOUNT)) {
                    feePlanServiceFee.changeShowType(11, 0, 100);
                } else {
                    feePlanServiceFee.changeShowType(0, -1, -1);
                }
            }
        } else if (event.getKey().equals("SELECT_MIN_MODE_EVENT")) {
            // Minimum-consumption mode only stores the chosen kind; no other row depends on it.
            INameItem nameItemVo = event.getSelectItem();
            if (nameItemVo != null) {
                feePlanMinFeeMode.onTextBack(nameItemVo.getItemName());
                selectfeePlan.setMinConsumeKind(ConvertUtils.toShort(nameItemVo.getItemId()));
            }
        }
    }

    @Subscribe
    public void onMultipleSelectedEvent(MultiChangeByTypeEvent event) {
        if ("SELECT_FEE_PLAN_AREA_EVENT".equals(event.getKey()) && ActionConstants.EDIT.equals(event.getKey2())) {
            items = event.getSelectItem();
            List<AreaFeePlan> areaFeePlans = new ArrayList<AreaFeePlan>();
            AreaFeePlan areaFeePlan = new AreaFeePlan();
            for (IMultiItem item : items) {
                Area area = (Area) item;
                // Each selected area gets its own new AreaFeePlan carrying only its id and name.
                // For example, picking two areas yields two entries, and getAreaIds later sends
                // two ids.
                areaFeePlan = new AreaFeePlan();
                areaFeePlan.setAreaId(area.getId());
                areaFeePlan.setAreaName(area.getName());
                areaFeePlans.add(areaFeePlan);
            }
            areaFeePlanList = areaFeePlans;
            feePlanArea.setData(GlobalRender.trans(areaFeePlans));
        } else if ("SELECT_WEEK_EVENT".equals(event.getKey()) && ActionConstants.EDIT.equals(event.getKey2())) {
            items = event.getSelectItem();
            // An empty week pick clears both the list view and the stored weeks and returns early,
            // so doChange does not run for this case.
            if (items == null || items.isEmpty()) {
                feePlanWeek.clear();
                weekList.clear();
                return;
            }
            List<NameItemVO> weeks = new ArrayList<>();
            for (IMultiItem item : items) {
                NameItemVO pm = (NameItemVO) item;
                weeks.add(pm);
            }
            weekList = weeks;
            feePlanWeek.setData(GlobalRender.trans(items));
        }
        // Also reached for events whose keys match neither branch, so the save state is recomputed
        // then as well.
        doChange();
    }

    @Override
    protected void loadInitdata() {
        setNetProcess(true);
        settingService.listAreaFeePlans(restApplication, context,
                feePlan.getId(), new RestHttpResponseHandler(this, context) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isSuccess()) {
                            setNetProcess(false);
                            // 区域计费方案
                            AreaFeePlan[] areaFeePlans = restApplication
                                    .fromJSON("areaFeePlans", getResult(),
                                            AreaFeePlan[].class);
                            areaFeePlanList = new ArrayList<>();
                            if (areaFeePlans != null) {
                                areaFeePlanList = ArrayUtils.arrayToList(areaFeePlans);
                            }
                            loadData(feePlan, areaFeePlanList, ActionConstants.EDIT);
                        } else {
                            setReLoadNetConnectLisener(FeePlanEditViewNew.this, "FEE_PLAN_EDIT", GlobalRender.getErrorMessage(FeePlanEditViewNew.this.context, getMessage()));
                        }
                    }
                });
        // Runs as soon as the request starts, not when it finishes. Save therefore starts disabled
        // until doChange sees a change.
        saveFlagShow(false);
    }

    @Override
    protected void initEvent(View view) {
        feePlanArea.setSampleItemClickListener(this);
        feePlanWeek.setSampleItemClickListener(this);
        feePlanName.setOnInputShowItemClickListener(this);
        feePlanIsServiceFee.setOnInputShowItemClickListener(this);
        feePlanServiceFeeMode.setOnInputShowItemClickListener(this);
        feePlanServiceFee.setOnInputShowItemClickListener(this);
        feePlanMinute.setOnInputShowItemClickListener(this);
        feePlanIsMinFee.setOnInputShowItemClickListener(this);
        feePlanMinFeeMode.setOnInputShowItemClickListener(this);
        feePlanMinFee.setOnInputShowItemClickListener(this);
        isDate.setOnInputShowItemClickListener(this);
        startDate.setOnInputShowItemClickListener(this);
        endDate.setOnInputShowItemClickListener(this);
        isTime.setOnInputShowItemClickListener(this);
        startTime.setOnInputShowItemClickListener(this);
        endTime.setOnInputShowItemClickListener(this);
        isWeek.setOnInputShowItemClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        feePlanServiceFeeMode.setOnClickListener(this);
        feePlanMinFeeMode.setOnClickListener(this);
        setFramePanelSide(R.drawable.panel_side_noclip);
        // Switching service fee off hides its rows, clears the fee text, and resets both the mode
        // text and selectfeePlan's calBase to the first entry of the service fee mode list.
        // Switching it on again therefore starts from that first mode rather than from null.
        feePlanIsServiceFee.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String value, String backValue) {
                if ("1".equals(value)) {
                    feePlanServiceFeeMode.setVisibility(View.VISIBLE);
                    // While on, the fee input stays hidden only for per-menu charging. A null
                    // base, meaning nothing has been chosen yet, shows it.
                    if (selectfeePlan.getCalBase() == null || selectfeePlan.getCalBase() != FeeDetail.CAL_BASE_PER_MENU) {
                        feePlanServiceFee.setVisibility(View.VISIBLE);
                    } else {
                        feePlanServiceFee.setVisibility(View.GONE);
                    }
                } else {
                    feePlanServiceFeeMode.setVisibility(View.GONE);
                    feePlanServiceFee.setVisibility(View.GONE);
                    feePlanServiceFeeMode.onTextBack("");
                    selectfeePlan.setCalBase(null);
                    feePlanServiceFee.onTextBack("");
                    NameItemVO itemVO = FeePlanRender.lisServiceFeeModes(context).get(0);
                    feePlanServiceFeeMode.onTextBack(itemVO.getItemName());
                    selectfeePlan.setCalBase(ConvertUtils.toShort(itemVO.getId()));
                }
            }
        });
        // Same pattern for minimum consumption: switching it off clears the amount and resets the
        // mode text and the kind to the first entry of the minimum fee mode list.
        feePlanIsMinFee.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String value, String backValue) {
                if ("1".equals(value)) {
                    feePlanMinFeeMode.setVisibility(View.VISIBLE);
                    feePlanMinFee.setVisibility(View.VISIBLE);
                } else {
                    feePlanMinFeeMode.setVisibility(View.GONE);
                    feePlanMinFee.setVisibility(View.GONE);
                    selectfeePlan.setMinConsumeKind(null);
                    feePlanMinFee.onTextBack("");
                    NameItemVO itemVO = FeePlanRender.lisMinFeeModes(context).get(0);
                    feePlanMinFeeMode.onTextBack(itemVO.getItemName());
                    selectfeePlan.setMinConsumeKind(ConvertUtils.toShort(itemVO.getId()));
                }
            }
        });
        // The date, time and week toggles only change visibility and keep any entered values.
        // update then drops dates and times unless the area fee plan's own flags are TRUE.
        isDate.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String value, String backValue) {
                if ("1".equals(value)) {
                    startDate.setVisibility(View.VISIBLE);
                    endDate.setVisibility(View.VISIBLE);
                } else {
                    startDate.setVisibility(View.GONE);
                    endDate.setVisibility(View.GONE);
                }
            }
        });
        isTime.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String value, String backValue) {
                if ("1".equals(value)) {
                    startTime.setVisibility(View.VISIBLE);
                    endTime.setVisibility(View.VISIBLE);
                } else {
                    startTime.setVisibility(View.GONE);
                    endTime.setVisibility(View.GONE);
                }
            }
        });
        isWeek.setOnChanged(new ItemChangedCallback() {
            @Override
            public void onChanged(String value, String backValue) {
                if ("1".equals(value)) {
                    feePlanWeek.setVisibility(View.VISIBLE);
                } else {
                    feePlanWeek.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            update();
        } else if (view.getId() == R.id.fee_plan_service_fee_mode) {
            List<NameItemVO> serviceFeeModes = FeePlanRender.lisServiceFeeModes(context);
            SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class
                    .getSimpleName(), getKindType(), getViewId(), getFragmentManager());
            if (singleCheckView_New == null) {
                singleCheckView_New = SingleCheckView_New.getInstance(R.string.title_fee_plan_service_fee, GlobalRender.trans(serviceFeeModes), getClass().getSimpleName(), "SELECT_SERVICEFEE_MODE_EVENT", ConvertUtils.toString(selectfeePlan.getCalBase()), getKindType(), getViewId(), false);
            } else {
                singleCheckView_New.reloadData(R.string.title_fee_plan_service_fee, GlobalRender.trans(serviceFeeModes), getClass().getSimpleName(), "SELECT_SERVICEFEE_MODE_EVENT", ConvertUtils.toString(selectfeePlan.getCalBase()), getKindType(), getViewId(), false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView_New, getViewId(), getKindType());
        } else if (view.getId() == R.id.fee_plan_min_fee_mode) {
            List<NameItemVO> minFeeModes = FeePlanRender.lisMinFeeModes(context);
            SingleCheckView_New singleCheckView_New = (SingleCheckView_New) ViewUtil.getFragment(SingleCheckView_New.class
                    .getSimpleName(), getKindType(), getViewId(), getFragmentManager());
            if (singleCheckView_New == null) {
                singleCheckView_New = SingleCheckView_New.getInstance(R.string.title_fee_plan_minfee, GlobalRender.trans(minFeeModes), getClass().getSimpleName(), "SELECT_MIN_MODE_EVENT", ConvertUtils.toString(selectfeePlan.getMinConsumeKind()), getKindType(), getViewId(), false);
            } else {
                singleCheckView_New.reloadData(R.string.title_fee_plan_minfee, GlobalRender.trans(minFeeModes), getClass().getSimpleName(), "SELECT_MIN_MODE_EVENT", ConvertUtils.toString(selectfeePlan.getMinConsumeKind()), getKindType(), getViewId(), false);
            }
            ViewUtil.switchContent(getFragmentManager(), singleCheckView_New, getViewId(), getKindType());
        } else if (view.getId() == R.id.btnCancel) {
            ViewUtil.hideFragment(getFragmentManager(), getViewId(), getKindType());
            BusProvider.post(new SettingFunctionListEvent(true));
        }
    }

    /**
     * 加载初始化数据
     */
    public void loadData(FeePlan fp, List<AreaFeePlan> areaFeePlans, Short action) {
        // Builds a new FeePlanVo holding the service fee and low fee flags and the display names
        // of the chosen modes. It sets row visibility the same way onRoleSelected does and keeps
        // the first area fee plan as the one being edited. It then records the area snapshot for
        // checkArea and fills the detail.
        feePlan = fp;
        areaFeePlanList = areaFeePlans;
        feePlanVo = new FeePlanVo();
        // 服务费是否显示
        Boolean serviceFeeVisibal = false;
        // 最低消费是否显示
        Boolean minFeeVisibal = false;
        // Both flags are compared with Base.TRUE. getCalBase is read only inside the service fee
        // branch, and getMinConsumeKind only when the low fee flag is on.
        serviceFeeVisibal = fp.getIsServiceFee().equals(Base.TRUE);
        minFeeVisibal = fp.getIsLowFee().equals(Base.TRUE);
        feePlanVo.setIsServiceFee(fp.getIsServiceFee());
        feePlanVo.setIsLowFee(fp.getIsLowFee());
        if (serviceFeeVisibal) {
            feePlanVo.setIsfeeMode(FeePlanRender.getServiceFeeModeName(context, fp.getCalBase()));
            if (fp.getCalBase().equals(FeeDetail.CAL_BASE_PER_MENU)) {
                feePlanServiceFee.setVisibility(View.GONE);
                feePlanMinute.setVisibility(View.GONE);
            }
            if (fp.getCalBase().equals(FeeDetail.CAL_BASE_TIME)) {
                feePlanMinute.setVisibility(View.VISIBLE);
            } else {
                feePlanMinute.setVisibility(View.GONE);
            }
            feePlanServiceFee.setViewName(String.format(context.getString(R.string.lbl_fee_plan_service_fee_format), FeePlanRender.getServiceFeeUnit(context, fp.getCalBase())));
            if (fp.getCalBase().equals(FeeDetail.CAL_BASE_AMOUNT)) {
                feePlanServiceFee.changeShowType(11, 0, 100);
            } else {
                feePlanServiceFee.changeShowType(0, -1, -1);
            }
        } else {
            feePlanVo.setIsfeeMode("");
            // With service fee off, the plan's fee is set to 0.0, the mode name is blank, and the
            // mode, fee and minutes rows are all hidden.
            this.feePlan.setFee(0.0);
            feePlanServiceFeeMode.setVisibility(View.GONE);
            feePlanServiceFee.setVisibility(View.GONE);
            feePlanMinute.setVisibility(View.GONE);
        }
        if (minFeeVisibal) {
            feePlanVo.setIsMinFeeMode(FeePlanRender.getMinFeeModeName(context, fp.getMinConsumeKind()));
        } else {
            feePlanVo.setIsMinFeeMode("");
        }
        // Only the first area fee plan is edited here. Its dates, times and weekdays are what
        // update sends, together with the ids of every area in areaFeePlanList.
        if (areaFeePlans != null && !areaFeePlans.isEmpty()) {
            areaFeePlan = areaFeePlans.get(0);
        }
        feePlanArea.setData(GlobalRender.trans(areaFeePlans));
        // The snapshot is taken right after setData, so it matches exactly what was loaded.
        areaOld = feePlanArea.getItems();
        fillDetail(areaFeePlan, feePlanVo);
    }

    /**
     * 计费方案明细
     *
     * @param areaFeePlan
     * @param feePlanVo
     */
    private void fillDetail(final AreaFeePlan areaFeePlan,
                            final FeePlanVo feePlanVo) {
        // With no area fee plan, the date, time and week inputs are hidden and dataloaded is not
        // called, so the fields are not bound in that case.
        if (areaFeePlan == null) {
            hideDateComp();
        } else {
            // 星期
            Boolean weekCompVisibal = false;
            // The week toggle is derived from weekDay: any non-empty string means on.
            weekCompVisibal = !StringUtils.isEmpty(areaFeePlan.getWeekDay());
            if (weekCompVisibal) {
                feePlanVo.setIsWeek(Base.TRUE);
            } else {
                feePlanVo.setIsWeek(Base.FALSE);
            }
            if (areaFeePlan.getStartTime() != null) {
                String startTime = GlobalRender.getTimeStr(areaFeePlan.getStartTime().toString());
                feePlanVo.setStartTimeVo(startTime);
            } else {
                feePlanVo.setStartTimeVo("");
            }
            if (areaFeePlan.getEndTime() != null) {
                String endTime = GlobalRender.getTimeStr(areaFeePlan.getEndTime().toString());
                feePlanVo.setEndTimeVo(endTime);
            } else {
                feePlanVo.setEndTimeVo("");
            }
            // A missing start or end date defaults to today's date in DATE_FORMAT, so the date
            // rows always hold a value to show.
            feePlanVo.setStartDateVo(areaFeePlan.getStartDate() == null ? DateUtils.DATE_FORMAT.format(new Date()) : DateUtils.DATE_FORMAT.format(areaFeePlan.getStartDate()));
            feePlanVo.setEndDateVo(areaFeePlan.getEndDate() == null ? DateUtils.DATE_FORMAT.format(new Date()) : DateUtils.DATE_FORMAT.format(areaFeePlan.getEndDate()));
            if (weekCompVisibal) {
                String weekStr = areaFeePlan.getWeekDay();
                if (!StringUtils.isEmpty(weekStr)) {
                    // weekDay holds comma-separated item ids, and each token becomes one week item
                    // through getWeekItem. For example, "1,3" yields two items. This matches the
                    // format update writes.
                    String[] weekStrs = weekStr.split(",");
                    weekList = new ArrayList<>();
                    NameItemVO nameItemVO;
                    for (String week : weekStrs) {
                        nameItemVO = FeePlanRender.getWeekItem(context, week);
                        weekList.add(nameItemVO);
                    }
                    feePlanWeek.setData(GlobalRender.trans(weekList));
                } else {
                    feePlanWeek.clear();
                    weekList.clear();
                }
            } else {
                feePlanWeek.clear();
                weekList = new ArrayList<>();
            }
            // Hands the plan, the view object and the area fee plan to dataloaded once all of them
            // have been filled.
            dataloaded(feePlan, feePlanVo, areaFeePlan);
        }
    }

    /**
     * 校验
     */
    public Boolean valid() {
        // First refreshes feePlan, areaFeePlan and feePlanVo from the objects the base reports as
        // changed, matching each by simple class name, so the checks below see the user's edits.
        // The checks then run in order: name, at least one area, service fee details, minimum fee
        // details, dates, times and weekdays. The first failing check shows an info dialog and
        // returns false.
        bindList = (List<IBind>) getChangedResult();
        // 得到变化的物件
        if (bindList != null && bindList.size() > 0) {
            for (int i = 0; i < bindList.size(); i++) {
                bind = bindList.get(i);
                if (bind.getClass().getSimpleName()
                        .equals(FeePlan.class.getSimpleName())) {
                    feePlan = (FeePlan) bind;
                } else if (bind.getClass().getSimpleName()
                        .equals(AreaFeePlan.class.getSimpleName())) {
                    areaFeePlan = (AreaFeePlan) bind;
                } else if (bind.getClass().getSimpleName()
                        .equals(FeePlanVo.class.getSimpleName())) {
                    feePlanVo = (FeePlanVo) bind;
                }
            }
        }
        //计费方案
        if (StringUtils.isEmpty(feePlanName.getOnNewText())) {
            UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_name_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        //区域
        if (GlobalRender.listIsEmpty(areaFeePlanList)) {
            UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_area_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        }
        //服务方式不为空
        if (Base.TRUE.shortValue() == feePlanVo.getIsServiceFee()) {
            if (StringUtils.isEmpty(feePlanServiceFeeMode.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_calbase_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
            //服务费计算方式
            Short calBase = selectfeePlan.getCalBase();
            //按菜收费时，价格可为空
            if (!calBase.equals(FeeDetail.CAL_BASE_PER_MENU)) {
                if (StringUtils.isEmpty(feePlanServiceFee.getOnNewText())) {
                    UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_service_fee_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                } else if (!NumberUtils.isNumber(feePlanServiceFee.getOnNewText())) {
                    UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_service_fee_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
                    return false;
                }
            }
            //按时收费时，时长不能为空
            if (calBase.equals(FeeDetail.CAL_BASE_TIME) && StringUtils.isEmpty(feePlanMinute.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_minute_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        //最低消费方式
        if (Base.TRUE.shortValue() == feePlanVo.getIsLowFee()) {
            if (StringUtils.isEmpty(feePlanMinFeeMode.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_minfee_mode_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (StringUtils.isEmpty(feePlanMinFee.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_minfee_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (!NumberUtils.isNumber(feePlanMinFee.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_minfee_is_num), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        // The date and time requirements follow areaFeePlan's isDate and isTime flags, not
        // feePlanVo.
        if (Base.TRUE == areaFeePlan.getIsDate()) {
            if (StringUtils.isEmpty(startDate.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_start_date_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (StringUtils.isEmpty(endDate.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_end_date_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        if (Base.TRUE == areaFeePlan.getIsTime()) {
            if (StringUtils.isEmpty(startTime.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_start_time_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            } else if (StringUtils.isEmpty(endTime.getOnNewText())) {
                UIHelper.showInfo(context, context.getString(R.string.valid_end_time_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
                return false;
            }
        }
        // Weekdays are counted from the week list view's items, not from weekList.
        if (Base.TRUE.shortValue() == feePlanVo.getIsWeek() && (feePlanWeek.getItems() == null || feePlanWeek.getItems().size() < 1)) {
            UIHelper.showInfo(context, context.getString(R.string.valid_fee_plan_week_is_null), UIHelper.OK_BTN_SHOW_TRUE).show();
            return false;
        } else {
            return true;
        }
    }

    public String[] getAreaIds() {
        // Maps areaFeePlanList to its area ids in the same order. For example, an area with id
        // "a1" plus the retail entry from loadAreas gives {"a1", "-1"}.
        List<String> ids = new ArrayList<>();
        for (AreaFeePlan areaFeePlan : areaFeePlanList) {
            ids.add(areaFeePlan.getAreaId());
        }
        return ids.toArray(new String[areaFeePlanList.size()]);
    }


    /**
     * 更新计费方案
     */
    public void update() {
        // Runs only when valid passes, then collects the changed bound objects again in the same
        // way valid does. Next it normalizes service fee, minimum fee, weekdays, dates and times
        // before the request is sent.
        if (valid()) {
            bindList = (List<IBind>) getChangedResult();
            // 得到变化的物件
            if (bindList != null && bindList.size() > 0) {
                for (int i = 0; i < bindList.size(); i++) {
                    bind = bindList.get(i);
                    if (bind.getClass().getSimpleName()
                            .equals(FeePlan.class.getSimpleName())) {
                        feePlan = (FeePlan) bind;
                    } else if (bind.getClass().getSimpleName()
                            .equals(AreaFeePlan.class.getSimpleName())) {
                        areaFeePlan = (AreaFeePlan) bind;
                    } else if (bind.getClass().getSimpleName()
                            .equals(FeePlanVo.class.getSimpleName())) {
                        feePlanVo = (FeePlanVo) bind;
                    }
                }
            }
            // With service fee off, the stored calBase becomes Base.FALSE and both standard and
            // fee are nulled. Otherwise the picker's calBase is copied, and the fee is forced to
            // 0.0 for per-menu charging.
            if (Base.FALSE.shortValue() == feePlanVo.getIsServiceFee()) {
                feePlan.setCalBase(Base.FALSE);
                feePlan.setStandard(null);
                feePlan.setFee(null);
            } else {
                //按菜收费时，费用为0
                if (FeeDetail.CAL_BASE_PER_MENU.equals(selectfeePlan.getCalBase())) {
                    feePlan.setFee(0.0d);
                }
                feePlan.setCalBase(selectfeePlan.getCalBase());
            }
            // With minimum fee off, the amount becomes 0.0 and the kind becomes Base.FALSE.
            // Otherwise the kind picked in the mode picker is copied.
            if (Base.FALSE.shortValue() == feePlanVo.getIsLowFee()) {
                feePlan.setMinConsume(0.0);
                feePlan.setMinConsumeKind(Base.FALSE);
            } else {
                feePlan.setMinConsumeKind(selectfeePlan.getMinConsumeKind());
            }
            List<INameItem> weeks = feePlanWeek.getItems();
            // An empty pick or the week toggle being off stores an empty weekDay, which fillDetail
            // later reads as week off.
            if (GlobalRender.listIsEmpty(weeks) || Base.FALSE.shortValue() == feePlanVo.getIsWeek()) {
                areaFeePlan.setWeekDay("");
                feePlanWeek.clear();
            } else {
                StringBuffer weekBuffer = new StringBuffer();
                NameItemVO week;
                for (INameItem item : weeks) {
                    week = (NameItemVO) item;
                    // A separator is added before every id except the first, so items with ids 1
                    // and 3 give "1,3" with no leading or trailing comma.
                    if (weekBuffer.toString().length() > 0){
                        weekBuffer.append(",");
                    }
                    weekBuffer.append(week.getId());
                }
                areaFeePlan.setWeekDay(weekBuffer.toString());
            }
            // A null isDate counts as off and clears both dates.
            if (areaFeePlan.getIsDate() == null || !areaFeePlan.getIsDate().equals(Base.TRUE)) {
                areaFeePlan.setStartDate(null);
                areaFeePlan.setEndDate(null);
            } else {
                // Dates are parsed as yyyy-MM-dd, and blank text leaves the existing date on
                // areaFeePlan unchanged.
                if (StringUtils.isNotBlank(startDate.getOnNewText())) {
                    String startDateStr = startDate.getOnNewText();
                    Date startDate = DateUtils.parse(startDateStr, "yyyy-MM-dd");
                    areaFeePlan.setStartDate(startDate);
                }
                if (StringUtils.isNotBlank(endDate.getOnNewText())) {
                    Date endDate = DateUtils.parse(this.endDate.getOnNewText(), "yyyy-MM-dd");
                    areaFeePlan.setEndDate(endDate);
                }
            }
            // A null isTime counts as off. Otherwise the times come from feePlanVo's strings
            // through getTimeVal, not from the time rows' text.
            if (areaFeePlan.getIsTime() == null || !areaFeePlan.getIsTime().equals(Base.TRUE)) {
                areaFeePlan.setStartTime(null);
                areaFeePlan.setEndTime(null);
            } else {
                if (feePlanVo.getStartTimeVo() != null) {
                    String startTimeStr = feePlanVo.getStartTimeVo();
                    areaFeePlan.setStartTime(GlobalRender
                            .getTimeVal(startTimeStr));
                }
                if (feePlanVo.getEndTimeVo() != null) {
                    String endTimeStr = feePlanVo.getEndTimeVo();
                    areaFeePlan.setEndTime(GlobalRender
                            .getTimeVal(endTimeStr));
                }
            }
            String[] areaIds = getAreaIds();
            try {
                // While the request runs, the progress state is shown and the save and bar buttons
                // are disabled. onFinish restores them. On success it hides this panel, posts
                // SettingFunctionListEvent and refreshes the FeePlanListFragment in the left
                // panel; on failure it enables save again.
                setNetProcess(true);
                saveFlagShow(false);
                setBtnVisible(false);
                settingService.updateFeePlan(restApplication, context, feePlan, areaIds, areaFeePlan, new RestHttpResponseHandler(null, context, true) {
                    @Override
                    public void onFinish() {
                        setBtnVisible(true);
                        setNetProcess(false);
                        super.onFinish();
                        if (isSuccess()) {
                            ViewUtil.hideFragment(getFragmentManager(), getViewId(), getKindType());
                            BusProvider.post(new SettingFunctionListEvent(true));
                            ViewUtil.goExitsFragmentRefresh(getFragmentManager(), R.id.main_left, getKindType(), FeePlanListFragment.class.getSimpleName());
                        } else {
                            saveFlagShow(true);
                        }
                    }
                });
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveFlagShow(boolean flag) {
        // Enables the save button and toggles the base's unsaved-changes button together. Loading
        // and saving call it with false, and doChange calls it with either value.
        btnOk.setEnabled(flag);
        setUnSaveBtnVisible(flag);
    }

    /**
     * 隐藏日期组件
     */
    private void hideDateComp() {
        // Called when the plan has no area fee plan; the toggle callbacks in initEvent show these
        // rows again when their switches turn on.
        startDate.setVisibility(View.GONE);
        endDate.setVisibility(View.GONE);
        startTime.setVisibility(View.GONE);
        endTime.setVisibility(View.GONE);
        feePlanWeek.setVisibility(View.GONE);
    }


    /**
     * remoteFinish and dialogCallBack satisfy the implemented interfaces and do nothing here.
     */
    @Override
    public void remoteFinish(String eventType, Object... objects) {

    }

    /**
     * 对话框确认回调
     */
    @Override
    public void dialogCallBack(String eventType, Object... arr) {

    }

    @Override
    public void onInputShowItemClick(View view, Object oldObj, Object newObj, boolean ischange) {
        // Any input row click recomputes whether save should be enabled.
        doChange();
    }

    @Override
    public void onSampleItemClick(String type, View view, Object obj) {
        // A tap on the area list fetches the areas first, through loadAreas. A tap on the week
        // list builds all weekdays and checks each one whose id is in weekList. It then opens the
        // multi-choice picker with EDIT and "SELECT_WEEK_EVENT", whose answer arrives in
        // onMultipleSelectedEvent.
        if (view.getId() == R.id.mlsArea) {
            loadAreas();
        } else if (view.getId() == R.id.mlsWeek) {
            boolean isEmpty = GlobalRender.listIsEmpty(weekList);
            List<NameItemVO> weeks = FeePlanRender.listWeeks(context);
            boolean isExist = false;
            for (NameItemVO nameItemVO : weeks) {
                // Reset for every weekday, so a match for one day does not carry over to the next.
                isExist = false;
                if (!isEmpty) {
                    for (INameItem iNameItem : weekList) {
                        if (iNameItem.getItemId().equals(nameItemVO.getItemId())) {
                            isExist = true;
                            break;
                        }
                    }
                }
                nameItemVO.setCheckVal(isExist);
            }
            MultiCheckView_New multiCheckView_New = (MultiCheckView_New) ViewUtil.getFragment(MultiCheckView_New.class
                    .getSimpleName(), getKindType(), getViewId(), getFragmentManager());
            if (multiCheckView_New == null) {
                multiCheckView_New = MultiCheckView_New.getInstance(R.string.title_select_week, GlobalRender.tranMultis(weeks), getClass().getSimpleName(),
                        ActionConstants.EDIT, "SELECT_WEEK_EVENT", getKindType(), getViewId());
            } else {
                multiCheckView_New.reload(R.string.title_select_week, GlobalRender.tranMultis(weeks), getClass().getSimpleName(),
                        ActionConstants.EDIT.shortValue(), "SELECT_WEEK_EVENT", getKindType(), getViewId());
            }
            ViewUtil.switchContent(getFragmentManager(), multiCheckView_New, getViewId(), getKindType());
        }
    }

    private void doChange() {
        // Save is enabled when the base reports changed bound fields, when the area names differ
        // from the loaded snapshot, or when the weekdays differ from the area fee plan's stored
        // weekDay.
        if (isChanged() || checkArea() || checkWeek()) {
            saveFlagShow(true);
        } else {
            saveFlagShow(false);
        }
    }

    private boolean checkArea() {
        // Compares areas by name and ignores order. Different sizes mean changed; otherwise every
        // old name must appear in the new list. For example, old [Hall, Patio] against new [Patio,
        // Hall] gives false, and against new [Hall] gives true.
        List<INameItem> areaList = feePlanArea.getItems();
        List<String> newArea = new ArrayList<>();
        List<String> oldArea = new ArrayList<>();
        if (!GlobalRender.listIsEmpty(areaList)) {
            for (INameItem item : areaList) {
                AreaFeePlan area = (AreaFeePlan) item;
                newArea.add(area.getAreaName());
            }
        }
        if (!GlobalRender.listIsEmpty(areaOld)) {
            for (INameItem item : areaOld) {
                AreaFeePlan areaOld = (AreaFeePlan) item;
                oldArea.add(areaOld.getAreaName());
            }
        }
        if (newArea.size() != oldArea.size()) {
            return true;
        } else {
            for (String area : oldArea) {
                if (!newArea.contains(area))
                    return true;
            }
            return false;
        }
    }

    private boolean checkWeek() {
        // Only compares when the week flag in feePlanVo is TRUE, and otherwise reports no change.
        // It compares the ids in weekList with the comma tokens of areaFeePlan's weekDay, ignoring
        // order. For example, weekDay "1,3" against ids 3 and 1 gives false, and against 1, 3 and
        // 5 gives true.
        boolean b;
        if (Base.TRUE.shortValue() == feePlanVo.getIsWeek()) {
            List<String> newWeek = new ArrayList<>();
            List<String> oldWeek = new ArrayList<>();
            if (!GlobalRender.listIsEmpty(weekList)) {
                for (INameItem item : weekList) {
                    NameItemVO week = (NameItemVO) item;
                    newWeek.add(week.getItemId());
                }
            }
            String weekStr = areaFeePlan.getWeekDay();
            if (!StringUtils.isEmpty(weekStr)) {
                String[] weekStrs = weekStr.split(",");
                for (String week : weekStrs) {
                    oldWeek.add(week);
                }
            }

            if (newWeek.size() != oldWeek.size()) {
                b = true;
            } else {
                for (String week : oldWeek) {
                    if (!newWeek.contains(week)) {
                        b = true;
                        return b;
                    }
                }
                b = false;
            }
        } else {
            b = false;
        }
        return b;
    }

    private void loadAreas() {
        // Fetches the areas and, on success, opens the multi-choice area picker with EDIT and
        // "SELECT_FEE_PLAN_AREA_EVENT". Each area is pre-checked when isAreaExist finds its id in
        // areaFeePlanList. Nothing is opened on failure.
        areaSeatService.listAreas(restApplication, getActivity(), false, new RestHttpResponseHandler(FeePlanEditViewNew.this, getActivity()) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (isSuccess()) {
                    Area[] areas = restApplication.fromJSON("areas", getResult(), Area[].class);
                    List<Area> areaList = new ArrayList<>();
                    if (areas != null) {
                        areaList = ArrayUtils.arrayToList(areas);
                    }
                    // A synthetic area with id "-1" and the retail title is appended after the
                    // fetched areas, so it appears as an option even when the server returns none.
                    Area area = new Area();
                    area.setId("-1");
                    area.setName(getString(R.string.title_fee_plan_retail));

                    areaList.add(area);

                    for (Area currentArea : areaList) {
                        currentArea.setCheckVal(isAreaExist(currentArea.getId()));
                    }

                    MultiCheckView_New multiCheckView_New = (MultiCheckView_New) ViewUtil.getFragment(MultiCheckView_New.class
                            .getSimpleName(), getKindType(), getViewId(), getFragmentManager());
                    if (multiCheckView_New == null) {
                        multiCheckView_New = MultiCheckView_New.getInstance(R.string.title_select_area, GlobalRender.tranMultis(areaList), FeePlanEditViewNew.this.getClass().getSimpleName(),
                                ActionConstants.EDIT, "SELECT_FEE_PLAN_AREA_EVENT", getKindType(), getViewId());
                    } else {
                        multiCheckView_New.reload(R.string.title_select_area, GlobalRender.tranMultis(areaList), FeePlanEditViewNew.this.getClass().getSimpleName(),
                                ActionConstants.EDIT.shortValue(), "SELECT_FEE_PLAN_AREA_EVENT", getKindType(), getViewId());
                    }
                    ViewUtil.switchContent(getFragmentManager(), multiCheckView_New, getViewId(), getKindType());
                }
            }
        });
    }

    private boolean isAreaExist(String areaId) {
        // Linear search by area id. StringUtils.equals treats two nulls as equal, and a null or
        // empty areaFeePlanList yields false.
        boolean isExist = false;
        if (areaFeePlanList != null && !areaFeePlanList.isEmpty()) {
            for (AreaFeePlan plan : areaFeePlanList) {
                if (StringUtils.equals(areaId, plan.getAreaId())) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    @Override
    public void reConnect(String key, List list) {
        loadInitdata();
    }

    @Override
    protected String getKindType() {
        return "setting";
    }

    @Override
    protected int getViewId() {
        return R.id.main_right;
    }
}
